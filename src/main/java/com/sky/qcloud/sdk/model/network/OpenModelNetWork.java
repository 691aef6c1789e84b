package com.sky.qcloud.sdk.model.network;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * 打开device通道发来的信息数据模型
 * */
public class OpenModelNetWork extends ResultModel {

	/**
	 * netWorkState starts at 0, so an unfilled model reads as Ready. Values above 4 have no
	 * documented meaning.
	 */
	private String qid;
	/** 0: Ready 1:in progress 2:done 3:failed  4：exception*/
	private int netWorkState;
	/** netWorkState 1以上的数字标记，例如进度*/
	private int netWorkHandleTimeMs;

	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	/** 0: Ready 1:in progress 2:done 3:failed  4：exception*/
	public int getNetWorkState() {
		return netWorkState;
	}
	/** 0: Ready 1:in progress 2:done 3:failed  4：exception*/
	public void setNetWorkState(int netWorkState) {
		this.netWorkState = netWorkState;
	}
	/** netWorkState 1以上的数字标记，例如进度*/
	public int getNetWorkHandleTimeMs() {
		return netWorkHandleTimeMs;
	}
	/** netWorkState 1以上的数字标记，例如进度*/
	public void setNetWorkHandleTimeMs(int netWorkHandleTimeMs) {
		this.netWorkHandleTimeMs = netWorkHandleTimeMs;
	}

}
