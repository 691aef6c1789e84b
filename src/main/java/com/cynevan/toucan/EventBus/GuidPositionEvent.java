package com.cynevan.toucan.EventBus;

import com.cynevan.toucan.Util.GuidPosition;

/**
 * Where a view that the guide points at sits on the screen: which guide step, its left and top
 * in screen pixels, and its size.
 */
public class GuidPositionEvent {
    private GuidPosition guidPosition;
    private int left;
    private int top;
    private int width;
    private int height;

    public GuidPositionEvent(GuidPosition guidPosition, int left, int top, int width, int height) {
        this.guidPosition = guidPosition;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public GuidPosition getGuidPosition() {
        return guidPosition;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
