/*
 * Runs the activity's talk and snapshot actions only when their runtime permissions are held. Each
 * check calls the action at once if every listed permission is granted, and otherwise asks for
 * them with its own request code (20 for mic, 21 for storage). The activity forwards the result to
 * onRequestPermissionsResult, which runs the matching action on a grant.
 */
package com.cynevan.toucan.DoorBell;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LiveStreamWSC02ActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTMICPHONE = 20;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[] {"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_REQUESTSTORAGE = 21;

  /**
   * Both storage permissions are needed, and holding only one still triggers a request.
   */
  private static final String[] PERMISSION_REQUESTSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LiveStreamWSC02ActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(LiveStreamWSC02Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void requestStorageWithPermissionCheck(LiveStreamWSC02Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  /**
   * A denial, or an unknown request code, calls neither action and gives no other callback.
   */
  static void onRequestPermissionsResult(LiveStreamWSC02Activity target, int requestCode,
      int[] grantResults) {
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
