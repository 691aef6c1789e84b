/*
 * Shows a device's alarm-mode schedules in a list and sends edits through a presenter and a
 * schedule editor screen. On create it reads the Device from the intent and asks the presenter to
 * query schedules for its qid. The query callbacks refill the shared data list, and refreshList
 * either builds the adapter once or just notifies it. Tapping the add button or a row opens
 * AlarmModeCreateScheduleSetting for a result, and a matching result starts a fresh query.
 * Toggling a row's switch sends a modify request built from that row, with only the enable flag
 * taken from the switch.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.model.device.CloudAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudDeviceAlarmScheduleInfo;
import com.cynevan.toucan.Adapter.AlarmModeScheduleRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Model.AlarmModeSettingPresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.AlarmModeSettingPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;

public class AlarmModeSetting 
		extends baseActivity
		implements View.OnClickListener,
				ActionBarClickListener ,
				AlarmModeSettingPresenter.View,
				AlarmModeScheduleRecyclerAdapter.ClickListener,
				AlarmModeScheduleRecyclerAdapter.SwitchClickListener{

	private static final String TAG = "<AutoGreetingSetting> ";

	@BindView(R.id.iv_bg)
	ImageView iv_bg;
	@BindView(R.id.titleView)
	TitleView titleView;
	@BindView(R.id.rv_schedule_list)
	RecyclerView rv_schedule_list;
	@BindView(R.id.iv_add_schedule)
	ImageView iv_add_schedule;

	/**
	 * The adapter is given this same list instance in refreshList, so the list is cleared and
	 * refilled in place, never replaced; that is what lets notifyDataSetChanged show the new rows.
	 */
	private ArrayList<CloudAlarmScheduleInfo> data = new ArrayList<>();
	/**
	 * Stays null until the first query callback; refreshList uses null to choose between one-time
	 * setup and a plain refresh.
	 */
	private AlarmModeScheduleRecyclerAdapter alarmModeScheduleRecyclerAdapter;

	private Device device ;
	private AlarmModeSettingPresenterImpl alarmModeSettingPresenterImpl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must put a Device under "device": its model picks the background, and its qid
		// keys every request made here.
		device = (Device) this.getIntent().getSerializableExtra("device");
		if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())) {
			Glide.with(this).load(this.getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
		}else{
			Glide.with(this).load(this.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
		}
		// The presenter is given this activity as its View, so query and modify results come back
		// through the request callbacks below.
		alarmModeSettingPresenterImpl = new AlarmModeSettingPresenterImpl(this);
		CloudDeviceAlarmScheduleInfo cloudDeviceAlarmScheduleInfo = new CloudDeviceAlarmScheduleInfo();
		cloudDeviceAlarmScheduleInfo.setQid(device.getqId());
		alarmModeSettingPresenterImpl.requestQueryAlarmSchedule(cloudDeviceAlarmScheduleInfo);

		// The empty strings and 0 leave the right side blank; passing this makes onLeftClick
		// finish the screen.
		titleView.setData(getString(R.string.CameraSetting_alarm_mode),
				R.drawable.icon_back_selector,
				"",0,
				"",
				AlarmModeSetting.this);
		titleView.setNeedBottomLine(true);
		titleView.setNeedTranslucent(true);
		FontsUtil.setStringStyleBold(titleView.getTitleView() , this);
		iv_add_schedule.setOnClickListener(this);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_alarm_mode_setting;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_add_schedule:
				// Opens the editor with an empty schedule id and preset fields (07:00 to 08:00,
				// repeat "0,4", enable 0), under the same extra keys that itemClicked fills from a
				// row.
				Intent intent = new Intent(getContext(), AlarmModeCreateScheduleSetting.class);
				intent.putExtra("device",device);
				intent.putExtra("schedule_id","");
				intent.putExtra("schedule_name","aaaaa");
				intent.putExtra("schedule_start_time","07:00");
				intent.putExtra("schedule_end_time","08:00");
				intent.putExtra("schedule_repeat_time","0,4");
				intent.putExtra("schedule_enable",0);
				// Uses the same request code as row edits, so onActivityResult re-queries after
				// either one.
				startActivityForResult(intent , StaticFunction.add_modify_delete_schedule);
				break;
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

	}

	/**
	 * The first call wires the adapter over the shared data list, attaches both listeners, a
	 * vertical linear layout and a divider; later calls only notify, because repeating the setup
	 * would add another divider decoration every time.
	 */
	private void refreshList(){
		if (alarmModeScheduleRecyclerAdapter == null){
			alarmModeScheduleRecyclerAdapter = new AlarmModeScheduleRecyclerAdapter(mContext, data);
			alarmModeScheduleRecyclerAdapter.setClickListener(this);
			alarmModeScheduleRecyclerAdapter.setSwitchClickListener(this);
			rv_schedule_list.setAdapter(alarmModeScheduleRecyclerAdapter);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			layoutManager.setStackFromEnd(false);
			layoutManager.setSmoothScrollbarEnabled(false);
			rv_schedule_list.setLayoutManager(layoutManager);
			// The cast relies on the RecyclerView still having its default animator; change
			// animations are turned off so a rebound row is not cross-faded.
			DefaultItemAnimator itemAnimator = (DefaultItemAnimator) rv_schedule_list.getItemAnimator();
			itemAnimator.setSupportsChangeAnimations(false);
			DividerItemDecoration sectionTitleItemDecoration =
					new DividerItemDecoration(this,
							DividerItemDecoration.VERTICAL);
			sectionTitleItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
			rv_schedule_list.addItemDecoration(sectionTitleItemDecoration);
		}else {
			alarmModeScheduleRecyclerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void requestQueryAlarmScheduleSuccess(CloudDeviceAlarmScheduleInfo resCloudDeviceAlarmScheduleInfo) {
		LogUtil.e(TAG+"getHolidayGreetingListSuccess!!!");
		// Clearing first makes a repeated query replace the rows rather than append duplicates.
		data.clear();
		data.addAll(resCloudDeviceAlarmScheduleInfo.getDeviceAlarmScheduleList());
		refreshList();
	}

	@Override
	public void requestQueryAlarmScheduleFailure(String err) {
		// On failure the list is emptied, so rows from an earlier query are not left on screen.
		data.clear();
		refreshList();
	}

	@Override
	public void requestAddAlarmScheduleSuccess(CloudAlarmScheduleInfo resCloudAlarmScheduleInfo) {
	}

	@Override
	public void requestAddAlarmScheduleFailure(String err) {
	}

	@Override
	public void requestDeleteAlarmScheduleSuccess(CloudAlarmScheduleInfo resCloudAlarmScheduleInfo) {
	}

	@Override
	public void requestDeleteAlarmScheduleFailure(String err) {
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void itemClicked(View parent, int parent_position, int child_position, String data) {
		Intent intent = new Intent(getContext(), AlarmModeCreateScheduleSetting.class);
		intent.putExtra("device",device);
		intent.putExtra("schedule_id",this.data.get(parent_position).getScheduleId());
		intent.putExtra("schedule_name",this.data.get(parent_position).getScheduleName());
		intent.putExtra("schedule_start_time",this.data.get(parent_position).getStartTime());
		intent.putExtra("schedule_end_time",this.data.get(parent_position).getEndTime());
		intent.putExtra("schedule_repeat_time",this.data.get(parent_position).getRepeat());
		intent.putExtra("schedule_enable",this.data.get(parent_position).getScheduleEnable());
		startActivityForResult(intent , StaticFunction.add_modify_delete_schedule);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e(TAG+"requestCode: "+requestCode+",resultCode: "+resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
		// Re-queries only when both the request code and the result code equal
		// add_modify_delete_schedule; any other result code leaves the list as it is.
		if (requestCode == StaticFunction.add_modify_delete_schedule && resultCode == StaticFunction.add_modify_delete_schedule){
			CloudDeviceAlarmScheduleInfo cloudDeviceAlarmScheduleInfo = new CloudDeviceAlarmScheduleInfo();
			cloudDeviceAlarmScheduleInfo.setQid(device.getqId());
			alarmModeSettingPresenterImpl.requestQueryAlarmSchedule(cloudDeviceAlarmScheduleInfo);
		}
	}

	@Override
	public void requestModifyAlarmScheduleSuccess(CloudAlarmScheduleInfo resCloudAlarmScheduleInfo) {

	}

	@Override
	public void requestModifyAlarmScheduleFailure(String err) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, int position, boolean isChecked) {
		CloudAlarmScheduleInfo cloudAlarmScheduleInfo = new CloudAlarmScheduleInfo();
		cloudAlarmScheduleInfo.setQid(device.getqId());
		cloudAlarmScheduleInfo.setScheduleName(data.get(position).getScheduleName());
		cloudAlarmScheduleInfo.setScheduleId(data.get(position).getScheduleId());
		cloudAlarmScheduleInfo.setStartTime(data.get(position).getStartTime());
		cloudAlarmScheduleInfo.setEndTime(data.get(position).getEndTime());
		cloudAlarmScheduleInfo.setRepeat(data.get(position).getRepeat());
		cloudAlarmScheduleInfo.setScheduleEnable(isChecked ? 1 : 0);
		alarmModeSettingPresenterImpl.requestModifyAlarmSchedule(cloudAlarmScheduleInfo);
	}
}
