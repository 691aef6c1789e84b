/*
 * Holds one row of the events table as public mutable fields, one per column. Its defaults give a
 * fresh entity an id and non-null strings, except timeMonthDay. The DAO readers use the
 * no-argument constructor and then overwrite every field; the full constructor takes the id as
 * decimal text.
 */
package com.cynevan.toucan.room;

public class EventViewEntity {

    /**
     * Defaults to the current time in milliseconds, so two entities created in the same
     * millisecond share an id, and delete or update, which match on id, would reach the same row.
     */
    public Long id = System.currentTimeMillis();

    public boolean isDownloaded = false;

    public String pictureUrl = "";

    public String fileTitle = "";

    public String dbKey = "";

    public String filePath = "";

    public String cameraName = "";

    public String deviceModel = "";

    public int bookMark = 0;

    public String dataTime = "";

    /**
     * Defaults to a fixed ISO-8601 string with a time-zone offset, not to an empty string like the
     * other text fields.
     */
    public String IsoDateTime = "1976-01-01T00:00:00+08:00";

    public String eventId = "";

    public String qid = "";

    public String groupid = "";

    public int groupEventDuration = 0;

    public int eventDuration = 0;

    /**
     * Has no initializer, so it starts null and is stored as NULL unless set.
     */
    public String timeMonthDay;

    public EventViewEntity() {
    }

    /**
     * Long.parseLong turns the id text into a number, so "42" gives 42L; null or non-numeric text
     * throws NumberFormatException before any argument is stored.
     */
    public EventViewEntity(String id, boolean isDownloaded, String pictureUrl, String fileTitle, String dbKey, String filePath, String cameraName, String deviceModel, int bookMark, String dataTime, String isoDateTime, String eventId, String qid, String groupid, int groupEventDuration, int eventDuration, String timeMonthDay) {
        this.id = Long.parseLong(id);
        this.isDownloaded = isDownloaded;
        this.pictureUrl = pictureUrl;
        this.fileTitle = fileTitle;
        this.dbKey = dbKey;
        this.filePath = filePath;
        this.cameraName = cameraName;
        this.deviceModel = deviceModel;
        this.bookMark = bookMark;
        this.dataTime = dataTime;
        IsoDateTime = isoDateTime;
        this.eventId = eventId;
        this.qid = qid;
        this.groupid = groupid;
        this.groupEventDuration = groupEventDuration;
        this.eventDuration = eventDuration;
        this.timeMonthDay = timeMonthDay;
    }

    @Override
    public String toString() {
        return "EventViewEntity{" +
                "id='" + id + '\'' +
                ", isDownloaded=" + isDownloaded +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", fileTitle='" + fileTitle + '\'' +
                ", dbKey='" + dbKey + '\'' +
                ", filePath='" + filePath + '\'' +
                ", cameraName='" + cameraName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", bookMark=" + bookMark +
                ", dataTime='" + dataTime + '\'' +
                ", IsoDateTime='" + IsoDateTime + '\'' +
                ", eventId='" + eventId + '\'' +
                ", qid='" + qid + '\'' +
                ", groupid='" + groupid + '\'' +
                ", groupEventDuration=" + groupEventDuration +
                ", eventDuration=" + eventDuration +
                ", timeMonthDay='" + timeMonthDay + '\'' +
                '}';
    }
}
