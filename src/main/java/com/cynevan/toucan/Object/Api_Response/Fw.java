/*
 * Holds one firmware entry with id, name, current and latest version, and orders entries by latest
 * version so a list of them can be sorted.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Fw, BEAN class
 *
 */
@Root(strict=false)
public class Fw implements Serializable, Comparable<Fw> {
    @Element(required=false)
    private String qId;
    @Element(required=false)
    private String bulbName;    
    @Element(required=false)
    private String fwVersion;
    @Element(required=false)
    private String fwLatestVersion;
    public String getqId()
    {
        return qId;
    }

    public String getBulbName()
    {
        return bulbName;
    }

    public String getFwVersion()
    {
        return fwVersion;
    }

    public String getFwLatestVersion ()
    {
        return fwLatestVersion;
    }

    public void setqId (String q)
    {
        qId = q;
    }

    public void setBulbName (String n)
    {
        bulbName = n;
    }
    
    public void setFwVersion (String v)
    {
        fwVersion = v;
    }
    
    public void setFwLatestVersion (String v)
    {
        fwLatestVersion = v;
    }

	/**
	 * Compares latest versions as text ignoring case, not by number: "1.10" against "1.9" meets
	 * '1' before '9' after the shared "1.", so "1.10" sorts first. Both latest versions must be
	 * non-null or it throws NullPointerException.
	 */
	@Override
	public int compareTo(Fw another) {
		return this.fwLatestVersion.compareToIgnoreCase(another.fwLatestVersion);
	}
}
