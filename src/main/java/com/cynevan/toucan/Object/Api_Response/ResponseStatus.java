package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ResponseStatus, BEAN class: the status of a lights-server reply, either as the whole reply or
 * nested in one. Status codes are strings; "0" is success.
 */
@Root(name = "ResponseStatus", strict = false)
public class ResponseStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	@Attribute(required = false)
	private String version;
	@Element(required = false)
	private String statusCode;
	@Element(required = false)
	private String statusString;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusString() {
		return statusString;
	}

	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}
}
