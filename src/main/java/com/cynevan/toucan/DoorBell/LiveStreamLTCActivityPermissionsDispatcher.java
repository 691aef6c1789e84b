/*
 * Puts the activity's talk and snapshot actions behind runtime permissions. Each check method runs
 * the action at once when the permissions are held, and otherwise asks the system. The system's
 * answer returns through the activity's onRequestPermissionsResult, which hands it to
 * onRequestPermissionsResult here.
 */
package com.cynevan.toucan.DoorBell;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LiveStreamLTCActivityPermissionsDispatcher {
  /**
   * Request codes 8 and 9 tell the two requests apart when their results come back.
   */
  private static final int REQUEST_REQUESTMICPHONE = 8;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[] {"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_REQUESTSTORAGE = 9;

  private static final String[] PERMISSION_REQUESTSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LiveStreamLTCActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(@NonNull LiveStreamLTCActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void requestStorageWithPermissionCheck(@NonNull LiveStreamLTCActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull LiveStreamLTCActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTMICPHONE:
      // verifyPermissions requires every entry of grantResults to be granted; if any is denied,
      // the action is dropped with no further callback.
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
