/*
 * Camera permission gate for MyAccount's QR scanner: opens the scanner at once if the permission
 * is held. Otherwise it requests the permission and opens the scanner only when the matching
 * result grants it.
 */
package com.cynevan.toucan.AccoutProfile;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MyAccountPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTCAMERA = new String[]{"android.permission.CAMERA"};
    /**
     * Ties the permission request to its result; results carrying any other code are ignored here.
     */
    private static final int REQUEST_REQUESTCAMERA = 27;

    private MyAccountPermissionsDispatcher() {
    }

    static void requestCameraWithPermissionCheck(MyAccount target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERA)) {
            target.requestCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERA, REQUEST_REQUESTCAMERA);
        }
    }

    static void onRequestPermissionsResult(MyAccount target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_REQUESTCAMERA) {
            // A denial leaves the screen as it is, and nothing is opened.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.requestCamera();
            }
        }
    }
}
