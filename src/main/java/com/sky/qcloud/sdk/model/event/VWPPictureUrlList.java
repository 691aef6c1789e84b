/*
 * Holds a user id together with picture ids and the matching picture URL entries, as fields that
 * are set and read unchanged.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/** 图片url集合*/
public class VWPPictureUrlList extends ResultModel {
	private String userId; //用户id
	private ArrayList<String> pictureIds;//图片id
	private ArrayList<VWPPictureUrl> pictureUrlList;  //URl集合
	
	public ArrayList<String> getPictureIds() {
		return pictureIds;
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getPictureIds.
	 */
	public void setPictureIds(ArrayList<String> pictureIds) {
		this.pictureIds = pictureIds;
	}
	public ArrayList<VWPPictureUrl> getPictureUrlList() {
		return pictureUrlList;
	}
	public void setPictureUrlList(ArrayList<VWPPictureUrl> pictureUrlList) {
		this.pictureUrlList = pictureUrlList;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
