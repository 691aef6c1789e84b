package com.cynevan.toucan.Device.setting.model;

/**
 * One row of the power source list.
 */
public class ChargeModeBean {

    private ChargeMode mode;

    public ChargeModeBean(ChargeMode mode) {
        this.mode = mode;
    }

    public ChargeMode getMode() {
        return mode;
    }

    /**
     * String resource of the row's name.
     */
    public int getResId() {
        return mode.getResId();
    }
}
