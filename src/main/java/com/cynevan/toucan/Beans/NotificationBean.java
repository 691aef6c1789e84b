/*
 * A mutable holder for one incoming notification as the app handles it. Every field starts as
 * null, or false for vip, and is filled only through its setter. No method here derives or checks
 * a value, and the Device and Bundle are kept by reference.
 */
package com.cynevan.toucan.Beans;

import android.os.Bundle;

import com.cynevan.toucan.Object.Api_Response.Device;

/**
 * One push message as the app shows it: channel, texts, event, image, the device it is about and
 * the extras handed to the screen it opens.
 */
public class NotificationBean {
    private String channelId;
    /**
     * The time is kept as the text it was given; nothing here parses or orders it.
     */
    private String dateTime;
    private String title;
    private String body;
    private String eventId;
    private String imageUri;
    private String shareId;
    /**
     * This is false until setVip(true) is called.
     */
    private boolean vip;
    private Device device;
    /**
     * The reference itself is stored, so later changes to the Bundle show through getBundle.
     */
    private Bundle bundle;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
