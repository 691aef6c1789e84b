/*
 * Shows and edits one device's auto-greeting settings: whether the greeting is on, whether it is
 * always on or limited to a time range, and which greeting plays. onCreate asks the presenter for
 * the current settings, and getAutoGreetingInfoSuccess rebuilds the screen and the greeting list
 * from that reply. Every user change goes through setNewAutoGreetingInfo as a CloudAutoGreeting
 * request, and each success callback fetches the settings again, so the server reply stays the
 * source of truth. Previewing a greeting opens CommomVoiceDialog and downloads its file. A custom
 * recording is converted from PCM to WAV on a worker thread, then an upload URL is fetched and the
 * file is sent by httpPut.
 */
package com.cynevan.toucan.Device.setting;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.model.Audio.CloudAutoGreetingModel;
import com.sky.qcloud.sdk.model.Audio.OpenModelSchedule;
import com.sky.qcloud.sdk.model.device.CloudAutoGreeting;
import com.sky.qcloud.sdk.model.device.CloudGreetingInfo;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingInfoModel;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingItemModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.OpenAudioWavConf;
import com.cynevan.toucan.Adapter.GreetingRecyclerAdapter;
import com.cynevan.toucan.Device.DeviceSettingAbstractActivity;
import com.cynevan.toucan.Dialog.CommomVoiceDialog;
import com.cynevan.toucan.Model.AutoGreetingSettingPresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.AutoGreetingSettingPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Services.AudioService;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TimeSelectPopupWindow;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.receiver.HeadsetPlugReceiver;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.user.CloudSupportAble;
import com.cynevan.toucan.videoplayer.event.download.DownloadFuture;
import com.cynevan.toucan.videoplayer.event.download.DownloadListener;
import com.cynevan.toucan.videoplayer.event.download.DownloadManager;
import com.cynevan.toucan.videoplayer.event.download.DownloadTask;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import io.reactivex.disposables.CompositeDisposable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class NewAutoGreetingSetting extends DeviceSettingAbstractActivity implements View.OnClickListener, ActionBarClickListener, GreetingRecyclerAdapter.ClickListener, CompoundButton.OnCheckedChangeListener, AutoGreetingSettingPresenter.View, TimeSelectPopupWindow.DoneListener, GreetingRecyclerAdapter.BtClickListener, GreetingRecyclerAdapter.BtVoiceListener, CommomVoiceDialog.OnCustomVoiceListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.sw_greeting_on_or_off)
    Switch sw_greeting_on_or_off;
    @BindView(R.id.tv_greeting_on_or_off)
    TextView tv_greeting_on_or_off;
    @BindView(R.id.ll_greeting_on)
    LinearLayout ll_greeting_on;
    @BindView(R.id.ll_greeting_schedule_always_on)
    LinearLayout ll_greeting_schedule_always_on;
    @BindView(R.id.tv_greeting_schedule_always_on)
    TextView tv_greeting_schedule_always_on;
    @BindView(R.id.iv_greeting_schedule_always_on)
    ImageView iv_greeting_schedule_always_on;
    @BindView(R.id.tv_greeting_schedule_time)
    TextView tv_greeting_schedule_time;
    @BindView(R.id.ll_greeting_schedule_set_time)
    LinearLayout ll_greeting_schedule_set_time;
    @BindView(R.id.iv_greeting_schedule_set_time)
    ImageView iv_greeting_schedule_set_time;
    @BindView(R.id.iv_greeting_schedule_set)
    ImageView iv_greeting_schedule_set;

    @BindView(R.id.rc_greeting)
    RecyclerView rc_greeting;


    /**
     * Variable
     */

    private static final String TAG = "<NewAutoGreetingSetting> ";

    /**
     * Maps greeting ids to file names. It is filled while getAutoGreetingInfoSuccess rebuilds the
     * list, and only ids that are not empty get an entry.
     */
    HashMap<String, String> autoGreetingFile = new HashMap<>();

    private CompositeDisposable mCompositeDisposable;
    private TimeSelectPopupWindow timeSelectPopupWindow;
    private TranslateAnimation animation;
    private Device device;
    private AutoGreetingSettingPresenterImpl autoGreetingSettingPresenterImpl;
    private GreetingRecyclerAdapter greetingRecyclerAdapter;

    private ArrayList<CloudHolidayGreetingItemModel> data = new ArrayList<>();

    /**
     * Enable flag from the last server reply, where 0 means off. onBackPressed returns it to the
     * caller, and refreshList only auto-picks a greeting when it is 1.
     */
    private int currentAutoGreetingState = 0;
    private String greeting_schedule_start_time;
    private String greeting_schedule_end_time;
    /**
     * Selected greeting id from the server. An empty value or the literal text "null" both count
     * as no selection in onCheckedChanged and refreshList.
     */
    private String greeting_id = "";
    /**
     * 1 means always on and 0 means limited to the time range. selectGreetingSchedule changes the
     * views only for these two values.
     */
    private int autoGreetingAlwaysOn;
    /**
     * Raw PCM path given to the dialogs for recording. onStopRecord converts a file at the same
     * path.
     */
    private String sourceAudioName = AssetsTools.AUTO_GREETING_FILE_PATH + "/source.pcm";
    /**
     * Per-device WAV path for the custom greeting. It is null until onCreate sets it, and both
     * pCMToWav and the upload use it.
     */
    private String saveAudioName;
    /**
     * Row of the greeting the server reports as selected. setCurrentSelect updates it, and
     * onBtnVoice and onUpdateLoad compare it with the row opened in the dialog.
     */
    private int selectPosition = 0;
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();
    /**
     * Counts download retries made by downloadListener. A failure schedules another attempt only
     * while this is below maxTry.
     */
    int tryDownCount = 0;
    int maxTry = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.CameraSetting_auto_greeting), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        mCompositeDisposable = new CompositeDisposable();
        // The "device" extra has to be present, because the presenter, the first request and
        // saveAudioName all use it straight away.
        device = (Device) getIntent().getSerializableExtra("device");
        autoGreetingSettingPresenterImpl = new AutoGreetingSettingPresenterImpl(this, device);
        autoGreetingSettingPresenterImpl.getAutoGreetingInfo(device);
        // The progress bar stays up until getAutoGreetingInfoSuccess or getAutoGreetingInfoFailure
        // dismisses it.
        showProgressBar("");
        sw_greeting_on_or_off.setOnCheckedChangeListener(this);
        // Creates the greeting folder before any recording, conversion or download writes into it.
        File dirFile = new File(AssetsTools.AUTO_GREETING_FILE_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
        // For example, qId "123" gives AUTO_GREETING_FILE_PATH + "/custom_voice123.wav". The
        // custom row's file name in getAutoGreetingInfoSuccess has the same base, so both point at
        // the same file.
        saveAudioName = AssetsTools.AUTO_GREETING_FILE_PATH + "/" + "custom_voice" + device.getqId() + ".wav";
    }

    /**
     * Opens the time picker, filled with the current "start-end" label text. setDoneListener sends
     * the picked range to doneClicked.
     */
    private void showPopupWindow(View parent) {
        timeSelectPopupWindow = new TimeSelectPopupWindow(this, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels,
                tv_greeting_schedule_time.getText().toString());
        timeSelectPopupWindow.setFocusable(true);
        timeSelectPopupWindow.setOutsideTouchable(true);
        timeSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Slides in from one parent height below its place (y factor 1) to its place (0), over 200
        // ms and speeding up. The popup's own window animation comes from the pop_anim style.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        timeSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
        timeSelectPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        timeSelectPopupWindow.setTitleText(R.string.account_settings_autogreeting_Schedule);
        timeSelectPopupWindow.setDoneListener(this);

    }

    /**
     * Highlights the chosen mode. In always-on mode it also hides the edit icon, and onClick
     * checks that icon's visibility before it opens the time picker.
     */
    private void selectGreetingSchedule(int autoGreetingAlwaysOn) {
        if (autoGreetingAlwaysOn == 1) {
            iv_greeting_schedule_always_on.setVisibility(View.VISIBLE);
            tv_greeting_schedule_always_on.setTextColor(getResources().getColor(R.color.main_orange_1));
            tv_greeting_schedule_time.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_greeting_schedule_set_time.setVisibility(View.GONE);
            iv_greeting_schedule_set.setVisibility(View.GONE);
        } else if (autoGreetingAlwaysOn == 0) {
            iv_greeting_schedule_always_on.setVisibility(View.GONE);
            tv_greeting_schedule_always_on.setTextColor(getResources().getColor(R.color.device_page_text_color));
            tv_greeting_schedule_time.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_greeting_schedule_set_time.setVisibility(View.VISIBLE);
            iv_greeting_schedule_set.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.iv_greeting_schedule_set, R.id.ll_greeting_schedule_always_on, R.id.ll_greeting_schedule_set_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_greeting_schedule_set:
                // The picker opens only while the edit icon is visible, which is only in
                // time-range mode.
                if (iv_greeting_schedule_set.getVisibility() == View.VISIBLE) {
                    showPopupWindow(v);
                }
                break;
            case R.id.ll_greeting_schedule_always_on:
            case R.id.ll_greeting_schedule_set_time:
                // While the device is offline, mode clicks are ignored and no request is sent.
                if (!online) {
                    return;
                }
                CloudAutoGreeting resCloudAutoGreetingModel = new CloudAutoGreeting();
                if (v.getId() == R.id.ll_greeting_schedule_always_on) {
                    resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(1);
                    resCloudAutoGreetingModel.setAutoGreetingEnable(1);
                    // The local mode and highlight change before the server replies. The fetch
                    // after success then replaces them with what the server holds.
                    autoGreetingAlwaysOn = 1;
                    selectGreetingSchedule(1);
                } else {
                    resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(0);
                    resCloudAutoGreetingModel.setAutoGreetingEnable(1);
                    autoGreetingAlwaysOn = 0;
                    selectGreetingSchedule(0);
                    // The label always has the form "start-end". For example, "08:00-17:30" splits
                    // into start "08:00" and end "17:30".
                    resCloudAutoGreetingModel.setAutoGreetingStartTime(tv_greeting_schedule_time.getText().toString().split("-")[0]);
                    resCloudAutoGreetingModel.setAutoGreetingEndTime(tv_greeting_schedule_time.getText().toString().split("-")[1]);
                }
                setNewAutoGreetingInfo(resCloudAutoGreetingModel);
                break;
        }
    }

    /**
     * All change paths end here. The device qId is added so the presenter knows which camera the
     * request is for, and the success callbacks then fetch the settings again.
     */
    private void setNewAutoGreetingInfo(CloudAutoGreeting resCloudAutoGreetingModel) {
        resCloudAutoGreetingModel.setQid(device.getqId());
        autoGreetingSettingPresenterImpl.setNewAutoGreeting(resCloudAutoGreetingModel);
    }

    /**
     * Checks every row, so if an id appears twice the last matching row wins. When nothing
     * matches, the previous selection stays. The argument must not be null, because equals is
     * called on it.
     */
    private void setCurrentSelect(String greeting_id) {
        for (int i = 0; i < data.size(); i++) {
            if (greeting_id.equals(data.get(i).getGreetingId())) {
                selectPosition = i;
                greetingRecyclerAdapter.setSelectPos(i);
                greetingRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        // Sends back the enable flag (not an id) under the "greeting_id" extra, with
        // StaticFunction.greeting_id as the result code.
        setResult(StaticFunction.greeting_id, getIntent().putExtra("greeting_id", currentAutoGreetingState));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pairs with onResume: the headset receiver is removed here and registered again on
        // resume. Dismissing the dialog also runs onDismissListener, which stops playback and
        // AudioService.
        mCompositeDisposable.clear();
        unregisterHeadsetPlugReceiver();
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * parent is the row index in data. Users without a purchase cannot pick holiday rows (rows
     * with a start time) and are sent to the purchase screen for the custom row.
     */
    @Override
    public void itemClicked(View v, int parent, int child, String text) {
        if (!online) {
            return;
        }
        if (!CloudSupportAble.isPurchase() && !TextUtils.isEmpty(data.get(parent).getStartTime())) {
            return;
        }

        if (!CloudSupportAble.isPurchase() && data.get(parent).getGreetingName().equals(getString(R.string.custom_record_title))) {
            Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
            if (intent != null) {
                startActivityForResult(intent, 0);
            }
            return;
        }
        CloudAutoGreeting resCloudAutoGreetingModel = new CloudAutoGreeting();
        resCloudAutoGreetingModel.setAutoGreetingEnable(1);
        // Chooses which id field to send. A row with a start time is a holiday greeting. A row
        // without one is the custom greeting if its name equals custom_record_title, and otherwise
        // a normal greeting. refreshList and onUpdateLoad use the same rule.
        if (TextUtils.isEmpty(data.get(parent).getStartTime())) {
            if (data.get(parent).getGreetingName().equals(getString(R.string.custom_record_title))) {
                resCloudAutoGreetingModel.setCustomGreetingId(data.get(parent).getGreetingId());
            } else {
                resCloudAutoGreetingModel.setAutoGreetingId(data.get(parent).getGreetingId());
            }
        } else {
            resCloudAutoGreetingModel.setHolidayGreetingId(data.get(parent).getGreetingId());
        }
        resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(autoGreetingAlwaysOn);
        setNewAutoGreetingInfo(resCloudAutoGreetingModel);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when the code calls setChecked itself, as getAutoGreetingInfoSuccess
        // does. Such changes therefore send no request.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sw_greeting_on_or_off:
                try {
                    if (sw_greeting_on_or_off.isChecked()) {
                        CloudAutoGreeting resCloudAutoGreetingModel = new CloudAutoGreeting();
                        resCloudAutoGreetingModel.setAutoGreetingEnable(1);
                        resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(autoGreetingAlwaysOn);
                        if (TextUtils.isEmpty(greeting_id) || "null".equals(greeting_id)) {
                            // With no stored id, the first row is used. Before the first load the
                            // list is empty, so this throws, and the catch below only logs it.
                            greeting_id = data.get(0).getGreetingId();
                        }
                        resCloudAutoGreetingModel.setAutoGreetingId(greeting_id);
                        // Only time-range mode sends the stored start and end times together with
                        // the fixed repeat string.
                        if (autoGreetingAlwaysOn == 0) {
                            resCloudAutoGreetingModel.setAutoGreetingStartTime(greeting_schedule_start_time);
                            resCloudAutoGreetingModel.setAutoGreetingEndTime(greeting_schedule_end_time);
                            resCloudAutoGreetingModel.setAutoGreetingRepeat("0,1,2,3,4,5,6");
                        }

                        setNewAutoGreetingInfo(resCloudAutoGreetingModel);
                    } else {
                        CloudAutoGreeting resCloudAutoGreetingModel = new CloudAutoGreeting();
                        resCloudAutoGreetingModel.setAutoGreetingEnable(0);
                        resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(autoGreetingAlwaysOn);
                        setNewAutoGreetingInfo(resCloudAutoGreetingModel);
                    }
                    setCurrentSelect(greeting_id);
                    // The progress bar is dismissed when the fetch after success finishes, or by
                    // setAutoGreetingFailure.
                    showProgressBar("");
                } catch (Exception e) {
                    LogUtil.e("e:" + e.getMessage());
                }
                break;
        }
    }

    private void refreshList() {
        // The adapter keeps the same data list, so after the first build a notify is enough to
        // show a rebuilt list.
        if (greetingRecyclerAdapter == null) {
            greetingRecyclerAdapter = new GreetingRecyclerAdapter(mContext, data);
            greetingRecyclerAdapter.setClickListener(this);
            greetingRecyclerAdapter.setBtClickListener(this);
            greetingRecyclerAdapter.setBtVoiceListener(this);
            rc_greeting.setAdapter(greetingRecyclerAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            linearLayoutManager.setStackFromEnd(false);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            rc_greeting.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) rc_greeting.getItemAnimator()).setSupportsChangeAnimations(false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
            rc_greeting.addItemDecoration(dividerItemDecoration);
        } else {
            greetingRecyclerAdapter.notifyDataSetChanged();
        }
        // If greetings are on but the server has no selection, the first row is picked and sent.
        // The fetch after success then brings back the new id.
        if ((TextUtils.isEmpty(greeting_id) || greeting_id.equals("null")) && currentAutoGreetingState == 1) {
            CloudHolidayGreetingItemModel item = data.get(0);
            CloudAutoGreeting resCloudAutoGreetingModel = new CloudAutoGreeting();
            resCloudAutoGreetingModel.setAutoGreetingEnable(1);
            greeting_id = item.getGreetingId();
            if (TextUtils.isEmpty(item.getStartTime())) {
                if (item.getGreetingName().equals(getString(R.string.custom_record_title))) {
                    resCloudAutoGreetingModel.setCustomGreetingId(item.getGreetingId());
                } else {
                    resCloudAutoGreetingModel.setAutoGreetingId(item.getGreetingId());
                }
            } else {
                resCloudAutoGreetingModel.setHolidayGreetingId(item.getGreetingId());
            }
            resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(autoGreetingAlwaysOn);
            setNewAutoGreetingInfo(resCloudAutoGreetingModel);
        }

        if (!TextUtils.isEmpty(greeting_id)) {
            setCurrentSelect(greeting_id);
        }
    }

    @Override
    public void setHolidayGreetingSuccess(CloudHolidayGreetingInfoModel resCloudHolidayGreetingInfoModel) {
        LogUtil.e(TAG + "setHolidayGreetingSuccess!!!");
    }

    @Override
    public void setHolidayGreetingFailure(String msg) {
        LogUtil.e(TAG + "setHolidayGreetingFailure!!!---msg: " + msg);
    }

    @Override
    public void setNewAutoGreetingSuccess(CloudAutoGreeting resCloudAutoGreetingModel) {
        LogUtil.e(TAG + "setAutoGreetingSuccess!!!");
        // Fetches the settings again so the switch, schedule and selection show what the server
        // now holds.
        autoGreetingSettingPresenterImpl.getAutoGreetingInfo(device);
    }

    @Override
    public void setAutoGreetingSuccess(CloudAutoGreetingModel resCloudAutoGreetingModel) {

    }

    @Override
    public void setAutoGreetingSuccess(CloudAutoGreeting resCloudAutoGreetingModel) {
        LogUtil.e(TAG + "setAutoGreetingSuccess!!!");
        autoGreetingSettingPresenterImpl.getAutoGreetingInfo(device);
    }

    @Override
    public void setAutoGreetingFailure(String msg) {
        LogUtil.e(TAG + "setAutoGreetingFailure!!!---msg: " + msg);
        // Shows the server message and removes the progress bar that onCheckedChanged showed.
        ToastUtil.show(this, msg);
        dismissProgressBar();
    }


    @Override
    public void setGreetingScheduleSuccess(OpenModelSchedule resOpenModelSchedule) {
        LogUtil.e(TAG + "setGreetingScheduleSuccess!!!");
    }

    @Override
    public void setGreetingScheduleFailure(String msg) {
        LogUtil.e(TAG + "setGreetingScheduleFailure!!!---msg: " + msg);
    }

    /**
     * This is the main sync point. It copies the server state into fields, fills in missing times,
     * sets the switch and schedule views, and rebuilds data before refreshing the list.
     */
    @Override
    public void getAutoGreetingInfoSuccess(CloudAutoGreeting resAutoGreetingInfoModel) {
        dismissProgressBar();
        currentAutoGreetingState = resAutoGreetingInfoModel.getAutoGreetingEnable();
        greeting_id = resAutoGreetingInfoModel.getAutoGreetingId();
        greeting_schedule_start_time = resAutoGreetingInfoModel.getAutoGreetingStartTime();
        greeting_schedule_end_time = resAutoGreetingInfoModel.getAutoGreetingEndTime();
        LogUtil.e(" currentAutoGreetingState " + currentAutoGreetingState + " greeting_id " + greeting_id + " greeting_schedule_start_time " + greeting_schedule_start_time + " greeting_schedule_end_time " + greeting_schedule_end_time + " enable = " + resAutoGreetingInfoModel.getAutoGreetingEnable() + " repeat = " + resAutoGreetingInfoModel.getAutoGreetingRepeat() + " alwaysOn = " + resAutoGreetingInfoModel.getAutoGreetingAlwaysOn());
        // Missing times, null or the literal text "null", become the full day: "00:00" and
        // "23:59".
        if (greeting_schedule_start_time == null || "null".equals(greeting_schedule_start_time)) {
            greeting_schedule_start_time = "00:00";
        }
        if (greeting_schedule_end_time == null || "null".equals(greeting_schedule_end_time)) {
            greeting_schedule_end_time = "23:59";
        }
        if (currentAutoGreetingState == 0) {
            tv_greeting_on_or_off.setText(this.getString(R.string.off));
            ll_greeting_on.setVisibility(View.GONE);
        } else {
            tv_greeting_on_or_off.setText(this.getString(R.string.on));
            sw_greeting_on_or_off.setChecked(true);
            ll_greeting_on.setVisibility(View.VISIBLE);
        }
        // Because of the defaults above, this fallback runs only for empty strings. For example,
        // at 14:05 the label becomes "14:05-14:35".
        if (!TextUtils.isEmpty(greeting_schedule_start_time) && !TextUtils.isEmpty(greeting_schedule_end_time)) {
            tv_greeting_schedule_time.setText(greeting_schedule_start_time + "-" + greeting_schedule_end_time);
        } else {
            // default range: now until 30 minutes later
            SimpleDateFormat dateformat1 = new SimpleDateFormat("HH:mm");
            String dateString1 = dateformat1.format(new Date(System.currentTimeMillis()));
            String dateString2 = dateformat1.format(new Date(System.currentTimeMillis() + 1000L * 60 * 30));


            tv_greeting_schedule_time.setText(dateString1 + "-" + dateString2);
        }
        // Rebuilds the list in a fixed order: the normal greetings first (with no start time),
        // then the holiday greetings, then one custom row that is always last. onUpdateLoad uses
        // data.size() - 1 to find that custom row.
        data.clear();
        LogUtil.e(TAG + " normalSize " + resAutoGreetingInfoModel.getNormalGreetingList().size() + " holidaySize " + resAutoGreetingInfoModel.getHolidayGreetingList().size());

        for (int i = 0; i < resAutoGreetingInfoModel.getNormalGreetingList().size(); i++) {
            CloudGreetingInfo cloudNormalGreeting;
            String greetingId;
            cloudNormalGreeting = resAutoGreetingInfoModel.getNormalGreetingList().get(i);
            greetingId = cloudNormalGreeting.getGreetingId();
            CloudHolidayGreetingItemModel cloudHolidayGreetingItemModel = new CloudHolidayGreetingItemModel();
            cloudHolidayGreetingItemModel.setGreetingId(greetingId);
            cloudHolidayGreetingItemModel.setGreetingName(cloudNormalGreeting.getGreetingName());
            cloudHolidayGreetingItemModel.setFileName(cloudNormalGreeting.getFileName());
            if (!TextUtils.isEmpty(greetingId)) {
                autoGreetingFile.put(greetingId, cloudNormalGreeting.getFileName());
            }
            data.add(cloudHolidayGreetingItemModel);
        }
        data.addAll(resAutoGreetingInfoModel.getHolidayGreetingList());
        String greetingId = resAutoGreetingInfoModel.getCustomGreetingId();
        CloudHolidayGreetingItemModel cloudHolidayGreetingItemModel = new CloudHolidayGreetingItemModel();
        cloudHolidayGreetingItemModel.setGreetingId(greetingId);
        if (!TextUtils.isEmpty(greetingId)) {
            autoGreetingFile.put(greetingId, "custom_voice" + ".wav");
        }
        cloudHolidayGreetingItemModel.setGreetingName(this.getString(R.string.custom_record_title));
        // The custom row's file name uses the same base as saveAudioName, so onBtnVoice looks for
        // that local file.
        cloudHolidayGreetingItemModel.setFileName("custom_voice" + device.getqId() + ".wav");
        data.add(cloudHolidayGreetingItemModel);
        refreshList();
        // The mode is applied after refreshList, because refreshList may send a default selection
        // using the old autoGreetingAlwaysOn value.
        autoGreetingAlwaysOn = resAutoGreetingInfoModel.getAutoGreetingAlwaysOn();
        selectGreetingSchedule(autoGreetingAlwaysOn);
    }

    @Override
    public void getAutoGreetingInfoFailure(String msg) {
        dismissProgressBar();
        LogUtil.e(TAG + " getAutoGreetingInfoFailure " + msg);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Called by the time picker. The label is set first and then split, for example "09:00-18:00",
     * and the request always switches to time-range mode.
     */
    @Override
    public void doneClicked(View view, String time) {
        if (!online) {
            return;
        }
        tv_greeting_schedule_time.setText(time);
        CloudAutoGreeting resCloudAutoGreetingModel = new CloudAutoGreeting();
        resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(0);
        resCloudAutoGreetingModel.setAutoGreetingEnable(1);
        resCloudAutoGreetingModel.setAutoGreetingStartTime(tv_greeting_schedule_time.getText().toString().split("-")[0]);
        resCloudAutoGreetingModel.setAutoGreetingEndTime(tv_greeting_schedule_time.getText().toString().split("-")[1]);
        resCloudAutoGreetingModel.setAutoGreetingRepeat("0,1,2,3,4,5,6");
        setNewAutoGreetingInfo(resCloudAutoGreetingModel);
    }

    @Override
    public void getHolidayGreetingListSuccess(CloudHolidayGreetingInfoModel resCloudHolidayGreetingInfoModel) {

    }

    @Override
    public void getHolidayGreetingListFailure(String msg) {

    }

    @Override
    public void getDownloadGreetingFileUrlSuccess(String url, String title, int posotion) {

        // The substring keeps the leading slash. For example, ".../a/b.wav" gives "/b.wav". Names
        // longer than 200 characters are replaced by the custom file name.
        String videoPathName = url.substring(url.lastIndexOf("/"));
        if (videoPathName.length() > 200)
            videoPathName = "custom_voice" + device.getqId() + ".wav";
        File dirFile = new File(AssetsTools.AUTO_GREETING_FILE_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File localFile = new File(AssetsTools.AUTO_GREETING_FILE_PATH + "/" + videoPathName);
        // localUrl and downloadPath are kept in fields so that onDownloadFailed can start the same
        // download again.
        localUrl = localFile.getAbsolutePath();
        downloadPath = url;

        //设置参数
        DownloadTask mTask = new DownloadTask.Builder().setUrl(url)
                .setLocalPath(localUrl).setSelectPostion(posotion).setFileName(videoPathName)
                .setDonwloadListener(downloadListener)
                .setTag(title)
                .setOverWirte(true)
                .build();

        downloadFuture = DownloadManager.getInstance().download(mTask);
    }

    @Override
    public void getDownloadGreetingFileUrlFailure(String msg) {

    }

    @Override
    public void getUploadGreetingFileUrlSuccess(String url) {
        // httpPut does blocking network and file work, so it runs on a new thread rather than on
        // the thread that delivers this callback.
        new Thread(new Runnable() {
            @Override
            public void run() {

                uploadLogFile(url, saveAudioName, "custom_voice" + device.getqId() + ".wav");

            }
        }).start();
    }

    @Override
    public void getUploadGreetingFileUrlFailure() {

    }

    @Override
    public void onBtnClick(View v, int position) {

        // The row button leads to the purchase screen, if BuyProInfoUtils returns an intent.
        getPackageInfoAndJump();

    }

    private void getPackageInfoAndJump() {
        //跳转付费界面
        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + "," + "resultCode: " + resultCode + "," + "action: " + StaticFunction.getResultCode(resultCode));
        if (requestCode == StaticFunction.subscription) {
            CloudHolidayGreetingInfoModel cloudModelSubscriptionModel = new CloudHolidayGreetingInfoModel();
            cloudModelSubscriptionModel.setDeviceQid(device.getqId());
        }

    }

    DownloadFuture downloadFuture;
    String localUrl;
    String downloadPath;
    int voicePopPos = 0;
    CommomVoiceDialog voiceDialog;
    SKYStreamPlayerUtil skyStreamPlayerUtil;
    DownloadListener downloadListener = new DownloadListener() {

        // The download callback moves to the UI thread, because it changes the dialog and the
        // progress bar.
        @Override
        public void onDownloadSuccessed(final DownloadTask task) {
            Log.e("aaasubVodPath local", task.getLocalPath());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressBar();
                    File file = new File(task.getLocalPath());
                    if (file.exists()) {
                        // Renames "x.wav" to "x_success.wav". onBtnVoice treats that name as an
                        // already cached file and skips the download next time.
                        String success_path = task.getLocalPath().replace(".wav", "_success.wav");
                        file.renameTo(new File(success_path));
                        if (voiceDialog != null && voiceDialog.isShowing()) {
                            voiceDialog.showActionLayout();
                        }
                    }
                }
            });

        }

        @Override
        public void onDownloadUpdated(DownloadTask task, long speed) {
            Log.d("download", "onDownloadUpdated");
            // Whole percentage, for example 512 of 2048 bytes gives 25.
            long progress = task.getDownloadedSize() * 100L / task.getTotalSize();
        }

        @Override
        public void onDownloadFailed(final DownloadTask task, Throwable e) {
            Log.d("download", "onDownloadFailed");
            // retry after 3 seconds, up to maxTry times
            if (tryDownCount < maxTry) {
                // Waits 3000 ms, then downloads again with the stored URL and path, using this
                // same listener. The progress bar is removed only once the retries are used up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadFuture = DownloadManager.getInstance().download(downloadPath, localUrl, downloadListener);
                        tryDownCount++;
                    }
                }, 3000);
                return;
            }
            dismissProgressBar();


        }
    };

    /**
     * Called from the dialog to make the opened row the active greeting. It stops if that row is
     * already selected, except for the last (custom) row, which can be sent again, for example
     * after a new recording.
     */
    @Override
    public void onUpdateLoad() {
        //去更新
        if (selectPosition == voicePopPos && selectPosition != data.size() - 1)
            return;
        // Users without a purchase cannot make holiday rows active. The id field is then chosen by
        // the same rule as in itemClicked.
        if (!CloudSupportAble.isPurchase() && !TextUtils.isEmpty(data.get(voicePopPos).getStartTime())) {
            return;
        }
        CloudAutoGreeting resCloudAutoGreetingModel = new CloudAutoGreeting();
        resCloudAutoGreetingModel.setAutoGreetingEnable(1);
        if (TextUtils.isEmpty(data.get(voicePopPos).getStartTime())) {
            if (data.get(voicePopPos).getGreetingName().equals(getString(R.string.custom_record_title))) {
                resCloudAutoGreetingModel.setCustomGreetingId(data.get(voicePopPos).getGreetingId());
            } else {
                resCloudAutoGreetingModel.setAutoGreetingId(data.get(voicePopPos).getGreetingId());
            }
        } else {
            resCloudAutoGreetingModel.setHolidayGreetingId(data.get(voicePopPos).getGreetingId());
        }
        resCloudAutoGreetingModel.setAutoGreetingAlwaysOn(autoGreetingAlwaysOn);
        setNewAutoGreetingInfo(resCloudAutoGreetingModel);
    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onStartRecord() {

    }

    @Override
    public void onStopRecord() {

        // Builds the same PCM path as sourceAudioName, which was given to the recording dialog.
        pCMToWav(AssetsTools.AUTO_GREETING_FILE_PATH + "/source.pcm");

    }

    /**
     * Stops playback and the AudioService that showPop and showPopRecord start.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            voiceDialog.stopRing();
            stopService(new Intent(mContext, AudioService.class));
        }
    };

    private void showPop(boolean isCustomeVoice, File file, String title, boolean isSelect, boolean downloadStatus) {
        // Does nothing while a dialog is open, so only one dialog and one start of AudioService
        // happen at a time.
        if (voiceDialog != null && voiceDialog.isShowing()) {
            return;
        }
        Intent intentAudio = new Intent(mContext, AudioService.class);
        startService(intentAudio);

        // downloadStatus true tells the dialog the file is still downloading. A callback with
        // confirm false closes the dialog.
        voiceDialog = new CommomVoiceDialog(isCustomeVoice, isSelect, mContext, R.style.dialog, file, title, sourceAudioName, saveAudioName, downloadStatus,
                (dialog, confirm) -> {
                    if (!confirm) {
                        dialog.dismiss();
                    }
                }, this);
        voiceDialog.setOnDismissListener(onDismissListener);
        voiceDialog.show();
    }

    /**
     * Opens the dialog in recording mode. It is used for the custom row when the server has no
     * custom id yet.
     */
    private void showPopRecord(File file, String title, boolean isSelect) {
        if (voiceDialog != null && voiceDialog.isShowing()) {
            return;
        }
        Intent intentAudio = new Intent(mContext, AudioService.class);
        startService(intentAudio);
        voiceDialog = new CommomVoiceDialog(isSelect, mContext, R.style.dialog, file, title, true, sourceAudioName, saveAudioName,
                (dialog, confirm) -> {
                    if (!confirm) {
                        dialog.dismiss();
                    }
                }, this);
        voiceDialog.setOnDismissListener(onDismissListener);
        voiceDialog.show();
    }


    @Override
    public void onBtnVoice(View v, int position) {
        // Users without a purchase are sent to the purchase screen instead of previewing the
        // custom row.
        if (!CloudSupportAble.isPurchase() && data.get(position).getGreetingName().equals(this.getString(R.string.custom_record_title))) {
            Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
            if (intent != null) {
                startActivityForResult(intent, 0);
            }
            return;
        }
        // Remembers the row, so that onUpdateLoad applies the dialog's choice to it.
        voicePopPos = position;
        CloudHolidayGreetingItemModel tm = data.get(position);
        String greetingId = tm.getGreetingId();
        String title = tm.getGreetingName();
        String name = tm.getFileName();
        // Looks for a cached copy. For example, "hello.wav" becomes "hello_success.wav" in the
        // greeting folder.
        String replace = name.replace(".wav", "_success.wav");
        File file = new File(AssetsTools.AUTO_GREETING_FILE_PATH + "/" + replace);
        Log.e("voice name", "voice name fileName==" + name);
        Log.e("voice name", "voice name title==" + title);

        boolean isCustomeVoice = title.equals(this.getString(R.string.custom_record_title));
        if (file.exists()) {
            showPop(isCustomeVoice, file, title, position == selectPosition, false);
            return;
        }
        // With no cached file, the custom row downloads its recording if an id exists and opens
        // the recorder if not. Other rows download as "holiday_greeting" when they have a start
        // time and as "auto_greeting" when they don't. Integer.parseInt needs the id to be
        // numeric.
        if (isCustomeVoice) {
            if (!TextUtils.isEmpty(tm.getGreetingId())) {
                showPop(isCustomeVoice, file, title, position == selectPosition, true);
                autoGreetingSettingPresenterImpl.getDownloadGreetingFileUrl("custom_voice", Integer.parseInt(greetingId), position);
            } else {
                showPopRecord(file, title, position == selectPosition);
            }
        } else {
            showPop(isCustomeVoice, file, title, position == selectPosition, true);
            String holiday = TextUtils.isEmpty(tm.getStartTime()) ? "auto_greeting" : "holiday_greeting";
            autoGreetingSettingPresenterImpl.getDownloadGreetingFileUrl(holiday, Integer.parseInt(greetingId), position);
        }

    }

    public void uploadLogFile(String url, String filePath, String fileName) {
        httpPut(url, filePath, fileName);
    }


    /**
     * Sends the file with a PUT request. The body is the file's raw bytes, copied in 1024-byte
     * chunks. Reading the response throws for an HTTP error status, so uploaded becomes true only
     * after a successful reply.
     */
    public void httpPut(String urlstr, String filePath, String fileName) {
        HttpsURLConnection conn = null;
        DataOutputStream outStream = null;
        InputStream responseStream = null;
        File file_down = null;
        File file_down_des = null;
        boolean uploaded = false;
        try {
            Log.e("上传文件", "uploadFile=" + filePath);

            URL url = new URL(urlstr);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);  //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false);  //不允许使用缓存
            conn.setRequestMethod("PUT");  //请求方式
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");  //设置编码
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");

            outStream = new DataOutputStream(conn.getOutputStream());
            FileInputStream in = new FileInputStream(filePath);

            int bytes = 0;
            final byte[] bufferOut = new byte[1024];
            try {
                while ((bytes = in.read(bufferOut)) != -1) {
                    outStream.write(bufferOut, 0, bytes);
                }
            } finally {
                in.close();
            }
            outStream.flush();
            responseStream = conn.getInputStream();
            StringBuffer sb = new StringBuffer();
            int ss;
            while ((ss = responseStream.read()) != -1) {
                sb.append((char) ss);
            }
            Log.e(TAG, "httpPost: ------上传成功-----");
            uploaded = true;
            // On success the settings are fetched again, so the new custom greeting id reaches the
            // list.
            autoGreetingSettingPresenterImpl.getAutoGreetingInfo(device);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "httpPost: ======----" + e);
            Log.e(TAG, "httpPost: --------上传失败----");
            // Runs on the worker thread, so the error toast is posted to the UI thread.
            runOnUiThread(() -> ToastUtil.show(mContext, String.valueOf(e.getMessage())));
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            file_down = new File(filePath);

            // The rename in this finally block runs only when the PUT succeeded. An existing
            // "_success" copy is deleted first so that it does not block the rename.
            String success_path = filePath.replace(".wav", "_success.wav");
            file_down_des = new File(success_path);
            if (uploaded && file_down.exists()) {
                if (!file_down_des.exists()) {
                    file_down.renameTo(file_down_des);
                } else {
                    file_down_des.delete();
                    file_down.renameTo(file_down_des);
                }
            }
        }


    }

    /**
     * Puts a new TLS context in place as the default socket factory for every later
     * HttpsURLConnection in the process. Any failure is ignored and the old default stays.
     */
    public static void handleSSLHandshake() {
        try {
            // platform default trust managers and hostname verification
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    //pcm转为WAV
    private void pCMToWav(String filePath) {
        // Runs on a worker thread. It creates a WAV writer, feeds it the PCM file, closes it,
        // loads the result into the dialog player, and then asks for an upload URL.
        // getUploadGreetingFileUrlSuccess continues with the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //生成文件先去除
                FileInputStream fin = null;
                // The old WAV is deleted first, so the writer starts from an empty file.
                File file = new File(saveAudioName);
                if (file.exists()) {
                    file.delete();
                }
                OpenAudioWavConf mWavConf = new OpenAudioWavConf();

                mWavConf.setAudioSampleChannel(1);//Channel 声道
                mWavConf.setAudioSampleRate(8000);//SampleRate 采样率
                mWavConf.setAudioSampleFrameSize(1024);//采样帧大小
                mWavConf.setAudioSampleFormat(2);//采样格式
                mWavConf.setAudioSinkerFormat(1);//汇聚格式
                mWavConf.setAudioSinkerPath(saveAudioName);//设置汇聚文件路径
                mWavConf.setAudioPCMFilePath(filePath);//设置原文件路径
                Log.e("audiodev saveAudioName", saveAudioName);
                Log.e("audiodev pcmFilePath", filePath);
                // Returns a handle that is used by the sink calls and released by WavDestory.
                long mOpenWavFile = skyStreamPlayerUtil.SKYLiveStreamingPlayer_OpenAudioFile_WavCreate(mWavConf);

                int len = -1;
                byte[] buf = new byte[2048];
                try {
                    fin = new FileInputStream(filePath);
                    // Sends the PCM data in reads of up to 2048 bytes, passing only the bytes
                    // actually read.
                    while ((len = fin.read(buf)) != -1) {
                        skyStreamPlayerUtil.SKYLiveStreamingPlayer_OpenAudioFile_WavSink(mOpenWavFile, buf, len);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fin != null) {
                        try {
                            fin.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Called even if reading failed part way, so the writer is always released.
                skyStreamPlayerUtil.SKYLiveStreamingPlayer_OpenAudioFile_WavDestory(mOpenWavFile);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // voiceDialog has to be set here, because recording always starts from an
                        // open dialog.
                        voiceDialog.initMediaPlayer(saveAudioName);
                    }
                });

                autoGreetingSettingPresenterImpl.getUploadGreetingFileUrl();

            }
        }).start();
    }


    private void registerHeadsetPlugReceiver() {
        // The null check prevents a second registration when onResume runs again without an
        // onPause in between.
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
            IntentFilter filter = new IntentFilter();
            // system plugin's action or bluetooth's action
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(mHeadsetPlugReceiver, filter);
        }
    }

    private void unregisterHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver != null) {
            unregisterReceiver(mHeadsetPlugReceiver);
            mHeadsetPlugReceiver = null;
        }
    }

    private HeadsetPlugReceiver mHeadsetPlugReceiver = null;

    @Override
    protected void onResume() {

        super.onResume();
        registerHeadsetPlugReceiver();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void changeUI() {
        super.changeUI();
        // While offline the listener is removed, so switch changes send no request, and an offline
        // dialog is shown. Coming back online attaches the listener again.
        if (online) {
            sw_greeting_on_or_off.setOnCheckedChangeListener(this);
            sw_greeting_on_or_off.setClickable(true);
        }else {
            showOfflineDialog();
            sw_greeting_on_or_off.setOnCheckedChangeListener(null);
            sw_greeting_on_or_off.setClickable(false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Layout resource this screen gives to the base activity.
        return R.layout.activity_auto_greeting_setting_new;
    }
}
