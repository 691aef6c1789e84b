/*
 * Shows a guide screen that checks location permission and the Wi-Fi connection before opening
 * Link_wifi_ssid, passing on the group data it received. The next button starts the check. On
 * Android 9 and later with coarse location denied, it first opens LocationDialog. Otherwise
 * Turn_on_wifiPermissionsDispatcher either calls requestLocation or asks for both location
 * permissions. requestLocation ends in jumpLinkWifi, which opens Link_wifi_ssid when Wi-Fi is on
 * with a known SSID, and Add_Device_Error otherwise. When Link_wifi_ssid finishes with
 * add_another_light or add_light_finish, that code is passed back to this screen's caller and the
 * screen closes.
 */
package com.cynevan.toucan.lob;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.add.Add_Device_Error;
import com.cynevan.toucan.Device.add.Link_wifi_ssid;
import com.cynevan.toucan.Dialog.LocationDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TiWifiConfig.NetworkUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class Turn_on_wifi extends baseActivity implements View.OnClickListener, ActionBarClickListener {

    @BindView(R.id.title_view) TitleView titleView;
    @BindView(R.id.bt_next) Button bt_next;
    @BindView(R.id.tv_wifi_des) TextView tv_wifi_des;
    @BindView(R.id.rl_main) PercentRelativeLayout iv_wifipic;
    @BindView(R.id.iv_step) PageNumberPoint iv_step;
    /**
     * groupName is read only when a new group is being created, and groupId only when it is not.
     * The unused one stays null.
     */
    private String groupId, groupName;
    private Boolean create_new_group;

    /**
     * Forwarded unchanged to Link_wifi_ssid in both cases.
     */
    private String qid, qkey;
    public int mX,mY;
    public ConstraintLayout ct_main;
    public TextView tv_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must already be bound when super.onCreate returns, since bt_next is used right
        // away.
        bt_next.setOnClickListener(this);
        initalize();
    }

    private void initalize() {
        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras, or this line throws. A missing create_new key reads as
        // false and selects the existing-group path.
        create_new_group = bundle.getBoolean("create_new");

        if(create_new_group){
            groupName = bundle.getString("groupName");
            qid = bundle.getString("qId");
            qkey = bundle.getString("qkey");
        }
        else{
            groupId = bundle.getString("groupId");
            qid = bundle.getString("qId");
            qkey = bundle.getString("qkey");
        }
        titleView.setData(getString(R.string.Connect_WiFi), R.drawable.icon_back_selector,"",0,"",this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        iv_step.addPagerPoint(1,5);
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
        StringUtil.setTextColor(getString(R.string.turn_on_wifi_guide),'(',')',getResources().getColor(R.color.error_msg),tv_wifi_des,null);
        FontsUtil.setStringStyleLight(tv_wifi_des,this);
        FontsUtil.setStringStyleBold(bt_next,this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // On Android 9 and later, a denied coarse location opens LocationDialog. Its
                // result comes back to onActivityResult as location_request, and the break skips
                // the dispatcher call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    int locationstate = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if(locationstate == PackageManager.PERMISSION_DENIED){
                        startActivityForResult(new Intent(this, LocationDialog.class), StaticFunction.location_request);
                        break;
                    }
                    else{
                        Turn_on_wifiPermissionsDispatcher.requestLocationWithPermissionCheck(this);
                    }
                } else {
                    Turn_on_wifiPermissionsDispatcher.requestLocationWithPermissionCheck(this);
                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.turn_on_wifi;
    }

    /**
     * Both conditions must hold: Wi-Fi enabled and a non-null connected SSID. Otherwise the error
     * screen opens and this screen stays in the back stack.
     */
    private void jumpLinkWifi() {
        WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        LogUtil.e("wifi enable: "+wifi.isWifiEnabled()+",ssid: "+NetworkUtil.getConnectedSSID(this));
        if (wifi.isWifiEnabled() && NetworkUtil.getConnectedSSID(this) != null) {
            Intent intent =  new Intent(this, Link_wifi_ssid.class);

            if(create_new_group){
                intent.putExtra("groupName",groupName);
                intent.putExtra("qId",qid);
                intent.putExtra("create_new",create_new_group);
                intent.putExtra("qkey",qkey);
            }
            else{
                intent.putExtra("groupId",groupId);
                intent.putExtra("qId",qid);
                intent.putExtra("create_new",create_new_group);
                intent.putExtra("qkey",qkey);
            }
            // Started for a result so that onActivityResult can pass the finish codes back up.
            startActivityForResult(intent, StaticFunction.link_wifi_ssid);

        } else {
            Intent i = new Intent(this, Add_Device_Error.class);
            i.putExtra("error",getString(R.string.no_wifi_connection));
            i.putExtra("error_message",(getString(R.string.no_wifi_tip)));
            i.putExtra("step", ServerError.STEP2);
            startActivity(i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when a request is cancelled, so the log avoids indexing it.
        Log.d("qr_scanner", "requestCode" + requestCode + " grandresult"+(grantResults.length > 0 ? grantResults[0] : "none"));
        if(requestCode == StaticFunction.wifi_request_location_permission ){
            WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            LogUtil.e("wifi enable2: "+wifi.isWifiEnabled()+",ssid2: "+NetworkUtil.getConnectedSSID(this));
            if (wifi.isWifiEnabled() && NetworkUtil.getConnectedSSID(this) != null) {
                Intent intent =  new Intent(this, Link_wifi_ssid.class);
                if(create_new_group){
                    intent.putExtra("groupName",groupName);
                    intent.putExtra("qId",qid);
                    intent.putExtra("create_new",create_new_group);
                    intent.putExtra("qkey",qkey);
                }
                else{
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("qId",qid);
                    intent.putExtra("create_new",create_new_group);
                    intent.putExtra("qkey",qkey);
                }
                startActivityForResult(intent, StaticFunction.link_wifi_ssid);
            } else {
               // False both after the user chose not to be asked again and before any request, and
               // in either case the settings screen is opened.
               if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_COARSE_LOCATION) == false)
               {
                   Intent intent = new Intent();
                   intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                   startActivityForResult(intent, StaticFunction.location_request);
               }
            }
        }
        Turn_on_wifiPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Package-private so that the dispatcher can call it. It returns silently when neither fine
     * nor coarse location is granted. The last known location is fetched but not kept, then
     * jumpLinkWifi runs.
     */
    void requestLocation(){
        LocationManager locationManager =  (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        jumpLinkWifi();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == StaticFunction.link_wifi_ssid){
            if(resultCode == StaticFunction.add_another_light){
                setResult(StaticFunction.add_another_light);
                finish();
            }
            else if(resultCode == StaticFunction.add_light_finish){
                setResult(StaticFunction.add_light_finish);
                finish();
            }
        }
        else if(requestCode != StaticFunction.add_light_fail && requestCode == StaticFunction.location_request) {
            if(resultCode == RESULT_OK) {
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED){
                    Turn_on_wifiPermissionsDispatcher.requestLocationWithPermissionCheck(this);
                }
            }
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }
}
