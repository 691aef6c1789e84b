/*
 * Holds one schedule read from an XML query reply: identity, time zone, start time, duration,
 * repeat days and the colour to apply, with the status code taken from the nested ResponseStatus.
 * Getters expose the parsed values, and setters for id, name and time zone let callers change a
 * copy after parsing.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * AppQuerySchedule, BEAN class
 *
 */
@Root(strict=false)
public class AppQuerySchedule implements Serializable {
	private static final long serialVersionUID = 207457078723127481L;
	
	@Attribute(required=false)
	private String version;
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;
	@Element(required=false)
	private Boolean scheduleEnable;
	@Element(required=false)
	private String scheduleId;
	@Element(required=false)
	private String scheduleName;
	@Element(required=false)
	private String timeZone;
	@Element(required=false)
	private String turnOnTime;
	/**
	 * Primitive int, so an absent duration element leaves 0 rather than null.
	 */
	@Element(required=false)
	private int duration;
	/**
	 * Boolean fields such as this and scheduleEnable read as null when absent, so unboxing them
	 * without a check throws.
	 */
	@Element(required=false)
	private Boolean repeat;
	@Element(required=false)
	private String dayOfWeek;
	/**
	 * Parsed with DeviceColor's own mapping from a nested color element; null when the reply has
	 * none.
	 */
	@Element(name="color",required=false)
	private DeviceColor color;
	
	public String getturnOnTime()
	{
		return turnOnTime;
	}
	
	public int getDuration()
	{
		return duration;
	}
	
	public String getDayOfWeek()
	{
		return dayOfWeek;
	}
	
	public DeviceColor getdevicecolor()
	{
		return color;
	}

	public Boolean getScheduleEnable()
	{
		return scheduleEnable;
	}
	
	/**
	 * Throws NullPointerException when the reply had no ResponseStatus element, since the field is
	 * then null.
	 */
	public String getStatusCode() {
        return responseStatus.getStatusCode();
    }

	public String getScheduleId() {
		return scheduleId;
	}
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	public String getScheduleName() {
		return scheduleName;
	}
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
