/*
 * Carries a single int security enable value on top of ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelSecurityModel extends ResultModel {
    private int securityEnable;
    /**
     * The value starts at -1 instead of 0, so a value that was never set is distinguishable from
     * 0.
     */
    public OpenModelSecurityModel(){
        super();
        securityEnable = -1;
    }

    public int getSecurityEnable() {
        return securityEnable;
    }

    public void setSecurityEnable(int securityEnable) {
        this.securityEnable = securityEnable;
    }
}
