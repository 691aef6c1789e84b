/*
 * Holds the XML reply rooted at homeInfo: a status, a new-share count, the device list and the
 * share list, each list read from its named element.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DeviceInfo, BEAN class
 *
 */
@Root(name = "homeInfo",strict=false)
public class DeviceInfo implements Serializable {
	
	
	private static final long serialVersionUID = 207457078723127481L;
	@Attribute(required=false)
	private String version;
	/**
	 * 0 when the element is absent.
	 */
	@Element(required=false)
    private int haveNewShare;
	public int getHaveNewShare() {
		return haveNewShare;
	}
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;
	/**
	 * Starts empty, so getDeviceList returns an empty list rather than null when the reply has no
	 * deviceList; setDeviceList can replace it with any list.
	 */
	@ElementList(name="deviceList",required=false)
	private List<Device> deviceList =  new ArrayList<Device>();
	@ElementList(name="shareInfo",required=false)
	private List<ShareInfo> shareInfoList =  new ArrayList<ShareInfo>();
	public List<ShareInfo> getShareInfoList() {
		return shareInfoList;
	}
	public List<Device> getDeviceList()
	{
		return deviceList;
	}
	public void setDeviceList( List<Device>  list)
	{
		deviceList = list;
	}
	public ResponseStatus getresponseStatus()
	{
		return responseStatus;
	}
}
