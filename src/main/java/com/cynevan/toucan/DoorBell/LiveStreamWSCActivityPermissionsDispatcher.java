/*
 * Gates the activity's talk and snapshot actions behind runtime permissions. Each check method
 * calls the action directly if every listed permission is held, or otherwise asks for them under
 * its own request code. onRequestPermissionsResult matches the code and calls the action only when
 * verifyPermissions accepts the results. A denial leaves the action unrun.
 */
package com.cynevan.toucan.DoorBell;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class LiveStreamWSCActivityPermissionsDispatcher {
  /**
   * The request codes tell the two results apart in onRequestPermissionsResult, so they must not
   * clash with other requests the activity makes.
   */
  private static final int REQUEST_REQUESTMICPHONE = 22;

  private static final int REQUEST_REQUESTSTORAGE = 23;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[]{"android.permission.RECORD_AUDIO"};

  /**
   * Both storage permissions must be held for the snapshot to run without prompting.
   */
  private static final String[] PERMISSION_REQUESTSTORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LiveStreamWSCActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(@NonNull LiveStreamWSCActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void requestStorageWithPermissionCheck(@NonNull LiveStreamWSCActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull LiveStreamWSCActivity target, int requestCode,
      @NonNull int[] grantResults) {
    // Codes not listed here fall to default and are ignored.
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
