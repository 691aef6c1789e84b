/*
 * Lets the user view and change a device's time zone, with the device picked by qid from the
 * launching intent. initWidget reads the extras and fills the list from the app's stored time zone
 * beans. It then resolves the starting city into currenTimeZone, the label and the cached camera
 * setting. Picking a row (only when opened with fromSetting) or tapping the title's auto action
 * sends the choice through the cloud SDK. On success code 0, the result goes back through that
 * same state and the adapter selection. Leaving by back or the title's back icon sets the
 * TIME_ZONE result and finishes.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.cynevan.toucan.Adapter.TimeZoneAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.Device.setting.utils.SettingUtils;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneActivity extends baseActivity implements ActionBarClickListener, TimeZoneAdapter.OnClickListener {
    @BindView(R.id.rv_time_zone)
    RecyclerView recyclerView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_timezone_zone)
    TextView tv_timezone_zone;
    /**
     * Holds the zone-upload subscriptions so onDestroy can cancel any still pending.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    String qid;
    /**
     * Zone matched for the device, or null when the city string matched no known bean;
     * setZoneTimeUI branches on this.
     */
    TimeZoneBean currenTimeZone;
    TimeZoneAdapter timeZoneAdapter;
    /**
     * Raw zone or city text from the intent, replaced by the city name the server returns after an
     * auto update.
     */
    String city;
    /**
     * When false, row clicks are ignored and only the auto action can change the zone.
     */
    private boolean fromSetting;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_time_zone;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        qid = getIntent().getStringExtra("qid");
        city = getIntent().getStringExtra("city");

        fromSetting = getIntent().getBooleanExtra("fromSetting", false);
        // The right-hand title text reaches onRightClick, which asks the server to choose the zone
        // automatically.
        titleView.setData(getString(R.string.timezone), R.drawable.icon_back_selector, "", 0, getString(R.string.Setting_alwaysAuto), this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        titleView.setRightColor(getResources().getColor(R.color.main_orange));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Clicks on these rows come back to onItemClick with the bean and its position.
        timeZoneAdapter = new TimeZoneAdapter(this, AppStatusUtils.getInstance().getTimeZoneBeans(mContext));
        timeZoneAdapter.setOnClickListener(this);
        recyclerView.setAdapter(timeZoneAdapter);
        // Runs last because setZoneTimeUI needs both the label view and the adapter created above.
        setCurrentTime(city);
    }

    /**
     * When city matches a known bean, the bean's zone goes into the cached setting for this qid;
     * otherwise the raw city string is stored. Either way it is written only if a setting is
     * cached.
     */
    private void setCurrentTime(String city) {
        currenTimeZone = SettingUtils.setTimeZone(city, mContext);
        if (currenTimeZone != null) {
            CameraSettingBean bean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(qid);
            if (bean != null) {
                bean.setTimeZone(currenTimeZone.getTimeZone());
            }
        } else {
            CameraSettingBean bean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(qid);
            if (bean != null) {
                bean.setTimeZone(city);
            }
        }
        setZoneTimeUI();
    }

    private void setZoneTimeUI() {
        Date date = new Date();
        // The formatter's zone is set below, so the time shown is the zone's local time, not the
        // phone's.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        if (this.currenTimeZone != null) {
            // The upload name is used as the Java zone ID; TimeZone.getTimeZone returns GMT for
            // IDs it does not know.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(currenTimeZone.getNameForUpload()));
            // Keeps the text before the space and opening parenthesis, e.g. "Tokyo (GMT+09:00)"
            // gives "Tokyo"; the name must contain "(" after at least one character.
            String cityName = currenTimeZone.getZoneName().substring(0, currenTimeZone.getZoneName().indexOf("(") - 1);
            String currentTime = cityName + " | " + simpleDateFormat.format(date);
            tv_timezone_zone.setText(currentTime);
            timeZoneAdapter.choseSelect(currenTimeZone.getNameForUpload());
        } else {
            // Here city itself is used as the zone ID, so a city string that is not a valid ID
            // shows GMT time.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(city));
            String currentTime = city + " | " + simpleDateFormat.format(date);
            tv_timezone_zone.setText(currentTime);
            timeZoneAdapter.setSelect(-1);
        }

    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        saveFinish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * The intent carries no data, so the caller gets only the result code.
     */
    private void saveFinish() {
        Intent intent = new Intent(); // 新建一个Intent用于存放需要传递的数据
        this.setResult(StaticFunction.TIME_ZONE, intent);
        finish(); // 关闭当前的activity
    }

    @Override
    public void onRightClick() {
        saveAutoTimeZone();
    }

    @Override
    public void onItemClick(TimeZoneBean timeZoneBean, int position) {
        if (fromSetting) {
            saveTimeZone(position, timeZoneBean);
        }

    }

    /**
     * Uploads the chosen zone's upload name for this qid and makes it current only on success; a
     * failure ends the stream with an error and leaves the screen as it was.
     */
    private void saveTimeZone(int position, TimeZoneBean timeZoneBean) {
        VWPDeviceAreaInfo vwpDeviceAreaInfo = new VWPDeviceAreaInfo();
        vwpDeviceAreaInfo.setqId(qid);
        vwpDeviceAreaInfo.setZoneName(timeZoneBean.getNameForUpload());
        LogUtil.d("stephen", "deviceAreaInfo = " + vwpDeviceAreaInfo.toString());
        Disposable subscribe = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // Bridges the SDK callback into the stream: code 0 emits the code, and any other code
            // raises an error carrying the server description.
            SkyQCloudSdk.Instance().setDeviceZoneName(vwpDeviceAreaInfo, null, new ResponseCallback<VWPDeviceAreaInfo>() {
                @Override
                public void responseStatus(int code, String description, VWPDeviceAreaInfo vwpDeviceAreaInfo) {
                    LogUtil.d("stephen", "code = " + code + " msg = " + description + " vwpDeviceAreaInfo = " + vwpDeviceAreaInfo + vwpDeviceAreaInfo.toString());
                    if (code == 0) {
                        emitter.onNext(code);
                    } else {
                        emitter.onError(new Exception(description));
                    }


                }
            });
        }).compose(RxUtil.applySchedulersRx2Io()).doOnNext(result -> {
            LogUtil.d("stephen", result);
            // On success, updates the in-memory zone, the cache and the label, then highlights the
            // clicked row by position.
            if (result == 0) {

                currenTimeZone = timeZoneBean;
                String name = timeZoneBean.getNameForUpload();
                AppStatusUtils.getInstance().cameraSettingBeanMap.get(qid).setTimeZone(name);
                setZoneTimeUI();
                timeZoneAdapter.setSelect(position);
            }

        }).subscribe();
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Asks the server to pick the zone itself; the city name it returns is fed through
     * setCurrentTime just like the initial extra.
     */
    private void saveAutoTimeZone() {
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                VWPDeviceAreaInfo vwpDeviceAreaInfo = new VWPDeviceAreaInfo();
                vwpDeviceAreaInfo.setqId(qid);
                SkyQCloudSdk.Instance().setDeviceZoneNameAuto(vwpDeviceAreaInfo, null, new ResponseCallback<VWPDeviceAreaInfo>() {

                    @Override
                    public void responseStatus(int code, String description, VWPDeviceAreaInfo vwpDeviceAreaInfo) {
                        if (code == 0) {
                            emitter.onNext(new ResponseMode(code, description, vwpDeviceAreaInfo));
                        } else {
                            // Failures carry no payload, and onFinished only reads the payload
                            // when code is 0.
                            emitter.onNext(new ResponseMode(code, description));
                        }

                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                if (mode.code == 0) {
                    VWPDeviceAreaInfo vwpDeviceAreaInfo = (VWPDeviceAreaInfo) mode.mode;
                    city = vwpDeviceAreaInfo.getCityName();
                    setCurrentTime(city);
                }
            }
        }.onAction();

    }

}
