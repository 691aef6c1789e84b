package com.cynevan.toucan.Util;

/**
 * Pixel size of a guide image for one screen density.
 */
public class GuidImageInfo {
    private int width;
    private int height;

    public GuidImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
