/*
 * Holds a siren's settings as four plain ints: enable, volume, duration and working pattern. The
 * setters store whatever they are given, so the ranges in the field notes are documented but not
 * checked here. Every field starts at Java's default 0, which for duration means the siren sounds
 * with no time limit.
 */
package com.sky.qcloud.sdk.model.siren;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelSirenModel extends ResultModel {

    /**
     * 警笛使能
     * 0-turn off
     * 1-turn on
     */
    private int sirenEnable;
    /**
     * 警笛音量 0-2
     */
    private int sirenVolume;
    /**
     * 警笛时长
     * 取值
     * 0表示一直警笛
     * 其他值，表示持续时间;取值10~10*n（n=1~8）秒
     */
    private int sirenDuration;
    /**
     * 警笛方式
     * 0-single
     * 1-contiune
     */
    private int sirenWorkingPattern;

    public int getSirenEnable() {
        return sirenEnable;
    }

    public void setSirenEnable(int sirenEnable) {
        this.sirenEnable = sirenEnable;
    }

    public int getSirenVolume() {
        return sirenVolume;
    }

    public void setSirenVolume(int sirenVolume) {
        this.sirenVolume = sirenVolume;
    }

    public int getSirenDuration() {
        return sirenDuration;
    }

    /**
     * Nothing is checked here. By the field note a valid non-zero duration is 10 times n seconds
     * for n from 1 to 8, that is 10, 20 and so on up to 80, yet a value like 35 is stored
     * unchanged.
     */
    public void setSirenDuration(int sirenDuration) {
        this.sirenDuration = sirenDuration;
    }

    public int getSirenWorkingPattern() {
        return sirenWorkingPattern;
    }

    public void setSirenWorkingPattern(int sirenWorkingPattern) {
        this.sirenWorkingPattern = sirenWorkingPattern;
    }
}
