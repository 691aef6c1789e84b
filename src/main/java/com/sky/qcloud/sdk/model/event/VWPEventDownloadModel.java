/*
 * Mutable holder extending ResultModel that pairs a source URL and a target path with an integer
 * progress value. Its setters store values unchecked, and its getters return them unchanged.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Downloads an event video to a file; downloadProcess is the progress reported meanwhile.
 */
public class VWPEventDownloadModel extends ResultModel {
    private String downloadUrl;
    private String filePath;
    /**
     * Starts at 0 and changes only through setDownloadProcess, which accepts any int, including
     * negative values or values above 100.
     */
    private int downloadProcess;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownloadProcess() {
        return downloadProcess;
    }

    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }
}
