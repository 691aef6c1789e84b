/*
 * Runs the activity's microphone and storage actions only once Android runtime permissions allow
 * them. Each request method calls the action at once if every listed permission is already held,
 * and otherwise asks the system using its own request code. The activity has to forward its
 * onRequestPermissionsResult callback to the method of that name here, so the code is matched and
 * the action runs after a grant.
 */
package com.cynevan.toucan.DoorBell;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LiveStreamLVDActivityPermissionsDispatcher {
  /**
   * The system hands these codes (16 and 17) back to onRequestPermissionsResult, which switches on
   * them. They differ from the WPTC dispatcher's 18 and 19.
   */
  private static final int REQUEST_REQUESTMICPHONE = 16;

  private static final int REQUEST_REQUESTSTORAGE = 17;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * Both storage permissions must be held before requestStorage runs.
   */
  private static final String[] PERMISSION_REQUESTSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LiveStreamLVDActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(@NonNull LiveStreamLVDActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void requestStorageWithPermissionCheck(@NonNull LiveStreamLVDActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull LiveStreamLVDActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTMICPHONE:
      // Only grantResults is checked, not the permission names. If the user denies, the activity
      // is not called.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestMicPhone();
      }
      break;
      case REQUEST_REQUESTSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestStorage();
      }
      break;
      // Request codes this class did not issue have no effect here.
      default:
      break;
    }
  }
}
