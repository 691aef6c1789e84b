/*
 * Holds one device event record as seventeen plain fields, each with a direct getter and setter
 * and no checks. The group fields (groupId, groupIndex, groupEventDuration) sit beside the
 * single-event fields in the same object. Times come as both dateTime and isoDateTime strings, and
 * nothing here converts one into the other.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One event of a device, or the first event of an event group. As a request, durationTime sets
 * how long the device records an event.
 */
public class VWPDeviceEventModel extends ResultModel {
    /**
     * id and eventId are two separate strings, and nothing here keeps them equal.
     */
    private String id;
    private String eventId;
    private String groupId;
    /**
     * groupIndex is an int that reads 0 until set, so an unset index cannot be told apart from
     * index 0.
     */
    private int groupIndex;
    /**
     * The field and its accessors are spelled deviceIqId, unlike the qid names used in the other
     * models.
     */
    private String deviceIqId;
    private String deviceModel;
    private String cameraName;
    private String dateTime;
    private String isoDateTime;
    private String eventDes;
    private int eventState;
    /**
     * bookMark and eventState are plain ints that read 0 until set, and nothing here limits their
     * values.
     */
    private int bookMark;
    /**
     * eventDuration, groupEventDuration and durationTime are three separate ints with no unit
     * fixed here, and none is derived from another.
     */
    private int eventDuration;
    private int groupEventDuration;
    private int durationTime;
    /**
     * The picture and video URLs are stored as text without parsing and stay null until set.
     */
    private String pictureUrl;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getDeviceIqId() {
        return deviceIqId;
    }

    public void setDeviceIqId(String deviceIqId) {
        this.deviceIqId = deviceIqId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsoDateTime() {
        return isoDateTime;
    }

    public void setIsoDateTime(String isoDateTime) {
        this.isoDateTime = isoDateTime;
    }

    public String getEventDes() {
        return eventDes;
    }

    public void setEventDes(String eventDes) {
        this.eventDes = eventDes;
    }

    public int getEventState() {
        return eventState;
    }

    public void setEventState(int eventState) {
        this.eventState = eventState;
    }

    public int getBookMark() {
        return bookMark;
    }

    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
    }

    public int getEventDuration() {
        return eventDuration;
    }

    public void setEventDuration(int eventDuration) {
        this.eventDuration = eventDuration;
    }

    public int getGroupEventDuration() {
        return groupEventDuration;
    }

    public void setGroupEventDuration(int groupEventDuration) {
        this.groupEventDuration = groupEventDuration;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
