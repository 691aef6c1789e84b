/*
 * Lets the user turn a device's automatic greeting on or off, choose which greeting it plays, and
 * set when it is active. Start values come from the launching intent, and onCreate asks the
 * presenter for the holiday greeting list. Either list callback rebuilds the rows with two
 * built-in greetings placed in front of the server's items. Each user action sends a request
 * through the presenter and updates the screen at once, and the matching failure callback restores
 * the last state the server confirmed. Schedule times travel as one "start-end" string held in
 * tv_greeting_schedule_time, which every schedule request splits apart.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.model.Audio.CloudAutoGreetingModel;
import com.sky.qcloud.sdk.model.Audio.OpenModelSchedule;
import com.sky.qcloud.sdk.model.device.CloudAutoGreeting;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingInfoModel;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingItemModel;
import com.cynevan.toucan.Adapter.GreetingRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Model.AutoGreetingSettingPresenterImpl;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.AutoGreetingSettingPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TimeSelectPopupWindow;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.user.CloudSupportAble;
import com.cynevan.toucan.videoplayer.VoiceHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the presenter's view and as the listener for its own switch, rows, adapter button,
 * schedule taps and time picker, so all these callbacks arrive on this one instance.
 */
public class AutoGreetingSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, GreetingRecyclerAdapter.ClickListener, CompoundButton.OnCheckedChangeListener, AutoGreetingSettingPresenter.View, PopupWindow.OnDismissListener, TimeSelectPopupWindow.DoneListener, GreetingRecyclerAdapter.BtClickListener {
    private static final String TAG = "<AutoGreetingSetting> ";
    private CompositeDisposable mCompositeDisposable;
    private AutoGreetingSettingPresenterImpl autoGreetingSettingPresenterImpl;
    /**
     * Audio name of the greeting in use; sent with every on/off request and compared with the
     * built-in voice paths to mark a row.
     */
    private String greeting_name;
    /**
     * Id used to find the selected holiday greeting in data when the name matches neither built-in
     * path.
     */
    private String greeting_id;
    private Device device;
    private TimeSelectPopupWindow timeSelectPopupWindow;
    private TranslateAnimation animation;
    private GreetingRecyclerAdapter greetingRecyclerAdapter;
    /**
     * Rows behind the adapter. Indexes 0 and 1 hold the built-in greetings added by refreshList,
     * and server holiday greetings follow from index 2, so an adapter position indexes this list
     * directly.
     */
    private ArrayList<CloudHolidayGreetingItemModel> data = new ArrayList<>();
    /**
     * 1 when auto greeting is on, 0 when off; taken from the server reply and returned to the
     * caller when the screen closes.
     */
    private int currentAutoGreetingState = 0;
    /**
     * 1 for always on, 0 for a set time range; kept in step with the highlighted option.
     */
    private int greeting_schedule_mode;
    private String greeting_schedule_start_time;
    private String greeting_schedule_end_time;
    // Last schedule mode and range that the server accepted, shown again when a save fails.
    private int savedScheduleMode;
    private String savedScheduleTime;

    @BindView(R.id.titleview)
    TitleView titleView;

    @BindView(R.id.ll_greeting_schedule_always_on)
    LinearLayout ll_greeting_schedule_always_on;

    @BindView(R.id.ll_greeting_schedule_set_time)
    LinearLayout ll_greeting_schedule_set_time;

    @BindView(R.id.iv_greeting_schedule_always_on)
    ImageView iv_greeting_schedule_always_on;

    @BindView(R.id.iv_greeting_schedule_set_time)
    ImageView iv_greeting_schedule_set_time;

    @BindView(R.id.tv_greeting_schedule_always_on)
    TextView tv_greeting_schedule_always_on;

    @BindView(R.id.tv_greeting_schedule_set_time)
    TextView tv_greeting_schedule_set_time;

    @BindView(R.id.tv_greeting_schedule_time)
    TextView tv_greeting_schedule_time;

    @BindView(R.id.sw_greeting_on_or_off)
    Switch sw_greeting_on_or_off;

    @BindView(R.id.tv_greeting_on_or_off)
    TextView tv_greeting_on_or_off;

    @BindView(R.id.ll_greeting_on)
    LinearLayout ll_greeting_on;

    @BindView(R.id.rc_greeting)
    RecyclerView rc_greeting;

    /**
     * Marks the row for the given greeting. A name equal to the path of built-in voice "001" or
     * "002" selects row 0 or 1; otherwise the first row whose greeting id equals _greeting_id is
     * chosen. If nothing matches, the previous mark stays. Both arguments must be non-null, which
     * onCreate ensures with its fallbacks.
     */
    private void setCurrentSelect(String _greeting_name, String _greeting_id) {
        if (_greeting_name.equals(VoiceHelper.getInstance().getVoicePath("001"))) {
            greetingRecyclerAdapter.setSelectPos(0);
            greetingRecyclerAdapter.notifyDataSetChanged();
        } else if (_greeting_name.equals(VoiceHelper.getInstance().getVoicePath("002"))) {
            greetingRecyclerAdapter.setSelectPos(1);
            greetingRecyclerAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < data.size(); i++) {
                LogUtil.e(TAG + "greeting_id: " + _greeting_id + ",data["+ i +"]:" + data.get(i).getGreetingId());
                if (_greeting_id.equals(data.get(i).getGreetingId())) {
                    greetingRecyclerAdapter.setSelectPos(i);
                    greetingRecyclerAdapter.notifyDataSetChanged();
                    // Stops at the first match, so a duplicate id cannot move the mark further
                    // down the list.
                    return;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        autoGreetingSettingPresenterImpl = new AutoGreetingSettingPresenterImpl(this);

        // The extra must be present: the cast unboxes it, so a missing value throws here rather
        // than defaulting to off.
        currentAutoGreetingState = (int) getIntent().getSerializableExtra("greeting_mode"); // 0 off and 1 on
        greeting_name = (String) getIntent().getSerializableExtra("greeting_name");
        if (TextUtils.isEmpty(greeting_name)) {
            LogUtil.e(TAG + "get greeting name null or size 0");
            // A fixed fallback keeps the field non-null, because setCurrentSelect calls equals on
            // it.
            greeting_name = "aaaaa";
        }
        greeting_id = (String) getIntent().getSerializableExtra("greeting_id");
        // Same fallback rule for the id, which setCurrentSelect compares with each row's greeting
        // id.
        if (TextUtils.isEmpty(greeting_id)) {
            LogUtil.e(TAG + "get greeting id null or size 0");
            greeting_id = "1111111";
        }
        // Also unboxed, so the caller must always pass this extra.
        greeting_schedule_mode = (int) getIntent().getSerializableExtra("greeting_schedule_mode");  // 1 means always on and 0 means set time
        greeting_schedule_start_time = (String) getIntent().getSerializableExtra("greeting_schedule_start_time");
        greeting_schedule_end_time = (String) getIntent().getSerializableExtra("greeting_schedule_end_time");

        // The device must be supplied; every request built below and in the handlers reads its
        // qId.
        device = (Device) getIntent().getSerializableExtra("device");
        // The listener is set before the switch is checked below, but onCheckedChanged acts only
        // on presses, so restoring the saved state here sends no request.
        sw_greeting_on_or_off.setOnCheckedChangeListener(this);
        ll_greeting_schedule_always_on.setOnClickListener(this);
        ll_greeting_schedule_set_time.setOnClickListener(this);
        tv_greeting_schedule_set_time.setOnClickListener(this);

        CloudHolidayGreetingInfoModel cloudHolidayGreetingInfoModel = new CloudHolidayGreetingInfoModel();
        cloudHolidayGreetingInfoModel.setDeviceQid(device.getqId());
        // Asynchronous. The rows and their selection appear only when a list callback runs, and
        // both callbacks lead to refreshList.
        autoGreetingSettingPresenterImpl.getHolidayGreetingList(cloudHolidayGreetingInfoModel);

        if (currentAutoGreetingState == 0) {
            tv_greeting_on_or_off.setText(getString(R.string.off));
            ll_greeting_on.setVisibility(View.GONE);
        } else {
            tv_greeting_on_or_off.setText(getString(R.string.on));
            sw_greeting_on_or_off.setChecked(true);
            ll_greeting_on.setVisibility(View.VISIBLE);
        }

        selectGreetingSchedule(greeting_schedule_mode);

        // A stored range needs both ends. Otherwise a default range is shown that runs from now to
        // thirty minutes later: at 14:50 it reads "14:50-15:20", and at 23:45 it wraps to
        // "23:45-00:15".
        if (!(TextUtils.isEmpty(greeting_schedule_start_time) || TextUtils.isEmpty(greeting_schedule_end_time))) {
            tv_greeting_schedule_set_time.setText(getString(R.string.Change));
            tv_greeting_schedule_time.setText(greeting_schedule_start_time + "-" + greeting_schedule_end_time);
        } else {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            String start_time = df.format(date);
            date = new Date(System.currentTimeMillis() + 30 * 60 * 1000);
            String end_time = df.format(date);
            tv_greeting_schedule_time.setText(start_time + "-" + end_time);
        }

        // Baseline for rollback: if the first schedule request fails, the screen returns to these
        // values.
        savedScheduleMode = greeting_schedule_mode;
        savedScheduleTime = tv_greeting_schedule_time.getText().toString();

        // The title bar shows only a back icon; its clicks reach onLeftClick, and onRightClick
        // does nothing.
        titleView.setData(getString(R.string.CameraSetting_auto_greeting), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_auto_greeting_setting;
    }

    @Override
    public Context getContext() {
        return null;
    }

    private void showPopupWindow(View v) {
        // The picker is seeded with the range on screen, so it opens at the current start and end.
        timeSelectPopupWindow = new TimeSelectPopupWindow(this, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, tv_greeting_schedule_time.getText().toString());
        // 设置弹出窗体可点击
        timeSelectPopupWindow.setFocusable(true);
        timeSelectPopupWindow.setOutsideTouchable(true);

        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        timeSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        timeSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
        // Shown at the bottom centre of the window that holds v. The chosen range comes back
        // through doneClicked, because this activity is registered as the done listener.
        timeSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        timeSelectPopupWindow.setTitleText(R.string.account_settings_autogreeting_Schedule);
        timeSelectPopupWindow.setDoneListener(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void lightoff() {
        // Dims the whole activity window to 30% opacity through its layout alpha; the change shows
        // only once setAttributes hands the params back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets alpha back to 1, undoing lightoff.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    private void selectGreetingSchedule(int id) {
        // Mode 1 shows the check mark and orange text on always on; mode 0 does the reverse. Any
        // other value leaves both options as they were.
        if (id == 1) {
            iv_greeting_schedule_always_on.setVisibility(View.VISIBLE);
            tv_greeting_schedule_always_on.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_greeting_schedule_set_time.setVisibility(View.GONE);
            tv_greeting_schedule_set_time.setTextColor(getResources().getColor(R.color.device_page_text_color));
        }
        if (id == 0) {
            iv_greeting_schedule_always_on.setVisibility(View.GONE);
            tv_greeting_schedule_always_on.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_greeting_schedule_set_time.setVisibility(View.VISIBLE);
            tv_greeting_schedule_set_time.setTextColor(getResources().getColor(R.color.main_orange_1));
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the set-time label only opens the picker; the mode request is sent after a range
        // is chosen, in doneClicked.
        if (view.getId() == R.id.tv_greeting_schedule_set_time) {
            showPopupWindow(view);
        }
        if (view.getId() == R.id.ll_greeting_schedule_always_on) {
            OpenModelSchedule openModelSchedule = new OpenModelSchedule();
            openModelSchedule.setQid(device.getqId());
            openModelSchedule.setScheduleMode(1);
            // The screen switches to always on before the server answers;
            // setGreetingScheduleFailure puts savedScheduleMode back if the request fails.
            greeting_schedule_mode = 1;
            selectGreetingSchedule(1);
            // The range on screen is sent even in always-on mode. split on "-" expects
            // "HH:mm-HH:mm": "08:00-09:30" gives start "08:00" and end "09:30". Text without a
            // dash has no element 1.
            openModelSchedule.setScheduleStartTime(tv_greeting_schedule_time.getText().toString().split("-")[0]);
            openModelSchedule.setScheduleEndTime(tv_greeting_schedule_time.getText().toString().split("-")[1]);
            autoGreetingSettingPresenterImpl.setGreetingSchedule(openModelSchedule);
        }
        if (view.getId() == R.id.ll_greeting_schedule_set_time) {
            OpenModelSchedule openModelSchedule = new OpenModelSchedule();
            openModelSchedule.setQid(device.getqId());
            openModelSchedule.setScheduleMode(0);
            // Same request with mode 0, keeping the displayed range.
            greeting_schedule_mode = 0;
            selectGreetingSchedule(0);
            openModelSchedule.setScheduleStartTime(tv_greeting_schedule_time.getText().toString().split("-")[0]);
            openModelSchedule.setScheduleEndTime(tv_greeting_schedule_time.getText().toString().split("-")[1]);
            autoGreetingSettingPresenterImpl.setGreetingSchedule(openModelSchedule);
        }
    }

    @Override
    public void onLeftClick() {
        // Returns the on/off state (0 or 1) to the caller in the launching intent under the key
        // "greeting_id", with result code StaticFunction.greeting_id. onBackPressed does the same,
        // so both ways out report it.
        setResult(StaticFunction.greeting_id, this.getIntent().putExtra("greeting_id", currentAutoGreetingState));
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        setResult(StaticFunction.greeting_id, this.getIntent().putExtra("greeting_id", currentAutoGreetingState));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // clear() disposes pending subscriptions but keeps the container usable, so it can take
        // new ones after the activity resumes.
        mCompositeDisposable.clear();
        super.onPause();
    }

    @Override
    public void itemClicked(View view, int position, int child_position, String mac) {
        // Positions 0 and 1 are the built-ins that refreshList inserts. They switch the greeting
        // on with the chosen voice path and update greeting_name at once, so a later on/off toggle
        // resends this voice.
        if (position == 0) {
            CloudAutoGreetingModel cloudAutoGreetingModel = new CloudAutoGreetingModel();
            cloudAutoGreetingModel.setQid(device.getqId());
            cloudAutoGreetingModel.setAutoGreetingSwitch(1);
            cloudAutoGreetingModel.setAudioName(VoiceHelper.getInstance().getVoicePath("001"));
            greeting_name = VoiceHelper.getInstance().getVoicePath("001");
            autoGreetingSettingPresenterImpl.setAutoGreeting(cloudAutoGreetingModel);
            // The row is marked at once, without waiting for the reply.
            greetingRecyclerAdapter.setSelectPos(0);
            greetingRecyclerAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            CloudAutoGreetingModel cloudAutoGreetingModel = new CloudAutoGreetingModel();
            cloudAutoGreetingModel.setQid(device.getqId());
            cloudAutoGreetingModel.setAutoGreetingSwitch(1);
            cloudAutoGreetingModel.setAudioName(VoiceHelper.getInstance().getVoicePath("002"));
            greeting_name = VoiceHelper.getInstance().getVoicePath("002");
            autoGreetingSettingPresenterImpl.setAutoGreeting(cloudAutoGreetingModel);
            greetingRecyclerAdapter.setSelectPos(1);
            greetingRecyclerAdapter.notifyDataSetChanged();
        } else {
            // Holiday greetings from index 2 need a purchase; without one only a toast shows, and
            // nothing is sent or selected.
            if (CloudSupportAble.isPurchase()) {
                CloudHolidayGreetingInfoModel cloudHolidayGreetingInfoModel = new CloudHolidayGreetingInfoModel();
                cloudHolidayGreetingInfoModel.setDeviceQid(device.getqId());
                // position indexes data directly because the adapter shows the same list in the
                // same order.
                cloudHolidayGreetingInfoModel.setGreetingId(data.get(position).getGreetingId());
                // greeting_name and greeting_id change only in setHolidayGreetingSuccess; on
                // failure the mark returns to the previous greeting.
                autoGreetingSettingPresenterImpl.setHolidayGreeting(cloudHolidayGreetingInfoModel);
                greetingRecyclerAdapter.setSelectPos(position);
                greetingRecyclerAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.toucanToast(this, "Please purchase first!");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed tells a user tap apart from setChecked calls made in code (onCreate,
        // setAutoGreetingFailure), so only taps send a request.
        if (compoundButton.isPressed())  {
            if (compoundButton.getId() == R.id.sw_greeting_on_or_off) {
                if (sw_greeting_on_or_off.isChecked()) {
                    LogUtil.e("sw_greeting_on_or_off is 1");
                    CloudAutoGreetingModel cloudAutoGreetingModel = new CloudAutoGreetingModel();
                    cloudAutoGreetingModel.setQid(device.getqId());
                    cloudAutoGreetingModel.setAutoGreetingSwitch(1);
                    // Turning on sends the last chosen greeting_name, so the device resumes the
                    // same voice.
                    cloudAutoGreetingModel.setAudioName(greeting_name);
                    autoGreetingSettingPresenterImpl.setAutoGreeting(cloudAutoGreetingModel);
                    // Marks the current greeting row again. The progress bar stays until
                    // setAutoGreetingSuccess or setAutoGreetingFailure dismisses it.
                    setCurrentSelect(greeting_name, greeting_id);
                    showProgressBar("");
                } else {
                    LogUtil.e("sw_greeting_on_or_off is 0");
                    CloudAutoGreetingModel cloudAutoGreetingModel = new CloudAutoGreetingModel();
                    cloudAutoGreetingModel.setQid(device.getqId());
                    // Turning off still sends the audio name along with switch 0.
                    cloudAutoGreetingModel.setAutoGreetingSwitch(0);
                    cloudAutoGreetingModel.setAudioName(greeting_name);
                    autoGreetingSettingPresenterImpl.setAutoGreeting(cloudAutoGreetingModel);
                    setCurrentSelect(greeting_name, greeting_id);
                    showProgressBar("");
                }
            }
        }
    }

    @Override
    public void getHolidayGreetingListSuccess(CloudHolidayGreetingInfoModel resCloudHolidayGreetingInfoModel) {
        LogUtil.e(TAG + "getHolidayGreetingListSuccess!!!");
        // The server list replaces the old rows, then refreshList puts the two built-ins in front;
        // three holiday items end up at positions 2 to 4.
        data.clear();
        data.addAll(resCloudHolidayGreetingInfoModel.getHolidayGreetingList());
        refreshList();
    }

    @Override
    public void getHolidayGreetingListFailure(String msg) {
        LogUtil.e(TAG + "getHolidayGreetingListFailure!!!---msg: " + msg);
        // On failure only the two built-in rows remain after refreshList.
        data.clear();
        refreshList();
    }

    /**
     * data must hold no built-in rows when this runs, because each call inserts both again at the
     * front.
     */
    private void refreshList () {

        // Built-in greeting at position 0.
        CloudHolidayGreetingItemModel cloudHolidayGreetingItemModel= new CloudHolidayGreetingItemModel();
        cloudHolidayGreetingItemModel.setGreetingName(getResources().getString(R.string.Audio_message_01));
        data.add(0 , cloudHolidayGreetingItemModel);

        // Built-in greeting at position 1.
        cloudHolidayGreetingItemModel= new CloudHolidayGreetingItemModel();
        cloudHolidayGreetingItemModel.setGreetingName(getResources().getString(R.string.Audio_message_02));
        data.add(1 , cloudHolidayGreetingItemModel);

        // The adapter is created once, on the first refresh. It holds this same data list, so
        // later calls only notify it.
        if (greetingRecyclerAdapter == null) {
            greetingRecyclerAdapter = new GreetingRecyclerAdapter(mContext, data);
            greetingRecyclerAdapter.setClickListener(this);
            greetingRecyclerAdapter.setBtClickListener(this);
            rc_greeting.setAdapter(greetingRecyclerAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setStackFromEnd(false);
            layoutManager.setSmoothScrollbarEnabled(false);
            rc_greeting.setLayoutManager(layoutManager);
            ((DefaultItemAnimator) rc_greeting.getItemAnimator()).setSupportsChangeAnimations(false);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    this, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(
                    getResources().getDrawable(R.drawable.bg_divider, null));
            rc_greeting.addItemDecoration(dividerItemDecoration);
        } else {
            greetingRecyclerAdapter.notifyDataSetChanged();
        }
        // data.get(0) is audio01 and data.get(1) is audio02
        setCurrentSelect(greeting_name, greeting_id);
    }

    @Override
    public void setHolidayGreetingSuccess(CloudHolidayGreetingInfoModel resCloudHolidayGreetingInfoModel) {
        LogUtil.e(TAG + "setHolidayGreetingSuccess!!!");
        // The holiday greeting is now the stored one, so the on/off switch sends it and marks it
        // again instead of the greeting chosen before.
        for (CloudHolidayGreetingItemModel item : data) {
            // There is no break, so if several rows share the id, the last one wins. The item's
            // file name becomes greeting_name, which the on/off switch sends next.
            if (resCloudHolidayGreetingInfoModel.getGreetingId().equals(item.getGreetingId())) {
                greeting_name = item.getFileName();
                greeting_id = item.getGreetingId();
            }
        }
    }

    @Override
    public void setHolidayGreetingFailure(String msg) {
        LogUtil.e(TAG + "setHolidayGreetingFailure!!!---msg: " + msg);
        // Moves the mark back to the greeting that was in use before the tap.
        setCurrentSelect(greeting_name, greeting_id);
    }

    @Override
    public void getAutoGreetingInfoSuccess(CloudAutoGreeting resOpenModelSchedule) {

    }

    @Override
    public void getAutoGreetingInfoFailure(String msg) {

    }

    @Override
    public void setAutoGreetingSuccess(CloudAutoGreeting resOpenModelSchedule) {

    }

    @Override
    public void setAutoGreetingSuccess(CloudAutoGreetingModel resCloudAutoGreetingModel) {
        LogUtil.e(TAG + "setAutoGreetingSuccess!!!");
        dismissProgressBar();
        // State comes from the server's reply, not from the switch, so the label and greeting
        // panel follow what the server stored; the switch itself is left alone because the tap
        // already moved it.
        currentAutoGreetingState = resCloudAutoGreetingModel.getAutoGreetingSwitch();
        if (currentAutoGreetingState == 0) {
            tv_greeting_on_or_off.setText(getString(R.string.off));
            ll_greeting_on.setVisibility(View.GONE);
        } else {
            tv_greeting_on_or_off.setText(getString(R.string.on));
            ll_greeting_on.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAutoGreetingFailure(String msg) {
        LogUtil.e(TAG + "setAutoGreetingFailure!!!---msg: " + msg);
        // The request failed, so the switch is set back to the last confirmed state. This call is not
        // a press, so onCheckedChanged ignores it and no second request is sent.
        sw_greeting_on_or_off.setChecked(currentAutoGreetingState == 1);
        ToastUtil.show(this, msg);
        dismissProgressBar();
    }

    @Override
    public void setNewAutoGreetingSuccess(CloudAutoGreeting resCloudAutoGreetingModel) {

    }

    @Override
    public void getUploadGreetingFileUrlSuccess(String URL) {

    }

    @Override
    public void getUploadGreetingFileUrlFailure() {

    }

    @Override
    public void getDownloadGreetingFileUrlSuccess(String URL, String mac, int position) {

    }

    @Override
    public void getDownloadGreetingFileUrlFailure(String msg) {

    }

    @Override
    public void setGreetingScheduleSuccess(OpenModelSchedule resOpenModelSchedule) {
        LogUtil.e(TAG + "setGreetingScheduleSuccess!!!");
        // The mode and range just accepted become the rollback point for the next failed request.
        savedScheduleMode = greeting_schedule_mode;
        savedScheduleTime = tv_greeting_schedule_time.getText().toString();
    }

    @Override
    public void setGreetingScheduleFailure(String msg) {
        LogUtil.e(TAG + "setGreetingScheduleFailure!!!---msg: " + msg);
        // Restores the mode, highlight and range text from the last accepted values, undoing the
        // change made at once by onClick or doneClicked.
        greeting_schedule_mode = savedScheduleMode;
        selectGreetingSchedule(savedScheduleMode);
        tv_greeting_schedule_time.setText(savedScheduleTime);
        ToastUtil.show(this, msg);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void doneClicked(View view, String time) {
        // The text is set first because the request below reads start and end back from it.
        // Picking a range always selects set-time mode 0.
        tv_greeting_schedule_time.setText(time);
        OpenModelSchedule openModelSchedule = new OpenModelSchedule();
        openModelSchedule.setQid(device.getqId());
        openModelSchedule.setScheduleMode(0);
        greeting_schedule_mode = 0;
        selectGreetingSchedule(0);
        openModelSchedule.setScheduleStartTime(tv_greeting_schedule_time.getText().toString().split("-")[0]);
        openModelSchedule.setScheduleEndTime(tv_greeting_schedule_time.getText().toString().split("-")[1]);
        autoGreetingSettingPresenterImpl.setGreetingSchedule(openModelSchedule);
    }

    @Override
    public void onBtnClick(View v, int position) {

        // Opens the purchase screen when the helper returns an intent; this screen is finished
        // either way.
        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (intent != null) {
            startActivityForResult(intent,0);
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        // On a subscription result the holiday list is requested again and the rows are refreshed;
        // the server's reply later replaces data through the list callbacks.
        if (requestCode == StaticFunction.subscription) {
            CloudHolidayGreetingInfoModel cloudHolidayGreetingInfoModel = new CloudHolidayGreetingInfoModel();
            cloudHolidayGreetingInfoModel.setDeviceQid(device.getqId());
            autoGreetingSettingPresenterImpl.getHolidayGreetingList(cloudHolidayGreetingInfoModel);
            refreshList();
        }
    }
}
