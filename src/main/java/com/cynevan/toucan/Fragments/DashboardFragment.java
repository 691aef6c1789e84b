/*
 * Shows the user's cameras and light groups in a dashboard list that refreshes on a timer, and
 * handles the actions on each row. While the fragment is resumed, an RxJava interval asks for the
 * device list every FRESH_TIME ms. The timeRequestFinished gate keeps only one such request in
 * flight. responseCamerasSuccess splits the devices and fetches light-group and spotlight details;
 * populateRecyclerView then sorts the shared DashboardConstant lists by ServerApi.arrange and
 * pushes them to the adapter. Row taps lead to live view, settings, snooze, spotlight and on/off
 * requests, whose callbacks patch those same shared lists and refresh single rows. EventBus events
 * supply firmware-update state, guide positions and a snooze countdown run by two main-thread
 * handlers.
 */
package com.cynevan.toucan.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.model.device.CloudCameraGroupWidgetLink;
import com.sky.qcloud.sdk.model.device.CloudDevicePIRSnoozeTime;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.Adapter.DeviceMainRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.Beans.DeviceListBean;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Beans.SnoozeBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.Device.add.AddNewDevice;
import com.cynevan.toucan.Device.add.ArrangeDevicesActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.Dialog.SnoozeMotionSensorDialog;
import com.cynevan.toucan.Dialog.SpotlightDurDialog;
import com.cynevan.toucan.Dialog.UpdatingDialog;
import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.EventBus.DialogProductEvent;
import com.cynevan.toucan.EventBus.FwUpdateFinishedEvent;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.EventBus.SnoozeStreamingEvent;
import com.cynevan.toucan.EventBus.SnoozeTaskEvent;
import com.cynevan.toucan.EventBus.SnoozeUpdateEvent;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.DeviceLink;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Services.OTAService;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.JumpIntentUtil;
import com.cynevan.toucan.Util.LightCache;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.SnoozeCache;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.MyLinearLayoutManager;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.activity.HowToActivity;
import com.cynevan.toucan.dashboard.DashboardConstant;
import com.cynevan.toucan.dashboard.DashboardUiUtils;
import com.cynevan.toucan.dashboard.DashboardUtils;
import com.cynevan.toucan.group.GroupBaseUtils;
import com.cynevan.toucan.lob.DeviceSetting;
import com.cynevan.toucan.msgCenter.MessageCenterActivity;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.support.PercentRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Row callbacks from DeviceMainRecyclerAdapter, the add and arrange views, and the title bar's
 * left, right and message icons all arrive here. Network results come back through callbacks that
 * edit DashboardConstant's lists in place rather than copies.
 */
public class DashboardFragment  extends baseFragment implements DeviceMainRecyclerAdapter.ClickListener, View.OnClickListener,
        ActionBarClickListener, TitleView.DeleteClickListener {

    private final static String TAG = "<DashboardFragment> ";
    /**
     * Created by populateRecyclerView on the first render, or when isActiviy is 1, and reused
     * afterwards. Callbacks that refresh single rows use it directly and expect a render to have
     * happened first.
     */
    public DeviceMainRecyclerAdapter adapter;

    @BindView(R.id.tv_net_error)
    TextView tv_net_error;
    @BindView(R.id.rv_devicegroup)
    RecyclerView rv_devicegroup;
    @BindView(R.id.rl_network_error)
    PercentRelativeLayout rl_network_error;
    @BindView(R.id.rl_addpanel)
    RelativeLayout rl_addpanel;
    @BindView(R.id.iv_addnewgroup)
    ImageView iv_addnewgroup;
    /**
     * Number of consecutive failed list requests. responseCamerasFailed shows the network error
     * panel once it passes 3. A success, a 401/404, onResume and an on/off tap all set it back to
     * 0.
     */
    private int count = 0;
    TitleView title_bar;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Period in milliseconds of the refresh interval built in startTime; the interval's first tick
     * fires with no delay.
     */
    private int FRESH_TIME = 5000;//间隔5s

    /**
     * Host activity, assigned in onViewCreated. It supplies the dashboard title bar and stores the
     * guide positions received in onGuidPositionEvent.
     */
    MainActivity activity;
    @BindView(R.id.parent)
    View parent;
    /**
     * Built once by setScrollStatus. Its vertical scrolling is switched off for the first render
     * after a device bind and switched on again whenever the adapter is rebuilt.
     */
    MyLinearLayoutManager llm;

    /**
     * Holds the refresh interval. stopTime removes, and so disposes, just that subscription;
     * onPause clears everything in it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Maps a light group's qid to the batch token of the request that answered for it. Its size
     * tells getLightGroupInfo when every light group of the batch has replied. Because it is keyed
     * by qid, a repeated answer for the same group does not count twice.
     */
    private HashMap<String, Long> saveDoneLightGroup = new HashMap<>();
    @BindView(R.id.ll_addnew_device)
    LinearLayout ll_addnew_device;
    @BindView(R.id.tv_dashboard_arrange)
    View tv_dashboard_arrange;
    @BindView(R.id.tv_dashboard_add)
    View tv_dashboard_add;
    @BindView(R.id.ll_dashboard_top)
    LinearLayout ll_dashboard_top;
    /**
     * Start time of the latest getDeviceInfo call, used as a batch token. Each light-group request
     * receives this same Long object as systemTime, so answers from an older batch no longer match
     * once a new refresh has started.
     */
    private Long timeMillis;
    @BindView(R.id.tv_add_new_device)
    TextView tv_add_new_device;
    /**
     * isBindDevice is read from the fragment arguments in initData. Together with
     * isFirstBindDevice it selects the scroll-locked first render after a device was bound;
     * isFirstBindDevice is cleared 500 ms after that render.
     */
    public boolean isBindDevice;
    public boolean isFirstBindDevice;

    /**
     * Scratch sets of qids that getLightGroupInfo uses to drop duplicate groups from the two
     * shared lists.
     */
    Set<String> deviceGroupId = new HashSet<>();
    Set<String> lightDeviceGroupId = new HashSet<>();

    /**
     * Set by onFwUpdateFinishedEventDashBord. While it is true, populateRecyclerView keeps
     * isInitCameraSettingBean set, so every render reloads camera settings and OTA flags.
     */
    boolean otaStatus = false;

    boolean isInitCameraSettingBean = true;

    private PopupWindow popupWindow;

    /**
     * Guards against a second snooze or spotlight tap while a dialog or request from the first tap
     * is still open. They are reset by the dialogs' cancel, dismiss and request callbacks, and on
     * every populateRecyclerView call.
     */
    boolean isClickedPir = false;
    boolean isClickedDur = false;


    /**
     * Device and row chosen by the last camera-row tap. requestRecord and
     * closeSnoozeStatusSchedule read the device from here because they run after the permission
     * check, not inside the click handler.
     */
    private Device currentDevice;
    private int currentPosition;
    private SpotlightDurDialog spotlightDurDialog;
    private SnoozeMotionSensorDialog snoozeMotionSensorDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_dashboard;
    }

    /**
     * activity stays null unless the host is a baseActivity. When it is, the host is cast to
     * MainActivity, whose dashboard title bar initData then uses.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof baseActivity) {
            activity = (MainActivity) getActivity();
        }
    }

    /**
     * Shows the subscription badge on the title bar. Tapping it opens the screen BuyProInfoUtils
     * returns, and does nothing when that is null. initData and onResume call this only when
     * ServerApi.userLevel is non-empty.
     */
    public void updateUserLevelUI() {
        if (title_bar == null) return;
        title_bar.setUserLevelEnable(new TitleView.SubcriptionClickListener() {
            @Override
            public void onClick() {
                Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Sets up the fragment: registers for EventBus (undone in onDestroy), configures the title bar
     * taken from the host activity, and wires the add and arrange views. Polling does not start
     * here; onResume starts it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title_bar = activity.getTitleBarDashboard();
        title_bar.setData("Toucan", R.mipmap.icon_dashboard_info, "", 0, "", this);
        if (!TextUtils.isEmpty(ServerApi.userLevel)) {
            updateUserLevelUI();
        }
        title_bar.setDeleteShow(R.mipmap.icon_msg_dashboard, this);
        title_bar.setNeedTranslucent(true);
        ll_addnew_device.setOnClickListener(this);
        tv_dashboard_add.setOnClickListener(this);
        tv_dashboard_arrange.setOnClickListener(this);

        // A fresh DeviceLink starts with no groups. The right icon and add panel therefore reflect
        // only data from the first successful refresh onward.
        DashboardConstant.getInstance().deviceLink = new DeviceLink();

        setStringStyle();

        //check ota
        final Intent intent = new Intent(ToucanApplication.getContext(), OTAService.class);
        // The OTA service is started one second later on the main thread, and skipped if the
        // fragment has lost its activity by then.
        Observable
                .timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    if (getActivity() != null) {
                        getActivity().startService(intent);
                    }
                });

        DashboardUiUtils.checkPackageDiscount(mContext);
        // getArguments() is dereferenced directly, so the fragment has to be created with an
        // arguments bundle.
        isBindDevice = getArguments().getBoolean("isBindDevice");
        // The guide, anchored on the title bar's left icon, appears only while
        // GuidUtils.firstOpenDashboard is empty.
        if (TextUtils.isEmpty(GuidUtils.firstOpenDashboard)) {
            //引导页
            DashboardUiUtils.firstLoadPage(title_bar.getIconLeft(), mContext);
        }

    }

    /**
     * Applies the bold font to the title and the normal font to the add-device and network-error
     * labels.
     */
    private void setStringStyle(){
        FontsUtil.setStringStyleBold(title_bar.getTitleView(),getContext());
        FontsUtil.setStringStyleNormal(tv_add_new_device,getContext());
        FontsUtil.setStringStyleNormal(tv_net_error,getContext());
    }

    /**
     * Counts devices whose online value is exactly 1; a value of 2 is not counted. Example: online
     * values [1, 2, 0, 1] give 2.
     */
    private int getGroupNoofOnline(List<Device> devList) {
        int onlineCount = 0;
        for (Device dev : devList) {
            if (dev.getOnline() == 1) {
                onlineCount++;
            }
        }
        return onlineCount;
    }

    /**
     * Starts one refresh. It stamps timeMillis as the batch token, then hands a successful answer
     * to responseCamerasSuccess and the share handlers, or an error to responseCamerasFailed. Each
     * of those reopens the polling gate.
     */
    private void getDeviceInfo(final int isActiviy) {
        timeMillis = System.currentTimeMillis();
        DashboardUtils.getInstance().getNewDevices(new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                // When the fragment is not visible, the answer is dropped. timeRequestFinished
                // then stays false until onResume resets it, so ticks are skipped meanwhile.
                if (!isVisible()) {
                    LogUtil.e("dashboard已经关闭=========");
                    return;
                }
                if (mode.code == 0) {
                    DeviceListBean bean = (DeviceListBean) mode.mode;
                    int hasShare=bean.getHasShare();
                    responseCamerasSuccess(bean.getCameraList(), isActiviy);
                    // hasShare equal to 1 queues the share dialog for the given shareId; any other
                    // value clears the queued-share flag.
                    if (1==hasShare) {
                        //有分享设备到我的设备中 1 有 0 没有
                        String shareId = bean.getShareId();
                        responseCamerasHasShare(shareId);
                    }else {
                        responseCamerasNoShare();
                    }
                } else {
                    LogUtil.e("获取设备列表失败 code:" + mode.code + " msg:" + mode.msg);
                    responseCamerasFailed(mode.code, mode.msg);
                }

            }
        });
    }

    /**
     * Fetches one light group's colour and status and merges the group into both shared lists
     * without duplicates. It renders once every light group of the current batch has answered.
     * LOBSize is the number of light groups in the batch and systemTime is the batch token.
     */
    private void getLightGroupInfo(DeviceGroup mDeviceGroup, int isActiviy, int LOBSize, Long systemTime) {
        try {
            JSONObject js = new JSONObject();
            js.put("groupId", mDeviceGroup.getGroupId());
            js.put("userId", ServerApi.userId);

            LOBApi.callToServer_WithDigest(ServerApi.get_group_light_devices, LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupStatus_header, js), ToucanApplication.getContext())
                    .compose(RxUtil.<String>applySchedulersRx2())
                    .subscribe(msg -> {
                        // The group is marked done before parsing. If parsing throws, the catch
                        // below skips this answer's render check, but the group still counts, so a
                        // later group's answer can complete the batch.
                        saveDoneLightGroup.put(mDeviceGroup.getQid(), systemTime);
                        Serializer serializer = new Persister();
                        try {
                            QueryGroupStatus mQueryGroupStatus = serializer.read(QueryGroupStatus.class, msg);
                            // The shared DeviceLink is pointed at deviceGroupList itself, so the
                            // de-duplication below also changes what deviceLink.getgroupList()
                            // returns.
                            DashboardConstant.getInstance().deviceLink.setGroupList(DashboardConstant.getInstance().deviceGroupList);
                            DashboardConstant.getInstance().deviceLink.setResponseStatus(mQueryGroupStatus.getResponseStatus());

                            // Only status code "0" copies the colour settings; with any other code
                            // the group is still added without them.
                            if (mQueryGroupStatus.getResponseStatus().getStatusCode().equals("0")) {//获取成功
                                LogUtil.e(TAG + "theme: " + mQueryGroupStatus.getDevicecolor().getTheme());
                                mDeviceGroup.setColor(mQueryGroupStatus.getDevicecolor());//设置颜色等属性
                            }

                            //获得的灯组数据自己保存
                            DashboardConstant.getInstance().deviceGroupList.add(mDeviceGroup);
                            if (deviceGroupId != null) {
                                deviceGroupId = new HashSet<>();
                            } else {
                                deviceGroupId.clear();
                            }
                            //avoid duplicate data
                            Iterator<DeviceGroup> groupIterator = DashboardConstant.getInstance().deviceGroupList.iterator();
                            while (groupIterator.hasNext()) {
                                String qid = groupIterator.next().getQid();
                                if (!deviceGroupId.contains(qid)) {
                                    deviceGroupId.add(qid);
                                } else {
                                    groupIterator.remove();
                                }
                            }

                            DashboardConstant.getInstance().lightDeviceGroupList.add(mDeviceGroup);
                            if (lightDeviceGroupId != null) {
                                lightDeviceGroupId = new HashSet<>();
                            } else {
                                lightDeviceGroupId.clear();
                            }
                            //avoid duplicate data
                            Iterator<DeviceGroup> lightIterator = DashboardConstant.getInstance().lightDeviceGroupList.iterator();
                            while (lightIterator.hasNext()) {
                                String qid = lightIterator.next().getQid();
                                if (!lightDeviceGroupId.contains(qid)) {
                                    lightDeviceGroupId.add(qid);
                                } else {
                                    lightIterator.remove();
                                }
                            }

                            LogUtil.d("stephen", "arrange 3 saveDoneLightGroup.size(): " + saveDoneLightGroup.size() + " lobSize: " + LOBSize);
                            // Renders only when the number of finished groups equals LOBSize and
                            // the answer belongs to the latest batch. Example: with 3 light
                            // groups, the third distinct answer renders. If getDeviceInfo has
                            // started again in the meantime, timeMillis holds a new Long and this
                            // answer renders nothing.
                            if (saveDoneLightGroup.size() == LOBSize) {
                                if (timeMillis == systemTime) {
                                    populateRecyclerView(isActiviy);
                                }
                            }

                            // An empty group list stops polling until onResume or an on/off tap
                            // starts it again.
                            if (DashboardConstant.getInstance().deviceLink.getgroupList().size() == 0) {
                                stopTime();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                        // A request or transport error renders at once with the lists as they are,
                        // without waiting for the remaining light groups.
                        populateRecyclerView(isActiviy);
                        LogUtil.e(TAG + error.toString());
                    });
        } catch (Exception e) {

        }
    }


    /**
     * 设置滑动属性
     *
     * @param status
     */
    private void setScrollStatus(boolean status) {
        // The layout manager is created and attached only on the first call, with change
        // animations disabled. Later calls only toggle vertical scrolling.
        if (llm == null) {
            llm = new MyLinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            llm.setStackFromEnd(false);
            llm.setSmoothScrollbarEnabled(false);
            rv_devicegroup.setLayoutManager(llm);
            //解决item不自动刷新
            ((DefaultItemAnimator) rv_devicegroup.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        llm.setmCanVerticalScroll(status);
    }

    /**
     * Records the outcome of a firmware update. Modes "0" and "1" both mark OTA as active and
     * force the next render to reload camera settings. "2" and any other mode clear the OTA flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onFwUpdateFinishedEventDashBord(FwUpdateFinishedEvent event) {
        LogUtil.e("测试 onFwUpdateFinishedEvent ===============DashboardFragment recevice:" + event.getQid() + " " + event.getMode());
        if ("0".equals(event.getMode())) {
            otaStatus = true;
            isInitCameraSettingBean = true;//更新排序表
        } else if ("1".equals(event.getMode())) {
            otaStatus = true;
            isInitCameraSettingBean = true;//更新排序表
        } else if ("2".equals(event.getMode())) {
            otaStatus = false;//ota失败
        } else {
            otaStatus = false;
        }
    }

    /**
     * 更新或展示列表
     */
    public void populateRecyclerView(final int isActiviy) {

        // The qid left by a snooze change is removed from SnoozeCache, and the field is emptied so
        // each marked qid is removed only once.
        if (!TextUtils.isEmpty(updateSnoozeQid)) {
            SnoozeCache.getInstance().qidMap.remove(updateSnoozeQid);
            updateSnoozeQid = "";
        }

        // The observable is subscribed and observed on AndroidSchedulers.mainThread(). The sort,
        // database reads and adapter update therefore all run on the main thread, one after
        // another.
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) {
                        String arrange = ServerApi.arrange;
                        //排序前打印
                        StringBuffer buffer = new StringBuffer();
                        for (DeviceGroup devicegroup : DashboardConstant.getInstance().deviceGroupList) {
                            buffer.append(devicegroup.getDevice().getDeviceName()+",");
                        }

                        // Sorts by each group's position in the comma-separated arrange order.
                        // Example: with arrange "Q2,Q1" and groups [Q1, Q3, Q2], the indexes are
                        // 1, -1 and 0, so the result is [Q3, Q2, Q1]. Groups missing from the
                        // order come first.
                        if (!TextUtils.isEmpty(arrange)) {
                            List<String> arrangeSort = Arrays.asList(arrange.split(","));
                            Collections.sort(DashboardConstant.getInstance().deviceGroupList, (group1, group2) -> {
                                return arrangeSort.indexOf(group1.getQid()) - arrangeSort.indexOf(group2.getQid());
                            });
                        }

                        //排序后打印
                        StringBuffer buffer1 = new StringBuffer();
                        for (DeviceGroup devicegroup : DashboardConstant.getInstance().deviceGroupList) {
                            buffer1.append(devicegroup.getDevice().getDeviceName()+",");
                        }

                        //update camerasettingbean
                        if (isInitCameraSettingBean) {
                            if (!otaStatus) {
                                isInitCameraSettingBean = false;
                            }
                            LogUtil.e("排序后的云显示数据"+buffer1.toString());
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < DashboardConstant.getInstance().deviceGroupList.size(); i++) {
                                String qid = DashboardConstant.getInstance().deviceGroupList.get(i).getQid();
                                stringBuilder.append(qid).append(",");
                                try {
                                    // Copies the stored CameraSettingBean for each qid into
                                    // AppStatusUtils. A database error is printed and that qid is
                                    // skipped.
                                    List<CameraSettingBean> configs = LitePal.where(CameraSettingBean.KEY_QID + " = ?", qid).find(CameraSettingBean.class);
                                    if (null != configs && configs.size() != 0) {
                                        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qid, configs.get(0));
                                    }

                                } catch (SQLiteException sqLiteException) {
                                    sqLiteException.printStackTrace();
                                } catch (LitePalSupportException e1) {
                                    e1.printStackTrace();
                                }


                            }
                            // The new order string ends in a comma, e.g. "Q3,Q2,Q1," (9 chars).
                            // Against a stored "Q2,Q1," (6 chars) the lengths differ, so the new
                            // order is saved to preferences and ServerApi and the list scrolls to
                            // the top on this render. Equal lengths count as unchanged.
                            if (arrange.length() != stringBuilder.length()) {
                                CacheDataUtils.saveSharedPreference(DashboardFragment.this.getContext(), "KEY_ARRANGE", stringBuilder.toString());
                                ServerApi.arrange = stringBuilder.toString();
                                if (adapter != null) {
                                    adapter.toTop = true;
                                }
                            }

                            for (DeviceGroup deviceGroup : DashboardConstant.getInstance().deviceGroupList) {
                                // Groups accepted by DeviceHelpUtil.isLOB get their OTA flag from
                                // the group update state. Every other group gets its PIP cache
                                // entries, stored firmware version and camera OTA flag.
                                if (DeviceHelpUtil.isLOB(deviceGroup.getModel())) {
                                    deviceGroup.setOtaStatus(StaticFunction.isGroupUpdating(deviceGroup.getGroupId()));
                                    //替换
                                    DashboardConstant.getInstance().deviceGroupList.set(DashboardConstant.getInstance().deviceGroupList.indexOf(deviceGroup), deviceGroup);
                                } else {

                                    String qid = deviceGroup.getQid();
                                    String info = "_" + qid;
                                    String pip_flag = LightCache.getCacheData(ToucanApplication.getContext(), "pip_flag" + info);
                                    String pip_pos;
                                    // The PIP position is read only when the cached flag is "1";
                                    // otherwise an empty position is stored alongside the flag.
                                    if (pip_flag != null && "1".equals(pip_flag))
                                        pip_pos = LightCache.getCacheData(ToucanApplication.getContext(), "pip_pos" + info);
                                    else
                                        pip_pos = "";

                                    HashMap<String, String> pipValue = new HashMap<>();
                                    pipValue.put("pip_flag" + info, pip_flag);
                                    pipValue.put("pip_pos" + info, pip_pos);
                                    ServerApi.pIPMap.put(qid, pipValue);

                                    // checkFwVersion reads this value later; -1 is stored when no
                                    // version is saved, and it skips the snooze flow.
                                    ServerApi.versionMap.put(qid, CacheDataUtils.getIntFromSP(mContext, "KEY_FW_VERSION_" + qid, -1));

                                    deviceGroup.setOtaStatus(StaticFunction.isCameraUpdating(qid));

                                    if ("DIHUPVER".equals(qid)) {
                                        LogUtil.e("排序的用户操作================getOtaStatus" + deviceGroup.getOtaStatus());
                                    }

                                    //替换
                                    DashboardConstant.getInstance().deviceGroupList.set(DashboardConstant.getInstance().deviceGroupList.indexOf(deviceGroup), deviceGroup);
                                }
                            }

                        }
                        e.onNext(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // A new adapter is created on the first render or when isActiviy is 1.
                        // Calls made in this class pass 0, so later refreshes update the existing
                        // adapter in place.
                        if (adapter == null || isActiviy == 1) {
                            adapter = new DeviceMainRecyclerAdapter(ToucanApplication.getContext(), DashboardConstant.getInstance().deviceGroupList);
                            adapter.setHasStableIds(true);
                            adapter.setClickListener(DashboardFragment.this);
                            rv_devicegroup.setAdapter(adapter);
                            setScrollStatus(true);
                        } else {
                            rv_devicegroup.stopScroll();
                            // toTop is set when the stored order changed, and the list jumps to
                            // the first row once. Right after a device bind, that render locks
                            // scrolling and refreshes every row 500 ms later.
                            if (adapter.toTop) {
                                LogUtil.e("测试===============3" + isBindDevice);
                                rv_devicegroup.scrollToPosition(0);
                                adapter.toTop = false;
                                if (isBindDevice) {
                                    // 绑定设备后第一步
                                    if (isFirstBindDevice) {
                                        LogUtil.e("测试===============4");
                                        setScrollStatus(false);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                                isFirstBindDevice = false;
                                            }
                                        }, 500);
                                    }


                                }
                            }

                            adapter.updateDatas(DashboardConstant.getInstance().deviceGroupList, getContext());
                        }

                        Log.d(TAG, "popup: setTitleView" + adapter.getItemCount());

                        // The right icon reflects the group count. With none, the add panel shows
                        // and the icon is disabled. With one, the small add icon shows, and
                        // tapping it opens add-device. With two or more, the icon opens the
                        // add/arrange popup.
                        if (DashboardConstant.getInstance().deviceLink.getgroupList().size() == 0) {
                            rl_addpanel.setVisibility(View.VISIBLE);
                            title_bar.setRightRes(0, DashboardFragment.this);
                            title_bar.setNeedTranslucent(true);
                            title_bar.setIconRightEnable(false);
                        } else {
                            rl_addpanel.setVisibility(View.GONE);
                            if (DashboardConstant.getInstance().deviceLink.getgroupList().size() == 1) {
                                title_bar.setRightRes(R.drawable.icon_add_s_selector, DashboardFragment.this);
                            } else {
                                title_bar.setRightRes(R.mipmap.dashboard_add_icon, DashboardFragment.this);
                            }
                            title_bar.setNeedTranslucent(true);
                            title_bar.setIconRightEnable(true);
                        }
                    }
                })
                .subscribe();

        // Both click guards are cleared on every call, so a snooze or spotlight tap is accepted
        // again after any refresh.
        isClickedPir = false;
        isClickedDur = false;
    }

    /**
     * Qid whose snooze state changed. The next populateRecyclerView removes it from SnoozeCache
     * and empties this field. It is set by snooze callbacks, SnoozeTask and SnoozeUpdateEvent.
     */
    String updateSnoozeQid = "";


    /**
     * Handles taps inside camera rows and ignores fast double taps. While the group's firmware is
     * updating, the settings, row and snooze branches show the updating dialog instead. A row tap
     * on a device with online value 1 or 2 goes through the permission dispatcher to
     * requestRecord. The snooze and light icons start their flows behind the isClickedPir and
     * isClickedDur guards.
     */
    @Override
    public void itemCameraClick(View v, int position, Device device, DeviceGroup groupDevice) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Only logs; the branches below still run.
        if (DashboardConstant.getInstance().deviceLink == null) {
            LogUtil.e(TAG + " itemCameraClick deviceLink obj == null!");
        }
        LogUtil.e(TAG + "-----------> itemCameraClick device<" + device.getDeviceName() + "> online status: " + device.getOnline());
        switch (v.getId()) {
            case R.id.iv_setting_device://setting
            case R.id.ll_setting_device:
            case R.id.tv_setting_name:
                try {
                    if (groupDevice.getOtaStatus()) {
                        showUpdatingDialog();
                    } else {
                        ToucanApplication.getAppInstance().getGAInstance().logEvent("Dashboard_Setting", null);
                        Intent intent = new Intent(getContext(), DeviceSettingsActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, StaticFunction.camera_settings);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG + e.toString());
                }
                break;
            case R.id.itemGroup:
                try {
                    if (groupDevice.getOtaStatus()) {
                        showUpdatingDialog();
                    } else {
                        // A row whose device has any other online value does nothing on tap.
                        if (device.getOnline() == 1 || device.getOnline() == 2) {
                            currentDevice = device;
                            currentPosition = position;
                            DashboardFragmentPermissionsDispatcher.requestRecordWithPermissionCheck(this);

                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG + e.toString());
                }
                break;
            case R.id.iv_setting_pir: //snooze
            case R.id.ll_setting_pir:
            case R.id.lll_setting_pir:
            case R.id.tv_setting_pir_tip: {
                // A second snooze tap while the first is pending is dropped. The guard is cleared
                // by the dialog callbacks or by the next refresh.
                if (isClickedPir) {
                    return;
                }
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Dashboard_Snooze", null);
                isClickedPir = true;
                try {
                    if (groupDevice.getOtaStatus()) {
                        showUpdatingDialog();
                    } else {
                        checkFwVersion(v, position, device);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG + e.toString());
                }
            }
            break;
            case R.id.iv_setting_light://light
            case R.id.ll_setting_light:
                if (isClickedDur) {
                    return;
                }
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Dashboard_Ltc_Light", null);
                isClickedDur = true;
                setSpotlightDur(v, position, device);
                break;
        }
    }

    /**
     * Request needed permissions.
     */
    public void requestRecord() {
        // Non-WPT devices go straight to live view. WPT devices first check their snooze state,
        // and live view opens only when no snooze end time exists.
        if (!DeviceHelpUtil.isWPT(currentDevice.getDeviceModel())) {
            Intent intent = JumpIntentUtil.jumpLive(currentDevice, mContext);
            if (intent != null) {
                startActivityForResult(intent, StaticFunction.enter_device_setting);
            }
        } else {
            String qid = currentDevice.getqId();
            String deviceModel = currentDevice.getDeviceModel();
            // Bind type 1 is handled as a shared device: its snooze time is fetched from the
            // server first. If a snooze is running, the user only gets a toast; no option to end
            // it is offered.
            if (currentDevice.getBindType() == 1) {
                //分享设备
                //获取分享设备的snooze状态
                DashboardUtils.getInstance().sharedStreamingSnoozeTime(qid, new XinAnRequestCallBack() {
                    @Override
                    public void reqestFinish(ResponseMode mode) {
                        super.reqestFinish(mode);
                        SnoozeBean snoozeBean = SnoozeCache.getInstance().qidMap.get(qid);
                        String endTime2 = DashboardUtils.getInstance().getSnoozeEndTime(snoozeBean);
                        if (TextUtils.isEmpty(endTime2)) {
                            Intent intent = JumpIntentUtil.jumpLive(currentDevice, mContext);
                            if (intent != null) {
                                startActivityForResult(intent, StaticFunction.enter_device_setting);
                            }
                        } else {
                            ToastUtil.toucanToast(getContext(), getString(R.string.wptc_snooze_mode_shared_msg, currentDevice.getDeviceName()));
                        }
                    }
                });

            } else {
                // For other WPT devices the cached snooze state decides. With no end time, live
                // view opens. Otherwise a dialog offers to end the snooze, which opens live view
                // through stopPIRSchedule(true, ...).
                SnoozeBean snoozeBean = SnoozeCache.getInstance().qidMap.get(qid);
                String endTime = DashboardUtils.getInstance().getSnoozeEndTime(snoozeBean);
                if (TextUtils.isEmpty(endTime)) {
                    Intent intent = JumpIntentUtil.jumpLive(currentDevice, mContext);
                    if (intent != null) {
                        startActivityForResult(intent, StaticFunction.enter_device_setting);
                    }
                } else {
                    CommomDialog dialog = new CommomDialog(mContext, R.style.dialog,
                            getString(R.string.wptc_snooze_mode_msg, currentDevice.getDeviceName()),
                            (dialog1, confirm) -> {
                                if (confirm) {
                                    dialog1.dismiss();
                                    stopPIRSchedule(true, deviceModel, qid);
                                }
                            })
                            .setTitle("")
                            .setNegativeButton(getString(R.string.cancel))
                            .setPositiveButton(getString(R.string.view));
                    dialog.show();
                }
            }
        }
    }

    /**
     * @param toSteam    点击是否去直播页
     * @param deviceQid
     */
    private void stopPIRSchedule(boolean toSteam, String deviceModel, String deviceQid) {
        // Ends a snooze. WPT devices close the snooze schedule. Other devices get a snooze of 0
        // hours, and the returned remaining time is copied into the matching group's device.
        // toSteam is used only on the WPT path.
        if (DeviceHelpUtil.isWPT(deviceModel)) {
            closeSnoozeStatusSchedule(toSteam, deviceQid);
        } else {
            DashboardUtils.getInstance().setDevicePIRSnoozeTime(ServerApi.userId, deviceQid, 0, new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode mode) {
                    super.reqestFinish(mode);
                    if (mode.code == 0) {
                        CloudDevicePIRSnoozeTime time = (CloudDevicePIRSnoozeTime) mode.mode;
                        // Only the first group whose device has this qid is updated, and no row is
                        // refreshed here.
                        for (DeviceGroup group : DashboardConstant.getInstance().deviceGroupList) {
                            if (group.getDevice() != null && deviceQid.equals(group.getDevice().getqId())) {
                                group.getDevice().setSnoozeRemain(time.getRemainTime());
                                break;
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * On a finished answer, the qid is marked for removal from the snooze cache. If toSteam is
     * set, live view opens for currentDevice, the device chosen by the last camera-row tap.
     */
    private void closeSnoozeStatusSchedule(boolean toSteam, String deviceQid) {
        DashboardUtils.getInstance().closeSnoozeStatusSchedule(deviceQid, new XinAnRequestCallBack() {

            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                updateSnoozeQid = deviceQid;
                if (toSteam) {
                    Intent intent = JumpIntentUtil.jumpLive(currentDevice, mContext);
                    if (intent != null) {
                        startActivityForResult(intent, StaticFunction.enter_device_setting);
                    }
                }

            }

            @Override
            public void reqestError(int errorCode, String msg) {
                super.reqestError(errorCode, msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        DashboardFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //light
    @Override
    public void spotLight(View v, boolean enable, Device device) {
        // Toggles the spotlight: an enabled light is sent 0 and a disabled one 1, with duration 0.
        // The answer is not used, so the row changes only when fresh spotlight data arrives.
        switch (v.getId()) {
            case R.id.iv_ltc_light:
                DashboardUtils.getInstance().modifySpotlight(device.getqId(), enable ? 0 : 1, 0, new XinAnRequestCallBack() {
                    @Override
                    public void reqestFinish(ResponseMode mode) {
                        super.reqestFinish(mode);
                    }
                });
                break;
        }
    }

    /**
     * Handles taps in group rows. The switch toggles a group on or off, and settings and the group
     * icon are blocked during OTA or when the bind type is not 0. The add button opens add-device.
     * The row body opens live view for online value 1 or 2 and camera settings otherwise.
     */
    @Override
    public void itemClicked(View v, int position, DeviceGroup groupDevice) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (DashboardConstant.getInstance().deviceLink == null) {
            LogUtil.e(TAG + " itemClicked deviceLink obj == null!");
        }
        switch (v.getId()) {
            case R.id.iv_switch://on off
                try {
                    LogUtil.d("stephen", "otaStatus = " + groupDevice.getOtaStatus());
                    if (groupDevice.getOtaStatus()) {
                        LogUtil.d("stephen", "dialog?");
                        showUpdatingDialog();
                    } else {
                        LogUtil.d("stephen", "setDevice");
                        // Restarting the interval resets the failure count and triggers an
                        // immediate tick, which refreshes at once if no request is in flight. The
                        // on/off request runs alongside it.
                        stopTime();
                        count = 0;
                        startTime();
                        // position indexes deviceLink.getgroupList(), the same list the adapter
                        // shows. The current status selects the opposite operation.
                        if (DashboardConstant.getInstance().deviceLink.getgroupList().get(position).getgroupStatus()) {
                            setDeviceOnOff(DashboardConstant.getInstance().deviceLink.getgroupList().get(position).getGroupId(), ServerApi.turnOff, position);
                        } else {
                            setDeviceOnOff(DashboardConstant.getInstance().deviceLink.getgroupList().get(position).getGroupId(), ServerApi.turnOn, position);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG + e.toString());
                }
                break;
            case R.id.ll_setting: {
                try {
                    LogUtil.d("stephen", "deviceGroup.getOtaStatus(): " + groupDevice.getOtaStatus() + " BindType: " + groupDevice.getDevice().getBindType());
                    if (groupDevice.getOtaStatus() || groupDevice.getDevice().getBindType() != 0) { //固件更新时，或共享的时候，不让点击
                        ToastUtil.show(getContext(), getString(R.string.Device_shareNoPremisson));
                        return;
                    }
                    Intent intent = new Intent(getContext(), DeviceSetting.class);
                    intent.putExtra("deviceGroup", groupDevice);
                    startActivityForResult(intent, StaticFunction.enter_device_setting);
                } catch (Exception e) {
                    LogUtil.e(TAG + e.toString());
                }
            }
            break;
            case R.id.iv_group_icon: {
                try {
                    LogUtil.d("stephen", "deviceGroup.getOtaStatus(): " + groupDevice.getOtaStatus() + " BindType: " + groupDevice.getDevice().getBindType());
                    if (groupDevice.getOtaStatus() || groupDevice.getDevice().getBindType() != 0) { //固件更新时，或共享的时候，不让点击
                        ToastUtil.show(getContext(), getString(R.string.Device_shareNoPremisson));
                        return;
                    }
                    Intent intent = new Intent(getContext(), DeviceSetting.class);
                    intent.putExtra("deviceGroup", groupDevice);
                    startActivityForResult(intent, StaticFunction.enter_device_setting);
                } catch (Exception e) {
                    LogUtil.e(TAG + e.toString());
                }
            }
            break;
            case R.id.iv_addnewgroup:
                ToucanApplication.getAppInstance().getGAInstance().logEvent("group_page_add_device", null);
                jumpAddDevice();
                break;
            case R.id.itemGroup: //跳设备设置页面
                try {
                    Device device = groupDevice.getDevice();
                    if (groupDevice.getOtaStatus()) {
                        showUpdatingDialog();
                    } else {
                        LogUtil.e(TAG + "----------->device<" + device.getDeviceName() + "> online status: " + device.getOnline());
                        if (device.getOnline() == 1 || device.getOnline() == 2) {
                            Intent intent = JumpIntentUtil.jumpLive(device, mContext);
                            if (intent != null) {
                                startActivityForResult(intent, StaticFunction.enter_device_setting);
                            }
                        } else {
                            Intent intent = new Intent(getContext(), DeviceSettingsActivity.class);
                            intent.putExtra("device", device);
                            startActivityForResult(intent, StaticFunction.camera_settings);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG + e.toString());
                }
                break;
        }
    }

    /**
     * Informational dialog whose callback does nothing, so it only closes.
     */
    private void showUpdatingDialog() {
        UpdatingDialog updatingDialog = new UpdatingDialog(getActivity(), R.style.dialog, getString(R.string.update_tip), dialog -> {

        });
        updatingDialog.show();
    }

    /**
     * Reads the firmware version that populateRecyclerView stored in ServerApi.versionMap. A known
     * version that supports snooze opens the WPT or PIR flow, and an older one offers a firmware
     * update. -1 does neither and leaves isClickedPir set until the next refresh. In every case
     * the firmware info is requested again.
     */
    private void checkFwVersion(View view, int position, Device device) {
        int intFromSP = ServerApi.versionMap.get(device.getqId());
        LogUtil.e(TAG + " SP versionCode = " + intFromSP + " deviceModel = " + device.getDeviceModel());
        if (intFromSP != -1) {
            if (DeviceHelpUtil.supportSnooze(device.getDeviceModel(), intFromSP)) {
                if (DeviceHelpUtil.isWPT(device.getDeviceModel())) {//WPT
                    setWPTCSnoozeStatus(view, position, device);
                } else {
                    setPIRStatus(view, position, device);
                }
            } else {
                showPIRFWVersionUpdate();
            }
        }

        DashboardUtils.getInstance().requestCameraFwInfo(device.getqId(), mContext, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);

            }
        });

    }

    /**
     * 固件升级，snooze功能不可用，去升级版本
     */
    private void showPIRFWVersionUpdate() {
        // Confirming opens DeviceUpdate for a result; either button closes the dialog.
        CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.Sonnze_alertMessage),
                (dialog1, confirm) -> {

                    if (confirm) {
                        Intent intent = new Intent(getContext(), DeviceUpdate.class);
                        startActivityForResult(intent, StaticFunction.device_update);
                    }
                    dialog1.dismiss();


                })
                .setTitle("")
                .setPositiveButton(getString(R.string.yes))
                .setNegativeButton(getString(R.string.Event_later));

        dialog.show();
    }

    /**
     * Fetches a spotlight camera's light state and writes it into the matching group's device and
     * into durationMap. Devices with online value 0 are skipped. No row is refreshed here, so the
     * values appear on the next adapter update.
     */
    private void getSpotlightInfo(DeviceGroup deviceGroup, int isActiviy) {
        try {
            //Spotlight Online:0 1 2
            LogUtil.e("Spotlight Online:" + deviceGroup.getDevice().getOnline());
            if (deviceGroup.getDevice().getOnline() == 0) {
                return;
            }
            DashboardUtils.getInstance().querySpotlightStatus(deviceGroup.getDevice().getqId(), new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode mode) {
                    super.reqestFinish(mode);

                    if (mode.code == 0) {
                        OpenModelSpotlightModel spotlightModel = (OpenModelSpotlightModel) mode.mode;

                        //replace camera Spotlight
                        for (int i = 0; i < DashboardConstant.getInstance().deviceGroupList.size(); i++) {
                            if (DashboardConstant.getInstance().deviceGroupList.get(i).getDevice().getqId().equals(deviceGroup.getDevice().getqId())) {
                                DashboardConstant.getInstance().deviceGroupList.get(i).getDevice().setSpotlightEnable(spotlightModel.getSpotlightStatus());
                                DashboardConstant.getInstance().deviceGroupList.get(i).getDevice().setSpotlightDuration(spotlightModel.getRemainTimes());
                                DashboardConstant.getInstance().durationMap.put(DashboardConstant.getInstance().deviceGroupList.get(i).getDevice().getqId(), DashboardConstant.getInstance().deviceGroupList.get(i).getDevice());
                                break;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void setSpotlightDur(View v, int position, Device device) {
        // position indexes deviceGroupList. currentDurDevice records the device, so the dialog
        // listener's request goes to this device.
        DeviceGroup deviceGroup = DashboardConstant.getInstance().deviceGroupList.get(position);

        DashboardConstant.getInstance().currentDurDevice = device;

        LogUtil.e(TAG + " setSpotlightDur " + deviceGroup.getDevice().getDeviceName() + " position = " + position + " device = " + device.getDeviceName() + " qid = " + device.getqId());

        // A spotlight that is off (0) opens the duration picker. Otherwise a confirm dialog shows
        // when the light ends, computed by adding the remaining duration to now, and offers to
        // turn it off.
        if (device.getSpotlightEnable() == 0) {
            if (spotlightDurDialog == null) {
                spotlightDurDialog = new SpotlightDurDialog(getContext());
            }

                // This listener is set on every call, so it targets the device and row just
                // clicked.
                spotlightDurDialog.setListener(new SpotlightDurDialog.SnoozeMotionClickListener() {
                    @Override
                    public void SnoozeClick(int minute) {
                        // Sends on (1) with the chosen minutes. Success copies the returned enable
                        // state into the row's device and refreshes only that row, using the
                        // device as payload. Both outcomes close the picker.
                        DashboardUtils.getInstance().modifySpotlight(DashboardConstant.getInstance().currentDurDevice.getqId(), 1, minute, new XinAnRequestCallBack() {
                            @Override
                            public void reqestFinish(ResponseMode mode) {
                                super.reqestFinish(mode);
                                isClickedDur = false;
                                if (mode.code == 0) {
                                    //replace camera Spotlight
                                    OpenModelSpotlightModel spotlightModel = (OpenModelSpotlightModel) mode.mode;

                                    device.setSpotlightEnable(spotlightModel.getSpotlightEnable());

                                    spotlightDurDialog.dismiss();

                                    adapter.notifyItemChanged(position, device);
                                } else {
                                    spotlightDurDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        isClickedDur = false;
                    }
                });

            // Closing the picker by any path, including after a request, clears the guard.
            spotlightDurDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isClickedDur = false;
                }
            });

            spotlightDurDialog.show();

        } else {
            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, String.format(getString(R.string.Light_resume_tips), deviceGroup.getDevice().getDeviceName(),
                    TimeTools.addSecondDate(device.getSpotlightDuration())),
                    (dialog1, confirm) -> {
                        if (confirm) {
                            // Sends off (0, 0). Success copies both the enable state and the
                            // duration back and refreshes the row.
                            DashboardUtils.getInstance().modifySpotlight(DashboardConstant.getInstance().currentDurDevice.getqId(), 0, 0, new XinAnRequestCallBack() {
                                @Override
                                public void reqestFinish(ResponseMode mode) {
                                    super.reqestFinish(mode);
                                    isClickedDur = false;
                                    if (mode.code == 0) {
                                        //replace camera Spotlight
                                        dialog1.dismiss();
                                        OpenModelSpotlightModel spotlightModel = (OpenModelSpotlightModel) mode.mode;

                                        device.setSpotlightEnable(spotlightModel.getSpotlightEnable());
                                        device.setSpotlightDuration(spotlightModel.getSpotlighduration());

                                        adapter.notifyItemChanged(position, device);
                                    } else {
                                        dialog1.dismiss();
                                    }
                                }
                            });
                        } else {
                            isClickedDur = false;
                            dialog1.dismiss();
                        }
                    });

            dialog.setPositiveButton(getString(R.string.yes));
            dialog.setNegativeButton(getString(R.string.no));
            dialog.show();
        }
    }

    /**
     * 设置PIR snooze
     *
     * @param v
     * @param position
     * @param device
     */
    private void setPIRStatus(View v, int position, Device device) {
        // Snooze flow for non-WPT devices. With no snooze remaining, a picker sets one for the
        // chosen hours. Otherwise the group's widget link (widget id 2) decides the message of a
        // dialog that can end the snooze.
        DeviceGroup deviceGroup = DashboardConstant.getInstance().deviceGroupList.get(position);
        DashboardConstant.getInstance().currentSnoozeDevice = device;

        LogUtil.e(TAG + " setSnoozePir " + deviceGroup.getDevice().getDeviceName() + " position = " + position + " device = " + device.getDeviceName() + " qid = " + device.getqId());

        // A snoozeRemain of 0 means no snooze is running, so the picker opens instead of the
        // end-snooze dialog.
        if (device.getSnoozeRemain() == 0) {
            if (snoozeMotionSensorDialog == null) {
                snoozeMotionSensorDialog = new SnoozeMotionSensorDialog(getContext());
            }

                snoozeMotionSensorDialog.setListener(new SnoozeMotionSensorDialog.SnoozeMotionClickListener() {
                    @Override
                    public void SnoozeClick(int hour) {
                        // The qid comes from currentSnoozeDevice, set just above. A successful
                        // answer updates snoozeRemain and refreshes that single row.
                        DashboardUtils.getInstance().setDevicePIRSnoozeTime(ServerApi.userId, DashboardConstant.getInstance().currentSnoozeDevice.getqId(), hour, new XinAnRequestCallBack() {
                            @Override
                            public void reqestFinish(ResponseMode mode) {
                                super.reqestFinish(mode);
                                isClickedPir = false;
                                if (mode.code == 0) {
                                    snoozeMotionSensorDialog.dismiss();
                                    CloudDevicePIRSnoozeTime cloudDevicePIRSnoozeTime = (CloudDevicePIRSnoozeTime) mode.mode;
                                    device.setSnoozeRemain(cloudDevicePIRSnoozeTime.getRemainTime());
                                    adapter.notifyItemChanged(position, device);
                                } else {
                                    snoozeMotionSensorDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        isClickedPir = false;
                    }
                });


            snoozeMotionSensorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isClickedPir = false;
                }
            });

            snoozeMotionSensorDialog.show();
        } else {
            CloudCameraGroupWidgetLink snoozeValue = new CloudCameraGroupWidgetLink();
            snoozeValue.setQid(deviceGroup.getQid());
            snoozeValue.setWidgetId(2);
            GroupBaseUtils.getInstance().getCameraGroupWidgetLink(snoozeValue, new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode mode) {
                    super.reqestFinish(mode);
                    CloudCameraGroupWidgetLink resmode = (CloudCameraGroupWidgetLink) mode.mode;

                    boolean isLink = false;
                    String msg = "";
                    // Link type 1 shows the widget message and also unlinks the widget on confirm.
                    // Type 2 shows the time the snooze ends. Any other type leaves the message
                    // empty.
                    if (resmode.getLinkType() == 1) {//该设备关联了Widget
                        msg = getString(R.string.Widget_alertMessage);
                        isLink = true;
                    } else if (resmode.getLinkType() == 2) {//该设备需要取消snooze
                        msg = String.format(getString(R.string.Device_snoozelb1), TimeTools.addSecondDate(device.getSnoozeRemain()));
                    }
                    showDialog(isLink, msg, deviceGroup, device, position);
                }
            });
        }
    }

    /**
     * wptc 格式
     *
     * @param v
     * @param position
     * @param device
     */
    private void setWPTCSnoozeStatus(View v, int position, Device device) {
        // Same flow as setPIRStatus, but the cached SnoozeBean decides. The picker shows only when
        // both snooze status and schedule status are 0, and the end-time message comes from the
        // bean rather than from snoozeRemain.
        DeviceGroup deviceGroup = DashboardConstant.getInstance().deviceGroupList.get(position);
        DashboardConstant.getInstance().currentSnoozeDevice = device;

        LogUtil.e(TAG + " setSnoozePir " + deviceGroup.getDevice().getDeviceName() + " position = " + position + " device = " + device.getDeviceName() + " qid = " + device.getqId() + "device.getSnoozeRemain() ==" + device.getSnoozeRemain());
        String qid = device.getqId();
        SnoozeBean snoozeBean = SnoozeCache.getInstance().qidMap.get(qid);
        if (snoozeBean.getSnoozeStatus() == 0 && snoozeBean.getScheduleStatus() == 0) {
            if (snoozeMotionSensorDialog == null) {
                snoozeMotionSensorDialog = new SnoozeMotionSensorDialog(getContext());
            }
                snoozeMotionSensorDialog.setListener(new SnoozeMotionSensorDialog.SnoozeMotionClickListener() {
                    @Override
                    public void SnoozeClick(int hour) {
                        DashboardUtils.getInstance().setDevicePIRSnoozeTime(ServerApi.userId, DashboardConstant.getInstance().currentSnoozeDevice.getqId(), hour, new XinAnRequestCallBack() {
                            @Override
                            public void reqestFinish(ResponseMode mode) {
                                super.reqestFinish(mode);
                                isClickedPir = false;
                                if (mode.code == 0) {
                                    snoozeMotionSensorDialog.dismiss();
                                    CloudDevicePIRSnoozeTime cloudDevicePIRSnoozeTime = (CloudDevicePIRSnoozeTime) mode.mode;
                                    device.setSnoozeRemain(cloudDevicePIRSnoozeTime.getRemainTime());
                                    // Marks the qid so the next render drops its cached snooze
                                    // state.
                                    updateSnoozeQid = device.getqId();
                                    adapter.notifyItemChanged(position, device);
                                } else {
                                    snoozeMotionSensorDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        isClickedPir = false;
                    }
                });


            snoozeMotionSensorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isClickedPir = false;
                }
            });

            snoozeMotionSensorDialog.show();
        } else {
            CloudCameraGroupWidgetLink snoozeValue = new CloudCameraGroupWidgetLink();
            snoozeValue.setQid(deviceGroup.getQid());
            snoozeValue.setWidgetId(2);
            GroupBaseUtils.getInstance().getCameraGroupWidgetLink(snoozeValue, new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode mode) {
                    super.reqestFinish(mode);
                    CloudCameraGroupWidgetLink resmode = (CloudCameraGroupWidgetLink) mode.mode;

                    boolean isLink = false;
                    String msg = "";
                    if (resmode.getLinkType() == 1) {//该设备关联了Widget
                        msg = getString(R.string.Widget_alertMessage);
                        isLink = true;
                    } else if (resmode.getLinkType() == 2) {//该设备需要取消snooze
                        String endTime = DashboardUtils.getInstance().getSnoozeEndTime(snoozeBean);
                        msg = String.format(getString(R.string.Device_snoozelb1), endTime);
                    }
                    showDialog(isLink, msg, deviceGroup, device, position);
                }
            });
        }
    }


    /**
     * Confirmation for ending a snooze. On yes, a linked widget is first unlinked, ignoring the
     * result, and then stopPIRSchedule ends the snooze without opening live view. On no, the
     * dialog just closes.
     */
    private void showDialog(boolean isLink, String msg, DeviceGroup deviceGroup, Device device, final int position) {
        String qid = device.getqId();
        CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, msg,
                (dialog1, confirm) -> {
                    if (confirm) {
                        if (isLink) {
                            GroupBaseUtils.getInstance().setCameraGroupWidgetLink(deviceGroup.getQid(), 2, 2, 0, new GroupBaseUtils.RequestCallBack() {
                                @Override
                                public void reqestFinish(int code) {

                                }
                            });
                        }
                        stopPIRSchedule(false, device.getDeviceModel(), qid);
                        dialog1.dismiss();
                    } else {
                        dialog1.dismiss();
                    }

                });

        dialog.setPositiveButton(getString(R.string.yes));
        dialog.setNegativeButton(getString(R.string.no));
        dialog.show();
    }

    /**
     * Sends an on/off operation for a light group. When the server answers status "0", the new
     * state is stored at item_position in deviceLink's group list and that row is refreshed.
     * Errors are only logged.
     */
    public void setDeviceOnOff(String groupid, String operation, int item_position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupid);
            jsonObject.put("operation", operation);
        } catch (JSONException e) {
            LogUtil.e(TAG + " setDeviceOnOff erro = " + e.getMessage());
            e.printStackTrace();
        }
        LogUtil.e(TAG + " setDeviceOnOff js = " + jsonObject.toString());
        LOBApi.callToServer_WithDigest(ServerApi.light_operation, LOBApi.json_convert_xmlchangeHeader(ServerApi.lightOperation_header, jsonObject), getContext())
                .compose(RxUtil.<String>applySchedulersRx2())
                .subscribe(msg -> {
                    LogUtil.e(TAG + " setDeviceOnOff msg = " + msg);
                    Serializer serializer = new Persister();

                    try {
                        ResponseStatus responseStatus = serializer.read(ResponseStatus.class, msg);
                        if (responseStatus.getStatusCode().equals("0")) {
                            // operation is the ServerApi constant that itemClicked passed in, so
                            // this tells which of the two constants was sent.
                            if (operation == ServerApi.turnOff) {
                                DashboardConstant.getInstance().deviceLink.getgroupList().get(item_position).setGroupStatus(false);
                            } else {
                                DashboardConstant.getInstance().deviceLink.getgroupList().get(item_position).setGroupStatus(true);
                            }
                            adapter.notifyItemChanged(item_position);
                            // Closes the loading dialog if one is open.
                            stopDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    LogUtil.e(TAG + " setDeviceOnOff error:" + error);
                });
    }

    /**
     * Handles the add and arrange views in the empty panel and the top bar; the top bar is hidden
     * once either is used.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_addnew_device) {

            jumpAddDevice();
        } else if (v.getId() == R.id.tv_dashboard_arrange) {
            jumpArrange();
            ll_dashboard_top.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_dashboard_add) {
            jumpAddDevice();
            ll_dashboard_top.setVisibility(View.GONE);
        }
    }

    private void jumpArrange() {
        Intent add_new_device = new Intent(getContext(), ArrangeDevicesActivity.class);
        // The arrange screen receives the current group list in its sorted order.
        add_new_device.putExtra("device_group", (ArrayList) DashboardConstant.getInstance().deviceGroupList);
        startActivityForResult(add_new_device, StaticFunction.arrange_devices);
    }

    private void jumpAddDevice() {
        Intent enter_select_add_device = new Intent(getContext(), AddNewDevice.class);
        // The light-group list is sent as bulb_list whenever the main list is non-null.
        if (DashboardConstant.getInstance().deviceGroupList != null)
            enter_select_add_device.putExtra("bulb_list", (ArrayList) DashboardConstant.getInstance().lightDeviceGroupList);
        startActivityForResult(enter_select_add_device, StaticFunction.enter_select_add_device);
    }

    /**
     * Closes the loading dialog, stops polling and disposes every subscription in the composite;
     * onResume starts a new interval.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopDialog();
        stopTime();
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }

    /**
     * Reopens the polling gate and forces camera settings to reload on the next render. It then
     * starts polling, whose first tick refreshes immediately, and updates the message badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        count = 0;
        timeRequestFinished = true;
        isInitCameraSettingBean = true;
        startTime();
        DashboardUiUtils.freshMsgCount(title_bar.tv_count_number);

        if (!TextUtils.isEmpty(ServerApi.userLevel)) {
            updateUserLevelUI();
        }
    }

    /**
     * Current interval subscription, and the gate that allows one getDeviceInfo at a time.
     * onResume and the success and failure handlers set the gate back to true.
     */
    Disposable refreshDisposable = null;
    boolean timeRequestFinished = false;

    //时间请求开始
    private void startTime() {
        // Each tick starts a refresh only when the previous one has finished; otherwise it logs
        // and skips. Example: a request that takes 7 s makes the 5 s tick skip, and the 10 s tick
        // starts the next refresh.
        if (mCompositeDisposable != null) {
            refreshDisposable = Observable.interval(0, FRESH_TIME, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        if (timeRequestFinished) {
                            timeRequestFinished = false;
                            Log.e("设备查询", "==========================");
                            getDeviceInfo(0);
                        } else {
                            Log.e("设备查询", "没执行==========================");
                        }
                    });
            LogUtil.e("设备查询 status:" + mCompositeDisposable.add(refreshDisposable));
        }
    }

    //时间请求停止
    private void stopTime() {
        LogUtil.e("设备查询 stop:");
        // CompositeDisposable.remove also disposes the subscription, so ticks stop at once.
        if (refreshDisposable != null && mCompositeDisposable != null) {
            mCompositeDisposable.remove(refreshDisposable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDialog();
        EventBus.getDefault().unregister(this);
        startTimerHandler.removeCallbacksAndMessages(null);
        remainTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示对话框
     */
    private void showDialog(String message) {
        // Only one loading dialog exists at a time. The user cannot cancel it, and it closes
        // itself through stopDialog after 3000 ms.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, 0);
            mLoadingDialog.setCancelable(false); // 按返回键、点别的地方无效
            mLoadingDialog.setCanceledOnTouchOutside(false); // 点别的地方无效
            mLoadingDialog.setTimeOut(3000, (dialog, tag) -> stopDialog(), message);
            mLoadingDialog.show();
        }
    }

    /**
     * 取消对话框
     */
    private void stopDialog() {
        // The field is nulled after closing, so the next showDialog builds a new dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }

    }

    /**
     * The title bar's left icon opens the how-to screen.
     */
    @Override
    public void onLeftClick() {
        startActivity(new Intent(getContext(), HowToActivity.class));
    }

    @Override
    public void onRightClick() {
        // With at most one row the right icon goes straight to adding a device; otherwise it
        // toggles the add/arrange menu.
        if (adapter != null && adapter.getItemCount() <= 1) {
            jumpAddDevice();
        } else {
            showPopWindow();
        }
    }

    private void showPopWindow() {

        // The layout is inflated on every call but used only when the popup is first built; later
        // calls keep the first content view.
        View view = View.inflate(getContext(), R.layout.menu_dashboard, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext(), null, R.style.transparent_dialog);

            popupWindow.setContentView(view);//别忘记设置xml文件 菜单

            View tv_dashboard_add = view.findViewById(R.id.tv_dashboard_add);
            View tv_dashboard_arrange = view.findViewById(R.id.tv_dashboard_arrange);
            tv_dashboard_add.setOnClickListener(v -> {
                jumpAddDevice();
                popupWindow.dismiss();
            });

            tv_dashboard_arrange.setOnClickListener(v -> {
                jumpArrange();
                popupWindow.dismiss();
            });

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
        }
        LogUtil.d("stephen", " popupisShow " + popupWindow.isShowing());
        // A second tap on the icon closes the menu.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(title_bar, 0, 0);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "onActivityResult requestCode: " + requestCode + ",resultCode: " + resultCode);
        // Neither recognised result case takes any action here; fresh data comes from the polling
        // that onResume restarts.
        if (requestCode == StaticFunction.enter_device_setting || (requestCode == 12 && resultCode == 13) ) {//进入相机设备设置返回

        } else if (resultCode == StaticFunction.arrange_devices) {

        }
    }


    @Override
    public void AlarmTimeArrive() {
        super.AlarmTimeArrive();
        LogUtil.e(TAG + "AlarmTimeArrive");
    }


    /**
     * check new version
     *
     * @param fwUpdateDataModelList2
     * @return
     */
    private boolean isUpdateTips(List<FwUpdateDataModel> fwUpdateDataModelList2) {
        for (FwUpdateDataModel fwUpdateDataModel : fwUpdateDataModelList2) {
            LogUtil.e("getFwVersion: " + fwUpdateDataModel.getFwVersion());
            if (null != fwUpdateDataModel.getFwVersion() && fwUpdateDataModel.getFwVersion().compareToIgnoreCase("V0.2.01.017") < 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * 点击右边的消息图标
     */
    @Override
    public void onDeleteClick() {
        // Logs the analytics event before opening the message center.
        ToucanApplication.getAppInstance().getGAInstance().logEvent("Dashboard_message", null);
        // 跳消息列表页面
        MessageCenterActivity.Companion.startActivity(getContext());
    }

    /**
     * 接收 请求列表失败
     */
    public void responseCamerasFailed(int code, String msg) {

        // Reopens the polling gate so the next tick retries.
        timeRequestFinished = true;

        // Code -100000 schedules a relaunch of the app's launch activity 200 ms later through
        // AlarmManager. From API level S onward, PendingIntent requires an explicit mutability
        // flag, so FLAG_IMMUTABLE is used there.
        if (code == -100000) {
            //restart the app
            Intent mStartActivity = ToucanApplication.getAppInstance().getPackageManager().getLaunchIntentForPackage(ToucanApplication.getAppInstance().getPackageName());
            int mPendingIntentId = 0;
            PendingIntent mPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mPendingIntent = PendingIntent.getActivity(ToucanApplication.getAppInstance(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_IMMUTABLE);
            } else {
                mPendingIntent = PendingIntent.getActivity(ToucanApplication.getAppInstance(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
            }
            AlarmManager mgr = (AlarmManager) ToucanApplication.getAppInstance().getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent);
        } else if (code == 401 || code == 404) {
            count = 0;
            Intent intent = LoginUtil.getInstance().loginFailed(code, msg, mContext);
            if (null != intent) {
                startActivity(intent);
            }
        } else {
            // Other codes count up. The fourth failure in a row (count 4 > 3) hides the list and
            // add panel, shows the network error panel, empties both shared lists and restarts the
            // count at 0.
            count++;
            if (count > 3) {
                rl_network_error.setVisibility(View.VISIBLE);
                rv_devicegroup.setVisibility(View.GONE);
                rl_addpanel.setVisibility(View.GONE);
                count = 0;
                DashboardConstant.getInstance().deviceGroupList.clear();
                DashboardConstant.getInstance().lightDeviceGroupList.clear();
            }
        }
    }

    /**
     * 有分享设备存在
     */
    public void responseCamerasHasShare(String shareId) {
        //避免重复添加
        if (!AppStatusUtils.getInstance().shareMap.containsKey(shareId)) {
            // Each shareId is handled only the first time it is seen. The dialog event is posted
            // only when ServerApi.shareDeviceStatus shows no share dialog already queued.
            AppStatusUtils.getInstance().shareMap.put(shareId, "");
            if (ServerApi.shareDeviceStatus) {
                LogUtil.e("接收 分享弹框已在对列");
                return;
            }
            LogUtil.e("接收 推送加入分享弹框");
            ServerApi.shareDeviceStatus = true;
            EventBus.getDefault().post(new DialogProductEvent(new DialogInfo("HasShare", 1, 2)));
        }
    }

    /**
     * 没有分享设备存在
     */
    public void responseCamerasNoShare() {
        //移除该弹框
        ServerApi.shareDeviceStatus = false;
    }

    /**
     * 接收 请求列表成功
     */
    public void responseCamerasSuccess(List<Device> bean, int isActiviy) {
        // Success resets the failure count and reopens the polling gate before the lists are
        // rebuilt.
        count = 0;
        timeRequestFinished = true;
        try {
            DashboardConstant.getInstance().deviceGroupList.clear();
            DashboardConstant.getInstance().lightDeviceGroupList.clear();
            // A null or empty list leaves deviceLink with no groups, renders the add panel and
            // hides the network error panel.
            if (bean == null || bean.size() == 0) {
                // warning! it will delete group
                DashboardConstant.getInstance().deviceLink.setGroupList(DashboardConstant.getInstance().deviceGroupList);
                populateRecyclerView(isActiviy);
                rl_network_error.setVisibility(View.GONE);
                rv_devicegroup.setVisibility(View.VISIBLE);
                return;
            }

            if (rl_network_error.getVisibility() == View.VISIBLE) {
                rl_network_error.setVisibility(View.GONE);
                rv_devicegroup.setVisibility(View.VISIBLE);
            }

            DashboardConstant.getInstance().deviceGroupList.clear();
            // DashboardUiUtils returns three lists. Index 0 holds light groups and index 1
            // spotlight groups, and index 2 replaces deviceGroupList.
            List lists = DashboardUiUtils.devicesDashboardGroup(bean);
            DashboardConstant.getInstance().deviceGroupList = (List<DeviceGroup>) lists.get(2);
            //拿到 spotlight Group List
            if (null != lists.get(1)) {
                // Spotlight details load in the background and patch deviceGroupList without
                // holding back the render.
                for (DeviceGroup deviceGroup : (ArrayList<DeviceGroup>) lists.get(1)) {
                    getSpotlightInfo(deviceGroup, isActiviy);
                }
            }

            if (null != lists.get(0)) {
                //拿到 Light Group List
                ArrayList<DeviceGroup> lightDeviceGroupList = (ArrayList<DeviceGroup>) lists.get(0);
                int lobSize = lightDeviceGroupList.size();

                // With light groups, rendering waits until getLightGroupInfo has heard from all of
                // them; saveDoneLightGroup is emptied first, and timeMillis ties the answers to
                // this refresh. Without light groups the list renders at once.
                if (lobSize > 0) {
                    saveDoneLightGroup.clear();
                    for (DeviceGroup deviceGroup : lightDeviceGroupList) {
                        getLightGroupInfo(deviceGroup, 0, lobSize, timeMillis);
                    }
                } else {
                    DashboardConstant.getInstance().deviceLink.setGroupList(DashboardConstant.getInstance().deviceGroupList);
                    populateRecyclerView(isActiviy);
                }
            } else {
                DashboardConstant.getInstance().deviceLink.setGroupList(DashboardConstant.getInstance().deviceGroupList);
                populateRecyclerView(isActiviy);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + "e.printStackTrace(): " + e.toString());
        }
    }

    /**
     * 位置信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuidPositionEvent(GuidPositionEvent event) {
        LogUtil.e("位置收到====================");
        // The info position is stored on its own, and each device-row position is appended to the
        // activity's list for the guide.
        switch (event.getGuidPosition()) {
            case InfoPosition:
                activity.dashboardInfoFirstItem = event;
                break;
            case SettingPosition:
            case LightPosition:
            case WifiPosition:
            case OnLinePosition:
            case BatteryPosition:
            case SnoozePosition:
                activity.dashboardDeviceFirstItems.add(event);
                break;
        }
    }

    //-----------------------------------------------定时器--------------------------------------------------------
    private static class SnoozeStartTimerHandler extends Handler {
        /**
         * The weak reference lets a destroyed fragment be collected while messages are pending,
         * and messages for a collected fragment are dropped. Runnables posted with postDelayed,
         * such as SnoozeTask, run directly without passing through handleMessage.
         */
        private final WeakReference<DashboardFragment> fragmentWeakReference;

        public SnoozeStartTimerHandler(DashboardFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentWeakReference.get() == null) {
                return;
            }
            fragmentWeakReference.get().todoHandleMsg(msg);
        }
    }

    /**
     * Carries the delayed SnoozeTask; onDestroy clears it.
     */
    private final Handler startTimerHandler = new SnoozeStartTimerHandler(this);


    private void todoHandleMsg(Message msg) {

    }

    SnoozeTask snoozeTask;

    /**
     * Runs when the countdown from onSnoozeTaskEvent ends. It marks the qid for removal from the
     * snooze cache and zeroes remainTime so the next event starts a new countdown. It then posts
     * the qid on EventBus and redraws every row. An empty qid does nothing.
     */
    private class SnoozeTask implements Runnable {
        String qid;

        public SnoozeTask(String qid) {
            this.qid = qid;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(qid)) {
                updateSnoozeQid = qid;
                remainTime = 0;
                LogUtil.e("有值了  进入snooze模式======");
                EventBus.getDefault().post(new SnoozeStreamingEvent(updateSnoozeQid));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts remainTime down by one each second on the main thread and stops re-posting itself
     * once remainTime reaches 0.
     */
    private Handler remainTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (remainTime <= 0) return;
            remainTime--;
            sendEmptyMessageDelayed(0, 1000);
        }
    };
    /**
     * Seconds left in the longest snooze countdown accepted so far; 0 means no countdown is
     * running.
     */
    int remainTime = 0;

    /**
     * 倒计时任务
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSnoozeTaskEvent(SnoozeTaskEvent event) {
        // Keeps the longest countdown. With none running, the event's time starts one; while one
        // is running, a shorter time is ignored and a longer or equal one replaces it. Example:
        // with 30 s left, an event of 20 is ignored, while an event of 45 sets remainTime to 45
        // and reschedules the SnoozeTask 45 s ahead.
        if (remainTime == 0) {
            remainTime = event.getRemianTime();
            remainTimeHandler.sendEmptyMessage(0);
        } else {
            int remianTime = event.getRemianTime();
            if (this.remainTime > remianTime) {
                return;
            } else {
                this.remainTime = remianTime;
            }
        }

        if (null != snoozeTask) {
            startTimerHandler.removeCallbacks(snoozeTask);
        }

        snoozeTask = new SnoozeTask(event.getQid());
        // The previous SnoozeTask is removed first, so only the latest accepted qid fires.
        startTimerHandler.postDelayed(snoozeTask, event.getRemianTime() * 1000);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSnoozeUpdateEvent(SnoozeUpdateEvent event) {
        // Lets other screens mark a qid so the next render drops its cached snooze state.
        updateSnoozeQid = event.getQid();
    }

    /**
     * 弹框权限处理
     */
    private void checkSystemAlertWindowPermissions() {
        //检测是否打开悬浮弹窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API level M onward, and only when overlay drawing is not yet allowed, the
            // system overlay-permission screen for this package opens. Its result comes back under
            // MainActivity.OVERLAY_PERMISSION_REQ_CODE.
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, MainActivity.OVERLAY_PERMISSION_REQ_CODE);
            }
        }
    }
}
