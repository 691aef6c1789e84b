/*
 * Shows a failure page in the add-light flow and offers the next step that fits the failure.
 * initalize reads the error title, message and step marker from the intent extras and compares the
 * title with localized strings. A scan error turns the back button into a camera-permission
 * request that reopens QR_Scanner. A connection error keeps the network and group data, adds a
 * retry into Link_wifi_ssid_ap and adds a cancel back to MainActivity. An empty title shows a
 * background picture with the message. The camera path runs through
 * Add_Light_ErrorPermissionsDispatcher, which calls requestCamera once permission is held.
 */
package com.cynevan.toucan.lob.light;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerError;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.PageNumberPoint;

import permissions.dispatcher.NeedsPermission;

public class Add_Light_Error extends baseActivity implements View.OnClickListener {
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_errortitle)
    TextView tv_errortitle;
    @BindView(R.id.tv_errormessage)
    TextView tv_errormessage;
    private String groupName;
    private String groupId;
    private Boolean create_new_group;
    private String ssid;
    private String pw;
    private String qId;
    private String qkey;
    /**
     * Replaced in initalize by the "step" extra, which may set it to null.
     */
    private String step = ServerError.STEP2;
    private boolean isap = false;
    private String mode;
    private String deviceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initalize();
        setStringStyle();
        iv_step.setFailed(3,5);

    }

    private void setStringStyle() {
        FontsUtil.setStringStyleNormal(tv_errortitle,this);
        FontsUtil.setStringStyleNormal(tv_errormessage,this);
        FontsUtil.setStringStyleBold(bt_next,this);
        FontsUtil.setStringStyleBold(bt_back,this);
    }


    private void initalize(){
        // Default listener, which makes onClick just finish. The scan, connection and empty-title
        // branches below replace it, since a view keeps only its last click listener.
        bt_back.setOnClickListener(this);
        // getExtras() and the "error" extra must both be non-null, because error.equals is called
        // on the title.
        String error = getIntent().getExtras().getString("error");
        String errormessage = getIntent().getExtras().getString("error_message");
        step = getIntent().getExtras().getString("step");

        tv_errortitle.setText(error);
        tv_errormessage.setText(errormessage);
        // The branch is chosen by comparing the title text with localized strings. The caller must
        // therefore pass exactly getString of the same resource in the same locale.
        if(error.equals(getString(R.string.scan_error))){
            groupName = getIntent().getExtras().getString("groupName");
            groupId = getIntent().getExtras().getString("groupId");
            create_new_group = getIntent().getExtras().getBoolean("create_new");
            ssid = getIntent().getExtras().getString("ssid");
            pw = getIntent().getExtras().getString("pw");
            // Only the permission check runs here. QR_Scanner is started in requestCamera, either
            // at once or after the user grants the camera.
            bt_back.setOnClickListener( view -> {
                Add_Light_ErrorPermissionsDispatcher.requestCameraWithPermissionCheck(this);
            });
        }else if(error.equals(getString(R.string.connection_error))){
            mode = getIntent().getExtras().getString("mode");
            deviceName = getIntent().getExtras().getString("deviceName");
            tv_errormessage.setGravity(Gravity.LEFT);
            bt_next.setVisibility(View.VISIBLE);
            bt_back.setText(getString(R.string.cancel_settings));
            bt_back.setOnClickListener( view ->{
                Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
            });

            // create_new decides which group key is read: groupName for a new group, groupId for
            // an existing one. The other stays null and is still passed on in the retry intent.
            create_new_group = getIntent().getExtras().getBoolean("create_new");
            LogUtil.e("activity_create_new_group: "+create_new_group);
            ssid = getIntent().getExtras().getString("ssid");
            pw = getIntent().getExtras().getString("pw");
            isap = getIntent().getExtras().getBoolean("isap");
            if(create_new_group){
                groupName = getIntent().getExtras().getString("groupName");
                qId = getIntent().getExtras().getString("qId");
                qkey = getIntent().getExtras().getString("qkey");
            }else{
                groupId= getIntent().getExtras().getString("groupId");
                qId = getIntent().getExtras().getString("qId");
                qkey = getIntent().getExtras().getString("qkey");
            }
            LogUtil.e("qId: "+qId);
            LogUtil.e("activity_create_new_group: "+create_new_group);
            LogUtil.e("groupId: "+groupId);
            LogUtil.e("groupName: "+groupName);
            LogUtil.e("isap: "+isap);
            // Logs "ap_fail" or "cool_fail" with no parameters, chosen by the isap extra.
            if(isap){
                ToucanApplication.getAppInstance().getGAInstance().logEvent("ap_fail",null);
            }else{
                ToucanApplication.getAppInstance().getGAInstance().logEvent("cool_fail",null);
            }

            // The retry starts Link_wifi_ssid_ap for a result under the add_light_fail request
            // code, carrying the network and group data read above.
            bt_next.setOnClickListener( view -> {
                    Intent intent_device_connecting = new Intent(this, Link_wifi_ssid_ap.class);
                    intent_device_connecting.putExtra("create_new",create_new_group);
                    intent_device_connecting.putExtra("groupName",groupName);
                    intent_device_connecting.putExtra("qId",qId);
                    intent_device_connecting.putExtra("qkey",qkey);
                    intent_device_connecting.putExtra("groupId",groupId);
                    intent_device_connecting.putExtra("ssid", ssid);
                    intent_device_connecting.putExtra("pw", pw);
                    startActivityForResult(intent_device_connecting, StaticFunction.add_light_fail);
            });
        }else if(error.equals(getResources().getString(R.string.connect_error))){
        }else{
            // For any other title, an empty one switches to the picture layout. The background
            // depends on whether mode is a doorbell, and the title is made INVISIBLE so it still
            // keeps its space.
            if(error.equals("")){
                mode = getIntent().getExtras().getString("mode");
                iv_bg.setVisibility(View.VISIBLE);
                if(DeviceHelpUtil.isDoorbell(mode)){
                    Glide.with(this)
                            .load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell))
                            .into(iv_bg);
                }else{
                    Glide.with(this)
                            .load(getResources().getDrawable(R.mipmap.bg_home))
                            .into(iv_bg);
                }
                tv_errortitle.setVisibility(View.INVISIBLE);
                tv_errormessage.setText(errormessage);
                tv_errormessage.setGravity(Gravity.LEFT);
                bt_back.setText(getString(R.string.cancel_settings));
                bt_back.setOnClickListener( view ->{
                    Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finish();
                });
            }else{
                // A non-empty unrecognised title keeps the plain layout and the default back
                // listener that only finishes.
                tv_errortitle.setText(error);
                tv_errormessage.setText(errormessage);
                StringUtil.setTextBold(errormessage, "Toucan", "Home", tv_errormessage);
            }
        }

        // The step indicator is shown only when a non-empty step extra was given.
        if (step == null || step.equals("")) {
            iv_step.setVisibility(View.INVISIBLE);
        } else {
            iv_step.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_error_page;
    }

    @Override
    public void onClick(View v) {
        // Only bt_back is wired to this listener, and only in branches that did not replace it, so
        // any click here just closes the page.
        LogUtil.e("view.getId: "+v.getId() +",R.id.bt_back: "+R.id.bt_back);
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started with CLEAR_TOP, which removes
        // any activities above it if it is already in the task.
        super.onBackPressed();
        Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
    }



    /**
     * Runs only once camera permission is held, called through
     * Add_Light_ErrorPermissionsDispatcher. It hands the group and network data to QR_Scanner and
     * then closes this page.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void requestCamera() {
        Intent intent_wifi_add_wizard = new Intent(getApplicationContext(), QR_Scanner.class);
        intent_wifi_add_wizard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent_wifi_add_wizard.putExtra("groupName",groupName);
        intent_wifi_add_wizard.putExtra("groupId",groupId);
        intent_wifi_add_wizard.putExtra("create_new",create_new_group);
        intent_wifi_add_wizard.putExtra("ssid",ssid);
        intent_wifi_add_wizard.putExtra("pw", pw);
        intent_wifi_add_wizard.putExtra("create_new",create_new_group);
        intent_wifi_add_wizard.putExtra("groupName",groupName);
        intent_wifi_add_wizard.putExtra("groupId",groupId);
        startActivity(intent_wifi_add_wizard);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome so the dispatcher can call requestCamera when the camera request
        // was granted.
        Add_Light_ErrorPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }



}
