/*
 * Holds a device's night-mode value and its shared-spotlight flag, plus a response status and a
 * callback attached through setSettingInfnBlock.
 */
package com.sky.qcloud.sdk.model.night;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.ResultModel;

public class VWPModifyNightModel extends ResultModel{
	/**
	 * Declared without private, so classes in the same package can also read and write this field
	 * directly, bypassing the accessors.
	 */
	String qid;
	int responseStatus;
	private int nightMode;
	/**
	 * Starts at 1 instead of the int default 0. In VMQuerySettingInfoModel's field comment, 1
	 * means the shared spotlight setting is disabled.
	 */
	private int secondaryForSpotlight=1;
	
	private ResponseCallback responseCallback;
	  public void setSettingInfnBlock(ResponseCallback responseCallBack) {
	   this.responseCallback = responseCallBack;
	  }


    
	  public int getResponseStatus() {
		return responseStatus;
	    }
	
	    public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	     }
	    
	    public String getQid() {
			return qid;
	    }

	    public void setQid(String qid) {
	    	this.qid = qid;
     	}

		public int getNightMode() {
			return nightMode;
		}

		public void setNightMode(int nightMode) {
			this.nightMode = nightMode;
		}


		public int getSecondaryForSpotlight() {
			return secondaryForSpotlight;
		}


		public void setSecondaryForSpotlight(int secondaryForSpotlight) {
			this.secondaryForSpotlight = secondaryForSpotlight;
		}



}
