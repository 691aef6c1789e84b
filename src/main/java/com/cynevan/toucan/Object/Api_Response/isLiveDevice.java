/*
 * Maps an XML reply that holds a required ResponseStatus element, an optional version attribute
 * and an optional isLive flag. It is read through Simple XML, with unknown elements skipped.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class isLiveDevice implements Serializable{
	private static final long serialVersionUID = 3106035925708867900L;

	@Element(name = "ResponseStatus")
	private ResponseStatus responseStatus;

	@Attribute(required=false)
	private String version;


	@Element(required=false)
	private Boolean isLive;
	
	
	/**
	 * Returns null rather than false when the isLive element was absent, since the field is a
	 * boxed Boolean; unboxing that result directly would throw a NullPointerException.
	 */
	public Boolean checkisLive() {
		return isLive;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
}
