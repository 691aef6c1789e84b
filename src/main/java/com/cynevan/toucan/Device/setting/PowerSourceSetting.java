/*
 * Shows the charging modes a camera supports as a selectable list and sends the chosen mode to the
 * camera through the SkyQCloud SDK. onCreate reads the current mode and the Device from the
 * launching intent, builds the mode list for the device model, then marks the matching row. A row
 * tap calls setChargeMode, and the highlighted row changes only after the SDK callback reports the
 * mode the camera now holds. Leaving through the title bar's back button or the system back key
 * returns currentChargeMode to the caller.
 */
package com.cynevan.toucan.Device.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.cynevan.toucan.Adapter.PowerSourceRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.setting.model.ChargeMode;
import com.cynevan.toucan.Device.setting.model.ChargeModeBean;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;

public class PowerSourceSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener, PowerSourceRecyclerAdapter.ClickListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ll_power)
    RecyclerView ll_power;
    PowerSourceRecyclerAdapter powerRecyclerAdapter;
    @BindView(R.id.info_desc)
    TextView info_desc;
    private Device device;
    /**
     * Last mode reported by the SDK, or the value passed in by the caller until then; selectPower
     * highlights the row with this value, and it is the value handed back on exit.
     */
    private int currentChargeMode = 0;

    /**
     * Rows backing the adapter, in display order; itemClicked uses a tapped position as an index
     * into this list to find the mode value to send.
     */
    ArrayList<ChargeModeBean> chargeList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.power_source_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry an Integer under "charge_mode"; unboxing a missing extra throws
        // NullPointerException, and the same applies below when device is dereferenced.
        currentChargeMode = (Integer) getIntent().getSerializableExtra("charge_mode");
        LogUtil.e("currentChargeMode: " + currentChargeMode);
        device = (Device) getIntent().getSerializableExtra("device");
        titleView.setData(getString(R.string.CameraSetting_chargemode), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        // Must run after device is read and before the adapter is built, because the list depends
        // on the device model and the adapter and selectPower both read chargeList.
        getChargeList();
        // The field starts null on each new activity instance, so this branch sets up the list;
        // the else branch only refreshes an adapter that already exists.
        if (powerRecyclerAdapter == null) {
            powerRecyclerAdapter = new PowerSourceRecyclerAdapter(this, chargeList);
            powerRecyclerAdapter.setClickListener(this);
            // Selection is set before the adapter is attached, so the first layout already shows
            // the current mode highlighted.
            selectPower(currentChargeMode);
            ll_power.setAdapter(powerRecyclerAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // Rows are laid out starting from the bottom of the RecyclerView.
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            ll_power.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) ll_power.getItemAnimator()).setSupportsChangeAnimations(false);
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);
            mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
            ll_power.addItemDecoration(mDividerItemDecoration);
        } else {
            powerRecyclerAdapter.notifyDataSetChanged();
        }

        // The description text is hidden for LBP05 and WBC models; INVISIBLE keeps the space it
        // takes in the layout.
        if (DeviceHelpUtil.isLBP05(device.getDeviceModel()) || DeviceHelpUtil.isWBC(device.getDeviceModel())) {
            info_desc.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置camera充电模式
     *
     * @param qid         设备qid
     * @param charge_mode 充电模式值
     */
    public void setChargeMode(String qid, int charge_mode) {

        com.sky.qcloud.sdk.model.device.Device device = new com.sky.qcloud.sdk.model.device.Device();
        device.setqId(qid);
        device.setCameraPIRMode(charge_mode);
        // The charge mode is sent in the SDK Device's PIR-mode field, and the reply carries the
        // same field back in device1.
        SkyQCloudSdk.Instance().requestCameraPIRModeModel(device, 0, (code, msg, device1) -> {
            LogUtil.e("SKY_SDK.requestCameraPIRModeModel recv msg code: " + code + ",msg: " + msg);
            // Treated as success when the code is 0 or the message is empty; on any other reply
            // nothing changes and the old row stays highlighted.
            if (code == 0 || msg.equals("")) {
                currentChargeMode = device1.getCameraPIRMode();
                // The list update is posted to the main thread because the adapter and its views
                // must be changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectPower(currentChargeMode);
                        powerRecyclerAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftClick() {
        // putExtra returns the same launching intent, so the result also carries the original
        // "device" extra along with the updated charge_mode.
        setResult(StaticFunction.charge_mode, getIntent().putExtra("charge_mode", currentChargeMode));
        finish();
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        setResult(StaticFunction.charge_mode, getIntent().putExtra("charge_mode", currentChargeMode));
        super.onBackPressed();
    }

    /**
     * Linear search for the row whose mode value equals sel; for a WBC list (battery, sloar_panel,
     * ac), a sel equal to ac's value stops at pos 2. If no row matches, pos ends equal to the list
     * size.
     */
    private void selectPower(int sel) {
        int pos = 0;
        for (ChargeModeBean bean : chargeList) {
            if (bean.getMode().getValue() == sel) {
                break;
            }
            pos++;
        }
        powerRecyclerAdapter.setSelectPos(pos);
    }

    @Override
    public void itemClicked(View view, int position) {
        // Only sends the request; the highlight moves later, in setChargeMode's callback, to the
        // mode the camera reports.
        setChargeMode(device.getqId(), chargeList.get(position).getMode().getValue());
    }

    /**
     * Appends rows according to the device model; a model that matches none of the checks leaves
     * the list empty.
     */
    public void getChargeList() {
        String deviceModel = device.getDeviceModel();
        if (DeviceHelpUtil.isLBP05(deviceModel)) {
            chargeList.add(new ChargeModeBean(ChargeMode.battery));
            chargeList.add(new ChargeModeBean(ChargeMode.ac));
            // For LBP05, the sloar_panel row is added only when the version stored for this qid in
            // ServerApi.versionMap is at least 49.
            if (ServerApi.versionMap.get(device.getqId()) >= 49) {
                chargeList.add(new ChargeModeBean(ChargeMode.sloar_panel));
            }
        }

        // WBC and WSC2 get the same three rows in the same order: battery, sloar_panel, ac.
        if (DeviceHelpUtil.isWBC(deviceModel)) {
            chargeList.add(new ChargeModeBean(ChargeMode.battery));
            chargeList.add(new ChargeModeBean(ChargeMode.sloar_panel));
            chargeList.add(new ChargeModeBean(ChargeMode.ac));
        }

        if (DeviceHelpUtil.isWSC2(deviceModel)) {
            chargeList.add(new ChargeModeBean(ChargeMode.battery));
            chargeList.add(new ChargeModeBean(ChargeMode.sloar_panel));
            chargeList.add(new ChargeModeBean(ChargeMode.ac));
        }

    }
}
