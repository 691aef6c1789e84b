/*
 * Represents one device event and extends the SDK's VWPDeviceEventModel while implementing
 * Serializable. The overridden accessors read and write fields declared here, so code that works
 * through the model type sees these values. The file title, database key, file path, downloaded
 * flag and owner id exist only in this subclass. Instances come from the no-argument constructor
 * plus setters, or from the sixteen-argument constructor, which fills every field declared here
 * except ownerId.
 */
package com.cynevan.toucan.Beans;

import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;

import java.io.Serializable;

public class EventViewBean extends VWPDeviceEventModel implements Serializable {

    /**
     * Backs getGroupId and setGroupId, despite the different capitalisation.
     */
    private String groupid;

    /**
     * Backs getDeviceIqId and setDeviceIqId.
     */
    private String qid;

    private String eventId;

    private String deviceModel;

    private String cameraName;



    private boolean isDownloaded;

    private String pictureUrl;

    private String id;


    private String fileTitle;

    private String dbKey;

    private String filePath;
    private int bookMark;
    /**
     * Backs getDateTime and setDateTime, despite the field's spelling.
     */
    private String dataTime;
    /**
     * Starts at a fixed ISO-8601 timestamp with a +08:00 offset instead of null, so reading it
     * before any set still gives a parseable value.
     */
    private String  IsoDateTime="1976-01-01T00:00:00+08:00";

    private int groupEventDuration;
    private int eventDuration;
    private String ownerId;

    /**
     * Other fields stay null or 0, except IsoDateTime, which keeps its initial value.
     */
    public EventViewBean() {
        isDownloaded = false;
    }

    /**
     * Parameters follow neither the field order nor the accessor names. dataTime is the plain
     * date-time and isoDateTime the ISO one, qid is the device id returned by getDeviceIqId, and
     * groupid feeds getGroupId. ownerId must be set afterwards with setOwnerId.
     */
    public EventViewBean(boolean isDownloaded, String pictureUrl, String id, String fileTitle, String dbKey, String filePath, String cameraName, String deviceModel, int bookMark, String dataTime, String isoDateTime, String eventId, String qid, String groupid, int groupEventDuration, int eventDuration) {
        this.isDownloaded = isDownloaded;
        this.pictureUrl = pictureUrl;
        this.id = id;
        this.fileTitle = fileTitle;
        this.dbKey = dbKey;
        this.filePath = filePath;
        this.cameraName = cameraName;
        this.deviceModel = deviceModel;
        this.bookMark = bookMark;
        this.dataTime = dataTime;
        this.IsoDateTime = isoDateTime;
        this.eventId = eventId;
        this.qid = qid;
        this.groupid = groupid;
        this.groupEventDuration = groupEventDuration;
        this.eventDuration = eventDuration;
    }

    /**
     * From here the overrides of the SDK model's accessors each map to a field of this class
     * rather than to the superclass's state.
     */
    @Override
    public String getGroupId() {
        return groupid;
    }

    @Override
    public void setGroupId(String groupId) {
        groupid = groupId;
    }

    @Override
    public String getDeviceIqId() {
        return qid;
    }

    @Override
    public void setDeviceIqId(String deviceIqId) {
        qid = deviceIqId;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String getDeviceModel() {
        return deviceModel;
    }

    @Override
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String getCameraName() {
        return cameraName;
    }

    @Override
    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    @Override
    public String getIsoDateTime() {
        return IsoDateTime;
    }

    @Override
    public void setIsoDateTime(String IsoDateTime) {
        this.IsoDateTime = IsoDateTime;
    }

    @Override
    public String getDateTime() {
        return dataTime;
    }

    @Override
    public void setDateTime(String dateTime) {
        this.dataTime = dateTime;
    }

    @Override
    public int getBookMark() {
        return bookMark;
    }

    @Override
    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
    }

    @Override
    public int getEventDuration() {
        return eventDuration;
    }

    @Override
    public int getGroupEventDuration() {
        return groupEventDuration;
    }

    @Override
    public void setGroupEventDuration(int groupEventDuration) {
        this.groupEventDuration = groupEventDuration;
    }

    @Override
    public void setEventDuration(int eventDuration) {
        this.eventDuration = eventDuration;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getDbKey() {
        return dbKey;
    }

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * ownerId is set only through this setter, since neither constructor assigns it.
     */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
