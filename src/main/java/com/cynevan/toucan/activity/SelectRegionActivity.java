/*
 * Lets the user pick a server region before login. Tapping the arrow opens a dropdown list of
 * regions; choosing one fills the text box and records the region name and its app and IPC server
 * values. Next saves those three values to shared preferences, copies them into ServerApi's static
 * fields, initialises the SDK with the app server and opens the login screen. If no region was
 * chosen, it falls back to the na_app_base_ser and na_ipc_base_ser strings. A separate link opens
 * language selection.
 */
package com.cynevan.toucan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.Util.ServiceHelpUtil;
import com.cynevan.toucan.View.RegionListPopupWindow;

public class SelectRegionActivity  extends AppCompatActivity implements View.OnClickListener, RegionListPopupWindow.OnItemClick, PopupWindow.OnDismissListener {

    @BindView(R.id.et_region_layout)
    RelativeLayout regionLayout;
    @BindView(R.id.et_region)
    EditText regionValue;
    @BindView(R.id.changeRegion)
    ImageView changeRegion;
    @BindView(R.id.go_to_next)
    Button goToNext;
    @BindView(R.id.change_language)
    TextView change_language;

    private RegionListPopupWindow popupWindow;

    /**
     * App server value for the chosen region. It is empty until a region is picked, and when empty
     * gotoNextActivity applies the defaults.
     */
    private String checkRegoin = "";
    /**
     * IPC server value paired with checkRegoin.
     */
    private String ipcRegoin = "";
    protected Context mContext;
    protected Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Status bar styling is applied before setContentView.
        setStatusBar();
        setContentView(R.layout.select_region);
        mContext = this;
        // Binding must follow setContentView so the ids resolve; initData then uses the bound
        // views.
        mUnbinder = ButterKnife.bind(this);

        initData();
    }
    protected void setStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // setSystemUiVisibility replaces the flags rather than adding to them, so the flags in
        // effect are layout-fullscreen plus a light status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    protected void initData(){
        changeRegion.setOnClickListener(this);
        goToNext.setOnClickListener(this);
        change_language.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeRegion:
                showPopupWindow();
                break;
            case R.id.go_to_next:
                gotoNextActivity();
                break;
            case R.id.change_language:
                Intent intent = new Intent(mContext,ChangeLanguageActivity.class);
                intent.putExtra("form","firstSet");
                startActivity(intent);
                break;
        }
    }
    /**
     * The popup is built once, at the region field's width measured on first tap, and then reused.
     * A popup that is already showing is dismissed and shown again, anchored below the field.
     */
    private void showPopupWindow(){
        if (popupWindow !=null){
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }else {
            popupWindow = new RegionListPopupWindow(this, regionLayout.getWidth());
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(regionLayout, 0, 0);
        // The item listener is set after showing; it is this same activity every time.
        popupWindow.setOnItemClick(this);
    }
    private void gotoNextActivity(){
        // No region was picked: use the default address as the name and the default app and IPC
        // server strings.
        if(TextUtils.isEmpty(checkRegoin)){
            ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_1;
            checkRegoin = getString(R.string.na_app_base_ser);
            ipcRegoin = getString(R.string.na_ipc_base_ser);
        }
        // Saved to shared preferences and also copied into ServerApi's static fields, then the SDK
        // is initialised with the app server.
        CacheDataUtils.saveSharedPreference(mContext,"ipc_base_ser",ipcRegoin);
        CacheDataUtils.saveSharedPreference(mContext,"base_ser",checkRegoin);
        CacheDataUtils.saveSharedPreference(mContext,"base_ser_name",ServerApi.base_ser_name);
        ServerApi.ipc_base_ser = ipcRegoin;
        ServerApi.base_ser = checkRegoin;
        LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
        Intent intent = new Intent(mContext,Orbit_Login.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so back from login does not return here.
        this.finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * If the chosen region's bean gives an empty app value, gotoNextActivity still applies the
     * defaults, replacing the name stored here.
     */
    @Override
    public void onItemClick(String region) {
        regionValue.setText(region);
        // getRegionBean replaces the displayed name in base_ser_name with the region's address;
        // the app and IPC server values come from that region's bean.
        ServerApi.base_ser_name = region;
        checkRegoin = ServiceHelpUtil.getRegionBean(mContext, region).getAppServiceValue();
        ipcRegoin = ServiceHelpUtil.getRegionBean(mContext, region).getIpcServiceValue();
    }
    @Override
    public void onDismiss() {

    }
    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the bound view fields are cleared; mContext is dropped
        // as well.
        mUnbinder.unbind();
        mContext = null;
        super.onDestroy();
    }
}
