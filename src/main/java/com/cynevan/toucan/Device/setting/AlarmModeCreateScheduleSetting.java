/*
 * Activity that creates, edits or deletes one alarm schedule of a device; the device and the
 * schedule's fields come from intent extras in onCreate. The schedule_* fields are the working
 * copy: the time and week popups write picked values back into them through doneClicked and
 * doneWeekClicked, and onRightClick builds a CloudAlarmScheduleInfo from them. An empty
 * schedule_id selects create mode, so save calls add; otherwise save calls modify, and a delete
 * button is shown. The presenter reports back through the request*Success/Failure callbacks; each
 * success sets a result code and closes the screen. While a popup is open, the window is dimmed,
 * and onDismiss restores it.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.model.device.CloudAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudDeviceAlarmScheduleInfo;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Model.AlarmModeSettingPresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.AlarmModeSettingPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.SingleTimeSelectPopupWindow;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.View.WeekSelectPopupWindow;

	public class AlarmModeCreateScheduleSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, AlarmModeSettingPresenter.View, SingleTimeSelectPopupWindow.DoneListener, PopupWindow.OnDismissListener, WeekSelectPopupWindow.WeekDoneListener {
	private static final String TAG = "<AlarmModeCreateScheduleSetting> ";
	@BindView(R.id.iv_bg)
	ImageView iv_bg;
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
	@BindView(R.id.bt_delete_schedule)
	Button bt_delete_schedule;
	private Device device;
	/**
	 * Empty means create mode; this value picks the title, whether the delete button shows, and
	 * add versus modify on save.
	 */
	private String schedule_id = "";
	private String schedule_name = "aaaaa";
	private String schedule_start_time = "07:00";
	private String schedule_end_time = "08:00";
	// Resources are not available before onCreate; the value comes from the intent there
	private String schedule_repeat_time;
	/**
	 * Passed unchanged into the saved info; nothing on this screen edits it.
	 */
	private int schedule_enable = 0;
	private TranslateAnimation animation;
	/**
	 * Built with this activity as its View, so request results arrive in the callbacks below.
	 */
	private AlarmModeSettingPresenterImpl alarmModeSettingPresenterImpl;
	/**
	 * A new popup is built each time one opens; the field keeps the latest one.
	 */
	private SingleTimeSelectPopupWindow singleTimeSelectPopupWindow;
	private WeekSelectPopupWindow weekSelectPopupWindow;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_alarm_mode_create_schedule_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alarmModeSettingPresenterImpl = new AlarmModeSettingPresenterImpl(this);
		device = (Device) getIntent().getSerializableExtra("device");
		// These assignments always run, so every field initializer above is replaced, and an
		// absent extra leaves the field null.
		schedule_id = (String) getIntent().getSerializableExtra("schedule_id");
		schedule_name = (String) getIntent().getSerializableExtra("schedule_name");
		schedule_start_time = (String) getIntent().getSerializableExtra("schedule_start_time");
		schedule_end_time = (String) getIntent().getSerializableExtra("schedule_end_time");
		schedule_repeat_time = (String) getIntent().getSerializableExtra("schedule_repeat_time");
		// The extra must be present, because unboxing a missing Integer throws
		// NullPointerException.
		schedule_enable = (Integer) getIntent().getSerializableExtra("schedule_enable");
		fl_start_time.setOnClickListener(this);
		fl_end_time.setOnClickListener(this);
		fl_repeat_time.setOnClickListener(this);
		tv_start_time.setText(schedule_start_time);
		tv_end_time.setText(schedule_end_time);
		// Only the displayed text is converted by getWeek; the raw string stays in
		// schedule_repeat_time for saving and for the week popup.
		tv_repeat_time.setText(StaticFunction.getWeek(this, schedule_repeat_time));
		// The background image depends on the device model: one image for doorbells, another for
		// all other models.
		if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())) {
			Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
		} else {
			Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
		}
		// Same mode test as onRightClick, so the title and delete button match what save will do.
		if (TextUtils.isEmpty(schedule_id)) {
			titleView.setData(getString(R.string.CameraSetting_alarmmode_addSchedule), 0, getString(R.string.cancel), 0, getString(R.string.save), this);
			bt_delete_schedule.setVisibility(View.GONE);
		} else {
			titleView.setData(getString(R.string.Setting_Detail), 0, getString(R.string.cancel), 0, getString(R.string.save), this);
			bt_delete_schedule.setVisibility(View.VISIBLE);
			bt_delete_schedule.setOnClickListener(this);
		}
		titleView.setRightColor(getResources().getColor(R.color.main_orange));
		titleView.setNeedBottomLine(true);
		titleView.setNeedTranslucent(true);
		FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Dims the window before showing; onDismiss undoes it. Passing v as the anchor lets
	 * doneClicked tell start from end by its id, and the picker opens at the time shown in that
	 * row's TextView.
	 */
	private void showTimePopupWindow(View v, String time) {
		lightoff();
		singleTimeSelectPopupWindow = new SingleTimeSelectPopupWindow(AlarmModeCreateScheduleSetting.this, v,
				getResources().getDisplayMetrics().widthPixels, 0, time);
		singleTimeSelectPopupWindow.setFocusable(true);
		singleTimeSelectPopupWindow.setOutsideTouchable(true);
		singleTimeSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(200);
		// The popup's slide comes from this style.
		singleTimeSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
		singleTimeSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		singleTimeSelectPopupWindow.setTitleText(R.string.account_settings_autogreeting_Schedule);
		singleTimeSelectPopupWindow.setDoneListener(this);
		singleTimeSelectPopupWindow.setOnDismissListener(this);
	}

	/**
	 * Gets the raw repeat string, not the localized text shown in tv_repeat_time.
	 */
	private void showWeekPopupWindow(View v, String repeat) {
		lightoff();
		weekSelectPopupWindow = new WeekSelectPopupWindow(AlarmModeCreateScheduleSetting.this, v,
				getResources().getDisplayMetrics().widthPixels, 0, repeat);
		weekSelectPopupWindow.setFocusable(true);
		weekSelectPopupWindow.setOutsideTouchable(true);
		weekSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(200);
		weekSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
		weekSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		weekSelectPopupWindow.setTitleText(R.string.account_settings_autogreeting_Schedule);
		weekSelectPopupWindow.setWeekDoneListener(this);
		weekSelectPopupWindow.setOnDismissListener(this);
	}

	/**
	 * Alpha 0.3 dims the whole activity window behind a popup; lighton sets it back to 1.
	 */
	private void lightoff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	private void lighton() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View view) {
		// Delete asks for confirmation first. Only on confirm is a request sent, and it carries
		// just the schedule id. The dialog is dismissed after the request is issued.
		if (view.getId() == R.id.bt_delete_schedule) {
			new CommomDialog(this, R.style.dialog, getString(R.string.Setting_RemoveSch), (dialog, confirm) -> {
				if (confirm) {
					CloudAlarmScheduleInfo resCloudAlarmScheduleInfo=new CloudAlarmScheduleInfo();
					resCloudAlarmScheduleInfo.setScheduleId(schedule_id);
					alarmModeSettingPresenterImpl.requestDeleteAlarmSchedule(resCloudAlarmScheduleInfo);
					dialog.dismiss();
				}
			})
					.setTitle("").setPositiveButton(getString(R.string.ok)).setNegativeButton(getString(R.string.cancel)).show();
		} else if (view.getId() == R.id.fl_start_time) {
			// Start and end share one time picker; the anchor view decides which value it edits.
			showTimePopupWindow(view, tv_start_time.getText().toString());
		} else if (view.getId() == R.id.fl_end_time) {
			showTimePopupWindow(view, tv_end_time.getText().toString());
		} else if (view.getId() == R.id.fl_repeat_time) {
			showWeekPopupWindow(view, schedule_repeat_time);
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

	/**
	 * Saves from the schedule_* fields rather than the TextViews, so only values confirmed in a
	 * popup are sent. Modify also carries the schedule id.
	 */
	@Override
	public void onRightClick() {
		if (TextUtils.isEmpty(schedule_id)) {
			CloudAlarmScheduleInfo resCloudAlarmScheduleInfo=new CloudAlarmScheduleInfo();
			resCloudAlarmScheduleInfo.setQid(device.getqId());
			resCloudAlarmScheduleInfo.setScheduleName(schedule_name);
			resCloudAlarmScheduleInfo.setStartTime(schedule_start_time);
			resCloudAlarmScheduleInfo.setEndTime(schedule_end_time);
			resCloudAlarmScheduleInfo.setRepeat(schedule_repeat_time);
			resCloudAlarmScheduleInfo.setScheduleEnable(schedule_enable);
			alarmModeSettingPresenterImpl.requestAddAlarmSchedule(resCloudAlarmScheduleInfo);
		} else {
			CloudAlarmScheduleInfo resCloudAlarmScheduleInfo=new CloudAlarmScheduleInfo();
			resCloudAlarmScheduleInfo.setQid(device.getqId());
			resCloudAlarmScheduleInfo.setScheduleName(schedule_name);
			resCloudAlarmScheduleInfo.setScheduleId(schedule_id);
			resCloudAlarmScheduleInfo.setStartTime(schedule_start_time);
			resCloudAlarmScheduleInfo.setEndTime(schedule_end_time);
			resCloudAlarmScheduleInfo.setRepeat(schedule_repeat_time);
			resCloudAlarmScheduleInfo.setScheduleEnable(schedule_enable);
			alarmModeSettingPresenterImpl.requestModifyAlarmSchedule(resCloudAlarmScheduleInfo);
		}
	}

	@Override
	public void requestQueryAlarmScheduleSuccess(CloudDeviceAlarmScheduleInfo resCloudDeviceAlarmScheduleInfo) {
		// A query result is only logged here; this screen takes its data from the intent.
		LogUtil.e(TAG + "getHolidayGreetingListSuccess!!!");
	}

	@Override
	public void requestQueryAlarmScheduleFailure(String code) {

	}

	@Override
	public void requestAddAlarmScheduleSuccess(CloudAlarmScheduleInfo resCloudAlarmScheduleInfo) {
		// Add, modify and delete all return the same result code and finish, so the caller sees
		// that something changed but not which action.
		setResult(StaticFunction.add_modify_delete_schedule);
		finish();
	}

	@Override
	public void requestAddAlarmScheduleFailure(String code) {

	}

	@Override
	public void requestModifyAlarmScheduleSuccess(CloudAlarmScheduleInfo resCloudAlarmScheduleInfo) {
		setResult(StaticFunction.add_modify_delete_schedule);
		finish();
	}

	@Override
	public void requestModifyAlarmScheduleFailure(String code) {

	}

	@Override
	public void requestDeleteAlarmScheduleSuccess(CloudAlarmScheduleInfo resCloudAlarmScheduleInfo) {
		setResult(StaticFunction.add_modify_delete_schedule);
		finish();
	}

	@Override
	public void requestDeleteAlarmScheduleFailure(String code) {

	}

	@Override
	public void doneClicked(View view, String time) {
		if (view.getId() == R.id.fl_start_time) {
			schedule_start_time = time;
			tv_start_time.setText(time);
		} else if (view.getId() == R.id.fl_end_time) {
			tv_end_time.setText(time);
			schedule_end_time = time;
		}
	}

	@Override
	public void onDismiss() {
		lighton();
	}

	@Override
	public void doneWeekClicked(View view, String repeat) {
		schedule_repeat_time = repeat;
		tv_repeat_time.setText(StaticFunction.getWeek(this, repeat));
	}
}
