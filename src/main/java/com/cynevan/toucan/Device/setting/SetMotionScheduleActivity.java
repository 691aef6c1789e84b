/*
 * Lets the user pick a start time, an end time and repeat days for a device's PIR schedule, and
 * saves them through the SkyQCloud SDK. Values arrive as intent extras from the calling screen.
 * Otherwise they default to 08:00 to 18:00 on all seven day indexes, and a server query replaces
 * them when the device is not WPT. Taps on the three rows open bottom popups whose done callbacks
 * write into the startTime, endTime and repeatTime fields, and both the labels and the save
 * request read those fields. Saving sends an update; on success it returns the values to the
 * caller with RESULT_OK and closes.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRScheduleModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.EventBus.SnoozeUpdateEvent;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.SingleTimeSelectPopupWindow;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.View.WeekSelectPopupWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

 public class SetMotionScheduleActivity extends baseActivity implements ActionBarClickListener,
    SingleTimeSelectPopupWindow.DoneListener, PopupWindow.OnDismissListener, WeekSelectPopupWindow.WeekDoneListener {
    private static final String TAG = "<SetMotionScheduleActivity>";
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
    private SingleTimeSelectPopupWindow singleTimeSelectPopupWindow;
    private WeekSelectPopupWindow weekSelectPopupWindow;
    private TranslateAnimation animation;
    /**
     * Times are kept in the same form as the "08:00" default. repeatTime holds a comma-separated
     * list of day indexes such as "0,1,2,3,4,5,6", which StaticFunction.getWeek turns into label
     * text.
     */
    private String startTime = "", endTime = "", repeatTime = "";
    private Device device;
    private CompositeDisposable mCompositeDisposable;
    private OpenModelPIRScheduleModel OpenModelPIRScheduleModel;
    private String scheduleId;
    /**
     * scheduleEnable is only passed through: it is read from the intent or the query and handed
     * back in the result, while the save itself always sends 1.
     */
    private int scheduleEnable;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_motionschedule;
    }

    @Override
    protected void initData() {
        super.initData();
        mCompositeDisposable = new CompositeDisposable();

        // device must be present, because its qId and model are read on the query and save paths.
        // The extra keys match the ones SnoozeSchedule puts in and reads back.
        device = (Device) getIntent().getSerializableExtra("device");
        scheduleEnable = getIntent().getIntExtra("scheduleEnable", 0);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        repeatTime = getIntent().getStringExtra("repeat");
        String title = getIntent().getStringExtra("title");

        // Only startTime decides this branch. When it is non-empty, the passed end and repeat
        // values are shown without a check of their own.
        if (startTime != null && !TextUtils.isEmpty(startTime)) {
            freshUI();
        } else {
            startTime = "08:00";
            endTime = "18:00";
            repeatTime = "0,1,2,3,4,5,6";
            // The defaults are drawn first so the rows are not blank. For non-WPT devices the
            // query then overwrites them when it answers.
            freshUI();
            checkPIRScheduleStatus();
        }

        // A caller may supply the title; without one, the snooze schedule string is used. The
        // right-hand action is the save label in the orange accent.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.SetSnoozeSchedule);
        }
        titleView.setData(title, R.drawable.icon_back_selector, "", 0, getString((R.string.save)), this);
        titleView.setRightColor(getResources().getColor(R.color.main_orange));
    }

    /**
     * Wraps the SDK callback in an Observable so the request is issued on an io thread. A code of
     * 0 emits the returned model, and any other code emits an error carrying the message. On the
     * main thread the server's schedule is copied into the fields and the rows are redrawn. The
     * subscription is held in mCompositeDisposable so that onPause can cancel it.
     */
    private void queryPIRSchedule() {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<OpenModelPIRScheduleModel>) e -> {
                OpenModelPIRScheduleModel model = new OpenModelPIRScheduleModel();
                model.setkDstUid(device.getqId());
                model.setRequestTimeout(6000000L);
                SkyQCloudSdk.Instance().queryPIRSchedule(model, 0, (code, msg, model1) -> {
                    LogUtil.e("<SetMotionScheduleActivity> queryPIRSchedule code = " + code + " msg = " + msg + " model = " + model1);
                    // For WPT devices, a SnoozeUpdateEvent is posted after every answer, success
                    // or failure, before the code is checked.
                    if(DeviceHelpUtil.isWPT(device.getDeviceModel())){
                        EventBus.getDefault().post(new SnoozeUpdateEvent(device.getqId()));
                    }
                    if (code == 0) {
                        e.onNext(model1);
                    } else {
                        e.onError(new Exception(msg));
                    }
                });
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(model -> {
                OpenModelPIRScheduleModel = model;
                scheduleId = model.getScheduleId();
                scheduleEnable = model.getScheduleEnable();
                startTime = model.getScheduleStartime();
                endTime = model.getScheduleEndtime();
                repeatTime = model.getScheduleRepeat();
                freshUI();
                LogUtil.e( "<SetMotionScheduleActivity> " + "startTime = " + startTime + " endTime = " + endTime + " schedule_repeat_time "  +  repeatTime);
            })
            .doOnError(e -> {
            })
            .subscribe());
    }

    /**
     * The repeat label is the day list formatted by StaticFunction.getWeek, so the raw index list
     * exists only in repeatTime.
     */
    private void freshUI() {
        tv_start_time.setText( startTime);
        tv_end_time.setText( endTime);
        tv_repeat_time.setText( StaticFunction.getWeek(this, repeatTime));
    }

    /**
     * Uses the same callback-to-Observable pattern as the query, sending operation type 2 with the
     * current field values. On success it posts the WPT snooze event and hides the progress bar
     * shown by onRightClick. It then puts the four values into the result under the keys it was
     * started with, and finishes. On failure the error message goes to changeProgressBar and the
     * screen stays open.
     */
    public void modifyPIRSchedule() {
                mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<OpenModelPIRScheduleModel>) observableEmitter -> {
                    OpenModelPIRScheduleModel model = new OpenModelPIRScheduleModel();
                    model.setkDstUid(device.getqId());
                    model.setOperationType(2);
                    model.setScheduleEnable(1);
                    model.setScheduleStartime(startTime);
                    model.setScheduleEndtime(endTime);
                    model.setScheduleRepeat(repeatTime);
                    SkyQCloudSdk.Instance().updatePIRSchedule(model, 0, new ResponseCallback<OpenModelPIRScheduleModel>(){
                        @Override
                        public void responseStatus(int code, String msg, OpenModelPIRScheduleModel aOpenModelPIRScheduleModel) {
                            LogUtil.e("<SetMotionScheduleActivity>" + "updatePIRSchedule  msg:" + msg + " code=" + code);
                            if (code == 0) {
                                observableEmitter.onNext(aOpenModelPIRScheduleModel);
                            } else {
                                observableEmitter.onError(new Exception(msg));
                            }
                        }
                    });
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(model -> {
                            if(DeviceHelpUtil.isWPT(device.getDeviceModel())){
                                EventBus.getDefault().post(new SnoozeUpdateEvent(device.getqId()));
                            }
                            dismissProgressBar();
                            Intent intent = new Intent();
                            intent.putExtra("scheduleEnable", scheduleEnable);
                            intent.putExtra("startTime", startTime);
                            intent.putExtra("endTime", endTime);
                            intent.putExtra("repeat", repeatTime);
                            setResult(RESULT_OK, intent);
                            finish();
                        })
                        .doOnError(e -> {
                            changeProgressBar(e.getMessage(), "", 1);
                        })
                        .subscribe());
    }

    /**
     * The start and end popups are seeded from their label text, which matches the fields. The
     * repeat popup gets repeatTime instead, because its label holds formatted day names rather
     * than indexes. doneClicked later tells start from end by comparing view ids with these rows.
     */
    @OnClick({R.id.fl_start_time, R.id.fl_end_time, R.id.fl_repeat_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_start_time:
                showTimePopupWindow(v, tv_start_time.getText().toString(), getString(R.string.start_time));
                break;
            case R.id.fl_end_time:
                showTimePopupWindow(v, tv_end_time.getText().toString(), getString(R.string.end_time));
                break;
            case R.id.fl_repeat_time:
                showWeekPopupWindow(v, repeatTime, getString(R.string.repeat));
                break;
        }
    }

    /**
     * Dims the window, then shows the time picker at the bottom centre. A background drawable
     * together with focusable and outside-touchable lets a tap outside dismiss the popup, and that
     * dismissal reaches onDismiss, which restores the window.
     */
    private void showTimePopupWindow(View v, String time, String title) {
        //控制popwind背景的方法
        lightoff();
        singleTimeSelectPopupWindow = new SingleTimeSelectPopupWindow(this, v, getResources().getDisplayMetrics().widthPixels, 0, time);
        singleTimeSelectPopupWindow.setFocusable(true);
        singleTimeSelectPopupWindow.setOutsideTouchable(true);
        singleTimeSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        //设置popwind出现和消失动画
        singleTimeSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
        singleTimeSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        singleTimeSelectPopupWindow.setTitleText(title);
        singleTimeSelectPopupWindow.setDoneListener(this);
        singleTimeSelectPopupWindow.setOnDismissListener(this);//最好在设置了监听器在设置这个方法
    }

    /**
     * Works like showTimePopupWindow but for the day picker, seeded with the raw index list; its
     * result arrives in doneWeekClicked.
     */
    private void showWeekPopupWindow(View v, String time, String title) {
        //控制popwind背景的方法
        lightoff();
        weekSelectPopupWindow = new WeekSelectPopupWindow(this, v, getResources().getDisplayMetrics().widthPixels, 0, time);
        weekSelectPopupWindow.setFocusable(true);
        weekSelectPopupWindow.setOutsideTouchable(true);
        weekSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        //设置popwind出现和消失动画
        weekSelectPopupWindow.setAnimationStyle(R.style.pop_anim);
        weekSelectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        weekSelectPopupWindow.setTitleText(title);
        weekSelectPopupWindow.setWeekDoneListener(this);
        weekSelectPopupWindow.setOnDismissListener(this);//最好在设置了监听器在设置这个方法
    }

    /**
     * Alpha 0.3 darkens the activity behind the popup. lighton sets it back to 1 from onDismiss,
     * which both popups register.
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

    /**
     * Only the start and end rows are handled; a view with any other id leaves both fields
     * unchanged. The field and label are updated together, so a later save or reopen sees the new
     * value.
     */
    @Override
    public void doneClicked(View view, String time) {
        if (view.getId() == R.id.fl_start_time) {
            startTime = time;
            tv_start_time.setText(time);
        } else if (view.getId() == R.id.fl_end_time) {
            tv_end_time.setText(time);
            endTime = time;
        }
    }

    /**
     * For example, "0,1,2,3,4,5,6" stays in repeatTime for saving, while the label gets getWeek's
     * text for it.
     */
    @Override
    public void doneWeekClicked(View view, String week) {
        repeatTime = week;
        tv_repeat_time.setText(StaticFunction.getWeek(this, week));
    }

    /**
     * Leaves without setResult, so the caller receives RESULT_CANCELED and keeps its own values.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The progress bar is shown first so that modifyPIRSchedule's success or failure branch can
     * dismiss or update it.
     */
    @Override
    public void onRightClick() {
        showProgressBar("");
        modifyPIRScheduleStatus();
    }

    /**
     * clear disposes any pending query or save but keeps the container usable for later adds. A
     * save cut off here never reaches setResult or finish.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(mCompositeDisposable != null)
        {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDismiss() {
        lighton();
    }

    /**
     * WPT devices keep the defaults set in initData; only other devices query the server.
     */
    private void checkPIRScheduleStatus() {
        if (!DeviceHelpUtil.isWPT(device.getDeviceModel())) {
            queryPIRSchedule();
        }
    }

    public void modifyPIRScheduleStatus() {
        modifyPIRSchedule();
    }
}
