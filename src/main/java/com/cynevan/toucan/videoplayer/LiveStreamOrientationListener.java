/*
 * Turns raw tilt angles from OrientationEventListener into requested screen orientations for the
 * host activity, so the stream view follows how the phone is held. Nothing is changed while the
 * system auto-rotate setting is off. The context passed in must be an Activity, or the
 * constructor's cast throws, and enable() must be called before callbacks arrive.
 */
package com.cynevan.toucan.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;

public class LiveStreamOrientationListener extends OrientationEventListener {
    private static final String TAG = "<MyOrientationListener>";
    private Activity mContext;


    public LiveStreamOrientationListener(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    /**
     * 判断系统是否允许屏幕旋转
     *
     * @return true-允许屏幕旋转，false-禁止屏幕旋转
     */
    private boolean isAutoRotateOn() {
        // The setting is 1 when auto-rotate is on; if the setting is absent the default 0 is used
        // and is treated as off.
        return (Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    @Override
    public void onOrientationChanged(int orientation) {

        Log.d(TAG, "orention" + orientation);
        //系统禁止屏幕旋转时不处理
        if (!isAutoRotateOn()) {
            return;
        }
        //获取屏幕方向
        int orientationR = mContext.getResources().getConfiguration().orientation;
        // Angles from 0 up to 44 and above 315 mean upright, 226 to 314 landscape, 46 to 134
        // reverse landscape, and 136 to 224 reverse portrait. The exact values 45, 135, 225 and
        // 315, and -1 (the device lies flat), match no branch and leave the orientation as it is.
        if ((orientation >= 0 && orientation < 45) || orientation > 315) {   //设置竖屏
            if (orientationR != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) {
                Log.d(TAG, "设置竖屏");
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientation > 225 && orientation < 315) { //设置横屏
            Log.d(TAG, "设置横屏");
            if (orientationR != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (orientation > 45 && orientation < 135) {// 设置反向横屏
            Log.d(TAG, "反向横屏");
            if (orientationR != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else if (orientation > 135 && orientation < 225) {//设置反向竖屏
            Log.d(TAG, "反向竖屏");
            if (orientationR != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
    }
}
