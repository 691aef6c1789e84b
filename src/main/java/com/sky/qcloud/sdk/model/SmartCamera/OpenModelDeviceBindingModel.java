/*
 * Holds the result of a binding: an int code, an info string and a user id, on top of ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelDeviceBindingModel extends ResultModel {

    /**
     * There is no constructor, so the code reads 0 and both strings read null until they are set.
     */
    private int bindingCode;
    private String bindingInfo;
    private String bindingUserId;

    public String getBindingUserId() {
        return bindingUserId;
    }

    public void setBindingUserId(String bindingUserId) {
        this.bindingUserId = bindingUserId;
    }

    public String getBindingInfo() {
        return bindingInfo;
    }

    public void setBindingInfo(String bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public int getBindingCode() {
        return bindingCode;
    }

    public void setBindingCode(int bindingCode) {
        this.bindingCode = bindingCode;
    }
}
