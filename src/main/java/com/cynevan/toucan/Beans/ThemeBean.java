package com.cynevan.toucan.Beans;

import java.io.Serializable;

/**
 * A light theme: colour, colour position on the picker (X, Y) and brightness mode. Serializable
 * because the custom themes are cached with CacheDataUtils.putObject.
 */
public class ThemeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int color;
    private int colorX;
    private int colorY;
    private int brightnessMode;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorX() {
        return colorX;
    }

    public void setColorX(int colorX) {
        this.colorX = colorX;
    }

    public int getColorY() {
        return colorY;
    }

    public void setColorY(int colorY) {
        this.colorY = colorY;
    }

    public int getBrightnessMode() {
        return brightnessMode;
    }

    public void setBrightnessMode(int brightnessMode) {
        this.brightnessMode = brightnessMode;
    }
}
