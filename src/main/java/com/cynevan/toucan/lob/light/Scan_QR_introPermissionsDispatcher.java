/*
 * Requests the camera permission for Scan_QR_intro before its camera step.
 * requestCameraWithPermissionCheck runs requestCamera at once if CAMERA is already granted and
 * otherwise asks the system. The activity must forward its permission result to
 * onRequestPermissionsResult, so that a grant resumes requestCamera.
 */
package com.cynevan.toucan.lob.light;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Scan_QR_introPermissionsDispatcher {
  private static final int REQUEST_REQUESTCAMERA = 30;

  private static final String[] PERMISSION_REQUESTCAMERA = new String[]{"android.permission.CAMERA"};

  private Scan_QR_introPermissionsDispatcher() {
  }

  static void requestCameraWithPermissionCheck(Scan_QR_intro target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERA)) {
      target.requestCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERA, REQUEST_REQUESTCAMERA);
    }
  }

  static void onRequestPermissionsResult(Scan_QR_intro target, int requestCode,
      int[] grantResults) {
    // Only request code 30 is handled; a denial or any other code does nothing.
    switch (requestCode) {
      case REQUEST_REQUESTCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestCamera();
        }
        break;
      default:
        break;

    }
  }
}
