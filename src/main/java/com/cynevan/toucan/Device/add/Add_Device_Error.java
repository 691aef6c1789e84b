/*
 * Shows a failure that happened during device setup, taking the title, message, step, mode and
 * point count from intent extras and configuring the buttons according to which title arrived. A
 * connection_error title offers cancel to MainActivity and a retry through Turn_on_BT_wifi. A
 * connect_error title adds a background image and a try-again button. An empty title shows the
 * background with cancel only, and any other title shows the text with two words in bold. The page
 * indicator is shown only when a step extra was supplied.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Add_Device_Error extends baseActivity implements View.OnClickListener {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_errortitle)
    TextView tv_errortitle;
    @BindView(R.id.tv_errormessage)
    TextView tv_errormessage;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.bt_next)
    Button bt_next;
    /**
     * Read only in the connection_error branch, where it decides whether groupName or groupId is
     * read.
     */
    private Boolean create_new_group;
    /**
     * step starts as STEP2 but initalize overwrites it from the "step" extra, which may be null.
     */
    private String groupId, qId, qkey, groupName, deviceName, step = ServerError.STEP2, mode;
    private String ssid;
    private String pw;
    @BindView(R.id.iv_step)
    PageNumberPoint ivStep;
    /**
     * The "point" extra, 0 when absent; it is the current position passed to the step indicator.
     */
    private int pointCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initalize();
        setStringStyle();

    }

    private void setStringStyle() {
        FontsUtil.setStringStyleNormal(tv_errortitle, this);
        FontsUtil.setStringStyleNormal(tv_errormessage, this);
        FontsUtil.setStringStyleBold(bt_next, this);
        FontsUtil.setStringStyleBold(bt_back, this);


    }


    private void initalize() {
        // This default handler finishes the screen; every branch except the last replaces it with
        // one that returns to MainActivity.
        bt_back.setOnClickListener(this);
        // getExtras() must be non-null, and the "error" extra must be present, since equals is
        // called on it below.
        String error_title = getIntent().getExtras().getString("error");//error title
        String error_message = getIntent().getExtras().getString("error_message");//error message
        step = getIntent().getExtras().getString("step");
        tv_errortitle.setText(error_title);
        tv_errormessage.setText(error_message);
        mode = getIntent().getExtras().getString("mode");
        pointCount = getIntent().getExtras().getInt("point");

        // For these models the title stays hidden even if a branch below sets its text.
        if (DeviceHelpUtil.isLVD07(mode) || DeviceHelpUtil.isWPT(mode) || DeviceHelpUtil.isWSC2(mode) || DeviceHelpUtil.isWBC(mode)) {
            tv_errortitle.setVisibility(View.INVISIBLE);
        }

        // connection_error and connect_error are separate strings and lead to different branches.
        if (error_title.equals(getString(R.string.connection_error))) {
            deviceName = getIntent().getExtras().getString("deviceName");
            tv_errormessage.setGravity(Gravity.LEFT);
            bt_next.setVisibility(View.VISIBLE);
            bt_back.setText(getString(R.string.cancel_settings));
            bt_back.setOnClickListener(v -> {
                // 取消配网
                Intent pageIntent = new Intent(getApplicationContext(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and closes
                // the setup screens stacked above it.
                pageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pageIntent);
                finish();
            });
            // getBoolean yields false when the extra is missing, so a missing flag falls into the
            // groupId branch.
            create_new_group = getIntent().getExtras().getBoolean("create_new");
            LogUtil.e("activity_create_new_group: " + create_new_group);

            ssid = getIntent().getExtras().getString("ssid");
            pw = getIntent().getExtras().getString("pw");

            if (create_new_group) {
                groupName = getIntent().getExtras().getString("groupName");
                qId = getIntent().getExtras().getString("qId");
                qkey = getIntent().getExtras().getString("qkey");

            } else {
                groupId = getIntent().getExtras().getString("groupId");
                qId = getIntent().getExtras().getString("qId");
                qkey = getIntent().getExtras().getString("qkey");
            }

            LogUtil.e("qId: " + qId);
            // Logs only whether qkey is present, not its value.
            LogUtil.e("qkey set: " + (qkey != null));
            LogUtil.e("activity_create_new_group: " + create_new_group);
            LogUtil.e("groupId: " + groupId);
            LogUtil.e("groupName: " + groupName);
            // Records an analytics event named "cool_fail" with no parameters.
            ToucanApplication.getAppInstance().getGAInstance().logEvent("cool_fail", null);
            // Retry passes only deviceName, mode and point to Turn_on_BT_wifi, not the group or
            // credential extras.
            bt_next.setOnClickListener(v -> {
                Intent pageIntent = new Intent(this, Turn_on_BT_wifi.class);
                pageIntent.putExtra("deviceName", deviceName);
                pageIntent.putExtra("mode", mode);
                pageIntent.putExtra("point", pointCount);
                startActivityForResult(pageIntent, StaticFunction.add_new_device);

            });

        } else if (error_title.equals(getResources().getString(R.string.connect_error))) {
            deviceName = getIntent().getExtras().getString("deviceName");
            iv_bg.setVisibility(View.VISIBLE);
            if (DeviceHelpUtil.isDoorbell(mode)) {
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
            } else {
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            }

            tv_errortitle.setText(getResources().getString(R.string.connect_error));
            tv_errormessage.setText(error_message);
            tv_errormessage.setGravity(Gravity.LEFT);
            bt_next.setVisibility(View.VISIBLE);
            bt_next.setText(getString(R.string.bind_camera_error_tryagain));
            bt_next.setOnClickListener(v -> {
                // Both branches start the same screen with the same extras; only LVD06 and LVD07
                // modes also close this error screen.
                if (!DeviceHelpUtil.isLVD06(mode) && !DeviceHelpUtil.isLVD07(mode)) {
                    Intent pageIntent = new Intent(this, Turn_on_BT_wifi.class);
                    pageIntent.putExtra("deviceName", deviceName);
                    pageIntent.putExtra("mode", mode);
                    pageIntent.putExtra("point", pointCount);
                    startActivityForResult(pageIntent, StaticFunction.add_new_device);
                } else {
                    Intent pageIntent = new Intent(this, Turn_on_BT_wifi.class);
                    pageIntent.putExtra("deviceName", deviceName);
                    pageIntent.putExtra("mode", mode);
                    pageIntent.putExtra("point", pointCount);
                    startActivityForResult(pageIntent, StaticFunction.add_new_device);
                    finish();
                }
            });
            bt_back.setText(getString(R.string.cancel_settings));
            bt_back.setOnClickListener(v -> {
                // 取消配网
                Intent pageIntent = new Intent(getApplicationContext(), MainActivity.class);
                pageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pageIntent);
                finish();
            });
        } else if (error_title.equals("")) {
            iv_bg.setVisibility(View.VISIBLE);

            if (DeviceHelpUtil.isDoorbell(mode)) {
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
            } else {
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            }
            tv_errortitle.setVisibility(View.INVISIBLE);
            tv_errormessage.setText(error_message);
            tv_errormessage.setGravity(Gravity.LEFT);
            bt_back.setText(getString(R.string.cancel_settings));
            bt_back.setOnClickListener(v -> {
                Intent pageIntent = new Intent(getApplicationContext(), MainActivity.class);
                pageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pageIntent);
                finish();
            });
        } else {

            tv_errortitle.setText(error_title);
            tv_errormessage.setText(error_message);
            // Makes "Toucan" and "Home" bold within the message; bt_back keeps the handler that
            // only finishes.
            StringUtil.setTextBold(error_message, "Toucan", "Home", tv_errormessage);

        }
        // Builds the indicator with 4 points and pointCount as the current one.
        ivStep.addPagerPoint(4, pointCount);
        // A null or empty step hides the indicator but keeps its space.
        if (step != null && !step.equals("")) {
            ivStep.setVisibility(View.VISIBLE);
        } else {
            ivStep.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_error_page;
    }

    @Override
    public void onClick(View view) {
        LogUtil.e("view.getId: " + view.getId() + ",R.id.bt_back: 2131361915");
        // Returns to whichever screen started this one.
        this.finish();

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; MainActivity is then started with clear-top, so back goes to
        // the main screen instead of the previous setup step.
        super.onBackPressed();
        Intent pageIntent = new Intent(getApplicationContext(), MainActivity.class);
        pageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(pageIntent);
        finish();
    }


}
