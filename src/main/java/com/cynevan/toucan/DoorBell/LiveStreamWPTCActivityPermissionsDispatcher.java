/*
 * Checks Android runtime permissions before the WPTC stream activity records audio or uses
 * storage. Each request method runs the action immediately if all listed permissions are granted,
 * and otherwise asks the system with a request code of its own. When the activity forwards its
 * permission result here, the code chooses which action to resume, and that action runs only if
 * every result is a grant.
 */
package com.cynevan.toucan.DoorBell;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LiveStreamWPTCActivityPermissionsDispatcher {
  /**
   * The codes 18 and 19 come back in onRequestPermissionsResult. They are distinct from the LVD
   * dispatcher's 16 and 17.
   */
  private static final int REQUEST_REQUESTMICPHONE = 18;

  private static final int REQUEST_REQUESTSTORAGE = 19;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * requestStorage waits until both the read and the write permission are granted.
   */
  private static final String[] PERMISSION_REQUESTSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LiveStreamWPTCActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(@NonNull LiveStreamWPTCActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void requestStorageWithPermissionCheck(@NonNull LiveStreamWPTCActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull LiveStreamWPTCActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTMICPHONE:
      // Only the grant results are inspected. After a denial nothing further happens.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestMicPhone();
      }
      break;
      case REQUEST_REQUESTSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestStorage();
      }
      break;
      // Results for requests issued elsewhere are ignored.
      default:
      break;
    }
  }
}
