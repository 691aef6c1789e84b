/*
 * A plain holder whose four fields are strings, all null until set.
 */
package com.cynevan.toucan.Beans;

/**
 * A downloaded event video on the phone.
 */
public class VideoViewBean {
    private String eventId;
    private String date;
    private String fileName;
    /**
     * Nothing here checks that this path exists, or that it ends in fileName.
     */
    private String filePath;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
