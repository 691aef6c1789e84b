/*
 * Carries one device's firmware details as plain string and int fields: current and latest
 * firmware versions with their dates, plus model, MAC, serial number, hardware version and an
 * upgrade flag. Because the class is Serializable, its instances can be written out with Java
 * serialization and read back.
 */
package com.sky.qcloud.sdk.model.fw;

import com.sky.qcloud.sdk.model.ResultModel;

import java.io.Serializable;

public class FwInfo extends ResultModel implements Serializable{

	/**
	 * This fixed id must stay the same for streams written earlier to keep deserializing into this
	 * class. Changing it makes reading those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 3602000753225346931L;
	private String qId;
	private String fwVersion;
	private String fwReleaseDate;
	private String fwLatestVersion;
	private String fwLatestReleasedDate;
	private String model;
	private String mac;
	private String sn;
	/**
	 * An int rather than a boolean; it reads 0 until setFwMustBeUpgraded is called.
	 */
	private int fwMustBeUpgraded;
	private String hardwareVersion;
	
	public String getqId() {
		return qId;
	}
	public void setqId(String qId) {
		this.qId = qId;
	}
	public String getHardwareVersion() {
		return hardwareVersion;
	}
	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}
	public int getFwMustBeUpgraded() {
		return fwMustBeUpgraded;
	}
	public void setFwMustBeUpgraded(int fwMustBeUpgraded) {
		this.fwMustBeUpgraded = fwMustBeUpgraded;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getFwVersion() {
		return fwVersion;
	}
	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}
	public String getFwReleaseDate() {
		return fwReleaseDate;
	}
	public void setFwReleaseDate(String fwReleaseDate) {
		this.fwReleaseDate = fwReleaseDate;
	}
	public String getFwLatestVersion() {
		return fwLatestVersion;
	}
	public void setFwLatestVersion(String fwLatestVersion) {
		this.fwLatestVersion = fwLatestVersion;
	}
	public String getFwLatestReleasedDate() {
		return fwLatestReleasedDate;
	}
	public void setFwLatestReleasedDate(String fwLatestReleasedDate) {
		this.fwLatestReleasedDate = fwLatestReleasedDate;
	}
}
