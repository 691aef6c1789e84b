/*
 * Holds a device location and the sunrise and sunset times for it, all as plain fields with direct
 * accessors and no conversion between them.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Location of a device, sent as text coordinates; answers the sunrise and sunset times there.
 */
public class CloudDeviceSunriseSunset extends ResultModel {
    private String qid;
    /**
     * An unset bindingMode reads 0, and nothing here gives the number a meaning.
     */
    private int bindingMode;
    /**
     * The coordinates are strings, so no numeric range check happens here, and an out-of-range
     * latitude is stored as given.
     */
    private String longitude;
    private String latitude;
    /**
     * sunrise and sunset are also text, are not computed here, and stay null until set.
     */
    private String sunrise;
    private String sunset;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getBindingMode() {
        return bindingMode;
    }

    public void setBindingMode(int bindingMode) {
        this.bindingMode = bindingMode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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
}
