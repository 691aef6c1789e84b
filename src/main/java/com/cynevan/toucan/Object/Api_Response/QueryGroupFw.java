/*
 * Holds the XML reply for a group's firmware query: status, version and a list of Fw entries.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * QueryGroupFw, BEAN class
 *
 */
@Root(strict=false)
public class QueryGroupFw implements Serializable {
	private static final long serialVersionUID = 207457078723127481L;
	@Attribute(required=false)
	private String version;
	@Element(name="ResponseStatus",required=false)
	private ResponseStatus responseStatus;
	/**
	 * No initializer, so getfwList returns null when the reply lacks fwList; check before
	 * iterating.
	 */
	@ElementList(name="fwList",required=false)
	private List<Fw> fwList;
	
	public List<Fw> getfwList()
	{
		return fwList;
	}
}
