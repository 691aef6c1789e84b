/*
 * Lets the user pick the event video duration for one device from a list whose rows 0, 1 and 2
 * stand for 30, 60 and 90. The launching intent supplies the current value under "event_duration"
 * and the Device under "device", and onCreate marks the matching row. A row click marks the row at
 * once and sends the new duration to the cloud SDK. Only a reply with code 0 updates
 * currentEventVideoLimit, and leaving by back or the title's left icon returns that value under
 * the same key.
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
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;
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
import com.cynevan.toucan.View.SimpleTitleView;

import io.reactivex.Observable;

public class EventVideoLimitSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, EventVideoTimeRecyclerAdapter.ClickListener {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    SimpleTitleView titleView;
    @BindView(R.id.event_duration)
    RecyclerView event_duration;
    EventVideoTimeRecyclerAdapter eventVideoTimeRecyclerAdapter;
    /**
     * Value handed back to the caller. It starts at 60, but onCreate overwrites it from the
     * intent, and after that it changes only when the SDK confirms a new duration.
     */
    private int currentEventVideoLimit = 60;
    private Device device;

    /**
     * Durations for rows 0, 1 and 2. selectDuration maps values to rows and itemClicked maps rows
     * to values, so a change here affects both directions.
     */
    private final  int limit_time_1 = 30;
    private final  int limit_time_2 = 60;
    private final  int limit_time_3 = 90;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_event_video_limit_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The unboxing cast needs an Integer under "event_duration". A value other than 30, 60 or
        // 90 makes selectDuration change nothing.
        currentEventVideoLimit = (Integer) getIntent().getSerializableExtra("event_duration");

        device = (Device) getIntent().getSerializableExtra("device");
        // The Device extra is dereferenced here, so it must be present. Doorbell models get their
        // own background image.
        if(DeviceHelpUtil.isDoorbell(device.getDeviceModel())){
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
        }else{
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        }

        titleView.setData(getString(R.string.CameraSetting_event_duration), R.drawable.icon_back_selector, this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);

        if (eventVideoTimeRecyclerAdapter == null) {
            // WPT models take their row labels from a separate string array, but itemClicked still
            // maps rows to 30, 60 or 90 by position.
            if(DeviceHelpUtil.isWPT(device.getDeviceModel())){
                eventVideoTimeRecyclerAdapter = new EventVideoTimeRecyclerAdapter(this, getResources().getStringArray(R.array.event_video_wptc_limit));
            }else {
                eventVideoTimeRecyclerAdapter = new EventVideoTimeRecyclerAdapter(this, getResources().getStringArray(R.array.event_video_limit));
            }
            eventVideoTimeRecyclerAdapter.setClickListener(this);

            // Marks the row before the adapter is attached, so the first layout already shows the
            // current choice.
            selectDuration(currentEventVideoLimit);
            event_duration.setAdapter(eventVideoTimeRecyclerAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            event_duration.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) event_duration.getItemAnimator()).setSupportsChangeAnimations(false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
            event_duration.addItemDecoration(dividerItemDecoration);
        } else {
            eventVideoTimeRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a duration to its row, for example 90 to row 2. Any other value falls through the
     * switch and leaves the adapter's selection as it was.
     */
    private void selectDuration(int temp){
        switch (temp){
            case limit_time_1:
                eventVideoTimeRecyclerAdapter.setSelectPos(0);
                break;
            case  limit_time_2:
                eventVideoTimeRecyclerAdapter.setSelectPos(1);
                break;
            case limit_time_3:
                eventVideoTimeRecyclerAdapter.setSelectPos(2);
                break;
        }
    }

    /**
     * Sends the duration for the device ID to the SDK. Only a callback with code 0 emits, and then
     * the subscriber records the value and re-marks its row. A non-zero code emits nothing, so
     * currentEventVideoLimit keeps its old value while the clicked row stays marked.
     */
    public void setEventDuration(String deviceQID, int duration){
        VWPDeviceEventModel eventModel = new VWPDeviceEventModel();
        eventModel.setDeviceIqId(deviceQID);
        eventModel.setDurationTime(duration);
        Observable.create(e -> SkyQCloudSdk.Instance().requestEventTimeModel(eventModel, 0, (code, message, baseModel) -> {
            LogUtil.e("SKY_SDK.setCameraSirenOperation recv msg code: " + code + ",msg: " + message);
            if (code == 0) {
                e.onNext(baseModel);
            }
        })).compose(RxUtil.applySchedulersRx2Io())
                .subscribe(o -> {
                    currentEventVideoLimit = duration;
                    selectDuration(duration);
                });
    }
    @Override
    public void onLeftClick() {
        // Reuses the launching intent with the current value put back under "event_duration", and
        // uses StaticFunction.event_duration as the result code.
        setResult(StaticFunction.event_duration,getIntent().putExtra("event_duration", currentEventVideoLimit));
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // Gives the same result as onLeftClick, set before super.onBackPressed finishes the
        // activity.
        setResult(StaticFunction.event_duration,getIntent().putExtra("event_duration", currentEventVideoLimit));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void itemClicked(View view, int position) {
        // The mark moves before the request is sent. For example, tapping row 2 marks it and sends
        // 90, while a position past 2 only moves the mark.
        eventVideoTimeRecyclerAdapter.setSelectPos(position);
        eventVideoTimeRecyclerAdapter.notifyDataSetChanged();

        switch (position){
            case 0:
                setEventDuration(device.getqId(), limit_time_1);
                break;
            case 1:
                setEventDuration(device.getqId(), limit_time_2);
                break;
            case 2:
                setEventDuration(device.getqId(), limit_time_3);
                break;
        }
    }
}
