/*
 * Holds the XML reply to a create-schedule request, exposing the new schedule id and passing
 * status reads through to the nested ResponseStatus.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * AppCreatSchedule, BEAN class
 *
 */
@Root(strict=false)
public class AppCreatSchedule implements Serializable {
	private static final long serialVersionUID = 207457078723127481L;
	
	@Attribute(required=false)
	private String version;
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;
	@Element(required=false)
	private String scheduleId;
	
	public String getscheduleId()
	{
		return scheduleId;
	}	
	
	/**
	 * Needs a reply that carried ResponseStatus; the element is optional, so otherwise
	 * responseStatus is null and this throws NullPointerException.
	 */
	public String getStatusCode() {
        return responseStatus.getStatusCode();
    }

	public String getStatusString() {
		return responseStatus.getStatusString();
	}
}
