/*
 * Shows one device group's settings as five tabs: colour, theme, schedule, timer and devices, each
 * backed by a fragment. onCreate reads the DeviceGroup from the intent, then starts two server
 * queries: group status, which chains into a schedule query, and group firmware. Each status or
 * schedule reply rebuilds the tab bar through initView. The fields currentColor, currentTimer,
 * currentSchedule and currentItem hold the last values shown, so a rebuild that changes one value
 * keeps the others. Fragment callbacks and a local schedule broadcast either rebuild the tabs
 * directly or query the server again, and the settings screen's result updates the title.
 */
package com.cynevan.toucan.lob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.AppQuerySchedule;
import com.cynevan.toucan.Object.Api_Response.Bulb;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupFw;
import com.cynevan.toucan.Object.Api_Response.Fw;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomTabView;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.lob.Fragments.ColorFragment;
import com.cynevan.toucan.lob.Fragments.DevicesFragment;
import com.cynevan.toucan.lob.Fragments.ScheduleFragment;
import com.cynevan.toucan.lob.Fragments.ThemeFragment;
import com.cynevan.toucan.lob.Fragments.TimerFragment;
import com.cynevan.toucan.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DeviceSetting extends baseActivity
        implements ActionBarClickListener, CustomTabView.OnTabCheckListener,
        ColorFragment.OnColorChangeListener, TimerFragment.SelectorItemListener,
        ScheduleFragment.OnSelectState, ThemeFragment.OnClickItemTheme {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ll_main)
    PercentLinearLayout ll_main;
    @BindView(R.id.custom_tab_container)
    CustomTabView mCustomTabView;

    /**
     * Created once in onCreate; the same instances are reused on every tab selection, and the
     * array index equals the tab position.
     */
    private Fragment[] mFragmensts;
    private DeviceGroup mDeviceGroup;
    private String groupId;
    private IntentFilter filter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private AppQuerySchedule querySchedule;
    private QueryGroupStatus querygroup;
    private QueryGroupFw querygroupfw;
    /**
     * Last values passed to initView. A currentSchedule of -1 selects the neutral schedule icon,
     * and currentTimer becomes part of a resource name.
     */
    private int currentColor = 0;
    private String currentTimer = "0";
    private int currentSchedule = -1;
    private int currentItem = 0;

    // Reloads the group info after a schedule was created or modified
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the create/modify schedule action is handled. Its currentItem extra, default 0,
            // becomes the tab reopened when the status reply rebuilds the bar.
            if (intent.getAction().equals(StaticFunction.LOCAL_BROADCAST_CREATE_MODIFY_SCHEDULE)) {
                currentItem = intent.getIntExtra("currentItem",0);
                getLightGroupInfo();
            }
        }
    };

    /**
     * Returns new instances on each call. The order fixes tab positions 0 to 4 as handled in
     * onTabSelected.
     */
    public static Fragment[] getDeviceSettingFragments() {
        return new Fragment[]{new ColorFragment()
                , new ThemeFragment()
                , new ScheduleFragment()
                , new TimerFragment()
                , new DevicesFragment()
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmensts = getDeviceSettingFragments();
        // If this extra is absent, no title is set and no query runs, but the receiver below is
        // still registered.
        mDeviceGroup = (DeviceGroup) getIntent().getSerializableExtra("deviceGroup");
        currentItem = getIntent().getIntExtra("currentItem",0);
        filter = new IntentFilter();
        filter.addAction(StaticFunction.LOCAL_BROADCAST_CREATE_MODIFY_SCHEDULE);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(DeviceSetting.this);
        // Paired with the unregisterReceiver call in onDestroy.
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        if (mDeviceGroup != null) {
            groupId = mDeviceGroup.getGroupId();
            titleView.setData(mDeviceGroup.getGroupName(), R.drawable.icon_back_selector, "", R.mipmap.icn_setting, "", this);
            titleView.setNeedTranslucent(true);
            setStatusBar();
            FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
            getLightGroupInfo();
            // Runs alongside the status query and only decides which settings icon the title
            // shows.
            get_queryGroupFw(groupId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Rebuilds the whole tab bar from scratch on each call and stores the four arguments as the
     * current state. schedule_state 1 picks the "on" schedule icons, 0 picks the "off" icons, and
     * any other value picks the neutral ones.
     */
    private void initView(final int light_color, final String timer,
                          int schedule_state, int select_item) {
        currentColor = light_color;
        currentTimer = timer;
        currentSchedule = schedule_state;
        currentItem = select_item;

        mCustomTabView.clearTabs();
        CustomTabView.Tab tab0 = new CustomTabView.Tab()
                .setText(getString(R.string.color))
                .setColor(getResources().getColor(android.R.color.white))
                .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                .setTabColr(light_color)//设置纯色
                .setNormalIcon(R.mipmap.btn_tab_color)
                .setPressedIcon(R.mipmap.btn_tab_color_highlighted);
        mCustomTabView.addTab(tab0);

        CustomTabView.Tab tab1 = new CustomTabView.Tab()
                .setText(getString(R.string.Setting_theme))
                .setColor(getResources().getColor(android.R.color.white))
                .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                .setNormalIcon(R.mipmap.btn_tab_theme)
                .setPressedIcon(R.mipmap.btn_tab_theme_highlighted);
        mCustomTabView.addTab(tab1);

        if (schedule_state == 1) {
            CustomTabView.Tab tab2 = new CustomTabView.Tab()
                    .setText(getString(R.string.schedule))
                    .setColor(getResources().getColor(android.R.color.white))
                    .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                    .setNormalIcon(R.mipmap.btn_tab_schedule_on)
                    .setPressedIcon(R.mipmap.btn_tab_schedule_on_highlighted);
            mCustomTabView.addTab(tab2);
        } else if (schedule_state == 0) {
            CustomTabView.Tab tab2 = new CustomTabView.Tab()
                    .setText(getString(R.string.schedule))
                    .setColor(getResources().getColor(android.R.color.white))
                    .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                    .setNormalIcon(R.mipmap.btn_tab_schedule_off)
                    .setPressedIcon(R.mipmap.btn_tab_schedule_off_highlighted);
            mCustomTabView.addTab(tab2);
        } else {
            CustomTabView.Tab tab2 = new CustomTabView.Tab()
                    .setText(getString(R.string.schedule))
                    .setColor(getResources().getColor(android.R.color.white))
                    .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                    .setNormalIcon(R.mipmap.btn_tab_schedule)
                    .setPressedIcon(R.mipmap.btn_tab_schedule_highlighted);
            mCustomTabView.addTab(tab2);
        }

        CustomTabView.Tab tab3 = new CustomTabView.Tab()
                .setText(getString(R.string.timer))
                .setColor(getResources().getColor(android.R.color.white))
                .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                .setNormalIcon(getApplicationContext().getResources().getIdentifier("btn_tab_timer_" + timer, "mipmap", getPackageName()))
                .setPressedIcon(getApplicationContext().getResources().getIdentifier("btn_tab_timer_" + timer + "_highlighted", "mipmap", getPackageName()));
        mCustomTabView.addTab(tab3);

        CustomTabView.Tab tab4 = new CustomTabView.Tab()
                .setText(getString(R.string.device))
                .setColor(getResources().getColor(android.R.color.white))
                .setCheckedColor(getResources().getColor(android.R.color.holo_orange_dark))
                .setNormalIcon(R.mipmap.btn_tab_device)
                .setPressedIcon(R.mipmap.btn_tab_device_highlighted);
        mCustomTabView.addTab(tab4);

        mCustomTabView.setOnTabCheckListener(this);
        // Re-checking select_item keeps the user on the same tab across rebuilds, because callers
        // pass currentItem or a tab index received from an intent.
        mCustomTabView.setCurrentItem(select_item);
    }

    /**
     * Sends groupId and userId, converted to XML with the status header, as a digest-authenticated
     * request, then parses the reply into QueryGroupStatus with Simple XML. Parse failures are
     * printed, request errors are logged, and failures while building the JSON are dropped.
     */
    private void getLightGroupInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("groupId", groupId);
            json.put("userId", ServerApi.userId);
            LOBApi.callToServer_WithDigest(ServerApi.get_group_light_devices, LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupStatus_header, json), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe(s -> {
                        Serializer serializer = new Persister();
                        try {
                            querygroup = serializer.read(QueryGroupStatus.class, s);
                            int chosen_color = LOBUtil.setcurrent_chosencolor(DeviceSetting.this, querygroup.getDevicecolor());
                            // The tabs are rebuilt before the status code is checked, always with
                            // schedule state -1. Until get_schedule answers, the schedule tab
                            // shows the neutral icon.
                            initView(chosen_color, querygroup.getTimer(), -1, currentItem);
                            // On status "0" an empty Bulb is appended to the returned list: three
                            // bulbs from the server become four. The schedule is then queried. On
                            // any other code the list is replaced by a single empty Bulb and no
                            // schedule query runs.
                            if (querygroup.getResponseStatus().getStatusCode().equals("0")) {
                                LogUtil.e("theme: " + querygroup.getDevicecolor().getTheme());
                                Bulb bulb = new Bulb();
                                List<Bulb> bulbList = querygroup.getbulbList();
                                if (bulbList == null) {
                                    bulbList = new ArrayList<>();
                                }
                                bulbList.add(bulb);
                                querygroup.setbulbList(bulbList);
                                LogUtil.e("blub list size: " + querygroup.getbulbList().size());
                                get_schedule();
                            } else {
                                Bulb bulb = new Bulb();
                                List<Bulb> bulbList = new ArrayList<>();
                                bulbList.add(bulb);
                                querygroup.setbulbList(bulbList);
                                LogUtil.e("888888888888blub size: " + querygroup.getbulbList().size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, e -> LogUtil.e(e.toString()));
        } catch (Exception ignored) {
        }
    }

    /**
     * Same request pattern as the status query, with the schedule endpoint and header. A status
     * code of "0" maps scheduleEnable true to 1 and false to 0; any other code rebuilds the tabs
     * with -1.
     */
    private void get_schedule() {
        try {
            JSONObject json = new JSONObject();
            json.put("groupId", this.groupId);
            json.put("userId", ServerApi.userId);
            LOBApi.callToServer_WithDigest(ServerApi.queryScheduleSirius, LOBApi.json_convert_xmlchangeHeader(ServerApi.appQuerySchedule_header, json), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe(s -> {
                        Serializer serializer = new Persister();
                        try {
                            // Assigned before the status check, so once any reply parses, the
                            // schedule tab can open in onTabSelected even when the code is not
                            // "0".
                            querySchedule = serializer.read(AppQuerySchedule.class, s);
                            if (querySchedule.getStatusCode().equals("0")) {
                                boolean schedule_state = false;

                                schedule_state = querySchedule.getScheduleEnable();
                                if (schedule_state) {
                                    initView(currentColor, currentTimer, 1, currentItem);
                                } else {
                                    initView(currentColor, currentTimer, 0, currentItem);
                                }
                            } else {
                                initView(currentColor, currentTimer, -1, currentItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, e -> LogUtil.e(e.toString()));
        } catch (Exception ignored) {
        }
    }

    /**
     * The mac argument is sent under the groupId key; both callers pass the group's id.
     */
    private void get_queryGroupFw(final String mac) {
        try {
            JSONObject json = new JSONObject();
            json.put("groupId", mac);
            json.put("userId", ServerApi.userId);
            LOBApi.callToServer_WithDigest(ServerApi.queryGroupFw, LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupFW_header, json), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe(s -> {
                        Serializer serializer = new Persister();
                        try {
                            querygroupfw = serializer.read(QueryGroupFw.class, s);
                            List<Fw> differentFwList = LOBUtil.getDifferentVesrion(querygroupfw.getfwList());
                            // A non-empty list from getDifferentVesrion switches the title to the
                            // icn_setting_new icon, and an empty list to the plain one. Inside the
                            // lambda, this is still the activity, so it stays the title's click
                            // listener.
                            if (differentFwList.size() > 0) {
                                // Uses the group name held in mDeviceGroup when the reply arrives,
                                // so a rename made through onActivityResult is kept.
                                titleView.setData(mDeviceGroup.getGroupName(), R.drawable.icon_back_selector, "", R.mipmap.icn_setting_new, "", this);
                            } else {
                                titleView.setData(mDeviceGroup.getGroupName(), R.drawable.icon_back_selector, "", R.mipmap.icn_setting, "", this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, e -> LogUtil.e("error:" + e));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Hands the latest status, group and firmware replies to LightSettings. Any of them can still
     * be null if their query has not finished. The result comes back in onActivityResult under the
     * light_settings request code.
     */
    @Override
    public void onRightClick() {
        Intent go_IS = new Intent(DeviceSetting.this, LightSettings.class);
        go_IS.putExtra("querygroup", querygroup);
        go_IS.putExtra("deviceGroup", mDeviceGroup);
        go_IS.putExtra("querygroupfw", querygroupfw);
        startActivityForResult(go_IS, StaticFunction.light_settings);
    }

    /**
     * Stores the position so later rebuilds reopen this tab. Every case gives its fragment the
     * group and the status reply as arguments, and the schedule tab also gets the schedule reply.
     */
    @Override
    public void onTabSelected(View tabView, int position) {
        LogUtil.e("click position: " + position);
        Fragment f = null;
        currentItem = position;
        switch (position) {
            case 0:
                f = mFragmensts[0];
                Bundle bundle0 = new Bundle();
                bundle0.putSerializable("deviceGroup", mDeviceGroup);
                bundle0.putSerializable("querygroup", querygroup);
                f.setArguments(bundle0);
                break;
            case 1:
                f = mFragmensts[1];
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("deviceGroup", mDeviceGroup);
                bundle1.putSerializable("querygroup", querygroup);
                f.setArguments(bundle1);
                break;
            case 2:
                // Without a parsed schedule reply, f stays null, so tapping the schedule tab
                // leaves the current fragment in the container.
                if (querySchedule != null) {
                    LogUtil.e("go to schedule!");
                    f = mFragmensts[2];
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("deviceGroup", mDeviceGroup);
                    bundle2.putSerializable("querygroup", querygroup);
                    bundle2.putSerializable("querySchedule", querySchedule);
                    f.setArguments(bundle2);
                }
                break;
            case 3:
                f = mFragmensts[3];
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("deviceGroup", mDeviceGroup);
                bundle3.putSerializable("querygroup", querygroup);
                f.setArguments(bundle3);
                break;
            case 4:
                f = mFragmensts[4];
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("deviceGroup", mDeviceGroup);
                bundle4.putSerializable("querygroup", querygroup);
                f.setArguments(bundle4);
                break;
            default:
                break;
        }

        // Position values outside 0 to 4 also leave f null, and nothing is replaced.
        if (f != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, f).commit();
        }
    }

    /**
     * Rebuilds the tabs locally with the new colour and no server call; initView stores the colour
     * as currentColor.
     */
    @Override
    public void onChange(Context context, int color) {
        initView(color, currentTimer, currentSchedule, currentItem);
    }

    /**
     * The stored colour is provisional: the status reply calls initView with the colour derived
     * from the server data, which replaces it.
     */
    @Override
    public void setColor(Context context, int color) {
        currentColor = color;
        getLightGroupInfo();
    }

    /**
     * Only the timer tab's icon changes; colour, schedule state and selected tab are carried over.
     */
    @Override
    public void selectTimer(Context context, String timer) {
        currentTimer = timer;
        initView(currentColor, timer, currentSchedule, currentItem);
    }

    /**
     * The tabs are rebuilt at once from the passed flag. When get_schedule's reply is handled, it
     * rebuilds them again from the server's scheduleEnable value.
     */
    @Override
    public void selectState(Context context, boolean shedule_state) {
        get_schedule();
        if (shedule_state) {
            initView(currentColor, currentTimer, 1, currentItem);
        } else {
            initView(currentColor, currentTimer, 0, currentItem);
        }
    }

    /**
     * The theme argument is not read; the status query is simply repeated so the tabs reflect the
     * server state.
     */
    @Override
    public void clickTheme(Context context, int theme) {
        getLightGroupInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String groupName;
        // A null or empty name leaves the title unchanged. Until the firmware query has returned,
        // querygroupfw is null and the plain settings icon is shown.
        if (requestCode == StaticFunction.light_settings && resultCode == RESULT_OK) {
            groupName = data.getStringExtra("name");
            if (groupName != null && groupName.length() > 0) {
                // The new name is stored in mDeviceGroup so the firmware reply below, and any
                // later reply, keeps showing it in the title.
                mDeviceGroup.setGroupName(groupName);
                List<Fw> differentFwList = LOBUtil.getDifferentVesrion(querygroupfw == null ? null : querygroupfw.getfwList());
                if (differentFwList.size() > 0) {
                    titleView.setData(groupName, R.drawable.icon_back_selector, "", R.mipmap.icn_setting_new, "", this);
                } else {
                    titleView.setData(groupName, R.drawable.icon_back_selector, "", R.mipmap.icn_setting, "", this);
                }
            }
        }

        // Uses the same condition as the block above. The firmware is queried again after any OK
        // return, with or without a new name, so the settings icon is recomputed from fresh data.
        if (requestCode == StaticFunction.light_settings && resultCode == RESULT_OK) {
            get_queryGroupFw(mDeviceGroup.getGroupId());
        }
    }
}
