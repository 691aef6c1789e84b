/*
 * Loads the user's device list from the camera SDK and hands it to the event-filter view.
 * getDevicesList builds an anonymous XiAnRequestFace: request issues the SDK call with operation
 * type 1 and emits a ResponseMode, and onFinished handles that ResponseMode. On code 0 the camera
 * model is grouped with DashboardUiUtils.devicesGroup, kept in deviceLists and passed to
 * getDeviceListSuccess. Any other code is reported as "code:msg".
 */
package com.cynevan.toucan.Model;

import android.content.Context;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.cynevan.toucan.Presenter.EventFilterPresenter;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.dashboard.DashboardUiUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class EventFilterPresenterImpl extends EventFilterPresenter.Presenter {

    private CompositeDisposable mCompositeDisposable;
    /**
     * Replaced as a whole on every successful load, never merged.
     */
    private List<Device> deviceLists = new ArrayList<>();
    private Context mContext;

    private static final String TAG = "<EventFilterPresenterImpl> ";

    public EventFilterPresenterImpl(EventFilterPresenter.View view, Context context) {
        super(view);
        mContext = context;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getDevicesList() {
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                SkyCloudCameraListModel skyCloudCameraListModel = new SkyCloudCameraListModel();
                skyCloudCameraListModel.setOperationType(1);
                SkyQCloudSdk.Instance()
                        .getCameraListWithModel(skyCloudCameraListModel, (code, msg, model) -> {
                            LogUtil.e(TAG + "SKY_SDK.getDevices recv msg code: " + code + ",msg: " + msg);
                            // Code, msg and model travel together so that onFinished can branch on
                            // the code.
                            emitter.onNext(new ResponseMode<>(code, msg, model));
                        });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                if (responseMode.code == 0) {
                    // The list is grouped and stored only while a view is attached; if the view is
                    // gone, deviceLists keeps its previous contents.
                    if (EventFilterPresenterImpl.this.getView() != null) {
                        SkyCloudCameraListModel skyCloudCameraListModel = (SkyCloudCameraListModel) responseMode.mode;
                        EventFilterPresenterImpl.this.deviceLists = DashboardUiUtils.devicesGroup(skyCloudCameraListModel);
                        if (EventFilterPresenterImpl.this.getView() != null) {
                            ((EventFilterPresenter.View) EventFilterPresenterImpl.this.getView())
                                    .getDeviceListSuccess(EventFilterPresenterImpl.this.deviceLists);
                        }
                    }
                } else {
                    // The log joins code and msg with no separator, while the view gets a colon:
                    // code 3 with msg "err" logs "3err" and reports "3:err".
                    LogUtil.e(responseMode.code + responseMode.msg);
                    if (EventFilterPresenterImpl.this.getView() != null) {
                        EventFilterPresenterImpl.this.getView()
                                .getDeviceListFail(responseMode.code + ":" + responseMode.msg);
                    }

                }
            }
        }.onAction();
    }

    @Override
    public void unSubscribe() {
        // Clears the composite and leaves it usable afterwards.
        mCompositeDisposable.clear();
    }

    @Override
    public void release() {
        super.release();
    }
}
