/*
 * Shows each of the user's devices with its firmware state and lets the user start over-the-air
 * updates, or starts them at once when the mandatoryUpdate extra is true. onCreate asks
 * MainSettingsPresenterImpl for firmware info, and the answer arrives in
 * getAllFwDeviceUpdateInfoSuccess, which fills the shared fwUpdateDateModelList2 list, refreshes
 * the RecyclerView and runs setUpdateStatus. While StaticFunction.getUpdatingList() is non-empty,
 * the handler polls every 3 seconds and marks rows as updating, then fetches the info again once
 * the list empties. DeviceUpdatePresenterImpl calls startUpdating once for each started update;
 * after the last one the pending updates are saved as GroupBean records, OTAService is started and
 * MainActivity is brought back.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.Adapter.FwDeviceUpdateRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.Database.DeviceBean;
import com.cynevan.toucan.Database.GroupBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Model.DeviceUpdatePresenterImpl;
import com.cynevan.toucan.Model.MainSettingsPresenterImpl;
import com.cynevan.toucan.Presenter.DeviceUpdatePresenter;
import com.cynevan.toucan.Presenter.MainSettingsPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Services.OTAService;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceUpdate extends baseActivity implements ActionBarClickListener, View.OnClickListener, MainSettingsPresenter.View, DeviceUpdatePresenter.View {
    private static final String TAG = "<DeviceUpdate> ";
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rl_loading)
    LinearLayout rl_loading;
    @BindView(R.id.rl_no_device)
    LinearLayout rl_no_device;
    @BindView(R.id.ll_update_status)
    LinearLayout ll_update_status;
    @BindView(R.id.iv_update_success)
    ImageView iv_update_success;
    @BindView(R.id.pb_updateing)
    ProgressBar pb_updateing;
    @BindView(R.id.tv_update_firmware)
    TextView tv_update_firmware;
    @BindView(R.id.bt_firmware_update)
    Button bt_firmware_update;


    /**
     * Backing list shared by reference with the adapter, so it is refilled in place rather than
     * reassigned.
     */
    private List<FwUpdateDataModel> fwUpdateDateModelList2 = new ArrayList<>();
    private FwDeviceUpdateRecyclerAdapter fwDeviceUpdateRecyclerAdapter;
    private MainSettingsPresenterImpl mainSettingsPresenterImpl;
    private DeviceUpdatePresenterImpl deviceUpdatePresenterImpl;
    private int index;
    private boolean mandatoryUpdate = false;
    /**
     * Number of polling ticks so far, used only in the log line.
     */
    int count = 0;
    // Polls the OTA updating list every 3 seconds while updates are in progress
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only message this handler acts on.
            if (msg.what == 1) {
                count++;
                LogUtil.e(TAG + "check update count: " + count);
                // The next tick is queued before the work, so polling goes on until
                // setUpdateStatus removes message 1 once the updating list is empty.
                handler.sendEmptyMessageDelayed(1, 3000);
                updateStatus(StaticFunction.getUpdatingList());
                initRecycleView();
                // An empty updating list means every OTA job has finished, so the firmware info is
                // fetched again; its success callback then reaches setUpdateStatus, which stops
                // this loop.
                if (StaticFunction.getUpdatingList().size() == 0) {
                    index = 0;
                    mainSettingsPresenterImpl.getDeviceFwInfomation();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void updateUI(List<FwUpdateDataModel> fwDeviceUpdateInfoList) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be populated here.
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        mandatoryUpdate = getIntent().getBooleanExtra("mandatoryUpdate", false);
        titleView.setData(getString(R.string.account_settings_update), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        bt_firmware_update.setOnClickListener(this);


        mainSettingsPresenterImpl = new MainSettingsPresenterImpl(DeviceUpdate.this, this);
        deviceUpdatePresenterImpl = new DeviceUpdatePresenterImpl(DeviceUpdate.this, this);
        // The result comes back asynchronously through getAllFwDeviceUpdateInfoSuccess or
        // controlFail.
        mainSettingsPresenterImpl.getDeviceFwInfomation();
    }


    /**
     * The first call creates the adapter over fwUpdateDateModelList2 and attaches it. Later calls
     * only notify it, because the adapter holds the same list the callbacks change in place.
     */
    private void initRecycleView() {
        if (fwDeviceUpdateRecyclerAdapter == null) {
            fwDeviceUpdateRecyclerAdapter = new FwDeviceUpdateRecyclerAdapter(mContext, fwUpdateDateModelList2);
            rv_list.setAdapter(fwDeviceUpdateRecyclerAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setStackFromEnd(false);
            layoutManager.setSmoothScrollbarEnabled(false);
            rv_list.setLayoutManager(layoutManager);
            ((DefaultItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            fwDeviceUpdateRecyclerAdapter.notifyDataSetChanged();
        }
        // The "no device" view is shown only when the list is empty.
        if (fwUpdateDateModelList2.size() == 0) {
            rl_no_device.setVisibility(View.VISIBLE);
        } else {
            rl_no_device.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeftClick() {
        // The same result code is set here and in onBackPressed, so the caller sees it however the
        // screen is left.
        setResult(StaticFunction.device_update);
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e(TAG + "press back!");
        setResult(StaticFunction.device_update);
        super.onBackPressed();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_device_update;
    }

    @Override
    public Context getContext() {
        return DeviceUpdate.this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_firmware_update:
                String title = getString(R.string.update_dialog_title);
                // Chooses the plural dialog title when more than one device can be updated. With
                // one device, or none, the default title set above is kept.
                if (StaticFunction.isHasUpdate(fwUpdateDateModelList2).size() > 1) {
                    title = getString(R.string.update_dialog_title2);
                } else if (StaticFunction.isHasUpdate(fwUpdateDateModelList2).size() == 1) {
                    title = getString(R.string.update_dialog_title);
                }
                CommomDialog updateDialog = new CommomDialog(DeviceUpdate.this, R.style.dialog, title, (dialog, confirm) -> {
                    if (confirm) {
                        dialog.dismiss();
                        // Only the devices that StaticFunction.isHasUpdate reports are passed on;
                        // each update that starts comes back through startUpdating.
                        deviceUpdatePresenterImpl.startUpate(StaticFunction.isHasUpdate(fwUpdateDateModelList2));
                    }
                }).setTitle("").setNegativeButton(getString(R.string.cancel));
                updateDialog.show();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));

    }


    /**
     * The field's contents are replaced by the new list. Light models are forced to a battery value of 100.
     */
    @Override
    public void getAllFwDeviceUpdateInfoSuccess(List<FwUpdateDataModel> fwUpdateDateModelList) {
        LogUtil.e(TAG + "get data finish!!!!!!!!!!!!!!!!!!!!!");
        // The identity check matters: if the presenter passes back this same list, clear() would
        // empty it before addAll copied it.
        if (fwUpdateDateModelList2 != fwUpdateDateModelList) {
            fwUpdateDateModelList2.clear();
            fwUpdateDateModelList2.addAll(fwUpdateDateModelList);
        }
        // The battery change also reaches fwUpdateDateModelList2, because addAll copies references
        // to the same model objects.
        for (FwUpdateDataModel fwUpdateDataModel : fwUpdateDateModelList) {
            if (DeviceHelpUtil.isLight(fwUpdateDataModel.getDeviceModel())) {
                fwUpdateDataModel.setBattery(100);
            }
        }
        rl_loading.setVisibility(View.GONE);
        // An empty result skips setUpdateStatus, so the status area and button stay as they were,
        // and initRecycleView then shows the "no device" view.
        if (fwUpdateDateModelList.size() > 0) {

            rv_list.setVisibility(View.VISIBLE);
            setUpdateStatus(fwUpdateDateModelList2);
        }
        initRecycleView();
        // A mandatory update starts right away, without the confirmation dialog that onClick
        // shows.
        if (mandatoryUpdate) {
            deviceUpdatePresenterImpl.startUpate(StaticFunction.isHasUpdate(fwUpdateDateModelList2));
        }

    }

    @Override
    public void getAllShareDeviceInfoSuccess(List<SharedDeviceModel> sharedDeviceModels) {

    }

    @Override
    public void controlFail(int code, String msg) {
        // Posted to the UI thread because the presenter may call this from a background thread.
        DeviceUpdate.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_loading.setVisibility(View.GONE);
                LogUtil.e(TAG + "code: " + code + ",msg: " + msg);
                ToastUtil.toucanToast(DeviceUpdate.this, "code: " + code + ",msg: " + msg);
            }
        });
    }

    @Override
    public void hidProgress() {
        DeviceUpdate.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_loading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Reads the updating list on a single background scheduler and applies the result on the main
     * thread. When nothing is updating it stops the polling and shows either the update button or
     * a success banner. When something is updating it shows progress and starts polling.
     */
    private void setUpdateStatus(List<FwUpdateDataModel> fwUpdateDateModelLists) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean upStaus = StaticFunction.getUpdatingList().size() == 0;
                emitter.onNext(upStaus);
            }

        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean updateStatus) throws Exception {

                if (updateStatus) {
                    ll_update_status.setVisibility(View.GONE);
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    // isLastFw false means some device is not on the latest firmware, so the
                    // button is shown; its colour and enabled state depend on whether isHasUpdate
                    // finds any device to update.
                    if (!StaticFunction.isLastFw(fwUpdateDateModelLists)) {
                        bt_firmware_update.setVisibility(View.VISIBLE);
                        LogUtil.e(TAG + "Upgradable device list size: " + StaticFunction.isHasUpdate(fwUpdateDateModelLists).size());
                        if (StaticFunction.isHasUpdate(fwUpdateDateModelLists).size() > 0) {
                            bt_firmware_update.setBackground(getResources().getDrawable(R.drawable.bg_b_drawable_270_orange, null));
                            bt_firmware_update.setEnabled(true);
                        } else {
                            bt_firmware_update.setBackground(getResources().getDrawable(R.drawable.bg_b_drawable_270_97_grey, null));
                            bt_firmware_update.setEnabled(false);
                        }
                    } else {
                        ll_update_status.setVisibility(View.VISIBLE);
                        iv_update_success.setVisibility(View.VISIBLE);
                        pb_updateing.setVisibility(View.GONE);
                        // Singular or plural success text, chosen by the number of devices listed,
                        // not the number updated.
                        if (fwUpdateDateModelLists.size() == 1) {
                            tv_update_firmware.setText(R.string.device_update);
                        } else {
                            tv_update_firmware.setText(R.string.devices_update);
                        }
                    }
                } else {
                    ll_update_status.setVisibility(View.VISIBLE);
                    iv_update_success.setVisibility(View.GONE);
                    pb_updateing.setVisibility(View.VISIBLE);
                    if (StaticFunction.getUpdatingList().size() == 1) {
                        tv_update_firmware.setText(R.string.Account_update_ing);
                    } else {
                        tv_update_firmware.setText(R.string.Account_update_ing);
                    }
                    // The hasMessages check stops a second polling chain from starting when this
                    // runs again during a poll.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }).subscribe();


    }

    /**
     * Sets each row's OTA flag from the updating list. A group bean with a model that is not LOB
     * is matched by qId; any other bean is matched by group id. The inner loop stops at the first
     * match with the flag true. With no match the flag ends false, and with an empty list the
     * flags are left as they were. Example: with beans [A, B] and a row matching B, the row is
     * first set false for A, then true for B.
     */
    private void updateStatus(List<GroupBean> groupBeans) {
        for (FwUpdateDataModel fwUpdateDataModel : fwUpdateDateModelList2) {
            for (GroupBean groupBean : groupBeans) {
                if (groupBean.getModel() != null && !DeviceHelpUtil.isLOB(groupBean.getModel())) {

                    LogUtil.e(TAG + "fwUpdateDataModel.getqId():" + fwUpdateDataModel.getqId());
                    LogUtil.e(TAG + "groupBean.getQid():" + groupBean.getQid());
                    if (groupBean.getQid().equalsIgnoreCase(fwUpdateDataModel.getqId())) {
                        fwUpdateDataModel.setOtaStatus(true);
                        // The same object is written back at its own index, so the list's size and
                        // order stay the same.
                        fwUpdateDateModelList2.set(fwUpdateDateModelList2.indexOf(fwUpdateDataModel), fwUpdateDataModel);
                        break;
                    } else {
                        fwUpdateDataModel.setOtaStatus(false);
                        fwUpdateDateModelList2.set(fwUpdateDateModelList2.indexOf(fwUpdateDataModel), fwUpdateDataModel);
                    }

                } else {
                    // Assumes the row has a non-null group id.
                    if (fwUpdateDataModel.getGroupId().equalsIgnoreCase(groupBean.getGroupId())) {
                        fwUpdateDataModel.setOtaStatus(true);
                        fwUpdateDateModelList2.set(fwUpdateDateModelList2.indexOf(fwUpdateDataModel), fwUpdateDataModel);
                        break;
                    } else {
                        fwUpdateDataModel.setOtaStatus(false);
                        fwUpdateDateModelList2.set(fwUpdateDateModelList2.indexOf(fwUpdateDataModel), fwUpdateDataModel);
                    }
                }
            }
        }
    }

    /**
     * Counts startUpdating calls. It is cleared only in onDestroy.
     */
    private int updatedCount = 0;

    @Override
    public void getAlbumSizeFail(String msg) {

    }

    @Override
    public void getAlbumSizeSucc(int size) {

    }

    @Override
    public void getSklSucc(VWPModifyFwInfoModelEx fwInfoModelEx) {

    }

    @Override
    public void startUpdating() {
        // Each call counts one started update. The records are saved only when the count equals
        // the current number of updatable devices, for example on the third call when three
        // devices need an update.
        updatedCount++;
        if (updatedCount == StaticFunction.isHasUpdate(fwUpdateDateModelList2).size()) {
            LogUtil.e(TAG + "update data finish!!!!!!!!!!!!!!!!!!!!!");
            for (FwUpdateDataModel fwUpdateDataModel : StaticFunction.isHasUpdate(fwUpdateDateModelList2)) {
                // For LOB models, one GroupBean holds a DeviceBean for each device in the row. Any
                // other model gets a single GroupBean keyed by its qId.
                if (DeviceHelpUtil.isLOB(fwUpdateDataModel.getDeviceModel())) {
                    long time = System.currentTimeMillis();
                    GroupBean groupBean = new GroupBean();
                    groupBean.setGroupId(fwUpdateDataModel.getGroupId());
                    groupBean.setModel(fwUpdateDataModel.getDeviceModel());
                    groupBean.setTime(time);
                    for (Device device : fwUpdateDataModel.getDevices()) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setqId(device.getqId());
                        deviceBean.setBulbName(device.getDeviceName());
                        deviceBean.setFwVersion(fwUpdateDataModel.getFwVersion());
                        deviceBean.setFwLatestVersion(fwUpdateDataModel.getFwLatestVersion());
                        deviceBean.save();
                        groupBean.getDeviceBeans().add(deviceBean);
                        // The group is saved again after each device is added. A row with no
                        // devices therefore never saves its group.
                        groupBean.save();
                    }


                } else {
                    long time = System.currentTimeMillis();
                    GroupBean groupBean = new GroupBean();
                    groupBean.setQid(fwUpdateDataModel.getqId());
                    groupBean.setModel(fwUpdateDataModel.getDeviceModel());
                    groupBean.setGroupId(fwUpdateDataModel.getGroupId());
                    groupBean.setTime(time);
                    groupBean.save();
                }
            }
            // OTAService is started only after all records are saved.
            startService(new Intent(this, OTAService.class));


            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP brings back the existing MainActivity and closes the activities above it,
            // including this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing message 1 stops the polling chain, so the handler no longer updates views of a
        // destroyed activity.
        deviceUpdatePresenterImpl.unSubscribe();
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        updatedCount = 0;
        index = 0;

        super.onDestroy();
    }
}
