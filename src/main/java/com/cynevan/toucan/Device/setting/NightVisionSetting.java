/*
 * Lets the user pick a camera night-vision mode and, for models that DeviceHelpUtil.isLVD06
 * accepts, a secondary spotlight option, then pushes each choice to the cloud. onCreate reads the
 * starting values and the Device from intent extras and draws the selection. Each tap calls
 * switchNightMode, which sends both values through SkyQCloudSdk. Only a response with code 0
 * reaches the subscriber, and only then are the two fields and the indicators updated. Leaving by
 * the title bar or the back key returns the last confirmed mode under result code
 * StaticFunction.night_vision.
 */
package com.cynevan.toucan.Device.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.night.VWPModifyNightModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;

public class NightVisionSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Read from the "device" extra in onCreate; it supplies the model checks and the qId for every
     * request, so it must not be null.
     */
    private Device device;

    @BindView(R.id.ll_auto)
    LinearLayout ll_auto;
    @BindView(R.id.ll_on)
    LinearLayout ll_on;
    @BindView(R.id.ll_off)
    LinearLayout ll_off;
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


    @BindView(R.id.iv_auto)
    ImageView iv_auto;
    @BindView(R.id.iv_on)
    ImageView iv_on;
    @BindView(R.id.iv_off)
    ImageView iv_off;


    @BindView(R.id.tv_auto)
    TextView tv_auto;
    @BindView(R.id.tv_on)
    TextView tv_on;
    @BindView(R.id.tv_off)
    TextView tv_off;


    @BindView(R.id.tv_primary)
    TextView tv_primary;
    @BindView(R.id.tv_sec_off)
    TextView tv_sec_off;
    @BindView(R.id.tv_sec_motion_on)
    TextView tv_sec_motion_on;


    private String[] NightMode;
    /**
     * Mode codes used here are 2 for the ll_auto row, 1 for ll_on and 0 for ll_off. The default is
     * always overwritten in onCreate and changes afterwards only when the cloud accepts a request.
     */
    private int currentNightMode = 2;
    /**
     * Secondary codes are 0 for the ll_sec_off row and 1 for ll_sec_motion_on. The value is sent
     * with every request, even for models that never show that row.
     */
    private int secondaryForSpotlight = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast unboxes the Serializable as an Integer, so the launching screen must put both
        // extras as Integer values; a missing extra gives null and the unboxing throws.
        currentNightMode = (int)getIntent().getSerializableExtra("night_vision");
        secondaryForSpotlight = (int)getIntent().getSerializableExtra("secondaryForSpotlight");
        LogUtil.e("night_vision:"+currentNightMode+" secondaryForSpotlight:"+secondaryForSpotlight);
        device = (Device)getIntent().getSerializableExtra("device");
        NightMode = getResources().getStringArray(R.array.night_mode);

        // Draws the initial selection before any listener exists, so no request is sent at
        // startup.
        switchMode(currentNightMode);

        ll_auto.setOnClickListener(this);
        ll_on.setOnClickListener(this);
        ll_off.setOnClickListener(this);


        // The secondary row is shown and wired only for this model; on other models its listeners
        // are never set, so the two secondary branches in onClick cannot fire.
        if(DeviceHelpUtil.isLVD06(device.getDeviceModel())) {
            tv_primary.setVisibility(View.VISIBLE);
            ll_sec_total.setVisibility(View.VISIBLE);

            ll_sec_off.setOnClickListener(this);
            ll_sec_motion_on.setOnClickListener(this);
            switchSecondaryForSpotlight(secondaryForSpotlight);

        }
        if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())) {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        }
        titleView.setData(getString(R.string.CameraSetting_night), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
    }

    /**
     * Shows the check image and orange text on the chosen row and greys the other. Only 0 and 1
     * are handled; any other value leaves both rows as the layout or the last call left them.
     */
    private void switchSecondaryForSpotlight(int mode){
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
     * Each branch sets all three rows, so exactly one is highlighted after a call with 0, 1 or 2.
     * Any other code changes nothing on screen.
     */
    private void switchMode(int mode){
        if(mode == 2){
            iv_auto.setVisibility(View.VISIBLE);
            tv_auto.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_on.setVisibility(View.GONE);
            tv_on.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_off.setVisibility(View.GONE);
            tv_off.setTextColor(getResources().getColor(R.color.device_page_text_color));
        }
        if(mode == 1){
            iv_auto.setVisibility(View.GONE);
            tv_auto.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_on.setVisibility(View.VISIBLE);
            tv_on.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_off.setVisibility(View.GONE);
            tv_off.setTextColor(getResources().getColor(R.color.device_page_text_color));
        }
        if(mode == 0){
            iv_auto.setVisibility(View.GONE);
            tv_auto.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_on.setVisibility(View.GONE);
            tv_on.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_off.setVisibility(View.VISIBLE);
            tv_off.setTextColor(getResources().getColor(R.color.main_orange_1));
        }

    }

    @Override
    public void onRightClick() {

    }

    /**
     * Each tap changes one value and resends the other unchanged. For example, with
     * currentNightMode 2, tapping ll_sec_motion_on sends (2, 1).
     */
    @Override
    public void onClick(View v) {
        if ( v.getId() == R.id.ll_auto) {
            switchNightMode(2,secondaryForSpotlight);
        } else if ( v.getId() == R.id.ll_on) {
            switchNightMode(1,secondaryForSpotlight);
        } else if ( v.getId() == R.id.ll_off) {
            switchNightMode(0,secondaryForSpotlight);
        } else if (v.getId() == R.id.ll_sec_off) {
            switchNightMode(currentNightMode,0);
        } else if (v.getId() == R.id.ll_sec_motion_on) {
            switchNightMode(currentNightMode,1);
        }
    }


    /**
     * Fields and indicators are left alone until the cloud replies, so the screen always shows the
     * last accepted values rather than the tapped ones.
     */
    public void switchNightMode(int mode,int secMode) {
        VWPModifyNightModel model = new VWPModifyNightModel();
        model.setQid(device.getqId());
        model.setNightMode(mode);
        model.setSecondaryForSpotlight(secMode);
        Observable.create(emitter -> {
            // The emitter only emits when code is 0. A failed request produces nothing and the
            // selection stays as it was. The emitter is never completed.
            SkyQCloudSdk.Instance().setDeviceNightMode(model, 0, (code, msg, data) -> {
                LogUtil.e("SKY_SDK.setDeviceNightMode recv msg code: "
                        + code
                        + ",msg: " + msg);
                if (0 == code) {
                    emitter.onNext(data);
                }
            });
        }).compose(RxUtil.applySchedulersRx2Io())
                .subscribe(baseBean -> {
                            // These fields are written only here, after success, and onLeftClick
                            // and onBackPressed return currentNightMode, so the caller receives
                            // the confirmed mode.
                            currentNightMode = mode;
                            secondaryForSpotlight = secMode;
                            switchMode(mode);
                            switchSecondaryForSpotlight(secondaryForSpotlight);
                        }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        // putExtra returns the same launch Intent, so the result carries all the original extras
        // with only night_vision rewritten; secondaryForSpotlight goes back as it was received.
        setResult(StaticFunction.night_vision, getIntent().putExtra("night_vision", currentNightMode));
        finish();
    }


    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // Same result as onLeftClick; super.onBackPressed then closes the activity.
        setResult(StaticFunction.night_vision, getIntent().putExtra("night_vision", currentNightMode));
        super.onBackPressed();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.night_vision_setting;
    }
}
