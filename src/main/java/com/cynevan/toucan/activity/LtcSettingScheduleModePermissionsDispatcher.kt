/*
 * Wraps requestLocationPermission on LtcSettingScheduleMode behind a runtime check for fine and
 * coarse location. It runs at once when both permissions are already held. Otherwise it asks for
 * them and runs later only if every result is granted. The activity must forward its
 * onRequestPermissionsResult to this extension.
 */
package com.cynevan.toucan.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val PERMISSION_REQUESTLOCATIONPERMISSION = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")

/**
 * The result handler matches this code; any other request code falls into the empty branch.
 */
private const val REQUEST_REQUESTLOCATIONPERMISSION = 24

fun LtcSettingScheduleMode.requestLocationPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTLOCATIONPERMISSION)) {
        requestLocationPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_REQUESTLOCATIONPERMISSION, REQUEST_REQUESTLOCATIONPERMISSION)
    }
}

fun LtcSettingScheduleMode.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
    REQUEST_REQUESTLOCATIONPERMISSION -> {
        // If the user denies the request, requestLocationPermission is not called.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            requestLocationPermission()
        }

    }
    else -> {
    }
}
}
