/*
 * Routes two LiveStreamLVD06Activity actions through runtime permission checks. Each
 * WithPermissionCheck method calls its action directly when every permission in its array is held,
 * otherwise asks the system with its own request code; onRequestPermissionsResult, called from the
 * activity, maps that code back to the action once all are granted.
 */
package com.cynevan.toucan.DoorBell;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Same flow as the LVD dispatcher, for LiveStreamLVD06Activity: talk needs the microphone and the
 * picture-in-picture snapshot needs storage. Its codes are 12 and 13.
 */
final class LiveStreamLVD06ActivityPermissionsDispatcher {
  /**
   * The result switch picks the action by code alone, so 12 and 13 must stay distinct.
   */
  private static final int REQUEST_REQUESTMICPHONE = 12;

  private static final int REQUEST_REQUESTSTORAGE = 13;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * Both must be held; if either is missing both are requested together, and one denial blocks
   * requestStorage.
   */
  private static final String[] PERMISSION_REQUESTSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LiveStreamLVD06ActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(@NonNull LiveStreamLVD06Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void requestStorageWithPermissionCheck(@NonNull LiveStreamLVD06Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  /**
   * Codes it does not know fall to default and are ignored, so the activity's other permission
   * results pass through untouched.
   */
  static void onRequestPermissionsResult(@NonNull LiveStreamLVD06Activity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTMICPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestMicPhone();
      }
      break;
      case REQUEST_REQUESTSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestStorage();
      }
      break;
      default:
      break;
    }
  }
}
