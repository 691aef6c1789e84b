/*
 * Lists region servers, lets the user pick one, keeps the picked row's app server, IPC server and
 * region name in static ServerApi fields and shared preferences, and then opens the login screen.
 * onCreate sets up the status bar and views, and initData loads the stored region and the server
 * list from ServiceHelpUtil, wires the adapter and preselects a row. Every row change, whether
 * from that preselection or from the adapter's callback, goes through regionChanged, which fills
 * checkRegoin and ipcRegoin and saves them at once. The next button saves the same values again,
 * starts the SDK with the app server and finishes this screen.
 */
package com.cynevan.toucan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynevan.toucan.Adapter.RegionRecycleAdapter;
import com.cynevan.toucan.Beans.RegionBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.ServiceHelpUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionNewActivity extends AppCompatActivity implements View.OnClickListener, RegionRecycleAdapter.RegionChangeListener {

    private RegionRecycleAdapter adapter;
    @BindView(R.id.change_language)
    TextView change_language;
    @BindView(R.id.go_to_next)
    Button goToNext;
    protected Context mContext;
    protected Unbinder mUnbinder;
    @BindView(2131362927)
    RecyclerView recyclerView;
    @BindView(R.id.et_region_layout)
    RelativeLayout regionLayout;
    private List<RegionBean> serviceList = new ArrayList<>();

    /**
     * Region value of the stored server, used to find the row to preselect.
     */
    private String currentRegoin = "";
    /**
     * App and IPC server values of the selected row; both stay empty until regionChanged first
     * runs.
     */
    private String checkRegoin = "";
    private String ipcRegoin = "";
    /**
     * Row index last passed to regionChanged; setBaseSerName maps it to a region name.
     */
    int selectPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.select_region_new);
        mContext = this;
        // Views must be bound before initData touches recyclerView and the buttons.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化状态栏
     */
    protected void setStatusBar() {
        // The second setSystemUiVisibility call replaces the flags of the first, so the window
        // ends up laid out under a transparent status bar with dark icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 获得当前地区服务器
     */
    private void getCurrentRegoin() {
        currentRegoin = ServiceHelpUtil.getCurrentRegoin(mContext);
        serviceList=ServiceHelpUtil.getServiceList(mContext);
    }

    protected void initData() {
        // Reads the stored region name first; the preselection loop below matches rows only when
        // this name is not empty.
        ServerApi.base_ser_name = CacheDataUtils.getStringFromSP(mContext, "base_ser_name");
        getCurrentRegoin();
        adapter = new RegionRecycleAdapter(SelectRegionNewActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.setRegionChangeListener(SelectRegionNewActivity.this);
        recyclerView.addItemDecoration(new DividerItemDecoration(SelectRegionNewActivity.this,DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectRegionNewActivity.this,LinearLayoutManager.VERTICAL,false));
        // This preselects the stored region's row, or the first row when none is stored, so
        // serviceList must not be empty or get(0) throws. The preselected row is saved at once,
        // even if the user leaves without pressing next.
        adapter.upDate(currentRegoin,serviceList);
        int storedPosition = 0;
        // Picks the last row whose region value equals the stored one. Example: with no stored
        // name, or with no matching row, storedPosition stays 0 and the first row is selected.
        for (int i = 0; i < serviceList.size(); i++) {
            if (!TextUtils.isEmpty(ServerApi.base_ser_name) && serviceList.get(i).getRegionValue().equals(currentRegoin)) {
                storedPosition = i;
            }
        }
        regionChanged(storedPosition);

        goToNext.setOnClickListener(this);
        change_language.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.go_to_next:
                gotoNextActivity();
                break;
            case R.id.change_language:
                // Opens the language screen on top of this one with a "form" extra of "firstSet";
                // this screen is not finished.
                intent = new Intent(mContext, ChangeLanguageActivity.class);
                intent.putExtra("form", "firstSet");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 保存所选地区服务器并跳转登录页面
     */
    private void gotoNextActivity() {
        // Fallback for an empty app value: use the region_address_1 name and the na_ app and IPC
        // server strings. Because onCreate always selects a row, this runs only when the selected
        // row's app value is empty.
        if (TextUtils.isEmpty(checkRegoin)) {
            ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_1;
            checkRegoin = getString(R.string.na_app_base_ser);
            ipcRegoin = getString(R.string.na_ipc_base_ser);
        }
        CacheDataUtils.saveSharedPreference(mContext, "ipc_base_ser", ipcRegoin);
        CacheDataUtils.saveSharedPreference(mContext, "base_ser", checkRegoin);
        CacheDataUtils.saveSharedPreference(mContext, "base_ser_name", ServerApi.base_ser_name);
        ServerApi.ipc_base_ser = ipcRegoin;
        ServerApi.base_ser = checkRegoin;
        // The SDK is set up with the chosen app server before the login screen opens.
        LoginUtil.getInstance().intSkySdk(checkRegoin);
        startActivity(new Intent(mContext, Orbit_Login.class));
        // Finishing removes this screen from the back stack, so pressing back on the login screen
        // does not return here.
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Fields are released before super.onDestroy, and mContext is cleared too, so nothing here
        // may use it afterward.
        mUnbinder.unbind();
        mContext = null;
        super.onDestroy();

    }

    /**
     * Throws if position is outside serviceList. Passes the row's region value to the adapter so
     * it can mark that row, then stores the row's values.
     */
    @Override
    public void regionChanged(int position) {
        selectPosition=position;
        checkRegoin = serviceList.get(position).getAppServiceValue();
        ipcRegoin = serviceList.get(position).getIpcServiceValue();
        adapter.upDate(serviceList.get(position).getRegionValue());
        setBaseSerName();
    }
    private void setBaseSerName(){
        // Positions 0 to 4 map to region_address_1, _5, _6, _4 and _3 in that order; for example,
        // position 3 gives region_address_4. Any higher position keeps the name already in
        // ServerApi.base_ser_name.
        switch (selectPosition) {
            case 0:
                ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_1;
                break;
            case 1:
                ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_5;
                break;
            case 2:
                ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_6;
                break;
            case 3:
                ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_4;
                break;
            case 4:
                ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_3;
                break;
        }

        // These are the same three keys gotoNextActivity writes; the static fields are set too, so
        // code reading ServerApi sees the choice at once.
        CacheDataUtils.saveSharedPreference(mContext, "ipc_base_ser", ipcRegoin);
        CacheDataUtils.saveSharedPreference(mContext, "base_ser", checkRegoin);
        CacheDataUtils.saveSharedPreference(mContext, "base_ser_name", ServerApi.base_ser_name);
        ServerApi.base_ser = checkRegoin;
        ServerApi.ipc_base_ser = ipcRegoin;
    }
}
