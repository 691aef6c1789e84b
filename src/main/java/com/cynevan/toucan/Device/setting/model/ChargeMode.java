package com.cynevan.toucan.Device.setting.model;

import com.cynevan.toucan.R;

/**
 * 充电模式: the camera's power source and the PIR mode value the device uses for it (see
 * DeviceHelpUtil.getChargeMode).
 */
public enum ChargeMode {
    battery(1, R.string.Camera_charge_model),
    ac(0, R.string.Camera_usb_model),
    sloar_panel(3, R.string.Camera_solar_panel_model);

    private final int value;
    private final int resId;

    ChargeMode(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    public int getValue() {
        return value;
    }

    public int getResId() {
        return resId;
    }
}
