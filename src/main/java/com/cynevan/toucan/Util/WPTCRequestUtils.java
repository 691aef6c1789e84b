/*
 * Wraps camera SDK calls (image rotation, pan-tilt direction, preset control and a snooze-status
 * listener) so each one reports back through a XinAnRequestCallBack. Every public method builds an
 * SDK model and creates an anonymous XiAnRequestFace. Its request override calls
 * SkyQCloudSdk.Instance() and pushes the SDK's status, message and model into the emitter as a
 * ResponseMode, and onAction starts it. Its onFinished override turns that ResponseMode into the
 * caller's callback. In the first three methods code 0 goes to reqestFinish and any other code
 * goes to reqestError with the code and message.
 */
package com.cynevan.toucan.Util;

import android.os.SystemClock;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelCtrlPtzModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelCtrlPtzPreSetModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;

import io.reactivex.ObservableEmitter;

public class WPTCRequestUtils {
    /***
     * 设置画面旋转
     */
    public static void setDeviceCameraRotation(int rotation, String qId, XinAnRequestCallBack responseCallback) {
        // rotation is translated by productVWPModifyCameraModel before the request: an input of 1
        // becomes camera rotation 0 and every other value becomes 1.
        VWPModifyCameraModel vModifyCameraModelRotation = productVWPModifyCameraModel(rotation,qId);

        new XiAnRequestFace<VWPModifyCameraModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<VWPModifyCameraModel>> emitter) {
                SkyQCloudSdk.Instance().setDeviceCameraRotation(vModifyCameraModelRotation,
                        0, new ResponseCallback<VWPModifyCameraModel>() {
                            @Override
                            public void responseStatus(int status, String message, VWPModifyCameraModel vWPModifyCameraModel) {
                                emitter.onNext(new ResponseMode<>(status, message, vWPModifyCameraModel));
                            }
                        });
            }

            @Override
            protected void onFinished(ResponseMode<VWPModifyCameraModel> mode) {
                //休眠2秒
                SystemClock.sleep(2000);

                // The SystemClock.sleep above blocks whichever thread runs onFinished, so the
                // caller's callback arrives no sooner than 2000 ms after the response, and that
                // thread can do nothing else meanwhile.
                if(mode.code == 0){
                    responseCallback.reqestFinish(mode);
                }else{
                    responseCallback.reqestError(mode.code,mode.msg);
                }
            }
        }.onAction();
    }

    /***
     * 方向控制指令
     */
    public static void controlDirection(int direction, String qId, XinAnRequestCallBack responseCallback) {
        // The direction value goes into the model unchanged and qId becomes the destination uid;
        // neither is range-checked here.
        OpenModelCtrlPtzModel ctrlPtzModel = new OpenModelCtrlPtzModel();
        ctrlPtzModel.setDirection(direction);
        ctrlPtzModel.setkDstUid(qId);
        new XiAnRequestFace<OpenModelCtrlPtzModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<OpenModelCtrlPtzModel>> emitter) {
                SkyQCloudSdk.Instance().ctrlPtz(ctrlPtzModel, 0, new ResponseCallback<OpenModelCtrlPtzModel>() {
                    @Override
                    public void responseStatus(int status, String message, OpenModelCtrlPtzModel aOpenModelCtrlPtzModel) {
                        emitter.onNext(new ResponseMode<>(status, message, aOpenModelCtrlPtzModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode<OpenModelCtrlPtzModel> mode) {
                if(mode.code == 0){
                    responseCallback.reqestFinish(mode);
                }else {
                    responseCallback.reqestError(mode.code,mode.msg);
                }
            }
        }.onAction();
    }

    /***
     * 预设点控制
     */
    public static void setOpenModelCtrlPtzPreSetModel(int preSetIndex,int preSetAction, String qid,XinAnRequestCallBack responseCallback) {
        OpenModelCtrlPtzPreSetModel ctrlPtzModel = productOpenModelCtrlPtzPreSetModel(preSetIndex,preSetAction, qid);

        new XiAnRequestFace<OpenModelCtrlPtzPreSetModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<OpenModelCtrlPtzPreSetModel>> emitter) {
                SkyQCloudSdk.Instance().ctrlPtzPreSet(ctrlPtzModel, 0, new ResponseCallback<OpenModelCtrlPtzPreSetModel>() {
                    @Override
                    public void responseStatus(int code, String message, OpenModelCtrlPtzPreSetModel aOpenModelCtrlPtzModel) {
                        // Reads the preset index and value from the model the SDK returns before
                        // forwarding it, so this callback relies on that model being non-null.
                        LogUtil.e("设置旋转 preIndex=" + aOpenModelCtrlPtzModel.getPreSetIndex() + " preValue="
                                + aOpenModelCtrlPtzModel.getPreSetValue() + "  code:" + code);
                        emitter.onNext(new ResponseMode<>(code, message, aOpenModelCtrlPtzModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode<OpenModelCtrlPtzPreSetModel> mode) {
                if(mode.code == 0){
                    responseCallback.reqestFinish(mode);
                }else {
                    responseCallback.reqestError(mode.code,mode.msg);
                }
            }
        }.onAction();
    }


    /**
     * Builds the preset request: qId becomes the destination uid, and index and action are copied
     * without validation.
     */
    private static OpenModelCtrlPtzPreSetModel productOpenModelCtrlPtzPreSetModel(int preSetIndex, int preSetAction, String qId) {
        OpenModelCtrlPtzPreSetModel model = new OpenModelCtrlPtzPreSetModel();
        model.setkDstUid(qId);
        model.setPreSetIndex(preSetIndex);//预设点索引
        model.setPreSetAction(preSetAction);
        return model;
    }

    /**
     * Maps rotation onto the SDK's two-valued camera rotation: only an input of 1 yields 0, while
     * 0, 2, -1 or any other value yields 1.
     */
    private static VWPModifyCameraModel productVWPModifyCameraModel(int rotation,String qId) {
        VWPModifyCameraModel model = new VWPModifyCameraModel();
        model.setQid(qId);
        model.setCameraModifyOfType(1);//Rotation type=1
        if(rotation==1){
            model.setCameraRotation(0);
        }else {
            model.setCameraRotation(1);
        }

        return model;
    }


    /**
     * Registers for snooze status updates with a fresh OpenModelSnoozeStatusModel; no device id or
     * other field is set on it before the call.
     */
    public static void setSnoozeStatusListener(XinAnRequestCallBack responseCallback) {
        OpenModelSnoozeStatusModel snoozeStatusModel = new OpenModelSnoozeStatusModel();
        new XiAnRequestFace<OpenModelSnoozeStatusModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<OpenModelSnoozeStatusModel>> emitter) {
                SkyQCloudSdk.Instance().setSnoozeStatusListener(snoozeStatusModel, new ResponseCallback<OpenModelSnoozeStatusModel>() {
                    @Override
                    public void responseStatus(int code, String message, OpenModelSnoozeStatusModel model1) {
                        LogUtil.e("setSnoozeStatusListener code:"+code);
                        emitter.onNext(new ResponseMode<>(code, message, model1));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode<OpenModelSnoozeStatusModel> mode) {
                // Unlike the other methods, every code including errors is delivered to
                // reqestFinish, so the callback must check mode.code itself.
                responseCallback.reqestFinish(mode);
            }
        }.onAction();
    }
}
