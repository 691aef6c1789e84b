/*
 * Holds a preset index, a preset action and a preset value string on top of ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelCtrlPtzPreSetModel extends ResultModel {

    private int preSetIndex;
    private int preSetAction;
    private String preSetValue;
    /**
     * The index and the action start at -1, so an unset object can be told apart from index 0 or
     * action 0. The value string stays null until setPreSetValue is called.
     */
    public OpenModelCtrlPtzPreSetModel(){
        super();
        preSetIndex = -1;
        preSetAction = -1;
    }

    public int getPreSetIndex() {
        return preSetIndex;
    }

    public void setPreSetIndex(int preSetIndex) {
        this.preSetIndex = preSetIndex;
    }

    public int getPreSetAction() {
        return preSetAction;
    }

    public void setPreSetAction(int preSetAction) {
        this.preSetAction = preSetAction;
    }

    public String getPreSetValue() {
        return preSetValue;
    }

    public void setPreSetValue(String preSetValue) {
        this.preSetValue = preSetValue;
    }
}
