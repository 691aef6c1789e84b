package com.cynevan.toucan.Device.setting.model;

import java.util.HashMap;

/**
 * 移动侦测灵敏度列表: the row names shown, and the device value of each row mapped to its position.
 */
public class MotionSensitivityBean {

    private String[] motionSensitivityList;
    private HashMap<Integer, Integer> mode2Pos;

    public MotionSensitivityBean(String[] motionSensitivityList, HashMap<Integer, Integer> mode2Pos) {
        this.motionSensitivityList = motionSensitivityList;
        this.mode2Pos = mode2Pos;
    }

    public String[] getMotionSensitivityList() {
        return motionSensitivityList;
    }

    /**
     * Sensitivity value -> row position.
     */
    public HashMap<Integer, Integer> getMode2Pos() {
        return mode2Pos;
    }
}
