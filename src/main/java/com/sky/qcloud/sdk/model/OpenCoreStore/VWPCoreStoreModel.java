package com.sky.qcloud.sdk.model.OpenCoreStore;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * One entry of the SDK key-value store: a name and the data kept under it.
 */
public class VWPCoreStoreModel extends ResultModel {
    private String kMetaName;
    private String kMetaData;

    public String getkMetaName() {
        return kMetaName;
    }

    public void setkMetaName(String kMetaName) {
        this.kMetaName = kMetaName;
    }

    public String getkMetaData() {
        return kMetaData;
    }

    public void setkMetaData(String kMetaData) {
        this.kMetaData = kMetaData;
    }
}
