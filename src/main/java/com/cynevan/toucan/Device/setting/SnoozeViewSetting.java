/*
 * Screen for a device's snooze view and its PIR schedule, driven by cloud SDK calls wrapped in
 * XiAnRequestFace blocks. On create it reads the device and view rotation from the intent, then
 * queries the schedule and fills the switch, time and week rows. scheduleEnable, startTime,
 * endTime and repeatTime are shared by the query result, the schedule editor's result, the editor
 * launch and the update request. Turning the switch by hand sends an update and then queries
 * again. Tapping the snooze view row fetches snooze status and opens WPTCVideoViewSetting, asking
 * for confirmation first when a cached end time exists. viewRotation is passed to that child
 * screen, replaced from its result and returned to the caller.
 */
package com.cynevan.toucan.Device.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRScheduleModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.SnoozeBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventBus.SnoozeUpdateEvent;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.SnoozeCache;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.dashboard.DashboardUtils;

import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;

public class SnoozeViewSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ll_snooze_view)
    LinearLayout ll_snooze_view;
    @BindView(R.id.sw_schedule)
    Switch sw_schedule;
    @BindView(R.id.fl_schedule)
    LinearLayout fl_schedule;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_week)
    TextView tv_week;
    /**
     * Rotation from the caller, or -1 when the extra is absent. It is forwarded to
     * WPTCVideoViewSetting, replaced by that screen's result, and put in every result this screen
     * sets.
     */
    int viewRotation;
    /**
     * Every request and child screen uses this device's qId, so the caller has to supply it as a
     * serializable "device" extra.
     */
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device=(Device) getIntent().getSerializableExtra("device");
        viewRotation= getIntent().getIntExtra("viewRotation",-1);
        ll_snooze_view.setOnClickListener(this);
        fl_schedule.setOnClickListener(this);
        sw_schedule.setOnCheckedChangeListener(this);
        titleView.setData(getString(R.string.CameraSettings_snooze),R.drawable.icon_back_selector,"",0,"",this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
        // Starts the first schedule fetch. Until it succeeds the fields keep their empty defaults,
        // and a failed reply leaves both fields and rows unchanged.
        queryPIRSchedule();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.snooze_view_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_snooze_view:
                // Captured as final so that the request and the result handler both use the same
                // id.
                final String qid=device.getqId();
                showProgressBar("");
                new XiAnRequestFace() {
                    @Override
                    protected void request(ObservableEmitter e) {
                        final OpenModelSnoozeStatusModel model=new OpenModelSnoozeStatusModel();
                        model.setkDstUid(qid);
                        model.setRequestTimeout(6000000);
                        SkyQCloudSdk.Instance().getSnoozeStatus(model, 0, new ResponseCallback<OpenModelSnoozeStatusModel>() {
                            @Override
                            public void responseStatus(int code, String msg, OpenModelSnoozeStatusModel data) {
                                LogUtil.e("getSnoozeStatuscode="+code+" msg "+msg);
                                // Wraps the code, message and model in a ResponseMode and pushes
                                // it into the emitter. onFinished reads code and mode from such a
                                // ResponseMode.
                                e.onNext(new ResponseMode(code,msg,data));
                            }
                        });
                    }

                    @Override
                    protected void onFinished(ResponseMode responseMode) {
                        dismissProgressBar();
                        if (responseMode.code==0){
                            final OpenModelSnoozeStatusModel mode=(OpenModelSnoozeStatusModel) responseMode.mode;
                            // The fresh status goes to productUIData before the SnoozeBean for
                            // this qid is read from SnoozeCache below.
                            DashboardUtils.getInstance().productUIData(mode,qid);
                            SnoozeBean snoozeBean=SnoozeCache.getInstance().qidMap.get(qid);
                            LogUtil.e("有值了===============");
                            // Chooses the end time that decides whether to warn. When both
                            // statuses are 1, checkEndTime picks from the cloud and schedule end
                            // times. When only snooze is 1, the cloud end time is used; when only
                            // schedule is 1, the schedule end time is used. When neither is 1, the
                            // value stays empty.
                            String checkTime="";
                            if (snoozeBean.getScheduleStatus()==1&&snoozeBean.getSnoozeStatus()==1){
                                checkTime= DashboardUtils.getInstance().checkEndTime(snoozeBean.getCloudEndTime(),snoozeBean.getScheduleEndTime());
                            }else {
                                if (snoozeBean.getSnoozeStatus()==1){
                                    checkTime=snoozeBean.getCloudEndTime();
                                }
                                if (snoozeBean.getScheduleStatus()==1){
                                    checkTime=snoozeBean.getScheduleEndTime();
                                }
                            }
                            // A non-empty end time shows a confirmation dialog. An empty one opens
                            // the video setting screen at once.
                            if (!TextUtils.isEmpty(checkTime)){
                                //弹窗
                                new CommomDialog(mContext, R.style.dialog, getString(R.string.wptc_snooze_mode_msg,device.getDeviceName()), new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // Only a confirm opens the child screen and closes the
                                        // snooze schedule. A cancel does nothing here.
                                        if (confirm) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(mContext, WPTCVideoViewSetting.class);
                                            intent.setAction("snooze");
                                            intent.putExtra("device",device);
                                            intent.putExtra("viewRotation",viewRotation);
                                            // The request code wpt_video_setting_son lets
                                            // onActivityResult pick up the rotation this child
                                            // returns.
                                            startActivityForResult(intent, StaticFunction.wpt_video_setting_son);
                                            //关闭snooze的视频的计划
                                            DashboardUtils.getInstance().closeSnoozeStatusSchedule(qid, new XinAnRequestCallBack(){
                                                @Override
                                                public void reqestFinish(ResponseMode s) {
                                                    super.reqestFinish(s);
                                                    // On success a SnoozeUpdateEvent for this qid is
                                                    // posted so subscribers can refresh. An error goes
                                                    // only to the base handler.
                                                    EventBus.getDefault().post(new SnoozeUpdateEvent(qid));
                                                }

                                                @Override
                                                public void reqestError(int Code, String msg) {
                                                    super.reqestError(Code, msg);
                                                }
                                            });
                                        }
                                    }
                                }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.view)).show();
                            }else {
                                // Same launch as the confirmed path, but without closing any
                                // schedule.
                                Intent intent = new Intent(mContext, WPTCVideoViewSetting.class);
                                intent.setAction("snooze");
                                intent.putExtra("device",device);
                                intent.putExtra("viewRotation",viewRotation);
                                startActivityForResult(intent, StaticFunction.wpt_video_setting_son);
                            }
                        }else {
                            // Any non-zero code shows the generic error toast. The progress bar
                            // was already dismissed above.
                            ToastUtil.toucanToast(mContext, getString(R.string.error));
                        }
                    }
                }.onAction();
                break;
            case R.id.fl_schedule:
                // Passes the current schedule values to the editor. Its request code is matched in
                // onActivityResult to take back the edited values.
                Intent intent = new Intent(this, SetMotionScheduleActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("scheduleEnable", scheduleEnable);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("repeat", repeatTime);
                startActivityForResult(intent, StaticFunction.wpt_snooze_schedule);
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // Puts viewRotation into the launching intent and returns it with result code
        // wpt_video_setting before finishing.
        setResult(StaticFunction.wpt_video_setting,getIntent().putExtra("viewRotation",viewRotation));
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so it is in place when the activity
        // finishes.
        setResult(StaticFunction.wpt_video_setting,getIntent().putExtra("viewRotation",viewRotation));
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked in freshScheduleUI also fires this listener. Only a user touch leaves the
        // button pressed, so this check keeps each query refresh from sending the schedule update
        // again.
        if (!buttonView.isPressed()) return;
        switch (buttonView.getId()) {
            case R.id.sw_schedule:
                modifyPIRSchedule();
                break;
        }
    }

    private void freshScheduleUI() {
        // Any non-zero value counts as enabled.
        if (scheduleEnable == 0) {
            sw_schedule.setChecked(false);
        } else {
            sw_schedule.setChecked(true);
        }
        // For example, "08:00" and "18:00" show as "08:00-18:00". With no values yet, the row
        // shows only "-".
        tv_time.setText(startTime + "-" + endTime);
        tv_week.setText(StaticFunction.getWeek(this, repeatTime));
    }

    private void freshEnable() {
        LogUtil.e("freshEnable sw_schedule.isChecked() = " + sw_schedule.isChecked());
        // This reads the switch state that freshScheduleUI has just set, so callers run
        // freshScheduleUI first. The schedule row is hidden while the switch is off.
        if (sw_schedule.isChecked()) {
            fl_schedule.setVisibility(View.VISIBLE);
        } else {
            fl_schedule.setVisibility(View.GONE);
        }
    }

    private void queryPIRSchedule() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter e) {
                final OpenModelPIRScheduleModel mode = new OpenModelPIRScheduleModel();
                mode.setkDstUid(device.getqId());
                mode.setRequestTimeout(6000000);
                SkyQCloudSdk.Instance().queryPIRSchedule(mode, 0, new ResponseCallback<OpenModelPIRScheduleModel>() {
                    @Override
                    public void responseStatus(int code, String s, OpenModelPIRScheduleModel openModelPIRScheduleModel) {
                        e.onNext(new ResponseMode(code, s, openModelPIRScheduleModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                dismissProgressBar();
                if (responseMode.code == 0) {
                    OpenModelPIRScheduleModel model = (OpenModelPIRScheduleModel) responseMode.mode;
                    // scheduleEnable is always taken from the reply. The three text fields are
                    // replaced only when the reply has a non-empty value, so earlier values
                    // survive an empty field.
                    scheduleEnable = model.getScheduleEnable();
                    if (!TextUtils.isEmpty(model.getScheduleStartime())) {
                        startTime = model.getScheduleStartime();
                    }
                    if (!TextUtils.isEmpty(model.getScheduleEndtime())) {
                        endTime = model.getScheduleEndtime();
                    }
                    if (!TextUtils.isEmpty(model.getScheduleRepeat())) {
                        repeatTime = model.getScheduleRepeat();
                    }
                    LogUtil.e(" scheduleEnable " + scheduleEnable + " startTime " + startTime + " endTime " + endTime + " repeatTime " + repeatTime);
                    // The switch is set before freshEnable reads it to show or hide the schedule
                    // row.
                    freshScheduleUI();
                    freshEnable();
                }
            }
        }.onAction();
    }
    /**
     * Schedule state shared by the query result, the editor result, the editor launch and the
     * update request.
     */
    private int scheduleEnable;              // 是否使用计划
    private String startTime = "";
    private String endTime = "";
    private String repeatTime = "";
    /**
     * Used only in modifyPIRSchedule, to fill any field that is still empty.
     */
    private final String START_DEFAULT = "08:00";
    private final String END_DEFAULT = "18:00";
    private final String REPEAT_DEFAULT = "0,1,2,3,4,5,6";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result applies the edited schedule. Row visibility follows the refreshed
        // switch state.
        if (requestCode == StaticFunction.wpt_snooze_schedule && resultCode == RESULT_OK) {
            // A missing scheduleEnable extra becomes 0, which turns the switch off.
            scheduleEnable = data.getIntExtra("scheduleEnable", 0);
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            repeatTime = data.getStringExtra("repeat");
            freshScheduleUI();
            freshEnable();
        }
        // Handled for any result code. Without data, the current rotation is kept.
        if (requestCode==StaticFunction.wpt_video_setting_son){
            if (data!=null){
                viewRotation=data.getIntExtra("viewRotation",-1);
            }
        }
    }
    private int enable=0;
    private void modifyPIRSchedule() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter e) {
                final OpenModelPIRScheduleModel mode = new OpenModelPIRScheduleModel();
                mode.setkDstUid(device.getqId());
                mode.setOperationType(2);
                // Runs after the user has flipped the switch, so the new state is sent.
                if (sw_schedule.isChecked()) {
                    mode.setScheduleEnable(1);
                } else {
                    mode.setScheduleEnable(0);
                }
                // Empty fields fall back to defaults. For example, before any query succeeds, the
                // update sends 08:00 to 18:00 with REPEAT_DEFAULT.
                if (TextUtils.isEmpty(startTime)) {
                    mode.setScheduleStartime(START_DEFAULT);
                } else {
                    mode.setScheduleStartime(startTime);
                }
                if (TextUtils.isEmpty(endTime)) {
                    mode.setScheduleEndtime(END_DEFAULT);
                } else {
                    mode.setScheduleEndtime(endTime);
                }
                if (TextUtils.isEmpty(repeatTime)) {
                    mode.setScheduleRepeat(REPEAT_DEFAULT);
                } else {
                    mode.setScheduleRepeat(repeatTime);
                }
                SkyQCloudSdk.Instance().updatePIRSchedule(mode, 0, new ResponseCallback<OpenModelPIRScheduleModel>() {
                    @Override
                    public void responseStatus(int code, String s, OpenModelPIRScheduleModel openModelPIRScheduleModel) {
                        e.onNext(new ResponseMode(code, s, openModelPIRScheduleModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                // On success, WPT models also post a SnoozeUpdateEvent, and then a fresh query
                // refills the rows and dismisses the progress bar. On failure only the progress
                // bar is dismissed, and the switch keeps the position the user set.
                if (responseMode.code == 0) {
                    if (DeviceHelpUtil.isWPT(device.getDeviceModel())){
                        EventBus.getDefault().post(new SnoozeUpdateEvent(device.getqId()));
                    }
                    queryPIRSchedule();
                } else {
                    dismissProgressBar();
                }
            }
        }.onAction();
    }
    @Override
    protected void onDestroy() {
        //当前页面已经销毁，那么就告诉他那个页面更新信息
        setResult(StaticFunction.wpt_video_setting,getIntent().putExtra("viewRotation",viewRotation));
        super.onDestroy();
    }
}
