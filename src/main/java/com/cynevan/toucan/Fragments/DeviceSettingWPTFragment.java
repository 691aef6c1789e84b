/*
 * Specialises the shared device settings screen for one camera model: it hides the rows that model
 * lacks, shows the camera view, snooze and SD card rows, and fills in model-specific values. The
 * base fragment drives the flow and calls the hooks overridden here, which read and write its
 * shared view fields, cameraSettingBean, device and deviceSettingsPresenter. Two asynchronous
 * requests run through XiAnRequestFace. One is the SD card status query, run on every resume,
 * which enables or disables the SD card row. The other is the snooze status query, run before the
 * home view opens, which may ask the user to confirm before ending snooze.
 */
package com.cynevan.toucan.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSDCardInfoModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.cynevan.toucan.Beans.SnoozeBean;
import com.cynevan.toucan.Device.setting.SnoozeViewSetting;
import com.cynevan.toucan.Device.setting.WPTCVideoViewSetting;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.SnoozeMotionSensorDialog;
import com.cynevan.toucan.EventBus.SnoozeUpdateEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.SnoozeCache;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.dashboard.DashboardUtils;
import com.cynevan.toucan.user.CloudSupportAble;

import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;

public class DeviceSettingWPTFragment extends DeviceSettingBaseFragment {

    private static final String TAG = "<DeviceSettingWPTFragment> ";

    private SnoozeMotionSensorDialog snoozeMotionSensorDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Keeps the base layout and only changes row visibility for this model. The indicator light,
     * charge mode, zone detection and chime volume rows are hidden. The camera view, snooze and SD
     * card usage rows are shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super继承
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //wptc不支持
        fl_indicator_light.setVisibility(View.GONE);
        //wptc不支持
        fl_charge_mode.setVisibility(View.GONE);
        //wptc支持
        fl_camera_view.setVisibility(View.VISIBLE);
        //wptc支持
        fl_snooze.setVisibility(View.VISIBLE);
        //wptc不支持
        ll_zonedetection.setVisibility(View.GONE);
        //wptc不支持
        fl_chime_volum.setVisibility(View.GONE);
        //wptc支持
        fl_usage_sd_card.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    protected void checkDeviceStatus() {
        super.checkDeviceStatus();
        // After the base status checks, this also asks the presenter for the chime volume model.
        deviceSettingsPresenter.queryChimeVolumeModel();
    }

    @Override
    protected void initEventVideoLimitData() {
        // 事件视频时长限制
        eventVideoLimit = getResources().getStringArray(R.array.event_video_wptc_limit);
    }

    /**
     * Maps a stored limit value to its label from the array loaded above: 30 gives the first
     * entry, 60 gives the second, and any other value gives an empty string.
     */
    @Override
    protected String getStringEventLimit(int data) {
        String value = "";
        if (data == 30) {
            value = eventVideoLimit[0];
        } else if (data == 60) {
            value = eventVideoLimit[1];
        }
        return value;
    }

    @Override
    protected void eventVideoLimitUI() {
        // Unlike getStringEventLimit, an unknown value is not left blank. For example, 45 falls to
        // the default branch, which resets currentEventVideoLimit to 30 and shows the first label.
        switch (currentEventVideoLimit) {
            case 30:
                tv_event_video_limit.setText(eventVideoLimit[0]);
                break;
            case 60:
                tv_event_video_limit.setText(eventVideoLimit[1]);
                break;
            default:
                currentEventVideoLimit = 30;
                tv_event_video_limit.setText(eventVideoLimit[0]);
                break;
        }
    }

    @Override
    public void checkFwVersionGreetingEnable(DeviceInfo deviceInfo) {
        // 👋打招呼，新旧界面 型号
        currentAutoGreetingState = deviceInfo.getGreetingEnable();
        cameraSettingBean.setAutoGreeting(currentAutoGreetingState);
        // Only a state of 0 shows Off; any non-zero state shows On. The raw value is also stored
        // in cameraSettingBean.
        if (currentAutoGreetingState == 0) {
            tv_camera_setting_greet.setText(R.string.off);
        } else {
            tv_camera_setting_greet.setText(R.string.on);
        }
    }

    @Override
    public void freshPurchase() {
        // With a purchase, both rows send clicks to this fragment's onClick and show their values.
        // Without one, the row listeners are removed, the titles are greyed, the values are
        // hidden, and the purchase labels are shown and take the clicks instead.
        if (CloudSupportAble.isPurchase()) {
            fl_alarm_time.setOnClickListener(this);
            fl_event_video_limit.setOnClickListener(this);
            tv_alarm_time_title.setTextColor(getResources().getColor(R.color.text_color_black));
            tv_event_video_limit_title.setTextColor(getResources().getColor(R.color.text_color_black));
            tv_alarm_time.setVisibility(View.VISIBLE);
            tv_event_video_limit.setVisibility(View.VISIBLE);
            tv_alarm_time_purchase.setVisibility(View.GONE);
            tv_event_video_limit_purchase.setVisibility(View.GONE);
        } else {
            fl_alarm_time.setOnClickListener(null);
            fl_event_video_limit.setOnClickListener(null);
            tv_alarm_time_title.setTextColor(getResources().getColor(R.color.grey_97));
            tv_event_video_limit_title.setTextColor(getResources().getColor(R.color.grey_97));
            tv_alarm_time.setVisibility(View.GONE);
            tv_event_video_limit.setVisibility(View.GONE);
            tv_alarm_time_purchase.setVisibility(View.VISIBLE);
            tv_event_video_limit_purchase.setVisibility(View.VISIBLE);

            tv_alarm_time_purchase.setOnClickListener(this);
            tv_event_video_limit_purchase.setOnClickListener(this);
        }
    }

    @Override
    public void checkFwVersionNewGreeting() {
        // 👋打招呼, WPT
        jumpNewGreeting();
    }

    /**
     * The firmware hooks in this class navigate straight to their screens, with no version
     * condition checked here.
     */
    @Override
    public void checkFwVersion() {
        // 检测到图形区, 跳转
        jumpZoneDetection();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only user presses are acted on, so programmatic setChecked calls, such as the one in
        // getIPCSettingInfoSuccess, do not send requests. If the camera is offline, the switch is
        // flipped back and a toast is shown instead.
        if (compoundButton.isPressed()) {
            if (device.getOnline() == 0) {
                compoundButton.setChecked(!b);
                ToastUtil.show(getContext(), getString(R.string.Setting_cameraOff));
                return;
            }
            switch (compoundButton.getId()) {
                case R.id.sw_anti_theft:
                    //⁉️防盗开关
                    sw_anti_theft.setClickable(false);
                    // The switch is made unclickable before the security change is sent, so a
                    // second toggle cannot start another request meanwhile.
                    deviceSettingsPresenter.modifySecurity(sw_anti_theft.isChecked());
                    break;
                case R.id.sw_clock_stamp:
                    sw_clock_stamp.setClickable(false);
                    // Checked sends 1 and unchecked sends 0. This matches how
                    // getIPCSettingInfoSuccess reads the value back, where any non-zero value
                    // means on.
                    if (sw_clock_stamp.isChecked()) {
                        deviceSettingsPresenter.requestWaterMark(1);
                    } else {
                        deviceSettingsPresenter.requestWaterMark(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void checkFwVersionForSound() {
        // 声音元素
        jumpSounds();
    }

    @Override
    protected void gotoSnoozeView() {
        Intent intent = new Intent(getContext(), SnoozeViewSetting.class);
        intent.putExtra("device", device);
        // Rotation falls back to -1 when the settings model has not loaded yet. The result returns
        // under the wpt_video_setting request code.
        if (mQuerySettingInfoModel != null) {
            intent.putExtra("viewRotation", mQuerySettingInfoModel.getViewRotation());
        } else {
            intent.putExtra("viewRotation", -1);
        }
        startActivityForResult(intent, StaticFunction.wpt_video_setting);
    }

    @Override
    protected void gotoHomeView() {
        // 获取是否正在处于全天录制
        final String qid = device.getqId();
        // The progress bar is dismissed as the first step of onFinished, whatever code comes back.
        activity.showProgressBar("");
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSnoozeStatusModel modeSnoozeStatusModel = new OpenModelSnoozeStatusModel();
                modeSnoozeStatusModel.setkDstUid(qid);
                modeSnoozeStatusModel.setRequestTimeout(6000000L);
                SkyQCloudSdk.Instance().getSnoozeStatus(modeSnoozeStatusModel, 0, (code, msg, statusModel) -> {
                    LogUtil.e("getSnoozeStatuscode=" + code + " msg " + msg);
                    emitter.onNext(new ResponseMode<OpenModelSnoozeStatusModel>(code, msg, statusModel));
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                activity.dismissProgressBar();
                if (responseMode.code == 0) {
                    OpenModelSnoozeStatusModel openModelSnoozeStatusModel = (OpenModelSnoozeStatusModel) responseMode.mode;
                    // 更新全局长录缓存
                    DashboardUtils.getInstance().productUIData(openModelSnoozeStatusModel, qid);
                    String time = "";
                    // Reads this qid's bean from the cache that productUIData has just refreshed.
                    SnoozeBean snoozeBean = SnoozeCache.getInstance().qidMap.get(qid);
                    LogUtil.e("\u6709\u503c\u4e86===============");
                    // Picks the snooze end time. If both schedule and cloud snooze are active,
                    // checkEndTime chooses between their end times. If only one is active, that
                    // one's end time is used. If neither is active, time stays empty and the view
                    // opens at once.
                    if (snoozeBean.getScheduleStatus() == 1 && snoozeBean.getSnoozeStatus() == 1) {
                        time = DashboardUtils.getInstance().checkEndTime(snoozeBean.getCloudEndTime(), snoozeBean.getScheduleEndTime());
                    } else if (snoozeBean.getScheduleStatus() == 1) {
                        time = snoozeBean.getScheduleEndTime();
                    } else if (snoozeBean.getSnoozeStatus() == 1) {
                        time = snoozeBean.getCloudEndTime();
                    }
                    if (!TextUtils.isEmpty(time)) {
                        // A non-empty end time means snooze is running, so the user must confirm
                        // first. Cancel does nothing; confirm opens the view screen with the home
                        // action and requests that snooze be closed.
                        CommomDialog commomDialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.wptc_snooze_mode_msg, device.getDeviceName()), new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    //关闭
                                    Intent intent1 = new Intent(getContext(), WPTCVideoViewSetting.class);
                                    intent1.setAction("home");
                                    intent1.putExtra("device", device);
                                    intent1.putExtra("viewRotation", mQuerySettingInfoModel != null ? mQuerySettingInfoModel.getViewRotation() : -1);
                                    startActivityForResult(intent1, StaticFunction.wpt_video_setting_son);
                                    // The close request starts after the view screen is launched.
                                    // Only a successful reply posts SnoozeUpdateEvent for this
                                    // qid; the error path posts nothing.
                                    DashboardUtils.getInstance().closeSnoozeStatusSchedule(qid, new XinAnRequestCallBack() {
                                        @Override
                                        public void reqestFinish(ResponseMode responseMode) {
                                            super.reqestFinish(responseMode);
                                            EventBus.getDefault().post(new SnoozeUpdateEvent(qid));
                                        }

                                        @Override
                                        public void reqestError(int code, String msg) {
                                            super.reqestError(code, msg);
                                        }
                                    });
                                }
                            }
                        }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.view));
                        commomDialog.show();
                    } else {
                        // Same launch as the confirm path, but with no dialog, because no snooze
                        // end time was found.
                        Intent intent1 = new Intent(getContext(), WPTCVideoViewSetting.class);
                        intent1.setAction("home");
                        intent1.putExtra("device", device);
                        intent1.putExtra("viewRotation", mQuerySettingInfoModel != null ? mQuerySettingInfoModel.getViewRotation() : -1);
                        startActivityForResult(intent1, StaticFunction.wpt_video_setting_son);
                    }
                } else {
                    // Any non-zero status code only shows an error toast and opens nothing.
                    ToastUtil.toucanToast(getContext(), getString(R.string.error));
                }
            }
        }.onAction();
    }


    /**
     * Queries the SD card status for the given qid and updates the SD card row to match. Only a
     * reply with code 0 is passed to the emitter, so onFinished reads its model from a successful
     * reply.
     */
    public void getSDCardInfo(String qid) {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelSDCardInfoModel modelSDCardInfoModel = new OpenModelSDCardInfoModel();
                modelSDCardInfoModel.setkDstUid(qid);
                SkyQCloudSdk.Instance().querySDCardInfo(modelSDCardInfoModel, 0, new ResponseCallback<OpenModelSDCardInfoModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelSDCardInfoModel aSLOpenModelSDCardInfo) {
                        if (code == 0) {
                            emitter.onNext(new ResponseMode<>(code, msg, aSLOpenModelSDCardInfo));
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                // Status 0 means no card: the text is greyed, the normal arrow is shown and the
                // row stops taking clicks. Any other status restores black text, the pressed arrow
                // and clicks.
                if (((OpenModelSDCardInfoModel) mode.mode).getSdcardStatus() == 0) {
                    //无SD卡
                    tv_usage_sd_card.setTextColor(getResources().getColor(R.color.grey_97, null));
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.item_next_normal_btn, null);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first. With empty bounds the arrow would not appear.
                    btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
                    btn_next_usage_sd_card.setCompoundDrawables(null, null, btnDrawable, null);
                    fl_usage_sd_card.setClickable(false);
                } else {
                    tv_usage_sd_card.setTextColor(getResources().getColor(R.color.text_color_black, null));
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.item_next_press_btn, null);
                    btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
                    btn_next_usage_sd_card.setCompoundDrawables(null, null, btnDrawable, null);
                    fl_usage_sd_card.setClickable(true);
                }
            }
        }.onAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the SD card row each time the fragment resumes, for example after returning
        // from another screen.
        getSDCardInfo(device.getqId());
    }

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        // Base handling runs first, then the watermark value is read. Any non-zero value checks
        // the clock stamp switch, and the raw value is kept in cameraSettingBean.
        super.getIPCSettingInfoSuccess(vmQuerySettingInfoModel);
        // 需要获取的字段信息☝️, 时间戳
        int clockStamp = vmQuerySettingInfoModel.getWaterMarkSwitch();
        cameraSettingBean.setWaterEnable(clockStamp);
        sw_clock_stamp.setChecked(clockStamp != 0);
    }

}
