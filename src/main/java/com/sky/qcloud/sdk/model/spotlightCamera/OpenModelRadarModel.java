/*
 * Holds the radar settings and readings of a spotlight camera as six ints, each starting at -1
 * rather than Java's default 0. For every field 0 is a real value, such as off, the lowest
 * sensitivity or a register or filter value. The -1 start lets a caller tell a field that was
 * never set from a genuine zero. The setters accept any int.
 */
package com.sky.qcloud.sdk.model.spotlightCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelRadarModel extends ResultModel {
    /**
     * 雷达使能
     * 0-off
     * 1-on
     */
    private int radarEnable=-1;
    /**
     * 雷达当前设置灵敏度 0-6
     */
    private int radarSensitivity=-1;
    /**
     * radar 当前实际触发的灵敏度
     */
    private int currentSensiticity=-1;
    /**
     * 当前的雷达数字寄存器值
     */
    private int digitalRegister=-1;
    /**
     * 算法参数一，暂时不能对用户展示此项值，两种参数 wave/produce 0-7
     */
    private int algoFilterPara1=-1;
    /**
     * 算法参数二，暂时不能对用户展示此项值，两种参数 wave/produce 0-70
     */
    private int algoFilterPara2=-1;

    public int getRadarEnable() {
        return radarEnable;
    }

    /**
     * The enable flag takes 0 or 1, so -1 can only mean the state has not been set yet.
     */
    public void setRadarEnable(int radarEnable) {
        this.radarEnable = radarEnable;
    }

    public int getRadarSensitivity() {
        return radarSensitivity;
    }

    public void setRadarSensitivity(int radarSensitivity) {
        this.radarSensitivity = radarSensitivity;
    }

    public int getCurrentSensiticity() {
        return currentSensiticity;
    }

    /**
     * By the field notes, currentSensiticity holds the sensitivity that actually triggered, while
     * radarSensitivity holds the configured 0 to 6 setting, so the two may differ.
     */
    public void setCurrentSensiticity(int currentSensiticity) {
        this.currentSensiticity = currentSensiticity;
    }

    public int getDigitalRegister() {
        return digitalRegister;
    }

    public void setDigitalRegister(int digitalRegister) {
        this.digitalRegister = digitalRegister;
    }

    public int getAlgoFilterPara1() {
        return algoFilterPara1;
    }

    public void setAlgoFilterPara1(int algoFilterPara1) {
        this.algoFilterPara1 = algoFilterPara1;
    }

    public int getAlgoFilterPara2() {
        return algoFilterPara2;
    }

    public void setAlgoFilterPara2(int algoFilterPara2) {
        this.algoFilterPara2 = algoFilterPara2;
    }
}
