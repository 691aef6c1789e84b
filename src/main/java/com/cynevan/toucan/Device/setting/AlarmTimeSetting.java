/*
 * Lets the user pick a siren duration for a device from a fixed list and sends each choice to the
 * cloud SDK. onCreate reads the current duration and the Device from the intent, fills a
 * single-choice list from the alarm_time string array and preselects the row that matches the
 * duration. A row tap highlights that row at once and sends the matching value, but
 * currentAlarmTime takes the new value only when the SDK replies with code 0. Leaving through back
 * or the title's back button returns currentAlarmTime to the caller with result code alarm_time.
 */
package com.cynevan.toucan.Device.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.cynevan.toucan.Adapter.EventVideoTimeRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;

public class AlarmTimeSetting
		extends baseActivity
		implements View.OnClickListener,
				ActionBarClickListener ,
				EventVideoTimeRecyclerAdapter.ClickListener{

	@BindView(R.id.iv_bg)
	ImageView iv_bg;
	@BindView(R.id.titleView)
	TitleView titleView;
	@BindView(R.id.alarm_duration)
	RecyclerView alarm_duration;

	EventVideoTimeRecyclerAdapter eventVideoTimeRecyclerAdapter;
	/**
	 * The default 30 is overwritten in onCreate by the "alarm_time" extra; this is the value
	 * returned on exit, and it changes only after a successful SDK call.
	 */
	private int currentAlarmTime = 30;

	private String[] AlarmTime;
	private Device device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must hold an Integer, because the result of getSerializableExtra is cast and
		// unboxed directly.
		currentAlarmTime = (int)this.getIntent().getSerializableExtra("alarm_time");
		device = (Device) this.getIntent().getSerializableExtra("device");
		// The row order of this array must match the position mappings in itemClicked and
		// selectDuration: 0 to 15, 1 to 30, 2 to 60, 3 to 180.
		AlarmTime = getResources().getStringArray(R.array.alarm_time);

		if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())) {
			Glide.with(this).load(this.getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
		}else{
			Glide.with(this).load(this.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
		}

		titleView.setData(getString(R.string.SirenDuration),
				R.drawable.icon_back_selector,
				"",0,
				"",
				AlarmTimeSetting.this);
		titleView.setNeedBottomLine(true);
		titleView.setNeedTranslucent(true);
		FontsUtil.setStringStyleBold(titleView.getTitleView() , this);

		// The field starts null in a new instance and onCreate runs once per instance, so setup
		// always takes the first branch here.
		if (eventVideoTimeRecyclerAdapter == null){
			eventVideoTimeRecyclerAdapter = new EventVideoTimeRecyclerAdapter(this, AlarmTime);
			eventVideoTimeRecyclerAdapter.setClickListener(this);
			// Preselects before the adapter is attached, so the first bind already shows the
			// current duration; any value other than 15, 30, 60 or 180 leaves the adapter's own
			// default selection.
			selectDuration(currentAlarmTime);
			alarm_duration.setAdapter(eventVideoTimeRecyclerAdapter);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			layoutManager.setStackFromEnd(true);
			layoutManager.setSmoothScrollbarEnabled(true);
			alarm_duration.setLayoutManager(layoutManager);
			DefaultItemAnimator itemAnimator = (DefaultItemAnimator) alarm_duration.getItemAnimator();
			itemAnimator.setSupportsChangeAnimations(false);
			DividerItemDecoration sectionTitleItemDecoration =
					new DividerItemDecoration(this,
							DividerItemDecoration.VERTICAL);
			sectionTitleItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
			alarm_duration.addItemDecoration(sectionTitleItemDecoration);
		} else {
			eventVideoTimeRecyclerAdapter.notifyDataSetChanged();
		}



	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_alarm_time_setting;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onLeftClick() {
		// Puts currentAlarmTime back into the launching intent and returns it, so the caller gets
		// the last value the SDK accepted, which may differ from the last tapped row.
		setResult(StaticFunction.alarm_time , getIntent().putExtra("alarm_time" , currentAlarmTime));
		finish();
	}

	@Override
	public void onBackPressed() {
		LogUtil.e("==============press back!");
		setResult(StaticFunction.alarm_time , getIntent().putExtra("alarm_time" , currentAlarmTime));
		super.onBackPressed();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void itemClicked(View parent, int position) {
		eventVideoTimeRecyclerAdapter.setSelectPos(position);
		eventVideoTimeRecyclerAdapter.notifyDataSetChanged();
		switch (position){
			case 0:
				setAlarmTime(device.getqId(),15);
				break;
			case 1:
				setAlarmTime(device.getqId(),30);
				break;
			case 2:
				setAlarmTime(device.getqId(),60);
				break;
			case 3:
				setAlarmTime(device.getqId(),180);
				break;
		}
	}


	private void selectDuration(int currentDuration){
		switch (currentDuration){
			case 15:
				eventVideoTimeRecyclerAdapter.setSelectPos(0);
				break;
			case 30:
				eventVideoTimeRecyclerAdapter.setSelectPos(1);
				break;
			case 60:
				eventVideoTimeRecyclerAdapter.setSelectPos(2);
				break;
			case 180:
				eventVideoTimeRecyclerAdapter.setSelectPos(3);
				break;
		}
	}

	/**
	 * Wraps the SDK callback in an Observable that runs on RxUtil's schedulers. The callback emits
	 * only for code 0, so any other code is just logged, never reaches the subscriber, and leaves
	 * currentAlarmTime unchanged.
	 */
	public void setAlarmTime(String qid , final int time) {
		VWPQuerySirenStatusModel vwpQuerySirenStatusModel = new VWPQuerySirenStatusModel();
		vwpQuerySirenStatusModel.setQid(qid);
		vwpQuerySirenStatusModel.setSirenDurationTime(time);

		Observable.create(emitter -> {
			SkyQCloudSdk.Instance().requestSirenTimeModel(vwpQuerySirenStatusModel, 0, (code,msg,extend) -> {
						LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + code + ",msg: " + msg);
						if (code == 0) {
							emitter.onNext(extend);
						}
					}
			);
		})
				.compose(RxUtil.applySchedulersRx2Io())
				.subscribe(o -> {
					// Runs only after a successful reply: it stores the accepted duration and
					// reselects its row.
					currentAlarmTime = time;
					selectDuration(currentAlarmTime);
				});
	}
}
