/*
 * Wraps the cloud SDK calls behind the dashboard's camera controls (package discount check,
 * spotlight switch and status, firmware info, PIR snooze time, new message count, device list,
 * snooze status and cancel) and works out which snooze end time to show. Each request method
 * builds an SDK model inside an anonymous XiAnRequestFace, whose request pushes one ResponseMode
 * onto the emitter; its onFinished passes the ResponseMode it is given to the caller's
 * XinAnRequestCallBack. Snooze state is shared through SnoozeCache.qidMap: productUIData writes
 * one SnoozeBean per qid, and updateUISnoozeTime and closeSnoozeStatusSchedule read it back.
 * Firmware results go into shared preferences and ServerApi.versionMap rather than into the
 * ResponseMode. The time helpers join today's year, month and day with an "HH:mm" clock string and
 * parse the result, so a bad clock string ends in their catch blocks.
 */
package com.cynevan.toucan.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.sky.qcloud.sdk.model.device.CloudDevicePIRSnoozeTime;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.message.CountMessageModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.sky.qcloud.sdk.model.user.UserPackageInfo;
import com.cynevan.toucan.Beans.DeviceListBean;
import com.cynevan.toucan.Beans.SnoozeBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.EventBus.SnoozeTaskEvent;
import com.cynevan.toucan.Object.Api_Response.ArmMode;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.DeviceModelUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.SnoozeCache;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;

import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no instance fields; results come from the arguments, the SDK and the static caches
 * SnoozeCache and ServerApi.versionMap.
 */
public class DashboardUtils {

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private DashboardUtils() {
    }

    //获取单例
    public static final DashboardUtils getInstance() {
        // The holder class is first initialised on this call, so INSTANCE is built lazily and, by
        // the JVM's class initialisation rules, only once.
        return DashboardUtils.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DashboardUtils INSTANCE = new DashboardUtils();
    }

    //********************************************SDK API 请求网络******************************************/

    /*****************************************************
     * 检查是否拥有30天免费
     * @param xinAnRequestCallBack 回调
     ***************************************************/
    public void checkIsHas30DaysFree(final XinAnRequestCallBack xinAnRequestCallBack) {
        // Asks for the package discount info of the current user; the result model is passed on
        // only when the SDK reports code 0.
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                UserPackageInfo userPackageInfo = new UserPackageInfo();
                // The user id comes from the static ServerApi.userId, so it has to be set before
                // this is called or the query is sent for whatever value it holds.
                userPackageInfo.setUserId(ServerApi.userId);
                SkyQCloudSdk.Instance().useQueryPackageDiscount(userPackageInfo, null, new ResponseCallback<UserPackageInfo>() {
                    @Override
                    public void responseStatus(int i, String s, UserPackageInfo aUserPackageInfo) {
                        // The null check here only guards the log text; the model is still passed
                        // on as-is when the code is 0.
                        LogUtil.e("checkPackageDiscount msg:" + s + " code=" + i+" hasDiscount = "+(aUserPackageInfo == null ? null : aUserPackageInfo.getHasDiscount()));
                        // Only code 0 carries the SDK model; any other code gives a ResponseMode
                        // with just code and message, so callers must read the model only on
                        // success.
                        if (i == 0) {
                            emitter.onNext(new ResponseMode<UserPackageInfo>(i, s, aUserPackageInfo));
                        } else {
                            emitter.onNext(new ResponseMode<UserPackageInfo>(i, s));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                xinAnRequestCallBack.reqestFinish(mode);
            }
        }.onAction();

    }

    //开启关闭聚光灯

    /*****************************************************
     * Description：打开关闭聚光灯
     * @param qid  设备id
     * @param mode 开关状态
     * @param time 时间，大于0时才设置
     * @param xinAnRequestCallBack 回调
     ***************************************************/
    public void modifySpotlight(final String qid, final int mode,final int time,final XinAnRequestCallBack xinAnRequestCallBack) {
        // Switches the spotlight of one device and reports the SDK result in the same
        // success/failure shape as the other requests.
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSpotlightModel spotlightModel = new OpenModelSpotlightModel();
                spotlightModel.setkDstUid(qid);
                spotlightModel.setRequestTimeout(6000000);
                spotlightModel.setSpotlightEnable(mode);
                // A duration of zero or less is never sent, leaving the model's own default for
                // that field.
                if(time>0) {
                    spotlightModel.setSpotlighduration(time);
                }

                SkyQCloudSdk.Instance().modifySpotlightMode(spotlightModel, 0, new ResponseCallback<OpenModelSpotlightModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelSpotlightModel aSpotlightModel) {
                        LogUtil.e("modifySpotlightMode msg:" + msg + " code=" + code);
                        if (code == 0) {
                            emitter.onNext(new ResponseMode<OpenModelSpotlightModel>(code, msg, aSpotlightModel));
                        } else {
                            emitter.onNext(new ResponseMode<OpenModelSpotlightModel>(code, msg));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                xinAnRequestCallBack.reqestFinish(mode);
            }
        }.onAction();
    }


    /*****************************************************
     * Description：获取固件信息
     * @param qid 设备id
     * @param mContext 用于缓存固件版本
     * @param xinAnRequestCallBack 回调
     ***************************************************/

    public void requestCameraFwInfo(final String qid,final Context mContext,final XinAnRequestCallBack xinAnRequestCallBack) {
        // Reads the firmware list of one camera and caches the main firmware's build number per
        // qid for later version checks.
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                VWPModifyFwInfoModelEx aVWPModifyFwInfoModelEx=new VWPModifyFwInfoModelEx();
                aVWPModifyFwInfoModelEx.setQid(qid);
                SkyQCloudSdk.Instance().requestCameraFWInfoEx(aVWPModifyFwInfoModelEx, null, new ResponseCallback<VWPModifyFwInfoModelEx>() {
                    @Override
                    public void responseStatus(int code, String msg, VWPModifyFwInfoModelEx aVwpModifyFwInfoModelEx) {

                        // Success is taken as code 0 or an empty message, so an empty message with
                        // a non-zero code still updates the cache.
                        if (code==0 || "".equals(msg)) {
                            // Only entries with firmware type 1 are used; other types are skipped.
                            for(VWPModifyFwInfoModel aModifyFwInfoModel:aVwpModifyFwInfoModelEx.getFwList()){
                                if(aModifyFwInfoModel.getFwType()==1){
                                    // For hardware that DeviceModelUtil reports as new, the fixed
                                    // value 99999 is stored in both the preference and versionMap.
                                    // The loop then stops at once, so the remaining list
                                    // entries are not scanned.
                                    if(DeviceModelUtil.INSTANCE.booleanIsNewHardModel(aVwpModifyFwInfoModelEx.getHardwareVersion(),aVwpModifyFwInfoModelEx.getModel())){
                                        CacheDataUtils.saveSharedPreference(mContext, "KEY_FW_VERSION_" + qid, 99999);
                                        ServerApi.versionMap.put(qid, 99999);
                                        break;
                                    }
                                    // The build number is the last dot-separated part of the
                                    // version string, e.g. "1.2.35" gives 35; a last part that
                                    // isn't an integer makes parseInt throw inside this callback.
                                    String minVersion = aModifyFwInfoModel.getFwVersion();
                                    String[] arr= minVersion.split("\\.");
                                    int anminFWVersion=Integer.parseInt(arr[arr.length-1]);

                                    LogUtil.e("anminFWVersion:" + anminFWVersion+"  code: "+code+",msg: "+msg);
                                    CacheDataUtils.saveSharedPreference(mContext, "KEY_FW_VERSION_" + qid, anminFWVersion);
                                    // If the list held several type 1 entries, each overwrites the
                                    // last, so the final one wins in both the preference and
                                    // versionMap.
                                    ServerApi.versionMap.put(qid, anminFWVersion);
                                }
                            }

                        }
                        // The model is never attached here, whatever the code, so callers learn
                        // the version only through the preference or ServerApi.versionMap.
                        emitter.onNext(new ResponseMode<VWPModifyFwInfoModelEx>(code, msg));
                    }
                });

            }

            @Override
            protected void onFinished(ResponseMode mode) {
                xinAnRequestCallBack.reqestFinish(mode);
            }
        }.onAction();
    }

    //查询聚光灯状态

    /*****************************************************
     * Description：查询聚光灯状态
     * @param qid 设备id
     * @param xinAnRequestCallBack 回调
     ***************************************************/

    public void querySpotlightStatus(final String qid, final XinAnRequestCallBack xinAnRequestCallBack) {
        // Reads the spotlight state of one device; the model is forwarded only on code 0.
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSpotlightModel spotlightModel = new OpenModelSpotlightModel();
                spotlightModel.setkDstUid(qid);
                SkyQCloudSdk.Instance().querySpotlightStatus(spotlightModel, 0, new ResponseCallback<OpenModelSpotlightModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelSpotlightModel aSpotlightModel) {
                        LogUtil.e("getSpotlightInfo code:" + i + " msg:" + s);
                        if (i == 0) {
                            emitter.onNext(new ResponseMode<OpenModelSpotlightModel>(i, s, aSpotlightModel));
                        } else {
                            emitter.onNext(new ResponseMode<OpenModelSpotlightModel>(i, s));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                xinAnRequestCallBack.reqestFinish(mode);
            }
        }.onAction();
    }


    //设置设备pir的状态时间

    /*****************************************************
     * Description：设置PIR 状态码以及参数
     * @param userId 用户id
     * @param qid 设备id
     * @param snoozeTime 暂停时间（小时）
     * @param xinAnRequestCallBack 回调
     ***************************************************/
    public void setDevicePIRSnoozeTime(final String userId, final String qid, final int snoozeTime, final XinAnRequestCallBack xinAnRequestCallBack) {
        // Sets how long PIR detection is paused for a device, sending the remaining time in
        // seconds and the moment of the request.
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                CloudDevicePIRSnoozeTime info = new CloudDevicePIRSnoozeTime();
                info.setUserId(userId);
                info.setQid(qid);
                // The hour count is turned into seconds, e.g. 2 hours becomes 7200.
                info.setRemainTime(snoozeTime * 3600);
                // Epoch milliseconds at the time the request model is built, not when the SDK
                // sends it.
                info.setDateTime(System.currentTimeMillis());
                SkyQCloudSdk.Instance().setDevicePIRSnoozeTime(info, null, new ResponseCallback<CloudDevicePIRSnoozeTime>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudDevicePIRSnoozeTime aCloudDevicePIRSnoozeTime) {
                        LogUtil.e("setSnoozePir msg:" + msg + " code=" + code);
                        if (code == 0) {
                            emitter.onNext(new ResponseMode<CloudDevicePIRSnoozeTime>(code, msg, aCloudDevicePIRSnoozeTime));
                        } else {
                            emitter.onNext(new ResponseMode<CloudDevicePIRSnoozeTime>(code, msg));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                xinAnRequestCallBack.reqestFinish(mode);
            }
        }.onAction();
    }


    //获取消息数量

    /*****************************************************
     * Description：获取新消息数量
     * @param countMessageModel SDK底层模型
     * @param xinAnRequestCallBack 回调
     ***************************************************/
    public void userCountNewMessage(final CountMessageModel countMessageModel, final XinAnRequestCallBack xinAnRequestCallBack) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                // The caller's model is sent unchanged; the callback's parameter of the same name
                // shadows it, so the model passed on is the one the SDK returns.
                SkyQCloudSdk.Instance().userCountNewMessage(countMessageModel, null, new ResponseCallback<CountMessageModel>() {

                    @Override
                    public void responseStatus(int i, String s, CountMessageModel countMessageModel) {
                        if (i == 0) {
                            emitter.onNext(new ResponseMode<CountMessageModel>(i, s, countMessageModel));
                        } else {
                            emitter.onNext(new ResponseMode<CountMessageModel>(i, s));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                xinAnRequestCallBack.reqestFinish(mode);
            }
        }.onAction();

    }


    /*****************************************************
     * Description：获取所有的设备
     * @param xinAnRequestCallBack 回调
     ***************************************************/
    public void getNewDevices(final XinAnRequestCallBack xinAnRequestCallBack) {

        // Built outside the anonymous class and captured by it; operation type 1 is set before the
        // request runs.
        SkyCloudCameraListModel skyCloudCameraListModel = new SkyCloudCameraListModel();
        skyCloudCameraListModel.setOperationType(1);
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                LogUtil.e("start getNewDevices MotherFxxker00");
                SkyQCloudSdk.Instance().getCameraListWithModel(skyCloudCameraListModel, new ResponseCallback<SkyCloudCameraListModel>() {

                    @Override
                    public void responseStatus(int i, String s, SkyCloudCameraListModel skyCloudCameraListModel) {
                        LogUtil.e("start getNewDevices MotherFxxker01 ww" + i);
                        if (i == 0) {
                            // Stays null when the camera list is empty, so zero devices give
                            // DeviceListBean a null list rather than an empty one.
                            List<Device> mDeviceList = null;
                            // Copies each SDK device into the app's own Device type, field by
                            // field.
                            for (com.sky.qcloud.sdk.model.device.Device device : skyCloudCameraListModel.getCameraList()) {
                                if (mDeviceList == null) {
                                    mDeviceList = new ArrayList<>();
                                }
                                Device mDevice = new Device();
                                mDevice.setqId(device.getqId());
                                // The device id is turned into a string by concatenation with "".
                                mDevice.setDeviceId(device.getDeviceId() + "");
                                mDevice.setBindType(device.getBindType());
                                mDevice.setDeviceModel(device.getDeviceModel());
                                mDevice.setDeviceName(device.getDeviceName());
                                mDevice.setGroupId(device.getGroupId());
                                mDevice.setGroupName(device.getGroupName());
                                mDevice.setOnline(device.getOnlineStatus());
                                // Only the string "1" counts as an active device status; any other
                                // value gives false, and equals is called on the SDK value itself.
                                mDevice.setDeviceStatus(device.getDeviceStatus().equals("1") ? true : false);
                                mDevice.setBattery(device.getDeviceBattery());
                                mDevice.setWifiStrength(device.getWifiStrength());

                                // The three arm mode fields are grouped into one ArmMode object on
                                // the device.
                                ArmMode mArmMode = new ArmMode();
                                mArmMode.setArmModeId(device.getArmModeId());
                                mArmMode.setArmModeName(device.getArmModeName());
                                mArmMode.setEnable(device.getArmModeEnable());
                                mDevice.setArmMode(mArmMode);
                                mDevice.setHubQid(device.getHubQid());
                                mDevice.setCharging(device.getCharging());
                                mDevice.setSpotlightEnable(device.getSpotlightEnable());
                                mDevice.setSnoozeRemain(device.getSnoozeRemain());
                                mDeviceList.add(mDevice);
                            }

                            // The share flag and share id from the list response travel with the
                            // devices in one bean.
                            DeviceListBean mDeviceListBean = new DeviceListBean(mDeviceList, skyCloudCameraListModel.getHaveNewShare(), skyCloudCameraListModel.getShareId());
                            emitter.onNext(new ResponseMode<DeviceListBean>(i, s, mDeviceListBean));
                        } else {
                            emitter.onNext(new ResponseMode<DeviceListBean>(i, s));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                xinAnRequestCallBack.reqestFinish(mode);
            }
        }.onAction();

    }

    //具体页面上的更新时间数据

    public void updateUISnoozeTime(String qid,TextView tv_setting_pir,
                                   TextView tv_setting_pir_tip,
                                   LinearLayout ll_setting_pir,
                                   ImageView iv_setting_pir,
                                   Context mContext){
        // Fills the PIR snooze row of a settings screen, from the cached SnoozeBean when the qid
        // is cached, otherwise after asking the SDK.
        LogUtil.e("有值了=============== refresh");
        if(SnoozeCache.getInstance().qidMap.containsKey(qid)){
            String snoozeEndTime="";
            SnoozeBean snoozeBean =SnoozeCache.getInstance().qidMap.get(qid);
            // When both the snooze and the schedule are active, checkEndTime picks one of the two
            // end times; otherwise at most one status equals 1 and that one's end time is used.
            if(snoozeBean.getScheduleStatus()==1&&snoozeBean.getSnoozeStatus()==1) {
                snoozeEndTime=checkEndTime(snoozeBean.getCloudEndTime(),snoozeBean.getScheduleEndTime());
            }else {
                if(snoozeBean.getSnoozeStatus()==1) {
                    snoozeEndTime = snoozeBean.getCloudEndTime();
                }
                if(snoozeBean.getScheduleStatus()==1) {
                    snoozeEndTime = snoozeBean.getScheduleEndTime();
                }
            }
            // A non-empty end time shows it with the orange resume tip and icon; an empty one
            // clears the text and restores the plain snooze label, black tip and default icon.
            if(!TextUtils.isEmpty(snoozeEndTime)){
                tv_setting_pir.setText(snoozeEndTime);
                tv_setting_pir_tip.setText(R.string.Device_resume);
                tv_setting_pir_tip.setTextColor(mContext.getResources().getColor(R.color.main_orange));
                ll_setting_pir.setVisibility(View.VISIBLE);
                iv_setting_pir.setImageResource(R.mipmap.dashboard_icon_pir_orange);
            }else{
                tv_setting_pir.setText("");
                tv_setting_pir_tip.setText(R.string.CameraSettings_snooze);
                tv_setting_pir_tip.setTextColor(mContext.getResources().getColor(R.color.black));
                ll_setting_pir.setVisibility(View.VISIBLE);
                iv_setting_pir.setImageResource(R.mipmap.dashboard_icon_pir);
            }

        }else{
            // No cache entry yet: the status is fetched, stored through productUIData and then
            // shown with the same end time choice.
            new XiAnRequestFace() {
                @Override
                protected void request(ObservableEmitter emitter) {
                    OpenModelSnoozeStatusModel openModelSnoozeStatusModel=new OpenModelSnoozeStatusModel();
                    openModelSnoozeStatusModel.setkDstUid(qid);
                    openModelSnoozeStatusModel.setRequestTimeout(6000000);

                    SkyQCloudSdk.Instance().getSnoozeStatus(openModelSnoozeStatusModel, 0, new ResponseCallback<OpenModelSnoozeStatusModel>() {
                        @Override
                        public void responseStatus(int code, String msg, OpenModelSnoozeStatusModel aModelSnoozeStatusModel) {
                            LogUtil.e("getSnoozeStatuscode=" + code + " msg " + msg);
                            // The model is emitted whatever the code, so the check on the code
                            // happens in onFinished.
                            emitter.onNext(new ResponseMode<OpenModelSnoozeStatusModel>(code, msg, aModelSnoozeStatusModel));
                        }
                    });
                }

                @Override
                protected void onFinished(ResponseMode responseMode) {
                    // On a non-zero code nothing is cached and the views are left as they were.
                    if (responseMode.code == 0) {
                        OpenModelSnoozeStatusModel snoozeStatusModel = (OpenModelSnoozeStatusModel) responseMode.mode;
                        // Has to run before the lookup below, since it creates the qidMap entry
                        // read on the next lines.
                        productUIData(snoozeStatusModel,qid);
                        String uiowneEndTime ="";
                        SnoozeBean snoozeBean =SnoozeCache.getInstance().qidMap.get(qid);

                        LogUtil.e("有值了===============");
                        if(snoozeBean.getScheduleStatus()==1&&snoozeBean.getSnoozeStatus()==1) {

                            uiowneEndTime=checkEndTime(snoozeBean.getCloudEndTime(),snoozeBean.getScheduleEndTime());
                        }else {
                            if(snoozeBean.getSnoozeStatus()==1) {
                                uiowneEndTime = snoozeBean.getCloudEndTime();
                            }
                            if(snoozeBean.getScheduleStatus()==1) {
                                uiowneEndTime = snoozeBean.getScheduleEndTime();
                            }
                        }

                        // Unlike the cached branch, this branch never changes the tip text or
                        // colour, and it hides the row when there is no end time.
                        if(!TextUtils.isEmpty(uiowneEndTime)){
                            tv_setting_pir.setText(uiowneEndTime);
                            ll_setting_pir.setVisibility(View.VISIBLE);
                            iv_setting_pir.setImageResource(R.mipmap.dashboard_icon_pir_orange);
                        }else{
                            tv_setting_pir.setText("");
                            ll_setting_pir.setVisibility(View.GONE);
                            iv_setting_pir.setImageResource(R.mipmap.dashboard_icon_pir);
                        }
                    }
                }
            }.onAction();
        }

    }

    /**
     * Always refreshes the cached snooze state from the SDK; the callback runs only on code 0, so
     * on failure the caller is not called back at all.
     */
    public void sharedStreamingSnoozeTime(String qid,XinAnRequestCallBack callBack){
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSnoozeStatusModel openModelSnoozeStatusModel=new OpenModelSnoozeStatusModel();
                openModelSnoozeStatusModel.setkDstUid(qid);
                openModelSnoozeStatusModel.setRequestTimeout(6000000);

                SkyQCloudSdk.Instance().getSnoozeStatus(openModelSnoozeStatusModel, 0, new ResponseCallback<OpenModelSnoozeStatusModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelSnoozeStatusModel aModelSnoozeStatusModel) {
                        LogUtil.e("getSnoozeStatuscode=" + code + " msg " + msg);
                        emitter.onNext(new ResponseMode<OpenModelSnoozeStatusModel>(code, msg, aModelSnoozeStatusModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if (responseMode.code == 0) {
                    OpenModelSnoozeStatusModel snoozeStatusModel = (OpenModelSnoozeStatusModel) responseMode.mode;
                    productUIData(snoozeStatusModel, qid);
                    callBack.reqestFinish(responseMode);

                }

            }
        }.onAction();
    }


    /**
     * Same choice of end time as in updateUISnoozeTime, returned as a string; e.g. snooze status 1
     * and schedule status 0 give the cloud end time, and neither status at 1 gives "".
     */
    public String getSnoozeEndTime(SnoozeBean snoozeBean){
        String scheduleEndTime;
        if(snoozeBean.getScheduleStatus()==1&&snoozeBean.getSnoozeStatus()==1) {

            scheduleEndTime=checkEndTime(snoozeBean.getCloudEndTime(),snoozeBean.getScheduleEndTime());
        }else {
            String cloudEndTime="";
            if(snoozeBean.getSnoozeStatus()==1) {
                cloudEndTime = snoozeBean.getCloudEndTime();
            }
            // Seeded with the snooze end time (or "") and then replaced when the schedule is
            // active; both cannot be active in this branch.
            scheduleEndTime=cloudEndTime;
            if(snoozeBean.getScheduleStatus()==1) {
                scheduleEndTime = snoozeBean.getScheduleEndTime();
            }
        }
        return scheduleEndTime;
    }



    /******************************************************
     * 处理snooze 状态码 以及时间戳，结果存入 SnoozeCache
     * @param aOpenModelSnoozeStatusModel
     * @param qid 设备id
     *******************************************************/
    public void productUIData(OpenModelSnoozeStatusModel aOpenModelSnoozeStatusModel, String qid) {
        // Turns one SDK snooze status into the cached SnoozeBean for the qid and posts a
        // SnoozeTaskEvent for schedule timing.
        int snoozeScheduleCurrentType = aOpenModelSnoozeStatusModel.getSnoozeScheduleStatus();
        int snoozeUiStatus = aOpenModelSnoozeStatusModel.getSnoozeStatus();
        int remainTimeOfNextSnoozeSchedule = 0;
        String timeCount = "";
        // A value of 1 means the schedule was cancelled; then no event is posted and the schedule
        // end time stays "".
        boolean isCancleSnoozeSchedule=aOpenModelSnoozeStatusModel.getCancleSnoozeSchedule()==1?true:false;


        // 根据剩余秒数计算出设备暂停的截止时间
        String closeSnoozeEndTime = snoozeUiStatus == 1 ? TimeTools.addSecondDate(aOpenModelSnoozeStatusModel.getRemainTimeOfSnooze()) : "";
        // Schedule type 0 posts event type 1 with the seconds until the next schedule; any other
        // type posts event type 2 with the remaining schedule seconds and its end time.
        if(!isCancleSnoozeSchedule) {
            if (snoozeScheduleCurrentType == 0) {
                // 周期未开始，通知距下个周期的剩余时间
                remainTimeOfNextSnoozeSchedule = aOpenModelSnoozeStatusModel.getRemainTimeOfNextSnoozeSchedule();
                // A zero wait is treated as nothing to announce, so no event is posted.
                if (remainTimeOfNextSnoozeSchedule != 0) {
                    EventBus.getDefault().post(new SnoozeTaskEvent(1, qid, remainTimeOfNextSnoozeSchedule, ""));
                }
            } else {
                // 周期已开始，计算出周期的截止时间
                remainTimeOfNextSnoozeSchedule = aOpenModelSnoozeStatusModel.getRemainTimeOfSnoozeSchedule();

                timeCount = TimeTools.addSecondDate(remainTimeOfNextSnoozeSchedule);
                EventBus.getDefault().post(new SnoozeTaskEvent(2, qid, remainTimeOfNextSnoozeSchedule, timeCount));
            }
        }
        // Arguments are snooze status, snooze end time, schedule status and schedule end time, in
        // that order.
        SnoozeBean mSnoozeBean=new SnoozeBean(snoozeUiStatus,closeSnoozeEndTime,snoozeScheduleCurrentType,timeCount);
        // Replaces any earlier entry for the qid.
        SnoozeCache.getInstance().qidMap.put(qid,mSnoozeBean);
    }

    /**
     * Returns the seconds until today's scheduled snooze starts, or 0 when there is nothing cached
     * for the qid, the start is past, today isn't listed or parsing fails.
     */
    public int getSnoozeStartTime(Context mContext, String mQid){
        String addsnoozeScheduleTime=SnoozeCache.getInstance().getSnoozeCacheData(mContext,mQid);
        if(!TextUtils.isEmpty(addsnoozeScheduleTime)){
            // Field 0 is the start clock time and field 2 the day list; a string with fewer than
            // three fields makes the index throw.
            String[] datarr=addsnoozeScheduleTime.split(",");
            return checkStartTimeRemain(datarr[0],datarr[2]);
        }else{
            return 0;
        }

    }

    /**
     * Works out how many seconds remain until startTime today, but only on days listed in day.
     */
    private int checkStartTimeRemain(String startTime,String day){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar counts Sunday as 1, so this gives 0 for Sunday up to 6 for Saturday.
        int dayOfWeekNum = cal.get(Calendar.DAY_OF_WEEK)-1;


        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int dd=cal.get(Calendar.DAY_OF_MONTH);
        Date serverNewDate=new Date();
        try {
            // Month and day are appended without zero padding; SimpleDateFormat parsing still
            // accepts the shorter numbers.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(year)
                    .append("-")
                    .append(month)
                    .append("-")
                    .append(dd)
                    .append(" ")
                    .append(startTime);
            Date end = sdf.parse(stringBuffer.toString());
            // A plain substring test, so a day list such as "135" matches day numbers 1, 3 and 5.
            if(day.contains(String.valueOf(dayOfWeekNum))){
                if(serverNewDate.before(end)){
                    // Millisecond difference divided by 1000, e.g. a start 90 minutes ahead gives
                    // 5400 seconds.
                    return (int) ((end.getTime()-serverNewDate.getTime())/(1000));
                }
            }
        }catch (Exception ex){

        }
        // Also reached when parsing throws, since the catch block is empty.
        return 0;
    }

    /**
     * Chooses between the cloud snooze end time and the schedule end time, both read as clock
     * times on today's date.
     */
    public String checkEndTime(String cloudEndTime,String calendarEndTime){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        Date serverNewDate=new Date();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int dd=cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean isCloudEndTimePass=false;

        try {
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(year)
                    .append("-")
                    .append(month)
                    .append("-")
                    .append(dd)
                    .append(" ")
                    .append(cloudEndTime);
            Date cloudEnd = sdf.parse(stringBuffer.toString());
            if(cloudEnd.before(serverNewDate)){
                isCloudEndTimePass=true;
            }
            StringBuffer calenderBuffer=new StringBuffer();
            calenderBuffer.append(year)
                    .append("-")
                    .append(month)
                    .append("-")
                    .append(dd)
                    .append(" ")
                    .append(calendarEndTime);
            Date calenderEnd = sdf.parse(calenderBuffer.toString());
            boolean isCalenderEndTimePass=false;
            if(calenderEnd.before(serverNewDate)){
                isCalenderEndTimePass=true;
            }
           // Both already passed: the later one is returned; when the two are equal the schedule
           // time is returned.
           if(isCloudEndTimePass&&isCalenderEndTimePass){
               // The same later-of-two rule is used when neither time has passed.
               if(calenderEnd.before(cloudEnd)){
                   return cloudEndTime;
               }else{
                   return calendarEndTime;
               }
           }else if(!isCloudEndTimePass&&!isCalenderEndTimePass){
               if(calenderEnd.before(cloudEnd)){
                   return cloudEndTime;
               }else{
                   return calendarEndTime;
               }
           }else{
               // Exactly one has passed: that one is returned, e.g. at 10:00 with cloud "09:00"
               // and schedule "11:00" the result is "09:00".
               if(isCloudEndTimePass){
                   return cloudEndTime;
               }else{
                   return calendarEndTime;
               }
           }



        }catch (Exception ex){

        }
        // Reached only when either time fails to parse.
        return "";
    }

    /**
     * Gives the end time to show for a schedule window from startTime to endTime on the listed
     * days, taking a running cloud snooze into account.
     */
    private String checkInTime(String startTime,String endTime,String day,int cloudSnoozeRemain){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int dayOfWeekNum = cal.get(Calendar.DAY_OF_WEEK)-1;

        Date serverNewDate=new Date();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int dd=cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            StringBuffer startBuffer=new StringBuffer();
            startBuffer.append(year)
                    .append("-")
                    .append(month)
                    .append("-")
                    .append(dd)
                    .append(" ")
                    .append(startTime);
            Date start = sdf.parse(startBuffer.toString());
            StringBuffer endBuffer=new StringBuffer();
            endBuffer.append(year)
                    .append("-")
                    .append(month)
                    .append("-")
                    .append(dd)
                    .append(" ")
                    .append(endTime);
            Date end = sdf.parse(endBuffer.toString());
            // Same substring test on the day list as in checkStartTimeRemain.
            boolean isToday=day.contains(String.valueOf(dayOfWeekNum));
            // 当前时间处于今天的计划时间段内
            boolean isInTime=serverNewDate.before(end)&&serverNewDate.after(start)&&isToday;
            // With a cloud snooze running: inside the window the earlier of the schedule end and
            // the cloud end is returned, outside it the schedule end is returned.
            if(cloudSnoozeRemain!=0){
                if(isInTime){
                    // The string from TimeTools.addSecondDate is appended to today's date and
                    // parsed as HH:mm, so a result of another shape ends in the catch and gives
                    // "".
                    String cloudEndTime=TimeTools.addSecondDate(cloudSnoozeRemain);
                    StringBuffer cloudBuffer=new StringBuffer();
                    cloudBuffer.append(year)
                            .append("-")
                            .append(month)
                            .append("-")
                            .append(dd)
                            .append(" ")
                            .append(cloudEndTime);
                    if(end.before(sdf.parse(cloudBuffer.toString()))){
                        return endTime;
                    }
                    return cloudEndTime;
                }
                return endTime;
            }
            // With no cloud snooze, an end time is only given while inside the window; otherwise
            // the result is "".
            if(isInTime){
                return endTime;
            }
        }catch (Exception ex){

        }
        return "";
    }

    /**
     * Same as the four-argument version but without a start time or day list: only whether now is
     * before endTime counts.
     */
    private String checkInTime(String endTime,int cloudSnoozeRemain){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.get(Calendar.DAY_OF_WEEK);

        Date serverNewDate=new Date();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int dd=cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            StringBuffer endBuffer=new StringBuffer();
            endBuffer.append(year)
                    .append("-")
                    .append(month)
                    .append("-")
                    .append(dd)
                    .append(" ")
                    .append(endTime);
            Date end = sdf.parse(endBuffer.toString());
            boolean isBeforeEnd=serverNewDate.before(end);
            // With a cloud snooze running: before the end the earlier of the two end times is
            // returned, after it endTime is returned.
            if(cloudSnoozeRemain!=0){
                if(isBeforeEnd){
                    String cloudEndTime=TimeTools.addSecondDate(cloudSnoozeRemain);
                    StringBuffer cloudBuffer=new StringBuffer();
                    cloudBuffer.append(year)
                            .append("-")
                            .append(month)
                            .append("-")
                            .append(dd)
                            .append(" ")
                            .append(cloudEndTime);
                    if(end.before(sdf.parse(cloudBuffer.toString()))){
                        return endTime;
                    }
                    return cloudEndTime;
                }
                return endTime;
            }
            // With no cloud snooze, endTime is returned only while it is still ahead; otherwise
            // "".
            if(isBeforeEnd){
                return endTime;
            }
        }catch (Exception ex){

        }
        return "";
    }

    /**
     * Cancels the snooze and schedule of a device using the cached state; success goes to
     * reqestFinish and failure to reqestError.
     */
    public void closeSnoozeStatusSchedule(final String qid, final XinAnRequestCallBack callBack){
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSnoozeStatusModel cancleScheduleRequestModel=new OpenModelSnoozeStatusModel();
                cancleScheduleRequestModel.setkDstUid(qid);
                // Needs a qidMap entry for the qid, as filled by productUIData, before this runs.
                SnoozeBean snoozeBean=SnoozeCache.getInstance().qidMap.get(qid);
                // The current snooze and schedule statuses are sent as the two cancel flags.
                cancleScheduleRequestModel.setCancleSnooze(snoozeBean.getSnoozeStatus());
                cancleScheduleRequestModel.setCancleSnoozeSchedule(snoozeBean.getScheduleStatus());

                SkyQCloudSdk.Instance().setSnoozeStatus(cancleScheduleRequestModel, 0, new ResponseCallback<OpenModelSnoozeStatusModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelSnoozeStatusModel aSnoozeStatusModel) {
                        emitter.onNext(new ResponseMode<OpenModelSnoozeStatusModel>(i, s, aSnoozeStatusModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if(responseMode.code==0){
                    callBack.reqestFinish(responseMode);
                }else{
                    callBack.reqestError(responseMode.code,responseMode.msg);
                    LogUtil.e("setSnoozeStatus code="+responseMode.code+"   msg="+responseMode.msg);
                }
            }
        }.onAction();
    }


    /**
     * Sends fixed flags, snooze 0 and schedule 1, and reads no cache, so it works without a qidMap
     * entry.
     */
    public void closeStreamingSnoozeStatusSchedule(final String qid, final XinAnRequestCallBack callBack){
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSnoozeStatusModel cancleScheduleRequestModel=new OpenModelSnoozeStatusModel();
                cancleScheduleRequestModel.setkDstUid(qid);
                cancleScheduleRequestModel.setCancleSnooze(0);
                cancleScheduleRequestModel.setCancleSnoozeSchedule(1);
                SkyQCloudSdk.Instance().setSnoozeStatus(cancleScheduleRequestModel, 0, new ResponseCallback<OpenModelSnoozeStatusModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelSnoozeStatusModel aSnoozeStatusModel) {
                        emitter.onNext(new ResponseMode<OpenModelSnoozeStatusModel>(i, s, aSnoozeStatusModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                // Same split as closeSnoozeStatusSchedule: code 0 calls reqestFinish, anything
                // else calls reqestError and logs the code and message.
                if(responseMode.code==0){
                    callBack.reqestFinish(responseMode);
                }else{
                    callBack.reqestError(responseMode.code,responseMode.msg);
                    LogUtil.e("setSnoozeStatus code="+responseMode.code+"   msg="+responseMode.msg);
                }
            }
        }.onAction();
    }


}
