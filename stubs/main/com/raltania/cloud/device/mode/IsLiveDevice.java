/*
 * Stand-in for the vendor's lights-cloud model com.raltania.cloud.device.mode.IsLiveDevice (no
 * source, not to be had), written from its caller (lob/light/Connect_Light_Device): the answer of
 * isLiveDevice.app read with SimpleXML, whose isLive element the caller compares with "true". The
 * app's own Object.Api_Response.isLiveDevice reads the same XML but offers checkisLive() (Boolean),
 * not getIsLive().
 */
package com.raltania.cloud.device.mode;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class IsLiveDevice {

    @Element(required = false)
    private String isLive;

    public String getIsLive() {
        return isLive;
    }
}
