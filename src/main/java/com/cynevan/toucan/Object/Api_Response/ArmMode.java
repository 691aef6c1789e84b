/*
 * Maps one arm mode (an id, a name and an enable flag) read from XML and held inside a Device;
 * getters and setters are plain field access.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name armMode matches the element name of Device's armMode field.
 */
@Root(name = "armMode", strict=false)
public class ArmMode implements Serializable {

    private static final long serialVersionUID = 3106035925708867900L;
    @Element(required=false)
    private String armModeId;
    
    @Element(required=false)
    private String armModeName;
    
    /**
     * An int rather than a boolean, left at 0 when the element is absent.
     */
    @Element(required=false)
    private int enable;
    



	public String getArmModeId() {
		return armModeId;
	}

	public void setArmModeId(String armModeId) {
		this.armModeId = armModeId;
	}

	public String getArmModeName() {
		return armModeName;
	}

	public void setArmModeName(String armModeName) {
		this.armModeName = armModeName;
	}

    public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}
	
	
}
