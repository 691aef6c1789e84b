package com.cynevan.toucan.Device.setting.zone;

import android.graphics.PointF;

/**
 * A point where a grid line meets the circle, with its angle on the circle in degrees.
 */
public class PointFBean {

    public float angle;
    public PointF pointF;

    public PointFBean(float angle, PointF pointF) {
        this.angle = angle;
        this.pointF = pointF;
    }

    public PointF getPointF() {
        return pointF;
    }
}
