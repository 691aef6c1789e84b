/*
 * Shows and edits a device's do-not-disturb state: one switch for the plain mode, one for the
 * scheduled mode, and a panel with the schedule's time range and repeat days. The device arrives
 * as a serializable intent extra. On every resume the presenter queries the server, and
 * getDisturbScheduleInfoSuccess stores the result in fields and redraws through freshView. User
 * toggles go through onCheckedChanged, which sends a modify request through the presenter. When
 * checkIsGroup has marked the device as linked, it first asks for confirmation and unlinks the
 * camera group widget. A failed modify triggers a fresh query, so the switches go back to the
 * server's state.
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
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupWidgetLink;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Model.ModifyDisturbSchedulePresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.ModifyDisturbSchedulePresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.group.GroupBaseUtils;

import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the presenter's view, the schedule panel's click listener, the title bar's listener and
 * the checked-change listener for both switches, so every callback in the flow lands on this one
 * instance.
 */
public class DoNotDisturbSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, CompoundButton.OnCheckedChangeListener, ModifyDisturbSchedulePresenter.View {

    private static final String TAG = "<DoNotDisturbSetting> ";

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.sw_distrub)
    Switch sw_distrub;
    @BindView(R.id.sw_schedule)
    Switch sw_schedule;
    @BindView(R.id.fl_schedule)
    FrameLayout fl_schedule;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_week)
    TextView tv_week;
    /**
     * Set once in onCreate from the "device" extra. Its qId keys every cloud request, and it is
     * read without a null check, so the launching intent must supply it.
     */
    private Device device;

    /**
     * Becomes true only when the widget-link query answers code 0 with link type 1, and false
     * again after a confirmed unlink succeeds. While it is true, any user toggle shows the
     * confirmation dialog instead of sending at once. It starts false, so toggles made before the
     * query answers go straight to the server.
     */
    boolean isLink =false;
    /**
     * Reset to true at the start of each toggle and set false when the dialog path takes over.
     * That skips the send at the end of the switch case, and the request, if any, then comes from
     * the unlink callback instead.
     */
    boolean checkEnable = true;
    /**
     * These five fields hold the last values from the server query and stay 0 or empty until it
     * answers. onClick forwards them as extras to the schedule editor.
     */
    private int enable = 0;
    private int schedule_enable = 0;
    private String startTime = "";
    private String endTime = "";
    private String repeat = "";
    private ModifyDisturbSchedulePresenterImpl modifyDisturbSchedulePresenterImpl;
    /**
     * Replaced by each query result. Toggle requests build fresh objects and never read this one.
     */
    private CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
    private GroupBaseUtils groupBaseUtils = GroupBaseUtils.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (Device) getIntent().getSerializableExtra("device");
        // The presenter is given this activity as its view, so query and modify results come back
        // through the four callbacks at the end of the class.
        modifyDisturbSchedulePresenterImpl =new ModifyDisturbSchedulePresenterImpl(this,device);

        // The link query runs asynchronously, and onCreate carries on without waiting for isLink.
        checkIsGroup();


        LogUtil.e(TAG + "do no disturb enable: " + enable);
        LogUtil.e(TAG + "do no disturb schedule enable: " + schedule_enable);
        LogUtil.e(TAG + "do no disturb startTime: " + startTime);
        LogUtil.e(TAG + "do no disturb endTime: " + endTime);
        LogUtil.e(TAG + "do no disturb repeat: " + repeat);
        // The background is chosen once, from the device model only.
        if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())) {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        }
        titleView.setData(getString(R.string.CameraSetting_disturb), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        fl_schedule.setOnClickListener(this);
        // Draws the default state (both switches off, panel hidden) before the first query answers
        // in onResume. The listeners are attached only after this first draw.
        freshView(enable, schedule_enable, startTime, endTime, repeat);
        sw_distrub.setOnCheckedChangeListener(this);
        sw_schedule.setOnCheckedChangeListener(this);


    }


    /**
     * Asks the cloud SDK for the link record of widget id 1 on this device's qId and sets isLink
     * from the answer. The response callback is built first and handed to the SDK call inside
     * XiAnRequestFace.request. onFinished does nothing, so the outcome reaches this class only
     * through that callback.
     */
    void checkIsGroup(){
        ResponseCallback<CloudCameraGroupWidgetLink> getCloudCamerGroupWidgetLink = new ResponseCallback<CloudCameraGroupWidgetLink>() {
            @Override
            public void responseStatus(int code, String message, CloudCameraGroupWidgetLink cloudCameraGroupWidgetLink) {
                // A non-zero code leaves isLink as it was. Types 2 and 3 are only logged, so type
                // 1 is the only one that changes state.
                if(code == 0){
                    if(cloudCameraGroupWidgetLink.getLinkType() == 1){
                        Log.e("======","Link");
                        isLink = true;
                    }else if(cloudCameraGroupWidgetLink.getLinkType() == 2){
                        Log.e("======","unLink");
                    }else if(cloudCameraGroupWidgetLink.getLinkType() == 3){
                        Log.e("======","Half-Link");
                    }
                }
            }
        };
        //请求设置接口
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter observableEmitter) {

                CloudCameraGroupWidgetLink getCloudCameraGroupWidgetLink = new CloudCameraGroupWidgetLink();
                getCloudCameraGroupWidgetLink.setQid(device.getqId());
                getCloudCameraGroupWidgetLink.setWidgetId(1);
                SkyQCloudSdk.Instance().getCameraGroupWidgetLink(getCloudCameraGroupWidgetLink,null,getCloudCamerGroupWidgetLink);
            }

            @Override
            protected void onFinished(ResponseMode rm) {

            }

        }.onAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries on every resume, including the return from DoNotDisturbModifyScheduleSetting, so
        // changes made there show up through getDisturbScheduleInfoSuccess.
        modifyDisturbSchedulePresenterImpl.requestQueryDisturbSchedule();
    }



    /**
     * Redraws from the given parameters, not from the fields. Any non-zero flag checks its switch,
     * but the panel shows only when schedule_enable is exactly 1. For example, a value of 2 checks
     * sw_schedule yet leaves the panel gone.
     */
    private void freshView(int enable, int schedule_enable, String startTime, String endTime, String repeat) {

        LogUtil.e(TAG + "enable = " + enable + " schedule_enable = " + schedule_enable+"repeat"+repeat);
        sw_distrub.setChecked(enable == 0 ? false : true);
        sw_schedule.setChecked(schedule_enable == 0 ? false : true);

        if (schedule_enable == 1) {
            fl_schedule.setVisibility(View.VISIBLE);
        } else {
            fl_schedule.setVisibility(View.GONE);
        }

        // When either time is empty, both are replaced by now and now plus 30 minutes (1,800,000
        // ms), so at 14:45 the label reads "14:45-15:15". These defaults change only the local
        // parameters, so the fields, and the extras onClick sends, keep their empty strings.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            startTime = format.format(new Date(System.currentTimeMillis()));
            endTime = format.format(new Date(System.currentTimeMillis() + 30 * 60 * 1000));
        }
        tv_time.setText(startTime + "-" + endTime);
       // An empty repeat becomes "0,4" for display only, again without touching the field.
       // StaticFunction.getWeek turns the string into the text shown in tv_week.
       if(TextUtils.isEmpty(repeat)){
           repeat="0"+","+"4";
       }

        tv_week.setText(StaticFunction.getWeek(this, repeat));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_do_not_disturb;
    }


    @Override
    public void onClick(View view) {
        // Only the schedule panel is registered here, and it is visible only while the schedule
        // switch is on.
        switch (view.getId()) {
            case R.id.fl_schedule:
                Intent it = new Intent(this, DoNotDisturbModifyScheduleSetting.class);
                it.putExtra("device", device);
                it.putExtra("enable", enable);
                it.putExtra("schedule_enable", schedule_enable);
                it.putExtra("startTime", startTime);
                it.putExtra("endTime", endTime);
                it.putExtra("repeat", repeat);
                // Opened for a result with the modify-schedule request code. The refreshed values
                // come back through the query in onResume.
                startActivityForResult(it, StaticFunction.modify_do_not_disturb_schedule);
                break;
        }

    }

    @Override
    public void onLeftClick() {
        // Both ways out, this and onBackPressed, report StaticFunction.do_not_disturb to the
        // caller.
        setResult(StaticFunction.do_not_disturb);
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(StaticFunction.do_not_disturb);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        switch (requestCode) {
            case StaticFunction.modify_do_not_disturb_schedule:
                switch (resultCode) {
                    case StaticFunction.modify_do_not_disturb_schedule:

                        break;
                }
        }

    }


    //disturb And Schedule
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out setChecked calls made from code, such as in freshView, the dialog
        // lambdas and the unlink callbacks, because these run while no touch is in progress. Only
        // a user toggle gets past this check.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                // Turning disturb on without a link also turns the schedule switch off and hides
                // its panel. The request sent below therefore carries disturb 1 and schedule 0.
                case R.id.sw_distrub:
                    checkEnable = true;
                    if (sw_distrub.isChecked()) {
                        if(isLink){
                            checkEnable = false;
                            // The lambda runs when a dialog button is chosen, after this method
                            // has returned. isChecked is the value captured from the toggle.
                            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (dialog1, confirm) -> {
                                if (confirm) {

                                    // Requests the widget link change with the fixed arguments
                                    // shown. Status 0 clears isLink and sends the disturb request.
                                    // Any other status turns the switch back off, and because no
                                    // touch is in progress, that setChecked sends nothing.
                                    groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                        @Override
                                        public void reqestFinish(int status) {
                                            if (status != 0) {
                                                sw_distrub.setChecked(false);
                                            } else {
                                                isLink = false;
                                                Log.e("执行====","00Disturb");
                                                CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                                                cloudDisturbScheduleInfo.setQid(device.getqId());
                                                cloudDisturbScheduleInfo.setDisturbEnable(isChecked ? 1 : 0);
                                                cloudDisturbScheduleInfo.setScheduleEnable(sw_schedule.isChecked() ? 1 : 0);
                                                showProgressBar("");
                                                modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                            }
                                        }
                                    });
                                    dialog1.dismiss();
                                } else {
                                    // Declining turns the switch back off without contacting the
                                    // server.
                                    sw_distrub.setChecked(false);
                                    dialog1.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.yes));
                            dialog.setNegativeButton(getString(R.string.no));

                            dialog.show();
                        }else {
                            sw_schedule.setChecked(false);
                            fl_schedule.setVisibility(View.GONE);
                        }
                    }else {
                       // Turning disturb off with a link takes the same dialog path, but failure
                       // or a decline puts the switch back on. Without a link nothing else
                       // changes, and the request below sends disturb 0 with the current schedule
                       // state.
                       if(isLink){
                           checkEnable = false;
                           CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (dialog1, confirm) -> {
                               if (confirm) {

                                   groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                       @Override
                                       public void reqestFinish(int status) {
                                           if (status != 0) {
                                               sw_distrub.setChecked(true);
                                           } else {
                                               isLink = false;
                                               Log.e("执行====","00Disturb");
                                               CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                                               cloudDisturbScheduleInfo.setQid(device.getqId());
                                               cloudDisturbScheduleInfo.setDisturbEnable(isChecked ? 1 : 0);
                                               cloudDisturbScheduleInfo.setScheduleEnable(sw_schedule.isChecked() ? 1 : 0);
                                               showProgressBar("");
                                               modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                           }
                                       }
                                   });
                                   dialog1.dismiss();
                               } else {
                                   sw_distrub.setChecked(true);
                                   dialog1.dismiss();
                               }
                           });
                           dialog.setPositiveButton(getString(R.string.yes));
                           dialog.setNegativeButton(getString(R.string.no));

                           dialog.show();
                       }

                    }
                    // Reached straight after the branches above. checkEnable is false whenever a
                    // dialog was shown, so a linked device gets no request here.
                    if (checkEnable){
                    Log.e("执行====","Disturb");
                    CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                    cloudDisturbScheduleInfo.setQid(device.getqId());
                    cloudDisturbScheduleInfo.setDisturbEnable(isChecked ? 1 : 0);
                    cloudDisturbScheduleInfo.setScheduleEnable(sw_schedule.isChecked() ? 1 : 0);
                    showProgressBar("");
                    modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                    }
                    break;
                case R.id.sw_schedule:
                    checkEnable = true;
                    // Captured before any branch changes sw_distrub, so a declined dialog can
                    // restore it exactly.
                    final boolean disturbWasChecked = sw_distrub.isChecked();
                    // Turning the schedule on clears disturb. For example, without a link: disturb
                    // is on and the user turns the schedule on. sw_distrub is cleared before the
                    // send below reads it, so the request carries disturb 0 and schedule 1.
                    if (sw_schedule.isChecked()) {
                        if(isLink){
                            checkEnable = false;

                            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (dialog1, confirm) -> {
                                if (confirm) {

                                    groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                        @Override
                                        public void reqestFinish(int status) {
                                            if (status != 0) {
                                                sw_schedule.setChecked(false);
                                            } else {
                                                // After a successful unlink both switches and the
                                                // panel are set explicitly. The request then reads
                                                // disturb back from the switch, which gives disturb
                                                // 0 and schedule 1.
                                                isLink = false;
                                                sw_distrub.setChecked(false);
                                                sw_schedule.setChecked(true);
                                                fl_schedule.setVisibility(View.VISIBLE);
                                                Log.e("执行====","00Schedule");
                                                CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                                                cloudDisturbScheduleInfo.setQid(device.getqId());
                                                cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                                                cloudDisturbScheduleInfo.setScheduleEnable(isChecked ? 1 : 0);
                                                showProgressBar("");
                                                modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                            }
                                        }
                                    });
                                    dialog1.dismiss();
                                } else {
                                    // Cancel restores both switches to their state before the
                                    // toggle.
                                    checkEnable = false;
                                    sw_distrub.setChecked(disturbWasChecked);
                                    sw_schedule.setChecked(false);
                                    dialog1.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.yes));
                            dialog.setNegativeButton(getString(R.string.no));

                            dialog.show();
                        }else {
                            sw_distrub.setChecked(false);
                            fl_schedule.setVisibility(View.VISIBLE);
                        }


                    }  else {
                        if(isLink){

                            checkEnable = false;
                            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Widget_alertMessage), (dialog1, confirm) -> {
                                if (confirm) {

                                    groupBaseUtils.setCameraGroupWidgetLink(device.getqId(), 1, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                        @Override
                                        public void reqestFinish(int status) {
                                            if (status != 0) {
                                                sw_schedule.setChecked(true);
                                            } else {
                                                // Turning the schedule off after a confirmed unlink
                                                // clears both switches, so the request carries 0 and
                                                // 0. A non-zero status or a decline puts the
                                                // schedule switch back on.
                                                isLink = false;
                                                sw_distrub.setChecked(false);
                                                sw_schedule.setChecked(false);
                                                fl_schedule.setVisibility(View.GONE);
                                                Log.e("执行====","00Schedule");
                                                CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                                                cloudDisturbScheduleInfo.setQid(device.getqId());
                                                cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                                                cloudDisturbScheduleInfo.setScheduleEnable(isChecked ? 1 : 0);
                                                showProgressBar("");
                                                modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                                            }
                                        }
                                    });
                                    dialog1.dismiss();
                                } else {
                                    checkEnable = false;
                                    sw_distrub.setChecked(disturbWasChecked);
                                    sw_schedule.setChecked(true);
                                    dialog1.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getString(R.string.yes));
                            dialog.setNegativeButton(getString(R.string.no));

                            dialog.show();
                        }else{
                            // Without a link only the panel hides. Disturb keeps its state and is
                            // sent as it stands.
                            fl_schedule.setVisibility(View.GONE);
                        }

                    }
                    if(checkEnable){
                        Log.e("执行====","Schedule");
                        CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
                        cloudDisturbScheduleInfo.setQid(device.getqId());
                        cloudDisturbScheduleInfo.setDisturbEnable(sw_distrub.isChecked() ? 1 : 0);
                        cloudDisturbScheduleInfo.setScheduleEnable(isChecked ? 1 : 0);
                        showProgressBar("");
                        modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
                    }
                    break;
            }
        }
    }

    @Override
    public void getDisturbScheduleInfoSuccess(CloudDisturbScheduleInfo resCloudDisturbScheduleInfo) {
        // Keeps the whole server answer and copies its five values into the fields that onClick
        // forwards, then redraws. Null times or a null repeat fall into freshView's defaults,
        // since TextUtils.isEmpty treats null as empty.
        cloudDisturbScheduleInfo = resCloudDisturbScheduleInfo;
        enable = resCloudDisturbScheduleInfo.getDisturbEnable();
        schedule_enable = cloudDisturbScheduleInfo.getScheduleEnable();
        startTime = cloudDisturbScheduleInfo.getScheduleStartTime();
        endTime = cloudDisturbScheduleInfo.getScheduleEndTime();
        repeat = cloudDisturbScheduleInfo.getScheduleRepeat();
        freshView(enable, schedule_enable, startTime, endTime, repeat);
    }

    @Override
    public void getDisturbScheduleInfoFailure(String msg) {


    }

    @Override
    public void requestModifyDisturbScheduleSuccess(CloudDisturbScheduleInfo resCloudDisturbScheduleInfo) {
        LogUtil.e(TAG + "requestModifyDisturbScheduleSuccess");
        Log.e("执行", "requestModifyDisturbScheduleSuccess=");
        // Both outcomes close the progress bar opened before each request. On success the switches
        // are not redrawn, so they stay in the toggled position until the next query.
        dismissProgressBar();


    }

    @Override
    public void requestModifyDisturbScheduleFailure(String msg) {
        LogUtil.e(TAG + "requestModifyDisturbScheduleFailure");
        Log.e("执行", "requestModifyDisturbScheduleFailure=");
        dismissProgressBar();
        ToastUtil.show(this, msg);
        modifyDisturbSchedulePresenterImpl.requestQueryDisturbSchedule();


    }

    @Override
    public Context getContext() {
        return this;
    }
}
