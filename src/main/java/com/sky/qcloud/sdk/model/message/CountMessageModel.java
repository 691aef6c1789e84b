/*
 * Holds a message count for a user together with the URLs of the latest thumbnail and a link, all
 * set and read unchanged.
 */
package com.sky.qcloud.sdk.model.message;

import com.sky.qcloud.sdk.model.ResultModel;

public class CountMessageModel extends ResultModel {
	private String userId; // 用户Id
	/**
	 * Reads 0 until setMessageNo is called, the same as a real count of zero.
	 */
	private int messageNo; // 消息数量
	private String photoUrl; // 最新缩阀图Url
	private String hyperlink; // 超链接Url

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getMessageNo() {
		return messageNo;
	}

	public void setMessageNo(int messageNo) {
		this.messageNo = messageNo;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getHyperlink() {
		return hyperlink;
	}

	public void setHyperlink(String hyperlink) {
		this.hyperlink = hyperlink;
	}
}
