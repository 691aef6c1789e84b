/*
 * Holds a qid, a greetingId and a list of prerecorded greeting entries as a bean over ResultModel.
 * Nothing here checks that greetingId matches an entry in the list, and the list is stored and
 * returned by reference, null until set.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

public class CloudPreRecordingGreeting extends ResultModel {
    private String qid;
    private String greetingId;
    private ArrayList<CloudGreetingInfo> preRecordingGreetingList;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getGreetingId() {
        return greetingId;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }

    public ArrayList<CloudGreetingInfo> getPreRecordingGreetingList() {
        return preRecordingGreetingList;
    }

    public void setPreRecordingGreetingList(ArrayList<CloudGreetingInfo> preRecordingGreetingList) {
        this.preRecordingGreetingList = preRecordingGreetingList;
    }
}
