/*
 * Gates GroupFragment.requestRecord behind the RECORD_AUDIO permission. If it is not granted,
 * permission is requested with code 5, and the fragment must forward the result here.
 */
@file:JvmName("GroupFragmentPermissionsDispatcher")

package com.cynevan.toucan.Fragments

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_REQUESTRECORD = 5

private val PERMISSION_REQUESTRECORD =
    arrayOf(Manifest.permission.RECORD_AUDIO)

fun GroupFragment.requestRecordWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_REQUESTRECORD)) {
        requestRecord()
    } else {
        requestPermissions(PERMISSION_REQUESTRECORD, REQUEST_REQUESTRECORD)
    }
}

/**
 * Calls requestRecord only when every result is granted; other codes are ignored.
 */
fun GroupFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REQUESTRECORD -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestRecord()
            }
        }
    }
}
