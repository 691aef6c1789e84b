/*
 * Shows the access-point pairing guide, and when next is pressed it checks location services and
 * coarse location permission before moving on to the screen where the user joins the light's
 * Wi-Fi. The group, qId, qkey, ssid and pw extras are read once in initalize and passed unchanged
 * to that next screen. A failed check opens either Add_Light_Error or LocationDialog. A RESULT_OK
 * from LocationDialog can lead to a system permission request, and a final denial of that request
 * opens the error screen. The @BindView fields must already be set when onCreate's body runs,
 * because it uses them straight after super.onCreate.
 */
package com.cynevan.toucan.lob.light;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.LocationDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Connect_Light_Device_ap extends baseActivity implements View.OnClickListener, ActionBarClickListener {
    private static boolean ispopu = true;
    public ConstraintLayout ct_main;
    /**
     * Holds this activity, which is what the Glide calls in onCreate receive, so those loads
     * follow this activity's lifecycle.
     */
    public Context context = this;
    public int mX;
    public int mY;
    public TextView tv_test;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.iv_connecting_from)
    ImageView iv_connecting_from;
    @BindView(R.id.iv_connecting_status)
    ImageView iv_connecting_status;
    @BindView(R.id.iv_connecting_to)
    ImageView iv_connecting_to;
    @BindView(R.id.tv_scanqr_guide)
    TextView tv_scanqr_guide;
    @BindView(R.id.tv_scanqr_guide2)
    TextView tv_scanqr_guide2;
    @BindView(R.id.tv_scanqr_guide3)
    TextView tv_scanqr_guide3;

    @Override
    protected int getContentLayoutId() {
        // Every id bound to a field here must exist in this layout, because each binding is
        // required and throws when its view is missing.
        return R.layout.connect_your_device_ap;
    }

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the image loads and the listener setup; it throws if the activity was
        // started without extras, since getExtras() then returns null.
        initalize();
        Glide.with(context)
                .load(R.mipmap.connect_anim)
                .into(iv_connecting_status);
        Glide.with(context)
                .load(R.mipmap.img_connect)
                .into(givBarCode);

        bt_next.setOnClickListener(this);
        // Passes this activity as the title bar's listener, which is why it implements
        // ActionBarClickListener with onLeftClick and onRightClick.
        titleView.setData(getString(R.string.connect_device), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String groupName;
    private String groupId;
    private String qkey, qId;
    private String ssid, pw;

    /**
     * Boxed but filled from getBoolean, so it is never null after initalize; a missing create_new
     * extra reads as false.
     */
    private Boolean create_new_group;
    private boolean isap = false;
    @BindView(R.id.ll_connect_cloud)
    LinearLayout llConnectCloud;
    private void initalize()
    {
        Bundle extras = getIntent().getExtras();
        create_new_group = extras.getBoolean("create_new");
        LogUtil.e( "activity_create_new_group: " + create_new_group);
        // A new group carries groupName and an existing one carries groupId, and the other one
        // stays null; qId, qkey, ssid and pw are read in both cases.
        if(create_new_group)
        {
            groupName = extras.getString("groupName");
            qId = extras.getString("qId");
            qkey = extras.getString("qkey");
            ssid = extras.getString("ssid");
            pw = extras.getString("pw");
        }
        else
        {
            groupId = extras.getString("groupId");
            qId = extras.getString("qId");
            qkey = extras.getString("qkey");
            ssid = extras.getString("ssid");
            pw = extras.getString("pw");
        }

        // The same arguments, 3 and 5, go to the step indicator in all three screens here.
        iv_step.addPagerPoint(3, 5);
        LogUtil.e( "qId: " + qId);
        LogUtil.e( "qkey: " + qkey);
        LogUtil.e( "ssid: " + ssid);
        LogUtil.e( "isap: " + isap);

        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(tv_scanqr_guide, this);
        FontsUtil.setStringStyleNormal(tv_scanqr_guide2, this);
        FontsUtil.setStringStyleNormal(tv_scanqr_guide3, this);
        FontsUtil.setStringStyleBold(bt_next, this);
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.bt_next:
                // The third guide line is hidden on every press of next, whichever branch follows,
                // and nothing in this class shows it again.
                tv_scanqr_guide3.setVisibility(View.GONE);
                // The checks run in order: location services first, then coarse location
                // permission. Only when both pass does the flow continue, and each failure opens a
                // screen for a result instead.
                if(!AppUtils.getGPSStatus(Connect_Light_Device_ap.this))
                {
                    Intent i = new Intent(Connect_Light_Device_ap.this, Add_Light_Error.class);
                    i.putExtra("error", getString(R.string.no_gps_title));
                    i.putExtra("error_message", getString(R.string.no_gps_message));
                    // Tags the error with ServerError.STEP4, the same step value used for the
                    // permission failure in onRequestPermissionsResult.
                    i.putExtra("step", ServerError.STEP4);
                    startActivityForResult(i, StaticFunction.add_light_fail);
                }
                else if(ContextCompat.checkSelfPermission(Connect_Light_Device_ap.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)
                {
                    // Permission is not requested directly here. LocationDialog is shown first,
                    // and the request is made in onActivityResult only when the dialog returns
                    // RESULT_OK.
                    Intent i = new Intent(Connect_Light_Device_ap.this, LocationDialog.class);
                    startActivityForResult(i, StaticFunction.location_request);
                }
                else
                {
                    Intent i = new Intent(Connect_Light_Device_ap.this, Link_change_wifi_ssid_ap.class);
                    // Both branches forward qId, qkey, create_new, ssid and pw; only groupName
                    // versus groupId differs, so the next screen can take the same branch when it
                    // reads them.
                    if(create_new_group)
                    {
                        i.putExtra("groupName", groupName);
                        i.putExtra("qId", qId);
                        i.putExtra("qkey", qkey);
                        i.putExtra("create_new", create_new_group);
                        i.putExtra("ssid", ssid);
                        i.putExtra("pw", pw);
                    }
                    else
                    {
                        i.putExtra("groupId", groupId);
                        i.putExtra("qId", qId);
                        i.putExtra("create_new", create_new_group);
                        i.putExtra("qkey", qkey);
                        i.putExtra("ssid", ssid);
                        i.putExtra("pw", pw);
                    }

                    startActivityForResult(i, StaticFunction.connect_your_device);
                }
                break;
        }

    }
    @BindView(R.id.ll_scanqr_guide)
    LinearLayout ll_scanqr_guide;
    @BindView(R.id.ll_scanqr_guide2)
    LinearLayout ll_scanqr_guide2;
    @BindView(R.id.pb_connect_cloud)
    ProgressBar pbConnectCloud;
    @BindView(R.id.iv_barcode)
    ImageView givBarCode;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            // Only location_request is handled; every other request code reaches the end without
            // any action.
            case StaticFunction.location_request:
                if(resultCode == RESULT_OK)
                {
                    // Permission is checked again because it may have been granted while
                    // LocationDialog was open. If it is already granted, nothing more happens and
                    // the user presses next again.
                    if(ContextCompat.checkSelfPermission(Connect_Light_Device_ap.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)
                    {
                        // The outcome arrives in onRequestPermissionsResult under
                        // request_gps_permission.
                        ActivityCompat.requestPermissions(Connect_Light_Device_ap.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, StaticFunction.request_gps_permission);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when a permission request is interrupted, which is why the
        // length is checked before indexing.
        Log.d("qr_scanner", "requestCode" + requestCode + " grandresult" + (grantResults.length > 0 ? grantResults[0] : "none"));
        if(requestCode == StaticFunction.request_gps_permission)
        {
            // An empty result or a grant does nothing here, and the user has to press next again
            // to continue.
            if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
            {
                // After a denial, a false from shouldShowRequestPermissionRationale means the
                // system will no longer show the prompt, for example after "don't ask again", so
                // the error screen is opened. If it returns true, the denial stays silent and the
                // next press of next can ask again.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(Connect_Light_Device_ap.this, permissions[0]))
                {
                    Intent i = new Intent(Connect_Light_Device_ap.this, Add_Light_Error.class);
                    i.putExtra("error", getString(R.string.no_location_permission));
                    i.putExtra("error_message", getString(R.string.no_location_permission_message));
                    i.putExtra("step", ServerError.STEP4);
                    startActivityForResult(i, StaticFunction.add_light_fail);
                }
            }
        }
    }
}
