/*
 * Keeps one device's settings screen in step with the camera and with its stored settings.
 * onAttach takes the device from the arguments, makes sure a firmware code and a CameraSettingBean
 * exist for its qid, and creates the presenter. onCreateView binds the views, shows the stored
 * values and then asks the device for its state, info, firmware and settings. The answers come
 * back through presenterView into the public handlers, which update the current* fields, write the
 * bean and refresh the rows. Values chosen on child screens return the same way through
 * onActivityResult. Deleting runs from the dialog through an online check, then a reset or a cloud
 * delete, and ends in deviceRemoved.
 */
package com.cynevan.toucan.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioGreeting;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.Device.add.Turn_on_BT_wifi;
import com.cynevan.toucan.Device.setting.AlarmModeSetting;
import com.cynevan.toucan.Device.setting.AlarmTimeSetting;
import com.cynevan.toucan.Device.setting.AutoGreetingSetting;
import com.cynevan.toucan.Device.setting.EmergencyCallSetting;
import com.cynevan.toucan.Device.setting.EventVideoLimitSetting;
import com.cynevan.toucan.Device.setting.IndicatorLightActivity;
import com.cynevan.toucan.Device.setting.LTCLightSetting;
import com.cynevan.toucan.Device.setting.LTCRadarSettingActivity;
import com.cynevan.toucan.Device.setting.MicSpeakerSettingActivity;
import com.cynevan.toucan.Device.setting.MotionDetectionActivity;
import com.cynevan.toucan.Device.setting.NewAutoGreetingSetting;
import com.cynevan.toucan.Device.setting.NewChimeVolumeSetting;
import com.cynevan.toucan.Device.setting.NightVisionSetting;
import com.cynevan.toucan.Device.setting.PowerSourceSetting;
import com.cynevan.toucan.Device.setting.PowerSourceSettingOld;
import com.cynevan.toucan.Device.setting.SDCardSetting;
import com.cynevan.toucan.Device.setting.TimeZoneActivity;
import com.cynevan.toucan.Device.setting.VehicleAlertVideoViewSetting;
import com.cynevan.toucan.Device.setting.model.MotionSensitivityBean;
import com.cynevan.toucan.Device.setting.utils.SettingUtils;
import com.cynevan.toucan.Device.setting.zone.ClipImageActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.DoorBell.ChimeVolumeSetting;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Model.DeviceSettingsPresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.DeviceSettingsPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.DeviceModelUtil;
import com.cynevan.toucan.Util.JumpIntentUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.activity.NetWorkActivity;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import io.reactivex.ObservableEmitter;

import java.util.List;

import org.litepal.LitePal;

/**
 * 设备设置: the rows shared by every camera and doorbell. It shows the device's name, state, model,
 * firmware and serial number, opens each setting's screen, keeps the shown values in step with the
 * device (through DeviceSettingsPresenterImpl) and the local CameraSettingBean, and deletes the
 * device. The subclass for the model (JumpIntentUtil.settingFragmentGoto) hides the rows the
 * model lacks and decides the firmware gates. The "device" argument is required.
 */
public abstract class DeviceSettingBaseFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "<DeviceSettingBaseFragment> ";

    protected ImageView iv_bg;
    protected FrameLayout fl_do_not_disturb;
    protected FrameLayout fl_motion_detection;
    protected TextView tv_do_not_disturb;
    protected TextView notication_name;
    protected LinearLayout ll_owner_setting;
    protected FrameLayout ll_zonedetection;
    protected Switch sw_clock_stamp;
    protected Switch sw_anti_theft;
    protected FrameLayout fl_time_zone;
    protected TextView time_zone;
    protected FrameLayout fl_night_vision;
    protected TextView tv_night_vision;
    protected FrameLayout fl_charge_mode;
    protected FrameLayout fl_theft_warning;
    protected TextView tv_charge_mode;
    protected FrameLayout fl_chime_volum;
    protected TextView tv_chime_volum;
    protected LinearLayout ll_advance;
    protected FrameLayout fl_alarm_time;
    protected FrameLayout fl_alarm_mode;
    protected TextView tv_alarm_time;
    protected FrameLayout fl_event_video_limit;
    protected TextView tv_event_video_limit;
    protected FrameLayout fl_camera_callsome;
    protected TextView tv_call_someone;
    protected FrameLayout fl_camera_setting_greet;
    protected TextView tv_camera_setting_greet;
    protected FrameLayout fl_camera_setting_net;
    protected FrameLayout fl_camera_setting_spotlight;
    protected FrameLayout fl_radar;
    protected FrameLayout fl_speaker;
    protected TextView tv_device_mode;
    protected TextView tv_firmware_version;
    protected TextView tv_sn;
    protected LinearLayout info_layout;
    protected Button bt_change_wifi;
    protected Button bt_delete;
    protected TextView tv_alarm_time_title;
    protected TextView tv_event_video_limit_title;
    protected TextView tv_chime_volum_title;
    protected TextView tv_camera_setting_greet_title;
    protected TextView tv_alarm_time_purchase;
    protected TextView tv_event_video_limit_purchase;
    protected TextView tv_chime_volum_purchase;
    protected TextView tv_camera_setting_greet_purchase;
    protected TextView tv_motion_sensitivity;
    protected View fl_indicator_light;
    protected TextView indicator_light;
    protected FrameLayout fl_camera_setting_vehicle;
    protected FrameLayout fl_camera_view;
    protected FrameLayout fl_snooze;
    protected TextView tv_usage_sd_card;
    protected TextView btn_next_usage_sd_card;
    protected FrameLayout fl_usage_sd_card;

    /**
     * Taken from the "device" argument in onAttach; this screen changes its name and its online
     * flag as answers arrive.
     */
    protected Device device;
    /**
     * The cached settings of this device (AppStatusUtils.cameraSettingBeanMap); its setters also
     * write the stored row.
     */
    protected CameraSettingBean cameraSettingBean;
    /**
     * Created once in onAttach and kept when the fragment is attached again; released in
     * onDestroy.
     */
    protected DeviceSettingsPresenterImpl deviceSettingsPresenter;
    /**
     * The hosting screen, for its progress dialog.
     */
    protected baseActivity activity;
    /**
     * The last settings read from the camera; null until getIPCSetting answers.
     */
    protected VMQuerySettingInfoModel mQuerySettingInfoModel;
    /**
     * 0 shows "off" and any other value shows "on".
     */
    protected int currentAutoGreetingState = 0;
    /**
     * Labels of the event video lengths, set by initEventVideoLimitData.
     */
    protected String[] eventVideoLimit;
    /**
     * Event video length in seconds.
     */
    protected int currentEventVideoLimit = 30;
    /**
     * LED indicator: 0 off, 1 on, 2 on while recording.
     */
    protected int indicatorStatus = 0;

    /**
     * Siren length in seconds, matched against 15, 30, 60 and 180 by alarmTimeUI.
     */
    private int currentAlarmTime = 30;
    /**
     * Night mode; 2 (auto) until a stored or device value replaces it.
     */
    private int currentNightMode = 2;
    /**
     * Read from the camera settings and passed unchanged to NightVisionSetting.
     */
    private int secondaryForSpotlight = 0;
    /**
     * Power source code, shown through DeviceHelpUtil.getChargeMode.
     */
    private int currentChargeMode = 1;
    /**
     * Chime level, taken from the device's answer or from the chime screen's result.
     */
    private int currentChimeVolume = 3;
    /**
     * Sensitivity mode; its label comes from the model's MotionSensitivityBean.
     */
    private int currentMotionSensitivity = 1;
    /**
     * True when no stored settings existed for this device before this screen.
     */
    private boolean isNewSetting = false;
    /**
     * Set while a confirmed delete waits for the device's online answer.
     */
    private boolean isDeleting = false;
    /**
     * Set once the greeting query answers; the camera settings then carry the greeting state.
     */
    private boolean greetingFromSettings = false;
    /**
     * Set in onCreateView and cleared in onDestroyView, so each view is unbound once.
     */
    private Unbinder unbinder;

    /**
     * Kept apart from the fragment so that the contract's View type does not hide android's View
     * in this class and its subclasses.
     */
    private final DeviceSettingsPresenter.View presenterView = new DeviceSettingsPresenter.View() {
        // The fragment's context, which is null while the fragment is detached.
        @Override
        public Context getContext() {
            return DeviceSettingBaseFragment.this.getContext();
        }

        @Override
        public void getDeviceInfoSuccess(DeviceInfo response) {
            DeviceSettingBaseFragment.this.getDeviceInfoSuccess(response);
        }

        @Override
        public void getDeviceInfoFailure(String msg) {
            // A failed query is only logged, and the row keeps the stored value that initDefaultUI
            // showed.
            LogUtil.e(TAG + "getDeviceInfoFailure " + msg);
        }

        @Override
        public void getAutoGreetingSettingSuccess(OpenModelAudioGreeting response) {
            DeviceSettingBaseFragment.this.getAutoGreetingSettingSuccess(response);
        }

        @Override
        public void getAutoGreetingSettingFailure(String msg) {
            LogUtil.e(TAG + "getAutoGreetingSettingFailure " + msg);
        }

        @Override
        public void getDisturbScheduleInfoSuccess(CloudDisturbScheduleInfo response) {
            DeviceSettingBaseFragment.this.getDisturbScheduleInfoSuccess(response);
        }

        @Override
        public void getDisturbScheduleInfoFailure(String msg) {
            LogUtil.e(TAG + "getDisturbScheduleInfoFailure " + msg);
        }

        @Override
        public void getFwInfoExSuccess(VWPModifyFwInfoModelEx response) {
            DeviceSettingBaseFragment.this.getFwInfoExSuccess(response);
        }

        @Override
        public void getFwInfoExFailure(String response) {
            LogUtil.e(TAG + "getFwInfoExFailure " + response);
        }

        @Override
        public void resetDeviceSuc() {
            // The reset device has left the account by itself; only this phone forgets it.
            isDeleting = false;
            // The host may not be a baseActivity, in which case there is no progress bar to close.
            if (activity != null) {
                activity.dismissProgressBar();
            }
            // deviceRemoved returns early by itself if the fragment has already left its activity.
            deviceRemoved(device.getqId());
        }

        @Override
        public void resetDeviceFail(String response) {
            // The device did not take the reset; it is still removed from the account.
            LogUtil.e(TAG + "resetDeviceFail " + response);
            // deleteDevice clears isDeleting and closes the progress bar when the cloud answers.
            deleteDevice();
        }

        @Override
        public void getSecurityStatusSuc(int status) {
            DeviceSettingBaseFragment.this.getSecurityStatusSuc(status);
        }

        @Override
        public void requestWaterMarkSuc(int mode) {
            DeviceSettingBaseFragment.this.requestWaterMarkSuc(mode);
        }

        @Override
        public void requestWaterMarkFail(int mode) {
            DeviceSettingBaseFragment.this.requestWaterMarkFail(mode);
        }

        @Override
        public void getLEDStatusSuc(int status) {
            DeviceSettingBaseFragment.this.getLEDStatusSuc(status);
        }

        @Override
        public void getLEDStatusFail() {
            LogUtil.e(TAG + "getLEDStatusFail");
        }

        @Override
        public void modifySecuritySuc(int type) {
            DeviceSettingBaseFragment.this.modifySecuritySuc(type);
        }

        @Override
        public void modifySecurityFail(boolean status) {
            DeviceSettingBaseFragment.this.modifySecurityFail(status);
        }

        @Override
        public void queryChimeVolumeModelSuccess(int volume) {
            DeviceSettingBaseFragment.this.queryChimeVolumeModelSuccess(volume);
        }

        @Override
        public void queryChimeVolumeModelFail(String msg) {
            LogUtil.e(TAG + "queryChimeVolumeModelFail " + msg);
        }

        @Override
        public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel settingInfo) {
            // The answer is dropped when the views are not bound; sw_clock_stamp stands for all
            // the bound views.
            if (sw_clock_stamp == null) return;
            DeviceSettingBaseFragment.this.getIPCSettingInfoSuccess(settingInfo);
        }

        @Override
        public void getIPCSettingInfoFail(int code, String msg) {
            LogUtil.e(TAG + "getIPCSettingInfoFail " + code + ":" + msg);
        }

        @Override
        public void deviceIsOffline() {
            // Also shows the offline label after the name when the views are bound.
            setDeviceOnline(false);
            // An offline device cannot be reset; it is only removed from the account.
            if (isDeleting) {
                deleteDevice();
            }
        }

        @Override
        public void deviceIsOnline() {
            setDeviceOnline(true);
        }

        // Nothing on this screen waits for these two checks.
        @Override
        public void deviceIsOnlineAndSetAudio() {
        }

        @Override
        public void deviceIsOnlineAndSetDeviceName() {
        }

        @Override
        public void deviceIsOnlineAndResetDevice() {
            // The reset runs only while a confirmed delete is pending; once deleteDevice has
            // cleared the flag, a late answer does nothing.
            if (isDeleting) {
                deviceSettingsPresenter.resetDevice();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, and every use of it checks for null.
        if (context instanceof baseActivity) {
            activity = (baseActivity) context;
        }
        // The "device" argument must be present; without it the next line throws.
        device = (Device) getArguments().getSerializable("device");
        String qid = device.getqId();
        // The model fragments read the firmware code with versionMap.get(qid) and unbox it, so an
        // entry must exist: the stored one, or -1 (unknown) until the firmware query answers.
        if (ServerApi.versionMap.get(qid) == null) {
            // Example: with no cached and no saved code the entry becomes -1; getFwInfoExSuccess
            // later replaces it with the parsed code.
            ServerApi.versionMap.put(qid, CacheDataUtils.getIntFromSP(context, "KEY_FW_VERSION_" + qid, -1));
        }
        // The cached instance is shared across the app, which is how TimeZoneActivity's choice
        // reaches this screen.
        cameraSettingBean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(qid);
        if (cameraSettingBean == null) {
            // If nothing is cached yet, the first stored row for this qid is used and then cached.
            List<CameraSettingBean> configs = LitePal.where(CameraSettingBean.KEY_QID + " = ?", qid).find(CameraSettingBean.class);
            if (configs != null && configs.size() > 0) {
                cameraSettingBean = configs.get(0);
                AppStatusUtils.getInstance().cameraSettingBeanMap.put(qid, cameraSettingBean);
            } else {
                // setqId caches and inserts the row the other setters update.
                cameraSettingBean = new CameraSettingBean();
                cameraSettingBean.setqId(qid);
                // Makes onCreateView run initClockStamp once for this device.
                isNewSetting = true;
            }
        }
        // Attaching again keeps the existing presenter and the view it reports to.
        if (deviceSettingsPresenter == null) {
            deviceSettingsPresenter = new DeviceSettingsPresenterImpl(presenterView, device);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting, container, false);
        // Views exist only from here on; the answer handlers check sw_clock_stamp before touching
        // them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // The labels must be loaded before initDefaultUI shows the event video length.
        initEventVideoLimitData();
        initDefaultUI();
        // The flag is cleared first, so a recreated view does not run initClockStamp again.
        if (isNewSetting) {
            isNewSetting = false;
            initClockStamp();
        }
        // The device queries come last, so the stored values are on screen before any answer
        // replaces them.
        freshPurchase();
        checkDeviceStatus();
        return rootView;
    }

    /**
     * Row visibility common to all models and the listeners of the rows every model opens. The
     * rows a subclass shows (charge mode, radar) get their listener there; alarm time and event
     * video length get theirs in freshPurchase.
     */
    private void initView() {
        String model = device.getDeviceModel();
        // Doorbell models get the doorbell backdrop; every other model gets the home one.
        iv_bg.setImageResource(DeviceHelpUtil.isDoorbell(model) ? R.mipmap.bg_vdb_doorbell : R.mipmap.bg_home);
        showDeviceState();
        tv_device_mode.setText(model);

        // Rows that only some models have start hidden; the radar row is shown for light models,
        // and the vehicle row only where vehicle detection is supported.
        fl_camera_setting_spotlight.setVisibility(View.GONE);
        fl_radar.setVisibility(DeviceHelpUtil.isLight(model) ? View.VISIBLE : View.GONE);
        fl_camera_setting_vehicle.setVisibility(DeviceHelpUtil.isSupportVehicleDetection() ? View.VISIBLE : View.GONE);
        fl_camera_view.setVisibility(View.GONE);
        fl_snooze.setVisibility(View.GONE);
        fl_theft_warning.setVisibility(View.GONE);
        fl_usage_sd_card.setVisibility(View.GONE);
        tv_camera_setting_greet_purchase.setVisibility(View.GONE);
        tv_chime_volum_purchase.setVisibility(View.GONE);
        // A shared device (bind type 1) can only be viewed and removed from this account.
        if (device.getBindType() == 1) {
            ll_owner_setting.setVisibility(View.GONE);
            bt_change_wifi.setVisibility(View.GONE);
        }

        // Hidden rows still get listeners, so showing one later needs no extra wiring.
        fl_motion_detection.setOnClickListener(this);
        ll_zonedetection.setOnClickListener(this);
        fl_do_not_disturb.setOnClickListener(this);
        fl_camera_setting_greet.setOnClickListener(this);
        fl_chime_volum.setOnClickListener(this);
        fl_speaker.setOnClickListener(this);
        fl_night_vision.setOnClickListener(this);
        fl_indicator_light.setOnClickListener(this);
        fl_camera_setting_spotlight.setOnClickListener(this);
        fl_camera_setting_vehicle.setOnClickListener(this);
        fl_camera_view.setOnClickListener(this);
        fl_snooze.setOnClickListener(this);
        fl_alarm_mode.setOnClickListener(this);
        fl_camera_callsome.setOnClickListener(this);
        fl_time_zone.setOnClickListener(this);
        fl_usage_sd_card.setOnClickListener(this);
        fl_camera_setting_net.setOnClickListener(this);
        tv_firmware_version.setOnClickListener(this);
        bt_change_wifi.setOnClickListener(this);
        bt_delete.setOnClickListener(this);
        // Switches report through onCheckedChanged, which acts only on the user's own presses.
        sw_clock_stamp.setOnCheckedChangeListener(this);
        sw_anti_theft.setOnCheckedChangeListener(this);
    }

    /**
     * Labels of the event video lengths 30, 60 and 90 seconds.
     */
    protected void initEventVideoLimitData() {
        eventVideoLimit = getResources().getStringArray(R.array.event_video_limit);
    }

    /**
     * The label of an event video length; "" for a length with no label.
     */
    protected String getStringEventLimit(int data) {
        // Example: 60 maps to position 1, the second label; 45 maps to no position and gives "".
        int pos = -1;
        if (data == 30) {
            pos = 0;
        } else if (data == 60) {
            pos = 1;
        } else if (data == 90) {
            pos = 2;
        }
        // The result is also "" when the labels are not loaded yet or the array has fewer than
        // three entries.
        if (pos < 0 || eventVideoLimit == null || pos >= eventVideoLimit.length) {
            return "";
        }
        return eventVideoLimit[pos];
    }

    protected void eventVideoLimitUI() {
        tv_event_video_limit.setText(getStringEventLimit(currentEventVideoLimit));
    }

    /**
     * Shows the values stored for this device before the device answers.
     */
    public void initDefaultUI() {
        if (cameraSettingBean == null) return;
        // A stored 0 means no value has been saved yet, so the defaults (30, 30 and 1) stay; night
        // mode, power source, greeting and indicator are taken as stored, 0 included.
        if (cameraSettingBean.getAlarmTime() != 0) {
            currentAlarmTime = cameraSettingBean.getAlarmTime();
        }
        if (cameraSettingBean.getEventVideoLimit() != 0) {
            currentEventVideoLimit = cameraSettingBean.getEventVideoLimit();
        }
        if (cameraSettingBean.getMotionSensitivity() != 0) {
            currentMotionSensitivity = cameraSettingBean.getMotionSensitivity();
        }
        currentNightMode = cameraSettingBean.getNightVision();
        currentChargeMode = cameraSettingBean.getChargeMode();
        currentAutoGreetingState = cameraSettingBean.getAutoGreeting();
        indicatorStatus = cameraSettingBean.getIndicatorStatus();

        alarmTimeUI();
        eventVideoLimitUI();
        nightVisionUI();
        motionSensitivityUI();
        tv_charge_mode.setText(DeviceHelpUtil.getChargeMode(currentChargeMode, getContext()));
        tv_camera_setting_greet.setText(currentAutoGreetingState == 0 ? R.string.off : R.string.on);
        tv_do_not_disturb.setText(cameraSettingBean.getDisturbEnable() == 0 ? R.string.off : R.string.on);
        timeZoneUI(cameraSettingBean.getTimeZone());
        sw_clock_stamp.setChecked(cameraSettingBean.getWaterEnable() == 1);
        if (!TextUtils.isEmpty(cameraSettingBean.getFwVersion())) {
            tv_firmware_version.setText(cameraSettingBean.getFwVersion());
        }
        // Runs last, after indicatorStatus has been set from the store.
        updateLTCUI();
    }

    /**
     * Called once, the first time settings are stored for this device.
     */
    public void initClockStamp() {
    }

    /**
     * Shows the indicator state; only the spotlight camera has the row.
     */
    public void updateLTCUI() {
    }

    /**
     * Paid users get the alarm time and event video length rows; others get the purchase labels.
     */
    public abstract void freshPurchase();

    /**
     * Shows the greeting state once the device info is known; the firmware decides where it is
     * read from.
     */
    public abstract void checkFwVersionGreetingEnable(DeviceInfo deviceInfo);

    /**
     * Opens the greeting screen that the firmware supports.
     */
    public abstract void checkFwVersionNewGreeting();

    /**
     * Opens zone detection, or asks for a firmware update first.
     */
    public abstract void checkFwVersion();

    /**
     * Opens the sound screen without a firmware check; a subclass can override this to add one.
     */
    public void checkFwVersionForSound() {
        jumpSounds();
    }

    /**
     * Asks the device for its state and settings; the answers arrive in the presenter callbacks.
     */
    protected void checkDeviceStatus() {
        // Each of the four answers is handled on its own, so the handlers must not depend on their
        // order; greetingFromSettings covers the one pair that does.
        deviceSettingsPresenter.deviceOnLine();
        deviceSettingsPresenter.getDeviceInformation();
        deviceSettingsPresenter.getDeviceFwInformation();
        deviceSettingsPresenter.getCameraSetting();
    }

    /**
     * An empty hook for the snooze row, which starts hidden.
     */
    protected void gotoSnoozeView() {
    }

    /**
     * An empty hook for the camera view row, which starts hidden.
     */
    protected void gotoHomeView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A purchase made meanwhile unlocks the paid rows.
        freshPurchase();
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before the views go; any answer that still arrives meets
        // unbound views and is dropped by the checks.
        deviceSettingsPresenter.unSubscribe();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroyView does not unbind twice.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter outlives the views and is released only together with the fragment.
        deviceSettingsPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_motion_detection) {
            Intent intent = new Intent(getContext(), MotionDetectionActivity.class);
            intent.putExtra("device", device);
            // Any non-zero online state counts as online.
            intent.putExtra("isOnline", device.getOnline() != 0);
            intent.putExtra("currentMotionSensitivity", currentMotionSensitivity);
            // The first LBP and LVD cameras have no human detection.
            intent.putExtra("supportHumanDetected", !DeviceHelpUtil.isLBP(device.getDeviceModel()) && !DeviceHelpUtil.isLVD(device.getDeviceModel()));
            // The chosen sensitivity comes back in onActivityResult under the result code
            // motion_sensor_sensitivity.
            startActivityForResult(intent, StaticFunction.motion_sensor_sensitivity);
        } else if (id == R.id.ll_zonedetection) {
            checkFwVersion();
        } else if (id == R.id.fl_do_not_disturb) {
            // The notification screen for the model: do-not-disturb, its schedule, event types
            // and sounds.
            Intent intent = JumpIntentUtil.jumpNotDisturb(device.getDeviceModel(), getContext());
            intent.putExtra("device", device);
            // On return, the schedule is queried again rather than read from extras.
            startActivityForResult(intent, StaticFunction.do_not_disturb);
        } else if (id == R.id.fl_camera_setting_greet) {
            checkFwVersionNewGreeting();
        } else if (id == R.id.fl_chime_volum) {
            checkFwVersionForSound();
        } else if (id == R.id.fl_speaker) {
            Intent intent = new Intent(getContext(), MicSpeakerSettingActivity.class);
            intent.putExtra("device", device);
            startActivity(intent);
        } else if (id == R.id.fl_night_vision) {
            Intent intent = new Intent(getContext(), NightVisionSetting.class);
            intent.putExtra("night_vision", currentNightMode);
            intent.putExtra("secondaryForSpotlight", secondaryForSpotlight);
            intent.putExtra("device", device);
            startActivityForResult(intent, StaticFunction.night_vision);
        } else if (id == R.id.fl_charge_mode) {
            // The first battery camera has two power sources; the later ones list theirs.
            Class<?> screen = DeviceHelpUtil.isLBP(device.getDeviceModel()) ? PowerSourceSettingOld.class : PowerSourceSetting.class;
            Intent intent = new Intent(getContext(), screen);
            intent.putExtra("charge_mode", currentChargeMode);
            intent.putExtra("device", device);
            startActivityForResult(intent, StaticFunction.charge_mode);
        } else if (id == R.id.fl_indicator_light) {
            Intent intent = new Intent(getContext(), IndicatorLightActivity.class);
            // Passes the current indicator state; the screen returns RESULT_OK with the chosen
            // one.
            intent.putExtra(IndicatorLightActivity.KEY_INTENT_INDICATOR_STATUS, indicatorStatus);
            startActivityForResult(intent, StaticFunction.ltc_setting_indicator);
        } else if (id == R.id.fl_camera_setting_spotlight) {
            LTCLightSetting.Companion.startActivity(getContext(), device);
        } else if (id == R.id.fl_radar) {
            Intent intent = new Intent(getContext(), LTCRadarSettingActivity.class);
            intent.putExtra("device", device);
            startActivity(intent);
        } else if (id == R.id.fl_camera_setting_vehicle) {
            Intent intent = new Intent(getContext(), VehicleAlertVideoViewSetting.class);
            intent.putExtra("device", device);
            startActivity(intent);
        } else if (id == R.id.fl_camera_view) {
            gotoHomeView();
        } else if (id == R.id.fl_snooze) {
            gotoSnoozeView();
        } else if (id == R.id.fl_alarm_time) {
            Intent intent = new Intent(getContext(), AlarmTimeSetting.class);
            intent.putExtra("alarm_time", currentAlarmTime);
            intent.putExtra("device", device);
            startActivityForResult(intent, StaticFunction.alarm_time);
        } else if (id == R.id.fl_alarm_mode) {
            Intent intent = new Intent(getContext(), AlarmModeSetting.class);
            intent.putExtra("device", device);
            startActivityForResult(intent, StaticFunction.alarm_mode);
        } else if (id == R.id.fl_event_video_limit) {
            Intent intent = new Intent(getContext(), EventVideoLimitSetting.class);
            intent.putExtra("event_duration", currentEventVideoLimit);
            intent.putExtra("device", device);
            startActivityForResult(intent, StaticFunction.event_duration);
        } else if (id == R.id.tv_alarm_time_purchase || id == R.id.tv_event_video_limit_purchase) {
            // Both purchase labels open the purchase screen.
            startActivity(BuyProInfoUtils.getInstance().jumpToActivity(getContext()));
        } else if (id == R.id.fl_camera_callsome) {
            Intent intent = new Intent(getContext(), EmergencyCallSetting.class);
            intent.putExtra("device", device);
            startActivityForResult(intent, StaticFunction.call_someone);
        } else if (id == R.id.fl_time_zone) {
            Intent intent = new Intent(getContext(), TimeZoneActivity.class);
            intent.putExtra("qid", device.getqId());
            // A zone that is not set is passed as "".
            intent.putExtra("city", cameraSettingBean.getTimeZone() == null ? "" : cameraSettingBean.getTimeZone());
            intent.putExtra("fromSetting", true);
            startActivityForResult(intent, StaticFunction.select_time_zone);
        } else if (id == R.id.fl_usage_sd_card) {
            Intent intent = new Intent(getContext(), SDCardSetting.class);
            intent.putExtra("qid", device.getqId());
            startActivity(intent);
        } else if (id == R.id.fl_camera_setting_net) {
            NetWorkActivity.startActivity(getContext(), device);
        } else if (id == R.id.tv_firmware_version) {
            // Returning from the update screen reads the firmware again, which refreshes the
            // stored firmware code.
            startActivityForResult(new Intent(getContext(), DeviceUpdate.class), StaticFunction.device_update);
        } else if (id == R.id.bt_change_wifi) {
            changeWifi();
        } else if (id == R.id.bt_delete) {
            showDeleteDialog();
        }
    }

    /**
     * Default switch handling: only a user's press is sent, and not while the device is offline.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made by code, such as setChecked in the answer handlers, are not presses, so
        // they are not sent back to the device.
        if (!buttonView.isPressed()) return;
        if (device.getOnline() == 0) {
            // Example: switching the clock stamp on while the device is offline flips it back off
            // and shows a toast.
            buttonView.setChecked(!isChecked);
            ToastUtil.show(getContext(), getString(R.string.Setting_cameraOff));
            return;
        }
        if (buttonView.getId() == R.id.sw_clock_stamp) {
            // The switch stays locked until requestWaterMarkSuc or requestWaterMarkFail unlocks
            // it, so only one request is in flight at a time.
            sw_clock_stamp.setClickable(false);
            // 1 turns the stamp on and 0 turns it off.
            deviceSettingsPresenter.requestWaterMark(isChecked ? 1 : 0);
        } else if (buttonView.getId() == R.id.sw_anti_theft) {
            sw_anti_theft.setClickable(false);
            // The same lock applies to the anti-theft switch; modifySecuritySuc or
            // modifySecurityFail releases it.
            deviceSettingsPresenter.modifySecurity(isChecked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        // Results that arrive while the views are not bound are ignored.
        if (sw_clock_stamp == null) return;
        // Each child screen returns its own code as the result code; the last branches match the
        // request code instead, for screens that return a standard result, and the first match
        // wins.
        if (resultCode == StaticFunction.motion_sensor_sensitivity && data != null) {
            // The old value is kept if the extra is missing; the value is then stored and shown.
            currentMotionSensitivity = data.getIntExtra("motion_sensor_sensitivity", currentMotionSensitivity);
            cameraSettingBean.setMotionSensitivity(currentMotionSensitivity);
            motionSensitivityUI();
        } else if (resultCode == StaticFunction.night_vision && data != null) {
            currentNightMode = data.getIntExtra("night_vision", currentNightMode);
            cameraSettingBean.setNightVision(currentNightMode);
            nightVisionUI();
        } else if (resultCode == StaticFunction.charge_mode && data != null) {
            currentChargeMode = data.getIntExtra("charge_mode", currentChargeMode);
            cameraSettingBean.setChargeMode(currentChargeMode);
            tv_charge_mode.setText(DeviceHelpUtil.getChargeMode(currentChargeMode, getContext()));
        } else if (resultCode == StaticFunction.alarm_time && data != null) {
            currentAlarmTime = data.getIntExtra("alarm_time", currentAlarmTime);
            cameraSettingBean.setAlarmTime(currentAlarmTime);
            alarmTimeUI();
        } else if (resultCode == StaticFunction.event_duration && data != null) {
            currentEventVideoLimit = data.getIntExtra("event_duration", currentEventVideoLimit);
            cameraSettingBean.setEventVideoLimit(currentEventVideoLimit);
            eventVideoLimitUI();
        } else if (resultCode == StaticFunction.chime_volume && data != null) {
            // The chime volume is only shown; no stored setting is written for it.
            currentChimeVolume = data.getIntExtra("chime_volume", currentChimeVolume);
            chimeVolumeUI();
        } else if (resultCode == StaticFunction.greeting_id && data != null) {
            currentAutoGreetingState = data.getIntExtra("greeting_id", currentAutoGreetingState);
            cameraSettingBean.setAutoGreeting(currentAutoGreetingState);
            tv_camera_setting_greet.setText(currentAutoGreetingState == 0 ? R.string.off : R.string.on);
        } else if (resultCode == StaticFunction.do_not_disturb) {
            // The notification screen's changes are fetched again from the cloud.
            deviceSettingsPresenter.requestQueryDisturbSchedule();
        } else if (requestCode == StaticFunction.select_time_zone) {
            // TimeZoneActivity stores the chosen zone in the cached bean.
            timeZoneUI(cameraSettingBean.getTimeZone());
        } else if (requestCode == StaticFunction.ltc_setting_indicator && resultCode == android.app.Activity.RESULT_OK && data != null) {
            int status = data.getIntExtra(IndicatorLightActivity.KEY_INTENT_INDICATOR_STATUS, indicatorStatus);
            // Example: returning 2 while 1 is held asks the device to change; -1 or the same value
            // sends nothing. indicatorStatus changes only when getLEDStatusSuc answers.
            if (status != -1 && status != indicatorStatus) {
                deviceSettingsPresenter.modifyLEDStatus(status);
            }
        } else if (requestCode == StaticFunction.device_update) {
            // Reads the firmware again after the update screen closes.
            deviceSettingsPresenter.getDeviceFwInformation();
        }
    }

    /*------------------------------ screens opened by the model fragments ------------------------------*/

    protected void jumpNewGreeting() {
        // Only the device is passed; the greeting state comes back under greeting_id.
        Intent intent = new Intent(getContext(), NewAutoGreetingSetting.class);
        intent.putExtra("device", device);
        startActivityForResult(intent, StaticFunction.greeting_id);
    }

    /**
     * The greeting screen of older firmware, which takes the greeting state from here.
     */
    protected void jumpOldGreeting() {
        Intent intent = new Intent(getContext(), AutoGreetingSetting.class);
        intent.putExtra("greeting_mode", currentAutoGreetingState);
        // The sound name comes from the camera settings; it is "" until they answer or when the
        // camera sends none.
        String name = mQuerySettingInfoModel == null ? "" : mQuerySettingInfoModel.getAutoGreetingSoundName();
        intent.putExtra("greeting_name", name == null ? "" : name);
        // The id and the schedule times are passed empty.
        intent.putExtra("greeting_id", "");
        // 1: always on.
        intent.putExtra("greeting_schedule_mode", 1);
        intent.putExtra("greeting_schedule_start_time", "");
        intent.putExtra("greeting_schedule_end_time", "");
        intent.putExtra("device", device);
        startActivityForResult(intent, StaticFunction.greeting_id);
    }

    protected void jumpZoneDetection() {
        // Zone drawing needs only the qid and the model; no result comes back.
        Intent intent = new Intent(getContext(), ClipImageActivity.class);
        intent.putExtra("qid", device.getqId());
        intent.putExtra("model", device.getDeviceModel());
        startActivity(intent);
    }

    /**
     * Chime and sounds: the sound list for firmware that supports it, the chime volume otherwise.
     */
    protected void jumpSounds() {
        // With no firmware code yet, the code counts as -1, the same unknown value that onAttach
        // stores.
        Integer fw = ServerApi.versionMap.get(device.getqId());
        Class<?> screen = DeviceHelpUtil.isSupportSound(device.getDeviceModel(), fw == null ? -1 : fw)
                ? NewChimeVolumeSetting.class : ChimeVolumeSetting.class;
        Intent intent = new Intent(getContext(), screen);
        intent.putExtra("chime_volume", currentChimeVolume);
        intent.putExtra("device", device);
        // Both screens return the chosen level as chime_volume.
        startActivityForResult(intent, StaticFunction.chime_volume);
    }

    protected void showPIRFWVersionUpdate() {
        // Only a confirm opens the firmware update, and the return from it reads the firmware
        // again; "later" just closes the dialog.
        new CommomDialog(getContext(), R.style.dialog, getString(R.string.Sonnze_alertMessage), (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                startActivityForResult(new Intent(getContext(), DeviceUpdate.class), StaticFunction.device_update);
            }
        }).setTitle("").setPositiveButton(getString(R.string.yes)).setNegativeButton(getString(R.string.Event_later)).show();
    }

    /*------------------------------ answers of the presenter ------------------------------*/

    public void getDeviceInfoSuccess(DeviceInfo deviceInfo) {
        if (sw_clock_stamp == null) return;
        // An empty name leaves the current name unchanged.
        if (!TextUtils.isEmpty(deviceInfo.getDeviceName())) {
            device.setDeviceName(deviceInfo.getDeviceName());
            showDeviceState();
        }
        if (!TextUtils.isEmpty(deviceInfo.getTimeZone())) {
            // The zone is stored before it is shown, so the time zone screen opens with the
            // device's zone.
            cameraSettingBean.setTimeZone(deviceInfo.getTimeZone());
            timeZoneUI(deviceInfo.getTimeZone());
        }
        // Runs on every answer, even when the name and the zone were both empty.
        checkFwVersionGreetingEnable(deviceInfo);
    }

    /**
     * Only the greeting state is read; older firmware keeps it in the camera settings, so it is
     * shown again when they answer later.
     */
    public void getAutoGreetingSettingSuccess(OpenModelAudioGreeting greeting) {
        if (sw_clock_stamp == null) return;
        // From now on, each camera settings answer runs this method again (with null) to refresh
        // the greeting.
        greetingFromSettings = true;
        // Until the camera settings arrive, the stored greeting state stays on screen.
        if (mQuerySettingInfoModel != null) {
            currentAutoGreetingState = mQuerySettingInfoModel.getAutoGreetingMode();
            cameraSettingBean.setAutoGreeting(currentAutoGreetingState);
        }
        tv_camera_setting_greet.setText(currentAutoGreetingState == 0 ? R.string.off : R.string.on);
    }

    public void getDisturbScheduleInfoSuccess(CloudDisturbScheduleInfo info) {
        if (sw_clock_stamp == null) return;
        // Both flags are stored, but only the do-not-disturb flag is shown.
        cameraSettingBean.setDisturbScheduleInfo(info.getDisturbEnable(), info.getScheduleEnable());
        tv_do_not_disturb.setText(info.getDisturbEnable() == 0 ? R.string.off : R.string.on);
    }

    /**
     * Shows model, main firmware and serial number, and keeps the firmware code the model
     * fragments gate on: the last part of a "x.02.n" main firmware version, 99999 for newer
     * hardware or other version lines.
     */
    public void getFwInfoExSuccess(VWPModifyFwInfoModelEx fwInfo) {
        if (sw_clock_stamp == null) return;
        String qid = device.getqId();
        // An empty model or serial leaves the value shown before.
        if (!TextUtils.isEmpty(fwInfo.getModel())) {
            tv_device_mode.setText(fwInfo.getModel());
        }
        if (!TextUtils.isEmpty(fwInfo.getDeviceSN())) {
            tv_sn.setText(fwInfo.getDeviceSN());
        }
        // With no list, the firmware code stays as it was, or -1 if it was never known.
        if (fwInfo.getFwList() == null) return;
        for (VWPModifyFwInfoModel fw : fwInfo.getFwList()) {
            // Only type 1 entries count; if there are several, the last one's code is the one
            // stored.
            if (fw.getFwType() != 1 || fw.getFwVersion() == null) continue;
            tv_firmware_version.setText(fw.getFwVersion());
            cameraSettingBean.setFwVersion(fw.getFwVersion());
            int code = 99999;
            // Example: "1.02.37" splits into 1, 02 and 37; the second-to-last part is "02", so the
            // code is 37. "1.03.37" keeps 99999, and so does "1.02.3a", whose last part fails to
            // parse.
            String[] parts = fw.getFwVersion().split("\\.");
            // Both fields must be present to test for newer hardware; if either is missing, the
            // device counts as older hardware.
            boolean newHard = fwInfo.getHardwareVersion() != null && fwInfo.getModel() != null
                    && DeviceModelUtil.INSTANCE.booleanIsNewHardModel(fwInfo.getHardwareVersion(), fwInfo.getModel());
            if (!newHard && parts.length >= 2 && "02".equals(parts[parts.length - 2])) {
                try {
                    code = Integer.parseInt(parts[parts.length - 1]);
                } catch (NumberFormatException e) {
                    code = 99999;
                }
            }
            // Saved so that the next onAttach can seed versionMap before this query answers.
            CacheDataUtils.saveSharedPreference(getContext(), "KEY_FW_VERSION_" + qid, code);
            ServerApi.versionMap.put(qid, code);
        }
    }

    /**
     * The camera's settings: night vision, siren and event lengths, power source and motion
     * sensitivity. The model fragments add the clock stamp.
     */
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel settingInfo) {
        // Kept for jumpOldGreeting's sound name and for the greeting state.
        mQuerySettingInfoModel = settingInfo;
        // If the greeting query answered first, the greeting is read again from these settings; if
        // not, that answer will read them when it comes.
        if (greetingFromSettings) {
            getAutoGreetingSettingSuccess(null);
        }
        currentNightMode = settingInfo.getNightMode();
        secondaryForSpotlight = settingInfo.getSecondaryForSpotlight();
        // Night mode is always taken, 0 (off) included.
        cameraSettingBean.setNightVision(currentNightMode);
        nightVisionUI();
        // A value of 0 or less means the camera sent no length, so the stored length stays.
        if (settingInfo.getAlarmPeriod() > 0) {
            currentAlarmTime = settingInfo.getAlarmPeriod();
            cameraSettingBean.setAlarmTime(currentAlarmTime);
            alarmTimeUI();
        }
        if (settingInfo.getEventPeriod() > 0) {
            currentEventVideoLimit = settingInfo.getEventPeriod();
            eventVideoLimitUI();
            cameraSettingBean.setEventVideoLimit(currentEventVideoLimit);
        }
        // The power source is taken as sent, like night mode.
        currentChargeMode = settingInfo.getPirMode();
        cameraSettingBean.setChargeMode(currentChargeMode);
        tv_charge_mode.setText(DeviceHelpUtil.getChargeMode(currentChargeMode, getContext()));
        // A sensitivity of 0 or less keeps the stored mode.
        if (settingInfo.getMotionSensitivity() > 0) {
            currentMotionSensitivity = settingInfo.getMotionSensitivity();
            cameraSettingBean.setMotionSensitivity(currentMotionSensitivity);
            motionSensitivityUI();
        }
    }

    public void getSecurityStatusSuc(int status) {
        if (sw_anti_theft == null) return;
        // 1 means on; setChecked here is not a press, so no request goes back.
        cameraSettingBean.setAntiTheft(status);
        sw_anti_theft.setChecked(status == 1);
    }

    public void modifySecuritySuc(int status) {
        if (sw_anti_theft == null) return;
        // The switch already shows the new state, so only the store and the lock are updated.
        cameraSettingBean.setAntiTheft(status);
        sw_anti_theft.setClickable(true);
    }

    public void modifySecurityFail(boolean status) {
        if (sw_anti_theft == null) return;
        // status is the state that was asked for; example: a failed attempt to turn protection on
        // (true) sets the switch back off.
        sw_anti_theft.setChecked(!status);
        sw_anti_theft.setClickable(true);
        ToastUtil.show(getContext(), getString(R.string.error));
    }

    public void requestWaterMarkSuc(int mode) {
        if (sw_clock_stamp == null) return;
        // mode is stored as sent: 1 on, 0 off.
        cameraSettingBean.setWaterEnable(mode);
        sw_clock_stamp.setClickable(true);
    }

    public void requestWaterMarkFail(int mode) {
        if (sw_clock_stamp == null) return;
        // mode is the requested one, so a failed request for 1 sets the switch back off and a
        // failed request for 0 sets it back on.
        sw_clock_stamp.setChecked(mode == 0);
        sw_clock_stamp.setClickable(true);
        ToastUtil.show(getContext(), getString(R.string.error));
    }

    public void getLEDStatusSuc(int status) {
        if (sw_clock_stamp == null) return;
        indicatorStatus = status;
        // Stored so that initDefaultUI shows this state next time before the device answers.
        cameraSettingBean.setIndicatorStatus(status);
        updateLTCUI();
    }

    public void queryChimeVolumeModelSuccess(int volume) {
        if (sw_clock_stamp == null) return;
        // Shown only; the chime screen receives this level when it opens.
        currentChimeVolume = volume;
        chimeVolumeUI();
    }

    private void setDeviceOnline(boolean online) {
        if (online) {
            // 1 and 2 both count as online; a known online state is kept.
            if (device.getOnline() == 0) {
                device.setOnline(1);
            }
        } else {
            // Any offline report sets the flag to 0.
            device.setOnline(0);
        }
        // Online reports can arrive before the views exist; initView shows the state once they do.
        if (sw_clock_stamp != null) {
            showDeviceState();
        }
    }

    /*------------------------------ shown values ------------------------------*/

    /**
     * Device name, and "Offline" after it while the device is offline.
     */
    private void showDeviceState() {
        String name = device.getDeviceName() == null ? "" : device.getDeviceName();
        if (device.getOnline() == 0) {
            // Example: while offline, the name is followed by the offline label in brackets.
            name = name + " (" + getString(R.string.offline) + ")";
        }
        notication_name.setText(name);
    }

    /**
     * Siren lengths 15, 30, 60 and 180 seconds, the rows of AlarmTimeSetting.
     */
    private void alarmTimeUI() {
        String[] labels = getResources().getStringArray(R.array.alarm_time);
        // The values must follow the order of the alarm_time labels; example: 60 is at index 2, so
        // the third label is shown.
        int[] values = {15, 30, 60, 180};
        for (int i = 0; i < values.length && i < labels.length; i++) {
            if (values[i] == currentAlarmTime) {
                tv_alarm_time.setText(labels[i]);
                return;
            }
        }
        // A length that is not in the list, such as 45, shows nothing.
        tv_alarm_time.setText("");
    }

    /**
     * Night modes 2 auto, 1 on, 0 off, in the order of the night_mode labels.
     */
    private void nightVisionUI() {
        String[] labels = getResources().getStringArray(R.array.night_mode);
        // Any value other than 2 or 1 falls to position 2, the off label.
        int pos = currentNightMode == 2 ? 0 : currentNightMode == 1 ? 1 : 2;
        tv_night_vision.setText(pos < labels.length ? labels[pos] : "");
    }

    private void motionSensitivityUI() {
        MotionSensitivityBean bean = SettingUtils.getMotionSensitivity(device.getDeviceModel(), currentMotionSensitivity, getContext());
        // The model's map turns a mode into a list position; a mode the model lacks shows "".
        Integer pos = bean.getMode2Pos().get(currentMotionSensitivity);
        tv_motion_sensitivity.setText(pos == null ? "" : bean.getMotionSensitivityList()[pos]);
    }

    /**
     * Chime levels 0 mute to 3 max.
     */
    private void chimeVolumeUI() {
        String[] labels = getResources().getStringArray(R.array.chime_volume_levels);
        // Example: level 3 shows the fourth label; a level outside the labels shows "".
        tv_chime_volum.setText(currentChimeVolume >= 0 && currentChimeVolume < labels.length ? labels[currentChimeVolume] : "");
    }

    /**
     * The zone's list name when it is one of the listed zones, otherwise the zone as stored.
     */
    private void timeZoneUI(String zone) {
        if (TextUtils.isEmpty(zone)) {
            time_zone.setText("");
            return;
        }
        TimeZoneBean bean = SettingUtils.setTimeZone(zone, getContext());
        // A zone that is not in the list is shown exactly as stored.
        time_zone.setText(bean == null ? zone : bean.getZoneName());
    }

    /*------------------------------ network and delete ------------------------------*/

    /**
     * The change-Wi-Fi flow of the add screens, for this device.
     */
    private void changeWifi() {
        new CommomDialog(getContext(), R.style.dialog, getString(R.string.changenetwork), (dialog, confirm) -> {
            dialog.dismiss();
            // Only a confirm starts the flow.
            if (confirm) {
                Intent intent = new Intent(getContext(), Turn_on_BT_wifi.class);
                String type = device.getDeviceModel();
                intent.putExtra("deviceName", device.getDeviceName());
                intent.putExtra("mode", type);
                // The add flow's step for this model, from DeviceHelpUtil.getModelStep.
                intent.putExtra("point", DeviceHelpUtil.getModelStep(type));
                // Marks the add flow as a Wi-Fi change for this device.
                intent.putExtra("isChangeWifi", true);
                startActivityForResult(intent, StaticFunction.change_wifi);
            }
        }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.yes)).show();
    }

    /**
     * After confirmation an owned device that is online is reset, which also takes it off the
     * account; a shared or offline device, or one that did not take the reset, is removed from
     * the account by the cloud.
     */
    private void showDeleteDialog() {
        new CommomDialog(getContext(), R.style.dialog, getString(R.string.device_delete_confirm), (dialog, confirm) -> {
            dialog.dismiss();
            if (!confirm) return;
            if (activity != null) {
                // The progress bar stays until deleteDevice or resetDeviceSuc closes it.
                activity.showProgressBar("");
            }
            // Example: an online device with a bind type other than 1 takes the reset path; a
            // shared device, or one that shows as offline, goes to deleteDevice at once.
            if (device.getBindType() != 1 && device.getOnline() != 0) {
                isDeleting = true;
                // The answer comes back as deviceIsOnlineAndResetDevice or deviceIsOffline.
                deviceSettingsPresenter.checkDeviceOnlineBeforeResetDevice();
            } else {
                deleteDevice();
            }
        }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
    }

    /**
     * Removes the device from the account, forgets its stored settings and goes back to the
     * dashboard.
     */
    private void deleteDevice() {
        // Cleared first, so a late online answer cannot start a reset.
        isDeleting = false;
        // Captured because the SDK callback runs later.
        final String qid = device.getqId();
        new XiAnRequestFace<Void>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<Void>> emitter) {
                // The SDK callback becomes one ResponseMode, which onFinished handles.
                SkyQCloudSdk.Instance().deviceDelete(qid, (code, msg, v) -> {
                    LogUtil.e(TAG + "SKY_SDK.deviceDelete recv msg code: " + code + ",msg: " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg));
                });
            }

            @Override
            protected void onFinished(ResponseMode<Void> mode) {
                // The progress bar closes on success and on failure alike.
                if (activity != null) {
                    activity.dismissProgressBar();
                }
                // If the fragment has left its activity, no toast or navigation is attempted.
                if (getActivity() == null) return;
                // 0 means success; any other code keeps the device and shows an error.
                if (mode.code == 0) {
                    deviceRemoved(qid);
                } else {
                    ToastUtil.show(getContext(), getString(R.string.error));
                }
            }
        }.onAction();
    }

    /**
     * Forgets the stored settings of a device that left the account and goes back to the
     * dashboard.
     */
    private void deviceRemoved(String qid) {
        if (getActivity() == null) return;
        // Both the stored row and the cached bean are removed, so a device added again under the
        // same qid starts with new settings.
        LitePal.deleteAll(CameraSettingBean.class, CameraSettingBean.KEY_QID + " = ?", qid);
        AppStatusUtils.getInstance().cameraSettingBeanMap.remove(qid);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP returns to a running dashboard and closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isBindDevice", false);
        startActivity(intent);
        // This settings screen closes too, so back does not return to a removed device.
        getActivity().finish();
    }
}
