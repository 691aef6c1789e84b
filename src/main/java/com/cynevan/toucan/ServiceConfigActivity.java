/*
 * Lets a user pick the server host from two fixed entries, toggle three feature flags and enter a
 * timeout in seconds. A row tap switches ServerApi.base_ser in memory at once. The Done button
 * then writes the flags to AppStatusUtils and to preferences, stores base_ser, parses the timeout
 * and reinitialises the SDK with the chosen host. The toast asks for a restart, since other state
 * built from the old host is not rebuilt here.
 */
package com.cynevan.toucan;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.Adapter.ServiceConfigRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ServiceConfigActivity extends baseActivity implements ServiceConfigRecyclerAdapter.ServiceConfigClickInterface, ActionBarClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_timeout)
    EditText et_timeout;

    @BindView(R.id.openGroupStatus)
    CheckBox openGroupStatus;
    @BindView(R.id.openLVDStatus)
    CheckBox openLVDStatus;
    @BindView(R.id.openBindStatus)
    CheckBox openBindStatus;
    @BindView(R.id.openLTCHumanDetectionStatus)
    CheckBox openLTCHumanDetectionStatus;

    private ServiceConfigRecyclerAdapter adapter;

    private List<String> serviceList = new ArrayList<>();
    /**
     * Starts as ServerApi.base_ser in initData and follows each row tap. Done hands it to
     * intSkySdk, so without a tap the host already in use is passed again.
     */
    private String currentService = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_config;
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setData("Service Config",R.drawable.icon_back_selector,
                "",0,getString(R.string.done),this);
        titleView.setNeedBottomLine(true);
        titleView.setRightColor(this.getResources().getColor(R.color.main_orange));
        // currentService is read before the list is filled, and updateDatas receives it together
        // with the two hosts, test host first.
        currentService = ServerApi.base_ser;
        serviceList.add(ServerApi.test_ser);
        serviceList.add(ServerApi.beijing_ser);
        adapter = new ServiceConfigRecyclerAdapter(this);
        adapter.setClickInterface(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setAdapter(adapter);
        adapter.updateDatas(currentService,serviceList);

        // A false flag does not touch its checkbox, which then keeps the state the layout gives
        // it.
        if (AppStatusUtils.getInstance().isOpenGroup){
            openGroupStatus.setChecked(true);
        }
        if (AppStatusUtils.getInstance().isOpenLVD05){
            openLVDStatus.setChecked(true);
        }
        if (AppStatusUtils.getInstance().isBindNew){
            openBindStatus.setChecked(true);
        }
        // Opening this screen stores the current isBindNew value in preferences. The in-memory flag and the
        // checkbox keep their old value until Done writes the checkbox state back.
        CacheDataUtils.saveSharedPreference(mContext,"isBindNew",AppStatusUtils.getInstance().isBindNew);
    }

    @Override
    public void ServiceClick(String text) {
        // The host switch takes effect in ServerApi right away, but base_ser reaches preferences
        // only on Done. base_ser_name is saved at once, and its value comes from AppStatusUtils,
        // not from the tapped text.
        currentService = text;
        ServerApi.base_ser = currentService;
        ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_3;
        CacheDataUtils.saveSharedPreference(mContext,"base_ser_name",ServerApi.base_ser_name);
        adapter.updateDatas(currentService,serviceList);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // Each flag is written both to the AppStatusUtils singleton and to preferences, so the
        // running process and the next launch see the same value.
        if (openGroupStatus.isChecked()){
            AppStatusUtils.getInstance().isOpenGroup = true;
            CacheDataUtils.saveSharedPreference(mContext,"isOpenGroup",true);
        }else {
            AppStatusUtils.getInstance().isOpenGroup = false;
            CacheDataUtils.saveSharedPreference(mContext,"isOpenGroup",false);
        }
        if (openLVDStatus.isChecked()){
            AppStatusUtils.getInstance().isOpenLVD05 = true;
            CacheDataUtils.saveSharedPreference(mContext,"isOpenLVD05",true);
        }else {
            AppStatusUtils.getInstance().isOpenLVD05 = false;
            CacheDataUtils.saveSharedPreference(mContext,"isOpenLVD05",false);
        }
        if (openBindStatus.isChecked()){
            AppStatusUtils.getInstance().isBindNew = true;
            CacheDataUtils.saveSharedPreference(mContext,"isBindNew",true);
        }else {
            AppStatusUtils.getInstance().isBindNew = false;
            CacheDataUtils.saveSharedPreference(mContext,"isBindNew",false);
        }

        // Storing an empty ipc_base_ser preference overwrites any saved IPC host along with the
        // switch.
        CacheDataUtils.saveSharedPreference(mContext, "base_ser", ServerApi.base_ser);
        Log.e("base_ser0",ServerApi.base_ser);
        CacheDataUtils.saveSharedPreference(mContext, "ipc_base_ser", "");
        // Input is in seconds. Empty or non-numeric text keeps the current timeout, and the SDK call
        // and the toast below still run.
        try {
            // For example, " 15" is trimmed and gives 15000 ms. Inputs above 2147483 seconds
            // overflow int and wrap, and negative numbers are accepted as they are.
            ServerApi.timeOut = Integer.parseInt(et_timeout.getText().toString().trim()) * 1000;
        } catch (NumberFormatException e) {
            Log.e("timeOut", "invalid timeout input, keeping " + ServerApi.timeOut);
        }
        // Runs after the preference writes, so the SDK is reinitialised with currentService even
        // when the timeout text was rejected.
        LoginUtil.getInstance().intSkySdk(currentService);
        ToastUtil.toucanToast(this, "Switch succeeded!Please kill the process and restart Toucan");
    }
}
