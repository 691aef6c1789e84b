/*
 * Runs MainActivity's storage and location actions only once their permissions are granted. Each
 * WithPermissionCheck call runs the action at once if every permission in its group is held;
 * otherwise it asks the system using that group's request code. The activity must forward its
 * permission result to onRequestPermissionsResult, which matches the code back to its group and
 * then either runs the action or calls a denial callback.
 */
package com.cynevan.toucan;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCATION = 25;

  /**
   * The location group also includes RECORD_AUDIO, so the location action also waits on microphone
   * access.
   */
  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO"};

  private static final int REQUEST_REQUESTPERMISSION = 26;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(MainActivity target) {
    String[] permissions = PERMISSION_REQUESTPERMISSION;
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.requestPermission();
    } else {
      ActivityCompat.requestPermissions(target, permissions, REQUEST_REQUESTPERMISSION);
    }
  }

  static void requestLocationWithPermissionCheck(MainActivity target) {
    String[] permissions = PERMISSION_REQUESTLOCATION;
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.requestLocation();
    } else {
      ActivityCompat.requestPermissions(target, permissions, REQUEST_REQUESTLOCATION);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestLocation();
      } else {
        // A location denial is reported only when the system would no longer show a rationale; an
        // ordinary denial does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
          target.neverAskLocationPermission();
        }

      }
      break;
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
      } else {
        // Every storage denial reaches this one callback, with no never-ask distinction.
        target.requestPermissionDenied();
      }
      break;
      default:
      break;
    }
  }
}
