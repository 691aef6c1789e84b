/*
 * Shows and edits a camera's motion settings: it reads the device and starting values from the
 * launching Intent, then asks the cloud SDK for LED state, human-detection flags, current
 * sensitivity and PIR schedule, and puts each reply into switches and a sensitivity list. Each SDK
 * call is wrapped in an RxJava Observable that subscribes on the io scheduler and delivers on the
 * main thread, and most of them are held in one CompositeDisposable that onPause clears. A user
 * change (switch click, list tap, schedule editor result) sends a modify request, and most replies
 * trigger a fresh query so the UI is redrawn from device state. The schedule fields are shared
 * between the schedule query, the schedule editor Intent and the schedule write, and the last
 * known sensitivity is handed back to the caller when the screen is left.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelHumanModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelLEDStatusModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRScheduleModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.motion.VWPModifyMotionModel;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.Adapter.RegionListRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Device.setting.model.MotionSensitivityBean;
import com.cynevan.toucan.Device.setting.utils.SettingUtils;
import com.cynevan.toucan.Device.setting.zone.ClipImageActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.DeviceModelUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The activity is its own title-bar listener, sensitivity-row click listener and switch
 * checked-change listener, so initData registers `this` for all three.
 */
public class MotionDetectionActivity extends baseActivity implements ActionBarClickListener, RegionListRecyclerAdapter.ClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Prefix put in front of most log lines from this screen.
     */
    private static final String TAG = "<MotionDetectionActivity>";
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_sensitivity)
    RecyclerView rv_sensitivity;
    @BindView(R.id.human_detection)
    Switch human_detection;
    @BindView(R.id.fl_human_highlight)
    FrameLayout fl_human_highlight;
    @BindView(R.id.human_highlight)
    Switch human_highlight;
    @BindView(R.id.human_highlight_separtor)
    View human_highlight_separtor;
    /**
     * Last human-detection and highlight flags read by checkHumanDetection. onCheckedChanged sends
     * the flag it did not touch unchanged next to the toggled one, so both must hold the device's
     * current values before a toggle. Until the first query reply they are 0.
     */
    int humanModelFlag = 0;
    int humanHighLightFlag = 0;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    @BindView(R.id.tv_sensitivity_desc)
    TextView tv_sensitivity_desc;
    @BindView(R.id.tv_indicator_light)
    TextView tv_indicator_light;
    @BindView(R.id.tv_light_desc)
    TextView tv_light_desc;
    @BindView(R.id.tv_human_left)
    TextView tv_human_left;
    @BindView(R.id.sw_light)
    Switch sw_light;
    @BindView(R.id.sw_schedule)
    Switch sw_schedule;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.fl_schedule)
    View fl_schedule;
    @BindView(R.id.tv_motion_detect_human_pro)
    TextView tv_motion_detect_human_pro;
    @BindView(R.id.ll_indicator_light)
    View ll_indicator_light;
    @BindView(R.id.ll_snooze)
    LinearLayout ll_snooze;
    @BindView(R.id.ll_ai_detection)
    LinearLayout ll_ai_detection;
    /**
     * Created lazily by initRecycleView, which initData calls only for non-WPT models, so on WPT
     * models this and motionSensitivityBean stay null and code that touches them must check first.
     */
    RegionListRecyclerAdapter eventQidFilterAdapter;
    @BindView(R.id.ll_sensitivity)
    LinearLayout ll_sensitivity;
    private Device device;
    private String model;
    /**
     * Cleared, not disposed, in onPause so the same container can take the new requests that
     * onResume starts.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    //Sensitivity
    MotionSensitivityBean motionSensitivityBean;
    /**
     * 灵敏度
     */
    private int currentMotionSensitivity = 3;

    /**
     * Starts from the Intent, then getIPCSetting in onResume sets it true on code 0 and false
     * otherwise; the zone detection entry opens only while it is true.
     */
    boolean isOnline;

    /**
     * Read once from the Intent; when false the human-detection listeners are not registered and
     * checkHumanDetection is not called.
     */
    private boolean supportHumanDetected = false;

    /**
     * 0 leaves the schedule switch unchecked in freshScheduleUI; any other value checks it.
     */
    private int scheduleEnable;
    /**
     * Empty means no value known yet. queryPIRSchedule overwrites these three only with non-empty
     * replies, and modifyPIRSchedule sends the defaults below in place of an empty one.
     */
    private String startTime = "";
    private String endTime = "";
    private String repeatTime = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_motion_detection;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        device = (Device) intent.getSerializableExtra("device");
        isOnline = intent.getBooleanExtra("isOnline", false);
        // Without this extra the value starts at 1, replacing the field's initial 3.
        currentMotionSensitivity = intent.getIntExtra("currentMotionSensitivity", 1);
        LogUtil.e(TAG + " SP currentMotionSensitivity = " + currentMotionSensitivity);
        supportHumanDetected = intent.getBooleanExtra("supportHumanDetected", false);
        LogUtil.e(TAG + " SP supportHumanDetected = " + supportHumanDetected);
        titleView.setData(getString(R.string.CameraSetting_motion_det), R.drawable.icon_back_selector,
                "", 0, "", this);

        // Click listeners rather than checked-change listeners, so only user taps reach the
        // version checks. A Switch toggles itself before its click listener runs, so isChecked()
        // inside the checks is already the new state.
        sw_schedule.setOnClickListener(view -> checkFwVersion());

        sw_light.setOnClickListener(view -> checkFwVersionLED());

        model = device.getDeviceModel();
        // Label choice: doorbells get LED4/LED5 whatever else they are; lights hide the row and
        // get LED2/LED3; WPT models get LED2 with an empty description; all others get LED2/LED6.
        boolean isLight = DeviceHelpUtil.isLight(model);
        boolean isDoorbell = DeviceHelpUtil.isDoorbell(model);
        if (isLight) {
            ll_indicator_light.setVisibility(View.GONE);
        } else {
            ll_indicator_light.setVisibility(View.VISIBLE);
        }
        if (isDoorbell) {
            tv_indicator_light.setText(R.string.MotionDetectionLED4);
            tv_light_desc.setText(getString(R.string.MotionDetectionLED5));
        } else {
            if (isLight) {
                tv_indicator_light.setText(R.string.MotionDetectionLED2);
                tv_light_desc.setText(getString(R.string.MotionDetectionLED3));
            } else {
                if (DeviceHelpUtil.isWPT(model)) {
                    tv_indicator_light.setText(R.string.MotionDetectionLED2);
                    tv_light_desc.setText("");
                } else {
                    tv_indicator_light.setText(R.string.MotionDetectionLED2);
                    tv_light_desc.setText(getString(R.string.MotionDetectionLED6));
                }
            }
        }
        // Started for every model, including lights whose LED row is hidden.
        queryLEDStatus();
        // WPT models do not get the sensitivity list. Their sensitivity container stays hidden
        // unless human detection is supported, and then only the AI part inside it is shown, with
        // the sensitivity title and description hidden.
        if (DeviceHelpUtil.isWPT(model)) {
            ll_sensitivity.setVisibility(View.GONE);
            if (supportHumanDetected) {
                ll_sensitivity.setVisibility(View.VISIBLE);
                tv_sensitivity.setVisibility(View.GONE);
                tv_sensitivity_desc.setVisibility(View.GONE);
                // onCheckedChanged ignores changes not made by a press, so the setChecked calls
                // made when the query reply arrives do not send a modify request back.
                human_detection.setOnCheckedChangeListener(this);
                // The highlight listener is registered only for LBP05 and LVD05 models, the same
                // models for which checkHumanDetection shows the highlight row.
                if (DeviceHelpUtil.isLBP05(model) || DeviceHelpUtil.isLVD05(model)) {
                    human_highlight.setOnCheckedChangeListener(this);
                }
                checkHumanDetection();

                ll_ai_detection.setVisibility(View.VISIBLE);
                // Non-VIP users see the pro label, which onClick turns into the purchase screen,
                // and the switch is made INVISIBLE rather than GONE so it keeps its place in the
                // layout.
                if (DeviceHelpUtil.isVipUser()) {
                    tv_motion_detect_human_pro.setVisibility(View.GONE);
                    human_detection.setVisibility(View.VISIBLE);
                    tv_human_left.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    tv_motion_detect_human_pro.setVisibility(View.VISIBLE);
                    human_detection.setVisibility(View.INVISIBLE);
                    tv_human_left.setTextColor(getResources().getColor(R.color.turn_off_color));
                }
            }
        } else {
            if (supportHumanDetected) {
                human_detection.setOnCheckedChangeListener(this);
                if (DeviceHelpUtil.isLBP05(model) || DeviceHelpUtil.isLVD05(model)) {
                    human_highlight.setOnCheckedChangeListener(this);
                }
                checkHumanDetection();

                ll_ai_detection.setVisibility(View.VISIBLE);
                if (DeviceHelpUtil.isVipUser()) {
                    tv_motion_detect_human_pro.setVisibility(View.GONE);
                    human_detection.setVisibility(View.VISIBLE);
                    tv_human_left.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    tv_motion_detect_human_pro.setVisibility(View.VISIBLE);
                    human_detection.setVisibility(View.INVISIBLE);
                    tv_human_left.setTextColor(getResources().getColor(R.color.turn_off_color));
                }
            }
            // Runs for every non-WPT model, whether or not human detection is supported.
            initRecycleView();
        }
    }

    /**
     * Builds the sensitivity list once from SettingUtils' bean, whose getMode2Pos() maps a
     * sensitivity value to a row position; a second call only refreshes the existing adapter.
     */
    private void initRecycleView() {
        if (eventQidFilterAdapter == null) {
            motionSensitivityBean = SettingUtils.getMotionSensitivity(model, currentMotionSensitivity, mContext);
            eventQidFilterAdapter = new RegionListRecyclerAdapter(mContext, motionSensitivityBean.getMotionSensitivityList());
            eventQidFilterAdapter.setClickListener(this);
            int selectPos11 = 0;
            Integer integer = motionSensitivityBean.getMode2Pos().get(currentMotionSensitivity);
            // Row 0 is selected first so it stays selected when currentMotionSensitivity has no
            // entry in the map; a found entry then replaces it.
            eventQidFilterAdapter.setSelectPos(selectPos11);
            if (integer != null) {
                selectPos11 = integer;
                eventQidFilterAdapter.setSelectPos(selectPos11);
            }
            rv_sensitivity.setAdapter(eventQidFilterAdapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setStackFromEnd(false);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            rv_sensitivity.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) rv_sensitivity.getItemAnimator()).setSupportsChangeAnimations(false);
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
            rv_sensitivity.addItemDecoration(decoration);
        } else {
            eventQidFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides with the version cached in ServerApi.versionMap: -1 skips the decision entirely, a
     * supporting version sends the switch's new state, and an older one unchecks the switch and
     * offers an update. In every case it then fetches the firmware info again and stores a new
     * value in both the shared preference and the map, so the decision on the next tap uses that
     * value, not this one.
     */
    private void checkFwVersionLED() {
        int versionCode = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + versionCode + " deviceModel = " + model);
        if (versionCode != -1) {
            if (DeviceHelpUtil.isSupportPIRSnooze(model, versionCode)) {
                // The switch has already toggled, so checked sends 1 and unchecked sends 0.
                modifyLEDStatus(sw_light.isChecked() ? 1 : 0);
            } else {
                sw_light.setChecked(false);
                showPIRFWVersionUpdate();
            }
        }
        VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx = new VWPModifyFwInfoModelEx();
        vwpModifyFwInfoModelEx.setQid(device.getqId());
        // The SDK callback feeds one value into the emitter; the result is handled on the main
        // thread below.
        mCompositeDisposable.add(Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                    SkyQCloudSdk.Instance().requestCameraFWInfoEx(vwpModifyFwInfoModelEx, null, (code, msg, object) -> {
                        LogUtil.e(TAG + "checkFwVersion SKY_SDK.requestCameraFWInfoEx recv msg code: " + code + ",msg: " + msg);
                        emitter.onNext(new ResponseMode<>(code, msg, object));
                    });
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(mode -> {
                    dismissProgressBar();
                    if (mode.code == 0) {
                        VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx1 = (VWPModifyFwInfoModelEx) mode.mode;
                        List<VWPModifyFwInfoModel> fwList = vwpModifyFwInfoModelEx1.getFwList();
                        for (VWPModifyFwInfoModel vwpModifyFwInfoModel : fwList) {
                            // Only firmware entries of type 1 are looked at; others in the list
                            // are skipped.
                            if (vwpModifyFwInfoModel.getFwType() == 1) {
                                // 判断是否特殊硬件版本
                                if (DeviceModelUtil.INSTANCE.booleanIsNewHardModel(vwpModifyFwInfoModelEx1.getHardwareVersion(), vwpModifyFwInfoModelEx1.getModel())) {
                                    CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + device.getqId(), 99999);
                                    ServerApi.versionMap.put(device.getqId(), 99999);
                                    return;
                                }

                                String[] mainFwVersionList = vwpModifyFwInfoModel.getFwVersion().split("\\.");
                                int lastowVersionCode = Integer.parseInt(mainFwVersionList[mainFwVersionList.length - 1]);
                                if (!"02".equals(mainFwVersionList[mainFwVersionList.length - 2])) {
                                    CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + device.getqId(), 99999);
                                    ServerApi.versionMap.put(device.getqId(), 99999);
                                    return;
                                }
                                CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + device.getqId(), lastowVersionCode);
                                ServerApi.versionMap.put(device.getqId(), lastowVersionCode);
                            }
                        }

                    }
                }).doOnError(throwable -> {
                    dismissProgressBar();
                }).subscribe());
    }

    /**
     * Schedule counterpart of checkFwVersionLED with the same cached-then-refresh order. It does
     * not reset the switch itself; when the version is too old, the update dialog calls
     * freshScheduleUI, which puts sw_schedule back to the stored scheduleEnable.
     */
    private void checkFwVersion() {
        int versionCode = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + versionCode + " deviceModel = " + model);
        if (versionCode != -1) {
            if (DeviceHelpUtil.isSupportPIRSchedule(model, versionCode)) {
                modifyPIRSchedule();
            } else {
                showPIRFWVersionUpdate();
            }
        }
        VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx = new VWPModifyFwInfoModelEx();
        vwpModifyFwInfoModelEx.setQid(device.getqId());
        mCompositeDisposable.add(Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                    SkyQCloudSdk.Instance().requestCameraFWInfoEx(vwpModifyFwInfoModelEx, null, (code, msg, object) -> {
                        LogUtil.e(TAG + "checkFwVersion SKY_SDK.requestCameraFWInfoEx recv msg code: " + code + ",msg: " + msg);
                        emitter.onNext(new ResponseMode<>(code, msg, object));
                    });
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(mode -> {
                    if (mode.code == 0) {
                        VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx1 = (VWPModifyFwInfoModelEx) mode.mode;
                        List<VWPModifyFwInfoModel> fwList = vwpModifyFwInfoModelEx1.getFwList();
                        for (VWPModifyFwInfoModel vwpModifyFwInfoModel : fwList) {
                            if (vwpModifyFwInfoModel.getFwType() == 1) {
                                // 判断是否特殊硬件版本
                                if (DeviceModelUtil.INSTANCE.booleanIsNewHardModel(vwpModifyFwInfoModelEx1.getHardwareVersion(), vwpModifyFwInfoModelEx1.getModel())) {
                                    CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + device.getqId(), 99999);
                                    ServerApi.versionMap.put(device.getqId(), 99999);
                                    return;
                                }

                                String mainFwVersion = vwpModifyFwInfoModel.getFwVersion();
                                String[] mainFwVersionList = mainFwVersion.split("\\.");
                                int lastowVersionCode = Integer.parseInt(mainFwVersionList[mainFwVersionList.length - 1]);
                                // versionCode here is the cached value captured before the fetch,
                                // not the version being parsed.
                                LogUtil.e(TAG + "versionCode = " + versionCode + " deviceModel = " + model);
                                if (!"02".equals(mainFwVersionList[mainFwVersionList.length - 2])) {
                                    CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + device.getqId(), 99999);
                                    ServerApi.versionMap.put(device.getqId(), 99999);
                                    return;
                                }
                                CacheDataUtils.saveSharedPreference(this, "KEY_FW_VERSION_" + device.getqId(), lastowVersionCode);
                                ServerApi.versionMap.put(device.getqId(), lastowVersionCode);
                            }
                        }

                    } else {
                        dismissProgressBar();
                    }
                }).doOnError(throwable -> {
                    LogUtil.e("throwable:" + throwable.getMessage());
                    dismissProgressBar();
                }).subscribe());
    }

    /**
     * The dialog's confirm button opens DeviceUpdate for a result under
     * StaticFunction.device_update. Either button redraws the schedule from the stored fields,
     * undoing the switch change that started the check, and closes the dialog.
     */
    private void showPIRFWVersionUpdate() {
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, getString(R.string.Sonnze_alertMessage),
                (dialog, confirm) -> {
                    if (confirm) {
                        startActivityForResult(new Intent(this, DeviceUpdate.class), StaticFunction.device_update);
                    }
                    freshScheduleUI();
                    dialog.dismiss();
                    dismissProgressBar();
                });
        commomDialog.setTitle("").setPositiveButton(getString(R.string.yes))
                .setNegativeButton(getString(R.string.Event_later)).show();
    }

    /**
     * Writes the schedule with operation type 2, taking the enable flag from the switch and the
     * times and repeat from the stored fields. On code 0 it queries the schedule again through
     * checkQueryPIRSchedule, so the UI ends up showing what the device reports; other codes only
     * dismiss the progress bar.
     */
    private void modifyPIRSchedule() {

        mCompositeDisposable.add(Observable.create((ObservableEmitter<ResponseMode> observableEmitter) -> {
                    OpenModelPIRScheduleModel openModelPIRScheduleModel = new OpenModelPIRScheduleModel();
                    openModelPIRScheduleModel.setkDstUid(device.getqId());
                    openModelPIRScheduleModel.setOperationType(2);
                    if (sw_schedule.isChecked()) {  //不勾选，关闭时间表
                        openModelPIRScheduleModel.setScheduleEnable(1);
                    } else {
                        openModelPIRScheduleModel.setScheduleEnable(0);
                    }
                    // If no schedule has been read yet, the request carries 08:00, 18:00 and the
                    // seven-entry default repeat list.
                    if (TextUtils.isEmpty(startTime)) {
                        openModelPIRScheduleModel.setScheduleStartime(START_DEFAULT);
                    } else {
                        openModelPIRScheduleModel.setScheduleStartime(startTime);
                    }
                    if (TextUtils.isEmpty(endTime)) {
                        openModelPIRScheduleModel.setScheduleEndtime(END_DEFAULT);
                    } else {
                        openModelPIRScheduleModel.setScheduleEndtime(endTime);
                    }
                    if (TextUtils.isEmpty(repeatTime)) {
                        openModelPIRScheduleModel.setScheduleRepeat(REPEAT_DEFAULT);
                    } else {
                        openModelPIRScheduleModel.setScheduleRepeat(repeatTime);
                    }
                    SkyQCloudSdk.Instance().updatePIRSchedule(openModelPIRScheduleModel, 0,
                            new ResponseCallback<OpenModelPIRScheduleModel>() {

                                @Override
                                public void responseStatus(int status, String resultMessage, OpenModelPIRScheduleModel data) {
                                    LogUtil.e(TAG + "updatePIRSchedule modifyPIRScheduleTest msg:" + resultMessage + " code=" + status);
                                    observableEmitter.onNext(new ResponseMode<>(status, resultMessage));
                                }
                            });

                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(mode -> {
                    if (mode.code == 0) {
                        checkQueryPIRSchedule();
                    } else {
                        dismissProgressBar();
                    }
                })
                .doOnError(throwable ->
                {
                    dismissProgressBar();
                })
                .subscribe());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                            VMQuerySettingInfoModel model = new VMQuerySettingInfoModel();
                            model.setQid(device.getqId());
                            SkyQCloudSdk.Instance().getIPCSetting(model, 0, (code, msg, object) -> {
                                LogUtil.e(TAG + "SKY_SDK.getIPCSetting recv msg code: " + code + ",msg: " + msg);
                                emitter.onNext(new ResponseMode<>(code, msg, object));
                            });
                        }
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(mode -> {
                            if (mode.code == 0) {
                                isOnline = true;
                                VMQuerySettingInfoModel vmQuerySettingInfoModel = (VMQuerySettingInfoModel) mode.mode;
                                LogUtil.e("getIPCSetting before:currentMotionSensitivity = " + currentMotionSensitivity);
                                // The device's value replaces the one from the Intent even on WPT
                                // models where no list exists, and it is what onLeftClick and
                                // onBackPressed return.
                                currentMotionSensitivity = vmQuerySettingInfoModel.getMotionSensitivity();
                                LogUtil.e("getIPCSetting after:currentMotionSensitivity = " + currentMotionSensitivity);
                                int selectPos11 = 0;
                                // The sensitivity list is only built for devices that show it
                                if (motionSensitivityBean != null && eventQidFilterAdapter != null) {
                                    Integer integer = motionSensitivityBean.getMode2Pos().get(currentMotionSensitivity);
                                    if (integer != null) {
                                        selectPos11 = integer;
                                        eventQidFilterAdapter.setSelectPos(selectPos11);
                                    }
                                }
                            } else {
                                isOnline = false;
                            }
                        })
                        .subscribe());
        // Started alongside the settings request, not after its reply.
        checkQueryPIRSchedule();
    }

    /**
     * WPT models hide the snooze section and skip the query; for them the schedule fields keep
     * their initial values.
     */
    private void checkQueryPIRSchedule() {
        if (DeviceHelpUtil.isWPT(model)) {
            ll_snooze.setVisibility(View.GONE);
        } else {
            queryPIRSchedule();
        }
    }

    /**
     * Reads the schedule with a timeout of 100 × 60 × 1000 = 6,000,000 ms. On code 0 the enable
     * flag is always taken, while times and repeat are only overwritten by non-empty values, so an
     * empty reply keeps what was there. freshScheduleUI must run before freshEnable, since
     * freshEnable reads the switch state that freshScheduleUI just set.
     */
    private void queryPIRSchedule() {
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                            OpenModelPIRScheduleModel openModelPirscheduleModel = new OpenModelPIRScheduleModel();
                            openModelPirscheduleModel.setkDstUid(device.getqId());
                            openModelPirscheduleModel.setRequestTimeout(100 * 60 * 1000L);
                            SkyQCloudSdk.Instance().queryPIRSchedule(openModelPirscheduleModel, 0,
                                    (code, msg, object) -> {
                                        LogUtil.e(TAG + " code = " + code + " msg = " + msg + " model = " + object);
                                        emitter.onNext(new ResponseMode<>(code, msg, object));
                                    });
                        }
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(mode -> {
                            if (mode.code == 0) {   // 服务器获取成功
                                OpenModelPIRScheduleModel modelPirScheduleModel = (OpenModelPIRScheduleModel) mode.mode;
                                scheduleEnable = modelPirScheduleModel.getScheduleEnable();

                                if (!TextUtils.isEmpty(modelPirScheduleModel.getScheduleStartime())) {
                                    startTime = modelPirScheduleModel.getScheduleStartime();
                                }
                                if (!TextUtils.isEmpty(modelPirScheduleModel.getScheduleEndtime())) {
                                    endTime = modelPirScheduleModel.getScheduleEndtime();
                                }
                                if (!TextUtils.isEmpty(modelPirScheduleModel.getScheduleRepeat())) {
                                    repeatTime = modelPirScheduleModel.getScheduleRepeat();
                                }
                                LogUtil.e(" scheduleEnable " + scheduleEnable + " startTime "
                                        + startTime + " endTime " + endTime + " repeatTime " + repeatTime);

                                freshScheduleUI();

                                freshEnable();
                            }
                            // Runs for both success and failure codes.
                            dismissProgressBar();

                        })
                        .doOnError(throwable ->
                        {
                            dismissProgressBar();
                        })
                        .subscribe());
    }

    /**
     * Fallbacks used by modifyPIRSchedule; the repeat default has seven comma-separated entries, 0
     * through 6.
     */
    private final String START_DEFAULT = "08:00";
    private final String END_DEFAULT = "18:00";
    private final String REPEAT_DEFAULT = "0,1,2,3,4,5,6";

    @OnClick({R.id.fl_schedule, R.id.fl_zone_detection, R.id.tv_motion_detect_human_pro})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_schedule:
                Intent intent = new Intent(this, SetMotionScheduleActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("scheduleEnable", scheduleEnable);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("repeat", repeatTime);
                startActivityForResult(intent, StaticFunction.snooze_schedule);
                break;
            case R.id.fl_zone_detection:
                if (isOnline) {
                    intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("qid", device.getqId());
                    intent.putExtra("model", model);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, getString(R.string.connect_to_server), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_motion_detect_human_pro:
                Intent intent1 = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
                if (intent1 != null) {
                    startActivityForResult(intent1, StaticFunction.subscription);
                }
                break;
        }
    }

    /**
     * setChecked does not fire the schedule switch's click listener, so redrawing here sends
     * nothing to the device. With the defaults the time row reads "08:00-18:00"; with both times
     * empty it reads "-".
     */
    private void freshScheduleUI() {
        if (scheduleEnable == 0) {
            sw_schedule.setChecked(false);
        } else {
            sw_schedule.setChecked(true);
        }
        tv_time.setText(startTime + "-" + endTime);
        tv_week.setText(StaticFunction.getWeek(this, repeatTime));
    }

    /**
     * Shows the schedule row only while the schedule switch is checked.
     */
    private void freshEnable() {
        LogUtil.e("freshEnable sw_schedule.isChecked() = " + sw_schedule.isChecked());
        if (sw_schedule.isChecked()) {
            fl_schedule.setVisibility(View.VISIBLE);
        } else {
            fl_schedule.setVisibility(View.GONE);
        }
    }

    /**
     * 设置移动传感器灵敏度
     */
    public void setMotionSensorSensitivity(String qid, final int sensitivity) {
        // Sends the sensitivity for the tapped row. On code 0 the device's reply value becomes
        // current; if it differs from the request, the row for the reply value is selected. On
        // failure the row for the previous value is selected again, or row 0 if that value has no
        // row. This request is subscribed directly rather than added to mCompositeDisposable, so
        // onPause does not cancel it.
        VWPModifyMotionModel vwpModifyMotionModel = new VWPModifyMotionModel();
        vwpModifyMotionModel.setQid(qid);
        vwpModifyMotionModel.setMotionSensitivity(sensitivity);
        Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                    SkyQCloudSdk.Instance().setMotionSensitivity(vwpModifyMotionModel, 0, (code, msg, object) -> {
                        LogUtil.e("SKY_SDK.setMotionSensitivity recv msg code: " + code + ",msg: " + msg);
                        emitter.onNext(new ResponseMode<>(code, msg, object));
                    });
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseMode>() {
                    @Override
                    public void accept(ResponseMode responseMode) throws Exception {
                        if (responseMode.code == 0) {
                            // Example: the tapped row maps to 5 but the device replies 4, so
                            // currentMotionSensitivity becomes 4 and the row mapped to 4 is
                            // selected.
                            currentMotionSensitivity = ((VWPModifyMotionModel) responseMode.mode).getMotionSensitivity();
                            if (currentMotionSensitivity != sensitivity) {
                                LogUtil.e("motion_sensor_sensitivity00=" + currentMotionSensitivity);
                                int selectPos11 = 0;
                                Integer integer = motionSensitivityBean.getMode2Pos().get(currentMotionSensitivity);
                                selectPos11 = integer;
                                eventQidFilterAdapter.setSelectPos(selectPos11);
                                eventQidFilterAdapter.notifyDataSetChanged();
                            } else {
                                LogUtil.e("motion_sensor_sensitivity11=" + currentMotionSensitivity);
                            }
                        } else {
                            LogUtil.e("motion_sensor_sensitivity22=============");
                            // currentMotionSensitivity was not changed on this path, so it still
                            // holds the value from before the tap.
                            int selectPos11 = 0;
                            Integer integer = motionSensitivityBean.getMode2Pos().get(currentMotionSensitivity);
                            if (integer != null) {
                                selectPos11 = integer;
                            }
                            eventQidFilterAdapter.setSelectPos(selectPos11);
                            eventQidFilterAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticFunction.motion_sensor_sensitivity && resultCode == StaticFunction.motion_sensor_sensitivity) {
            currentMotionSensitivity = data.getIntExtra("motion_sensor_sensitivity", 1);
            int selectPos11 = 0;
            Integer integer = motionSensitivityBean.getMode2Pos().get(currentMotionSensitivity);
            selectPos11 = integer;
            eventQidFilterAdapter.setSelectPos(selectPos11);
        }
        if (requestCode == StaticFunction.snooze_schedule && resultCode == RESULT_OK) {
            // A missing extra turns the schedule off, since 0 means disabled in freshScheduleUI.
            scheduleEnable = data.getIntExtra("scheduleEnable", 0);
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            repeatTime = data.getStringExtra("repeat");
            freshScheduleUI();
        }
    }

    @Override
    protected void onPause() {
        // Clearing cancels requests still in flight, so replies arriving after the pause do not
        // reach the handlers that touch views.
        super.onPause();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onLeftClick() {
        LogUtil.e("motion_sensor_sensitivity", currentMotionSensitivity + "");
        setResult(StaticFunction.motion_sensor_sensitivity, getIntent().putExtra("motion_sensor_sensitivity", currentMotionSensitivity));
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("motion_sensor_sensitivity", currentMotionSensitivity + "");
        LogUtil.e("==============press back!");
        setResult(StaticFunction.motion_sensor_sensitivity,
                getIntent().putExtra("motion_sensor_sensitivity", currentMotionSensitivity));
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.human_detection:
                    modifyHumanDetection(isChecked ? 1 : 0, humanHighLightFlag);
                    break;
                case R.id.human_highlight:
                    modifyHumanDetection(humanModelFlag, isChecked ? 1 : 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询智能检测状态
     */
    private void checkHumanDetection() {
        // Reads both human flags, stores them for onCheckedChanged and sets the switches. The
        // highlight row is shown only when detection is 1 and the model is LBP05 or LVD05; any
        // other detection value unchecks detection and hides the row.
        mCompositeDisposable.add(Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                    OpenModelHumanModel openModelHumanModel = new OpenModelHumanModel();
                    openModelHumanModel.setkDstUid(device.getqId());
                    SkyQCloudSdk.Instance().queryHumanDetection(openModelHumanModel, 0,
                            new ResponseCallback<OpenModelHumanModel>() {
                                @Override
                                public void responseStatus(int i, String s, OpenModelHumanModel openModelHumanModel) {
                                    emitter.onNext(new ResponseMode<OpenModelHumanModel>(i, s, openModelHumanModel));
                                }
                            });
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext((mode) -> {
                    if (mode.code == 0) {
                        OpenModelHumanModel openModelHumanModel = (OpenModelHumanModel) mode.mode;
                        humanModelFlag = openModelHumanModel.getHumanDetection();
                        humanHighLightFlag = openModelHumanModel.getHumanForHighlight();
                        if (openModelHumanModel.getHumanDetection() == 1) {
                            human_detection.setChecked(true);

                            if (DeviceHelpUtil.isLBP05(device.getDeviceModel()) || DeviceHelpUtil.isLVD05(device.getDeviceModel())) {
                                human_highlight_separtor.setVisibility(View.VISIBLE);
                                fl_human_highlight.setVisibility(View.VISIBLE);
                            } else {
                                human_highlight_separtor.setVisibility(View.GONE);
                                fl_human_highlight.setVisibility(View.GONE);
                            }
                        } else {
                            human_detection.setChecked(false);
                            human_highlight_separtor.setVisibility(View.GONE);
                            fl_human_highlight.setVisibility(View.GONE);
                        }
                        // The highlight switch is set even while its row is hidden, so it shows
                        // the device value when the row appears.
                        if (humanHighLightFlag == 1) {
                            human_highlight.setChecked(true);
                        } else {
                            human_highlight.setChecked(false);
                        }

                    } else {
                        dismissProgressBar();
                    }
                }).doOnError(throwable -> {
                    dismissProgressBar();
                }).subscribe());
    }

    /**
     * Sends both flags together. Every outcome, whether success, failure code or error, is
     * followed by checkHumanDetection, so the switches are redrawn from the device even when the
     * write did not take.
     */
    private void modifyHumanDetection(int humanModelValue, int humanHighValue) {
        mCompositeDisposable.add(Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                    OpenModelHumanModel openModelHumanModel = new OpenModelHumanModel();
                    openModelHumanModel.setkDstUid(device.getqId());
                    openModelHumanModel.setHumanDetection(humanModelValue);
                    openModelHumanModel.setHumanForHighlight(humanHighValue);
                    SkyQCloudSdk.Instance().modifyHumanDetection(openModelHumanModel, 0,
                            new ResponseCallback<OpenModelHumanModel>() {
                                @Override
                                public void responseStatus(int i, String s, OpenModelHumanModel openModelHumanModel) {
                                    emitter.onNext(new ResponseMode<OpenModelHumanModel>(i, s, openModelHumanModel));
                                }
                            });
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext((mode) -> {
                    if (mode.code == 0) {
                        checkHumanDetection();
                    } else {
                        checkHumanDetection();
                        dismissProgressBar();
                    }
                }).doOnError(throwable -> {
                    checkHumanDetection();
                    dismissProgressBar();
                }).subscribe());
    }

    @Override
    public void itemClicked(View view, int position) {
        int sensitivityValue = SettingUtils.getSensitivityValue(motionSensitivityBean, position, mContext);
        setMotionSensorSensitivity(device.getqId(), sensitivityValue);
    }

    /**
     * Reads the LED state with the same 6,000,000 ms timeout as the schedule query; a status of 1
     * checks the switch and any other value unchecks it.
     */
    private void queryLEDStatus() {
        mCompositeDisposable.add(Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                    OpenModelLEDStatusModel openModelLEDStatusModel = new OpenModelLEDStatusModel();
                    openModelLEDStatusModel.setkDstUid(device.getqId());
                    openModelLEDStatusModel.setRequestTimeout(100 * 60 * 1000L);
                    SkyQCloudSdk.Instance().queryLEDStatus(openModelLEDStatusModel, 0, new ResponseCallback<OpenModelLEDStatusModel>() {

                        @Override
                        public void responseStatus(int status, String resultMessage, OpenModelLEDStatusModel data) {
                            LogUtil.e(TAG + "queryLEDStatus msg:" + resultMessage + " code=" + status + " status:" + data.getLEDStatus());
                            emitter.onNext(new ResponseMode<>(status, resultMessage, data));
                        }
                    });

                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(mode -> {
                    if (mode.code == 0) {
                        OpenModelLEDStatusModel modelLEDStatusModel = (OpenModelLEDStatusModel) mode.mode;
                        if (modelLEDStatusModel.getLEDStatus() == 1) {
                            sw_light.setChecked(true);
                        } else {
                            sw_light.setChecked(false);
                        }
                    } else {
                        dismissProgressBar();
                    }
                })
                .doOnError(throwable ->
                {
                    dismissProgressBar();
                })
                .subscribe());
    }

    /**
     * Sends the LED state, then queries it again on success, failure code and error alike, so
     * sw_light ends up matching the device. The ResponseMode built here carries no model because
     * the handler reads only its code.
     */
    private void modifyLEDStatus(int ledStatus) {
        mCompositeDisposable.add(Observable.create((ObservableEmitter<ResponseMode> emitter) -> {
                    OpenModelLEDStatusModel openModelLEDStatusModel = new OpenModelLEDStatusModel();
                    openModelLEDStatusModel.setkDstUid(device.getqId());
                    openModelLEDStatusModel.setLEDStatus(ledStatus);

                    SkyQCloudSdk.Instance().modifyLEDStatus(openModelLEDStatusModel, 0, new ResponseCallback<OpenModelLEDStatusModel>() {

                        @Override
                        public void responseStatus(int status, String resultMessage, OpenModelLEDStatusModel data) {

                            LogUtil.e(TAG + "modifyLEDStatus msg:" + resultMessage + " code=" + status + " LEDStatus：" + data.getLEDStatus());
                            emitter.onNext(new ResponseMode<>(status, resultMessage));
                        }
                    });

                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(mode -> {
                    if (mode.code == 0) {
                        queryLEDStatus();
                    } else {
                        queryLEDStatus();
                        dismissProgressBar();
                    }
                })
                .doOnError(throwable ->
                {
                    queryLEDStatus();
                    dismissProgressBar();
                })
                .subscribe());
    }
}
