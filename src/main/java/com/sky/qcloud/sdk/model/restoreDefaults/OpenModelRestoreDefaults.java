/*
 * Holder extending ResultModel whose only constructor takes the target device and the restore
 * flag, so every instance is built with both given.
 */
package com.sky.qcloud.sdk.model.restoreDefaults;

import com.sky.qcloud.sdk.model.ResultModel;

/**
 * Asks a device to restore its factory settings.
 */
public class OpenModelRestoreDefaults extends ResultModel {
    private int isRestoreDefaults;

    public OpenModelRestoreDefaults(String kDstUid, int isRestoreDefaults) {
        // Stores the target id through the setter inherited from ResultModel, since this class has
        // no field of its own for it.
        setkDstUid(kDstUid);
        this.isRestoreDefaults = isRestoreDefaults;
    }

    public int getIsRestoreDefaults() {
        return isRestoreDefaults;
    }

    public void setIsRestoreDefaults(int isRestoreDefaults) {
        this.isRestoreDefaults = isRestoreDefaults;
    }
}
