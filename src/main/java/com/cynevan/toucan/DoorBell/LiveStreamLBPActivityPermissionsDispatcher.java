/*
 * Checks and requests runtime permissions for LiveStreamLBPActivity. When the permissions are
 * already held, it calls requestMicPhone or requestStorage right away; otherwise it asks the
 * system and resumes in onRequestPermissionsResult, which the activity forwards here. Request
 * codes 6 and 7 tie each result back to the action that asked for it.
 */
package com.cynevan.toucan.DoorBell;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LiveStreamLBPActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTMICPHONE = 6;

    private static final String[] PERMISSION_REQUESTMICPHONE = {Manifest.permission.RECORD_AUDIO};

    private static final int REQUEST_REQUESTSTORAGE = 7;

    /**
     * Storage needs both the read and the write permission before requestStorage runs.
     */
    private static final String[] PERMISSION_REQUESTSTORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LiveStreamLBPActivityPermissionsDispatcher() {
    }

    static void requestMicPhoneWithPermissionCheck(LiveStreamLBPActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
            target.requestMicPhone();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
        }
    }

    static void requestStorageWithPermissionCheck(LiveStreamLBPActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
            target.requestStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
        }
    }

    /**
     * A denial or an unknown request code does nothing, so the action is dropped until the user
     * tries again.
     */
    static void onRequestPermissionsResult(LiveStreamLBPActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTMICPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestMicPhone();
                }
                break;
            case REQUEST_REQUESTSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestStorage();
                }
                break;
            default:
                break;
        }
    }
}
