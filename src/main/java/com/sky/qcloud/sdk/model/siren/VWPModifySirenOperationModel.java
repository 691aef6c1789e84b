/*
 * Mutable holder extending ResultModel for a device qid and an integer siren status. The setter
 * stores any int, so values other than 0 and 1 pass through unchecked.
 */
package com.sky.qcloud.sdk.model.siren;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Turns the siren of a device on (1) or off (0).
 */
public class VWPModifySirenOperationModel extends ResultModel {
    private String qid;
    private int sirenStatus;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getSirenStatus() {
        return sirenStatus;
    }

    public void setSirenStatus(int sirenStatus) {
        this.sirenStatus = sirenStatus;
    }
}
