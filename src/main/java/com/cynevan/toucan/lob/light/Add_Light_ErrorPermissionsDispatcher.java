/*
 * Gates requestCamera of Add_Light_Error behind the camera permission. It calls requestCamera at
 * once if the permission is already granted. Otherwise it asks the system under request code 0 and
 * calls requestCamera from the result only when the permission was granted, so a denial does
 * nothing.
 */
package com.cynevan.toucan.lob.light;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Add_Light_ErrorPermissionsDispatcher {
    private static final int REQUEST_REQUESTCAMERA = 0;

    private static final String[] PERMISSION_REQUESTCAMERA = new String[]{Manifest.permission.CAMERA};
    /**
     * Holds static helpers only and is never instantiated.
     */
    private Add_Light_ErrorPermissionsDispatcher() {
    }

    static void requestCameraWithPermissionCheck(@NonNull Add_Light_Error target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERA)) {
            target.requestCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERA, REQUEST_REQUESTCAMERA);
        }
    }

    static void onRequestPermissionsResult(@NonNull Add_Light_Error target, int requestCode, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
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
