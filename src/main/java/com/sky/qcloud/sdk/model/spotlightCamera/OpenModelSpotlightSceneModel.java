/*
 * Mutable holder extending ResultModel that describes one scene: a string scene type, an integer
 * schedule flag, time-of-day and repeat strings, sunrise and sunset strings, and integer duration,
 * brightness and pattern values. No field depends on another in code, and the setters store
 * whatever they get. Which fields matter for a given sceneType is therefore left to the code that
 * fills and reads the model.
 */
package com.sky.qcloud.sdk.model.spotlightCamera;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One scene of a spotlight camera ("Manual", "Alert" or "Schedule"): when it runs, how bright
 * and how long the light is, and the alert pattern.
 */
public class OpenModelSpotlightSceneModel extends ResultModel {
    /**
     * A free-form String, not an enum, so a misspelled scene name is accepted here without error.
     */
    private String sceneType;
    private int schedule;
    /**
     * startTime, endTime, repeat, sunrise and sunset are kept as raw strings. This class parses
     * none of them and checks no format.
     */
    private String startTime;
    private String endTime;
    private String repeat;
    private String sunrise;
    private String sunset;
    private int duration;
    private int brightness;
    private int pattern;

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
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

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }
}
