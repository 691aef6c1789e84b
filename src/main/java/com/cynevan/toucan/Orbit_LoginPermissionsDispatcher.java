/*
 * Gates Orbit_Login's phone-state action behind READ_PHONE_STATE.
 * requestPhoneStateWithPermissionCheck runs the action at once if the permission is granted, or
 * else asks the system with request code 28. The activity must forward the result to
 * onRequestPermissionsResult.
 */
package com.cynevan.toucan;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Orbit_LoginPermissionsDispatcher {
  private static final int REQUEST_REQUESTPHONESTATE = 28;

  private static final String[] PERMISSION_REQUESTPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  private Orbit_LoginPermissionsDispatcher() {
  }

  static void requestPhoneStateWithPermissionCheck(Orbit_Login target) {
    String[] permissions = PERMISSION_REQUESTPHONESTATE;
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.requestPhoneState();
    } else {
      ActivityCompat.requestPermissions(target, permissions, REQUEST_REQUESTPHONESTATE);
    }
  }

  static void onRequestPermissionsResult(Orbit_Login target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPHONESTATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPhoneState();
      } else {
        // When the system would show no rationale, the denial is reported through
        // onPhoneStateNever; otherwise it goes to the ordinary denial callback.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHONESTATE)) {
            target.onPhoneStateNever();
        } else {
          target.onPhoneStateDenied();
        }

      }
      break;
      default:
      break;
    }
  }
}
