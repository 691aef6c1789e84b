/*
 * Holds the server's XML reply to a create-group request, filled by the Simple XML library from
 * annotated fields. strict=false skips unknown elements, and callers read the new group id,
 * version attribute and status through getters.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * AppCreatGroup, BEAN class
 *
 */
@Root(strict=false)
public class AppCreatGroup implements Serializable {

    private static final long serialVersionUID = 3106035925708867900L;

    @Element(required=false)
    private String groupId;
    @Attribute(required=false)
    private String version;
    /**
     * Unlike its neighbours this element has no required=false, so Simple fails the read when a
     * reply lacks ResponseStatus.
     */
    @Element(name="ResponseStatus")
    private ResponseStatus responseStatus;
    public String getVersion() {
        return version;
    }

    public String getGroupId()
    {
        return groupId;
    }
    public ResponseStatus getResponseStatus()
    {
        return responseStatus;
    }

}
