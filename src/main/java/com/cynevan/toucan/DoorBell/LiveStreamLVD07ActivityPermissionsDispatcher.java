/*
 * Runs LiveStreamLVD07Activity's talk and snapshot actions only once their Android runtime
 * permissions are held. Each WithPermissionCheck method either calls the action at once or asks
 * the system for the permissions. The activity must pass the system's answer to
 * onRequestPermissionsResult, which calls the same action only if everything asked for was
 * granted.
 */
package com.cynevan.toucan.DoorBell;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Same flow as the LVD dispatcher, for LiveStreamLVD07Activity: talk needs the microphone and the
 * picture-in-picture snapshot needs storage. Its codes are 14 and 15.
 */
final class LiveStreamLVD07ActivityPermissionsDispatcher {
  /**
   * The request code ties the system's answer back to the action that asked, so the two codes must
   * differ.
   */
  private static final int REQUEST_REQUESTMICPHONE = 14;

  private static final int REQUEST_REQUESTSTORAGE = 15;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * Both read and write must be granted before the snapshot action runs.
   */
  private static final String[] PERMISSION_REQUESTSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LiveStreamLVD07ActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(@NonNull LiveStreamLVD07Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      // The action does not run now; it runs from onRequestPermissionsResult once the user grants.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void requestStorageWithPermissionCheck(@NonNull LiveStreamLVD07Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull LiveStreamLVD07Activity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTMICPHONE:
      // A denial does nothing, so the user has to tap again to be asked again.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestMicPhone();
      }
      break;
      case REQUEST_REQUESTSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestStorage();
      }
      break;
      // Codes this class did not ask with are ignored.
      default:
      break;
    }
  }
}
