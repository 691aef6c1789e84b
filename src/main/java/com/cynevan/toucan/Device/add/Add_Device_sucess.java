/*
 * Shows the final screen after a device has been added, or moved to a new Wi-Fi network, and picks
 * its texts, buttons and background from the intent extras read in onCreate. onCreate also merges
 * the Wi-Fi name and password into the remembered list kept both in ServerApi.wifi_info and in the
 * cache. For most modes it then starts a background request that sends the phone's coordinates for
 * the new device's sunrise and sunset data; that request sits in a CompositeDisposable which
 * onPause clears. The finish button and the back key both return to MainActivity with the same
 * extras, while the second button either continues WPT setup or restarts the add flow for the same
 * group.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.device.CloudDeviceSunriseSunset;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Object.Api_Response.WifiInfo;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.lob.Turn_on_wifi;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class Add_Device_sucess extends baseActivity implements View.OnClickListener {
    private static final String TAG = "<Add_Device_sucess> ";
    @BindView(R.id.bt_finish)
    Button bt_finish;
    @BindView(R.id.bt_addanother)
    Button bt_addanother;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    @BindView(R.id.tv_click)
    TextView tv_click;
    @BindView(R.id.ll_chime_tips)
    LinearLayout ll_chime_tips;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_describe_2)
    TextView tv_describe_2;
    /**
     * Group values from the extras; groupId is handed on when the user adds another device.
     */
    public String groupName;
    public String groupId;
    public Boolean create_new_group;
    /**
     * True for the AP flow, which keeps the layout's own texts and only logs an analytics event.
     */
    private boolean isap = false;
    private String deviceName;
    private String mode;
    private String ssid;
    private String pw;
    /**
     * True when only the Wi-Fi of an existing device was changed; it switches the texts and stops
     * MainActivity from being told about a new binding.
     */
    private Boolean isChangeWifi = false;
    private String qid;
    private CompositeDisposable mCompositeDisposable;
    private int pointCount;
    /**
     * Set by saveWifiInfo when an entry with the same SSID but another password was replaced,
     * which stops the new entry from being appended a second time.
     */
    private boolean isExit = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.add_light_successful;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything is queued, because modifyDeviceLocation at the end of onCreate
        // adds to it.
        mCompositeDisposable = new CompositeDisposable();
        bt_addanother.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
        // The launching intent must carry extras; absent boolean keys read as false, absent
        // strings as null and an absent 'point' as 0.
        Bundle db = getIntent().getExtras();
        create_new_group = db.getBoolean("create_new");
        groupName = db.getString("groupName");
        groupId = db.getString("groupId");
        isap = db.getBoolean("isap");
        deviceName = db.getString("deviceName");
        mode = db.getString("mode");
        pointCount = db.getInt("point");
        isChangeWifi = db.getBoolean("isChangeWifi", false);
        qid = db.getString("qid");
        FontsUtil.setStringStyleLight(tv_describe_2, this);
        LogUtil.e(TAG + "create_new_group: " + create_new_group);
        LogUtil.e(TAG + "groupName: " + groupName);
        LogUtil.e(TAG + "groupId: " + groupId);
        LogUtil.e(TAG + "isap: " + isap);
        LogUtil.e(TAG + "deviceName: " + deviceName);
        LogUtil.e(TAG + "mode: " + mode);
        LogUtil.e(TAG + "isChangeWifi: " + isChangeWifi);
        // Three branches: the AP flow only logs 'ap_success'; a light (LOB) mode or an empty mode
        // shows the light message with the add-another button; any other mode gets the device
        // texts below.
        if (isap) {
            ToucanApplication.getAppInstance().getGAInstance().logEvent("ap_success", null);
        } else {
            if (!TextUtils.isEmpty(mode)) {
                if (DeviceHelpUtil.isLOB(mode)) {
                    tv_describe.setText(R.string.add_light_success);
                    bt_addanother.setVisibility(View.VISIBLE);
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("cool_success", null);
                } else {
                    if (!isChangeWifi) {
                        // For a doorbell the chime hint is shown and the highlighted phrase
                        // becomes clickable, opening ChimePairing for a result with request code
                        // StaticFunction.chime_pairing.
                        if (DeviceHelpUtil.isDoorbell(mode)) {
                            ll_chime_tips.setVisibility(View.VISIBLE);
                            StringUtil.setTextColor(getResources().getString(R.string.instalDoorbell_tip1)
                                            + " \n " + getString(R.string.AddDevice_Clickh),
                                    new String[]{getString(R.string.AddDevice_Clickh)}, true, true,
                                    getResources().getColor(R.color.main_text_black), tv_click,
                                    view -> startActivityForResult(new Intent(this, ChimePairing.class),
                                            StaticFunction.chime_pairing));
                        }
                        // The second line has three cases: a WPT gets its own note; on the EU
                        // server (ServerApi.base_ser equal to eu_app_base_ser) the line is hidden
                        // but keeps its space; on any other server it shows the share message in
                        // orange, centred and bold.
                        if (DeviceHelpUtil.isWPT(mode)) {
                            tv_describe_2.setText(R.string.Add_device_success_ep01);
                        } else if (ServerApi.base_ser.equals(getString(R.string.eu_app_base_ser))) {
                            tv_describe_2.setVisibility(View.INVISIBLE);
                        } else {
                            tv_describe_2.setVisibility(View.VISIBLE);
                            tv_describe_2.setText(R.string.Add_device_success_share);
                            tv_describe_2.setTextColor(getResources().getColor(R.color.main_orange));
                            tv_describe_2.setGravity(Gravity.CENTER);
                            tv_describe_2.setLineSpacing(0.0f, 1.0f);
                            FontsUtil.setStringStyleLightBold(tv_describe_2, this);
                        }
                        tv_describe.setText(String.format(getResources().getString(R.string.AddDevice_success), deviceName));
                    } else {
                        // After a Wi-Fi change the device name goes into the change message
                        // instead, and the second line keeps its layout defaults.
                        tv_describe.setText(String.format(getResources().getString(R.string.change_device_wifi_success), deviceName));
                    }
                    // Button cases: a WPT after a Wi-Fi change gets a single Done button; a newly
                    // added WPT shows Next, which leads to its snooze setup in onClick, beside
                    // Later; every other mode keeps only the finish button.
                    if (DeviceHelpUtil.isWPT(mode)) {
                        if (isChangeWifi) {
                            bt_addanother.setVisibility(View.GONE);
                            bt_finish.setText(R.string.done);
                        } else {
                            bt_addanother.setVisibility(View.VISIBLE);
                            bt_addanother.setBackground(getDrawable(R.drawable.bg_b_drawable_270_orange));
                            bt_addanother.setText(R.string.next);
                            bt_finish.setText(R.string.later);
                        }
                    } else {
                        bt_addanother.setVisibility(View.GONE);
                        bt_finish.setText(R.string.add_finish);
                    }
                    // The background follows the device type, the doorbell image or the home
                    // image, loaded through Glide.
                    if (DeviceHelpUtil.isDoorbell(mode)) {
                        Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
                    } else {
                        Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
                    }
                }
            } else {
                tv_describe.setText(R.string.add_light_success);
                bt_addanother.setVisibility(View.VISIBLE);
                ToucanApplication.getAppInstance().getGAInstance().logEvent("cool_success", null);
            }
        }
        // The Wi-Fi pair is saved in every branch, AP, light and Wi-Fi change alike.
        ssid = db.getString("ssid");
        pw = db.getString("pw");
        saveWifiInfo(ssid, pw);
        // The step indicator is given 4 and the 'point' extra.
        iv_step.addPagerPoint(4, pointCount);

        // The location upload is skipped for LBP, WPT, WSC2 and WBC modes; every other mode sends
        // coordinates for the new qid.
        if (!DeviceHelpUtil.isLBP(mode) && !DeviceHelpUtil.isWPT(mode) && !DeviceHelpUtil.isWSC2(mode) && !DeviceHelpUtil.isWBC(mode)) {
            modifyDeviceLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() disposes a pending location request but keeps the container usable, so leaving
        // the screen cancels the upload and its log line.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Wraps the SDK's callback in an Observable, so the request runs on the io scheduler and its
     * reply is handled on the main thread.
     */
    private void modifyDeviceLocation() {
        Disposable disposable = Observable
                .create((ObservableOnSubscribe<CloudDeviceSunriseSunset>) e -> {
                    // Coordinates are the values last stored in ServerApi; the binding mode is
                    // fixed at 1.
                    String longitude = ServerApi.longitude;
                    String latitude = ServerApi.latitude;
                    CloudDeviceSunriseSunset sunriseSunset = new CloudDeviceSunriseSunset();
                    sunriseSunset.setQid(qid);
                    sunriseSunset.setBindingMode(1);
                    sunriseSunset.setLongitude(longitude);
                    sunriseSunset.setLatitude(latitude);
                    LogUtil.e("qid" + sunriseSunset.getQid() + sunriseSunset.getBindingMode() + sunriseSunset.getLongitude() + sunriseSunset.getLatitude());
                    SkyQCloudSdk.Instance().setDeviceSunriseSunsetInfo(sunriseSunset, 0, (i, s, result) -> {
                        LogUtil.e(TAG + "code:" + i + " msg:" + s);
                        // Only result code 0 emits a value; any other code is just logged, so
                        // doOnNext never runs for it.
                        if (i == 0) {
                            e.onNext(result);
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(r -> {
                    LogUtil.e(TAG + "model:" + "latitude:" + r.getLatitude() + " longitude:" + r.getLongitude() + " sunRise" + r.getSunrise() + " sunSet:" + r.getSunrise() + r.getSunset());
                })
                .doOnError(e -> {
                })
                .subscribe();
        // Tracked so that onPause can dispose it.
        mCompositeDisposable.add(disposable);

    }

    /**
     * Merges one network into the remembered Wi-Fi list and writes the result both to the cache
     * key 'wifi_info' and to ServerApi.wifi_info, so the two stay the same.
     */
    private void saveWifiInfo(String ssid, String pw) {
        WifiInfo info = new WifiInfo();
        info.setSsid(ssid);
        info.setPasswd(pw);
        // With no list in memory, the saved list becomes just this one entry.
        if (ServerApi.wifi_info == null) {
            List<WifiInfo> infos = new ArrayList<>();
            infos.add(info);
            CacheDataUtils.putList(this, "wifi_info", infos);
            ServerApi.wifi_info = infos;
        } else {
            List<WifiInfo> info_s = ServerApi.wifi_info;
            // A fresh list is built rather than editing the old one. Starting from [A/p1, B/p2]:
            // A/p3 replaces A where it stood, giving [A/p3, B/p2]; C/x keeps both and is appended,
            // giving [A/p1, B/p2, C/x]; A/p1 drops the old A and, since isExit stays false, is
            // appended, giving [B/p2, A/p1].
            List<WifiInfo> saveInfo = new ArrayList<>();
            // Replace the saved entry of the same network when its password changed
            for (WifiInfo info1 : info_s) {
                LogUtil.e(TAG + "ssid: " + info1.getSSID());
                try {
                    if (info1.getSSID().equals(info.getSSID())) {
                        if (!info1.getPasswd().equals(info.getPasswd())) {
                            saveInfo.add(info);
                            isExit = true;
                        }
                    } else {
                        saveInfo.add(info1);
                    }
                } catch (Exception e) {
                    // An old entry whose name or password throws, a null for example, is logged
                    // and left out of the new list.
                    e.printStackTrace();
                }
            }
            if (!isExit) {
                saveInfo.add(info);
            }
            CacheDataUtils.putList(this, "wifi_info", saveInfo);
            ServerApi.wifi_info = saveInfo;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same extras as the finish button, and the key event is still
        // passed to super afterwards.
        if (keyCode == event.KEYCODE_BACK) {
            Intent intent = new Intent(mContext, MainActivity.class);
            // With CLEAR_TOP, a MainActivity already in the task is brought forward and the
            // activities above it, this screen included, are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A new binding passes isBindDevice true with its qid and mode; a Wi-Fi change passes
            // only isBindDevice false.
            if (!isChangeWifi) {
                intent.putExtra("isBindDevice", true);
                intent.putExtra("qid", qid);
                intent.putExtra("mode", mode);
            } else {
                intent.putExtra("isBindDevice", false);
            }
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_finish) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!isChangeWifi) {
                intent.putExtra("isBindDevice", true);
                intent.putExtra("qid", qid);
                intent.putExtra("mode", mode);
            } else {
                intent.putExtra("isBindDevice", false);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.bt_addanother) {
            // A WPT goes on to its snooze setup with the id under 'qId', and this screen finishes;
            // other modes restart the add flow for the same group with create_new false, leaving
            // this screen on the back stack.
            if (DeviceHelpUtil.isWPT(mode)) {
                Intent intent = new Intent(mContext, WPTCSnoozeInitSetting.class);
                intent.putExtra("qId", qid);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(mContext, Turn_on_wifi.class);
                intent.putExtra("create_new", false);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        }
    }
}
