/*
 * Collects the device identity (serial number, qid, model, MAC and hardware version) with a list
 * of firmware entries and upgrade flags for one firmware-info response. It also holds a response
 * status and a callback attached through setSettingInfnBlock. All fields are independent and are
 * set and read through plain accessors.
 */
package com.sky.qcloud.sdk.model.fw;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 查询固件信息返回参数
 */
public class VWPModifyFwInfoModelEx extends ResultModel {
	private String className;
	private String deviceSN;
	private String qid;
	private String model;
	private String mac;
	private ArrayList<VWPModifyFwInfoModel> fwList;
	private int responseStatus; // 响应状态
	// 设置回调
	private ResponseCallback responseCallback;
	private String hardwareVersion;
	private int fwMustBeUpgraded;
	
	private int fwUpgradeStatus;// 0-不在固件升级中。1 固件升级中。

	/**
	 * Leaves every field at its Java default: the strings and fwList are null and the ints are 0.
	 * So getFwList returns null until setFwList is called.
	 */
	public VWPModifyFwInfoModelEx() {
	}

	/**
	 * Stores the callback in responseCallback and replaces any earlier one.
	 */
	public void setSettingInfnBlock(ResponseCallback responseCallBack) {
		this.responseCallback = responseCallBack;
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

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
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

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public ArrayList<VWPModifyFwInfoModel> getFwList() {
		return fwList;
	}

	/**
	 * Keeps the passed list itself, not a copy, so entries added to it later show up through
	 * getFwList.
	 */
	public void setFwList(ArrayList<VWPModifyFwInfoModel> fwList) {
		this.fwList = fwList;
	}

	public int getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	public int getFwUpgradeStatus() {
		return fwUpgradeStatus;
	}

	public void setFwUpgradeStatus(int fwUpgradeStatus) {
		this.fwUpgradeStatus = fwUpgradeStatus;
	}

}
