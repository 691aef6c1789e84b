/*
 * Runs firmware updates and firmware-info queries for a list of devices, reporting results to a
 * view. startUpate sends each device down one of two paths: devices that DeviceHelpUtil.isLOB
 * accepts go to the server API as a digest-signed request, and all others go to the camera SDK. On
 * the SDK path the update-info request must succeed first, and only then is the view told to start
 * updating and the update itself requested. Every subscription goes into one CompositeDisposable,
 * which unSubscribe clears. The online check writes status back into the shared model list,
 * redraws the view and fetches device info for statuses 1 and 2.
 */
package com.cynevan.toucan.Model;

import android.content.Context;
import android.util.Log;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.deviceStatus.VWPQueryOnlineStatusModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwUpdateModel;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.Presenter.DeviceUpdatePresenter;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DeviceUpdatePresenterImpl extends DeviceUpdatePresenter.Presenter {
    /**
     * Removed from the composite and set back to null by pauseRemoveCheckSetting.
     */
    private Disposable mCheckSettingDisposable;
    private Disposable mTimeoutDisposable;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Shared with the view: checkCameraOnline writes an updated model back into this list and
     * passes the whole list to updateUI.
     */
    private List<FwUpdateDataModel> fwUpdateDateModelList = new ArrayList<>();
    private static final String TAG = "<DeviceUpdatePresenterImpl> ";
    private Context mContext;

    public DeviceUpdatePresenterImpl(DeviceUpdatePresenter.View view, Context context) {
        super(view);
        mContext = context;
        // Created once per presenter; unSubscribe only clears it, so the same composite can take
        // new subscriptions afterwards.
        mCompositeDisposable = new CompositeDisposable();
    }

    /***
     * check device online
     */
    private void checkCameraOnline(FwUpdateDataModel fwUpdateDataModel) {
        VWPQueryOnlineStatusModel m = new VWPQueryOnlineStatusModel();
        m.setQid(fwUpdateDataModel.getqId());
        SkyQCloudSdk.Instance()
                .deviceIsOnLineEx(m, 0, (code, msg, model) -> {
                    // Wraps the SDK callback in an Observable so that the list change and the view
                    // refresh run on the Android main thread through observeOn.
                    mCompositeDisposable.add(Observable.create(emitter -> {
                        LogUtil.e(TAG + "SKY_SDK.deviceIsOnLineEx recv msg code: " + code + ",msg: " + msg);
                        emitter.onNext(model.getIsOnline());
                    }).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(onlineStatus -> {
                                // The Observable is untyped, so the emitted online flag arrives as
                                // Object and is cast back to int.
                                int isOnline = (int) onlineStatus;
                                LogUtil.e(TAG + "onlinestatus:" + isOnline + ",device name: " + fwUpdateDataModel.getDeviceName());
                                fwUpdateDataModel.setOnline(model.getIsOnline());
                                // The model must already be in the list: indexOf uses equals, and
                                // a result of -1 would make set throw IndexOutOfBoundsException.
                                this.fwUpdateDateModelList.set(
                                        this.fwUpdateDateModelList.indexOf(fwUpdateDataModel), fwUpdateDataModel);

                                if (getView() != null) {
                                    ((DeviceUpdatePresenter.View) getView()).updateUI(this.fwUpdateDateModelList);
                                }
                                // Device information is fetched only when the status is 1 or 2;
                                // any other value just refreshes the UI.
                                if (isOnline == 1 | isOnline == 2) {
                                    getCameraInfo(fwUpdateDataModel);
                                }
                            }).subscribe());

                });


    }

    private void keepActivity(FwUpdateDataModel fwUpdateDataModel) {
        // Ticks at once and then every second, calling getCameraInfo on each tick until the
        // composite is cleared.
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxUtil.applySchedulersRx2Io())
                .doOnNext(l -> {
                    getCameraInfo(fwUpdateDataModel);
                }).subscribe());
    }

    /***
     * get camera info
     */
    private void getCameraInfo(FwUpdateDataModel fwUpdateDataModel) {
        // Runs on Schedulers.single, so this call and remoteWakeUpDevice share one worker thread
        // and run one after another.
        mCompositeDisposable.add(Observable.create(emitter ->
                SkyQCloudSdk.Instance()
                        .getDeviceInformation(fwUpdateDataModel.getqId(),
                                (code, msg, model) -> {
                                    LogUtil.e(TAG + "SKY_SDK.getDeviceInformation recv msg code: " + code + ",msg: " + msg);
                                    emitter.onNext(model);
                                }))
                .subscribeOn(Schedulers.single())
                .subscribe()

        );
    }

    /***
     * ask the sky service to wake up a sleeping camera
     */
    private void remoteWakeUpDevice(FwUpdateDataModel fwUpdateDataModel) {
        // The wake-up result code is only logged: 0 counts as success, and any other code counts
        // as failure.
        mCompositeDisposable.add(Observable.create(emitter ->
                SkyQCloudSdk.Instance()
                        .remoteWakeUp(fwUpdateDataModel.getqId(),
                                ((code, msg, value) -> {
                                    LogUtil.e(TAG + "SKY_SDK.remoteWakeUp recv msg code: " + code + ",msg: " + msg);
                                    emitter.onNext(code);
                                }))
        )
                .subscribeOn(Schedulers.single())
                .doOnNext(wakeUpResult -> {
                    int code = (int) wakeUpResult;
                    if (code == 0) {
                        LogUtil.e(TAG + "remoteWakeUp success ... ...");
                    } else {
                        LogUtil.e(TAG + "remoteWakeUp fail ... ...");
                    }
                })
                .subscribe()
        );


    }

    private void requestCameraFWUpdateEx(String qid) {
        VWPModifyFwUpdateModel m = new VWPModifyFwUpdateModel();
        m.setQid(qid);
        // The SDK update request is sent when this Observable is subscribed; the callback only
        // logs the result code.
        mCompositeDisposable.add(Observable.create(emitter -> {
            SkyQCloudSdk.Instance()
                    .requestCameraFWUpdateEx(m, null, ((code, msg, model) -> {
                        LogUtil.e(TAG + "SKY_SDK.requestCameraFWUpdateEx recv msg code: " + code + ",msg: " + msg);

                    }));
        }).subscribe());

    }

    private void requestCameraIsFwUpdateInfoEx(String qid, String fwLatestVersion) {
        VWPModifyFwInfoModel m = new VWPModifyFwInfoModel();
        m.setQid(qid);
        m.setFwLatestVersion(fwLatestVersion);
        // Second step of the SDK path, which ends in requestCameraFWUpdateEx.
        mCompositeDisposable.add(Observable.create(emitter -> {
            SkyQCloudSdk.Instance()
                    .requestCameraIsFwUpdateInfoEx(m, null, (code, msg, model) -> {
                        LogUtil.e(TAG + "SKY_SDK.requestCameraIsFwUpdateInfoEx recv msg code: " + code + ",msg: " + msg);
                        // Code 0 alone is not enough to go on: if the view is detached, neither
                        // startUpdating nor the firmware update request happens.
                        if (code == 0 && getView() != null) {
                            ((DeviceUpdatePresenter.View) getView()).startUpdating();
                            requestCameraFWUpdateEx(qid);
                        }
                    });
        }).subscribe());

    }

    private void updateLightFw(String groupId, String fwLatestVersion) {
        try {
            // The JSON body carries the user, group and target version; LOBApi turns it into XML
            // with the update header before the digest call.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", ServerApi.userId);
            jsonObject.put("groupId", groupId);
            jsonObject.put("fwLatestVersion", fwLatestVersion);
            Log.d("update_Fw", jsonObject.toString());
            mCompositeDisposable.add(LOBApi.callToServer_WithDigest(ServerApi.updateFwSirius, LOBApi.json_convert_xmlchangeHeader(ServerApi.requestFwUpdate_header, jsonObject), mContext)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((result) -> {
                        //update for process ui
                        Serializer serializer = new Persister();
                        try {
                            // Parse failures are caught here, so they never reach the subscriber's
                            // error handler.
                            ResponseStatus responseStatus = serializer.read(ResponseStatus.class, (String) result);
                            Log.d("update_Fw", "deviceLink:" + responseStatus);
                            // Success is the string "0", compared with equals; any other status
                            // code is only logged.
                            if (responseStatus.getStatusCode().equals("0")) {
                                if (getView() != null) {
                                    ((DeviceUpdatePresenter.View) getView()).startUpdating();
                                }

                            } else {
                                LogUtil.e(TAG + "Update fail");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, (e) -> {
                        Log.d("@update_Fw", "error:" + e);
                    }));

        } catch (Exception e) {
        }


    }


    @Override
    public void checkUpdateConditions(List<FwUpdateDataModel> fwUpdateDataModels) {
    }

    @Override
    public void requestCameraFWInfoEx(String qid) {
        VWPModifyFwInfoModelEx info = new VWPModifyFwInfoModelEx();
        info.setQid(qid);
        // A non-zero code becomes onError with code and msg joined directly, so code 5 with msg
        // "busy" gives the message "5busy".
        mCompositeDisposable.add(Observable.create(emitter -> {
            SkyQCloudSdk.Instance()
                    .requestCameraFWInfoEx(info, null, (code, msg, model) -> {
                        LogUtil.e(TAG + "SKY_SDK.requestCameraFWInfoEx recv msg code: " + code + ",msg: " + msg);
                        if (code == 0) {
                            emitter.onNext(model);
                        } else {
                            emitter.onError(new Throwable(code + msg));
                        }
                    });
        }).compose(RxUtil.applySchedulersRx2Io())
                .doOnNext(model -> {
                    VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx = (VWPModifyFwInfoModelEx) model;
                    // On success the firmware info model is handed to the view's getSklSucc.
                    if (getView() != null) {
                        ((DeviceUpdatePresenter.View) getView()).getSklSucc(vwpModifyFwInfoModelEx);
                    }
                })
                .doOnError(e -> {
                    LogUtil.e("requestCameraFWInfoEx doOnError:" + e.getMessage());
                }).subscribe());
    }

    private Observable<VWPQueryOnlineStatusModel> checkCameraIsOnline(FwUpdateDataModel fwUpdateDataModel) {
        // Cold Observable: each subscription runs a new online query and emits one status model
        // for each SDK callback.
        return Observable.create(emitter -> {
            VWPQueryOnlineStatusModel m = new VWPQueryOnlineStatusModel();
            m.setQid(fwUpdateDataModel.getqId());
            SkyQCloudSdk.Instance()
                    .deviceIsOnLineEx(m, 0, (code, msg, model) -> {
                        emitter.onNext(model);
                        LogUtil.e(TAG + "SKY_SDK.deviceIsOnLineEx recv msg code: " + code + ",msg: " + msg);

                    });
        });
    }

    public void pauseRemoveCheckSetting() {
        // The null checks make this safe to call when no check is active and to call twice.
        if (mCompositeDisposable != null && mCheckSettingDisposable != null) {
            mCompositeDisposable.remove(mCheckSettingDisposable);
            mCheckSettingDisposable = null;
        }
    }

    @Override
    public void unSubscribe() {
        // clear disposes every subscription held so far, including timers from keepActivity and
        // pending SDK wrappers.
        mCompositeDisposable.clear();
    }

    @Override
    public void startUpate(List<FwUpdateDataModel> hasUpdate) {
        // hasUpdate must not be null, because its size is read before the loop.
        LogUtil.e(TAG + "startUpate,list size: " + hasUpdate.size());
        for (FwUpdateDataModel dataModel : hasUpdate) {
            // The path is chosen per device by model: the group-based server update or the
            // qId-based SDK update.
            if (DeviceHelpUtil.isLOB(dataModel.getDeviceModel())) {
                this.updateLightFw(dataModel.getGroupId(), dataModel.getFwLatestVersion());
            } else {
                LogUtil.e(TAG + "start update devie fw!!!");
                this.requestCameraIsFwUpdateInfoEx(dataModel.getqId(), dataModel.getFwLatestVersion());
            }
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
