/*
 * Holds the camera settings returned by a settings query as plain fields, each with a getter and
 * setter and no logic between them. Most settings are int codes whose meanings are given in the
 * field comments. The ints start at 0 and the strings at null until a setter runs, and 0 is not a
 * listed value for several of the ints. Every setter stores its value exactly as given, with no
 * range check, and a callback can be attached through setSettingInfnBlock.
 */
package com.sky.qcloud.sdk.model.deviceSetting;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.ResultModel;

/** 查询摄像机设置信息*/
public class VMQuerySettingInfoModel extends ResultModel {
	
	/** 
	 1：开启(open) 2:关闭(close) 
	 * 
	 * */
	private int WaterMarkSwitch;
	
	/**
	 0：禁用水印(close) 1：开始水印(open) 2:一次性水印(once) 
	 * */
	private int watermarkMode;
	
	/**
	 左右翻转0：‘off’ 1：'on'
	 上下翻转0：‘off’ 1：'on'
	 左右上下翻转0：‘off’ 1：'on'
	 * 位图
	 * */
	private int viewRotation;
	
	/** 摄像机距离设置：时间延迟(单位 秒): 5,10,15,20,25 */
	private int timeDelay;
	
	/** 白光亮度设置： 1,2,3,4,5 */
	private int lightBrightness;
	
	/** 白光持续设置(单位 秒): 0,5,15,30,60 */
	private int lightingPeriod;
	
	/**
	 * Kept as a plain int; it reads 0 until setResponseStatus is called.
	 */
	private int responseStatus;
	private ResponseCallback responseCallback;
	private String qid; // 设备qId
	
	/**
	 夜视模式：0 自动夜视，1 白天,2 黑夜
	 * 
	 * */
	private int nightMode;
	
	/**
	 摄像机对比度
	 * */
	private int cameraContrast;
	
	/**
	 摄像机亮度
	 * */
	private int cameraBrightness;
	
	/**
	 宠物模式：0 关闭宠物模式，1 开启宠物模式。
	 */
	private int petMode;
	
	/**
	 运动模式：0 不开启运动模式，1 开启运动模式 2开启全局运动模式(WiFi.Disarm时使用)
	 */
	private int motionMode;
	
	/**
	 * Passed through as is, with no listed values; the matching sound is named by
	 * autoGreetingSoundName.
	 */
	private int autoGreetingMode;
	
	/**
	 对应前端音频的index
	 */
	private String autoGreetingSoundName;
	
	private int motionSensitivity;  //运动灵敏度  0增加，1减少	
	private int eventPeriod;  //事件周期 ,取值范围:  10,25,60,90,120 秒   
	private int alarmPeriod; //报警周期,取值范围:  15,20,30,900秒 
	private int pirMode;  //pir模式: 0关 1开
	
	/**
	 * An unset model reads 0 here, which is none of the listed thresholds 20, 30 or 40.
	 */
	private int batteryThreshold; //电池阈值通知: 20,30,40
	private int secondaryForSpotlight; // 是否启用通用聚光灯设置 0 启用 1 禁用
	
	
	/**
	 * Stores the given callback in responseCallback and replaces any earlier one; passing null
	 * clears it.
	 */
	public void setSettingInfnBlock(ResponseCallback responseCallBack) {
		this.responseCallback = responseCallBack;
	}
	public int getMotionMode() {
		return motionMode;
	}

	public void setMotionMode(int motionMode) {
		this.motionMode = motionMode;
	}

	public int getAutoGreetingMode() {
		return autoGreetingMode;
	}

	public void setAutoGreetingMode(int autoGreetingMode) {
		this.autoGreetingMode = autoGreetingMode;
	}

	public String getAutoGreetingSoundName() {
		return autoGreetingSoundName;
	}

	public void setAutoGreetingSoundName(String autoGreetingSoundName) {
		this.autoGreetingSoundName = autoGreetingSoundName;
	}

	public int getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}
	/**
	 * Here 0 means closed and 1 means open, while in WaterMarkSwitch 1 means open and 2 means
	 * closed. A 0 read from this field is therefore a real value, but a 0 in WaterMarkSwitch only
	 * means it was never set.
	 */
	public int getWatermarkMode() {
		return watermarkMode;
	}
	public void setWatermarkMode(int watermarkMode) {
		// Nothing is validated: setWatermarkMode(7) stores 7 unchanged.
		this.watermarkMode = watermarkMode;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qId) {
		this.qid = qId;
	}
	public int getCameraContrast() {
		return cameraContrast;
	}

	public void setCameraContrast(int cameraContrast) {
		this.cameraContrast = cameraContrast;
	}

	public int getCameraBrightness() {
		return cameraBrightness;
	}

	public void setCameraBrightness(int cameraBrightness) {
		this.cameraBrightness = cameraBrightness;
	}

	public int getPetMode() {
		return petMode;
	}

	public void setPetMode(int petMode) {
		this.petMode = petMode;
	}

	public int getNightMode() {
		return nightMode;
	}
	public void setNightMode(int nightMode) {
		this.nightMode = nightMode;
	}
	/**
	 * The horizontal, vertical and combined flips share this one int as a bitmap. The accessors
	 * pass the whole int through without masking, so callers must set or test the bits themselves.
	 */
	public int getViewRotation() {
		return viewRotation;
	}
	public void setViewRotation(int viewRotation) {
		this.viewRotation = viewRotation;
	}
	public int getMotionSensitivity() {
		return motionSensitivity;
	}
	public void setMotionSensitivity(int motionSensitivity) {
		this.motionSensitivity = motionSensitivity;
	}
	/**
	 * An unset model returns 0, which is outside the listed delays of 5 to 25 seconds.
	 */
	public int getTimeDelay() {
		return timeDelay;
	}
	public void setTimeDelay(int timeDelay) {
		this.timeDelay = timeDelay;
	}
	public int getLightBrightness() {
		return lightBrightness;
	}
	public void setLightBrightness(int lightBrightness) {
		this.lightBrightness = lightBrightness;
	}
	/**
	 * 0 seconds is a listed period, so a model whose setter never ran cannot be told apart from a
	 * real 0.
	 */
	public int getLightingPeriod() {
		return lightingPeriod;
	}
	public void setLightingPeriod(int lightingPeriod) {
		this.lightingPeriod = lightingPeriod;
	}
	public int getPirMode() {
		return pirMode;
	}
	public void setPirMode(int pirMode) {
		this.pirMode = pirMode;
	}
	public int getAlarmPeriod() {
		return alarmPeriod;
	}
	public void setAlarmPeriod(int alarmPeriod) {
		this.alarmPeriod = alarmPeriod;
	}
	public int getEventPeriod() {
		return eventPeriod;
	}
	public void setEventPeriod(int eventPeriod) {
		this.eventPeriod = eventPeriod;
	}
	public int getBatteryThreshold() {
		return batteryThreshold;
	}
	public void setBatteryThreshold(int batteryThreshold) {
		this.batteryThreshold = batteryThreshold;
	}
	/** 水印是否开启  1 开启 2 关闭*/
	public int getWaterMarkSwitch() {
		return WaterMarkSwitch;
	}
	/** 水印是否开启  1 开启 2 关闭*/
	public void setWaterMarkSwitch(int waterMarkSwitch) {
		// The parameter differs from the capitalized field only in case, so this assignment
		// reaches the field without this. If the parameter were renamed to WaterMarkSwitch, the
		// line would assign it to itself.
		WaterMarkSwitch = waterMarkSwitch;
	}
	
	public int getSecondaryForSpotlight() {
		return secondaryForSpotlight;
	}
	public void setSecondaryForSpotlight(int secondaryForSpotlight) {
		this.secondaryForSpotlight = secondaryForSpotlight;
	}
	
	
}
