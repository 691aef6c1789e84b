/*
 * Drives the settings screen for one camera device. Each public method wraps one callback-style
 * cloud SDK call in an RxJava Observable, runs it on the io scheduler, moves back to the Android
 * main thread, and passes success (code 0) or failure to the attached view. Every subscription
 * goes into one shared CompositeDisposable, so unSubscribe cancels all pending requests together.
 * The Device given at construction supplies the qid for every request except setMotionMode, which
 * takes its own. The three "check online before" methods share the private checkDeviceOnline
 * stream; getDeviceInformation also starts the do-not-disturb query, and modifyLEDStatus re-reads
 * the LED state after any outcome.
 */
package com.cynevan.toucan.Model;

import android.util.Log;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioGreeting;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelLEDStatusModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSecurityModel;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.deviceStatus.VWPQueryOnlineStatusModel;
import com.sky.qcloud.sdk.model.fw.FwInfo;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.motion.OpenModelMotion;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRestoreDefaults;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.DeviceSettingsPresenter;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for one Device; every request result is reported back through getView(), which is
 * null-checked each time before use.
 */
public class DeviceSettingsPresenterImpl extends DeviceSettingsPresenter.Presenter {

    /**
     * Prefix added to every LogUtil message in this class, so its SDK logs can be filtered
     * together.
     */
    private static final String TAG = "<DeviceSettingsPresenterImpl> "; //输出日志TAG

    /**
     * Supplies the qid sent with nearly every request; it is read again on each call, not cached.
     */
    private Device              mDevice; //设备对象
    private Disposable         mCheckSettingDisposable; //检测配置控制器

    /**
     * Holds the Disposable of every request started here; it is created once in the constructor
     * and only emptied by unSubscribe.
     */
    private CompositeDisposable   mCompositeDisposable; //发布订阅模式

    private FwInfo mFwInfo; //fw版本信息

    /**
     * The view goes to the base presenter; device is dereferenced by every request except
     * setMotionMode, so it must not be null.
     */
    public DeviceSettingsPresenterImpl(DeviceSettingsPresenter.View view, Device device) {
        super(view);
        this.mDevice = device;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * 检测设备是否在线
     *
     * @return 是否在线
     */
    private Observable<Boolean> checkDeviceOnline() {
        // Emits the raw online status from the SDK callback; no scheduler is applied here, so each
        // caller picks its own threads before subscribing.
        return Observable.<Integer>create(emitter -> {
            final VWPQueryOnlineStatusModel mode = new VWPQueryOnlineStatusModel();
            mode.setQid(mDevice.getqId());
            SkyQCloudSdk.Instance().deviceIsOnLineEx(mode, 0, (code, msg, aVWPQueryOnlineStatusModel) -> {
                LogUtil.e(TAG + "SKY_SDK.deviceIsOnLineEx recv msg code: " + code + ",msg: " + msg);
                // The SDK code is only logged; the status is taken from the returned model
                // whatever the code is, so the model must be present.
                emitter.onNext(aVWPQueryOnlineStatusModel.getIsOnline());
            });
        }).map(aInteger -> aInteger == 1 || aInteger == 2);
    }

    @Override
    public void deviceOnLine() {
        final VWPQueryOnlineStatusModel mode = new VWPQueryOnlineStatusModel();
        mode.setQid(mDevice.getqId());
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> SkyQCloudSdk.Instance().deviceIsOnLineEx(mode, 0, (code, msg, aVWPQueryOnlineStatusModel) -> e.onNext(new ResponseMode<>(code, msg, aVWPQueryOnlineStatusModel))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    // A non-zero code produces no view callback at all, so the view keeps whatever
                    // online state it last showed.
                    if (aResponseMode.code == 0) {
                        if (getView() != null) {
                            int status = ((VWPQueryOnlineStatusModel) aResponseMode.mode).getIsOnline();
                            // Same rule as checkDeviceOnline: status 1 or 2 means online, so a
                            // status of 0 or 3 reaches deviceIsOffline.
                            if (status == 1 || status == 2) {
                                getView().deviceIsOnline();
                            } else {
                                getView().deviceIsOffline();
                            }
                        }
                    }
                })
                .doOnError(e -> {

                })
                .subscribe());
    }

    @Override
    public void getDeviceInformation() {
        // Fetches device details for the stored qid; the result arrives on the main thread through
        // getDeviceInfoSuccess or getDeviceInfoFailure.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e ->
                SkyQCloudSdk.Instance().getDeviceInformation(mDevice.getqId(), (code, msg, aDeviceInfo) -> {
                    LogUtil.e(TAG + "SKY_SDK.getDeviceInformation recv msg code: " + code + ",msg: " + msg);
                    e.onNext(new ResponseMode<>(code, msg, aDeviceInfo));
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    if (aResponseMode.code == 0) {
                        if (getView() != null) {
                            // mode holds the DeviceInfo passed to the SDK callback, so the cast
                            // matches the request made above.
                            getView().getDeviceInfoSuccess((DeviceInfo) aResponseMode.mode);
                        }
                    } else {
                        if (getView() != null)
                            getView().getDeviceInfoFailure(aResponseMode.code + ":" + aResponseMode.msg);
                    }
                })
                .doOnError(e -> {
                    if (getView() != null) {
                        getView().getDeviceInfoFailure(e.getMessage());
                    }
                }).subscribe()
        );
        // Starts the do-not-disturb query right after subscribing, without waiting, so the two
        // results can reach the view in either order.
        requestQueryDisturbSchedule();
    }

    /**
     * 获取设备固件信息
     */
    @Override
    public void getDeviceFwInformation() {
        // The request model is built on the calling thread before the Observable exists, and only
        // its qid is set.
        VWPModifyFwInfoModelEx model = new VWPModifyFwInfoModelEx();
        model.setQid(mDevice.getqId());
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            SkyQCloudSdk.Instance().requestCameraFWInfoEx(model, null, (code, msg, aVWPModifyFwInfoModelEx) -> {
                LogUtil.e(TAG + "SKY_SDK.requestCameraFWInfoEx recv msg code: " + code + ",msg: " + msg);
                e.onNext(new ResponseMode<>(code, msg, aVWPModifyFwInfoModelEx));
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    if (aResponseMode.code == 0) {//成功
                        if (getView() != null) {
                            // On code 0 the whole firmware model is handed to the view rather than
                            // single fields.
                            getView().getFwInfoExSuccess((VWPModifyFwInfoModelEx) aResponseMode.mode);
                        }
                    } else {//失败
                        if (getView() != null) {
                            getView().getFwInfoExFailure(aResponseMode.code + ":" + aResponseMode.msg);
                        }
                    }
                })
                .doOnError(e -> {
                    if (getView() != null) {
                        getView().getFwInfoExFailure(e.getMessage());
                    }
                }).subscribe()
        );
    }

    /**
     * 获取摄像头设置情况
     */
    public void getCameraSetting() {
        // Reads the camera's settings model; failure passes code and msg as separate arguments,
        // unlike the "code:msg" string other methods build.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            VMQuerySettingInfoModel aModel = new VMQuerySettingInfoModel();
            aModel.setQid(mDevice.getqId());
            SkyQCloudSdk.Instance().getIPCSetting(aModel, 0, (code, msg, aVMQuerySettingInfoModel) ->
                    e.onNext(new ResponseMode<>(code, msg, aVMQuerySettingInfoModel)));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    if (aResponseMode.code == 0) {
                        if (getView() != null)
                            getView().getIPCSettingInfoSuccess((VMQuerySettingInfoModel) aResponseMode.mode);
                    } else {
                        // Failure here is reported only for non-zero codes; an error in the stream
                        // reaches no view callback.
                        if (getView() != null)
                            getView().getIPCSettingInfoFail(aResponseMode.code, aResponseMode.msg);
                    }
                }).doOnError(e -> {

                }).subscribe());
    }

    /**
     * 读取自动欢迎语配置
     */
    public void getAutoGreetingSetting() {
        // Reads the automatic greeting configuration for the stored qid and passes the full
        // greeting model to the view on success.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            OpenModelAudioGreeting model = new OpenModelAudioGreeting();
            model.setQid(mDevice.getqId());
            SkyQCloudSdk.Instance().queryAudioGreetingInfo(model, 0, (code, msg, aOpenModelAudioGreeting) -> {
                LogUtil.e(TAG + "SKY_SDK.queryAudioGreetingInfo recv msg code: " + code + ",msg: " + msg);
                e.onNext(new ResponseMode<>(code, msg, aOpenModelAudioGreeting));
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    if (aResponseMode.code == 0) {
                        if (getView() != null) {
                            getView().getAutoGreetingSettingSuccess((OpenModelAudioGreeting) aResponseMode.mode);
                        }
                    } else {
                        if (getView() != null) {
                            // Errors from the stream below use the throwable's message instead of
                            // the "code:msg" form used here.
                            getView().getAutoGreetingSettingFailure(aResponseMode.code + ":" + aResponseMode.msg);
                        }
                    }
                })
                .doOnError(throwable -> {
                    if (getView() != null) {
                        getView().getAutoGreetingSettingFailure(throwable.getMessage());
                    }
                }).subscribe());
    }


    /**
     * 拉取设备免打扰时间设置
     */
    public void requestQueryDisturbSchedule() {
        // Public as well as called from getDeviceInformation, so the schedule can be refreshed on
        // its own.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            CloudDisturbScheduleInfo model = new CloudDisturbScheduleInfo();
            model.setQid(mDevice.getqId());
            SkyQCloudSdk.Instance().requestQueryDisturbSchedule(model, 0, (code, msg, aCloudDisturbScheduleInfo) -> {
                LogUtil.e(TAG + "SKY_SDK.requestQueryDisturbSchedule recv msg code: " + code + ",msg: " + msg);
                e.onNext(new ResponseMode<>(code, msg, aCloudDisturbScheduleInfo));
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    if (aResponseMode.code == 0) {
                        if (getView() != null) {
                            // mode is the CloudDisturbScheduleInfo returned by the SDK, so the
                            // cast matches the request type.
                            getView().getDisturbScheduleInfoSuccess((CloudDisturbScheduleInfo) aResponseMode.mode);
                        }
                    } else {
                        if (getView() != null) {
                            getView().getDisturbScheduleInfoFailure(aResponseMode.code + ":" + aResponseMode.msg);
                        }
                    }
                })
                .doOnError(throwable -> {
                    if (getView() != null) {
                        getView().getDisturbScheduleInfoFailure(throwable.getMessage());
                    }
                }).subscribe());
    }

    /**
     * 获取监听设备是否在线
     */
    @Override
    public void checkDeviceOnlineBeforeSetDeviceName() {
        // Runs the shared online check before the view may rename the device.
        mCompositeDisposable.add(checkDeviceOnline()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    // When online, deviceIsOnline is called before deviceIsOnlineAndSetDeviceName;
                    // when offline only deviceIsOffline runs and the rename step never starts.
                    if (aBoolean) {
                        if (getView() != null) {
                            getView().deviceIsOnline(); //设备在线
                            getView().deviceIsOnlineAndSetDeviceName(); //设备在线设置设备名
                        }
                    } else {
                        if (getView() != null) {
                            getView().deviceIsOffline(); //设备不在线
                        }
                    }
                }).subscribe());
    }

    /**
     * 消息推送开关
     */
    @Override
    public void requestPushNotificatonSwitch(boolean bNotify) {
        // Turns push notifications on or off for the stored qid; the outcome is only logged and
        // the view is never told.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            SkyQCloudSdk.Instance().requestPushNotificatonSwitch(mDevice.getqId(), bNotify, (code, msg, value) -> {
                LogUtil.e(TAG + "SKY_SDK.requestPushNotificatonSwitch recv msg code: " + code + ",msg: " + msg);
                // Built without a model, since the callback's value is not used further.
                e.onNext(new ResponseMode(code, msg));
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    LogUtil.e(TAG + "requestPushNotificatonSwitch code:" + aResponseMode.code);
                }).doOnError(throwable -> {
                    LogUtil.e(TAG + "requestPushNotificatonSwitch msg:" + throwable.getMessage());

                }).subscribe());
    }

    /**
     * 水印显示控制接口
     */
    @Override
    public void requestWaterMark(int mark) {
        // Sends the requested watermark mode for the stored qid; mark is both written into the
        // model and echoed to the view.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            VMQuerySettingInfoModel model = new VMQuerySettingInfoModel();
            model.setQid(mDevice.getqId());
            model.setWatermarkMode(mark);
            SkyQCloudSdk.Instance().requestWaterMarkModel(model, 0, new ResponseCallback<VMQuerySettingInfoModel>() {
                @Override
                public void responseStatus(int code, String msg, VMQuerySettingInfoModel aVMQuerySettingInfoModel) {
                    e.onNext(new ResponseMode<>(code, msg, aVMQuerySettingInfoModel));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    // Both success and failure pass back the requested mark, so the view knows
                    // which mode the result is about.
                    if (aResponseMode.code == 0) {
                        if (getView() != null)
                            getView().requestWaterMarkSuc(mark);
                    } else {
                        if (getView() != null)
                            getView().requestWaterMarkFail(mark);
                    }
                }).doOnError(e -> {
                    if (getView() != null)
                        getView().requestWaterMarkFail(mark);
                }).subscribe());
    }

    /**
     * 摄像头侦测模式设置
     */
    @Override
    public void setMotionMode(String qid, int motionMode) {
        // Uses the qid given by the caller rather than the stored device, so it can target any
        // device.
        OpenModelMotion model = new OpenModelMotion();
        model.setQid(qid);
        model.setMotionMode(motionMode);
        // The emitted ResponseMode carries only code and msg; the result handlers below do
        // nothing, so the outcome exists only in the log.
        mCompositeDisposable.add(Observable.create(observableEmitter -> SkyQCloudSdk.Instance().setMotionMode(model, null, new ResponseCallback<OpenModelMotion>() {
            @Override
            public void responseStatus(int code, String msg, OpenModelMotion oModelMotion) {
                LogUtil.e(TAG + "setMotionMode  msg:" + msg + "-code=" + code);
                observableEmitter.onNext(new ResponseMode<>(code, msg));
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(boolResponseMode -> {
        }).doOnError(throwable -> {
        }).subscribe());
    }

    /**
     * 检测设备是否在线
     */
    @Override
    public void checkDeviceOnlineBeforeSetAudio() {
        // Same flow as the rename check, but thread handling comes from
        // RxUtil.applySchedulersRx2Io instead of an explicit subscribeOn and observeOn pair.
        mCompositeDisposable.add(checkDeviceOnline()
                .compose(RxUtil.applySchedulersRx2Io())
                .doOnNext(aBoolean -> {
                    // Online leads to deviceIsOnline then deviceIsOnlineAndSetAudio; offline leads
                    // only to deviceIsOffline.
                    if (aBoolean) {
                        if (getView() != null) {
                            getView().deviceIsOnline(); //设备在线
                            getView().deviceIsOnlineAndSetAudio(); //设备在线提示语设置
                        }
                    } else {
                        if (getView() != null) {
                            getView().deviceIsOffline(); //设备不在线
                        }
                    }
                }).subscribe());
    }


    /**
     * 恢复出厂设置前检测设备是否在线
     */
    @Override
    public void checkDeviceOnlineBeforeResetDevice() {
        // Guards the factory reset step: the view is told to go on with
        // deviceIsOnlineAndResetDevice only when status is 1 or 2.
        mCompositeDisposable.add(checkDeviceOnline()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        if (getView() != null) {
                            getView().deviceIsOnline(); //设备在线
                            getView().deviceIsOnlineAndResetDevice(); //设备在线恢复出厂设置
                        }
                    } else {
                        if (getView() != null) {
                            getView().deviceIsOffline(); //设备不在线
                        }
                    }
                }).subscribe());
    }


    /**
     * 释放资源(清除所有请求)
     */
    @Override
    public void unSubscribe() {
        // clear disposes every request added so far but keeps the composite usable, so later calls
        // on this presenter can still start new requests.
        mCompositeDisposable.clear();
    }

    /**
     * 拉取设备提示音音量
     */
    @Override
    public void queryChimeVolumeModel() {
        // Model is built on the calling thread with only the qid set before the volume query is
        // sent.
        VWPModifyCameraModel model = new VWPModifyCameraModel();
        model.setQid(mDevice.getqId());
        mCompositeDisposable.add(Observable
                .<ResponseMode>create(e ->
                        SkyQCloudSdk.Instance().queryChimeVolumeModel(model, 0, (code, msg, aVWPModifyCameraModel) -> {
                            LogUtil.e(TAG + "SKY_SDK.queryChimeVolumeModel recv msg code: " + code + ",msg: " + msg);
                            e.onNext(new ResponseMode<>(code, msg, aVWPModifyCameraModel));
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    if (aResponseMode.code == 0) {
                        if (getView() != null) {
                            // Only the chime volume field is passed on, not the whole model.
                            getView().queryChimeVolumeModelSuccess(((VWPModifyCameraModel) aResponseMode.mode).getChimeVolume());
                        }
                    } else {
                        if (getView() != null) {
                            getView().queryChimeVolumeModelFail(aResponseMode.code + ":" + aResponseMode.msg);
                        }
                    }
                })
                .doOnError(throwable -> {
                    // Logged before the view check, so the error appears in the log even when no
                    // view is attached.
                    LogUtil.e(TAG + "queryChimeVolumeModel error msg:" + throwable.getMessage());
                    if (getView() != null) {
                        getView().queryChimeVolumeModelFail(throwable.getMessage());
                    }
                })
                .subscribe());
    }

    /**
     * 查询指定设备的led灯状态
     */
    @Override
    public void queryLEDStatus() {
        // Reads the LED state; the qid goes in through setkDstUid instead of setQid as other
        // models use.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            OpenModelLEDStatusModel model = new OpenModelLEDStatusModel();
            model.setkDstUid(mDevice.getqId());
            model.setRequestTimeout(6000000L);
            SkyQCloudSdk.Instance().queryLEDStatus(model, 0, new ResponseCallback<OpenModelLEDStatusModel>() {
                @Override
                public void responseStatus(int code, String msg, OpenModelLEDStatusModel aOpenModelLEDStatusModel) {
                    // The log line reads the LED status from the model before the code is checked,
                    // so the callback must always deliver a model.
                    LogUtil.e(TAG + "queryLEDStatus msg:" + msg + " code=" + code + " status:" + aOpenModelLEDStatusModel.getLEDStatus());
                    e.onNext(new ResponseMode<>(code, msg, aOpenModelLEDStatusModel));
                }
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    if (aResponseMode.code == 0) {
                        if (getView() != null)
                            getView().getLEDStatusSuc(((OpenModelLEDStatusModel) aResponseMode.mode).getLEDStatus());
                    } else {
                        if (getView() != null)
                            getView().getLEDStatusFail();
                    }
                }).doOnError(e -> {
                    if (getView() != null)
                        getView().getLEDStatusFail();
                }).subscribe()
        );
    }

    /**
     * 修改指定设备的led状态
     */
    @Override
    public void modifyLEDStatus(int status) {
        // Writes the new LED status and then re-reads it, so the view learns the state through
        // queryLEDStatus rather than from this call.
        mCompositeDisposable.add(
                Observable.<ResponseMode>create(e -> {
                    OpenModelLEDStatusModel model = new OpenModelLEDStatusModel();
                    model.setkDstUid(mDevice.getqId());
                    model.setLEDStatus(status);
                    SkyQCloudSdk.Instance().modifyLEDStatus(model, 0, new ResponseCallback<OpenModelLEDStatusModel>() {
                        @Override
                        public void responseStatus(int code, String msg, OpenModelLEDStatusModel aOpenModelLEDStatusModel) {
                            LogUtil.e(TAG + "modifyLEDStatus msg:" + msg + " code=" + code + " LEDStatus：" + aOpenModelLEDStatusModel.getLEDStatus());
                            e.onNext(new ResponseMode<>(code, msg, aOpenModelLEDStatusModel));
                        }
                    });
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aResponseMode -> {
                            // Success, a failure code and a stream error all call queryLEDStatus,
                            // so the view always gets the device's state after a change attempt.
                            if (aResponseMode.code == 0) {
                                queryLEDStatus();
                            } else {
                                queryLEDStatus();
                            }
                        }).doOnError(e -> {
                    queryLEDStatus();
                }).subscribe()
        );
    }

    /**
     * 读取摄像头的防盗模式状态
     */
    @Override
    public void querySecurity() {
        // Reads whether security mode is on; the qid goes in through setkDstUid.
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            OpenModelSecurityModel model = new OpenModelSecurityModel();
            model.setkDstUid(mDevice.getqId());
            SkyQCloudSdk.Instance().querySecuritySwitch(model, 0, new ResponseCallback<OpenModelSecurityModel>() {
                @Override
                public void responseStatus(int code, String msg, OpenModelSecurityModel aOpenModelSecurityModel) {
                    e.onNext(new ResponseMode<>(code, msg, aOpenModelSecurityModel));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    // Only code 0 reaches the view; failure codes and stream errors are dropped
                    // without a callback.
                    if (aResponseMode.code == 0) {
                        if (getView() != null)
                            getView().getSecurityStatusSuc(((OpenModelSecurityModel) aResponseMode.mode).getSecurityEnable());
                    }
                }).doOnError(e -> {

                }).subscribe()
        );
    }

    /**
     * 配置摄像头防盗模式状态
     */
    @Override
    public void modifySecurity(final boolean security) {
        // Sets security mode on or off for the stored qid and reports the result to the view.
        mCompositeDisposable.add(
                Observable.<ResponseMode>create(e -> {
                    OpenModelSecurityModel model = new OpenModelSecurityModel();
                    model.setkDstUid(mDevice.getqId());
                    // The SDK takes an int flag, so true is sent as 1 and false as 0.
                    model.setSecurityEnable(security ? 1 : 0);
                    SkyQCloudSdk.Instance().modifySecuritySwitch(model, 0, new ResponseCallback<OpenModelSecurityModel>() {
                        @Override
                        public void responseStatus(int code, String msg, OpenModelSecurityModel aOpenModelSecurityModel) {
                            e.onNext(new ResponseMode<>(code, msg));
                        }
                    });
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aResponseMode -> {
                            // Success reports the int that was sent, while failure reports the
                            // original boolean; for security = true the view gets
                            // modifySecuritySuc(1) or modifySecurityFail(true).
                            if (aResponseMode.code == 0) {
                                if (getView() != null)
                                    getView().modifySecuritySuc(security ? 1 : 0);
                            } else {
                                if (getView() != null)
                                    getView().modifySecurityFail(security);
                            }
                        }).doOnError(e -> {
                    if (getView() != null)
                        getView().modifySecurityFail(security);
                }).subscribe());
    }


    /**
     * Sends the restore-defaults request for the stored qid; checkDeviceOnlineBeforeResetDevice is
     * the separate step that tells the view whether the device is online first.
     */
    @Override
    public void resetDevice() {
        mCompositeDisposable.add(Observable.<ResponseMode>create(e -> {
            OpenModelRestoreDefaults model = new OpenModelRestoreDefaults(mDevice.getqId(), 1);
            model.setRequestTimeout(6000000L);
            SkyQCloudSdk.Instance().resetDevice(model, new ResponseCallback<OpenModelRestoreDefaults>() {
                @Override
                public void responseStatus(int code, String msg, OpenModelRestoreDefaults openModelRestoreDefaults) {
                    e.onNext(new ResponseMode<>(code, msg, openModelRestoreDefaults));
                }
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aResponseMode -> {
                    // The view gets resetDeviceSuc on code 0, otherwise resetDeviceFail with the
                    // "code:msg" text or the throwable's message.
                    if (aResponseMode.code == 0) {
                        if (getView() != null)
                            getView().resetDeviceSuc();
                    } else {
                        if (getView() != null)
                            getView().resetDeviceFail(aResponseMode.code + ":" + aResponseMode.msg);
                    }
                }).doOnError(e -> {
                    if (getView() != null)
                        getView().resetDeviceFail(e.getMessage());
                }).subscribe()
        );
    }


    /**
     * Delegates to the base presenter; every result handler in this class reads the view through
     * this method.
     */
    @Override
    public DeviceSettingsPresenter.View getView() {
        return super.getView();
    }

    /**
     * Only runs the base class release; pending requests are cancelled by unSubscribe, not here.
     */
    @Override
    public void release() {
        super.release();
    }

    /**
     * 心跳请求
     */
    @Override
    public void deviceHeartBeat() {
        // Checks whether the device answers by sending the chime volume query; the returned volume
        // is ignored.
        VWPModifyCameraModel model = new VWPModifyCameraModel();
        model.setQid(mDevice.getqId());
       mCompositeDisposable.add(
               Observable.<ResponseMode>create(e ->  SkyQCloudSdk.Instance().queryChimeVolumeModel(model, 0, (code, msg, result) -> {
                           LogUtil.e(TAG + "心跳请求: " + code + ",msg: " + msg);
                           e.onNext(new ResponseMode<>(code, msg, result));
                       }))
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .doOnNext(aResponseMode -> {
                           // Any answer with code 0 counts as online and any other code as
                           // offline, unlike deviceOnLine, which reads the reported status.
                           if (aResponseMode.code == 0) {
                               if (getView() != null) {
                                   getView().deviceIsOnline();
                               }
                           } else {
                               if (getView() != null) {
                                   getView().deviceIsOffline();
                               }
                           }
                       }).doOnError(e -> {
                           if (getView() != null) {
                               // String.valueOf turns a null message into the text "null"; this
                               // error is logged only when a view is attached and changes no view
                               // state.
                               Log.e("心跳请求error", String.valueOf(e.getMessage()));
                           }
                       }).subscribe()
       );
    }
  }
