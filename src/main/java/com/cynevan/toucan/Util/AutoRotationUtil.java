package com.cynevan.toucan.Util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Turns a screen between portrait and landscape: by the full-screen button (toggleRotation) and,
 * while the phone's auto-rotate is on, by turning the phone. After a button press the sensor is
 * ignored until the phone is held the way the screen now is, so it does not turn straight back.
 */
public class AutoRotationUtil {
    private Activity mActivity;
    private OrientationEventListener mListener;
    /**
     * When true the button turns the screen even with the phone's auto-rotate off.
     */
    private boolean forceRotateLand = false;
    /**
     * Orientation chosen by the button that the phone has not yet matched, or -1.
     */
    private int pendingOrientation = -1;

    public AutoRotationUtil(Activity activity) {
        this.mActivity = activity;
        this.mListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                handleOrientation(orientation);
            }
        };
    }

    public void setForceRotateLand(boolean forceRotateLand) {
        this.forceRotateLand = forceRotateLand;
    }

    public void enable() {
        if (mListener != null && mListener.canDetectOrientation()) {
            mListener.enable();
        }
    }

    public void disable() {
        if (mListener != null) {
            mListener.disable();
        }
    }

    public void release() {
        disable();
        mListener = null;
        mActivity = null;
    }

    /**
     * Portrait becomes landscape and landscape becomes portrait.
     */
    public void toggleRotation() {
        if (mActivity == null || (!forceRotateLand && !isAutoRotateOn())) {
            return;
        }
        int target;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        pendingOrientation = target;
        mActivity.setRequestedOrientation(target);
    }

    private void handleOrientation(int orientation) {
        if (mActivity == null || orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int target;
        if (orientation >= 340 || orientation <= 20) {
            target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation >= 70 && orientation <= 110) {
            target = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 250 && orientation <= 290) {
            target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (pendingOrientation != -1) {
            boolean matched = pendingOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    ? target == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : target != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (!matched) {
                return;
            }
            pendingOrientation = -1;
        }
        if (!isAutoRotateOn()) {
            return;
        }
        if (mActivity.getRequestedOrientation() != target) {
            mActivity.setRequestedOrientation(target);
        }
    }

    private boolean isAutoRotateOn() {
        if (mActivity == null) {
            return false;
        }
        try {
            return Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
