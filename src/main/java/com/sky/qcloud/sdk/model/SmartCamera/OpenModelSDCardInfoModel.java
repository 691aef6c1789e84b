package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * SD card of a device: its status and its total and free size in bytes.
 */
public class OpenModelSDCardInfoModel extends ResultModel {
    private int sdcardStatus;
    private long totalBytes;
    private long freeBytes;

    public int getSdcardStatus() {
        return sdcardStatus;
    }

    public void setSdcardStatus(int sdcardStatus) {
        this.sdcardStatus = sdcardStatus;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getFreeBytes() {
        return freeBytes;
    }

    public void setFreeBytes(long freeBytes) {
        this.freeBytes = freeBytes;
    }
}
