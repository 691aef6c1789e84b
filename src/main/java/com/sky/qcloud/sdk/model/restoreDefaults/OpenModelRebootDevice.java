/*
 * Carries a single integer reboot flag alongside whatever ResultModel holds, with a plain getter
 * and setter.
 */
package com.sky.qcloud.sdk.model.restoreDefaults;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelRebootDevice extends ResultModel {
    private int isReboot ;

    public int getIsReboot() {
        return isReboot;
    }

    public void setIsReboot(int isReboot) {
        this.isReboot = isReboot;
    }
}
