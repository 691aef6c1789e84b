/*
 * Waits for the phone to join the light's own Wi-Fi access point, then starts Connect_Light_Device
 * with isap set to true. On each onResume it re-reads the extras and reads the current SSID from
 * WifiManager. It then either launches the connect screen or turns the button into a shortcut to
 * the system Wi-Fi settings, and need_setting_wifi carries that choice to onClick. Coming back
 * from settings fires onResume again, so the check repeats until a matching network is joined.
 */
package com.cynevan.toucan.lob.light;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Link_change_wifi_ssid_ap extends baseActivity implements View.OnClickListener, ActionBarClickListener {

    public ConstraintLayout ct_main;
    public int mX;
    public int mY;
    public TextView tv_test;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_wifi_ssid_ap;
    }

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.connect_device), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        bt_next.setOnClickListener(this);
        // initalize also runs on every onResume, so it runs again right after this; both calls
        // read the same intent extras.
        initalize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initalize();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID can return the name wrapped in double quotes, or a placeholder when the network
        // is unknown or location access is missing. The contains() test below still matches a
        // quoted name.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        LogUtil.e("-----connect ssid: " + ssid);
        iv_step.addPagerPoint(3, 5);
        // Runs on every resume but the return from the screen started below, which closes this
        // screen in onActivityResult first. Any SSID containing "Toucan" matches, not only the one
        // for this qId.
        if(ssid.contains("Toucan"))
        {
            // With need_setting_wifi false, bt_next does nothing if it is pressed while the
            // connect screen opens.
            bt_next.setText(getString(R.string.next));
            need_setting_wifi = false;

            // Forwards the extras as received, plus isap=true. this.ssid is the ssid extra, not
            // the network name just read from WifiManager.
            Intent i = new Intent(this, Connect_Light_Device.class);
            if(create_new_group)
            {
                i.putExtra("groupName", groupName);
                i.putExtra("qId", qId);
                i.putExtra("qkey", qkey);
                i.putExtra("create_new", create_new_group);
                i.putExtra("ssid", this.ssid);
                i.putExtra("pw", pw);
                i.putExtra("isap", true);
            }
            else
            {
                i.putExtra("groupId", groupId);
                i.putExtra("qId", qId);
                i.putExtra("create_new", create_new_group);
                i.putExtra("qkey", qkey);
                i.putExtra("ssid", this.ssid);
                i.putExtra("pw", pw);
                i.putExtra("isap", true);
            }

            startActivityForResult(i, StaticFunction.connect_your_device);
        }
        else
        {
            // Leaves need_setting_wifi true, so the next press opens the Wi-Fi settings.
            bt_next.setText(getString(R.string.Go_to_settings));
            need_setting_wifi = true;
        }
    }

    private String groupName;
    private String groupId;
    private String encodeQKey;
    private String qkey, qId;
    private String ssid, pw;
    /**
     * Boxed and filled from getBoolean in initalize, which onCreate calls, so it is non-null by
     * the time onResume tests it.
     */
    private Boolean create_new_group;



    private void initalize()
    {

        Bundle extras = getIntent().getExtras();
        create_new_group = extras.getBoolean("create_new");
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

        // The hint names the access point as "Toucan-" + qId; for example, qId "A1" gives
        // "Toucan-A1". "Toucan" and the qId are passed to StringUtil.setTextColor along with
        // main_orange.
        StringUtil.setTextColor(String.format(getResources().getString(R.string.ap_connect_message1), "Toucan-" + qId), new String[]{"Toucan"}, new String[]{qId}, false, false, getResources().getColor(R.color.main_orange), tv_hint, null);

        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(tv_hint, this);
        FontsUtil.setStringStyleBold(bt_next, this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The connect screen's result goes up to the caller and this screen closes, so a return
        // while still on the access point does not start the connect screen again.
        if (requestCode == StaticFunction.connect_your_device) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }
    /**
     * onResume sets this on every check, and onClick reads it to decide whether next opens the
     * Wi-Fi settings.
     */
    private boolean need_setting_wifi = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                if(need_setting_wifi)
                {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack
                    // once the user leaves it. Returning therefore lands back here, and onResume
                    // checks the SSID again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                }
                break;
        }

    }

    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;




}
