/*
 * Lets the user choose one of four doorbell chime volume levels (0 mute, 1 min, 2 mid, 3 max) and
 * turn a doorbell sound switch on or off for one device. onCreate reads the starting level and the
 * Device from the launching intent, highlights that level and asks the device for its doorbell
 * enable state to set the switch. Each SDK call is wrapped in an Observable that runs on the io
 * scheduler and delivers on the main thread, and every subscription goes into one
 * CompositeDisposable that onPause clears. A level row redraws only after the SDK reports code 0.
 * Leaving through the back arrow or the back key returns currentChimeVolume to the caller.
 */
package com.cynevan.toucan.DoorBell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDoorBellModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Device.add.SelectYourChimeSound;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.DeviceModelUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Camera's Chime Volume setting activity
 *
 */
public class ChimeVolumeSetting extends baseActivity implements View.OnClickListener, ActionBarClickListener {


    private static final String TAG = "<ChimeVolumeSetting> ";
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Holds every pending SDK request; clearing it in onPause disposes them so late responses do
     * not touch the views.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Volume level 0 to 3 as shown on screen; the default of 3 is overwritten from the intent in
     * onCreate, and it changes only after a successful set, so the value handed back on exit is
     * the last level the device accepted.
     */
    private int currentChimeVolume = 3;

    @BindView(R.id.ll_mute)
    LinearLayout ll_mute;
    @BindView(R.id.ll_min)
    LinearLayout ll_min;
    @BindView(R.id.ll_mid)
    LinearLayout ll_mid;
    @BindView(R.id.ll_max)
    LinearLayout ll_max;

    /**
     * Level icons that switchMode swaps between the plain and the selected image.
     */
    @BindView(R.id.iv_mute_icon)
    ImageView iv_mute_icon;
    @BindView(R.id.iv_min_icon)
    ImageView iv_min_icon;
    @BindView(R.id.iv_mid_icon)
    ImageView iv_mid_icon;
    @BindView(R.id.iv_max_icon)
    ImageView iv_max_icon;

    @BindView(R.id.tv_mute)
    TextView tv_mute;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_mid)
    TextView tv_mid;
    @BindView(R.id.tv_max)
    TextView tv_max;
    @BindView(R.id.tv_description)
    TextView tv_description;


    /**
     * Per-level markers; switchMode makes exactly one visible for modes 0 to 3.
     */
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    @BindView(R.id.iv_min)
    ImageView iv_min;
    @BindView(R.id.iv_mid)
    ImageView iv_mid;
    @BindView(R.id.iv_max)
    ImageView iv_max;

    /**
     * Reflects the device's doorbell enable flag: checked means 1 was reported.
     */
    @BindView(R.id.sw_sounds)
    Switch sw_sounds;

    /**
     * Target device; its qId addresses every SDK request on this screen.
     */
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply "chime_volume" as an Integer and "device" as a Device, because
        // both extras are cast and the int is unboxed directly.
        currentChimeVolume = (int) getIntent().getSerializableExtra("chime_volume");
        device = (Device) getIntent().getSerializableExtra("device");
        // Draws the initial selection before any network result arrives.
        switchMode(currentChimeVolume);

        ll_mute.setOnClickListener(this);
        ll_min.setOnClickListener(this);
        ll_mid.setOnClickListener(this);
        ll_max.setOnClickListener(this);


        titleView.setData(getString(R.string.Sound),R.drawable.icon_back_selector,
                "",0,
                "",this);
        titleView.setNeedTranslucent(true);

        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);

        // Turns the description text into a link that opens the chime sound picker for a result,
        // using StaticFunction.select_your_chime_sound as the request code.
        StringUtil.setTextLink(getResources().getColor(R.color.main_orange),tv_description,(view) ->{

            startActivityForResult(new Intent(this, SelectYourChimeSound.class) ,
                    StaticFunction.select_your_chime_sound);

        });

        // Starts the query that sets sw_sounds from the device's current state.
        getDoorBellModel();
    }

    /**
     * Each branch makes its level's marker visible, colours its label main_orange_1 and shows its
     * selected icon, then resets the other three levels. Example: mode 2 shows iv_mid and
     * cam_setting_pic_chime_mid_selected while mute, min and max get the plain icon and
     * device_page_text_color. Any value other than 0 to 3 matches no branch and leaves the views
     * unchanged.
     */
    private void switchMode(int mode)
    {
        if(mode == 0)
        {
            iv_mute.setVisibility(View.VISIBLE);
            tv_mute.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_mute_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mute_selected);

            iv_min.setVisibility(View.GONE);
            tv_min.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_min_icon.setImageResource(R.mipmap.cam_setting_pic_chime_min);

            iv_mid.setVisibility(View.GONE);
            tv_mid.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mid_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mid);

            iv_max.setVisibility(View.GONE);
            tv_max.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_max_icon.setImageResource(R.mipmap.cam_setting_pic_chime_max);
        }
        if(mode == 1)
        {
            iv_mute.setVisibility(View.GONE);
            tv_mute.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mute_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mute);

            iv_min.setVisibility(View.VISIBLE);
            tv_min.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_min_icon.setImageResource(R.mipmap.cam_setting_pic_chime_min_selected);

            iv_mid.setVisibility(View.GONE);
            tv_mid.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mid_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mid);

            iv_max.setVisibility(View.GONE);
            tv_max.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_max_icon.setImageResource(R.mipmap.cam_setting_pic_chime_max);
        }
        if(mode == 2)
        {
            iv_mute.setVisibility(View.GONE);
            tv_mute.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mute_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mute);

            iv_min.setVisibility(View.GONE);
            tv_min.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_min_icon.setImageResource(R.mipmap.cam_setting_pic_chime_min);

            iv_mid.setVisibility(View.VISIBLE);
            tv_mid.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_mid_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mid_selected);

            iv_max.setVisibility(View.GONE);
            tv_max.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_max_icon.setImageResource(R.mipmap.cam_setting_pic_chime_max);
        }
        if(mode == 3)
        {
            iv_mute.setVisibility(View.GONE);
            tv_mute.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mute_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mute);

            iv_min.setVisibility(View.GONE);
            tv_min.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_min_icon.setImageResource(R.mipmap.cam_setting_pic_chime_min);

            iv_mid.setVisibility(View.GONE);
            tv_mid.setTextColor(getResources().getColor(R.color.device_page_text_color));
            iv_mid_icon.setImageResource(R.mipmap.cam_setting_pic_chime_mid);

            iv_max.setVisibility(View.VISIBLE);
            tv_max.setTextColor(getResources().getColor(R.color.main_orange_1));
            iv_max_icon.setImageResource(R.mipmap.cam_setting_pic_chime_max_selected);
        }
    }

    /**
     * Maps the tapped row to a level (mute 0, min 1, mid 2, max 3) and sends it; the highlight is
     * not moved here but in setChimeVolume once the device accepts.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ll_mute)
        {
            setChimeVolume(device.getqId() ,0);
        }
        else if(view.getId() == R.id.ll_min)
        {
            setChimeVolume(device.getqId(), 1);
        }
        else if(view.getId() == R.id.ll_mid)
        {
            setChimeVolume(device.getqId(), 2);
        }
        else if(view.getId() == R.id.ll_max)
        {
            setChimeVolume(device.getqId(),3);
        }
    }

    /**
     * Sends the new volume for qid through requestChimeVolumeModel and turns the callback into an
     * Observable. A code of 0 emits the model, and on the main thread currentChimeVolume is stored
     * and the selection redrawn; any other code becomes an error, so the screen and the stored
     * level stay at their previous values.
     */
    public void setChimeVolume(String qid ,int volume) {

        //set Chime Volume
        mCompositeDisposable.add( Observable.create((ObservableOnSubscribe<VWPModifyCameraModel>) emitter -> {

            VWPModifyCameraModel model = new VWPModifyCameraModel();
            model.setQid(qid);
            model.setChimeVolume(volume);

            SkyQCloudSdk.Instance().requestChimeVolumeModel(model, 0, (code, msg, vwpModifyCameraModel) -> {
                LogUtil.e("SKY_SDK.setCameraSirenOperation" + " recv msg code: " + code + ",msg: " + msg);
                if (code == 0) {
                    emitter.onNext(vwpModifyCameraModel);
                } else {
                    emitter.onError(new Exception(TAG+code + msg));
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(vwpModifyCameraModel -> {
                   //data response
                   currentChimeVolume = volume;
                    switchMode(volume);
                }).doOnError(e-> {

        }).subscribe());
    }



    /* ---------------------- Door Bell request API ----------------------------------------*/
    public void getDoorBellModel() {
        // Queries the doorbell enable state for this device and mirrors it on sw_sounds; a
        // non-zero code ends in an error that leaves the switch as it was.
        LogUtil.e(TAG+ "getDoorBellModel");
        mCompositeDisposable.add( Observable.create((ObservableOnSubscribe<OpenModelDoorBellModel>) observableEmitter -> {
            OpenModelDoorBellModel model = new OpenModelDoorBellModel();
            model.setkDstUid(device.getqId());
            model.setRequestTimeout(6000000L);
            SkyQCloudSdk.Instance().queryDoorBellMode(model, 0, new ResponseCallback<OpenModelDoorBellModel>() {

                @Override
                public void responseStatus(int i, String msg, OpenModelDoorBellModel openModelDoorBellModel) {
                    LogUtil.e(TAG+"queryDoorBellMode " + " msg:" + msg + "-code=" + i);
                    if (i == 0) {
                        LogUtil.e(TAG + "queryDoorBellMode " + " msg:" + msg + "-code=" + i + " Enable:" + openModelDoorBellModel.getDoorBellEnable());
                        observableEmitter.onNext(openModelDoorBellModel);
                    } else {
                        observableEmitter.onError( new Exception(i+msg));
                    }
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(openModelDoorBellModel -> {
            // Only an enable value of exactly 1 checks the switch; every other value unchecks it.
            if (openModelDoorBellModel.getDoorBellEnable() == 1) {
                //on
                sw_sounds.setChecked(true);
            } else {
                // off
                sw_sounds.setChecked(false);
            }
        }).doOnError(e->{


        }).subscribe());
    }

    /**
     * Sends mark (1 on, 0 off) as the new doorbell enable flag. The response callback calls
     * getDoorBellModel whatever code comes back, so the switch is re-synced from the device after
     * an accepted or a rejected change.
     */
    public void setDoorBellModelSwitch(int mark) {
        mCompositeDisposable.add( Observable.create((ObservableOnSubscribe<OpenModelDoorBellModel>) observableEmitter -> {
            OpenModelDoorBellModel model = new OpenModelDoorBellModel();
            model.setkDstUid(device.getqId());
            model.setRequestTimeout(6000000L);
            model.setDoorBellEnable(mark);
            SkyQCloudSdk.Instance().modifyDoorBellMode(model, 0, new ResponseCallback<OpenModelDoorBellModel>() {
                @Override
                public void responseStatus(int i, String msg, OpenModelDoorBellModel openModelDoorBellModel) {
                    LogUtil.e(TAG + "modifyDoorBellMode " + " msg:" + msg + "-code=" + i+" mark: "+mark);
                    // refresh the switch state from the device
                    getDoorBellModel();
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(openModelDoorBellModel ->{
                })
                .doOnError(e->{


                }).subscribe());
    }

    /**
     * Runs when sw_sounds is tapped, after the Switch has already toggled itself.
     * ServerApi.versionMap must already hold an entry for this qId, since the cached version is
     * unboxed to an int. After the decision below, a firmware info request always follows, so the
     * next tap checks against a refreshed version.
     */
    @OnClick(R.id.sw_sounds)
    public void onClickView(View v){
        switch (v.getId()){
            case R.id.sw_sounds:
                // check Firmware version
                int versionCode = ServerApi.versionMap.get(device.getqId());
                LogUtil.e(TAG + " clickSwSounds versionCode:" + versionCode);
                // When the firmware check matches, the user is offered an update, no switch
                // change is sent and the switch is set back.
                if (DeviceHelpUtil.checkChimeVolumFw(versionCode)) {
                    // offer alert let user update Firmware
                    sw_sounds.setChecked(!sw_sounds.isChecked());
                    // The switch was set back to its previous state on the line above, so the
                    // device and the UI stay unchanged while the update dialog is shown.
                    showPIRFWVersionUpdate();
                } else {
                    // The toggle has already happened, so a now-checked switch sends 1 and an
                    // unchecked one sends 0.
                    int mark = sw_sounds.isChecked() ? 1 : 0;
                    setDoorBellModelSwitch(mark);
                }
                // version match rule need to get firmware
                VWPModifyFwInfoModelEx vwpModifyFwInfoModelEx = new VWPModifyFwInfoModelEx();
                vwpModifyFwInfoModelEx.setQid(device.getqId());
                // Fetches the device's firmware list; a success emits the model on the main
                // thread, and a failure leaves the cached version as it was.
                mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<VWPModifyFwInfoModelEx>) emitter -> {
                    SkyQCloudSdk.Instance().requestCameraFWInfoEx(vwpModifyFwInfoModelEx, null ,
                            (code, msg, vwpModifyFwInfoModelEx1)->{
                                LogUtil.e(TAG+"checkFwVersion " + "SKY_SDK.requestCameraFWInfoEx" + " recv msg code: " + code + ",msg: " + msg);
                                if (code == 0 || "".equals(msg) ) {
                                    emitter.onNext(vwpModifyFwInfoModelEx1);
                                } else {
                                    emitter.onError(new Exception(code + ":" + msg));
                                }
                            });
                } ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(vwpModifyFwInfoModel -> {

                            // Only entries with fwType 1 update the cache; the other types are
                            // skipped.
                            for(VWPModifyFwInfoModel model : vwpModifyFwInfoModel.getFwList() ){
                                if(model.getFwType() == 1){
                                    // For hardware that DeviceModelUtil identifies as new, 99999
                                    // is cached for this qId and the handler returns without
                                    // reading the version string.
                                    if(DeviceModelUtil.INSTANCE.booleanIsNewHardModel(vwpModifyFwInfoModel.getHardwareVersion() ,vwpModifyFwInfoModel.getModel())){
                                        // for new hardware device
                                        CacheDataUtils.saveSharedPreference(this , "KEY_FW_VERSION_"+device.getqId()  ,99999);
                                        ServerApi.versionMap.put(device.getqId() , 99999);
                                        return;
                                    }
                                    String fwversion = model.getFwVersion();
                                    String[] strs = fwversion.split("\\.");
                                    String lastNumber = strs[strs.length-1];
                                    String version02x = strs[strs.length-2];
                                    int iversion = Integer.parseInt(lastNumber);
                                    // When the second-to-last segment is anything but "02", 99999
                                    // is cached instead of the parsed number and the handler
                                    // returns.
                                    if(!"02".equals(version02x)){
                                        //  Can not distinguish F/W
                                        CacheDataUtils.saveSharedPreference(this , "KEY_FW_VERSION_"+device.getqId()  ,99999);
                                        ServerApi.versionMap.put(device.getqId() , 99999);
                                        return;
                                    }
                                    LogUtil.e(TAG+ " versionCode = "+versionCode +" deviceModel = "+device.getDeviceModel() );
                                    // Writes the same value to shared preferences under
                                    // "KEY_FW_VERSION_" plus the qId and to the in-memory
                                    // versionMap that the next tap reads.
                                    CacheDataUtils.saveSharedPreference(this , "KEY_FW_VERSION_"+device.getqId()  ,iversion);
                                    ServerApi.versionMap.put(device.getqId() ,iversion );

                                }
                            }

                        }).doOnError(e -> {

                        }).subscribe());

                break;
        }
    }

    /**
     * Asks the user to update firmware; confirming opens DeviceUpdate for a result with
     * StaticFunction.device_update, and the dialog is dismissed on either answer.
     */
    private void showPIRFWVersionUpdate()
    {
        new CommomDialog(this, R.style.dialog, getString(R.string.Sonnze_alertMessage),
                (dialog, confirm) -> {
                    if (confirm) {
                        Intent intent = new Intent(this,DeviceUpdate.class);
                        startActivityForResult(intent, StaticFunction.device_update);
                    }
                    dialog.dismiss();
                }).setTitle("").setPositiveButton(getString(R.string.yes)).setNegativeButton(getString(R.string.Event_later))
                .show();
    }


    @Override
    public void onLeftClick() {
        // Returns the last accepted level under "chime_volume" on the launching intent, with
        // StaticFunction.chime_volume as the result code.
        setResult(StaticFunction.chime_volume ,getIntent().putExtra("chime_volume" , currentChimeVolume));
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // Sets the same result as the back arrow before the default back handling finishes the
        // activity.
        setResult(StaticFunction.chime_volume ,getIntent().putExtra("chime_volume" , currentChimeVolume));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear(), unlike dispose(), keeps the container usable, so requests started after the
        // activity resumes can still be added.
        if(mCompositeDisposable!=null)
            mCompositeDisposable.clear();
    }

    @Override
    protected int getContentLayoutId() {
        // Layout id for this screen, returned to baseActivity.
        return R.layout.chime_volume_setting;
    }


}
