/*
 * Maps a userInfo XML element read through Simple XML. It carries a date-time string, an encoded
 * data string, a nested ResponseStatus element and an optional version attribute, and unknown
 * elements are skipped.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="userInfo", strict=false)
public class UserInfoRequest implements Serializable {
	private static final long serialVersionUID = 3106035925708867900L;

	@Element(required=false)
	private String dateTime;
	
	@Element(required=false)
	private String encodeData;
	
	/**
	 * Unlike the other members, this element keeps the default required setting, so Simple XML
	 * fails to read a userInfo element that lacks ResponseStatus.
	 */
	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;

	@Attribute(required=false)
	private String version;
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDateTime() {
		return dateTime;
	}

	/**
	 * Stores the argument as the dateTime element text without parsing or checking its format.
	 */
	public void setDateTime(String datetime) {
		this.dateTime = datetime;
	}

	public String getEncodeData() {
		return encodeData;
	}

	public void setEncodeData(String encodeData) {
		this.encodeData = encodeData;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
}
