/*
 * Lets the user pick a time zone for a device being bound, sends it to the cloud, then moves on to
 * the add-success screen. initWidget reads the setup extras and fills a fixed list of zones. It
 * preselects the entry whose upload name matches the phone's default zone ID, then wires the list
 * adapter. Row taps update currenTimeZone and the adapter's selection. The done button calls
 * saveTimeZone, which wraps the SDK callback in an Observable kept in mCompositeDisposable; on
 * code 0 it refreshes the time label and calls saveFinish, which forwards the same extras to
 * Add_Device_sucess and finishes this screen.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.cynevan.toucan.Adapter.TimeZoneAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class BlebindTimeZoneActivity extends baseActivity implements TimeZoneAdapter.OnClickListener {
    @BindView(2131363162)
    TitleView titleView;
    @BindView(R.id.rv_time_zone)
    RecyclerView recyclerView;
    @BindView(R.id.tv_timezone_zone)
    TextView tv_timezone_zone;
    @BindView(R.id.rl_bottom_done)
    RelativeLayout rl_bottom_done;
    @BindView(R.id.tv_bottom_done)
    TextView tv_bottom_done;
    /**
     * Holds the save request's subscription so onDestroy can drop it if the screen closes before
     * the SDK answers.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    TimeZoneAdapter timeZoneAdapter;
    ArrayList<TimeZoneBean> timeZoneBeans = new ArrayList<TimeZoneBean>();
    /**
     * The chosen zone; stays null when the default zone matches no list entry and no row has been
     * tapped yet.
     */
    TimeZoneBean currenTimeZone;
    /**
     * Setup values read from the starting Intent in initWidget and handed on unchanged by
     * saveFinish.
     */
    String qid, deviceName;
    String wifi, wifiPwd, model;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_time_zone;
    }

    /**
     * Picks the first entry whose upload name contains value, so a default ID of "Asia/Shanghai"
     * selects the China entry. With no match, currenTimeZone keeps its previous value. Because
     * contains is a substring test, list order decides which of two overlapping names wins.
     */
    private void setTimeZone(String value) {
        for (TimeZoneBean timeZoneBean : timeZoneBeans) {
            if (timeZoneBean.getNameForUpload().contains(value)) {
                currenTimeZone = timeZoneBean;
                return;
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String tmzID = TimeZone.getDefault().getID();

        Intent intent = getIntent();
        wifi = intent.getStringExtra("ssid");
        wifiPwd = intent.getStringExtra("pw");
        model = intent.getStringExtra("mode");
        qid = intent.getStringExtra("qid");
        deviceName = intent.getStringExtra("deviceName");

        // The list must be filled before setTimeZone scans it and before the adapter is built on
        // it.
        initDatas();
        setTimeZone(tmzID);
        titleView.setData(getString(R.string.timezone), 0, "", 0, "", null);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        tv_bottom_done.setText(R.string.save);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        timeZoneAdapter = new TimeZoneAdapter(this, timeZoneBeans);
        timeZoneAdapter.setOnClickListener(this);
        recyclerView.setAdapter(timeZoneAdapter);


        // Only with a matched zone are the current time shown, the row highlighted and the done
        // bar made visible; otherwise the bar first appears on a row tap.
        if (currenTimeZone != null && currenTimeZone.getNameForUpload() != null && !TextUtils.isEmpty(currenTimeZone.getNameForUpload())) {
            setCurrentTime();
            timeZoneAdapter.choseSelect(currenTimeZone.getNameForUpload());
            rl_bottom_done.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each entry pairs a localized label ending in " (UTC offset)" with an IANA zone ID used both
     * for upload and for time lookup; setCurrentTime relies on that label suffix.
     */
    private void initDatas() {
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_atlantic_standard) + " (UTC -4)", "America/Halifax", 1, "UTC -4"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_eastern) + " (UTC -5)", "America/Detroit", 1, "UTC -5"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_central) + " (UTC -6)", "America/Chicago", 1, "UTC -6"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_mountain) + " (UTC -7)", "America/Denver", 1, "UTC -7"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_mountain_standard) + " (UTC -7)", "America/Phoenix", 1, "UTC -7"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_pacific) + " (UTC -8)", "America/Los_Angeles", 1, "UTC -8"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_alaska) + " (UTC -9)", "America/Nome", 1, "UTC -9"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_hawaii) + " (UTC -10)", "Pacific/Honolulu", 1, "UTC -10"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_western_euro) + " (UTC 0)", "Europe/London", 1, "UTC 0"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_central_euro) + " (UTC +1)", "Europe/Paris", 1, "UTC +1"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_eastern_euro) + " (UTC +2)", "Europe/Helsinki", 1, "UTC +2"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_moscow) + " (UTC +3)", "Europe/Moscow", 1, "UTC +3"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_armenia) + " (UTC +4)", "Asia/Yerevan", 1, "UTC +4"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_indo) + " (UTC +7)", "Asia/Ho_Chi_Minh", 1, "UTC +7"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_china) + " (UTC +8)", "Asia/Shanghai", 1, "UTC +8"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_japan) + " (UTC +9)", "Asia/Tokyo", 1, "UTC +9"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_australian) + " (UTC +10)", "Australia/Sydney", 1, "UTC +10"));


    }

    /**
     * Shows the selected zone's label without its offset, followed by that zone's current local
     * time as HH:mm.
     */
    private void setCurrentTime() {
        //android original method to get current time with timezone id.
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // The upload name doubles as the zone ID, so each entry's second argument must be a valid
        // IANA ID for the time to be right.
        TimeZone timeZone = TimeZone.getTimeZone(currenTimeZone.getNameForUpload());
        formatter.setTimeZone(timeZone);
        // Cuts the label at the space before "(", so "X (UTC -8)" becomes "X". This needs a "("
        // with at least one character before it, which every label built in initDatas has.
        String str = currenTimeZone.getZoneName().substring(0, currenTimeZone.getZoneName().indexOf("(") - 1);
        tv_timezone_zone.setText(str + " | " + formatter.format(now));
    }

    /**
     * Going back still continues to the success screen through saveFinish, after the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveFinish();

    }

    /**
     * Records the tapped zone, shows the done bar and highlights the row; nothing is sent until
     * done is tapped.
     */
    @Override
    public void onItemClick(TimeZoneBean mTimeZoneBean, int position) {
        rl_bottom_done.setVisibility(View.VISIBLE);
        currenTimeZone = mTimeZoneBean;

        timeZoneAdapter.setSelect(position);
    }


    @OnClick({R.id.tv_bottom_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bottom_done:
                saveTimeZone();

                break;
        }
    }

    /**
     * Sends the device qid and the chosen zone ID through the SDK. Only result code 0 becomes
     * onNext; any other code becomes an error carrying msg.
     */
    private void saveTimeZone() {
        VWPDeviceAreaInfo deviceAreaInfo = new VWPDeviceAreaInfo();
        deviceAreaInfo.setqId(qid);
        deviceAreaInfo.setZoneName(currenTimeZone.getNameForUpload());
        LogUtil.d("zoneDebug", "deviceAreaInfo = " + deviceAreaInfo.toString());

        // Observable.create bridges the callback-style SDK call. The emitter is never completed,
        // so each save yields at most one value or one error.
        mCompositeDisposable.add(Observable.create(emitter -> SkyQCloudSdk.Instance().setDeviceZoneName(deviceAreaInfo, null,
                (code, msg, vwpDeviceAreaInfo) -> {
                    LogUtil.d("zoneDebug", "code = " + code + " msg = " + msg + " vwpDeviceAreaInfo = " + vwpDeviceAreaInfo + vwpDeviceAreaInfo.toString());
                    if (code == 0)
                        emitter.onNext(code);
                    else
                        emitter.onError(new Exception(msg));

                })
        ).compose(RxUtil.applySchedulersRx2Io()).doOnNext(o -> {
                    LogUtil.d("zoneDebug", o);
                    // The emitted value is the SDK result code boxed as an Integer; the label
                    // refresh and leaving the screen happen only after a successful save.
                    int code = (int) o;
                    if (code == 0) {
                        setCurrentTime();
                        saveFinish();
                    }
                }
        ).subscribe());
    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes a pending save, so doOnNext no longer runs once the
        // screen is gone.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Passes the Wi-Fi name, password, mode, qid and device name on under the same keys they
     * arrived with, then finishes so back does not return here.
     */
    private void saveFinish() {
        Intent intent = new Intent(mContext, Add_Device_sucess.class);
        intent.putExtra("ssid", wifi);
        intent.putExtra("pw", wifiPwd);
        intent.putExtra("mode", model);
        intent.putExtra("qid", qid);
        intent.putExtra("deviceName", deviceName);

        startActivityForResult(intent, StaticFunction.connect_your_device);
        finish();

    }
}
