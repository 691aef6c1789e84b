/*
 * Gates DashboardFragment's requestRecord behind the RECORD_AUDIO permission: the check method
 * runs it at once when the permission is already held, otherwise asks the system for it, and the
 * result method runs it when the grant comes back. The fragment has to forward its
 * onRequestPermissionsResult here for request code 2 to be handled at all.
 */
package com.cynevan.toucan.Fragments;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class DashboardFragmentPermissionsDispatcher {
    private static final int REQUEST_REQUESTRECORD = 2;
    private static final String[] PERMISSION_REQUESTRECORD = new String[]{"android.permission.RECORD_AUDIO"};

    private DashboardFragmentPermissionsDispatcher() {

    }

    static void requestRecordWithPermissionCheck(DashboardFragment target) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // may be called only while attached.
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_REQUESTRECORD)) {
            target.requestRecord();
        } else {
            // Using the fragment's own requestPermissions routes the answer to the fragment's
            // onRequestPermissionsResult rather than only the activity's.
            target.requestPermissions(PERMISSION_REQUESTRECORD, REQUEST_REQUESTRECORD);
        }
    }

    static void onRequestPermissionsResult(DashboardFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTRECORD:
                // verifyPermissions is false for an empty result array or any denied entry, and
                // then requestRecord does not run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestRecord();
                }
                break;
            default:
                break;
        }
    }
}
