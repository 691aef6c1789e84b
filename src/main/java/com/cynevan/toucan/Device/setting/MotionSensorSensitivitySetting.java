/*
 * Lets the user pick one of four motion sensitivity levels, 1 to 4, for the camera passed in the
 * launching intent, and returns the current level to the caller on leaving. onCreate highlights
 * the level passed in, then asks the cloud SDK for firmware info to decide whether the fourth
 * level row, ll_max, is offered. A tap on a level row sends that level to the camera through
 * SkyQCloudSdk. Only when the call reports ret 0 does the main thread store the level and move the
 * highlight, so both the highlight and currentMotionSensitivity follow confirmed changes only.
 * Both back paths put currentMotionSensitivity into the result intent.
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
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.motion.VWPModifyMotionModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MotionSensorSensitivitySetting extends baseActivity implements View.OnClickListener,
        ActionBarClickListener {
    public static String TAG = "<MotionSensorSensitivitySetting> ";

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ll_low)
    LinearLayout ll_low;
    @BindView(R.id.ll_mid)
    LinearLayout ll_mid;
    @BindView(R.id.ll_high)
    LinearLayout ll_high;
    @BindView(R.id.ll_max)
    LinearLayout ll_max;
    @BindView(R.id.iv_low)
    ImageView iv_low;
    @BindView(R.id.iv_mid)
    ImageView iv_mid;
    @BindView(R.id.iv_high)
    ImageView iv_high;
    @BindView(R.id.iv_max)
    ImageView iv_max;
    @BindView(R.id.tv_low)
    TextView tv_low;
    @BindView(R.id.tv_mid)
    TextView tv_mid;
    @BindView(R.id.tv_high)
    TextView tv_high;
    @BindView(R.id.tv_max)
    TextView tv_max;

    /**
     * Level in the range 1 to 4. It is 2 until onCreate overwrites it with the intent extra, and
     * afterwards it changes only after a successful SDK call.
     */
    private int currentMotionSensitivity = 2;
    private Device device;
    private String[] MotionSensitivity;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read as a Serializable and unboxed to int, so it must be an Integer.
        currentMotionSensitivity = (int) getIntent().getSerializableExtra("motion_sensor_sensitivity");
        device = (Device) getIntent().getSerializableExtra("device");
        // The highlight is drawn before the row click listeners are set and before any firmware
        // info arrives.
        switchMode(currentMotionSensitivity);
        ll_low.setOnClickListener(this);
        ll_mid.setOnClickListener(this);
        ll_high.setOnClickListener(this);
        ll_max.setOnClickListener(this);

        // This call is asynchronous: ll_max keeps the visibility the layout declares until a
        // firmware reply comes back.
        getCameraFwInfo(device);

        // The background image depends on whether DeviceHelpUtil.isDoorbell accepts the device
        // model.
        if (DeviceHelpUtil.isDoorbell(device.getDeviceModel())) {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
        }
        titleView.setData(getString(R.string.CameraSetting_sensor), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_montion_sensor_sensitivity_setting;
    }

    /**
     * Values 1 to 4 mark low, mid, high and max. The chosen row gets a visible check image and
     * main_orange_1 text, while the other three hide their images and use device_page_text_color.
     * Any other value changes nothing, so the previous highlight stays.
     */
    private void switchMode(int mode) {
        if (mode == 1) {
            iv_low.setVisibility(View.VISIBLE);
            tv_low.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_mid.setVisibility(View.GONE);
            tv_mid.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_high.setVisibility(View.GONE);
            tv_high.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_max.setVisibility(View.GONE);
            tv_max.setTextColor(getResources().getColor(R.color.device_page_text_color));
        }
        if (mode == 2) {
            iv_low.setVisibility(View.GONE);
            tv_low.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mid.setVisibility(View.VISIBLE);
            tv_mid.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_high.setVisibility(View.GONE);
            tv_high.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_max.setVisibility(View.GONE);
            tv_max.setTextColor(getResources().getColor(R.color.device_page_text_color));
        }

        if (mode == 3) {
            iv_low.setVisibility(View.GONE);
            tv_low.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mid.setVisibility(View.GONE);
            tv_mid.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_high.setVisibility(View.VISIBLE);
            tv_high.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_max.setVisibility(View.GONE);
            tv_max.setTextColor(getResources().getColor(R.color.device_page_text_color));
        }
        if (mode == 4) {
            iv_low.setVisibility(View.GONE);
            tv_low.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mid.setVisibility(View.GONE);
            tv_mid.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_high.setVisibility(View.GONE);
            tv_high.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_max.setVisibility(View.VISIBLE);
            tv_max.setTextColor(getResources().getColor(R.color.main_orange_1));
        }
    }

    @Override
    public void onClick(View view) {
        // Each row only triggers the SDK call. The highlight moves later, in the subscriber inside
        // setMotionSensorSensitivity, once the camera accepts the level. For example, tapping
        // ll_high sends 3, and switchMode(3) runs only if ret is 0.
        if (view.getId() == R.id.ll_low) {
            setMotionSensorSensitivity(device.getqId(), 1);
        }
        if (view.getId() == R.id.ll_mid) {
            setMotionSensorSensitivity(device.getqId(), 2);
        }
        if (view.getId() == R.id.ll_high) {
            setMotionSensorSensitivity(device.getqId(), 3);
        }
        if (view.getId() == R.id.ll_max) {
            setMotionSensorSensitivity(device.getqId(), 4);
        }

    }

    /**
     * Wraps the callback-style requestCameraFWInfoEx in an Observable. The request is made on an
     * io thread and emits the first entry of the returned firmware list. doOnNext then handles
     * that entry on the main thread, where views may be touched.
     */
    private void getCameraFwInfo(Device device) {
        VWPModifyFwInfoModelEx reqModel = new VWPModifyFwInfoModelEx();
        reqModel.setQid(device.getqId());

        Observable.create(new ObservableOnSubscribe<VWPModifyFwInfoModel>() {
            @Override
            public void subscribe(ObservableEmitter<VWPModifyFwInfoModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().requestCameraFWInfoEx(reqModel, null, (ret, msg, params) ->{
                    // Nothing is emitted when this check fails or the list is null or empty, so
                    // ll_max keeps its layout visibility.
                    if(ret == 0 || "".equals(msg)){
                        if(params != null && params.getFwList()!= null && params.getFwList().size()>0){
                            emitter.onNext(params.getFwList().get(0));
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    LogUtil.e(TAG+"device fw: " + model.getFwVersion());
                    if(DeviceHelpUtil.isLBP(device.getDeviceModel())){
                        LogUtil.e(TAG+"LBP fwInfo.getFwVersion().compareToIgnoreCase(\"V0.0.01.016\"): "
                                + model.getFwVersion().compareToIgnoreCase("V0.0.01.016"));
                        if (model.getFwVersion().compareToIgnoreCase("V0.0.01.016") < 0) {
                            ll_max.setVisibility(View.GONE);
                        } else {
                            ll_max.setVisibility(View.VISIBLE);
                        }
                    }else {
                        LogUtil.e(TAG+"LVD fwInfo.getFwVersion().compareToIgnoreCase(\"V0.0.01.015\"): "
                                + model.getFwVersion().compareToIgnoreCase("V0.0.01.015"));
                        if (model.getFwVersion().compareToIgnoreCase("V0.0.01.015") < 0) {
                            ll_max.setVisibility(View.GONE);
                        } else {
                            ll_max.setVisibility(View.VISIBLE);
                        }
                    }
                }).subscribe();

    }

    /**
     * Sends sensitivity for the camera with id qid. The SDK request runs on an io thread and the
     * result handling runs on the main thread. On a nonzero ret nothing is emitted, so neither the
     * field nor the highlight changes and the old choice stays shown.
     */
    public void setMotionSensorSensitivity(final String qid, final int sensitivity) {
        VWPModifyMotionModel modifyModel = new VWPModifyMotionModel();
        modifyModel.setQid(qid);
        modifyModel.setMotionSensitivity(sensitivity);
        Observable.create(new ObservableOnSubscribe<VWPModifyMotionModel>() {
            @Override
            public void subscribe(ObservableEmitter<VWPModifyMotionModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().setMotionSensitivity(modifyModel, 0, (ret, msg, params) -> {
                    LogUtil.e("SKY_SDK.setMotionSensitivity recv msg code: " + ret + ",msg: "+msg);
                    if (ret == 0) {
                        // Set here in the SDK callback and set again in the subscriber below, just
                        // before switchMode uses it on the main thread.
                        currentMotionSensitivity = sensitivity;
                        emitter.onNext(params);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VWPModifyMotionModel>() {
                    @Override
                    public void accept(VWPModifyMotionModel params) throws Exception {
                        currentMotionSensitivity = sensitivity;
                        switchMode(currentMotionSensitivity);
                    }
                });
    }


    @Override
    public void finish() {
        // Cleared before super.finish() so that any disposables it holds are disposed as the
        // activity closes.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.finish();
    }


    @Override
    public void onLeftClick() {
        // The level goes back under the result code StaticFunction.motion_sensor_sensitivity. It
        // is carried in the launching intent itself, with that intent's extra replaced by the
        // latest confirmed level. onBackPressed does the same, so both exits report it.
        setResult(StaticFunction.motion_sensor_sensitivity,
                getIntent().putExtra("motion_sensor_sensitivity", currentMotionSensitivity));
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // This must come before super.onBackPressed, which finishes the activity, because the
        // result has to be set before finishing to reach the caller.
        setResult(StaticFunction.motion_sensor_sensitivity,
                getIntent().putExtra("motion_sensor_sensitivity", currentMotionSensitivity));
        super.onBackPressed();
    }
}
