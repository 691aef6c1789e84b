package com.cynevan.toucan.Beans;

/**
 * A notification channel: its id, its name and the raw resource of its sound.
 */
public class NotificationChannelBean {
    private String channelId;
    private String channelName;
    private int resourceId;

    public NotificationChannelBean(String channelId, String channelName, int resourceId) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.resourceId = resourceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getResourceId() {
        return resourceId;
    }
}
