/*
 * Carries a Wi-Fi SSID and password as two optional XML elements read through Simple XML, with
 * unknown elements skipped; the ssid getter is spelled getSSID.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class WifiInfo implements Serializable{
	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	@Element(required=false)
	private String ssid;

	@Element(required=false)
	private String passwd;

	public String getSSID() {
		return ssid;
	}
	public String getPasswd() {
		return passwd;
	}

}
