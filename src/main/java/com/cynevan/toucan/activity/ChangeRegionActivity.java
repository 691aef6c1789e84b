/*
 * Shows the available service regions and lets the user switch the app's server region, provided
 * the privacy policy and terms are accepted. initData loads the current region and the list from
 * ServiceHelpUtil. Each tap in RegionRecycleAdapter goes to regionChanged, which remembers the
 * position and the app and IPC service values without applying them. The change is decided when
 * the user leaves by back or the title icon: with no new pick the screen just finishes, otherwise
 * the privacy box must be ticked and a confirmation accepted. Confirming saves the server values
 * to shared preferences and ServerApi, reinitialises the SDK through LoginUtil, then finishes.
 */
package com.cynevan.toucan.activity;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.Adapter.RegionRecycleAdapter;
import com.cynevan.toucan.BaseClass.baseLoginActivity;
import com.cynevan.toucan.Beans.RegionBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.ServiceHelpUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ChangeRegionActivity extends baseLoginActivity implements ActionBarClickListener, RegionRecycleAdapter.RegionChangeListener {

    private RegionRecycleAdapter adapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.title_bar)
    TitleView titleView;
    @BindView(R.id.cb_privacy)
    CheckBox cb_privacy;

    /**
     * Mirrors the privacy checkbox; onLeftClick does not apply a new region while it is false.
     */
    boolean checkStatus = false;

    @Override
    protected int getContentLayoutId() {
        // Layout for the base class to inflate.
        return R.layout.activity_region;
    }

    private List<RegionBean> serviceList = new ArrayList<>();
    /**
     * Region value of the server in use; marks the selected row and tells whether a pick changed
     * anything.
     */
    private String currentRegoin = "";
    /**
     * App service value of the last tapped region. It stays empty until regionChanged runs, and
     * while empty, leaving simply finishes.
     */
    private String checkRegoin = "";
    /**
     * IPC service value of the last tapped region, saved as "ipc_base_ser" on confirm.
     */
    private  String ipcRegoin= "";
    private void getCurrentRegoin() {
        currentRegoin = ServiceHelpUtil.getCurrentRegoin(mContext);
        serviceList = ServiceHelpUtil.getServiceList(mContext);
    }

    @Override
    protected void initData() {
        super.initData();

        titleView.setData(getString(R.string.Region_title), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        // Loaded before the list is built, so setBaseSerName keeps this stored name when the
        // selected position matches no case.
        ServerApi.base_ser_name = CacheDataUtils.getStringFromSP(mContext,"base_ser_name");
        getCurrentRegoin();
        adapter = new RegionRecycleAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setRegionChangeListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.upDate(currentRegoin, serviceList);

        // The box is dimmed to 0.65 alpha while unchecked and shown at full opacity when checked;
        // the call below sets the starting dim state to match checkStatus being false.
        cb_privacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkStatus = isChecked;
            if (isChecked){
                cb_privacy.setAlpha(1.0f);
            }else{
                cb_privacy.setAlpha(0.65f);
            }
        });

        cb_privacy.setAlpha(0.65f);

        String policy = getString(R.string.privacy_policy);
        String terms = getString(R.string.vip_terms);
        // The label is the two sentence pieces with the policy and terms titles placed between
        // them, separated by spaces.
        String str_who = getString(R.string.Region_privacy_1) + " " + policy + " " + getString(R.string.Region_privacy_2) + " " + terms;

        // pos[0]: privacy policy, pos[1]: terms
        String[] name = {policy,terms};
        // StringUtil.setTextColor colours the two titles inside the label and reports which one
        // was tapped. Index 0 opens the privacy policy page in WebActivity and any other index
        // opens the terms page, each with its URL and title from string resources.
        StringUtil.setTextColor(str_who, name, false, false, getResources().getColor(R.color.promotion_color1), cb_privacy, linkIndex -> {
            if (linkIndex == 0) {
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("KEY_URL", getString(R.string.uri_privacy_policy));
                intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.vip_Privacy));
                startActivityForResult(intent, StaticFunction.about_us);
            }else{
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("KEY_URL", getString(R.string.uri_terms_conditions));
                intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.terms_conditions));
                startActivityForResult(intent, StaticFunction.about_us);
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Maps the tapped position to a region address in AppStatusUtils: 0 to region_address_1, 1 to
     * region_address_5, 2 to region_address_6, 3 to region_address_4 and 4 to region_address_3.
     * Any other position keeps the current base_ser_name.
     */
    private void setBaseSerName(){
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

        // The three values are saved and then copied into ServerApi, so both the running process
        // and later launches use the new servers.
        CacheDataUtils.saveSharedPreference(mContext,"ipc_base_ser",ipcRegoin);
        CacheDataUtils.saveSharedPreference(mContext,"base_ser",checkRegoin);
        CacheDataUtils.saveSharedPreference(mContext,"base_ser_name",ServerApi.base_ser_name);
        ServerApi.base_ser = checkRegoin;
        ServerApi.ipc_base_ser =ipcRegoin;

    }

    @Override
    public void onLeftClick() {
        // Nothing to apply when no region has been picked or the pick equals the current region.
        if (checkRegoin.isEmpty() || checkRegoin.equals(currentRegoin)) {
            finish();
        }else{
            if (!checkStatus){
                // With the box unticked, the dialog's callback does nothing, so the region is not
                // changed and the activity stays open.
                CommomDialog dialog = new CommomDialog(ChangeRegionActivity.this, R.style.dialog, getString(R.string.Region_privacy_alert1), (dialog2, confirm) -> {
                }).setTitle("").
                        setNegativeButton(getString(R.string.cancel)).
                        setPositiveButton(getString(R.string.ok));
                dialog.show();

            }else{
                // The server values are stored before intSkySdk runs with the same checkRegoin,
                // and the screen closes only after both. Cancel does nothing.
                CommomDialog dialog = new CommomDialog(ChangeRegionActivity.this, R.style.dialog, getString(R.string.Region_privacy_alert2), (dialog2, confirm) -> {
                    if (confirm){
                        setBaseSerName();
                        LoginUtil.getInstance().intSkySdk(checkRegoin);
                        finish();
                    }
                }).setTitle("").
                        setNegativeButton(getString(R.string.cancel)).
                        setPositiveButton(getString(R.string.ok));
                dialog.show();

            }

        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same checks instead of closing the screen directly.
        onLeftClick();
    }

    // Select region.
    int selectPosition = 0;

    /**
     * The position indexes serviceList and is also the key for setBaseSerName. For example,
     * tapping row 2 stores selectPosition 2 and that entry's app and IPC values, then marks the
     * row by its region value.
     */
    @Override
    public void regionChanged(int position) {
        selectPosition = position;
        checkRegoin = serviceList.get(position).getAppServiceValue();
        ipcRegoin = serviceList.get(position).getIpcServiceValue();
        adapter.upDate(serviceList.get(position).getRegionValue());
    }

    @Override
    public void onRightClick() {

    }
}
