/*
 * Gates Turn_on_BT_wifi's requestLocation behind the fine and coarse location permissions: it is
 * called at once when both are held, otherwise the system is asked with request code 32 and the
 * result is routed back here. The activity must forward its onRequestPermissionsResult to this
 * class for that callback to happen.
 */
package com.cynevan.toucan.Device.add;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Turn_on_BT_wifiPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCATION = 32;

  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private Turn_on_BT_wifiPermissionsDispatcher() {
  }

  static void requestLocationWithPermissionCheck(Turn_on_BT_wifi target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }
  }

  static void onRequestPermissionsResult(Turn_on_BT_wifi target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocation();
      } else {
        // A denial with no rationale to show is treated as "never ask again"; otherwise it is a
        // plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
          target.neverAskAgain();
        } else {
          target.denied();
        }
      }
      break;
      default:
      break;
    }
  }
}
