/*
 * Gates the activity's talk toggle behind RECORD_AUDIO: requestMicPhone runs at once when the
 * permission is held, otherwise only after the system reports a grant through
 * onRequestPermissionsResult.
 */
package com.cynevan.toucan.DoorBell;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Same flow as the LVD dispatcher, for LiveStreamLVD05Activity, whose only guarded action is talk.
 */
final class LiveStreamLVD05ActivityPermissionsDispatcher {
  /**
   * The result switch matches on this code alone, so it must stay unique among the activity's own
   * permission requests.
   */
  private static final int REQUEST_REQUESTMICPHONE = 10;

  private static final String[] PERMISSION_REQUESTMICPHONE = new String[] {"android.permission.RECORD_AUDIO"};

  private LiveStreamLVD05ActivityPermissionsDispatcher() {
  }

  static void requestMicPhoneWithPermissionCheck(@NonNull LiveStreamLVD05Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICPHONE)) {
      target.requestMicPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICPHONE, REQUEST_REQUESTMICPHONE);
    }
  }

  static void onRequestPermissionsResult(@NonNull LiveStreamLVD05Activity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTMICPHONE:
      // A denial calls nothing and sets no rationale, so talk stays as it was until the next tap
      // asks again.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestMicPhone();
      }
      break;
      default:
      break;
    }
  }
}
