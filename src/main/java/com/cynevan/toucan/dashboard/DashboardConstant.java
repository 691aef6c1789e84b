/*
 * Holds dashboard state shared app-wide in one lazily created instance: the device link, device
 * group lists, the devices being timed or snoozed, light duration records and a doorbell flag.
 * Fields are public and unsynchronized, so callers read and write them directly.
 */
package com.cynevan.toucan.dashboard;

import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.DeviceLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardConstant {
    public DeviceLink deviceLink;
    public List<DeviceGroup> deviceGroupList = new ArrayList<>();
    public List<DeviceGroup> lightDeviceGroupList = new ArrayList<>();
    public Device currentDurDevice;
    public Device currentSnoozeDevice;
    //灯时长记录
    public HashMap<String, Device> durationMap = new HashMap<>();

    /**
     * Set to true by devicesDashboardGroup when any doorbell-model device is present.
     */
    public boolean hasDoorBell = false;

    private DashboardConstant() {
    }

    public static final DashboardConstant getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Loaded by the JVM only on the first getInstance call, so the instance is created once and
     * lazily.
     */
    private static class SingletonHolder {
        private static final DashboardConstant INSTANCE = new DashboardConstant();
    }
}
