/*
 * Runs Turn_on_wifi.requestLocation at once when both fine and coarse location are held. Otherwise
 * it asks the system for both with request code 33 and, when that result returns, calls
 * requestLocation only if every requested permission was granted.
 */
package com.cynevan.toucan.lob;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Turn_on_wifiPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCATION = 33;

  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private Turn_on_wifiPermissionsDispatcher() {
  }

  static void requestLocationWithPermissionCheck(Turn_on_wifi target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }
  }

  /**
   * A denial or any other request code does nothing here, so Turn_on_wifi handles the rest.
   */
  static void onRequestPermissionsResult(Turn_on_wifi target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocation();
      } 
      break;
      default:
      break;
    }
  }
}
