/*
 * Intro step before scanning: shows the guide text and step indicator, and the scan button makes
 * sure camera permission is held before QR_Scanner opens. The create_new, ssid, pw and groupName
 * or groupId extras received here are forwarded unchanged. Permission goes through
 * Scan_QR_introPermissionsDispatcher, which calls requestCamera once the camera permission is
 * available. When the scanner flow returns add_light_finish, this screen returns the same result
 * and closes, passing completion further up.
 */
package com.cynevan.toucan.lob.light;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class Scan_QR_intro extends baseActivity implements View.OnClickListener, ActionBarClickListener {
    @BindView(R.id.bt_scan)
    Button bt_scan;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    @BindView(R.id.tv_scanqr_guide)
    TextView tv_scanqr_guide;
    public int mX;
    public int mY;
    public TextView tv_test;
    @BindView(R.id.titleView)
    TitleView titleView;
    public ConstraintLayout ct_main;
    /**
     * Filled from the extras in initalize and passed on to QR_Scanner in requestCamera.
     */
    private String groupName, groupId, ssid, pw;
    private Boolean create_new_group;

    @Override
    protected int getContentLayoutId() {
        return R.layout.scan_qr_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        titleView.setData(getString(R.string.scan_qr_code), R.drawable.icon_back_selector, "", 0,
                "", Scan_QR_intro.this);

        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        bt_scan.setOnClickListener(Scan_QR_intro.this);
        initalize();
    }

    private void initalize() {
        Bundle bundle = getIntent().getExtras();
        // Unlike QR_Scanner, this code does not check the extras for null. getBoolean gives false
        // when create_new is absent.
        create_new_group = bundle.getBoolean("create_new");
        ssid = bundle.getString("ssid");
        pw = bundle.getString("pw");
        // Only one group field is read; the other stays null and is not forwarded.
        if (create_new_group) {
            groupName = bundle.getString("groupName");
        } else {
            groupId = bundle.getString("groupId");
        }
        iv_step.addPagerPoint(2, 5);
        FontsUtil.setStringStyleLight(tv_scanqr_guide, this);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleBold(bt_scan, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_scan:
                // This branch only asks for the permission and does not open the scanner itself.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_DENIED) {

                    // 没有相机权限，申请权限.
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                    }, StaticFunction.request_camera_permission);
                } else {
                    // 已经获得权限，你可以做一些Camera的操作.
                    Log.d("start", "qr at oncreate");
                    // With the permission held, the dispatcher runs requestCamera.
                    Scan_QR_introPermissionsDispatcher.requestCameraWithPermissionCheck(Scan_QR_intro.this);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("qr_scanner", "requestCode" + requestCode + " grandresult" + (grantResults.length > 0 ? grantResults[0] : "none"));
        // Forwarding lets the dispatcher finish the permission requests it started.
        Scan_QR_introPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only add_light_finish is acted on; any other result leaves this screen open so the user
        // can scan again.
        if (requestCode == StaticFunction.start_scan_qr_code) {
            if (resultCode == StaticFunction.add_light_finish) {
                setResult(StaticFunction.add_light_finish);
                finish();
            }
        } else if (requestCode == StaticFunction.add_light_fail) {

        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(Manifest.permission.CAMERA)
    void requestCamera() {
        // Request code start_scan_qr_code is the one onActivityResult checks for the finish
        // result.
        Intent startcamera = new Intent(Scan_QR_intro.this, QR_Scanner.class);
        startcamera.putExtra("create_new", create_new_group);
        startcamera.putExtra("ssid", ssid);
        startcamera.putExtra("pw", pw);
        if (create_new_group) {
            startcamera.putExtra("groupName", groupName);
        } else {
            startcamera.putExtra("groupId", groupId);
        }
        startActivityForResult(startcamera, StaticFunction.start_scan_qr_code);
    }
}
