/*
 * Carries one device's auto-greeting settings plus two lists of greeting entries, as a bean
 * extending ResultModel with one getter and setter pair per field. The two int flags start at -1
 * instead of Java's default 0, so a never-set flag can be told apart from an explicit 0. The list
 * getters return the stored list itself, so changes a caller makes to that list show up in this
 * object.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

public class CloudAutoGreeting extends ResultModel {
    private String qid ;
    /**
     * Starts at -1, not 0; a getter that returns -1 means no setter has run, unless a caller
     * stored -1 itself.
     */
    private int autoGreetingEnable = -1;
    /**
     * Same -1 default as autoGreetingEnable but a separate field; setting one never changes the
     * other.
     */
    private int autoGreetingAlwaysOn = -1;
    private String autoGreetingId ;
    /**
     * The repeat value and the start and end times are kept as raw strings; no format is checked
     * or parsed here, so whatever text is set comes back unchanged.
     */
    private String autoGreetingRepeat ;
    private String autoGreetingStartTime;
    private String autoGreetingEndTime;
    private String holidayGreetingId ;
    private String customGreetingId ;

    /**
     * Null until set; the setter keeps the caller's list reference rather than copying it, and the
     * holiday list below works the same way.
     */
    private ArrayList<CloudGreetingInfo> normalGreetingList;
    private ArrayList<CloudHolidayGreetingItemModel> holidayGreetingList;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getAutoGreetingEnable() {
        return autoGreetingEnable;
    }

    public void setAutoGreetingEnable(int autoGreetingEnable) {
        this.autoGreetingEnable = autoGreetingEnable;
    }

    public int getAutoGreetingAlwaysOn() {
        return autoGreetingAlwaysOn;
    }

    public void setAutoGreetingAlwaysOn(int autoGreetingAlwaysOn) {
        this.autoGreetingAlwaysOn = autoGreetingAlwaysOn;
    }

    public String getAutoGreetingId() {
        return autoGreetingId;
    }

    public void setAutoGreetingId(String autoGreetingId) {
        this.autoGreetingId = autoGreetingId;
    }

    public String getAutoGreetingRepeat() {
        return autoGreetingRepeat;
    }

    public void setAutoGreetingRepeat(String autoGreetingRepeat) {
        this.autoGreetingRepeat = autoGreetingRepeat;
    }

    public String getAutoGreetingStartTime() {
        return autoGreetingStartTime;
    }

    public void setAutoGreetingStartTime(String autoGreetingStartTime) {
        this.autoGreetingStartTime = autoGreetingStartTime;
    }

    public String getAutoGreetingEndTime() {
        return autoGreetingEndTime;
    }

    public void setAutoGreetingEndTime(String autoGreetingEndTime) {
        this.autoGreetingEndTime = autoGreetingEndTime;
    }

    public String getHolidayGreetingId() {
        return holidayGreetingId;
    }

    public void setHolidayGreetingId(String holidayGreetingId) {
        this.holidayGreetingId = holidayGreetingId;
    }

    public String getCustomGreetingId() {
        return customGreetingId;
    }

    public void setCustomGreetingId(String customGreetingId) {
        this.customGreetingId = customGreetingId;
    }

    public ArrayList<CloudGreetingInfo> getNormalGreetingList() {
        return normalGreetingList;
    }

    public void setNormalGreetingList(ArrayList<CloudGreetingInfo> normalGreetingList) {
        this.normalGreetingList = normalGreetingList;
    }

    public ArrayList<CloudHolidayGreetingItemModel> getHolidayGreetingList() {
        return holidayGreetingList;
    }

    public void setHolidayGreetingList(ArrayList<CloudHolidayGreetingItemModel> holidayGreetingList) {
        this.holidayGreetingList = holidayGreetingList;
    }
}
