/*
 * Drives the settings screen: it binds its rows, styles their text, and opens the account,
 * sharing, firmware, shop, album, support, legal-page and language screens on tap. Setup reads a
 * firmware list passed in through the arguments and shows an update badge when that list holds
 * pending updates. On the first visit it asks the host activity to draw a guide over the share
 * row. Results from the launched screens come back through onActivityResult, which may log the
 * user out, refetch firmware data or reapply the language. Presenter callbacks then update the
 * badge, the album count and the host activity, which must implement OnChangeListener.
 */
package com.cynevan.toucan.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceListModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.AccoutProfile.MyAccount;
import com.cynevan.toucan.AccoutProfile.SharedDevices;
import com.cynevan.toucan.AccoutProfile.Support;
import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.AccoutProfile.WebShop;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Model.EventFilterPresenterImpl;
import com.cynevan.toucan.Model.MainSettingsPresenterImpl;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.Presenter.EventFilterPresenter;
import com.cynevan.toucan.Presenter.MainSettingsPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TiWifiConfig.NetworkUtil;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LanguageUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.activity.ChangeLanguageActivity;
import com.cynevan.toucan.activity.HowToActivity;
import com.cynevan.toucan.album.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends baseFragment implements View.OnClickListener, MainSettingsPresenter.View, EventFilterPresenter.View, ActionBarClickListener {
    private static final String TAG = "<SettingsFragment> ";
    /**
     * Update badge for the device row. It is shown when the firmware list contains pending updates
     * and hidden again when a refetch finds none.
     */
    @BindView(R.id.iv_update_tip)
    ImageView iv_update_tip;

    @BindView(R.id.tv_profile)
    TextView tv_profile;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_what_new)
    TextView tv_what_new;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_album)
    TextView tv_album;
    @BindView(R.id.tv_support)
    TextView tv_support;
    @BindView(R.id.tv_terms_conditions)
    TextView tv_terms_conditions;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_versionno)
    TextView tv_versionno;
    @BindView(R.id.tv_currect_language)
    TextView tv_currect_language;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_album_size)
    TextView tv_album_size;
    @BindView(R.id.rl_accountpage)
    RelativeLayout rl_accountpage;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    /**
     * Badge on the share row, set on each resume from ServerApi.shareDeviceStatus.
     */
    @BindView(R.id.iv_share_tip)
    ImageView iv_share_tip;
    /**
     * Title bar owned by the host activity. It is fetched in initData rather than bound from this
     * layout.
     */
    TitleView title_bar;
    private MainSettingsPresenterImpl mainSettingsPresenterImpl;
    private EventFilterPresenterImpl eventFilterPresenterImpl;
    /**
     * Latest firmware entries. It first holds the list passed in under "fwlist" and is then
     * replaced by each presenter callback.
     */
    private List<FwUpdateDataModel> fwUpdateDateModelList2 = new ArrayList<>();
    /**
     * Counts firmware callbacks since the last refetch. onActivityResult resets it to 0, and
     * getAllFwDeviceUpdateInfoSuccess compares it with the list size.
     */
    private int i;
    /**
     * The host activity, cast in onAttach. It is given the firmware list once a refetch completes.
     */
    private OnChangeListener listener;
    MainActivity activity;
    private int count = 5;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Keeps a reference to the host only when the host is a baseActivity, casting it to
     * MainActivity. initData and the first-visit guide rely on this field.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof baseActivity) {
            activity = (MainActivity) getActivity();
        }
    }

    /**
     * Styles the title bar and rows, then loads state. The "fwlist" argument must be present
     * because its size is read at once. A non-empty result from isHasUpdate turns the update badge
     * on; nothing here turns it off. The device list request and the network check run next, and
     * the first-visit guide is scheduled last.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        title_bar = activity.getTitleBarSetting();
        title_bar.setData(getString(R.string.Setting_title), R.mipmap.icon_dashboard_info, "", 0, "", this);
        title_bar.setNeedTranslucent(true);
        setStringStyle();
        fwUpdateDateModelList2 = (List<FwUpdateDataModel>) getArguments().getSerializable("fwlist");
        LogUtil.e(TAG + "get fw list: " + fwUpdateDateModelList2.size());
        mainSettingsPresenterImpl = new MainSettingsPresenterImpl(this, mContext);
        eventFilterPresenterImpl = new EventFilterPresenterImpl(this, mContext);
        // The device list result arrives through getDeviceListSuccess, which ignores it, or
        // through getDeviceListFail.
        eventFilterPresenterImpl.getDevicesList();
        if (StaticFunction.isHasUpdate(fwUpdateDateModelList2).size() > 0) {
            iv_update_tip.setVisibility(View.VISIBLE);
        }
        String currentVersion = AppUtils.getVersionName(mContext);
        if (!StringUtil.isEmpty(currentVersion)) {
            tv_versionno.setText(currentVersion);
        }

        // A connection status of 0 only shows the check-network toast; setup still continues.
        if (NetworkUtil.getConnectionStatus(mContext)==0){
            ToastUtil.toucanToast(mContext, getContext().getString(R.string.check_network));
        }
        firstLoadPage();
    }

    /**
     * 第一次进入
     */
    private void firstLoadPage() {
        // An empty firstOpenShare means the share guide has not been shown yet. The flag is set to
        // "1" in both preferences and the static field before drawing, so later visits skip the
        // guide.
        if (TextUtils.isEmpty(GuidUtils.firstOpenShare)) {
            CacheDataUtils.saveSharedPreference(mContext, "firstOpenShare", "1");
            GuidUtils.firstOpenShare = "1";
            // The row has no size or screen position until it is laid out, so the measurement
            // waits for the first global layout pass.
            ViewTreeObserver vto = ll_share.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the guide fire only once, even though
                    // layout passes repeat.
                    ll_share.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = ll_share.getMeasuredHeight();
                    int width = ll_share.getMeasuredWidth();
                    Log.e("位置0","height=="+height);
                    int locationOfViewInWindow[] = new int[2];
                    // Screen coordinates are sent, not parent-relative ones, together with the
                    // measured width and height. For example, a row at screen (0, 820) sized
                    // 1080x150 yields GuidPositionEvent(SettingShare, 0, 820, 1080, 150).
                    ll_share.getLocationOnScreen(locationOfViewInWindow);
                    int locationOfViewX = locationOfViewInWindow[0];
                    int locationOfViewY = locationOfViewInWindow[1];
                    Log.e("位置0","X轴坐标："+locationOfViewX +" Y轴坐标:"+ locationOfViewY+"  dip2px:"+DensityUtils.dip2px(mContext, 50.0F)+" statusHeight:"+GuidUtils.statusHeight);
                    activity.guidLayout(new GuidPositionEvent(GuidPosition.SettingShare, locationOfViewX, locationOfViewY, width, height));
                }
            });
        }
    }

    /**
     * Fetches every share record and only logs it. First it logs each entry of the own-device list
     * with its nested shared list, then each entry of the sharer list with its binder fields.
     * Nothing on screen changes.
     */
    private void getAllShareInfo(){
        SkyCloudShareDeviceListModel deviceListModel = new SkyCloudShareDeviceListModel();
        SkyQCloudSdk.Instance().queryAllShareInfo(deviceListModel, null, ((code, msg, response) -> {
            LogUtil.e(TAG + "SKY_SDK.queryAllShareInfo recv msg code: " + code + ",msg: " + msg);

            // Null or empty lists are skipped, so a response with neither list logs only the code
            // and message.
            if (response.getOwnDeviceList() != null && response.getOwnDeviceList().size() > 0) {
                for (int i = 0; i < response.getOwnDeviceList().size(); i++) {
                    SkyCloudShareDeviceModel model = response.getOwnDeviceList().get(i);
                    Log.d(TAG, "queryAllShareInfoTest getOwnDeviceList----" + model.getModelType() + " " + model.getDeviceName() + " " + model.getShareType());
                    if (model.getSharedList() != null && model.getSharedList().size() > 0) {
                        for (int j = 0; j < model.getSharedList().size(); j++) {
                            SkyCloudShareDeviceModel model2 = model.getSharedList().get(j);
                            Log.d(TAG, "queryAllShareInfoTest getOwnDeviceList getSharedList---- sid" + model2.getShareId() + " sM:" + model2.getShareMobile() + " sE:" + model2.getShareEmail() + " sA" + model2.getAreaCode() + " sSt:" + model2.getShareState() + " sN:" + model2.getShareName());
                        }
                    }
                }
            }
            if (response.getSharerList() != null && response.getSharerList().size() > 0) {
                for (int i = 0; i < response.getSharerList().size(); i++) {
                    SkyCloudShareDeviceModel model = response.getSharerList().get(i);
                    Log.d(TAG, "queryAllShareInfoTest getSharerList---- dId:" + model.getDeviceId() + " dN:" + model.getDeviceName() + " sT:" + model.getShareType() + " SID:" + model.getShareId());
                    Log.d(TAG, "queryAllShareInfoTest getSharerList---- dBN:" + model.getBinderName() + " dBM:" + model.getBinderMobile() + " dBE:" + model.getBinderEmail() + " dBA:" + model.getBinderAreaCode() + " dBs:" + model.getBinderShareState());
                }
            }

        }));
    }

    /**
     * Sets the title in bold and every row label plus the version text in light. It needs
     * title_bar already fetched, which is why initData calls it after getting the title bar.
     */
    private void setStringStyle() {
        FontsUtil.setStringStyleLight(tv_profile, getContext());
        FontsUtil.setStringStyleBold(title_bar.getTitleView(), getContext());
        FontsUtil.setStringStyleLight(tv_share, getContext());
        FontsUtil.setStringStyleLight(tv_device, getContext());
        FontsUtil.setStringStyleLight(tv_what_new, getContext());
        FontsUtil.setStringStyleLight(tv_shop, getContext());
        FontsUtil.setStringStyleLight(tv_album, getContext());
        FontsUtil.setStringStyleLight(tv_support, getContext());
        FontsUtil.setStringStyleLight(tv_terms_conditions, getContext());
        FontsUtil.setStringStyleLight(tv_privacy_policy, getContext());
        FontsUtil.setStringStyleLight(tv_versionno, getContext());
        FontsUtil.setStringStyleLight(tv_language, getContext());
    }

    /**
     * Each row starts its screen with a request code from StaticFunction so onActivityResult can
     * tell which screen returned. Rows started with code 0, or without a result, are not handled
     * on return.
     */
    @Override
    @OnClick({R.id.ll_album, R.id.ll_profile, R.id.ll_shop, R.id.ll_support, R.id.ll_device, R.id.ll_terms_conditions, R.id.ll_language, R.id.ll_privacy_policy, R.id.ll_share, 2131362721})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_profile:
                startActivityForResult(new Intent(getContext(), MyAccount.class), StaticFunction.account_info);
                break;
            case R.id.ll_share:
                // Clearing the flag hides the share badge at the next onResume.
                ServerApi.shareDeviceStatus = false;
                ToucanApplication.getAppInstance().getGAInstance().logEvent("promotion_share",null);
                startActivityForResult(new Intent(getContext(), SharedDevices.class), 0);
                break;
            case R.id.ll_device:
                startActivityForResult(new Intent(getContext(), DeviceUpdate.class), StaticFunction.device_update);
                break;
            case R.id.ll_shop:
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Settings_Shop",null);
                startActivityForResult(new Intent(getContext(), WebShop.class), 0);
                break;
            case R.id.ll_album:
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Album_From_Setting",null);
                AlbumActivity.startActivity(getContext());
                break;
            case R.id.ll_support:
                ToucanApplication.getAppInstance().getGAInstance().logEvent("help_n_support",null);
                startActivityForResult(new Intent(getContext(), Support.class), 0);
                break;
            case R.id.ll_terms_conditions:
                ToucanApplication.getAppInstance().getGAInstance().logEvent("term_n_conditions",null);
                Intent intent = new Intent(getContext(), WebActivity.class);
                // Both legal rows reuse WebActivity, passing the page address and title as extras,
                // and both use the about_us request code.
                intent.putExtra("KEY_URL", getString(R.string.uri_terms_conditions));
                intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.terms_conditions));
                this.startActivityForResult(intent, StaticFunction.about_us);
                break;
            case R.id.ll_privacy_policy:
                ToucanApplication.getAppInstance().getGAInstance().logEvent("privacy_policy",null);
                Intent intent1 = new Intent(getContext(), WebActivity.class);
                intent1.putExtra("KEY_URL", getString(R.string.uri_privacy_policy));
                intent1.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.vip_Privacy));
                this.startActivityForResult(intent1, StaticFunction.about_us);
                break;
            case R.id.ll_language:
                Intent intent3 = new Intent(getContext(), ChangeLanguageActivity.class);
                intent3.putExtra("form", "setting");
                this.startActivityForResult(intent3, StaticFunction.change_language);
                break;
            default:
                break;
        }
    }

    /**
     * Only three returns act. A password change from the account screen logs out, and the
     * device-update screen returning device_update refetches firmware. Any return from the
     * language screen reapplies the language, whatever its result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        if (requestCode == StaticFunction.account_info) {
            if (resultCode == StaticFunction.account_logout) {
            }
        }
        if (requestCode == StaticFunction.account_info && resultCode == StaticFunction.change_passwd) {
            // Clears the stored and in-memory user id before opening login, then closes the host
            // activity.
            CacheDataUtils.saveSharedPreference(mContext, "userId", "");
            ServerApi.userId = "";
            startActivity(new Intent(mContext, Orbit_Login.class));
            getActivity().finish();
        }

        if (requestCode == StaticFunction.device_update && resultCode == StaticFunction.device_update) {
            // Resetting the counter restarts the completion check in
            // getAllFwDeviceUpdateInfoSuccess for this new fetch.
            i = 0;
            mainSettingsPresenterImpl.getDeviceFwInfomation();
        }

        // When automatic language is on, the phone language is read again. mainPosition is set to
        // 2 before the activity's onLanguageEvent, so the value is in place when that method runs.
        if (requestCode == StaticFunction.change_language) {
            if (ServerApi.languageIsAuto) {
                LanguageUtil.getMobileLanguage();
            }
            AppStatusUtils.getInstance().mainPosition = 2;
            activity.onLanguageEvent();

        }
    }

    /**
     * Stores every list it receives, but acts only on the call where the counter equals the list
     * size, then increments the counter. With 3 entries after a reset, the calls made while i is
     * 0, 1 and 2 only store the list. The call with i at 3 notifies the listener and shows or
     * hides the badge based on isHasUpdate.
     */
    @Override
    public void getAllFwDeviceUpdateInfoSuccess(List<FwUpdateDataModel> fwFileCheckInfoModels) {
        fwUpdateDateModelList2 = fwFileCheckInfoModels;
        if (i == fwFileCheckInfoModels.size()) {
            LogUtil.e(TAG + "get data finish!!!!!!!!!!!!!!!!!!!!!");
            if (listener != null) {
                listener.onUpdateFwChange(mContext, fwFileCheckInfoModels);
            }
            if (StaticFunction.isHasUpdate(fwUpdateDateModelList2).size() > 0) {
                iv_update_tip.setVisibility(View.VISIBLE);
            } else {
                iv_update_tip.setVisibility(View.GONE);
            }
        }
        i++;
    }

    /**
     * Runs on every return to the screen, so the share badge and the album count shown through
     * getAlbumSizeSucc are refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ServerApi.shareDeviceStatus) {
            iv_share_tip.setVisibility(View.VISIBLE);
        } else {
            iv_share_tip.setVisibility(View.GONE);
        }

        mainSettingsPresenterImpl.getAlbumSize();
    }

    @Override
    public void controlFail(int code, String msg) {
        LogUtil.e(TAG + "code: " + code + "msg: " + msg);
    }

    @Override
    public void getAlbumSizeSucc(int size) {
        tv_album_size.setText(Integer.toString(size));
    }

    @Override
    public void getAlbumSizeFail(String msg) {

    }

    /**
     * The host activity must implement OnChangeListener; otherwise this cast throws
     * ClassCastException on attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnChangeListener) getActivity();
    }

    /**
     * Lets the host receive the refreshed firmware list once a refetch finishes.
     */
    public interface OnChangeListener {
        void onUpdateFwChange(Context context, List<FwUpdateDataModel> fwUpdateDateModelList2);
    }

    @Override
    public void getDeviceListSuccess(List<Device> deviceList) {

    }

    @Override
    public void getAllShareDeviceInfoSuccess(List<SharedDeviceModel> deviceList) {

    }

    /**
     * Expects the message as a code, a colon, then text. For example, "401:token expired" gives
     * 401 and passes "token expired" to LoginUtil, which may return a login intent to start. Only
     * 401 and 404 are handled. The code part must parse as an integer, and only the text up to the
     * next colon is passed on.
     */
    @Override
    public void getDeviceListFail(String msg) {
        LogUtil.e(TAG + "fail msg: " + msg);
        String code = msg.split(":")[0];
        if (!TextUtils.isEmpty(code)) {
            int value = Integer.parseInt(code);
            if (value == 401 || value == 404) {
                Intent intent = LoginUtil.getInstance().loginFailed(value, msg.split(":")[1], mContext);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void hidProgress() {

    }

    /**
     * The right title action does nothing here.
     */
    @Override
    public void onRightClick() {

    }

    /**
     * The left title action opens the how-to screen.
     */
    @Override
    public void onLeftClick() {
        startActivity(new Intent(mContext, HowToActivity.class));
    }
}
