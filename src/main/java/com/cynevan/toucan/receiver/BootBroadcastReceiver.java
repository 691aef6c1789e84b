/*
 * Passes the alarm broadcast on to one listener held in a static field. On BC_ALARM_ACTION it
 * calls AlarmTimeArrive on whatever listener was set last; for every other action it only logs.
 */
package com.cynevan.toucan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynevan.toucan.Util.LogUtil;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "<BootBroadcastReceiver> ";
    private Context mContext;
    private static AlarmListener alarmListener;
    public static final String BC_ALARM_ACTION="com.cynevan.action.BC_ALARM_ACTION";  //闹钟服务的action
    /**
     * The listener is static, so one listener serves every receiver instance; setting a new one
     * replaces the old, and setting null stops the relaying.
     */
    public static void setAlarmListener(AlarmListener listener){
        alarmListener = listener;
    }

    public static Boolean online =true;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        LogUtil.e(TAG + "action: " + action);
        if(action.equals(BC_ALARM_ACTION)){
            if (alarmListener != null) {
                alarmListener.AlarmTimeArrive();
            }
        }
    }

    public interface AlarmListener{
        void AlarmTimeArrive();
    }
}
