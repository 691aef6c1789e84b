/*
 * Shows a two-row charging-mode list taken from the power_list_0 string array and sends the picked
 * mode to the camera through the SkyQCloud SDK. onCreate reads the current mode and the Device
 * from the launching intent, builds the list and highlights the row for that mode. A tap on row 0
 * or 1 sends mode 0 or 1, and the highlight moves only after the SDK callback reports the mode the
 * camera now holds. Leaving through either back action returns currentChargeMode to the caller.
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
import com.cynevan.toucan.Adapter.EventVideoTimeRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

public class PowerSourceSettingOld extends baseActivity implements View.OnClickListener, ActionBarClickListener, EventVideoTimeRecyclerAdapter.ClickListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ll_power)
    RecyclerView ll_power;
    EventVideoTimeRecyclerAdapter powerRecyclerAdapter;
    @BindView(R.id.info_desc)
    TextView info_desc;
    private Device device;
    /**
     * Last mode confirmed by the SDK, or the caller's value until then; it decides the highlighted
     * row and is returned on exit.
     */
    private int currentChargeMode = 0;
    private int count = 8;

    @Override
    protected int getContentLayoutId() {
        return R.layout.power_source_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an Integer "charge_mode" extra; unboxing a missing one throws
        // NullPointerException, and device must be present for the model check below.
        currentChargeMode = (Integer) getIntent().getSerializableExtra("charge_mode");
        LogUtil.e("currentChargeMode: " + currentChargeMode);
        device = (Device) getIntent().getSerializableExtra("device");
        titleView.setData(getString(R.string.CameraSetting_chargemode), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        if (powerRecyclerAdapter == null) {
            // Rows come from the power_list_0 string array rather than from the device model, so
            // every device sees the same entries.
            powerRecyclerAdapter = new EventVideoTimeRecyclerAdapter(this,
                    this.getResources().getStringArray(R.array.power_list_0));
            powerRecyclerAdapter.setClickListener(this);
            // Runs before the adapter is attached, so the first layout shows the current mode
            // selected.
            selectPower(currentChargeMode);
            ll_power.setAdapter(powerRecyclerAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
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

        // LBP05 and WBC models hide the description text, but INVISIBLE keeps its space in the
        // layout.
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
        // The mode value travels in the SDK Device's PIR-mode field; device1 returns the mode the
        // camera reports.
        SkyQCloudSdk.Instance().requestCameraPIRModeModel(device, 0, (code, msg, device1) -> {
            LogUtil.e("SKY_SDK.requestCameraPIRModeModel recv msg code: " + code + ",msg: " + msg);
            // Accepted when the code is 0 or the message is empty; other replies leave
            // currentChargeMode and the highlight unchanged.
            if (code == 0 || msg.equals("")) {
                currentChargeMode = device1.getCameraPIRMode();
                // The refresh is posted to the main thread because adapter and view updates must
                // run there.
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
        // putExtra modifies and returns the launching intent, so the result keeps the incoming
        // "device" extra as well.
        setResult(StaticFunction.charge_mode, getIntent().putExtra("charge_mode", currentChargeMode));
        finish();
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        setResult(StaticFunction.charge_mode, getIntent().putExtra("charge_mode", currentChargeMode));
        super.onBackPressed();
    }

    private void selectPower(int sel) {
        // Mode values map directly to row positions here; any value other than 0 or 1 leaves the
        // adapter's current selection as it was.
        switch (sel) {
            case 0:
                powerRecyclerAdapter.setSelectPos(0);
                break;
            case 1:
                powerRecyclerAdapter.setSelectPos(1);
                break;
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        // Row position equals the mode value sent; taps on any position other than 0 or 1 send
        // nothing.
        switch (position) {
            case 0:
                setChargeMode(device.getqId(), 0);
                break;
            case 1:
                setChargeMode(device.getqId(), 1);
                break;
        }
    }
}
