/*
 * Holds a response status that the Simple XML framework reads or writes under a root element named
 * ResponseStatus. Because strict is false, unknown elements are skipped. Every field is optional,
 * so a missing element leaves its Java default, for example false for success.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="ResponseStatus", strict=false)	
public class Response implements Serializable{
	private static final long serialVersionUID = -4586311023651865859L;
	@Element(required=false)
	private boolean success;
	@Element(required=false)
	private String statusCode;
	@Element(required=false)
	private String statusString;
	@Attribute(required=false)
	private String version;
	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	/**
	 * The message and code accessors read the statusString and statusCode fields, so their names
	 * differ from the XML element names they map to.
	 */
	public String getMessage() {
		return statusString;
	}
	public void setMessage(String message) {
		statusString = message;
	}
	
	public String getCode() {
		return statusCode;
	}
	public void setCode(String code) {
		statusCode = code;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
