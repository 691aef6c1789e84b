/*
 * Adds an int widgetId, 0 until set, to the fields inherited from CloudCameraGroupInfo.
 */
package com.sky.qcloud.sdk.model.device;

public class CloudCameraGroupWidgetLink extends CloudCameraGroupInfo {
    private int widgetId;

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }
}
