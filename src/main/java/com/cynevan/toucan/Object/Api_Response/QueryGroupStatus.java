/*
 * Holds the XML reply for a group-status query: a list of Bulb entries, group name, timer, colour
 * and flags, with the status read through getResponseStatus.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * QueryGroupStatus, BEAN class
 *
 */
@Root(strict=false)
public class QueryGroupStatus implements Serializable {
	private static final long serialVersionUID = 207457078723127481L;
	@Attribute(required=false) 
	private String version;
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;
	/**
	 * No initializer, so getbulbList is null when the element is missing; setbulbList can replace
	 * the list after parsing.
	 */
	@ElementList(name="bulbList",required=false)
	private List<Bulb> bulbList;
	@Element(required=false)
    private Boolean lightSensor;
	/**
	 * Kept as a raw string, with no parsing here.
	 */
	@Element(required=false)
	private String timer;
	@Element(required=false)
    private Boolean indicator;
	@Element(required=false)
    private String groupName;
	/**
	 * Null when absent, unlike DeviceGroup's color, which starts as a fresh DeviceColor.
	 */
	@Element(name="color",required=false)
	private DeviceColor color;

	public List<Bulb> getbulbList()
	{
		return bulbList;
	}
	public ResponseStatus getResponseStatus()
	{
		return responseStatus;
	}

	public void setbulbList(List<Bulb> list)
	{
		bulbList = list;
	}

	public DeviceColor getDevicecolor()
	{
		return color;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getTimer() {
		return timer;
	}
	
}
