/*
 * Runs the app's main tabbed screen. It builds three or four tab fragments, depending on
 * AppStatusUtils.isOpenGroup, and swaps one into home_container whenever a tab is checked, giving
 * it arguments (the bind flag, the shared-device list or the firmware list) at that moment.
 * onCreate starts the presenter's firmware and shared-device fetches; their callbacks refill
 * fields that later tab switches read, and a firmware result that follows a device bind decides
 * between starting OTAService and posting a firmware dialog event. The activity also drives
 * location and notification permission prompts, caches the location fix and country code, checks
 * the app version and draws a step-by-step guide overlay on guid_layout. Much shared state lives
 * in AppStatusUtils and ServerApi, so values such as mainPosition and isOpenGroup must be set
 * before the tabs are built.
 */
package com.cynevan.toucan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.user.User;
import com.sky.qcloud.sdk.model.user.UserAppVersion;
import com.cynevan.language.MultiLanguages;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.Database.GroupBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.CustomDialog;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.EventBus.DialogProductEvent;
import com.cynevan.toucan.EventBus.DialogTeachEvent;
import com.cynevan.toucan.EventBus.FwUpdateFinishedEvent;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.EventBus.UserLevelFinishedEvent;
import com.cynevan.toucan.Fragments.DashboardFragment;
import com.cynevan.toucan.Fragments.EventsFragment;
import com.cynevan.toucan.Fragments.GroupFragment;
import com.cynevan.toucan.Fragments.SettingsFragment;
import com.cynevan.toucan.Model.MainSettingsPresenterImpl;
import com.cynevan.toucan.Presenter.MainSettingsPresenter;
import com.cynevan.toucan.Services.OTAService;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidImageInfo;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.ImageInfo;
import com.cynevan.toucan.Util.LanguageUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.NotificationUtil;
import com.cynevan.toucan.Util.StatusBarUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.CustomTabView;
import com.cynevan.toucan.View.HollowOutView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.receiver.BootBroadcastReceiver;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.support.PercentLinearLayout;
import com.cynevan.toucan.videoplayer.SDCardHelper;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends baseActivity implements CustomTabView.OnTabCheckListener, MainSettingsPresenter.View, SettingsFragment.OnChangeListener {

    /**
     * Log prefix of the form "<MainActivity> ", prepended to most log lines here so they can be
     * filtered by class.
     */
    private static final String TAG = "<" + MainActivity.class.getSimpleName() + "> ";
    /**
     * Bottom tab bar. initView fills its tabs, and its check listener leads to onTabItemSelected,
     * which swaps fragments.
     */
    @BindView(R.id.custom_tab_container)
    CustomTabView mCustomTabView;
    /**
     * One of three title bars. The getTitleBar* getters make exactly one of them visible, and
     * switching to the group tab hides the one left from the previous tab.
     */
    @BindView(R.id.title_bar_dashboard)
    TitleView titleBarDashboard;
    @BindView(R.id.title_bar_event)
    TitleView titleBarEvent;
    @BindView(R.id.title_bar_setting)
    TitleView titleBarSetting;

    /**
     * Root layout whose background changes with the tab: the home image on the dashboard and plain
     * white on every other tab.
     */
    @BindView(R.id.ll_main)
    PercentLinearLayout ll_main;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. A second press
     * within 2000 ms of it finishes the activity.
     */
    private long exitTime = 0;
    /**
     * Tab fragments, created once in onCreate and reused on every switch. Each tab keeps the same
     * fragment instance, and only its arguments are replaced when it is selected again.
     */
    private Fragment[] mFragmensts;

    /**
     * Latest firmware list, replaced as a whole by getAllFwDeviceUpdateInfoSuccess and
     * onUpdateFwChange. initView reads it to pick the settings icon, and the settings tab receives
     * it under "fwlist".
     */
    public List<FwUpdateDataModel> fwUpdateDateModelList2 = new ArrayList<>();
    /**
     * Shared devices from the presenter. It is cleared and refilled in place by
     * getAllShareDeviceInfoSuccess rather than replaced, and the events tab receives it under
     * "sharedDeviceList".
     */
    private List<SharedDeviceModel> sharedDeviceList = new ArrayList<>();
    /**
     * True when the activity was started or re-delivered with the "isBindDevice" extra. It is
     * passed to the dashboard and gates the firmware follow-up in getAllFwDeviceUpdateInfoSuccess.
     * It is cleared after an LOB-mode result or a finished firmware update.
     */
    private boolean isBindDevice = false;//是否是绑定设备完成回来的
    /**
     * Index of the tab whose fragment is shown. -1 means no tab has been shown yet, which onResume
     * uses to build the tabs; the guide positions that belong to the dashboard draw only while
     * this is 0.
     */
    private int selectTableIndex = -1;
    /**
     * Container of Rx subscriptions, cleared on every onPause.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private TimeZoneBean currenTimeZone;
    ArrayList<TimeZoneBean> timeZoneBeans = new ArrayList<>();

    /**
     * Presenter created in onCreate with this activity as both context and view. Its results come
     * back through the MainSettingsPresenter.View methods below, such as
     * getAllFwDeviceUpdateInfoSuccess and controlFail.
     */
    public MainSettingsPresenterImpl mainSettingsPresenterImpl;
    /**
     * Request code that onActivityResult matches to recognise the return from the
     * overlay-permission settings screen.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * Id and mode of the device just bound. They are read from the intent only when isBindDevice
     * is set, so an intent without the flag leaves the old values in place;
     * onFwUpdateFinishedEvent resets both to "".
     */
    String qid, mode;

    /**
     * With groups enabled, returns four fragments in the order Dashboard, Group, Events, Settings
     * and records settings index 3 in AppStatusUtils; otherwise returns three, with Events at 1
     * and Settings at 2, and leaves settingPosition as it was. The order must match the tab order
     * in initView and the cases in onTabItemSelected, because all three index the same positions.
     */
    public static Fragment[] getFragments() {
        // Sized for the three-tab case first; the group branch swaps in a four-slot array before
        // filling it.
        Fragment[] mFragments = new Fragment[3];
        if (AppStatusUtils.getInstance().isOpenGroup) {
            mFragments = new Fragment[4];
            mFragments[0] = new DashboardFragment();
            mFragments[1] = new GroupFragment();
            mFragments[2] = new EventsFragment();
            mFragments[3] = new SettingsFragment();
            AppStatusUtils.getInstance().settingPosition = 3;
        } else {
            mFragments[0] = new DashboardFragment();
            mFragments[1] = new EventsFragment();
            mFragments[2] = new SettingsFragment();
        }
        return mFragments;
    }

    /**
     * Supplies the layout resource for this screen to the base class.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.guid_activity_ly_main;
    }

    /**
     * Lets the presenter obtain a Context through the View interface; this activity is returned.
     */
    @Override
    public Context getContext() {
        return MainActivity.this;
    }

    /**
     * The presenter's hide-progress callback does nothing on this screen.
     */
    @Override
    public void hidProgress() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first, so mContext and the bound views exist before anything below
        // uses them.
        super.onCreate(savedInstanceState);
        // Fragments must exist before any tab is selected, because onTabItemSelected indexes this
        // array directly.
        mFragmensts = getFragments();
        mainSettingsPresenterImpl = new MainSettingsPresenterImpl(this, this);
        // Starts both presenter fetches. Their results arrive in getAllFwDeviceUpdateInfoSuccess
        // and getAllShareDeviceInfoSuccess, which fill the lists that the tabs later receive.
        mainSettingsPresenterImpl.getDeviceFwInfomation();
        mainSettingsPresenterImpl.getSharedDeviceInfomation();

        // The bind flag decides whether qid and mode are read. Without it they stay null until
        // onNewIntent or onFwUpdateFinishedEvent sets them.
        isBindDevice = getIntent().getBooleanExtra("isBindDevice", false);
        if (isBindDevice) {
            qid = getIntent().getStringExtra("qid");
            mode = getIntent().getStringExtra("mode");
        }
        LogUtil.e("onCreate" + isBindDevice);
        LogUtil.e(TAG + "isBindDevice: " + isBindDevice);

        // Tints the status bar white with alpha 0.
        StatusBarUtil.setColor(this, getColor(R.color.white), 0);

        // On API 33 (Android 13) and above, the album path, the SD-card save path and the asset
        // paths are set here straight away. This is the same setup that requestPermission repeats.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            StaticFunction.PATH_ALBUM = StaticFunction.PATH_ALBUM_STAR + ServerApi.userId;
            LogUtil.e(TAG + " PATH_ALBUM :" + StaticFunction.PATH_ALBUM);
            SDCardHelper.getInstance().setSavePath(mContext);
            AssetsTools.initFilePath(this);
        }
        // Generated PermissionsDispatcher entry that checks permissions for the requestPermission
        // flow before it runs.
        MainActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
        checkAppVersion();
        // The rating check is posted to the main looper, so it runs after onCreate returns. A
        // DialogProductEvent is posted only when checkOpenRating returns true.
        Handler mainMessage = new Handler();
        mainMessage.post(new Runnable() {
            @Override
            public void run() {
                if (AppStatusUtils.getInstance().checkOpenRating()) {
                    LogUtil.e("接收Rating：=======");
                    DialogInfo dialogInfo = new DialogInfo("Rating", 1, 6);
                    EventBus.getDefault().post(new DialogProductEvent(dialogInfo));
                }

            }
        });
        // Loads notification data before checking whether notifications may be shown.
        NotificationUtil.getInstance().initData(mContext);
        NotificationUtil.getInstance().getNotificationList(mContext);
        checkNotificationPerssion(this);
    }

    /**
     * Passes each touch straight to the base class, unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance receives a new intent, for example from the restart in
        // onLanguageEvent, which uses FLAG_ACTIVITY_CLEAR_TOP.
        super.onNewIntent(intent);
        Log.e("MultiLanguages", "main onNewIntent");
        // Same extra handling as onCreate. A new intent without the flag clears isBindDevice but
        // keeps the previous qid and mode.
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        if (isBindDevice) {
            qid = intent.getStringExtra("qid");
            mode = intent.getStringExtra("mode");
        }
        // Fetches firmware info again, so a bind flow delivered by this intent is checked against
        // fresh data.
        mainSettingsPresenterImpl.getDeviceFwInfomation();
        // A positive mainPosition triggers a reapply of the current language to mContext before
        // the tab is switched.
        if (AppStatusUtils.getInstance().mainPosition > 0) {
            LanguageUtil.attachBaseContext(mContext, AppStatusUtils.getInstance().currectLanguage);
        }
        // Jumps to the tab requested through AppStatusUtils, then resets mainPosition to 0 so that
        // later tab builds default to the dashboard.
        mCustomTabView.setCurrentItem(AppStatusUtils.getInstance().mainPosition);
        AppStatusUtils.getInstance().mainPosition = 0;
    }

    private void checkAppVersion() {
        // Loads the installed app version into AppStatusUtils before asking whether an update is
        // needed.
        AppStatusUtils.getInstance().getAppVersion(mContext);
        AppStatusUtils.getInstance().checkAppVersion(new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                // The callback casts the payload to UserAppVersion. Only state 3 opens a dialog;
                // every other state does nothing.
                int updateState = ((UserAppVersion) mode.mode).getUserAppNeedUpdate();
                if (3 == updateState) {

                    // Pressing confirm opens the app's store page through AppUtils, using the app
                    // package and the store package as arguments.
                    CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Account_updateAppVersion), (dialog1, confirm) -> {
                        if (confirm) {
                            AppUtils.launchAppDetail(mContext, "com.cynevan.toucan", "com.android.vending");
                        }
                    });
                    dialog.setTitle(getString(R.string.Account_tips));
                    // An empty negative label together with the two cancel flags leaves the update
                    // button as the only way to close the dialog.
                    dialog.setNegativeButton("");
                    dialog.setPositiveButton(getString(R.string.fw_update_now));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the overlay request code, the grant is checked again through
        // Settings.canDrawOverlays, because the settings screen returns no grant result. A toast
        // reports success or failure.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtil.show(mContext, "权限授予失败，无法开启悬浮窗");
            } else {
                ToastUtil.show(mContext, "权限授予成功，开启悬浮窗");
            }
        }
    }

    /**
     * Sets up the album and storage paths for the current user id, then offers the location prompt
     * unless the user chose never to be asked.
     */
    public void requestPermission() {
        StaticFunction.PATH_ALBUM = StaticFunction.PATH_ALBUM_STAR + ServerApi.userId;
        LogUtil.e(TAG + " PATH_ALBUM :" + StaticFunction.PATH_ALBUM);
        SDCardHelper.getInstance().setSavePath(mContext);
        AssetsTools.initFilePath(this);
        if (!ServerApi.NEVER_LOCATION_PERMISSION) {
            showLocationDialog();
        }
    }

    /**
     * When the requested permissions are refused, the location prompt is still offered, unless the
     * never-ask flag is set.
     */
    public void requestPermissionDenied() {
        if (!ServerApi.NEVER_LOCATION_PERMISSION) {
            showLocationDialog();
        }
    }

    /**
     * Created on the first call to showLocationDialog and kept for later calls.
     */
    CustomDialog customDialog;

    /**
     * Returns immediately when coarse location is already granted, so the custom prompt appears
     * only while location is missing.
     */
    private void showLocationDialog() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.ly_custom_location_permission, null, false);
        if (customDialog == null) {
            customDialog = new CustomDialog(this, R.style.dialog, view);
        }
        // Guards against showing the same dialog twice when both permission paths reach this
        // method.
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
        // Turning location on dismisses the prompt and then goes through the generated dispatcher.
        // requestLocation runs only after the system grants the location permissions.
        view.findViewById(R.id.tv_turn_on).setOnClickListener(v -> {
            customDialog.dismiss();
            MainActivityPermissionsDispatcher.requestLocationWithPermissionCheck(MainActivity.this);
        });
        // Turning location off only dismisses the prompt. No never-ask flag is stored, so the
        // prompt can appear again on a later call.
        view.findViewById(R.id.tv_turn_off).setOnClickListener(v -> {
            customDialog.dismiss();
        });

    }

    @SuppressLint("MissingPermission")
    @NeedsPermission({android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocation() {

        // The fix is requested only when at least one of fine or coarse location is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Check if enabled and if not send user to the GPS settings
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The method stops after opening settings. A later call has to run it again once the
            // user has turned the provider on.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        // Define a listener that responds to location updates
        LocationListener locationListener = new LocationListener() {
            // Both coordinates are stored as strings in preferences and in ServerApi, so other
            // code can read them without a fix of its own.
            public void onLocationChanged(Location location) {
                CacheDataUtils.saveSharedPreference(MainActivity.this, "KEY_SP_LONGITUDE", String.valueOf(location.getLongitude()));
                ServerApi.longitude = String.valueOf(location.getLongitude());
                CacheDataUtils.saveSharedPreference(MainActivity.this, "KEY_SP_LATITUDE", String.valueOf(location.getLatitude()));
                ServerApi.latitude = String.valueOf(location.getLatitude());

                LogUtil.e(TAG + location.getLongitude() + location.getLatitude() + String.valueOf(location.getLongitude()));
                // Reverse geocoding runs on a plain background thread because
                // Geocoder.getFromLocation can block on network I/O. Its result reaches only
                // preferences and ServerApi, not any view.
                new Thread(() -> {
                    Address addressList = getAddress(location);

                    // No address (no result, or a geocoder error) leaves the earlier country code
                    // in place.
                    if (addressList == null) {
                        return;
                    }
                    // Only the ISO country code is kept, under KEY_SP_LOCATION and
                    // ServerApi.location.
                    String location_ = addressList.getCountryCode();

                    CacheDataUtils.saveSharedPreference(MainActivity.this, "KEY_SP_LOCATION", location_);
                    ServerApi.location = location_;
                }).start();
            }

            // The status and provider callbacks below only write log lines.
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogUtil.e(TAG + "Status Changed" + String.valueOf(status));
            }

            public void onProviderEnabled(String provider) {
                LogUtil.e(TAG + "Provider Enabled" + provider);
            }

            public void onProviderDisabled(String provider) {
                LogUtil.e(TAG + "Provider Disabled" + provider);
            }
        };

        // criteria影响location返回的类型，而选择provider的标准
        Criteria criteria = new Criteria();
        // Coarse accuracy and low power let LocationManager choose a network-based provider for
        // the fix; altitude, bearing and speed are not requested.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 对地标的精度要求
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 功率要求
        criteria.setAltitudeRequired(false);// 是否需要取得坐标的海拔
        criteria.setBearingRequired(false);// 是否需要取得设备的方位
        criteria.setSpeedRequired(false);// 是否需要取得设备的速度
        criteria.setCostAllowed(true);// 是否允许产生费用
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);// 设置方位精度
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);// 设置垂直方向精度

        // A single update with a null looper delivers onLocationChanged on the calling thread's
        // looper, here the main thread. The listener fires at most once.
        locationManager.requestSingleUpdate(criteria, locationListener, null);
        LogUtil.e(TAG + "getAddress new end");
    }

    /**
     * Saves the never-ask choice to preferences and ServerApi.NEVER_LOCATION_PERMISSION; after
     * that, requestPermission and requestPermissionDenied skip the location prompt.
     */
    public void neverAskLocationPermission() {
        CacheDataUtils.saveSharedPreference(this, "KEY_SP_NEVER_LOCATION_PERMISSION", true);
        ServerApi.NEVER_LOCATION_PERMISSION = true;
    }

    /**
     * Returns the first address that the geocoder finds for the fix. It returns null when loc is
     * null, when the geocoder throws, or when the list is empty. Only one result is requested
     * (maxResults 1).
     */
    public Address getAddress(Location loc) {
        Geocoder geocoder;
        Address mAddress = null;
        List<Address> addressList = null;

        // 定义一个接收地址反编码结果的 list 列表
        // 得到系统的地址反编码服务
        if (loc != null) {
            try {
                geocoder = new Geocoder(this, Locale.getDefault());
                // The geocoder runs with the device's default locale, which sets the language of
                // the returned address fields.
                addressList = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG + "getAddress err " + e.getMessage());
            }
        }

        if (addressList != null && addressList.size() > 0) {
            mAddress = addressList.get(0);
            return mAddress;
        } else
            return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The notification request (code 100) from checkNotificationPerssion also comes back
        // through this method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * am and pi stay null until initAlarm runs. cancelAlarm checks am for that reason, and
     * setAlarm needs both to be set.
     */
    private AlarmManager am;
    private PendingIntent pi;
    /**
     * Time at which initAlarm ran, in milliseconds.
     */
    private long time;

    private void initAlarm() {
        // Broadcast PendingIntent with request code 0 and no flags, aimed at BootBroadcastReceiver
        // through getMsgIntent.
        pi = PendingIntent.getBroadcast(this, 0, getMsgIntent(), 0);
        time = System.currentTimeMillis();
        am = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    private Intent getMsgIntent() {
        // Explicit intent to the receiver with a custom action and a "msg" text extra, which the
        // receiver can read when the alarm fires.
        Intent intent = new Intent(this, BootBroadcastReceiver.class);
        intent.setAction("com.cynevan.action.BC_ALARM_ACTION");
        intent.putExtra("msg", "闹钟开启");
        return intent;
    }

    private void setAlarm() {
        // Sets an exact RTC_WAKEUP alarm, which fires even while the device sleeps, at the
        // wall-clock time from getTimeDiff. It requires initAlarm to have set am and pi.
        am.setExact(AlarmManager.RTC_WAKEUP, getTimeDiff(), pi);
    }

    private void cancelAlarm() {
        // Skipped when initAlarm never ran. onDestroy calls this on every teardown.
        if (am != null) {
            am.cancel(pi);
        }
    }

    //获取下一个22点的时间（今天已过则取第二天）
    public long getTimeDiff() {
        // The result is an absolute epoch time in milliseconds, not a difference. Example: at
        // 21:30 it returns today 22:00:00; at 22:15, today's 22:00 has passed, so one day is added
        // and it returns tomorrow 22:00:00. The millisecond field is left from the current time.
        Calendar calender = Calendar.getInstance();
        long time = System.currentTimeMillis();
        calender.setTimeInMillis(System.currentTimeMillis());
        calender.set(Calendar.HOUR_OF_DAY, 22);
        calender.set(Calendar.MINUTE, 0);
        calender.set(Calendar.SECOND, 0);
        if (time > calender.getTimeInMillis()) {
            calender.add(Calendar.DAY_OF_MONTH, 1);
        }

        return calender.getTimeInMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms. Example: exitTime 0, a press at t=10000 gives
        // 10000 > 2000, so a toast is shown, exitTime becomes 10000 and the key is consumed; a
        // press at 11500 gives 1500, so finish runs and the key passes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            long currentTime = System.currentTimeMillis();
            if (currentTime - exitTime > 2000) {
                ToastUtil.toucanToast(getApplicationContext(), getApplicationContext().getString(R.string.exit_confirm));
                exitTime = currentTime;
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {


        // Clears existing tabs first so the bar can be rebuilt without duplicates. The tab order
        // below must match getFragments.
        mCustomTabView.clearTabs();
        final CustomTabView.Tab mine = new CustomTabView.Tab()
                .setText(getString(R.string.Dashboard))
                .setColor(getColor(android.R.color.darker_gray))
                .setCheckedColor(getColor(R.color.main_orange))
                .setNormalIcon(R.drawable.icon_dashboard_gray_selector)
                .setPressedIcon(R.drawable.icon_dashboard_orange_selector);
        mCustomTabView.addTab(mine);
        // The group tab is inserted second only when groups are enabled, which shifts Events and
        // Settings one place to the right.
        if (AppStatusUtils.getInstance().isOpenGroup) {
            final CustomTabView.Tab group = new CustomTabView.Tab()
                    .setText(getString(R.string.Group))
                    .setColor(getResources().getColor(android.R.color.darker_gray))
                    .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                    .setNormalIcon(R.drawable.icon_group_gray_selector)
                    .setPressedIcon(R.drawable.icon_group_orange_selector);
            mCustomTabView.addTab(group);
        }

        final CustomTabView.Tab event = new CustomTabView.Tab()
                .setText(getString(R.string.Event))
                .setColor(getColor(android.R.color.darker_gray))
                .setCheckedColor(getColor(R.color.main_orange))
                .setNormalIcon(R.drawable.icon_event_gray_selector)
                .setPressedIcon(R.drawable.icon_event_orange_selector);
        mCustomTabView.addTab(event);

        // The settings tab gets the plain icon only when isHasUpdate finds no device to update and
        // no shared-device status is set; otherwise it gets the "new" icon pair.
        if (StaticFunction.isHasUpdate(fwUpdateDateModelList2).size() <= 0 && !ServerApi.shareDeviceStatus) {
            final CustomTabView.Tab settings = new CustomTabView.Tab()
                    .setText(getString(R.string.Setting_title))
                    .setColor(getColor(android.R.color.darker_gray))
                    .setCheckedColor(getColor(R.color.main_orange))
                    .setNormalIcon(R.drawable.icon_account_gray_selector)
                    .setPressedIcon(R.drawable.icon_account_orange_selector);
            mCustomTabView.addTab(settings);
        } else {
            final CustomTabView.Tab settings = new CustomTabView.Tab()
                    .setText(getString(R.string.Setting_title))
                    .setColor(getColor(android.R.color.darker_gray))
                    .setCheckedColor(getColor(R.color.main_orange))
                    .setNormalIcon(R.mipmap.account_settings_icon_new_unselected)
                    .setPressedIcon(R.mipmap.account_settings_icon_new);
            mCustomTabView.addTab(settings);
        }


        // The listener is attached before the start tab is selected. mainPosition then picks that
        // tab and is reset to 0 afterwards.
        mCustomTabView.setOnTabCheckListener(this);
        mCustomTabView.setCurrentItem(AppStatusUtils.getInstance().mainPosition);
        AppStatusUtils.getInstance().mainPosition = 0;

    }

    @Override
    public void onTabSelected(View v, int i) {
        // Bridges the tab bar's callback to the index-based switch below.
        onTabItemSelected(i);
    }

    private void onTabItemSelected(int position) {
        // Checking the tab that is already shown does nothing, so its fragment is neither
        // recreated nor given new arguments.
        if (selectTableIndex == position) {
            return;
        }
        Fragment currentFragment = null;
        if (AppStatusUtils.getInstance().isOpenGroup) {
            switch (position) {
                case 0:
                    selectTableIndex = 0;
                    currentFragment = mFragmensts[0];
                    // The dashboard receives the current bind flag each time it is shown.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBindDevice", isBindDevice);
                    currentFragment.setArguments(bundle);

                    ll_main.setBackgroundResource(R.mipmap.bg_home);
                    break;
                case 1:
                    // Only the group case hides the title bar of the tab being left. In this
                    // branch, index 2 is Events and index 3 is Settings.
                    if (selectTableIndex == 0) {
                        titleBarDashboard.setVisibility(View.GONE);
                    } else if (selectTableIndex == 2) {
                        titleBarEvent.setVisibility(View.GONE);
                    } else if (selectTableIndex == 3) {
                        titleBarSetting.setVisibility(View.GONE);
                    }
                    selectTableIndex = 1;
                    // Requests fresh shared-device data. The group fragment gets no bundle from
                    // here.
                    mainSettingsPresenterImpl.getSharedDeviceInfomation();
                    currentFragment = mFragmensts[1];
                    ll_main.setBackgroundColor(getResources().getColor(R.color.white_text));
                    break;
                case 2:
                    selectTableIndex = 2;
                    // Requests a refresh, then passes sharedDeviceList as it stands now. Newer
                    // data reaches that list later through getAllShareDeviceInfoSuccess.
                    mainSettingsPresenterImpl.getSharedDeviceInfomation();
                    currentFragment = mFragmensts[2];
                    bundle = new Bundle();
                    bundle.putSerializable("sharedDeviceList", (Serializable) sharedDeviceList);
                    currentFragment.setArguments(bundle);
                    ll_main.setBackgroundColor(getResources().getColor(R.color.white_text));
                    break;
                case 3:
                    selectTableIndex = 3;
                    currentFragment = mFragmensts[3];
                    bundle = new Bundle();
                    // The settings fragment receives the current firmware list under "fwlist".
                    bundle.putSerializable("fwlist", (Serializable) fwUpdateDateModelList2);
                    currentFragment.setArguments(bundle);
                    ll_main.setBackgroundColor(getResources().getColor(R.color.white_text));
                    break;
                default:
                    break;
            }
        } else {
            // Three-tab layout: the same steps as above, with Events at 1 and Settings at 2.
            switch (position) {
                case 0:
                    selectTableIndex = 0;
                    currentFragment = mFragmensts[0];
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBindDevice", isBindDevice);
                    currentFragment.setArguments(bundle);
                    ll_main.setBackgroundResource(R.mipmap.bg_home);
                    break;
                case 1:
                    selectTableIndex = 1;
                    mainSettingsPresenterImpl.getSharedDeviceInfomation();
                    currentFragment = mFragmensts[1];
                    bundle = new Bundle();
                    bundle.putSerializable("sharedDeviceList", (Serializable) sharedDeviceList);
                    currentFragment.setArguments(bundle);
                    ll_main.setBackgroundColor(getResources().getColor(R.color.white_text));
                    break;
                case 2:
                    selectTableIndex = 2;
                    currentFragment = mFragmensts[2];
                    bundle = new Bundle();
                    bundle.putSerializable("fwlist", (Serializable) fwUpdateDateModelList2);
                    currentFragment.setArguments(bundle);
                    ll_main.setBackgroundColor(getResources().getColor(R.color.white_text));
                    break;
                default:
                    break;
            }
        }

        // A position outside the known cases leaves currentFragment null, and no transaction is
        // made.
        if (currentFragment != null)
            try {
                // commitAllowingStateLoss lets a switch go through even after state has been
                // saved, and any IllegalStateException is logged instead of crashing the screen.
                getSupportFragmentManager().beginTransaction().replace(R.id.home_container, currentFragment).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                LogUtil.e(e.getMessage() + e.toString());
            }
    }

    @Override
    public void getAlbumSizeSucc(int albumSize) {

    }

    @Override
    public void getAlbumSizeFail(String description) {

    }

    @Override
    public void getAllShareDeviceInfoSuccess(List<SharedDeviceModel> shareDeviceModelsList) {
        // Clears and refills the same list object, so any code holding sharedDeviceList sees the
        // new contents.
        LogUtil.e(TAG + "get share device size: " + shareDeviceModelsList.size());
        sharedDeviceList.clear();
        sharedDeviceList.addAll(shareDeviceModelsList);
    }

    @Override
    public void controlFail(int code, String description) {
        LogUtil.e("controlFail====code: " + code + "msg: " + description);
        // Only codes 401 and 404 are passed to LoginUtil. The activity is finished only when
        // LoginUtil returns an intent to start; other codes are only logged.
        if (code == 401 || code == 404) {
            Intent intent = LoginUtil.getInstance().loginFailed(code, description, mContext);
            if (intent != null) {
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the App_Launch_TotalTime analytics event on every resume, not only on the first
        // one.
        ToucanApplication.getAppInstance().getGAInstance().logEvent("App_Launch_TotalTime", null);
        // Tabs are built on a resume that comes before any tab has been shown, which keeps later
        // resumes from rebuilding the bar.
        if (selectTableIndex == -1) {
            initView();
            mCustomTabView.reMeasureWidth();
        }
        // Fetches the user profile on every resume. On code 0 the first and last names go to
        // ServerApi and preferences, and the result is forwarded to onFinished whatever the code.
        XiAnRequestFace xiAnRequestFace = new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter observableEmitter) {
                User user = new User();
                user.setUserId(ServerApi.userId);
                SkyQCloudSdk.Instance().userGetUserInfo(user, new ResponseCallback<User>() {
                    @Override
                    public void responseStatus(int code, String description, User mode) {
                        if (code == 0) {
                            ServerApi.last_name = mode.getLastName();
                            ServerApi.first_name = mode.getFirstName();
                            CacheDataUtils.saveSharedPreference(mContext, "last_name", mode.getLastName());
                            CacheDataUtils.saveSharedPreference(mContext, "first_name", mode.getFirstName());
                        }
                        observableEmitter.onNext(new ResponseMode<User>(code, description, mode));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                super.onFinished(mode);
            }


        };
        // Starts the request.
        xiAnRequestFace.onAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear disposes the current subscriptions but keeps the container usable for later ones.
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the wake-up alarm if initAlarm set it up.
        cancelAlarm();

    }

    @Override
    public void onUpdateFwChange(Context context, List<FwUpdateDataModel> fwlist) {
        fwUpdateDateModelList2 = fwlist;
        LogUtil.e(TAG + "onUpdateFwChange isHasUpdate size:  " + StaticFunction.isHasUpdate(fwUpdateDateModelList2).size());

    }

    @Override
    public void getAllFwDeviceUpdateInfoSuccess(final List<FwUpdateDataModel> fwUpdateDateModelList) {
        LogUtil.e(TAG + "======================>>get fw info success!!!" + isBindDevice);
        // Resets the previously picked device before a new flow may set it.
        updateFwUpdateDataModel = null;
        fwUpdateDateModelList2 = fwUpdateDateModelList;
        boolean isHasUpdate = false;
        // The tab icon is chosen with isSettingHasUpdate, a different helper from the isHasUpdate
        // check that initView uses for the first build.
        if (StaticFunction.isSettingHasUpdate(fwUpdateDateModelList).size() > 0) {
            isHasUpdate = true;
        }
        if (isHasUpdate && mCustomTabView != null) {
            // Swaps the icons of the tab at settingPosition, so that index must match where
            // Settings sits in the bar.
            mCustomTabView.updateTitleState(AppStatusUtils.getInstance().settingPosition, R.mipmap.account_settings_icon_new_unselected, R.mipmap.account_settings_icon_new);

        } else {
            mCustomTabView.updateTitleState(AppStatusUtils.getInstance().settingPosition, R.drawable.icon_account_gray_selector, R.drawable.icon_account_orange_selector);
        }
        // Without a pending bind, only the icon is updated.
        if (!isBindDevice) return;
        // For LOB modes the bind flag is cleared and pushed into the dashboard if it is showing;
        // no firmware prompt follows.
        if (isBindDevice && DeviceHelpUtil.isLOB(mode)) {
            isBindDevice = false;
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
            if (currentFragment != null && currentFragment instanceof DashboardFragment) {
                DashboardFragment dashboardFragment = (DashboardFragment) currentFragment;
                dashboardFragment.isBindDevice = isBindDevice;
            }
        } else {
            // For other modes the result is worked out in request() and acted on in onFinished().
            new XiAnRequestFace() {
                // The device picked by this flow; the SDK callback and onFinished read this copy.
                private FwUpdateDataModel flowFwUpdateDataModel = null;

                @Override
                protected void request(ObservableEmitter observableEmitter) {
                    boolean isUpdate = false;
                    boolean
                            isUpdateGoing = false;

                    // 只看第一个匹配 qid 的设备
                    for (FwUpdateDataModel fwUpdateDataModel : fwUpdateDateModelList) {
                        if (fwUpdateDataModel.getqId() != null && fwUpdateDataModel.getqId().equals(qid)) {
                            // getLastVersion false means the device is not on the newest firmware.
                            // A matching device that is already up to date still ends the loop,
                            // and no update is flagged.
                            if (!fwUpdateDataModel.getLastVersion()) {
                                isUpdate = true;
                                updateFwUpdateDataModel = flowFwUpdateDataModel = fwUpdateDataModel;
                            }
                            break;
                        }
                    }
                    if (isUpdate) {// 有更新
                        // Light devices start the update request at once. After a code-0 reply, a
                        // GroupBean holding the device's qid, model, group id and current time is
                        // saved.
                        if (DeviceHelpUtil.isLight(mode)) {
                            VWPModifyFwInfoModel modeContrl = new VWPModifyFwInfoModel();
                            modeContrl.setQid(qid);
                            modeContrl.setFwLatestVersion(flowFwUpdateDataModel.getFwLatestVersion());
                            SkyQCloudSdk.Instance().requestCameraIsFwUpdateInfoEx(modeContrl, null, (code, description, mode) -> {
                                LogUtil.e(TAG + "SKY_SDK.requestCameraIsFwUpdateInfoEx recv msg code: " + code + ",msg: " + description);
                                if (code == 0) {
                                    final long time = System.currentTimeMillis();
                                    GroupBean groupBean = new GroupBean();
                                    groupBean.setQid(flowFwUpdateDataModel.getqId());
                                    groupBean.setModel(flowFwUpdateDataModel.getDeviceModel());
                                    groupBean.setGroupId(flowFwUpdateDataModel.getGroupId());
                                    groupBean.setTime(time);
                                    groupBean.save();
                                }
                            });
                            // Set as soon as the request is sent, without waiting for the SDK
                            // reply.
                            isUpdateGoing = true;
                        } else if (flowFwUpdateDataModel.getBattery() < StaticFunction.CAMERA_OTA_BATTERY) {
                            // 电量不足，不提示更新
                            isUpdate = false;
                        }
                    }

                    // Outcome codes: 1 = an update was started, 0 = an update exists but was not
                    // started, -1 = nothing to do. Example: a light needing an update gives 1; a
                    // camera needing an update with enough battery gives 0; no qid match or an
                    // up-to-date device gives -1.
                    int code = 0;
                    if (isUpdateGoing) { //有升级直接请求
                        code = 1;
                    } else if (isUpdate) {// 有更新但是不能升级弹框
                        code = 0;
                    } else {
                        code = -1;
                    }
                    ResponseMode<Integer> mMode = new ResponseMode(code, "");
                    observableEmitter.onNext(mMode);
                }

                @Override
                protected void onFinished(ResponseMode mode) {

                    // Code 1 starts OTAService, code -1 does nothing, and code 0 posts an FWupdate
                    // dialog event carrying qid and the flow's own device copy.
                    if (mode.code == 1) {
                        Intent intent = new Intent(mContext, OTAService.class);
                        mContext.startService(intent);
                    } else if (mode.code == -1) {
                    } else {
                        DialogInfo dialogInfo = new DialogInfo("FWupdate", 1, 1, qid, flowFwUpdateDataModel);
                        EventBus.getDefault().post(new DialogProductEvent(dialogInfo));
                    }
                }
            }.onAction();
        }
    }

    /**
     * Holds the device picked in getAllFwDeviceUpdateInfoSuccess. The SDK callback and onFinished
     * read the flow's own copy, so a reset here does not affect them.
     */
    FwUpdateDataModel updateFwUpdateDataModel = null;

    @Subscribe(threadMode = ThreadMode.MAIN)//事件处理方法,运行在主线程
    public void onFwUpdateFinishedEvent(FwUpdateFinishedEvent event) {
        LogUtil.e("测试 onFwUpdateFinishedEvent ===============MainActivity:" + event.getQid() + " " + event.getMode());
        isBindDevice = false;
        qid = "";
        mode = "";
        mainSettingsPresenterImpl.getDeviceFwInfomation();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//事件处理方法,运行在主线程
    public void onDialogTeachEvent(DialogTeachEvent event) {
        // The guide is drawn only while the dashboard fragment is in home_container, using
        // whatever dashboardInfoFirstItem holds at that time.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_container);

        if (currentFragment != null && currentFragment instanceof DashboardFragment) {
            guidLayout(dashboardInfoFirstItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//事件处理方法,运行在主线程
    public void onUserLevelFinishedEvent(UserLevelFinishedEvent event) {
        LogUtil.e("00收到套餐信息========");
        // Free-plan users get a "Free" dialog event, posted on the next main-loop turn, unless
        // firstIntallDevice is "1".
        if (ServerApi.userLevel.equals(BuyProInfoUtils.FREE)) {
            if (!StaticFunction.firstIntallDevice.equals("1")) {
                Handler appLaunchHandler = new Handler();
                appLaunchHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        LogUtil.e("接收free：=======");
                        DialogInfo dialogInfo = new DialogInfo("Free", 1, 4);
                        EventBus.getDefault().post(new DialogProductEvent(dialogInfo));
                    }
                });
            }
        }
        // Afterwards, the fragment that is showing refreshes its plan-dependent UI. Only the
        // dashboard and events fragments handle this; other tabs are left alone.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_container);

        if (currentFragment != null) {
            if (currentFragment instanceof DashboardFragment) {
                DashboardFragment dashboardFragment = (DashboardFragment) currentFragment;
                dashboardFragment.updateUserLevelUI();
            } else if (currentFragment instanceof EventsFragment) {
                EventsFragment eventsFragment = (EventsFragment) currentFragment;
                eventsFragment.updateUserLevelUI();
            }
        }
    }


    /**
     * Each getter makes its bar the only visible title bar and returns it for the caller to
     * configure.
     */
    public TitleView getTitleBarDashboard() {
        titleBarDashboard.setVisibility(View.VISIBLE);
        titleBarEvent.setVisibility(View.GONE);
        titleBarSetting.setVisibility(View.GONE);
        return titleBarDashboard;
    }


    public TitleView getTitleBarEvent() {
        titleBarEvent.setVisibility(View.VISIBLE);
        titleBarSetting.setVisibility(View.GONE);
        titleBarDashboard.setVisibility(View.GONE);
        return titleBarEvent;
    }

    public TitleView getTitleBarSetting() {
        titleBarEvent.setVisibility(View.GONE);
        titleBarSetting.setVisibility(View.VISIBLE);
        titleBarDashboard.setVisibility(View.GONE);
        return titleBarSetting;
    }

    /**
     * Guide overlay container and its cut-out view. initGuid creates them, and each guide step
     * replaces the cut-out view with a new one.
     */
    public RelativeLayout guid_layout = null;
    HollowOutView guid_hollowOut = null;

    /**
     * Shows guid_layout with a full-size HollowOutView and sets the tap handler that steps through
     * the pending guide items. guidLayout calls this whenever the layout is missing or hidden.
     */
    public void initGuid() {
        guid_layout = (RelativeLayout) findViewById(R.id.guid_layout);
        guid_hollowOut = new HollowOutView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        guid_hollowOut.setLayoutParams(params);
        guid_layout.addView(guid_hollowOut);
        guid_layout.setVisibility(View.VISIBLE);
        guid_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap order: a pending event item is drawn once, then cleared; otherwise every
                // pending dashboard device item is drawn together and the list is emptied;
                // otherwise the overlay is closed.
                if (eventFirstItem != null) {
                    // Each step wipes the old cut-outs and child views and adds a new
                    // HollowOutView before drawing, so earlier steps do not stay on screen.
                    guid_hollowOut.clearGuideDrawInfo();
                    guid_layout.removeAllViews();
                    guid_hollowOut = new HollowOutView(mContext);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    guid_hollowOut.setLayoutParams(params);
                    guid_layout.addView(guid_hollowOut);
                    guidLayout(eventFirstItem);
                    eventFirstItem = null;
                } else if (dashboardDeviceFirstItems != null && dashboardDeviceFirstItems.size() > 0) {
                    guid_hollowOut.clearGuideDrawInfo();
                    guid_layout.removeAllViews();
                    guid_hollowOut = new HollowOutView(mContext);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    guid_hollowOut.setLayoutParams(params);
                    guid_layout.addView(guid_hollowOut);
                    for (GuidPositionEvent event : dashboardDeviceFirstItems) {
                        guidLayout(event);
                    }
                    dashboardDeviceFirstItems.clear();
                } else {
                    // Closing the overlay after the dashboard info step posts DialogFinishedEvent
                    // and stores firstOpenDashboard "2" in both GuidUtils and preferences.
                    guid_layout.setVisibility(View.GONE);
                    guid_hollowOut.clearGuideDrawInfo();
                    guid_layout.removeAllViews();
                    if (dashboardInfoFirstItem != null) {
                        dashboardInfoFirstItem = null;
                        EventBus.getDefault().post(new DialogFinishedEvent());
                        GuidUtils.firstOpenDashboard = "2";
                        CacheDataUtils.saveSharedPreference(mContext, "firstOpenDashboard", "2");
                    }
                }
            }
        });
    }

    /**
     * Pending guide steps that the tap handler in initGuid consumes and clears as the user taps
     * through.
     */
    public GuidPositionEvent eventFirstItem = null;
    public GuidPositionEvent dashboardInfoFirstItem = null;
    public ArrayList<GuidPositionEvent> dashboardDeviceFirstItems = new ArrayList<>();

    /**
     * Draws one guide step for the target rectangle in the event: a cut-out, an arrow image and a
     * label, placed by position. Positions that belong to the dashboard stop early unless the
     * dashboard tab (index 0) is selected.
     */
    public void guidLayout(GuidPositionEvent event) {

        GuidPosition position = event.getGuidPosition();

        // Creates the overlay if it does not exist or was hidden by the last tap, so the first
        // step of a new run starts on a fresh layer.
        if (guid_layout == null || guid_layout.getVisibility() == View.GONE)
            initGuid();

        int left = event.getLeft();
        int top = event.getTop();
        int width = event.getWidth();
        int height = event.getHeight();

        ImageInfo imageInfo = GuidUtils.getImageInfo(position);
        // A missing image description stops the step, but the overlay has already been shown by
        // then.
        if (imageInfo == null) {
            LogUtil.e(TAG + "奇怪imageInfo====================");
            return;
        }

        GuidImageInfo guidImageInfo = imageInfo.getImageInfo();
        if (guidImageInfo == null) {
            LogUtil.e(TAG + "奇怪guidImageInfo====================");
            return;
        }
        int drawableId = imageInfo.getImageResId();
        int textId = imageInfo.getTextResId();


        // right and bottom are edge coordinates. Example: left 100 and width 40 give right 140.
        int right = left + width;
        int bottom = top + height;

        int dw = getResources().getDisplayMetrics().widthPixels;
        // Info 位置的镂空区域从目标中心开始
        int shapeLeft = left;
        int shapeTop = top;
        if (position == GuidPosition.InfoPosition) {
            // Example: left 100 and width 40 give shapeLeft 120.
            shapeLeft = width / 2 + left;
            shapeTop = height / 2 + top;
        }

        LogUtil.e(TAG + "奇怪guidPosition====================" + position);
        LogUtil.e(TAG + "奇怪guidPosition dw====================" + dw);
        // setWidth and setHeight receive the right and bottom edge coordinates rather than sizes,
        // so with the example above the width value passed is 140.
        HollowOutView.RectHollowedShapeInfo targetShapInfo = new HollowOutView.RectHollowedShapeInfo()
                .setHeight(bottom)
                .setWidth(right)
                .setLeft(shapeLeft)
                .setTop(shapeTop);


        // Battery, online, wifi, settings and snooze targets get no cut-out; every other position
        // does.
        if (position != GuidPosition.BatteryPosition &&
                position != GuidPosition.OnLinePosition &&
                position != GuidPosition.WifiPosition &&
                position != GuidPosition.SettingPosition &&
                position != GuidPosition.SnoozePosition) {
            guid_hollowOut.addGuideDrawInfo(targetShapInfo);
            guid_hollowOut.applyChanage();
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(drawableId);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (position) {

            case LightPosition:
                // The dashboard-only checks return after any cut-out above has already been added,
                // so a step on another tab can leave a cut-out without an image.
                if (selectTableIndex != 0) return;
                imageViewLayoutParams.topMargin = top;
                if (GuidUtils.guidPicSize.equals("xxxhdpi")) {
                    imageViewLayoutParams.leftMargin = left - guidImageInfo.getWidth() + guidImageInfo.getWidth() / 10;
                } else {
                    imageViewLayoutParams.leftMargin = left - guidImageInfo.getWidth();
                }
                break;
            case OnLinePosition:
                if (selectTableIndex != 0) return;
                if (dw <= 0)
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                else {
                    // The image spans the screen width less 4 dp on each side and keeps a 310:367
                    // ratio. Example: dw 1080 and 4 dp = 12 px give w 1056 and h 1056 * 310 / 367
                    // = 891 (integer division).
                    int w = dw - DensityUtils.dip2px(mContext, 4) * 2;
                    int h = w * 310 / 367;
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(w, h);
                }
                // Placed 48 dp above the target, with 4 dp side margins.
                imageViewLayoutParams.topMargin = top - DensityUtils.dip2px(mContext, 48);
                imageViewLayoutParams.leftMargin = DensityUtils.dip2px(mContext, 4);
                imageViewLayoutParams.rightMargin = DensityUtils.dip2px(mContext, 4);
                break;
            case WifiPosition:
                if (selectTableIndex != 0) return;
                imageViewLayoutParams.topMargin = bottom;
                imageViewLayoutParams.leftMargin = left - (guidImageInfo.getWidth() - width);
                break;
            case BatteryPosition:
            case SnoozePosition:
                if (selectTableIndex != 0) return;
                imageViewLayoutParams.topMargin = bottom;
                imageViewLayoutParams.leftMargin = right - guidImageInfo.getWidth();
                break;
            case SettingPosition:
                if (selectTableIndex != 0) return;
                imageViewLayoutParams.topMargin = bottom;
                imageViewLayoutParams.leftMargin = left;
                break;
            case InfoPosition:
                if (dw <= 0)
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                else {
                    // The width leaves a margin equal to left on each side, and the ratio is
                    // 228:355. Example: dw 1080 and left 60 give w 960 and h 960 * 228 / 355 =
                    // 616.
                    int w = dw - left * 2;
                    int h = w * 228 / 355;
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(w, h);
                }
                imageViewLayoutParams.topMargin = top;
                imageViewLayoutParams.leftMargin = left;
                imageViewLayoutParams.rightMargin = left;
                break;
            case EventFilter:
                imageViewLayoutParams.topMargin = top;
                imageViewLayoutParams.leftMargin = left - guidImageInfo.getWidth();
                break;
            case EventCalendar:
                imageViewLayoutParams.topMargin = bottom;
                imageViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 10);
                break;
            case EventFirstItem:
                if (GuidUtils.guidPicSize.equals("xxxhdpi")) {
                    imageViewLayoutParams.topMargin = top - guidImageInfo.getHeight() + DensityUtils.dip2px(mContext, 10);
                } else {
                    imageViewLayoutParams.topMargin = top - guidImageInfo.getHeight();
                }
                imageViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 10);
                break;
            case SettingShare:
                imageViewLayoutParams.topMargin = bottom - DensityUtils.dip2px(mContext, 7);
                imageViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 10);
                break;
            default:
                break;
        }
        // Battery, settings, wifi and snooze targets add no views past this point, so for them the
        // step ends here.
        if (position != GuidPosition.BatteryPosition &&
                position != GuidPosition.SettingPosition &&
                position != GuidPosition.WifiPosition &&
                position != GuidPosition.SnoozePosition) {
            imageView.setLayoutParams(imageViewLayoutParams);
            guid_layout.addView(imageView);
            if (position == GuidPosition.InfoPosition) {
                final ImageView anotherImageView = new ImageView(mContext);
                // Info gets a second image, picked through getImageIdForLocal with index 1 and
                // sized like the first. It is placed 180 dp above the top of the tab bar.
                int textId2 = GuidUtils.getImageIdForLocal(position, 1);
                anotherImageView.setImageResource(textId2);
                RelativeLayout.LayoutParams imageViewLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (dw > 0) {
                    int w = dw - left * 2;
                    int h = w * 228 / 355;
                    imageViewLayoutParams2 = new RelativeLayout.LayoutParams(w, h);
                }
                imageViewLayoutParams2.topMargin = mCustomTabView.getTop() - DensityUtils.dip2px(mContext, 180);
                imageViewLayoutParams2.leftMargin = left;
                imageViewLayoutParams2.rightMargin = left;
                anotherImageView.setLayoutParams(imageViewLayoutParams2);
                guid_layout.addView(anotherImageView);
            }
            TextView textView = new TextView(mContext);
            final String text = getString(textId);
            // Info and online show an empty label, but the text below is still measured from the
            // resource string.
            if (position == GuidPosition.InfoPosition || position == GuidPosition.OnLinePosition) {
                textView.setText("");
            } else {
                textView.setText(text);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(getColor(R.color.white));
            FontsUtil.setStringStyleNormal(textView, mContext);
            Rect targetRect = new Rect();
            // The measured text bounds let the label be placed relative to its own size. Example
            // for EventFilter: the label sits textHeight above the target and imageWidth +
            // textWidth to its left.
            textView.getPaint().getTextBounds(text, 0, text.length(), targetRect);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            switch (position) {
                case InfoPosition:
                    textViewLayoutParams.topMargin = top + guidImageInfo.getHeight() - guidImageInfo.getHeight() / 10;
                    // width / 3 * 2 uses integer division before multiplying. Example: width 40
                    // gives 13 * 2 = 26.
                    textViewLayoutParams.leftMargin = left + width / 3 * 2;
                    break;
                case LightPosition:
                    if (selectTableIndex != 0) return;
                    textViewLayoutParams.topMargin = top + guidImageInfo.getHeight();
                    textViewLayoutParams.leftMargin = left - guidImageInfo.getWidth() - targetRect.width() / 2;
                    break;
                case OnLinePosition:
                    if (selectTableIndex != 0) return;
                    textViewLayoutParams.topMargin = top - guidImageInfo.getHeight() - targetRect.height() - DensityUtils.dip2px(mContext, 5);
                    textViewLayoutParams.leftMargin = left + width / 2 - guidImageInfo.getWidth() / 2 - DensityUtils.dip2px(mContext, 10);
                    break;
                case WifiPosition:
                    if (selectTableIndex != 0) return;
                    textViewLayoutParams.topMargin = bottom + guidImageInfo.getHeight() - guidImageInfo.getHeight() / 5 * 2;
                    textViewLayoutParams.leftMargin = left - (guidImageInfo.getWidth() - width) - targetRect.width() - DensityUtils.dip2px(mContext, 10);
                    break;
                case BatteryPosition:
                case SnoozePosition:
                    if (selectTableIndex != 0) return;
                    textViewLayoutParams.topMargin = bottom + guidImageInfo.getHeight() - DensityUtils.dip2px(mContext, 2);
                    textViewLayoutParams.leftMargin = right - targetRect.width();
                    break;
                case SettingPosition:
                    if (selectTableIndex != 0) return;
                    textViewLayoutParams.topMargin = bottom + guidImageInfo.getHeight() - guidImageInfo.getHeight() / 5 * 2;
                    textViewLayoutParams.leftMargin = left - targetRect.width() - DensityUtils.dip2px(mContext, 10);
                    break;
                case EventFilter:
                    textViewLayoutParams.topMargin = top - targetRect.height();
                    textViewLayoutParams.leftMargin = left - guidImageInfo.getWidth() - targetRect.width();
                    break;
                case EventCalendar:
                    if (GuidUtils.guidPicSize.equals("xxxhdpi")) {
                        textViewLayoutParams.topMargin = bottom + guidImageInfo.getHeight() - targetRect.height() - DensityUtils.dip2px(mContext, 10);
                        textViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 10) + guidImageInfo.getWidth();
                    } else {
                        textViewLayoutParams.topMargin = bottom + guidImageInfo.getHeight() - targetRect.height() - DensityUtils.dip2px(mContext, 5);
                        textViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 15) + guidImageInfo.getWidth();
                    }

                    break;
                case EventFirstItem:
                    textViewLayoutParams.topMargin = top - guidImageInfo.getHeight() / 2 - targetRect.height();
                    if (GuidUtils.guidPicSize.equals("xxxhdpi")) {
                        textViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 10) + guidImageInfo.getWidth();
                    } else {
                        textViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 15) + guidImageInfo.getWidth();
                    }
                    break;
                case SettingShare:
                    textViewLayoutParams.topMargin = bottom + guidImageInfo.getHeight() - targetRect.height() - DensityUtils.dip2px(mContext, 15);
                    if (GuidUtils.guidPicSize.equals("xxxhdpi")) {
                        textViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 10) + guidImageInfo.getWidth();
                    } else {
                        textViewLayoutParams.leftMargin = left + DensityUtils.dip2px(mContext, 15) + guidImageInfo.getWidth();
                    }

                    break;
                default:
                    break;
            }
            textView.setLayoutParams(textViewLayoutParams);
            guid_layout.addView(textView);

            // The first event item gets an extra label 30 px below the target with 40 px side
            // margins. These are raw pixels, not dp.
            if (position == GuidPosition.EventFirstItem) {
                final TextView anotherTextView = new TextView(mContext);
                final String anotherText = getString(R.string.EventListView_tutorial_label2);
                anotherTextView.setText(anotherText);
                anotherTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                anotherTextView.setTextColor(getColor(R.color.white));
                FontsUtil.setStringStyleMedium(anotherTextView, mContext);
                Rect targetRect2 = new Rect();
                anotherTextView.getPaint().getTextBounds(anotherText, 0, anotherText.length(), targetRect2);
                anotherTextView.setGravity(Gravity.CENTER_VERTICAL);
                RelativeLayout.LayoutParams textViewLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textViewLayoutParams2.topMargin = bottom + 30;
                textViewLayoutParams2.leftMargin = 40;
                textViewLayoutParams2.rightMargin = 40;
                anotherTextView.setLayoutParams(textViewLayoutParams2);
                guid_layout.addView(anotherTextView);
            }
        }
    }

    public void onLanguageEvent() {
        // Applies the stored language through MultiLanguages. On success the activity finishes and
        // starts again with NEW_TASK | CLEAR_TOP so the screens are rebuilt in the new locale; on
        // failure nothing changes.
        String languageCode = AppStatusUtils.getInstance().currectLanguage;
        MultiLanguages.setAppLanguage(mContext, LanguageUtil.getLocale(languageCode), new MultiLanguages.ResultCallback() {
            @Override
            public void callback(boolean isSuccess) {
                if (isSuccess) {
                    finish();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    public void checkNotificationPerssion(Activity activity) {
        // On API 33 and above, the runtime POST_NOTIFICATIONS permission decides.
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial, so in both of those cases the settings screen opens instead of the
        // system dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    enableNotification(activity);
                } else {
                    // Request code 100 comes back through onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
        } else {
            // Below API 33 there is no runtime permission, so the app-level notification switch is
            // checked instead.
            boolean isEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            if (!isEnabled) {
                enableNotification(activity);
            }
        }

    }

    /**
     * 跳转到通知管理设置界面
     */
    public static void enableNotification(Context context) {
        try {
            // Opens the app's notification settings, setting both the standard extras and the
            // older app_package and app_uid extras.
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // If starting that screen throws, the fallback opens the app details screen for the
            // same package.
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }
}
