/*
 * Runs AlbumActivity.requestPermission only once both read and write external storage permissions
 * are held. The check method runs it at once when both are granted; otherwise it asks the system
 * with request code 1. The result method then runs it if every result is granted, or calls
 * requestPermissionDenied if not, and ignores any other request code.
 */
package com.cynevan.toucan.album;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AlbumActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AlbumActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(AlbumActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }
  }

  static void onRequestPermissionsResult(AlbumActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        target.requestPermissionDenied();
      }
      break;
      default:
      break;
    }
  }
}
