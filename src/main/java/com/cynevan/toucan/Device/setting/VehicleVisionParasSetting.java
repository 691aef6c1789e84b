/*
 * Shows one of three vehicle-alert settings for a camera as a list of up to four choices, and
 * sends the one the user taps back to the device. The launching screen passes the camera, the
 * current value of every alert setting and a currentType that picks which setting is edited.
 * onCreate fills in the labels for that type, and switchMode highlights the row that matches the
 * stored value. A tap maps the row to a setting value and calls modifyVeicleInfo. That method
 * sends the whole setting set, with only the chosen field replaced, and closes the screen when the
 * reply code is 0.
 */
package com.cynevan.toucan.Device.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVehicleRectModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

public class VehicleVisionParasSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener{

    /**
     * Prefix put before log messages from the SDK callback in modifyVeicleInfo.
     */
    public static String TAG = "<VehicleVisionParasSetting> ";

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.ll_para0)
    LinearLayout ll_para0;
    @BindView(R.id.ll_para1)
    LinearLayout ll_para1;
    @BindView(R.id.ll_para2)
    LinearLayout ll_para2;
    @BindView(R.id.ll_para3)
    LinearLayout ll_para3;

    @BindView(R.id.ll_sec_off)
    LinearLayout ll_sec_off;
    @BindView(R.id.ll_sec_motion_on)
    LinearLayout ll_sec_motion_on;
    @BindView(R.id.ll_sec_total)
    LinearLayout ll_sec_total;


    @BindView(R.id.iv_sec_off)
    ImageView iv_sec_off;
    @BindView(R.id.iv_sec_motion_on)
    ImageView iv_sec_motion_on;


    @BindView(R.id.iv_para0)
    ImageView  iv_para0;

    @BindView(R.id.iv_para1)
    ImageView  iv_para1;

    @BindView(R.id.iv_para2)
    ImageView  iv_para2;

    @BindView(R.id.iv_para3)
    ImageView  iv_para3;

    @BindView(R.id.tv_para0)
    TextView  tv_para0;

    @BindView(R.id.tv_para1)
    TextView  tv_para1;

    @BindView(R.id.tv_para2)
    TextView  tv_para2;

    @BindView(R.id.tv_para3)
    TextView  tv_para3;

    @BindView(R.id.tv_vehicle_desc)
    TextView  tv_vehicle_desc;

    @BindView(R.id.tv_primary)
    TextView  tv_primary;
    @BindView(R.id.tv_sec_off)
    TextView  tv_sec_off;
    @BindView(R.id.tv_sec_motion_on)
    TextView  tv_sec_motion_on;

    // 0 - alert trigger duration, 1 - alarm type, 2 - alarm duration
    private int currentType = 0;

    private Device device; //摄像机
    /**
     * The detect-rect and vehicle-info strings are never changed here; they are sent back as
     * received so the modify call does not overwrite them.
     */
    String kvehicleInfo = null;
    String kvehicleDetectRect = null;
    /**
     * Passed through unchanged on every modify call, like the two strings above.
     */
    int kAlertEnable = 0;
    int kAlertDetectDuration = 10; //报警触发时长固定取值支持5、10、15、20（s）
    /**
     * Siren type codes used in this screen: 1 is the first row, 3 the second and 2 the third, so
     * the row order is not the numeric order.
     */
    int kAlertSirenType = 1;
    /**
     * Matched against 30, 60 and 120 in switchMode; any other value leaves every row
     * unhighlighted.
     */
    int kAlertSirenDuration = 30;

    /**
     * Layout that holds the four option rows and the title bar that are bound below.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.vehicle_vision_para_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every bound view is used right after this call, so the views must be bound by the time
        // it returns.
        super.onCreate(savedInstanceState);

        // Each Integer extra is unboxed into an int, so the caller must supply all of them; a
        // missing one unboxes null and throws before the screen is shown.
        currentType = (Integer)getIntent().getSerializableExtra("currentType");
        LogUtil.e("VehicleVisionParasSetting: " + "currentType:" + currentType);

        kvehicleDetectRect = (String)getIntent().getSerializableExtra("kvehicleDetectRect");
        kvehicleInfo = (String)getIntent().getSerializableExtra("kvehicleInfo");
        kAlertEnable = (Integer)getIntent().getSerializableExtra("kAlertEnable");
        kAlertDetectDuration = (Integer)getIntent().getSerializableExtra("kAlertDetectDuration");
        kAlertSirenType = (Integer)getIntent().getSerializableExtra("kAlertSirenType");
        kAlertSirenDuration = (Integer)getIntent().getSerializableExtra("kAlertSirenDuration");

        // Default title, kept for any currentType that none of the branches below matches.
        String title = "Alert Trigger Duration";
        if(currentType == 0){
            ll_para3.setVisibility(View.VISIBLE);
            tv_vehicle_desc.setVisibility(View.VISIBLE);

            title = "Alert Trigger Duration";
            tv_para0.setText("5s");
            tv_para1.setText("10s");
            tv_para2.setText("15s");
            tv_para3.setText("20s");
        }
        else if(currentType == 1){
            ll_para3.setVisibility(View.GONE);
            tv_vehicle_desc.setVisibility(View.GONE);

            title = "Alarm Type";
            tv_para0.setText("Siren only");
            tv_para1.setText("Flashlight only");
            tv_para2.setText("Siren & Flashlight");
        }
        else if(currentType == 2){
            ll_para3.setVisibility(View.GONE);
            tv_vehicle_desc.setVisibility(View.GONE);

            title = "Alarm Duration";
            tv_para0.setText("30s");
            tv_para1.setText("60s");
            tv_para2.setText("120s");
        }
        else{
            ll_para3.setVisibility(View.VISIBLE);
            tv_vehicle_desc.setVisibility(View.VISIBLE);

            title = "Alert Trigger Duration";
            tv_para0.setText("5s");
            tv_para1.setText("10s");
            tv_para2.setText("15s");
            tv_para3.setText("20s");
        }

        // Only read later in modifyVeicleInfo, for the target id of the request.
        device = (Device)getIntent().getSerializableExtra("device");
        // Must run after the extras are read, because it compares the stored values with the row
        // values.
        switchMode(currentType);

        // The fourth row is hidden for types 1 and 2, so only type 0 can reach its branch in
        // onClick.
        ll_para0.setOnClickListener(this);
        ll_para1.setOnClickListener(this);
        ll_para2.setOnClickListener(this);
        ll_para3.setOnClickListener(this);

        // Passing this activity as the listener routes the back icon to onLeftClick, which closes
        // the screen.
        titleView.setData(title, R.drawable.icon_back_selector, "", 0, "",VehicleVisionParasSetting.this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);

        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
    }


    /**
     * Highlights one of two secondary options: mode 1 shows the motion-on check and orange text,
     * mode 0 shows the off check. Any other mode leaves both options as they were.
     */
    private void switchSecondaryForSpotlight(int mode) {

        if(mode == 1){
            iv_sec_off.setVisibility(View.GONE);
            tv_sec_off.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_sec_motion_on.setVisibility(View.VISIBLE);
            tv_sec_motion_on.setTextColor(getResources().getColor(R.color.main_orange_1));
        }
        if(mode == 0){
            iv_sec_motion_on.setVisibility(View.GONE);
            tv_sec_motion_on.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_sec_off.setVisibility(View.VISIBLE);
            tv_sec_off.setTextColor(getResources().getColor(R.color.main_orange_1));
        }
    }

    /**
     * Highlights the row that matches the stored value for the given type by showing its check
     * image and colouring its text orange, and greys the other rows. Only one of the three blocks
     * runs, since the type holds a single value. A value that matches no case restyles nothing.
     */
    private void switchMode(int currentType) {

        // Example: kAlertSirenDuration 60 shows the second row's check and hides the first and
        // third.
        if(currentType == 2){
            switch (kAlertSirenDuration){
                case 30:{ //Alarm Duration
                    iv_para0.setVisibility(View.VISIBLE);
                    tv_para0.setTextColor(getResources().getColor(R.color.main_orange_1));
                    iv_para1.setVisibility(View.GONE);
                    tv_para1.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para2.setVisibility(View.GONE);
                    tv_para2.setTextColor(getResources().getColor(R.color.device_page_text_color));
                }break;
                case 60:{
                    iv_para0.setVisibility(View.GONE);
                    tv_para0.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para1.setVisibility(View.VISIBLE);
                    tv_para1.setTextColor(getResources().getColor(R.color.main_orange_1));
                    iv_para2.setVisibility(View.GONE);
                    tv_para2.setTextColor(getResources().getColor(R.color.device_page_text_color));
                }break;
                case 120:{
                    iv_para0.setVisibility(View.GONE);
                    tv_para0.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para1.setVisibility(View.GONE);
                    tv_para1.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para2.setVisibility(View.VISIBLE);
                    tv_para2.setTextColor(getResources().getColor(R.color.main_orange_1));
                }break;

            }
        }
        // Rows match codes in the order 1, 3, 2, the same mapping that onClick uses to send a
        // value.
        if(currentType == 1){
            switch (kAlertSirenType){
                case 1:{
                    iv_para0.setVisibility(View.VISIBLE);
                    tv_para0.setTextColor(getResources().getColor(R.color.main_orange_1));
                    iv_para1.setVisibility(View.GONE);
                    tv_para1.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para2.setVisibility(View.GONE);
                    tv_para2.setTextColor(getResources().getColor(R.color.device_page_text_color));
                }break;
                case 2:{ //声光报警
                    iv_para0.setVisibility(View.GONE);
                    tv_para0.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para1.setVisibility(View.GONE);
                    tv_para1.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para2.setVisibility(View.VISIBLE);
                    tv_para2.setTextColor(getResources().getColor(R.color.main_orange_1));
                }break;
                case 3:{
                    iv_para0.setVisibility(View.GONE);
                    tv_para0.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para1.setVisibility(View.VISIBLE);
                    tv_para1.setTextColor(getResources().getColor(R.color.main_orange_1));
                    iv_para2.setVisibility(View.GONE);
                    tv_para2.setTextColor(getResources().getColor(R.color.device_page_text_color));
                }break;
            }
        }
        // Only this type restyles the fourth row, because only this type shows it.
        if(currentType == 0){
            switch (kAlertDetectDuration){
                case 5:{
                    iv_para0.setVisibility(View.VISIBLE);
                    tv_para0.setTextColor(getResources().getColor(R.color.main_orange_1));
                    iv_para1.setVisibility(View.GONE);
                    tv_para1.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para2.setVisibility(View.GONE);
                    tv_para2.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para3.setVisibility(View.GONE);
                    tv_para3.setTextColor(getResources().getColor(R.color.device_page_text_color));
                }break;
                case 10:{
                    iv_para0.setVisibility(View.GONE);
                    tv_para0.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para1.setVisibility(View.VISIBLE);
                    tv_para1.setTextColor(getResources().getColor(R.color.main_orange_1));
                    iv_para2.setVisibility(View.GONE);
                    tv_para2.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para3.setVisibility(View.GONE);
                    tv_para3.setTextColor(getResources().getColor(R.color.device_page_text_color));
                }break;
                case 15:{
                    iv_para0.setVisibility(View.GONE);
                    tv_para0.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para1.setVisibility(View.GONE);
                    tv_para1.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para2.setVisibility(View.VISIBLE);
                    tv_para2.setTextColor(getResources().getColor(R.color.main_orange_1));
                    iv_para3.setVisibility(View.GONE);
                    tv_para3.setTextColor(getResources().getColor(R.color.device_page_text_color));
                }break;
                case 20:{
                    iv_para0.setVisibility(View.GONE);
                    tv_para0.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para1.setVisibility(View.GONE);
                    tv_para1.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para2.setVisibility(View.GONE);
                    tv_para2.setTextColor(getResources().getColor(R.color.device_page_text_color));
                    iv_para3.setVisibility(View.VISIBLE);
                    tv_para3.setTextColor(getResources().getColor(R.color.main_orange_1));
                }break;
            }

        }
    }

    /**
     * Turns the tapped row and the current type into the value to send. The first value assigned
     * in each branch is the fallback for a type outside 0 to 2. That fallback equals the type 0
     * value, which matches the type 0 labels shown for such types.
     */
    @Override
    public void onClick(View v) {

        // Row 0 sends 5 seconds, siren type 1 or 30 seconds, depending on the type.
        if(v.getId() == R.id.ll_para0){
            int value = 5;
            if(currentType == 0) {
                value = 5;
            }
            else if(currentType == 1) {
                value = 1;
            }
            else if(currentType == 2) {
                value = 30;
            }

            // Example: with currentType 1, tapping the second row sends siren type 3, while the
            // detect and siren durations go out as received, for example 10 and 30.
            modifyVeicleInfo(currentType, value);
        }
        else if(v.getId() == R.id.ll_para1){
            int value = 10;
            if(currentType == 0) {
                value = 10;
            }
            else if(currentType == 1) {
                value = 3;
            }
            else if(currentType == 2) {
                value = 60;
            }

            modifyVeicleInfo(currentType, value);
        }
        else if(v.getId() == R.id.ll_para2){
            int value = 15;
            if(currentType == 0) {
                value = 15;
            }
            else if(currentType == 1) {
                value = 2;
            }
            else if(currentType == 2) {
                value = 120;
            }

            modifyVeicleInfo(currentType, value);
        }
        else if(v.getId() == R.id.ll_para3){
            int value = 20;
            if(currentType == 0) {
                value = 20;
            }
            else if(currentType == 1) {
                value = 3;
            }
            else if(currentType == 2) {
                value = 120;
            }

            modifyVeicleInfo(currentType, value);
        }
    }


    /**
     * Builds the full setting set from the fields and replaces only the field picked by
     * currentType with value, then sends it to the camera through the SDK. The fields themselves
     * are not updated. On success the screen closes, so the new value is not shown here; on
     * failure the code and message are logged and the screen stays open unchanged.
     */
    private void modifyVeicleInfo(int currentType, int value) {

        //修改车宝相关信息
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                // Every field is filled on each call, so settings that are not being edited keep
                // their received values instead of being reset.
                OpenModelVehicleRectModel vehicleRectModel = new OpenModelVehicleRectModel();
                vehicleRectModel.setkDstUid(device.getqId());
                vehicleRectModel.setVehicleDetectRect(kvehicleDetectRect);
                vehicleRectModel.setVehicleInfo(kvehicleInfo);
                vehicleRectModel.setAlertEnable(kAlertEnable);

                if(currentType == 0) {
                    vehicleRectModel.setAlertDetectDuration(value);
                    vehicleRectModel.setAlertSirenType(kAlertSirenType);
                    vehicleRectModel.setAlertSirenDuration(kAlertSirenDuration);
                }
                else if(currentType == 1) {
                    vehicleRectModel.setAlertDetectDuration(kAlertDetectDuration);
                    vehicleRectModel.setAlertSirenType(value);
                    vehicleRectModel.setAlertSirenDuration(kAlertSirenDuration);
                }
                else if(currentType == 2) {
                    vehicleRectModel.setAlertDetectDuration(kAlertDetectDuration);
                    vehicleRectModel.setAlertSirenType(kAlertSirenType);
                    vehicleRectModel.setAlertSirenDuration(value);
                }
                else{
                    vehicleRectModel.setAlertDetectDuration(value);
                    vehicleRectModel.setAlertSirenType(kAlertSirenType);
                    vehicleRectModel.setAlertSirenDuration(kAlertSirenDuration);
                }

                // The SDK answers through a callback, so its code, message and JSON are wrapped in
                // a ResponseMode and handed to the emitter instead of being returned.
                SkyQCloudSdk.Instance().modifyVehicleDetectRect(vehicleRectModel,0,(code, msg, resultJson) -> {
                    LogUtil.e(VehicleVisionParasSetting.TAG+"modifyVeicleInfo modifyVehicleDetectRect SKY_SDK.queryVehicleDetectRect recv msg code: "+code+",msg: "+msg);
                    emitter.onNext(new ResponseMode<>(code, msg, resultJson));
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                // Code 0 counts as success, and the screen closes.
                if (responseMode.code == 0) {
                    VehicleVisionParasSetting.this.finish();
                } else {
                    LogUtil.e(responseMode.code + responseMode.msg);
                }
            }
        }.onAction();

    }


    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back icon in the title bar closes the screen without sending any change.
     */
    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Only logs the press; the base class handles the rest, so nothing is sent.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        super.onBackPressed();
    }
}
