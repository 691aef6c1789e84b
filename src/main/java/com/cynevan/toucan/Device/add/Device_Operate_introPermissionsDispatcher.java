/*
 * Checks for and requests the fine and coarse location pair for Device_Operate_intro under request
 * code 3, then calls its requestLocation once both are held or granted. The activity routes its
 * permission results through onRequestPermissionsResult, which ignores other codes.
 */
package com.cynevan.toucan.Device.add;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Device_Operate_introPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCATION = 3;

  private static final String[] PERMISSION_REQUESTLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private Device_Operate_introPermissionsDispatcher() {
  }

  static void requestLocationWithPermissionCheck(Device_Operate_intro target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION))  {
      target.requestLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }
  }

  /**
   * verifyPermissions must accept the grant results before requestLocation is called; a denial
   * leaves it uncalled.
   */
  static void onRequestPermissionsResult(Device_Operate_intro target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
        if (PermissionUtils.verifyPermissions(grantResults))  {
          target.requestLocation();
        }
        break;
      default:
        break;
    }
  }
}
