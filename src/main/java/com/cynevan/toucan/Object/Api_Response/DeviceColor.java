/*
 * Holds a colour as red, green, blue, bright, marker, theme and saturation ints, read from nested
 * color elements in schedule, group and status replies and editable through setters.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * DeviceColor, BEAN class
 *
 */
@Root(strict=false)
public class DeviceColor implements Serializable {
    private static final long serialVersionUID = 3106035925708867900L;
    @Element(required=false)
    private int red;
    @Element(required=false)
    private int green;
    @Element(required=false)
    private int blue;
    @Element(required=false)
    private int bright;
    @Element(required=false)
    private int marker;
    /**
     * The initializer survives parsing when the element is absent, since Simple only overwrites
     * fields it finds, so theme defaults to 1 and saturation to 0.
     */
    @Element(required=false)
    private int theme = 1;
    @Element(required=false)
    private int saturation = 0;



    /**
     * Sets only the three channels and brightness; marker, theme and saturation keep their values,
     * so setDeviceColor(255, 0, 0, 50) on a fresh object leaves theme at 1.
     */
    public void setDeviceColor(int r,int g,int b,int bright)
    {
        red = r;
        green = g;
        blue = b;
        this.bright = bright;
    }

    public int getRed()
    {
        return red;
    }
    public int getGreen()
    {
        return green;
    }
    public int getBlue()
    {
        return blue;
    }
    public int getBright()
    {
        return bright;
    }
    public void setBright(int bright)
    {
        this.bright = bright;
    }

	public int getMarker() {
		return marker;
	}
	public int getTheme(){
	    return theme;
    }

	public void setMarker(int marker) {
		this.marker = marker;
	}
	public void setTheme(int theme){
	    this.theme = theme;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }
}
