package com.cynevan.toucan.videoplayer.event.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A downloaded event file kept by DBController. id 0 means not stored yet; DBController gives it
 * the next free id. eventId and eventGroupId are the cloud's ids, eventCreateDate is in
 * milliseconds, and the file is filePath + "/" + fileTitle.
 */
public class EventEntity extends RealmObject {

    @PrimaryKey
    private int id;
    private String eventId;
    private String eventGroupId;
    private long eventCreateDate;
    private String filePath;
    private String fileTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileTitle() {
        return fileTitle;
    }
}
