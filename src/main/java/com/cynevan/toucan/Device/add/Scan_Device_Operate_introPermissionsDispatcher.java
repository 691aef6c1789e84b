/*
 * Requests fine and coarse location for Scan_Device_Operate_intro and, once both are granted,
 * calls its requestLocation. requestLocationWithPermissionCheck calls it at once if both are
 * already held; otherwise it asks the system under request code 29. The activity forwards the
 * answer to onRequestPermissionsResult, which calls requestLocation only if every entry was
 * granted.
 */
package com.cynevan.toucan.Device.add;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Scan_Device_Operate_introPermissionsDispatcher {
    private static final int REQUEST_REQUESTLOCATION = 29;

    private static final String[] PERMISSION_REQUESTLOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Scan_Device_Operate_introPermissionsDispatcher() {
    }


    static void requestLocationWithPermissionCheck(@NonNull Scan_Device_Operate_intro target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
            target.requestLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
        }
    }

    static void onRequestPermissionsResult(@NonNull Scan_Device_Operate_intro target, int requestCode, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_REQUESTLOCATION) {
            // verifyPermissions is false for an empty result array, as when the request is
            // interrupted.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.requestLocation();
            }
        }
    }
}
