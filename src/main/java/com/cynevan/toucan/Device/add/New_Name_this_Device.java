/*
 * A naming step for adding a device that also lets the user choose a time zone. onCreate clears
 * the shared time zone held in the AppStatusUtils singleton, lists product names for the mode,
 * sizes rl_main to the screen and preselects the device's default zone. A valid typed name or a
 * picked list entry opens WebActivity with an install guide URL, the name and the mode. The time
 * zone row opens AddbindTimeZoneActivity, and the choice made there is read back from
 * AppStatusUtils.timeZoneBean in onActivityResult rather than from the result intent. A text
 * watcher hides the warning once the field has text.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.Adapter.DeviceNameAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.Device.adapter.ProductNameAdapter;
import com.cynevan.toucan.DoorBell.AddbindTimeZoneActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.MyLinearLayoutManager;
import com.cynevan.toucan.View.PageNumberPoint;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentRelativeLayout;

import java.util.TimeZone;
import java.util.regex.Pattern;

public class New_Name_this_Device extends baseActivity implements View.OnClickListener, ActionBarClickListener, DeviceNameAdapter.ClickListener {

    private static final String TAG = "<New_Name_this_Device> ";

    @BindView(R.id.bt_create)
    Button bt_create;
    @BindView(R.id.et_create_camera_name)
    EditText et_create_camera_name;

    @BindView(R.id.bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_warnmessage)
    TextView tv_warnmessage;
    @BindView(R.id.tv_adddeviceon)
    TextView tv_adddeviceon;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.tv_input_description)
    TextView tv_input_description;

    public TextView tv_test;
    private String mode;
    private int pointCount;
    @BindView(R.id.iv_step)
    PageNumberPoint iv_step;
    public int mX;
    public int mY;
    public ConstraintLayout ct_main;


    private String regEx = "^(?!_)(?!.*?_$)[A-Za-z0-9_ ·]*$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mode = getIntent().getExtras().getString("mode");
        pointCount = getIntent().getExtras().getInt("point");

        // Clearing the shared selection first keeps a zone chosen in an earlier run from carrying
        // over. If initTimeZone then finds no match, the selection stays null.
        AppStatusUtils.getInstance().timeZoneBean = null;
        titleView.setData(getString(R.string.AddDevice_NTDD),
                R.drawable.icon_back_selector, "", 0, "", this);
        bt_create.setOnClickListener(this);
        ProductNameAdapter adapter = new ProductNameAdapter(this,
                DeviceHelpUtil.getBindProductNames(mode, this));
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(adapter);

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mContext);
        myLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myLinearLayoutManager.setStackFromEnd(false);
        myLinearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerview.setLayoutManager(myLinearLayoutManager);
        // The cast expects the RecyclerView's default animator. Turning off change animations
        // stops items from cross-fading when they are updated.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerview.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // List taps go to the web install guide through this anonymous listener, not to this
        // activity's own click() method.
        adapter.setClickListener(new ProductNameAdapter.ClickListener() {
            @Override
            public void click(String deviceName) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("KEY_URL", getString(R.string.install_ltc_guide_url));
                intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.install_title));
                intent.putExtra("KEY_ACTIVITY_BUTTON", getString(R.string.install_skip));
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("mode", mode);
                startActivityForResult(intent, StaticFunction.about_us);

                // The warning is hidden one second after the web screen is started, on the main
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_warnmessage.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        select_timezone.setOnClickListener(this);

        et_create_camera_name.setSingleLine(true);

        // The height is the screen height minus 50dp minus GuidUtils.statusHeight. For example, on
        // a 1920px screen where 50dp is 150px and the status height is 72px, the height is 1920 -
        // 150 - 72 = 1698px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) -
                DensityUtils.dip2px(mContext, 50.0F) - GuidUtils.statusHeight);
        rl_main.setLayoutParams(layoutParams);

        initalize();
        // This must run after the views are bound, because setTimeZone writes into the timezone
        // label.
        initTimeZone();
        et_create_camera_name.addTextChangedListener(new MyTextWatcher());

        iv_step.addPagerPoint(0, pointCount);
    }


    @BindView(R.id.select_timezone)
    LinearLayout select_timezone;
    @BindView(R.id.timezone)
    TextView timezone;

    @BindView(R.id.rl_main)
    PercentRelativeLayout rl_main;

    private void initTimeZone() {
        // The system zone id is an IANA name such as "Europe/Berlin", which setTimeZone then
        // searches for in each bean's upload name.
        String timeZoneId = TimeZone.getDefault().getID();
        setTimeZone(timeZoneId);
    }

    /**
     * The beans are scanned in order, and the first one whose upload name contains zoonId wins;
     * this is a substring test, not an equality test. The label keeps the zone name up to the
     * character before "(". For example, "Berlin (GMT+01:00)" has "(" at index 7, so substring(0,
     * 6) gives "Berlin". The zone name must have "(" after at least one character, or substring
     * throws.
     */
    private void setTimeZone(String zoonId) {
        for (TimeZoneBean timeZoneBean : AppStatusUtils.getInstance().getTimeZoneBeans(mContext)) {
            if (timeZoneBean.getNameForUpload().contains(zoonId)) {
                AppStatusUtils.getInstance().timeZoneBean = timeZoneBean;
                timezone.setText(timeZoneBean.getZoneName().substring(0, timeZoneBean.getZoneName().indexOf("(") - 1));
                break;
            }
        }
    }

    /**
     * Only afterTextChanged acts. Any non-empty text hides the warning, and clearing the field
     * does not show it again.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                tv_warnmessage.setVisibility(View.GONE);
            }
        }
    }

    private void initalize() {
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(tv_adddeviceon, this);
        FontsUtil.setStringStyleNormal(tv_warnmessage, this);
        FontsUtil.setStringStyleBold(bt_create, this);

        FontsUtil.setStringStyleNormal(tv_input_description, this);
        FontsUtil.setStringStyleNormal(et_create_camera_name, this);
    }

    /**
     * Returns true only when the entire input matches strPattern, which is compiled again on each
     * call.
     */
    private boolean pattern(String strPattern, String strInput) {
        Pattern p = Pattern.compile(strPattern);
        boolean flag = Pattern.matches(strPattern, strInput);
        return flag;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.new_activity_name_this_device;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_create) {
            // 判断输入内容
            if (et_create_camera_name.getText().toString().trim().length() > 0
                    && et_create_camera_name.getText().length() <= 20) {
                if (pattern(regEx, et_create_camera_name.getText().toString())) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("KEY_URL", getString(R.string.install_ltc_guide_url));
                    intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.install_title));
                    intent.putExtra("KEY_ACTIVITY_BUTTON", getString(R.string.install_skip));
                    intent.putExtra("deviceName", et_create_camera_name.getText().toString());
                    intent.putExtra("mode", mode);
                    startActivityForResult(intent, StaticFunction.about_us);
                } else {
                    tv_warnmessage.setText(getString(R.string.group_name_error));
                    tv_warnmessage.setVisibility(View.VISIBLE);
                }
            } else {
                tv_warnmessage.setText(getString(R.string.group_name_error));
                tv_warnmessage.setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.select_timezone) {
            Intent intent1 = new Intent(this, AddbindTimeZoneActivity.class);
            startActivityForResult(intent1, StaticFunction.select_time_zone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticFunction.add_new_device
                && resultCode == StaticFunction.add_light_finish) {
            this.setResult(StaticFunction.add_light_finish);
            finish();
        }

        // This runs whatever the result code is, so backing out of the picker redraws the label
        // from whatever bean is currently stored. When no bean is stored, the label is left
        // unchanged.
        if (requestCode == StaticFunction.select_time_zone) {
            TimeZoneBean timeZoneBean = AppStatusUtils.getInstance().timeZoneBean;

            if (null != timeZoneBean) {
                timezone.setText(timeZoneBean.getZoneName().substring(0,
                        timeZoneBean.getZoneName().indexOf("(") - 1));
            }


        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * Goes straight to Turn_on_BT_wifi with the name, mode and point count, without passing
     * through the web guide. No modeName is sent, since this activity never reads one.
     */
    @Override
    public void click(String deviceName) {
        Intent intent = new Intent(this, Turn_on_BT_wifi.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("mode", mode);
        intent.putExtra("point", pointCount);
        startActivityForResult(intent, StaticFunction.add_new_device);
    }
}
