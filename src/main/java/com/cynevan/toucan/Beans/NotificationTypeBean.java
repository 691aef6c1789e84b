package com.cynevan.toucan.Beans;

/**
 * An event type in the do-not-disturb list: the name shown and whether its notifications are on
 * (1) or off (0).
 */
public class NotificationTypeBean {
    private String name;
    private int enable;

    public NotificationTypeBean(String name, int enable) {
        this.name = name;
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
