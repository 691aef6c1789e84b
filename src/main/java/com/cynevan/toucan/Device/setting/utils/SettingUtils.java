package com.cynevan.toucan.Device.setting.utils;

import android.content.Context;

import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.Device.setting.model.MotionSensitivityBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.AppStatusUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the device setting screens.
 */
public class SettingUtils {

    /**
     * Sensitivity rows from low to max. Row i sends the value i + 1 (1 low, 2 mid, 3 high, 4 max),
     * the same values MotionSensorSensitivitySetting sends.
     */
    public static MotionSensitivityBean getMotionSensitivity(String model, int currentMotionSensitivity, Context context) {
        String[] names = context.getResources().getStringArray(R.array.motion_sensitivity);
        HashMap<Integer, Integer> mode2Pos = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            mode2Pos.put(i + 1, i);
        }
        return new MotionSensitivityBean(names, mode2Pos);
    }

    /**
     * The device value of the row at position. A position with no row gives the lowest value, 1.
     */
    public static int getSensitivityValue(MotionSensitivityBean bean, int position, Context context) {
        for (Map.Entry<Integer, Integer> entry : bean.getMode2Pos().entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        return 1;
    }

    /**
     * The time zone list entry whose upload name or shown name is city; null when none matches.
     */
    public static TimeZoneBean setTimeZone(String city, Context context) {
        if (city == null) {
            return null;
        }
        for (TimeZoneBean bean : AppStatusUtils.getInstance().getTimeZoneBeans(context)) {
            if (city.equals(bean.getNameForUpload()) || city.equals(bean.getZoneName())) {
                return bean;
            }
        }
        return null;
    }
}
