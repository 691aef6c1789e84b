/*
 * Edits a do-not-disturb schedule: a start time, an end time and a set of repeat days, which
 * arrive as intent extras and are shown in three rows. Tapping a row dims the window and opens a
 * bottom popup picker seeded with the current value. The picker's done callback updates both the
 * field and its label, and dismissing it restores the brightness. Save builds a
 * CloudDisturbScheduleInfo with scheduling enabled and hands it to the presenter. On success the
 * saved values go back with RESULT_OK and the screen closes; on failure only the progress
 * indicator is hidden and the screen stays open.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Model.ModifyDisturbSchedulePresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.ModifyDisturbSchedulePresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.SingleTimeSelectPopupWindow;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.View.WeekSelectPopupWindow;

/**
 * Implements the click, title bar, picker, dismiss and presenter view callbacks itself, so every
 * popup and network result comes back to this activity.
 */
public class DoNotDisturbModifyScheduleSetting extends baseActivity implements View.OnClickListener,
        ActionBarClickListener, SingleTimeSelectPopupWindow.DoneListener,
        PopupWindow.OnDismissListener, WeekSelectPopupWindow.WeekDoneListener, ModifyDisturbSchedulePresenter.View {

    private static final String TAG = "<DoNotDisturbModifyScheduleSetting> ";
    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.fl_start_time)
    FrameLayout fl_start_time;

    @BindView(R.id.fl_end_time)
    FrameLayout fl_end_time;

    @BindView(R.id.fl_repeat_time)
    FrameLayout fl_repeat_time;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_repeat_time)
    TextView tv_repeat_time;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    private TranslateAnimation animation;
    /**
     * Each tap builds a new picker; the field keeps only the latest one.
     */
    private SingleTimeSelectPopupWindow singleTimeSelectPopupWindow;
    private WeekSelectPopupWindow weekSelectPopupWindow;

    private int enable = 0;
    private int schedule_enable =0;
    /**
     * Start with empty values but are overwritten from the intent in onCreate; a missing extra
     * there leaves them null.
     */
    private String startTime = "", endTime = "", schedule_repeat_time = "";
    private Device device;

    private ModifyDisturbSchedulePresenterImpl modifyDisturbSchedulePresenterImpl;

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_do_no_disturb_modify_schedule_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        device = (Device) getIntent().getSerializableExtra("device");
        // The presenter gets this activity as its view, so its results arrive in
        // requestModifyDisturbScheduleSuccess or requestModifyDisturbScheduleFailure.
        modifyDisturbSchedulePresenterImpl = new ModifyDisturbSchedulePresenterImpl(this, device);

        startTime = (String) getIntent().getSerializableExtra("startTime");
        endTime = (String) getIntent().getSerializableExtra("endTime");
        schedule_repeat_time = (String) getIntent().getSerializableExtra("repeat");
        fl_start_time.setOnClickListener(this);
        fl_end_time.setOnClickListener(this);
        fl_repeat_time.setOnClickListener(this);

        tv_start_time.setText(startTime);
        tv_end_time.setText(endTime);
        tv_repeat_time.setText(StaticFunction.getWeek(this, schedule_repeat_time));

        // The background image depends on whether the device model is a doorbell.
        if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())){
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
        }else {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        }

        // The left slot shows "cancel", which maps to onLeftClick and closes without saving. The
        // right slot shows "save", which maps to onRightClick.
        titleView.setData(getString(R.string.schedule), 0, getString(R.string.cancel), 0, getString(R.string.save), this);
        titleView.setRightColor(getResources().getColor(R.color.main_orange));
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
    }


    /**
     * The tapped row is passed in as the picker's parent, and doneClicked later tells start from
     * end by the id of the view it gets back. The window is dimmed before the picker opens;
     * onDismiss undoes this.
     */
    private void showTimePopupWindow(View parent, String title, String time) {
        lightoff();
        singleTimeSelectPopupWindow = new SingleTimeSelectPopupWindow(this, parent, getResources().getDisplayMetrics().widthPixels, 0,
                time);
        // Being focusable, touchable outside and given a background drawable lets a tap outside
        // the picker close it, which then fires onDismiss.
        singleTimeSelectPopupWindow.setFocusable(true);
        singleTimeSelectPopupWindow.setOutsideTouchable(true);
        singleTimeSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        singleTimeSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
        singleTimeSelectPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        singleTimeSelectPopupWindow.setTitleText(title);
        singleTimeSelectPopupWindow.setDoneListener(this);
        singleTimeSelectPopupWindow.setOnDismissListener(this);
    }

    /**
     * Works like showTimePopupWindow but for the repeat days, and reports back through
     * doneWeekClicked.
     */
    private void showWeekPopupWindow(View parent, String title, String weeks) {
        lightoff();
        weekSelectPopupWindow = new WeekSelectPopupWindow(this, parent, getResources().getDisplayMetrics().widthPixels, 0,
                weeks);
        weekSelectPopupWindow.setFocusable(true);
        weekSelectPopupWindow.setOutsideTouchable(true);
        weekSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        weekSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
        weekSelectPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        weekSelectPopupWindow.setTitleText(title);
        weekSelectPopupWindow.setWeekDoneListener(this);
        weekSelectPopupWindow.setOnDismissListener(this);
    }


    /**
     * Dims the whole activity window to 30% opacity while a picker is open; lighton sets it back
     * to fully opaque.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own picker, seeded with the value last chosen for that row.
        if (v.getId() == R.id.fl_start_time) {
            showTimePopupWindow(v, getString(R.string.start_time), startTime);
        } else if (v.getId() == R.id.fl_end_time) {
            showTimePopupWindow(v, getString(R.string.end_time), endTime);
        } else if (v.getId() == R.id.fl_repeat_time) {
            showWeekPopupWindow(v, getString(R.string.repeat), schedule_repeat_time);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        super.onBackPressed();
    }

    @Override
    public void onRightClick() {
        // The times are read from the labels, which hold the intent values at first and the picked
        // values afterwards. The repeat value comes from the raw field, not from its display text.
        CloudDisturbScheduleInfo cloudDisturbScheduleInfo = new CloudDisturbScheduleInfo();
        cloudDisturbScheduleInfo.setQid(device.getqId());
        cloudDisturbScheduleInfo.setScheduleStartTime(tv_start_time.getText().toString());
        cloudDisturbScheduleInfo.setScheduleEndTime(tv_end_time.getText().toString());
        cloudDisturbScheduleInfo.setScheduleRepeat(schedule_repeat_time);
        // Saving from this screen always enables the schedule.
        cloudDisturbScheduleInfo.setScheduleEnable(1);

        modifyDisturbSchedulePresenterImpl.requestModifyDisturbSchedule(cloudDisturbScheduleInfo);
        showProgressBar("");
    }


    @Override
    public void doneClicked(View v, String time) {
        // Picks from any other view are ignored, so only the start and end rows change state.
        if (v.getId() == R.id.fl_start_time) {
            startTime = time;
            tv_start_time.setText(time);
        } else if (v.getId() == R.id.fl_end_time) {
            tv_end_time.setText(time);
            endTime = time;
        }
    }

    @Override
    public void onDismiss() {
        lighton();
    }

    @Override
    public void doneWeekClicked(View v, String timestamp) {
        // The raw picker value is stored for saving, and only its formatted form is shown.
        schedule_repeat_time = timestamp;
        tv_repeat_time.setText(StaticFunction.getWeek(this, timestamp));
    }


    /**
     * The get-info callbacks are part of the presenter view contract, but this screen does not use
     * them.
     */
    @Override
    public void getDisturbScheduleInfoSuccess(CloudDisturbScheduleInfo resCloudDisturbScheduleInfo) {

    }

    @Override
    public void getDisturbScheduleInfoFailure(String errorMsg) {

    }

    @Override
    public void requestModifyDisturbScheduleSuccess(CloudDisturbScheduleInfo cloudDisturbScheduleInfo) {
        LogUtil.e(TAG + "requestModifyDisturbScheduleSuccess");
        dismissProgressBar();

        // The returned times come from the info object the presenter reports back. The repeat
        // value comes from this screen's own field.
        Intent intent = new Intent();
        intent.putExtra("startTime", cloudDisturbScheduleInfo.getScheduleStartTime());
        intent.putExtra("endTime", cloudDisturbScheduleInfo.getScheduleEndTime());
        intent.putExtra("repeat", schedule_repeat_time);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void requestModifyDisturbScheduleFailure(String errorMsg) {
        LogUtil.e(TAG + "requestModifyDisturbScheduleFailure");
        // Leaves the screen open with the edited values, so the user can press save again.
        dismissProgressBar();
    }

}
