package com.cynevan.toucan.Device.setting.zone;

import android.graphics.RectF;

/**
 * One cell or region of the zone grid: its rect on the view and whether it is selected.
 */
public class ZoneDetectionBean {

    private RectF rectF;
    private boolean selectStatus;

    public ZoneDetectionBean(RectF rectF) {
        this(rectF, false);
    }

    public ZoneDetectionBean(RectF rectF, boolean selectStatus) {
        this.rectF = rectF;
        this.selectStatus = selectStatus;
    }

    public RectF getRectF() {
        return rectF;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }
}
