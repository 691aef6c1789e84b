/*
 * Holds the XML reply rooted at deviceLink: a status plus a list of DeviceGroup entries, with
 * setters so callers can build or amend one outside parsing.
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
 * DeviceLink, BEAN class
 *
 */
@Root(name = "deviceLink",strict=false)
public class DeviceLink implements Serializable {
	private static final long serialVersionUID = 207457078723127481L;
	@Attribute(required=false)
	private String version;
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;
	/**
	 * Starts empty, so getgroupList gives an empty list rather than null when the reply has no
	 * groupList.
	 */
	@ElementList(name="groupList",required=false)
	private List<DeviceGroup> groupList =  new ArrayList<DeviceGroup>();
	
	public List<DeviceGroup> getgroupList()
	{
		return groupList;
	}
	public ResponseStatus getresponseStatus()
	{
		return responseStatus;
	}

	
	/**
	 * Unannotated, so never read from XML; null until setDevice is called.
	 */
	private Device device; 
	public Device getDevice() {
		return device;
	}
	public void setDevice(Device device) {
		this.device = device;
	}

	public void setGroupList(List<DeviceGroup> groupList) {
		this.groupList = groupList;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
}
