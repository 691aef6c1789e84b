/*
 * Shows a device's PIR schedule as an on/off switch plus a time range and day list, and changes it
 * through the SkyQCloud SDK. The switch sends an update as soon as it is tapped. The row below it,
 * shown only while the switch is on, opens SetMotionScheduleActivity with the current values and
 * takes back whatever that screen saves. Values come from intent extras or, when no start time is
 * passed, from a server query. Each of these paths ends in freshUI redrawing from the four
 * schedule fields.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRScheduleModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SnoozeSchedule extends baseActivity implements ActionBarClickListener {
    private static final String TAG = "<SnoozeSchedule>";
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.fl_schedule)
    View fl_schedule;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.sw_schedule)
    Switch sw_schedule;

    private Device device;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Times use the "08:00" form, and repeatTime is a comma-separated list of day indexes; these
     * are the same strings SetMotionScheduleActivity edits. freshUI reads a scheduleEnable of 0 as
     * off and any other value as on.
     */
    private String startTime, endTime, repeatTime;
    private int scheduleEnable;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_snooze_schedule;
    }

    @Override
    protected void initData() {
        super.initData();
        mCompositeDisposable = new CompositeDisposable();

        device = (Device) getIntent().getSerializableExtra("device");
        scheduleEnable = getIntent().getIntExtra("scheduleEnable", 0);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        repeatTime = getIntent().getStringExtra("repeat");

        // The right label is empty, and onRightClick does nothing.
        titleView.setData(getString(R.string.SetSnoozeSchedule), R.drawable.icon_back_selector, "", 0, "", this);

        // A click listener runs after the Switch has toggled, so isChecked already holds the new
        // state. Calls to setChecked from freshUI do not fire it, so redrawing from the server
        // does not send another update.
        sw_schedule.setOnClickListener(v -> {
            modifyPIRSchedule();
        });

        if (startTime != null && !TextUtils.isEmpty(startTime)) {
            freshUI();
        } else {
            // Unlike the detail screen, these defaults are not drawn; the rows are drawn when the
            // query answers. If it does not answer, the defaults remain in the fields for the row
            // click and for the next save.
            startTime = "08:00";
            endTime = "18:00";
            repeatTime = "0,1,2,3,4,5,6";
            queryPIRSchedule();
        }
    }

    /**
     * Issues the SDK request on an io thread and turns the callback into one emission: a code of 0
     * gives the model, and any other code gives an error. On the main thread the answer replaces
     * all four fields, and freshUI redraws the switch, the row visibility and the labels.
     */
    private void queryPIRSchedule() {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<OpenModelPIRScheduleModel>) e -> {
                OpenModelPIRScheduleModel model = new OpenModelPIRScheduleModel();
                model.setkDstUid(device.getqId());
                model.setRequestTimeout(6000000L);
                SkyQCloudSdk.Instance().queryPIRSchedule(model, 0, (code, msg, model1) -> {
                    LogUtil.e(TAG + " code = " + code + " msg = " + msg + " model = " + model1);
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
                scheduleEnable = model.getScheduleEnable();
                startTime = model.getScheduleStartime();
                endTime = model.getScheduleEndtime();
                repeatTime = model.getScheduleRepeat();
                freshUI();
                LogUtil.e(TAG + "time = " + tv_time.getText().toString() + " week = " + tv_week.getText().toString());
            })
            .doOnError(e -> {
            })
            .subscribe());
    }

    /**
     * freshEnable must follow setChecked so that the row's visibility matches the new switch
     * state. For example, "08:00" and "18:00" show as "08:00-18:00".
     */
    private void freshUI() {
        if (scheduleEnable == 0) {
            sw_schedule.setChecked(false);
        } else {
            sw_schedule.setChecked(true);
        }
        freshEnable();
        tv_time.setText( startTime + "-" + endTime);
        tv_week.setText( StaticFunction.getWeek(this,repeatTime));
    }

    /**
     * Sends the switch state with the current times and days, or 08:00 to 18:00 on all seven day
     * indexes for any that is empty. On success it re-queries so the screen shows what the server
     * stored. Errors are ignored, and the switch stays where the user left it.
     */
    private void modifyPIRSchedule() {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<OpenModelPIRScheduleModel>) observableEmitter -> {
            OpenModelPIRScheduleModel model = new OpenModelPIRScheduleModel();
            model.setkDstUid(device.getqId());
            model.setOperationType(2);
            if (sw_schedule.isChecked()) {
                model.setScheduleEnable(1);
            } else {
                model.setScheduleEnable(0);
            }
            model.setScheduleStartime(TextUtils.isEmpty(startTime) ? "08:00" : startTime);
            model.setScheduleEndtime(TextUtils.isEmpty(endTime) ? "18:00" : endTime);
            model.setScheduleRepeat(TextUtils.isEmpty(repeatTime) ? "0,1,2,3,4,5,6" : repeatTime);
            SkyQCloudSdk.Instance().updatePIRSchedule(model, 0, new ResponseCallback<OpenModelPIRScheduleModel>(){
                @Override
                public void responseStatus(int code, String msg, OpenModelPIRScheduleModel aOpenModelPIRScheduleModel) {
                    LogUtil.e("<SnoozeSchedule>" + "updatePIRSchedule modifyPIRScheduleTest msg:" + msg + " code=" + code);
                    if (code == 0) {
                        observableEmitter.onNext(aOpenModelPIRScheduleModel);
                    } else {
                        observableEmitter.onError(new Exception(msg));
                    }
                }
            });
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(model -> queryPIRSchedule())
            .doOnError(e -> {
            })
            .subscribe());
    }

    /**
     * While the switch is off, the schedule row is set to GONE, so it takes no space in the
     * layout.
     */
    private void freshEnable() {
        if (sw_schedule.isChecked()) {
            fl_schedule.setVisibility(View.VISIBLE);
        } else {
            fl_schedule.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the five extras that SetMotionScheduleActivity reads, and waits for its result under
     * StaticFunction.snooze_schedule.
     */
    @OnClick({R.id.fl_schedule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_schedule:
                Intent intent = new Intent(this, SetMotionScheduleActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("scheduleEnable", scheduleEnable);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("repeat", repeatTime);
                startActivityForResult(intent, StaticFunction.snooze_schedule);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen attaches an intent to every RESULT_OK it sets, so data is present
        // here. A back press there returns RESULT_CANCELED and changes nothing here.
        if (requestCode == StaticFunction.snooze_schedule) {
            if (resultCode == RESULT_OK) {
                scheduleEnable = data.getIntExtra("scheduleEnable", 0);
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                repeatTime = data.getStringExtra("repeat");
                freshUI();
            }
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * This also runs when the detail screen opens. Its result arrives through onActivityResult,
     * not through these subscriptions.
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
}
