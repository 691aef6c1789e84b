/*
 * Shows and edits one device's notification settings: a do-not-disturb switch, a scheduled
 * do-not-disturb switch with its time window, per-event notification toggles, per-event ringtones
 * and, for some devices, a rich-notification switch. The Device arrives in the intent, and the
 * presenter queries the schedule info; getDisturbScheduleInfoSuccess stores it and calls
 * freshView, which calls initUiData1 to rebuild the row lists and fetch sound names. User changes
 * to switches and rows edit that stored schedule object and send it back through the presenter.
 * While isLink is set, each do-not-disturb or schedule change first asks to unlink the
 * camera-group widget and writes only after that succeeds.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelNotificationModel;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupWidgetLink;
import com.sky.qcloud.sdk.model.device.CloudDeviceNotificationSound;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudEventType;
import com.cynevan.toucan.Adapter.NotificationRingtoneItemRecyclerAdapter;
import com.cynevan.toucan.Adapter.NotificationTypeItemRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.NotificationTypeBean;
import com.cynevan.toucan.Beans.RingToneBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.Model.ModifyDisturbSchedulePresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.ModifyDisturbSchedulePresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.NotificationUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.group.GroupBaseUtils;

import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the presenter's View and as the listener for the title bar, the schedule row, the
 * three switches, the notification-type rows and the ringtone rows.
 */
public class DoNotDisturbNotificationSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, CompoundButton.OnCheckedChangeListener, NotificationTypeItemRecyclerAdapter.OnItemCheckChangedListener, NotificationRingtoneItemRecyclerAdapter.OnItemClickListener, ModifyDisturbSchedulePresenter.View {
    private static final String TAG = "<" + DoNotDisturbNotificationSetting.class.getSimpleName() + "> ";
    /**
     * Made visible in onCreate only when a version is known for this device and
     * DeviceHelpUtil.showRichNotification accepts it.
     */
    @BindView(R.id.fl_rich_notifications)
    FrameLayout fl_rich_notifications;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Master do-not-disturb switch; its checked state is what gets written as DisturbEnable.
     */
    @BindView(R.id.sw_distrub)
    Switch sw_distrub;
    @BindView(R.id.sw_rich_notifications)
    Switch sw_rich_notifications;
    /**
     * Holds the notification-type list; freshView shows it only when enable is non-zero, and any
     * user change to the schedule switch hides it.
     */
    @BindView(R.id.rv_notification_type_over_layout)
    LinearLayout rv_notification_type_over_layout;
    @BindView(R.id.rv_ringtone_type)
    RecyclerView rv_ringtone_type;
    @BindView(R.id.rv_notification_type)
    RecyclerView rv_notification_type;
    /**
     * Row that opens the schedule editor; freshView shows it only when schedule_enable equals 1.
     */
    @BindView(R.id.fl_schedule)
    FrameLayout fl_schedule;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.sw_schedule)
    Switch sw_schedule;
    /**
     * Made visible the first time initUiData1 sees a non-empty event type list.
     */
    @BindView(R.id.notification_layout)
    LinearLayout notification_layout;

    /**
     * Set only when the widget-link query answers with link type 1, and cleared after a successful
     * unlink; while true, each user change to the do-not-disturb or schedule switch goes through
     * the unlink dialog.
     */
    boolean isLink = false;
    /**
     * Reset to true at the start of each switch case and set false when a dialog takes over, so
     * the direct write at the end of that case is skipped.
     */
    boolean checkEnable = true;

    /**
     * Event types taken from the stored schedule info; the same list object is put back into that
     * info when a notification row is toggled.
     */
    public ArrayList<CloudEventType> eventTypes;
    /** The event type behind each row of the notification type list, in row order. */
    private final ArrayList<CloudEventType> shownEventTypes = new ArrayList<>();
    protected Device device;
    private ModifyDisturbSchedulePresenterImpl modifyDisturbSchedulePresenterImpl;
    private CloudDisturbScheduleInfo cloudDisturbScheduleInfo;
    /**
     * Mirrors of the server schedule values, zero or empty until the first query answers; onClick
     * passes them to the schedule editor.
     */
    private int enable = 0;
    /**
     * Starts at 1 but is overwritten from the server each time the rich-notification model is read
     * or written.
     */
    private int richNotificationEnable = 1;
    private int schedule_enable = 0;
    private String startTime = "";
    private String endTime = "";
    private String repeat = "";

    /**
     * Shared helper used for the unlink request in every switch dialog.
     */
    private GroupBaseUtils groupBaseUtils = GroupBaseUtils.getInstance();

    /**
     * The Device must be read first because the presenter, checkIsGroup and the rest of the setup
     * all use it. freshView runs once with default values before the query, so the screen has
     * content while it waits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass a Device under "device"; it is dereferenced below without a null
        // check.
        device = (Device) getIntent().getSerializableExtra("device");
        modifyDisturbSchedulePresenterImpl = new ModifyDisturbSchedulePresenterImpl(this, device);

        checkIsGroup();

        // These log the initial defaults, because the schedule query has not been sent yet.
        LogUtil.e(TAG + "do no disturb enable: " + enable);
        LogUtil.e(TAG + "do no disturb schedule enable: " + schedule_enable);
        LogUtil.e(TAG + "do no disturb startTime: " + startTime);
        LogUtil.e(TAG + "do no disturb endTime: " + endTime);
        LogUtil.e(TAG + "do no disturb repeat: " + repeat);
        if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())) {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        }

        titleView.setData(getString(R.string.CameraSetting_notifications), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        fl_schedule.setOnClickListener(this);

        // Switch listeners are attached after this first freshView, so its setChecked calls cannot
        // reach onCheckedChanged.
        freshView(enable, schedule_enable, startTime, endTime, repeat);
        sw_distrub.setOnCheckedChangeListener(this);
        sw_schedule.setOnCheckedChangeListener(this);
        sw_rich_notifications.setOnCheckedChangeListener(this);

        // The answer arrives in getDisturbScheduleInfoSuccess, which calls freshView again with
        // server values, or in getDisturbScheduleInfoFailure.
        modifyDisturbSchedulePresenterImpl.requestQueryDisturbSchedule();
        // With no version stored for this qId, the rich-notification row stays as laid out and its
        // model is never queried.
        Integer version = ServerApi.versionMap.get(device.getqId());
        if (version != null && DeviceHelpUtil.showRichNotification(device.getDeviceModel(), version)) {
            fl_rich_notifications.setVisibility(View.VISIBLE);
            getRichNotificationsInfo();
        }
    }

    /**
     * Ringtone rows; a row's index is the position that onClick(int) receives.
     */
    List<RingToneBean> ringToneBeans = new ArrayList<>();
    /**
     * Notification-type rows, kept index-aligned with shownEventTypes.
     */
    List<NotificationTypeBean> notificationTypeBeans = new ArrayList<>();


    /**
     * Created on the first initUiData1 call that has event types, then reused and only notified.
     */
    NotificationTypeItemRecyclerAdapter notificationTypeItemRecyclerAdapter;

    NotificationRingtoneItemRecyclerAdapter notificationRingtoneItemRecyclerAdapter;

    /**
     * The first call builds the adapter, layout manager and divider. Later calls only notify,
     * because initUiData1 clears and refills ringToneBeans in place instead of replacing it, so
     * the list handed to the adapter at creation is the one that changes.
     */
    private void updateRingtoneType() {
        if (notificationRingtoneItemRecyclerAdapter == null) {
            notificationRingtoneItemRecyclerAdapter = new NotificationRingtoneItemRecyclerAdapter(this, ringToneBeans);
            notificationRingtoneItemRecyclerAdapter.setOnItemClickListener(this);

            rv_ringtone_type.setAdapter(notificationRingtoneItemRecyclerAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Stacking from the end anchors the rows to the bottom of the RecyclerView when they
            // do not fill it.
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setSmoothScrollbarEnabled(true);

            rv_ringtone_type.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) rv_ringtone_type.getItemAnimator()).setSupportsChangeAnimations(false);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);

            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
            rv_ringtone_type.addItemDecoration(itemDecoration);
        } else {
            notificationRingtoneItemRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds both row lists from eventTypes. The General ringtone row always comes first. Motion
     * and doorbell events add a type row and a ringtone row. Person events add both only for VIP
     * users. Vehicle events add only a type row, and only when supported. "CameraStatus" adds only
     * a type row. Other ids are skipped.
     */
    protected void initUiData1() {
        notificationTypeBeans.clear();
        shownEventTypes.clear();
        ringToneBeans.clear();
        ringToneBeans.add(new RingToneBean(getString(R.string.CameraSetting_generalRingtone), getString(R.string.Setting_general), RingToneBean.RingtoneType.General));
        // With null or empty eventTypes, only the General ringtone row is built, and the type list
        // adapter is neither created nor notified.
        if (eventTypes != null && eventTypes.size() != 0) {

            for (CloudEventType er : eventTypes) {

                if (er.getEventId().equals(EventIDConst.pir_detection)) {
                    notificationTypeBeans.add(new NotificationTypeBean(getString(R.string.EventFilter_eventType_motion), er.getEnable()));
                    ringToneBeans.add(new RingToneBean(getString(R.string.CameraSetting_motiondetectedRingtone), getString(R.string.EventFilter_eventType_motion), RingToneBean.RingtoneType.Motion));
                } else if (er.getEventId().equals(EventIDConst.humanDetectionSNS)) {
                    if (DeviceHelpUtil.isVipUser()) {
                        notificationTypeBeans.add(new NotificationTypeBean(getString(R.string.EventFilter_eventType_person), er.getEnable()));
                        ringToneBeans.add(new RingToneBean(getString(R.string.CameraSetting_persiondetectedRingtone), getString(R.string.EventFilter_eventType_person), RingToneBean.RingtoneType.Person));
                    }
                } else if (er.getEventId().equals(EventIDConst.vehicleDetection)) {
                    if (DeviceHelpUtil.isSupportVehicleDetection()) {
                        notificationTypeBeans.add(new NotificationTypeBean(getString(R.string.EventFilter_eventType_vehicle), er.getEnable()));
                    }
                } else if (er.getEventId().equals(EventIDConst.doorbell_ring)) {
                    notificationTypeBeans.add(new NotificationTypeBean(getString(R.string.EventFilter_eventType_ring), er.getEnable()));
                    ringToneBeans.add(new RingToneBean(getString(R.string.CameraSetting_doorbellRingtone), getString(R.string.EventFilter_eventType_ring), RingToneBean.RingtoneType.Doorbell));
                } else if (er.getEventId().equals("CameraStatus")) {
                    notificationTypeBeans.add(new NotificationTypeBean(getString(R.string.EventFilter_eventType_status), er.getEnable()));
                }
                // A row was added this pass only if the row count now exceeds shownEventTypes. For
                // example, with [pir, vehicle (unsupported), doorbell] the rows are [motion, ring]
                // and shownEventTypes is [pir, doorbell].
                if (notificationTypeBeans.size() > shownEventTypes.size()) {
                    shownEventTypes.add(er);
                }
            }

            // The section is shown only once event types exist and never hidden here again.
            if (notification_layout.getVisibility() == View.GONE) {
                notification_layout.setVisibility(View.VISIBLE);
            }
            if (notificationTypeItemRecyclerAdapter == null) {
                notificationTypeItemRecyclerAdapter = new NotificationTypeItemRecyclerAdapter(this, notificationTypeBeans);

                notificationTypeItemRecyclerAdapter.setOnItemCheckChangedListener(this);

                rv_notification_type.setAdapter(notificationTypeItemRecyclerAdapter);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager.setStackFromEnd(true);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                //设置recyclerView默认属性

                rv_notification_type.setLayoutManager(linearLayoutManager);
                ((DefaultItemAnimator) rv_notification_type.getItemAnimator()).setSupportsChangeAnimations(false);
                DividerItemDecoration itemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);

                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
                rv_notification_type.addItemDecoration(itemDecoration);
            } else {
                notificationTypeItemRecyclerAdapter.notifyDataSetChanged();
            }
        }
        // The ringtone adapter is set up before getDeviceNotificationSound starts, because that
        // request's onFinished notifies it.
        updateRingtoneType();
        getDeviceNotificationSound();
    }

    /**
     * Queries the group-widget link for widget id 1 of this device. Only a zero code with link
     * type 1 changes state, setting isLink. Types 2 and 3 are only logged, and onFinished does
     * nothing.
     */
    void checkIsGroup() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudCameraGroupWidgetLink c = new CloudCameraGroupWidgetLink();
                c.setQid(device.getqId());
                c.setWidgetId(1);

                SkyQCloudSdk.Instance().getCameraGroupWidgetLink(c, null, new ResponseCallback<CloudCameraGroupWidgetLink>() {
                    @Override
                    public void responseStatus(int code, String msg, final CloudCameraGroupWidgetLink returnObj) {
                        if (code == 0) {
                            if (returnObj.getLinkType() == 1) {
                                //link
                                Log.e("======", "Link");
                                isLink = true;
                            } else if (returnObj.getLinkType() == 2) {
                                //unlink
                                Log.e("======", "unLink");
                            } else if (returnObj.getLinkType() == 3) {
                                //half-link
                                Log.e("======", "Half-Link");
                            }

                        }
                    }
                });


            }

            @Override
            protected void onFinished(ResponseMode responseMode) {

            }
        }.onAction();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Parameters shadow the fields. Default times filled in here are stored in the fields too.
     */
    private void freshView(int enable, int schedule_enable, String startTime, String endTime, String repeat) {
        LogUtil.e(TAG + "enable = " + enable + " schedule_enable = " + schedule_enable + "repeat" + repeat);

        sw_distrub.setChecked(enable != 0);
        if (enable == 0) {
            rv_notification_type_over_layout.setVisibility(View.GONE);
        } else {
            rv_notification_type_over_layout.setVisibility(View.VISIBLE);
        }
        sw_schedule.setChecked(schedule_enable != 0);
        // The switch is checked for any non-zero value, but the row only shows for exactly 1.
        if (schedule_enable == 1) {
            fl_schedule.setVisibility(View.VISIBLE);
        } else {
            fl_schedule.setVisibility(View.GONE);
        }
        SimpleDateFormat simpleDateFormat;
        // With no stored times, a 30-minute window from now is displayed. At 14:05 the label reads
        // "14:05-14:35". Opening the editor passes the same window.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            this.startTime = startTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            this.endTime = endTime = simpleDateFormat.format(new Date(System.currentTimeMillis() + 30 * 60 * 1000));
        }
        tv_time.setText(startTime + "-" + endTime);
        // An empty repeat is replaced with "0,4" only for the label; the repeat field itself stays
        // empty.
        tv_week.setText(StaticFunction.getWeek(this, TextUtils.isEmpty(repeat) ? "0,4" : repeat));
        initUiData1();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_do_not_disturb_notification;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Leaves with the do_not_disturb result code, the same one the back button sets.
     */
    @Override
    public void onLeftClick() {
        setResult(StaticFunction.do_not_disturb);
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Hands the current schedule values to the editor; its answer returns in onActivityResult
     * under modify_do_not_disturb_schedule.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_schedule:
                Intent intent = new Intent(this, DoNotDisturbModifyScheduleSetting.class);
                intent.putExtra("device", device);
                intent.putExtra("enable", enable);
                intent.putExtra("schedule_enable", schedule_enable);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("repeat", repeat);
                startActivityForResult(intent, StaticFunction.modify_do_not_disturb_schedule);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // The result code is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(StaticFunction.do_not_disturb);
        super.onBackPressed();
    }

    /**
     * The isPressed check keeps only user taps. setChecked calls from freshView, the dialogs and
     * the server callbacks pass through without writing anything.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                // The type list follows the new do-not-disturb state before any write is made.
                case R.id.sw_distrub:
                    checkEnable = true;
                    if (isChecked) {
                        rv_notification_type_over_layout.setVisibility(View.VISIBLE);
                    } else {
                        rv_notification_type_over_layout.setVisibility(View.GONE);
                    }

                    // Turning do-not-disturb on without a link also unchecks the schedule switch
                    // and hides its row. The shared write below then sends disturb 1 and schedule
                    // 0.
                    if (sw_distrub.isChecked()) {
                        // When linked, the write waits for the dialog. Yes sends an unlink for
                        // this device; on code 0 it clears isLink and writes only DisturbEnable. A
                        // non-zero code or No puts the switch back off.
                        if (isLink) {
                            checkEnable = false;
                            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (commomDialog, confirm) -> {
                                if (confirm) {
                                    groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                        @Override
                                        public void reqestFinish(int code) {
                                            if (code != 0) {
                                                sw_distrub.setChecked(false);
                                            } else {
                                                isLink = false;
                                                Log.e("执行====", "00Disturb");
                                                if (cloudDisturbScheduleInfo != null) {
                                                    cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                                                    showProgressBar("");
                                                    modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                                }
                                            }
                                        }
                                    });
                                    commomDialog.dismiss();
                                } else {
                                    sw_distrub.setChecked(false);
                                    commomDialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.yes));
                            dialog.setNegativeButton(getString(R.string.no));
                            dialog.show();
                        } else {
                            sw_schedule.setChecked(false);
                            fl_schedule.setVisibility(View.GONE);
                        }

                    } else {
                        // Turning off while linked runs the same dialog, but a failure or No puts
                        // the switch back on. Without a link, the shared write sends disturb 0
                        // with the current schedule state.
                        if (isLink) {
                            checkEnable = false;
                            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (commomDialog, confirm) -> {
                                if (confirm) {
                                    groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                        @Override
                                        public void reqestFinish(int code) {
                                            if (code != 0) {
                                                sw_distrub.setChecked(true);

                                            } else {
                                                isLink = false;
                                                Log.e("执行====", "00Disturb");
                                                if (cloudDisturbScheduleInfo != null) {
                                                    cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                                                    showProgressBar("");
                                                    modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                                }
                                            }
                                        }
                                    });
                                    commomDialog.dismiss();
                                } else {
                                    sw_distrub.setChecked(true);
                                    commomDialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.yes));
                            dialog.setNegativeButton(getString(R.string.no));
                            dialog.show();
                        }

                    }
                    // Skipped when a dialog took over. It also sends nothing while
                    // cloudDisturbScheduleInfo is still null, so a change before the first query
                    // answers stays on screen only.
                    if (checkEnable) {
                        Log.e("执行====", "Disturb");
                        if (cloudDisturbScheduleInfo != null) {
                            cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                            cloudDisturbScheduleInfo.setScheduleEnable(sw_schedule.isChecked() ? 1 : 0);
                            showProgressBar("");
                            modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                        }
                    }
                    break;
                // Any user change to the schedule switch hides the notification-type list.
                case R.id.sw_schedule:
                    checkEnable = true;
                    rv_notification_type_over_layout.setVisibility(View.GONE);
                    // Turning the schedule on without a link turns do-not-disturb off and shows
                    // the schedule row, so the write sends schedule 1 and disturb 0.
                    if (sw_schedule.isChecked()) {

                        // When linked, a yes that unlinks with code 0 sets the switches to disturb
                        // off and schedule on, shows the row, and writes both values. A failure
                        // unchecks the schedule switch; No does the same.
                        if (isLink) {
                            checkEnable = false;
                            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (commomDialog, confirm) -> {
                                if (confirm) {
                                    groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                        @Override
                                        public void reqestFinish(int code) {
                                            if (code != 0) {
                                                sw_schedule.setChecked(false);
                                            } else {
                                                isLink = false;
                                                sw_distrub.setChecked(false);
                                                sw_schedule.setChecked(true);
                                                fl_schedule.setVisibility(View.VISIBLE);
                                                Log.e("执行====", "00Schedule");
                                                if (cloudDisturbScheduleInfo != null) {
                                                    // isChecked is the value captured from the tap that
                                                    // opened the dialog.
                                                    cloudDisturbScheduleInfo.setScheduleEnable(isChecked ? 1 : 0);
                                                    cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                                                    showProgressBar("");
                                                    modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                                }
                                            }
                                        }
                                    });
                                    commomDialog.dismiss();
                                } else {
                                    checkEnable = false;
                                    sw_schedule.setChecked(false);
                                    commomDialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.yes));
                            dialog.setNegativeButton(getString(R.string.no));
                            dialog.show();

                        } else {
                            sw_distrub.setChecked(false);
                            fl_schedule.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Turning the schedule off while linked: after a successful unlink, both
                        // switches are shown off and only ScheduleEnable 0 is written. A failure
                        // or No re-checks the schedule switch.
                        if (isLink) {
                            checkEnable = false;
                            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (commomDialog, confirm) -> {
                                if (confirm) {
                                    groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                        @Override
                                        public void reqestFinish(int code) {
                                            if (code != 0) {
                                                sw_schedule.setChecked(true);
                                            } else {
                                                isLink = false;
                                                sw_distrub.setChecked(false);
                                                sw_schedule.setChecked(false);
                                                fl_schedule.setVisibility(View.GONE);
                                                Log.e("执行====", "00Schedule");
                                                if (cloudDisturbScheduleInfo != null) {
                                                    cloudDisturbScheduleInfo.setScheduleEnable(isChecked ? 1 : 0);
                                                    showProgressBar("");
                                                    modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                                }
                                            }
                                        }
                                    });
                                    commomDialog.dismiss();
                                } else {
                                    checkEnable = false;
                                    sw_schedule.setChecked(true);
                                    commomDialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.yes));
                            dialog.setNegativeButton(getString(R.string.no));
                            dialog.show();

                        } else {
                            // Without a link, the shared write below sends schedule 0 together
                            // with the current do-not-disturb state.
                            fl_schedule.setVisibility(View.GONE);
                        }

                    }
                    if (checkEnable) {
                        Log.e("执行====", "Schedule");
                        if (cloudDisturbScheduleInfo != null) {
                            cloudDisturbScheduleInfo.setScheduleEnable(isChecked ? 1 : 0);
                            cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                            showProgressBar("");
                            modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                        }
                    }
                    break;
                case R.id.sw_rich_notifications:
                    // Until the rich-notification model has been read, the tap is undone and
                    // nothing is sent.
                    if (richNotificationsInfo == null) {
                        sw_rich_notifications.setChecked(!isChecked);
                        break;
                    }
                    // The model's flag is set to 1 or 0 and then the whole model is sent by
                    // setRichNotificationsInfo.
                    if (isChecked) {
                        richNotificationsInfo.setRichNotiofications(1);
                    } else {
                        richNotificationsInfo.setRichNotiofications(0);
                    }
                    setRichNotificationsInfo();
                    break;
            }
        }
    }

    @Override
    public void requestModifyDisturbScheduleSuccess(CloudDisturbScheduleInfo cloudDisturbScheduleInfo) {
        LogUtil.e(TAG + "requestModifyDisturbScheduleSuccess");
        Log.e("执行", "requestModifyDisturbScheduleSuccess=");
        // Success just closes the progress bar; the switches keep what the user set.
        dismissProgressBar();
    }

    @Override
    public void requestModifyDisturbScheduleFailure(String msg) {
        LogUtil.e(TAG + "requestModifyDisturbScheduleFailure");
        Log.e("执行", "requestModifyDisturbScheduleFailure=");
        dismissProgressBar();
        ToastUtil.show(this, msg);
        // Re-querying makes getDisturbScheduleInfoSuccess redraw the screen from server values,
        // undoing the change that failed.
        modifyDisturbSchedulePresenterImpl.requestQueryDisturbSchedule();
    }

    /**
     * The stored object is the one every later write edits and sends back, so edits build on the
     * last server answer.
     */
    @Override
    public void getDisturbScheduleInfoSuccess(CloudDisturbScheduleInfo resCloudDisturbScheduleInfo) {
        this.cloudDisturbScheduleInfo = resCloudDisturbScheduleInfo;
        enable = resCloudDisturbScheduleInfo.getDisturbEnable();
        // These read from the field just assigned, which is the same object as the parameter.
        schedule_enable = cloudDisturbScheduleInfo.getScheduleEnable();
        startTime = cloudDisturbScheduleInfo.getScheduleStartTime();
        endTime = cloudDisturbScheduleInfo.getScheduleEndTime();
        repeat = cloudDisturbScheduleInfo.getScheduleRepeat();
        eventTypes = cloudDisturbScheduleInfo.getEventTypeList();
        // Redraws switches and labels and rebuilds both row lists from the new event types.
        freshView(enable, schedule_enable, startTime, endTime, repeat);
    }

    /**
     * On failure, the screen keeps the defaults drawn in onCreate, and writes stay disabled while
     * the stored info is null.
     */
    @Override
    public void getDisturbScheduleInfoFailure(String msg) {
    }


    /**
     * shownEventTypes holds the same CloudEventType objects as eventTypes, so setting enable on a
     * row's entry changes that entry in eventTypes too. For rows [motion, ring], tapping row 1
     * flips the doorbell entry, and the whole list is then sent.
     */
    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        ArrayList<CloudEventType> eventTypeList = eventTypes;
        // position is a row on screen; rows hidden by initUiData1 are not in shownEventTypes.
        shownEventTypes.get(position).setEnable(isChecked ? 1 : 0);
        // Without loaded schedule info, the row's state changes locally but nothing is sent.
        if (cloudDisturbScheduleInfo != null) {
            cloudDisturbScheduleInfo.setEventTypeList(eventTypeList);
            showProgressBar("");
            modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
        }

    }

    /**
     * Opens the sound picker for one ringtone row, passing the row index, its numeric type from
     * getNotificationType, and its current sound name and selected position. The answer comes back
     * under request code 0.
     */
    @Override
    public void onClick(int pos) {
        Intent intent = new Intent(this, NotificationSoundSetting.class);
        intent.putExtra("clickPos", pos);
        RingToneBean ringToneBean = ringToneBeans.get(pos);
        intent.putExtra("notificationType", getNotificationType(ringToneBean));
        String soundName = ringToneBean.getSoundName();
        int selectPosition = ringToneBean.getSelectPosition();
        intent.putExtra("soundName", soundName);
        intent.putExtra("titleName", ringToneBean.getActivityTitle());
        intent.putExtra("pos", selectPosition);
        intent.putExtra("qid", device.getqId());

        startActivityForResult(intent, 0);
    }

    /**
     * Handles the schedule editor, whose returned times are shown at once before a re-query
     * refreshes everything, and the sound picker, when it answers with notification_sound.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        if (requestCode == StaticFunction.modify_do_not_disturb_schedule) {
            // A schedule editor closed without returning data leaves the screen unchanged.
            if (data == null) {
                return;
            }
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            repeat = data.getStringExtra("repeat");
            tv_time.setText(startTime + "-" + endTime);
            tv_week.setText(StaticFunction.getWeek(this, repeat));
            // The re-query brings back the stored info so that later writes carry the new
            // schedule.
            modifyDisturbSchedulePresenterImpl.requestQueryDisturbSchedule();
        }
        if (requestCode == 0 && resultCode == StaticFunction.notification_sound) {
            int selectPos = data.getIntExtra("selectPos", 0);
            int clickPos = data.getIntExtra("clickPos", 0);

            // The adapter receives the tapped row index, the intent's action string and the chosen
            // position; the chosen position is also applied through NotificationUtil.
            notificationRingtoneItemRecyclerAdapter.updateData(clickPos, data.getAction(), selectPos);
            NotificationUtil.getInstance().setNotificationSound(this, selectPos);
        }
    }

    /**
     * Asks for the sound channels this user set for the device, then gives each ringtone row a
     * name and position through updateSound. The four cases cover every type that initUiData1
     * creates rows with.
     */
    private void getDeviceNotificationSound() {

        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudDeviceNotificationSound deviceNotificationSound = new CloudDeviceNotificationSound();
                deviceNotificationSound.setQid(device.getqId());
                deviceNotificationSound.setUserId(ServerApi.userId);
                SkyQCloudSdk.Instance().getDeviceNotificationSound(deviceNotificationSound, null, new ResponseCallback<CloudDeviceNotificationSound>() {
                    @Override
                    public void responseStatus(final int code, final String msg, final CloudDeviceNotificationSound resCloudDeviceNotificationSound) {
                        LogUtil.e("getDeviceNotificationSound msg:" + msg + " code=" + code);
                        // The SDK answer is wrapped in a ResponseMode and emitted; onFinished
                        // reads its mode back as CloudDeviceNotificationSound.
                        emitter.onNext(new ResponseMode(code, msg, resCloudDeviceNotificationSound));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                CloudDeviceNotificationSound resCloudDeviceNotificationSound = (CloudDeviceNotificationSound) responseMode.mode;
                String channel_id = "";
                for (RingToneBean r : ringToneBeans) {
                    switch (r.getRingtoneType()) {
                        case General:
                            channel_id = resCloudDeviceNotificationSound.getGeneralRing();
                            break;
                        case Person:
                            channel_id = resCloudDeviceNotificationSound.getPersonDetected();
                            break;
                        case Motion:
                            channel_id = resCloudDeviceNotificationSound.getMotionDetected();
                            break;
                        case Doorbell:
                            channel_id = resCloudDeviceNotificationSound.getDoorbellRing();
                            break;
                    }
                    updateSound(r, channel_id);
                }
                // The adapter exists at this point because initUiData1 calls updateRingtoneType
                // before starting this request.
                notificationRingtoneItemRecyclerAdapter.notifyDataSetChanged();
            }
        }.onAction();
    }

    /**
     * An empty channel id, or one missing from channelId2UiNameMap, gives the system sound name
     * and position 0. A known id takes both its name and its position from NotificationUtil's
     * maps.
     */
    private void updateSound(RingToneBean r, String channel_id) {
        String soundName;
        int pos = 0;
        if (!TextUtils.isEmpty(channel_id)) {
            soundName = NotificationUtil.getInstance().channelId2UiNameMap.get(channel_id);
            LogUtil.e("doorbell门铃:" + channel_id + " soundName:" + soundName);
            if (TextUtils.isEmpty(soundName)) {
                soundName = getString(R.string.CameraSetting_system);
            } else {
                pos = NotificationUtil.getInstance().channelId2UiPosMap.get(channel_id);
            }
        } else {
            soundName = getString(R.string.CameraSetting_system);
            LogUtil.e("doorbell门铃使用默认门铃=======");
        }
        LogUtil.e("doorbell门铃:ringToneBean selectPosition:" + pos + " soundName:" + soundName);
        r.setSelectPosition(pos);
        r.setSoundName(soundName);
    }

    /**
     * Maps a ringtone row to the number sent to the sound picker: General 0, Doorbell 1, Person 2,
     * Motion 3.
     */
    private int getNotificationType(RingToneBean ringToneBean) {
        int type = 0;
        switch (ringToneBean.getRingtoneType()) {
            case General:
                type = 0;
                break;
            case Person:
                type = 2;
                break;
            case Motion:
                type = 3;
                break;
            case Doorbell:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Null until getRichNotificationsInfo finishes; the rich-notification switch refuses changes
     * until then.
     */
    OpenModelNotificationModel richNotificationsInfo;


    /**
     * Reads the rich-notification model for this device and sets the switch from its flag. That
     * setChecked is not a user tap, so it sends nothing back.
     */
    private void getRichNotificationsInfo() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelNotificationModel notificationModel = new OpenModelNotificationModel();
                notificationModel.setkDstUid(device.getqId());
                SkyQCloudSdk.Instance().queryNotificationType(notificationModel, 0,
                        new ResponseCallback<OpenModelNotificationModel>() {
                            @Override public void responseStatus(
                                    int code, String msg,
                                    OpenModelNotificationModel openModelNotificationModel) {
                                LogUtil.e("queryNotificationType msg:" + msg + " code=" + code);
                                emitter.onNext(new ResponseMode(code, msg, openModelNotificationModel));
                            }
                        });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                richNotificationsInfo = (OpenModelNotificationModel) responseMode.mode;
                richNotificationEnable = richNotificationsInfo.getRichNotiofications();
                sw_rich_notifications.setChecked(richNotificationEnable != 0);
            }
        }.onAction();
    }

    /**
     * Sends the held model, with the flag the switch just set, then replaces it with the response
     * and re-syncs the switch to the returned flag.
     */
    private void setRichNotificationsInfo() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelNotificationModel notificationModel = richNotificationsInfo;
                SkyQCloudSdk.Instance().modifyNotificationType(notificationModel, 0,
                        new ResponseCallback<OpenModelNotificationModel>() {
                            @Override public void responseStatus(
                                    int code, String msg,
                                    OpenModelNotificationModel openModelNotificationModel) {
                                LogUtil.e("queryNotificationType msg:" + msg + " code=" + code);
                                emitter.onNext(new ResponseMode(code, msg,
                                        openModelNotificationModel));
                            }
                        });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                richNotificationsInfo = (OpenModelNotificationModel) responseMode.mode;
                richNotificationEnable = richNotificationsInfo.getRichNotiofications();
                sw_rich_notifications.setChecked(richNotificationEnable != 0);
            }
        }.onAction();
    }
}
