/*
 * Mutable holder extending ResultModel that carries a share id string together with the list of
 * shared file entries, also stored as strings.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * Event files the user shared; shareId names the event as "id:groupId".
 */
public class CloudSharingEventFilesModel extends ResultModel {
    /**
     * Kept as one string. Nothing here splits it into its id and groupId parts.
     */
    private String shareId;
    private ArrayList<String> sharedFileList;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public ArrayList<String> getSharedFileList() {
        return sharedFileList;
    }

    public void setSharedFileList(ArrayList<String> sharedFileList) {
        this.sharedFileList = sharedFileList;
    }
}
