/*
 * Holds one bulb entry from a group-status XML reply: its qId and ssn, percent, live and on/off
 * flags, name, indicator and light-sensor flags and firmware version. Only the name has a setter,
 * so the rest stay as parsed.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bulb, BEAN class
 *
 */
@Root(strict=false)
public class Bulb implements Serializable {
    @Element(required=false)
    private String qId;
    @Element(required=false)
    private String ssn;
    @Element(required=false)
    private int percent;
    /**
     * Primitive boolean, so a missing isLive element reads as false, whereas the Boolean fields
     * below read as null and need a null check before unboxing.
     */
    @Element(required=false)
    private boolean isLive;
    @Element(required=false)
    private Boolean bulbStatus;
    @Element(required=false)
    private String bulbName;
    @Element(required=false)
    private Boolean indicator;
    @Element(required=false)
    private Boolean lightSensor;
    @Element(required=false)
    private String fwVersion;
    public String getqId()
    {
        return qId;
    }

    public String getssn()
    {
        return ssn;
    }

    public int getPercent()
    {
        return percent;
    }

    public boolean getisLive ()
    {
        return isLive;
    }

    public Boolean getbulbStatus ()
    {
        return bulbStatus;
    }

    public String getbulbName ()
    {
        return bulbName;
    }

    public void setBulbName (String n)
    {
        bulbName = n;
    }

    public Boolean getIndicator()
    {
        return indicator;
    }
    
    public Boolean getlightSensor ()
    {
        return lightSensor;
    }
    public String getFwVersion()
    {
    	return fwVersion;
    }
}
