/*
 * Collects the home Wi-Fi name and password for the light and passes them, together with the
 * group, qId and qkey extras, to Connect_Light_Device_ap. Both fields are prefilled from the ssid
 * and pw extras, and pressing next or the keyboard's Done action sends whatever text they hold at
 * that moment. The eye icon toggles password visibility through StaticFunction. When a later
 * screen returns add_another_light or add_light_finish, this screen passes the same code to its
 * caller and closes; any other result leaves it open for editing.
 */
package com.cynevan.toucan.lob.light;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;

public class Link_wifi_ssid_ap extends baseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ActionBarClickListener {

    public ConstraintLayout ct_main;
    public int mX;
    public int mY;
    public TextView tv_test;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.et_ssid)
    EditText et_ssid;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wifi_ssid_ap;
    }

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.WiFi_Password), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        ivPasswordEye.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        // Only the password field has this listener, so Done in the SSID field does not start the
        // next screen.
        et_password.setOnEditorActionListener(this);
        initalize();
    }

    private String groupName;
    private String groupId;
    private String encodeQKey;
    private String qkey, qId;
    private String ssid, pw;
    private Boolean create_new_group;

    private void initalize() {

        // The activity must be started with extras, since a null from getExtras() would throw on
        // the next line.
        Bundle extras = getIntent().getExtras();
        create_new_group = extras.getBoolean("create_new");
        ssid = getIntent().getExtras().getString("ssid");
        pw = getIntent().getExtras().getString("pw");

        // These values only prefill the fields; gotoScanQR reads the fields' current text, not
        // ssid and pw.
        et_ssid.setText(ssid);
        et_password.setText(pw);
        // Only groupName or groupId is read, depending on create_new; the other stays null and is
        // not forwarded.
        if (create_new_group) {
            groupName = extras.getString("groupName");
            qId = extras.getString("qId");
            qkey = extras.getString("qkey");
        } else {
            groupId = extras.getString("groupId");
            qId = extras.getString("qId");
            qkey = extras.getString("qkey");
        }

        FontsUtil.setStringStyleNormal(tv_ssid_title, this);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(et_password, this);
        FontsUtil.setStringStyleNormal(et_ssid, this);
        FontsUtil.setStringStyleNormal(tv_hint, this);
        FontsUtil.setStringStyleBold(bt_next, this);

        iv_step.addPagerPoint(3, 5);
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
        switch (view.getId()) {
            case R.id.bt_next:
                gotoScanQR();
                break;
            case R.id.iv_password_eye:
                StaticFunction.pw_visible(et_password, ivPasswordEye);
                break;
        }

    }

    @BindView(R.id.tv_ssid_title)
    TextView tv_ssid_title;

    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;


    private void gotoScanQR()
    {
        Intent i = new Intent(this, Connect_Light_Device_ap.class);
        if(create_new_group)
        {
            i.putExtra("groupName", groupName);
            i.putExtra("qId", qId);
            i.putExtra("qkey", qkey);
            i.putExtra("create_new", create_new_group);
            // Empty fields are forwarded as empty strings, because nothing is checked here.
            i.putExtra("ssid", et_ssid.getText().toString());
            i.putExtra("pw", et_password.getText().toString());
        }
        else
        {
            i.putExtra("groupId", groupId);
            i.putExtra("qId", qId);
            i.putExtra("create_new", create_new_group);
            i.putExtra("qkey", qkey);
            i.putExtra("ssid", et_ssid.getText().toString());
            i.putExtra("pw", et_password.getText().toString());
        }

        // Started for a result so that onActivityResult can close this screen once the flow ends.
        startActivityForResult(i, StaticFunction.connect_your_device);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        switch(requestCode)
        {
            case StaticFunction.connect_your_device:
                // Only these two codes close the screen. RESULT_CANCELED from back navigation, or
                // any other code, leaves it open with the typed values.
                if(resultCode == StaticFunction.add_another_light)
                {
                    setResult(StaticFunction.add_another_light);
                    finish();
                }
                else if(resultCode == StaticFunction.add_light_finish)
                {
                    setResult(StaticFunction.add_light_finish);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE)
        {
            InputMethodManager mgr = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() guards the hide call, which uses the field's window token.
            if(mgr.isActive())
            {
                mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
            }
            gotoScanQR();
            // Returning true consumes Done; other actions return false so the field's default
            // handling still runs.
            return true;
        }
        return false;
    }
}
