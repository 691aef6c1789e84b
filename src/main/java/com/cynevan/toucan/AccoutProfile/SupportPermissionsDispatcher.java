/*
 * Runs Support.requestCallPhone only when the CALL_PHONE permission is held, and asks for that
 * permission first if it is not. When the grant result comes back under the matching request code,
 * the same method is run.
 */
package com.cynevan.toucan.AccoutProfile;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SupportPermissionsDispatcher {
  /**
   * Ties the permission result back to this request. Any other request code falls through to the
   * default branch and does nothing.
   */
  private static final int REQUEST_REQUESTCALLPHONE = 31;

  private static final String[] PERMISSION_REQUESTCALLPHONE = new String[]{"android.permission.CALL_PHONE"};

  private SupportPermissionsDispatcher() {
  }

  static void requestCallPhoneWithPermissionCheck(Support target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCALLPHONE)) {
      target.requestCallPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCALLPHONE, REQUEST_REQUESTCALLPHONE);
    }
  }

  static void onRequestPermissionsResult(Support target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCALLPHONE:
        // requestCallPhone runs only if the grant results are verified as granted. A denial leaves
        // the request unanswered, with no message.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestCallPhone();
        }
        break;
      default:
        break;
    }
  }
}
