/*
 * Snapshot of a spotlight's state and settings: enable flag, live on/off status, schedule,
 * brightness, running countdown and remaining activations. The fields differ in their unset value.
 * spotlightEnable, schedule and spotlighduration start at -1, brightness at an explicit 0,
 * spotlightStatus and remainTimes at Java's default 0, and the schedule strings at null. The
 * setters pass values through unchecked.
 */
package com.sky.qcloud.sdk.model.spotlightCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelSpotlightModel extends ResultModel {

    /**
     * spotlight 使能
     * 0-off
     * 1-on
     */
    private int spotlightEnable=-1;
    /**
     * spotlight实时 灯状态
     * 0-关着
     * 1-开着
     */
    private int spotlightStatus;
    /**
     * spotlight 定时按钮
     * 0-off
     * 1-on
     */
    private int schedule=-1;
    /**
     * spotlight start time
     * 格式 HH:mm
     */
    private String startTime;
    /**
     * spotlight end time
     * 格式 HH:mm
     */
    private String endTime;
    /**
     * spotlight repeat
     * 格式：每天-->1234567
     * 周一->1
     */
    private String repeat;
    /**
     * spotlight当前亮度
     * 0-100
     */
    private int brightness=0;
    /**
     * spotlight 当前持续时间	时间戳（s）,表示正在运行的倒计时，5mins--120mins
     */
    private int spotlighduration=-1;
    /**
     * spotlight 当前剩下的次数	time
     * > 0, 有剩余次数
     * = 0, 无剩余次数
     * <0 , 无次数限制
     */
    private int remainTimes;

    public int getSpotlightEnable() {
        return spotlightEnable;
    }

    public void setSpotlightEnable(int spotlightEnable) {
        this.spotlightEnable = spotlightEnable;
    }

    public int getSpotlightStatus() {
        return spotlightStatus;
    }

    /**
     * spotlightStatus is whether the light is lit right now, which is separate from the configured
     * spotlightEnable flag.
     */
    public void setSpotlightStatus(int spotlightStatus) {
        this.spotlightStatus = spotlightStatus;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * The note gives a range of 0 to 100. Since 0 is also the starting value, an unset object
     * reads as zero brightness.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getSpotlighduration() {
        return spotlighduration;
    }

    /**
     * The field note gives seconds, so its 5 to 120 minute range is 300 to 7200, and the unset
     * value is -1.
     */
    public void setSpotlighduration(int spotlighduration) {
        this.spotlighduration = spotlighduration;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    /**
     * Because remainTimes starts at 0, an object whose count was never set reads as having no
     * activations left, not as unlimited, which needs a negative value.
     */
    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }
}
