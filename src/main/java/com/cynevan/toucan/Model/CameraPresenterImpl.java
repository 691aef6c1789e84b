/*
 * Fetches the user's camera list from the cloud SDK and reports it to the attached view.
 * getNewShareCameras starts one Observable per call: it runs the SDK request, copies each SDK
 * Device into the app's own Device type together with an ArmMode, and emits one DeviceListBean.
 * Results and failures go to the view on the Android main thread. Each subscription is kept in a
 * shared CompositeDisposable so that unSubscribe can drop every pending request at once.
 */
package com.cynevan.toucan.Model;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.cynevan.toucan.Beans.DeviceListBean;
import com.cynevan.toucan.Object.Api_Response.ArmMode;
import com.cynevan.toucan.Presenter.CameraPresenter;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CameraPresenterImpl extends CameraPresenter.Presenter {

    private List<Device> mDevices = new ArrayList<>();

    /**
     * Holds every request started by getNewDevices; it is created in the constructor, so it exists
     * before any request is added.
     */
    private CompositeDisposable mCompositeDisposable;

    public CameraPresenterImpl(CameraPresenter.View view) {
        super(view);
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getNewShareCameras(int isActiviy) {
        // The int argument is not read here; it is passed unchanged to responseCamerasSuccess.
        getNewDevices(isActiviy);
    }

    private void getNewDevices(int isActiviy) {
        final SkyCloudCameraListModel skyCloudCameraListModel = new SkyCloudCameraListModel();
        skyCloudCameraListModel.setOperationType(1);
        // The subscription is added to the composite, which lets a later unSubscribe stop delivery
        // to the view.
        mCompositeDisposable.add(Observable
                .create((ObservableOnSubscribe<DeviceListBean>) observableEmitter -> {
                    LogUtil.e("start getNewDevices MotherFxxker00");
                    // The SDK answers through this callback, so the emitter is driven from the
                    // callback and not from the subscribing io thread.
                    SkyQCloudSdk.Instance().getCameraListWithModel(skyCloudCameraListModel, new ResponseCallback<SkyCloudCameraListModel>() {
                        @Override
                        public void responseStatus(int responseCode, String msg, SkyCloudCameraListModel devices) {
                            LogUtil.e("start getNewDevices MotherFxxker01 " + responseCode);
                            // a non-zero code is passed on as the error message
                            if (responseCode!=0){
                                // The numeric code travels as the exception message, so a code of
                                // 5 becomes "5" here and is parsed back to 5 in doOnError.
                                observableEmitter.onError(new Exception(responseCode+""));
                            }else {
                                // The list is created only when the first camera arrives, so an
                                // empty camera list hands null to DeviceListBean instead of an
                                // empty list.
                                List<com.cynevan.toucan.Object.Api_Response.Device> deviceList = null;
                                for (Device device : devices.getCameraList()) {
                                    if (deviceList==null){
                                        deviceList = new ArrayList<>();
                                    }
                                    com.cynevan.toucan.Object.Api_Response.Device d = new com.cynevan.toucan.Object.Api_Response.Device();
                                    d.setqId(device.getqId());
                                    // The SDK id is turned into a string by concatenating it with
                                    // an empty string.
                                    d.setDeviceId(""+device.getDeviceId());
                                    d.setBindType(device.getBindType());
                                    d.setDeviceModel(device.getDeviceModel());
                                    d.setDeviceName(device.getDeviceName());
                                    d.setGroupId(device.getGroupId());
                                    d.setGroupName(device.getGroupName());
                                    d.setOnline(device.getOnlineStatus());
                                    // Device status is reduced to a boolean that is true only for
                                    // the string "1".
                                    d.setDeviceStatus(device.getDeviceStatus().equals("1"));
                                    d.setBattery(device.getDeviceBattery());
                                    d.setWifiStrength(device.getWifiStrength());
                                    // The three arm-mode fields are grouped into one nested
                                    // ArmMode object on the copy.
                                    ArmMode armMode = new ArmMode();
                                    armMode.setArmModeId(device.getArmModeId());
                                    armMode.setArmModeName(device.getArmModeName());
                                    armMode.setEnable(device.getArmModeEnable());
                                    d.setArmMode(armMode);
                                    d.setHubQid(device.getHubQid());
                                    d.setSnoozeRemain(device.getSnoozeRemain());
                                    d.setCharging(device.getCharging());
                                    d.setSpotlightEnable(device.getSpotlightEnable());
                                    deviceList.add(d);
                                }
                                // Beside the converted list, the bean carries the share flag and
                                // share id that doOnNext reads.
                                DeviceListBean deviceListBean = new DeviceListBean(deviceList,devices.getHaveNewShare(),devices.getShareId());
                                observableEmitter.onNext(deviceListBean);
                            }
                        }
                    });
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceListBean -> {
                    // The view may already be detached when the result arrives, so nothing is
                    // reported in that case.
                    if (getView()==null) return;
                    getView().responseCamerasSuccess(deviceListBean.getCameraList(),isActiviy);
                    // Only a flag value of exactly 1 counts as having a share; any other value
                    // reports no share.
                    if (1==deviceListBean.getHasShare()){
                        String shareId = deviceListBean.getShareId();
                        getView().responseCamerasHasShare(shareId);
                    }else {
                        getView().responseCamerasNoShare();
                    }
                }).doOnError(throwable -> {
                    if (getView()==null) return;
                    LogUtil.e("getNewDevices fail "+throwable.getMessage());
                    // Recovers the response code that the callback wrapped as the exception
                    // message.
                    getView().responseCamerasFailed(Integer.parseInt(throwable.getMessage()));
                }).subscribe());


    }

    @Override
    public void unSubscribe() {
        // clear disposes the pending requests but leaves the composite usable, so later calls to
        // getNewShareCameras still work.
        mCompositeDisposable.clear();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public CameraPresenter.View getView() {
        return super.getView();
    }

    @Override
    public void release() {
        super.release();
    }


}
