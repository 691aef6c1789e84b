/*
 * Gates EmergencyCallSetting's contact picker behind the READ_CONTACTS and WRITE_CONTACTS
 * permissions. If both are held, requestContactsWithPermissionCheck opens the picker at once;
 * otherwise it requests them under code 4. onRequestPermissionsResult opens the picker only when
 * every result was granted, and a denial does nothing.
 */
package com.cynevan.toucan.Device.setting;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EmergencyCallSettingPermissionsDispatcher {
    private static final int REQUEST_REQUESTCONTACTS = 4;

    private static final String[] PERMISSION_REQUESTCONTACTS = new String[]{
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};


    private EmergencyCallSettingPermissionsDispatcher() {
    }


    static void requestContactsWithPermissionCheck(EmergencyCallSetting target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCONTACTS)) {
            target.requestContacts();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCONTACTS, REQUEST_REQUESTCONTACTS);
        }
    }


    static void onRequestPermissionsResult(EmergencyCallSetting target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCONTACTS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestContacts();
                }

                break;
            default:
                break;
        }
    }


}
