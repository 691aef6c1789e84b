/*
 * Lets the user pick one of four levels, from mute to max, for two separate volumes of a device:
 * the chime and the doorbell. Each level is shown in its own four-column grid. Each grid's
 * selection is a map holding one key ("mute", "min", "med" or "max"), rebuilt from a stored
 * number. Picks arrive through onClick and are sent to the cloud SDK on an io thread. Results come
 * back on the main thread, where the stored number and its map are updated. The chime level is
 * handed back to the caller when the screen closes. Pending requests are dropped in onPause.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDoorBellVolumeModel;
import com.cynevan.toucan.Adapter.VolumeAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.EventTypeBean;
import com.cynevan.toucan.Device.add.SelectYourChimeSound;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class NewChimeVolumeSetting extends baseActivity implements ActionBarClickListener, VolumeAdapter.OnItemClickListener {

    /**
     * Prefixed to the message of every SDK error raised here.
     */
    private static final String TAG = "<NewChimeVolumeSetting> ";
    private Device device;
    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.tv_description)
    TextView tv_description;

    /**
     * Collects the three request chains so that onPause can cancel them in one step.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Chime level on a 0 to 3 scale, equal to the grid position. onCreate replaces this default
     * with the caller's value.
     */
    private int currentChimeVolume = 3;
    /**
     * Doorbell volume on the device scale: 0, 20, 60 or 128 when set from here. The default 3
     * falls in the "min" band until the query returns.
     */
    private int currentDoorbellVolume = 3;

    @BindView(R.id.chime_volume_recycler)
    RecyclerView chime_volume_recycler;
    VolumeAdapter chimeFilterAdapter;
    ArrayList<EventTypeBean> chimeBeanArrayList = new ArrayList<>();
    /**
     * Holds at most one key, the chime level that is currently selected. The same map object is
     * given to the chime adapter.
     */
    HashMap<String, String> chimeFilterMap = new HashMap<>();

    @BindView(R.id.doorbell_volume_recycler)
    RecyclerView doorbell_volume_recycler;
    VolumeAdapter doorbellAdapter;
    ArrayList<EventTypeBean> doorbellBeanArrayList = new ArrayList<>();
    /**
     * Doorbell counterpart of chimeFilterMap; the same object is given to the doorbell adapter.
     */
    HashMap<String, String> doorbellFilterMap = new HashMap<>();


    @Override
    protected int getContentLayoutId() {
        return R.layout.new_chime_volume_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentChimeVolume = (int) getIntent().getSerializableExtra("chime_volume");
        device = (Device) getIntent().getSerializableExtra("device");
        // Must run before initChimeList, so that the map handed to the chime adapter already holds
        // the selected key.
        setChimeValue();
        titleView.setData(getString(R.string.Sound), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        int color = getResources().getColor(R.color.main_orange);
        // Tapping the linked part of the description opens the chime sound picker, using the
        // select_your_chime_sound request code.
        StringUtil.setTextLink(color, tv_description, v -> {
                startActivityForResult(new Intent(NewChimeVolumeSetting.this, SelectYourChimeSound.class), StaticFunction.select_your_chime_sound);
        });

        // Must run before queryDoorbellVolume, because that request's success step calls
        // doorbellAdapter.
        initDoorbellList();

        initChimeList();

        // Asynchronous. The doorbell grid keeps its default state until the query succeeds.
        queryDoorbellVolume(device.getqId());


    }

    /**
     * Rebuilds chimeFilterMap from currentChimeVolume. For example, 2 yields the single key "med".
     * A value outside 0 to 3 leaves the map empty.
     */
    private void setChimeValue() {
        chimeFilterMap.clear();
        switch (currentChimeVolume){
            case 0:
                //muteChime
                chimeFilterMap.put("mute", "");
                break;
            case 1:
                //minChime
                chimeFilterMap.put("min", "");
                break;
            case 2:
                //midChime
                chimeFilterMap.put("med", "");
                break;
            case 3:
                //maxChime
                chimeFilterMap.put("max", "");
                break;

        }


    }

    /**
     * Sorts the device volume into bands: 0 or less is mute, 1 to 20 is min, 21 to 60 is med,
     * anything above is max. For example, 45 gives "med" and 128 gives "max".
     */
    private void setDoorbellValue() {
        doorbellFilterMap.clear();
        if (currentDoorbellVolume<=0){
            //muteDoorbell
            doorbellFilterMap.put("mute", "");
        }else if (currentDoorbellVolume>0 && currentDoorbellVolume<=20){
            //minDoorbell
            doorbellFilterMap.put("min", "");
        }else if (currentDoorbellVolume>20 && currentDoorbellVolume<=60){
            //midDoorbell
            doorbellFilterMap.put("med", "");
        }else {
            //maxDoorbell
            doorbellFilterMap.put("max", "");
        }
    }

    /**
     * The four beans are added in the order mute, min, med, max, so their grid positions 0 to 3
     * match the position switch in setDoorbellVolume.
     */
    private void initDoorbellList() {
        EventTypeBean muteChime = new EventTypeBean();
        muteChime.setEventTypeImage(R.mipmap.setting_chime_mute_select);
        muteChime.setEventTypeDefaultImage(R.mipmap.setting_chime_mute);
        muteChime.setEventType("mute");
        doorbellBeanArrayList.add(muteChime);

        EventTypeBean minChime = new EventTypeBean();
        minChime.setEventTypeImage(R.mipmap.cam_setting_pic_chime_min_selected);
        minChime.setEventTypeDefaultImage(R.mipmap.cam_setting_pic_chime_min);
        minChime.setEventType("min");
        doorbellBeanArrayList.add(minChime);

        EventTypeBean midChime = new EventTypeBean();
        midChime.setEventTypeImage(R.mipmap.cam_setting_pic_chime_mid_selected);
        midChime.setEventTypeDefaultImage(R.mipmap.cam_setting_pic_chime_mid);
        midChime.setEventType("med");
        doorbellBeanArrayList.add(midChime);

        EventTypeBean maxChime = new EventTypeBean();
        maxChime.setEventTypeImage(R.mipmap.cam_setting_pic_chime_max_selected);
        maxChime.setEventTypeDefaultImage(R.mipmap.cam_setting_pic_chime_max);
        maxChime.setEventType("max");
        doorbellBeanArrayList.add(maxChime);

        // Stays true unless the support check runs and returns false. A version of -1, or any
        // exception during the lookup or check, leaves it true.
        boolean canUse=true;
        try{
            int version = ServerApi.versionMap.get(device.getqId());
            if(version!=-1)
                canUse=DeviceHelpUtil.isSupportSound(device.getDeviceModel(),version);
        }catch (Exception e){

        }


        // Only the doorbell adapter receives the canUse flag. Its tag "doorbell" comes back as the
        // eventType argument of onClick.
        doorbellAdapter = new VolumeAdapter(this, doorbellBeanArrayList,doorbellFilterMap,"doorbell",canUse);
        doorbell_volume_recycler.setAdapter(doorbellAdapter);
        doorbellAdapter.setItemClickListener(this);

        // Four columns put the four levels in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setStackFromEnd(false);
        layoutManager.setSmoothScrollbarEnabled(false);
        doorbell_volume_recycler.setLayoutManager(layoutManager);

    }

    private void initChimeList() {
        EventTypeBean muteChime = new EventTypeBean();
        muteChime.setEventTypeImage(R.mipmap.setting_chime_mute_select);
        muteChime.setEventTypeDefaultImage(R.mipmap.setting_chime_mute);
        muteChime.setEventType("mute");
        chimeBeanArrayList.add(muteChime);

        EventTypeBean minChime = new EventTypeBean();
        minChime.setEventTypeImage(R.mipmap.cam_setting_pic_chime_min_selected);
        minChime.setEventTypeDefaultImage(R.mipmap.cam_setting_pic_chime_min);
        minChime.setEventType("min");
        chimeBeanArrayList.add(minChime);

        EventTypeBean midChime = new EventTypeBean();
        midChime.setEventTypeImage(R.mipmap.cam_setting_pic_chime_mid_selected);
        midChime.setEventTypeDefaultImage(R.mipmap.cam_setting_pic_chime_mid);
        midChime.setEventType("med");
        chimeBeanArrayList.add(midChime);

        EventTypeBean maxChime = new EventTypeBean();
        maxChime.setEventTypeImage(R.mipmap.cam_setting_pic_chime_max_selected);
        maxChime.setEventTypeDefaultImage(R.mipmap.cam_setting_pic_chime_max);
        maxChime.setEventType("max");
        chimeBeanArrayList.add(maxChime);
        // Tag "chime" routes this grid's clicks to setChimeVolume.
        chimeFilterAdapter = new VolumeAdapter(this, chimeBeanArrayList,chimeFilterMap,"chime");
        chime_volume_recycler.setAdapter(chimeFilterAdapter);
        chimeFilterAdapter.setItemClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setStackFromEnd(false);
        layoutManager.setSmoothScrollbarEnabled(false);
        chime_volume_recycler.setLayoutManager(layoutManager);
    }

    /**
     * Sends the grid position as the chime volume, so the 0 to 3 scale is the one stored and
     * returned to the caller.
     */
    public void setChimeVolume(String qid, int volume) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<VWPModifyCameraModel>) e -> {
            VWPModifyCameraModel normalModel = new VWPModifyCameraModel();
            normalModel.setQid(qid);
            normalModel.setChimeVolume(volume);

            // A code of 0 means success. Any other code becomes an error that carries TAG, the
            // code and the message.
            SkyQCloudSdk.Instance().requestChimeVolumeModel(normalModel, 0, (code, msg, result) -> {
                LogUtil.e("SKY_SDK.requestChimeVolumeModel recv msg code: " + code + ",msg: " + msg);
                if (0 == code) {
                    e.onNext(result);
                } else {
                    e.onError(new Exception(TAG + code + msg));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                        // The stored level changes only after the SDK accepts it, so a failed
                        // request keeps the previous selection.
                        currentChimeVolume = volume;
                        setChimeValue();
                }).doOnError(e -> {
                }).subscribe();
        mCompositeDisposable.add(disposable);
    }

    /**
     * Turns a grid position into a device volume, sends it, and on success stores it and rebuilds
     * doorbellFilterMap.
     */
    public void setDoorbellVolume(String qid,int pos) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<OpenModelDoorBellVolumeModel>) e -> {

            OpenModelDoorBellVolumeModel doorBellVolumeModel = new OpenModelDoorBellVolumeModel();
            doorBellVolumeModel.setkDstUid(qid);

            // Map the selected position (mute/min/med/max) to the device volume scale
            int volume128;
            // For example, position 2 (med) sends 60, and 60 falls back into the "med" band of
            // setDoorbellValue. Position 0 or any unknown position sends 0.
            switch (pos) {
                case 1:
                    volume128 = 20;
                    break;
                case 2:
                    volume128 = 60;
                    break;
                case 3:
                    volume128 = 128;
                    break;
                default:
                    volume128 = 0;
                    break;
            }
            doorBellVolumeModel.setDoorBellVolume(volume128);

            int finalVolume = volume128;
            SkyQCloudSdk.Instance().modifyDoorBellVolume(doorBellVolumeModel, 0, (code, msg, result) -> {
                LogUtil.e("SKY_SDK.modifyDoorBellVolume recv msg code: " + code + ",msg: " + msg);
                if (0 == code) {
                    // Writes the sent volume into the result, so the next step stores the value
                    // that was actually requested.
                    result.setDoorBellVolume(finalVolume);
                    e.onNext(result);
                } else {
                    e.onError(new Exception(TAG + code + msg));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    // Runs on the main thread because of observeOn, which makes it safe to touch
                    // fields used by the adapter.
                    currentDoorbellVolume = model.getDoorBellVolume();
                    setDoorbellValue();
                }).doOnError(e -> {
                }).subscribe();
        mCompositeDisposable.add(disposable);
    }

    /**
     * Reads the doorbell's current volume from the device and shows its band in the doorbell grid.
     */
    public void queryDoorbellVolume(String qid) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<OpenModelDoorBellVolumeModel>) e -> {
            OpenModelDoorBellVolumeModel normalModel = new OpenModelDoorBellVolumeModel();
            normalModel.setkDstUid(qid);

            SkyQCloudSdk.Instance().queryDoorBellVolume(normalModel, 0, (code, msg, result) -> {
                LogUtil.e("SKY_SDK.queryDoorbellVolume recv msg code: " + code + ",msg: " + msg);
                if (0 == code) {
                    e.onNext(result);
                } else {
                    e.onError(new Exception(TAG + code + msg));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    currentDoorbellVolume = model.getDoorBellVolume();
                    setDoorbellValue();
                    // Hands the rebuilt map to the doorbell adapter. This success path is the only
                    // place here that does so.
                    doorbellAdapter.setCurrectEventType(doorbellFilterMap);
                }).doOnError(e -> {
                }).subscribe();
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onLeftClick() {
        // Returns the chime level on the 0 to 3 scale under "chime_volume", reusing the intent
        // that started this screen.
        setResult(StaticFunction.chime_volume, getIntent().putExtra("chime_volume", currentChimeVolume));
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        // Same result as onLeftClick, so the back key and the title-bar back button report the
        // same value.
        setResult(StaticFunction.chime_volume, getIntent().putExtra("chime_volume", currentChimeVolume));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear disposes the pending requests, so their callbacks no longer update this screen.
        // The composite stays usable for requests added after resuming.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onClick(int position, String eventType) {
        // eventType is the tag given to each adapter, and position is the tapped level from 0
        // (mute) to 3 (max).
        if (eventType.equals("chime")){
            setChimeVolume(device.getqId(),position);
        }else if (eventType.equals("doorbell")){
           setDoorbellVolume(device.getqId(),position);
        }
    }


}
