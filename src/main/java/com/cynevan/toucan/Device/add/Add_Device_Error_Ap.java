/*
 * Shows an error page during device setup, built from the Intent extras "error", "error_message",
 * "step", "mode" and "point". initalize compares the title with two string resources and with an
 * empty string to choose one of four layouts. Each layout sets its own background, message
 * alignment and button actions. Cancel actions return to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, and retry actions open Turn_on_BT_wifi for a result. After the branch,
 * LVD06 and LVD07 modes get a fixed back label, and the step indicator is shown only when a step
 * was passed.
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

public class Add_Device_Error_Ap extends baseActivity implements View.OnClickListener{

    @BindView(R.id.iv_bg) ImageView iv_bg;
    @BindView(R.id.tv_errortitle) TextView tv_errortitle;
    @BindView(R.id.tv_errormessage) TextView tv_errormessage;
    @BindView(R.id.bt_next) Button bt_next;
    @BindView(R.id.bt_back) Button bt_back;
    @BindView(R.id.iv_step) PageNumberPoint ivStep;

    /**
     * Device mode from the "mode" extra; the DeviceHelpUtil checks on it pick the background image
     * and the LVD06/LVD07 behaviour.
     */
    private String mode;
    /**
     * Read from the "point" extra, so it is 0 when that extra is absent; it is forwarded to
     * Turn_on_BT_wifi and passed to the step indicator.
     */
    private int pointCount;
    /**
     * Filled only in the connection-error branch: qId and qkey in both of its cases, groupName
     * when create_new_group is true, and groupId otherwise.
     */
    private String ssid, pw, deviceName, qId, qkey, groupName, groupId;
    /**
     * Boxed Boolean that stays null outside the connection-error branch, because only that branch
     * assigns it.
     */
    private Boolean create_new_group;

    /**
     * Starts as ServerError.STEP2, but initalize always overwrites it with the "step" extra, which
     * is null when absent and then hides the step indicator.
     */
    private String step = ServerError.STEP2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initalize();
        setStringStyle();
    }

    /**
     * Normal font for the two text views and bold for the two buttons.
     */
    private void setStringStyle() {
        FontsUtil.setStringStyleNormal(tv_errortitle, this);
        FontsUtil.setStringStyleNormal(tv_errormessage, this);
        FontsUtil.setStringStyleBold(bt_next, this);
        FontsUtil.setStringStyleBold(bt_back, this);
    }

    /**
     * Requires non-null extras containing "error", because getExtras() and errorTitle.equals are
     * called without null checks.
     */
    private void initalize() {

        // The default back action is onClick, which only finishes. The first three branches below
        // replace it with a lambda, so it remains only in the final else branch.
        bt_back.setOnClickListener(this);
        String errorTitle = getIntent().getExtras().getString("error");
        String errorMessage = getIntent().getExtras().getString("error_message");
        step = getIntent().getExtras().getString("step");

        tv_errortitle.setText(errorTitle);
        tv_errormessage.setText(errorMessage);

        mode = getIntent().getExtras().getString("mode");
        pointCount = getIntent().getExtras().getInt("point");

        // Connection-error layout: shows the Next button and collects the network and group
        // details from the extras.
        if (errorTitle.equals(getString(R.string.connection_error))){
            deviceName = getIntent().getExtras().getString("deviceName");
            tv_errormessage.setGravity(Gravity.LEFT);

            bt_next.setVisibility(View.VISIBLE);
            bt_back.setText(getString(R.string.cancel_settings));
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and removes the
            // activities above it; finish then drops this page as well.
            bt_back.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });

            // getBoolean returns false when the extra is missing, so a missing "create_new" takes
            // the groupId path.
            create_new_group = getIntent().getExtras().getBoolean("create_new");
            LogUtil.e("activity_create_new_group: " + create_new_group);

            ssid = getIntent().getExtras().getString("ssid");
            pw = getIntent().getExtras().getString("pw");

            if (create_new_group){
                groupName = getIntent().getExtras().getString("groupName");
                qId = getIntent().getExtras().getString("qId");
                qkey =  getIntent().getExtras().getString("qkey");
            }
            else{
                groupId = getIntent().getExtras().getString("groupId");
                qId = getIntent().getExtras().getString("qId");
                qkey =  getIntent().getExtras().getString("qkey");
            }

            LogUtil.e("qId: " +  qId);
            // Logs only whether qkey is null, and never its value.
            LogUtil.e("qkey: " +  (qkey == null ? "null" : "<hidden>"));
            LogUtil.e("activity_create_new_group: " + create_new_group);
            LogUtil.e("groupId: " + groupId);
            LogUtil.e("groupName: " + groupName);

            ToucanApplication.getAppInstance().getGAInstance().logEvent("cool_fail",null);

            // Retries from Turn_on_BT_wifi. Only deviceName, mode and pointCount are forwarded,
            // under request code add_new_device.
            bt_next.setOnClickListener(view -> {
                Intent intent = new Intent(Add_Device_Error_Ap.this, Turn_on_BT_wifi.class);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("mode", mode);
                intent.putExtra("point", pointCount);
                startActivityForResult(intent, StaticFunction.add_new_device);
            });
        }
        else if (errorTitle.equals(this.getResources().getString(R.string.connect_error))){
            // Connect-error layout: uses a mode-dependent background, and its Next action differs
            // for LVD06 and LVD07.
            deviceName = getIntent().getExtras().getString("deviceName");

            iv_bg.setVisibility(View.VISIBLE);
            // Doorbell, LVD06 and LVD07 modes get the doorbell background; every other mode gets
            // the home background.
            if (DeviceHelpUtil.isDoorbell(mode) || DeviceHelpUtil.isLVD06(mode) || DeviceHelpUtil.isLVD07(mode))
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
            else
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);


            tv_errortitle.setText(this.getResources().getString(R.string.connect_error));
            tv_errormessage.setText(errorMessage);
            tv_errormessage.setGravity(Gravity.LEFT);

            bt_next.setVisibility(View.VISIBLE);
            bt_next.setText(getString(R.string.next));
            bt_next.setOnClickListener(view -> {
                // LVD06 and LVD07 do not retry here. They finish with result code 201 and an empty
                // Intent, so the caller decides what to do next.
                if (DeviceHelpUtil.isLVD06(mode) || DeviceHelpUtil.isLVD07(mode)){
                    setResult(201, new Intent());
                    finish();
                }
                else{
                    Intent intent = new Intent(Add_Device_Error_Ap.this, Turn_on_BT_wifi.class);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("mode", mode);
                    intent.putExtra("point", pointCount);
                    startActivityForResult(intent, StaticFunction.add_new_device);
                }
            });

            bt_back.setText(getString(R.string.cancel_settings));
            bt_back.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });
        }
        else if (errorTitle.equals("")){
            // An empty title shows the background and the message only; bt_next keeps whatever
            // visibility the layout gives it.
            iv_bg.setVisibility(View.VISIBLE);
            // Only isDoorbell is checked here, so LVD06 and LVD07 get the home background in this
            // branch, unlike in the connect-error branch.
            if (DeviceHelpUtil.isDoorbell(mode))
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
            else
                Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);

            // INVISIBLE keeps the title's space in the layout, so the message stays where it would
            // sit under a title.
            tv_errortitle.setVisibility(View.INVISIBLE);
            tv_errormessage.setText(errorMessage);
            tv_errormessage.setGravity(Gravity.LEFT);
            bt_back.setText(getString(R.string.cancel_settings));
            bt_back.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });

        }
        else{
            // Any other title keeps onClick as the back action and leaves bt_next as the layout
            // defines it.
            tv_errortitle.setText(errorTitle);
            tv_errormessage.setText(errorMessage);
            // Passes the message and the two words to StringUtil.setTextBold, which writes its
            // result into tv_errormessage after the plain setText above.
            StringUtil.setTextBold(errorMessage, "Toucan", "Home",tv_errormessage);
        }

        // Runs after every branch and overrides any cancel_settings label with this literal text.
        if (DeviceHelpUtil.isLVD06(mode) || DeviceHelpUtil.isLVD07(mode)){
            bt_back.setText("Cancel setup");
        }

        // setFailed is called with 2 and pointCount on every path, even when the indicator is then
        // hidden.
        ivStep.setFailed(2, pointCount);
        // For example, a missing "step" extra gives null here, so the indicator is set INVISIBLE.
        if (step == null || step.equals("")){
            ivStep.setVisibility(View.INVISIBLE);
        }
        else{
            ivStep.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Reached only through bt_back in the final else branch. It finishes and returns to
        // whichever activity started this page.
        LogUtil.e("view.getId: " + view.getId() + ",R.id.bt_back: " + R.id.bt_back);
        finish();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_error_page_ap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
