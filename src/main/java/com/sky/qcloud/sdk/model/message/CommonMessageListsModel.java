/*
 * Mutable holder extending ResultModel for one paged message query. The user id, page number and
 * page size travel alongside the list of CommonMessageModel entries for that page. Nothing here
 * ties the list length to perPageCount.
 */
package com.sky.qcloud.sdk.model.message;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * One page of the message center of a user.
 */
public class CommonMessageListsModel extends ResultModel {
    private String userId;
    private int pageNo;
    private int perPageCount;
    /**
     * Null until set. The getter returns this same list instance, so changes a caller makes to it
     * show up in the model.
     */
    private ArrayList<CommonMessageModel> listCommonMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public ArrayList<CommonMessageModel> getListCommonMessage() {
        return listCommonMessage;
    }

    public void setListCommonMessage(ArrayList<CommonMessageModel> listCommonMessage) {
        this.listCommonMessage = listCommonMessage;
    }
}
