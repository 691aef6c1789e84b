/*
 * Shows a camera settings screen whose one row opens the WPTC video view screen, after first
 * checking the device's snooze state through the cloud SDK. A tap disables the row and shows
 * progress. The snooze status is then fetched, and the row is re-enabled when the response is
 * handled. If a snooze or schedule end time is found, a confirm dialog runs first, and accepting
 * it also turns the snooze schedule off. The viewRotation value comes in with the launching intent
 * and is replaced by whatever the child screen returns. It is handed back with result code
 * wpt_video_setting when this screen is left.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.SnoozeBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventBus.SnoozeUpdateEvent;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.StaticFunction;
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

/**
 * Acts as its own click listener for the row and as the title bar listener; only the left (back)
 * action does anything.
 */
public class CameraViewSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener {

    @BindView(R.id.ll_camera_view)
    LinearLayout ll_camera_view;

    @BindView(R.id.tv_camer_view)
    TextView tv_camer_view;
    /**
     * Carries the rotation between the launching screen and WPTCVideoViewSetting; it is -1 when
     * the launching intent had no value.
     */
    int viewRotation;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Taken from the launching intent; its qId keys both the SDK request and the snooze cache
     * lookup.
     */
    private Device device;


    @Override
    protected int getContentLayoutId() {
        return R.layout.camera_view_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "device" extra is required; without it the qId read on click throws a
        // NullPointerException.
        device = (Device) getIntent().getSerializableExtra("device");
        viewRotation = getIntent().getIntExtra("viewRotation", -1);
        ll_camera_view.setOnClickListener(this);

        // The empty strings and 0 ids leave the title bar with only the back icon, so onRightClick
        // has nothing to react to.
        titleView.setData(getString(R.string.CameraSettings_cameraView), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_camera_view) {
            // Blocks repeat taps until onFinished runs, so only one status request is in flight at
            // a time.
            ll_camera_view.setClickable(false);
            showProgressBar("");
            String qid = device.getqId();
            new XiAnRequestFace() {
                @Override
                protected void request(ObservableEmitter emitter) {
                    OpenModelSnoozeStatusModel openModelSnoozeStatusModel = new OpenModelSnoozeStatusModel();
                    openModelSnoozeStatusModel.setkDstUid(qid);
                    openModelSnoozeStatusModel.setRequestTimeout(6000000L);
                    // The SDK callback's code, message and result are wrapped into one
                    // ResponseMode and pushed to the emitter; onFinished reads code 0 as success.
                    SkyQCloudSdk.Instance().getSnoozeStatus(openModelSnoozeStatusModel, 0, (code, msg, result) -> {
                        LogUtil.e("getSnoozeStatuscode=" + code + " msg " + msg);
                        ResponseMode responseMode = new ResponseMode<>(code, msg, result);
                        emitter.onNext(responseMode);
                    });
                }

                @Override
                protected void onFinished(ResponseMode responseMode) {
                    dismissProgressBar();
                    ll_camera_view.setClickable(true);
                    if (responseMode.code == 0) {
                        OpenModelSnoozeStatusModel openModelSnoozeStatusModel = (OpenModelSnoozeStatusModel) responseMode.mode;
                         // Refreshes the dashboard data for this qid from the fetched status, then
                         // reads the SnoozeBean for the same qid from SnoozeCache; the code
                         // assumes that entry exists.
                         DashboardUtils.getInstance().productUIData(openModelSnoozeStatusModel, qid);
                        SnoozeBean snoozeBean = SnoozeCache.getInstance().qidMap.get(qid);
                        LogUtil.e("有值了===============");
                        String time = "";
                        // The end time is picked like this: if both snooze and schedule are on,
                        // checkEndTime chooses between the two; otherwise the one that is on is
                        // used; if neither is on, time stays empty. For example, snooze 0 and
                        // schedule 1 gives the schedule end time, so the dialog is shown.
                        if (snoozeBean.getScheduleStatus() == 1 && snoozeBean.getSnoozeStatus() == 1) {
                            time = DashboardUtils.getInstance().checkEndTime(snoozeBean.getCloudEndTime(), snoozeBean.getScheduleEndTime());
                        } else if(snoozeBean.getSnoozeStatus() == 1){
                            time = snoozeBean.getCloudEndTime();
                        }else if(snoozeBean.getScheduleStatus() == 1){
                            time = snoozeBean.getScheduleEndTime();
                        }
                        // A non-empty time means a quiet mode is active, so the user must confirm
                        // before the video screen opens.
                        if(!TextUtils.isEmpty(time)){
                            // 处理 wptc
                            new CommomDialog(mContext, R.style.dialog, getString(R.string.wptc_snooze_mode_msg,device.getDeviceName()), (dialog, positiveOrNagtive) -> {
                                // On the negative button nothing happens beyond the dialog
                                // closing, and the row is already clickable again.
                                if (positiveOrNagtive) {
                                    //确认取消
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, WPTCVideoViewSetting.class);
                                    intent.setAction("home");
                                    intent.putExtra("device", device);
                                    intent.putExtra("viewRotation", viewRotation);
                                    // This request code is the one onActivityResult checks to take
                                    // back the updated rotation.
                                    startActivityForResult(intent, StaticFunction.wpt_video_setting_son);
                                    // The schedule is closed after the video screen starts. Only a
                                    // successful close posts SnoozeUpdateEvent, so other screens
                                    // refresh the snooze state for this qid; errors get only the
                                    // base callback handling.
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
                            })
                                    .setTitle("")
                                    .setNegativeButton(getString(R.string.cancel))
                                    .setPositiveButton(getString(R.string.view))
                                    .show();
                        } else {
                            // No active end time, so the video screen opens at once with the same
                            // extras as the confirmed path.
                            Intent intent = new Intent(mContext, WPTCVideoViewSetting.class);
                            intent.setAction("home");
                            intent.putExtra("device", device);
                            intent.putExtra("viewRotation", viewRotation);
                            startActivityForResult(intent, StaticFunction.wpt_video_setting_son);
                        }
                    } else {
                        // Any non-zero code only shows a toast; the user can tap the row again.
                        ToastUtil.toucanToast(mContext, "please wait...");
                    }
                }

            }.onAction();
        }
    }

    @Override
    public void onLeftClick() {
        // The current rotation is written into the launching intent and returned under code
        // wpt_video_setting, so the caller can read back a rotation changed by the child screen.
        setResult(StaticFunction.wpt_video_setting, getIntent().putExtra("viewRotation", viewRotation));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key returns the same result as the title bar's back icon.
        setResult(StaticFunction.wpt_video_setting, getIntent().putExtra("viewRotation", viewRotation));
        super.onBackPressed();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the video screen that carry data are used; a result without the extra
        // resets the rotation to -1.
        if (requestCode == StaticFunction.wpt_video_setting_son && data != null) {
            viewRotation = data.getIntExtra("viewRotation", -1);
        }
    }

    @Override
    protected void onDestroy() {
        // Sets the same rotation result once more as the activity is torn down.
        setResult(StaticFunction.wpt_video_setting, getIntent().putExtra("viewRotation", viewRotation));
        super.onDestroy();
    }
}
