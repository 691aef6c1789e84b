/*
 * Holds one group entry of DeviceLink's groupList: id, name, on/off status, online count, model,
 * qid, device and OTA flags and a colour. Getters and setters let callers build or edit groups
 * locally as well as read parsed ones.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * DeviceGroup, BEAN class
 *
 */
@Root(strict=false)
public class DeviceGroup implements Serializable {

    private static final long serialVersionUID = 3106035925708867900L;
    @Element(required=false)
    private String groupId;
    @Element(required=false)
    private String groupName;
    @Element(required=false)
    private boolean groupStatus;
    @Element(required=false)
    private int noOfOnline;
    @Element(required=false)
    private String model;
    @Element(required=false)
    private String qid;
    @Element(required=false)
    private boolean deviceStatus;
    /**
     * data=false is the default, so this reads and writes as plain element text.
     */
    @Element(data=false,required=false)
    private boolean otaStatus;
    /**
     * Starts as a fresh DeviceColor, so getDevicecolor returns a non-null colour when the reply
     * omits color; only setColor(null) can make it null.
     */
    @Element(name="color",required=false)
    private DeviceColor color = new DeviceColor();
    /**
     * Has no Simple annotation, so parsing never fills it; it stays a blank Device unless
     * setDevice replaces it.
     */
    private Device device = new Device();
    
    
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Stores into noOfOnline, which getNoOnline reads back.
	 */
	public void setNoOfOnline(int onoff){
        this.noOfOnline = onoff;
    }
    public void setColor(DeviceColor color)
    {
        this.color = color;
    }

	public String getGroupName() {
		return groupName;
	}

	public int getNoOnline() {
		return noOfOnline;
	}
	public void setGroupStatus(boolean onoff){
		this.groupStatus = onoff;
	}
	public void setGroupName(String name){
	    this.groupName = name;
    }
	public boolean getgroupStatus()
	{
		return groupStatus;
	}
 
	public DeviceColor getDevicecolor()
	{
		return color;
	}
	
	public boolean getOtaStatus()
	{
		return otaStatus;
	}

	public void setOtaStatus(boolean otaStatus) {
		this.otaStatus = otaStatus;
	}
	public Device getDevice() {
		return device;
	}
	public void setDevice(Device device) {
		this.device = device;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}

	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public boolean isDeviceStatus() {
		return deviceStatus;
	}
	public void setDeviceStatus(boolean deviceStatus) {
		this.deviceStatus = deviceStatus;
	}
}
