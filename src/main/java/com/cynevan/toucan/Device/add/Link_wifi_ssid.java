/*
 * Collects the Wi-Fi name and password a new light should join, then hands them to the next setup
 * step. initalize reads the intent extras, and a non-empty deviceName picks the BLE path;
 * otherwise the QR-scan path is used. When Wi-Fi is on, the fields are pre-filled with the
 * connected SSID and any password stored in ServerApi.wifi_info for it. The Next button and the
 * keyboard's Done action both start the chosen step for a result. A result of add_another_light or
 * add_light_finish is passed back up, and this page closes.
 */
package com.cynevan.toucan.Device.add;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.WifiInfo;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TiWifiConfig.NetworkUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.lob.light.Scan_QR_intro;

import java.util.List;

/** 设备网络配置页面 */
public class Link_wifi_ssid extends baseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ActionBarClickListener
{

    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.tv_ssid_title)
    TextView tv_ssid_title;
    @BindView(R.id.et_ssid)
    EditText et_ssid;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;
    private String groupId;
    /**
     * Read with getBoolean, so a missing "create_new" extra counts as false and selects the
     * groupId branch.
     */
    private Boolean create_new_group;
    /**
     * Set to 5 in initalize: the total number of steps shown by iv_step.
     */
    private int pointCount;
    private String groupName;
    private String deviceName;
    private String mode;
    private String qId;
    private String qkey;
    private String encodeQKey;
    /**
     * Set in initalize from deviceName, and decides whether Next leads to Device_Operate_intro or
     * Scan_QR_intro.
     */
    private boolean isBle = true;
    public ConstraintLayout ct_main;

    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    @BindView(R.id.title)
    TitleView titleView;

    public TextView tv_test;
    public int mX;
    public int mY;

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_wifi_ssid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        titleView.setData(getString(R.string.WiFi_Password), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);

        ivPasswordEye.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        et_password.setOnEditorActionListener(this);

        // Must run before the indicator line below, since it sets pointCount; this page is shown
        // as step 1 of that count.
        initalize();

        //指示灯初始化
        iv_step.addPagerPoint(1, pointCount);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager.isWifiEnabled())
        {
            // A null SSID leaves both fields empty, so the user types them.
            String ssid = NetworkUtil.getConnectedSSID(this);
            if (ssid != null)
            {
                et_ssid.setText(ssid.toString());
                et_password.setText(getWifiPasswd(ssid.toString()));
            }
        }
    }

    /**
     * Returns the password of the last wifi_info entry whose SSID equals the given one, or "" when
     * there is no match or the list is null. For example, entries A/"x" and B/"y" with SSID B give
     * "y".
     */
    private String getWifiPasswd(String SSID)
    {

        String passwd = "";

        List<WifiInfo> wifi_info = ServerApi.wifi_info;

        if (wifi_info != null)
        {
            for (WifiInfo w : wifi_info)
            {
                LogUtil.e("ssid: " + w.getSSID());

                if (w.getSSID().equals(SSID))
                {
                    passwd = w.getPasswd();
                }

            }
        }
        return passwd;
    }

    private void initalize()
    {
        // Both branches read qId and qkey; the new-group case also takes groupName, while the
        // existing-group case takes groupId.
        Bundle bundle = getIntent().getExtras();
        deviceName = bundle.getString("deviceName");
        mode = bundle.getString("mode");
        pointCount = 5;

        create_new_group = bundle.getBoolean("create_new");
        if (create_new_group)
        {
            groupName = bundle.getString("groupName");
            qId = bundle.getString("qId");
            qkey = bundle.getString("qkey");
        }
        else
        {
            groupId = bundle.getString("groupId");
            qId = bundle.getString("qId");
            qkey = bundle.getString("qkey");
        }

        // For example, deviceName "Lamp" makes isBle true, while null or "" makes it false.
        if (!TextUtils.isEmpty(deviceName))
        {
            isBle = true;
        }
        else
        {
            isBle = false;
        }

        FontsUtil.setStringStyleNormal(tv_ssid_title, this);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(et_password, this);
        FontsUtil.setStringStyleNormal(et_ssid, this);
        FontsUtil.setStringStyleBold(bt_next, this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_next:


                if (isBle)
                {
                    gotoBleSetting();
                }
                else
                {
                    gotoScanQR();
                }
                break;
            case R.id.iv_password_eye:
                // Switches the password field's visibility and the eye icon together.
                StaticFunction.pw_visible(et_password, ivPasswordEye);
                break;
        }
    }

    private void gotoBleSetting()
    {
        // The BLE path forwards only the credentials, mode and deviceName; group and key data are
        // not passed on.
        Intent intent = new Intent(Link_wifi_ssid.this, Device_Operate_intro.class);
        intent.putExtra("ssid", et_ssid.getText().toString());
        intent.putExtra("pw", et_password.getText().toString());
        intent.putExtra("mode", mode);
        intent.putExtra("deviceName", deviceName);
        startActivityForResult(intent, StaticFunction.connect_your_device);
    }

    private void gotoScanQR()
    {
        Intent intent = new Intent(Link_wifi_ssid.this, Scan_QR_intro.class);
        // Both branches send qId, qkey, create_new, ssid and pw; they differ only in groupName
        // versus groupId.
        if (create_new_group)
        {
            intent.putExtra("groupName", groupName);
            intent.putExtra("qId", qId);
            intent.putExtra("qkey", qkey);
            intent.putExtra("create_new", create_new_group);
            intent.putExtra("ssid", et_ssid.getText().toString());
            intent.putExtra("pw", et_password.getText().toString());
        }
        else
        {
            intent.putExtra("groupId", groupId);
            intent.putExtra("qId", qId);
            intent.putExtra("create_new", create_new_group);
            intent.putExtra("qkey", qkey);
            intent.putExtra("ssid", et_ssid.getText().toString());
            intent.putExtra("pw", et_password.getText().toString());
        }
        startActivityForResult(intent, StaticFunction.connect_your_device);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code from connect_your_device leaves this page open so the user can
        // retry.
        if (requestCode == StaticFunction.connect_your_device)
        {
            if (resultCode == StaticFunction.add_another_light)
            {
                setResult(StaticFunction.add_another_light);
                finish();
            }
            else if (resultCode == StaticFunction.add_light_finish)
            {
                setResult(StaticFunction.add_light_finish);
                finish();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only IME_ACTION_DONE is handled: it hides the keyboard, continues as Next does, and
        // returns true so the action is consumed. Other actions return false and keep the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive())
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

            if (isBle)
            {
                gotoBleSetting();
            }
            else
            {
                gotoScanQR();
            }
            return true;
        }

        return false;
    }

    /**
     * 左按钮点击回调
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * 右按钮点击回调
     */
    @Override
    public void onRightClick() {

    }
}
