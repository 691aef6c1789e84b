/*
 * Holds a reply rooted at ResponseStatus that wraps a nested ResponseStatus element and a random
 * string, passing status code and text reads through to the nested object.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * RandomResponseStatus, BEAN class
 *
 */
@Root(name = "ResponseStatus",strict=false)
public class RandomResponseStatus implements Serializable {
	private static final long serialVersionUID = -3019177513590743619L;
	
	/**
	 * Callers compare getStatusCode() against these strings; codes arrive as text, so compare with
	 * equals, not ==.
	 */
	public static final String STATUS_CODE_OK = "0";
	public static final String STATUS_CODE_1 = "1";
	@Attribute(required=false)
	private String version;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;
	/**
	 * Throws NullPointerException when the nested element was missing, since the field is then
	 * null.
	 */
	public String getStatusCode() {
		return responseStatus.getStatusCode();
	}
	
	public String getStatusString() {
		return responseStatus.getStatusString();
	}

	@Element(required=false)
	private String random;
	
	public String getRandom()
	{
		return random;
	}
}
