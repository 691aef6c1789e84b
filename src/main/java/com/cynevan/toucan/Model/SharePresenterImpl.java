/*
 * Presenter for device sharing: it queries share info, sends share, accept and delete requests,
 * and looks up sharer, binder and camera lists through the cloud SDK. queryAllShareInfo is the
 * only method that sends its success result through an RxJava chain to the main thread before it
 * reaches the view. The request methods call the view directly from the SDK callback, and the
 * three lookup methods only log their replies. Every subscription is tracked in
 * mCompositeDisposable, which unSubscribe clears.
 */
package com.cynevan.toucan.Model;

import android.content.Context;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.callback.ResponseCallbackList;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraBinderModel;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceListModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.Presenter.SharePresenter;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SharePresenterImpl extends SharePresenter.Presenter {
    private static final String TAG = "<SharePresenterImpl> ";
    private Context mContext;
    /**
     * Created in the constructor and shared by every method that starts SDK work.
     */
    private CompositeDisposable mCompositeDisposable;

    public SharePresenterImpl(SharePresenter.View view, Context context) {
        super(view);
        mContext = context;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Requests the sharer list for share type 1 on the single scheduler. The list is emitted to a
     * subscriber with no consumer, so only the response code and message reach the log.
     */
    private void querySharerList() {
        final SkyCloudShareDeviceModel shareDeviceModel = new SkyCloudShareDeviceModel();
        shareDeviceModel.setShareType(1);
        shareDeviceModel.setDeviceId("deviceid");
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<SkyCloudShareDeviceModel>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SkyCloudShareDeviceModel>> emitter) throws Exception {
                SkyQCloudSdk.Instance().querySharerList(shareDeviceModel, null, new ResponseCallbackList<SkyCloudShareDeviceModel>() {
                    @Override
                    public void responseStatus(int i, String s, List<SkyCloudShareDeviceModel> shareDeviceModels) {
                        LogUtil.e(TAG + "querySharerList  code:" + i + " msg:" + s);
                        emitter.onNext(shareDeviceModels);
                    }
                });
            }
        }).subscribeOn(Schedulers.single()).subscribe());
    }

    /**
     * Fetches binder info for share type 1 on the single scheduler. As in querySharerList, the
     * emitted model is not consumed, and only the log line records the reply.
     */
    public void queryBinderInfo() {
        final SkyCloudShareDeviceModel model = new SkyCloudShareDeviceModel();
        model.setShareType(1);
        model.setDeviceId("deviceid");
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<SkyCloudShareDeviceModel>() {
            @Override
            public void subscribe(final ObservableEmitter<SkyCloudShareDeviceModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().queryBinderInfo(model, null, new ResponseCallback<SkyCloudShareDeviceModel>() {
                    @Override
                    public void responseStatus(int i, String s, SkyCloudShareDeviceModel deviceModel) {
                        LogUtil.e(TAG + "SKY_SDK.queryBinderInfo recv msg code: " + i + ",msg: " + s);
                        emitter.onNext(deviceModel);
                    }
                });
            }
        }).subscribeOn(Schedulers.single()).subscribe());
    }

    /**
     * Requests the camera list with operation type 1. The emitted list is not consumed beyond the
     * log line.
     */
    public void getCameraListWithModel() {
        final SkyCloudCameraListModel skyCloudCameraListModel = new SkyCloudCameraListModel();
        skyCloudCameraListModel.setOperationType(1);
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<SkyCloudCameraBinderModel>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SkyCloudCameraBinderModel>> emitter) throws Exception {
                SkyQCloudSdk.Instance().getCameraListWithModel(skyCloudCameraListModel, new ResponseCallbackList<SkyCloudCameraBinderModel>() {
                    @Override
                    public void responseStatus(int i, String s, List<SkyCloudCameraBinderModel> skyCloudCameraBinderModels) {
                        LogUtil.e(TAG + "SKY_SDK.getCameraListWithModel recv msg code: " + i + ",msg: " + s);
                        emitter.onNext(skyCloudCameraBinderModels);
                    }
                });
            }
        }).subscribeOn(Schedulers.single()).subscribe());
    }

    /**
     * Fetches the full share overview with an empty request model. On code 0 it logs details of
     * the first owned device and the first sharer, then emits the model so getShareListSuccess
     * runs on the main thread. Any other code calls getShareListFail directly from the SDK
     * callback.
     */
    @Override
    public void queryAllShareInfo() {
        final SkyCloudShareDeviceListModel deviceListModel = new SkyCloudShareDeviceListModel();
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<SkyCloudShareDeviceListModel>() {
            @Override
            public void subscribe(final ObservableEmitter<SkyCloudShareDeviceListModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().queryAllShareInfo(deviceListModel, null, new ResponseCallback<SkyCloudShareDeviceListModel>() {
                    @Override
                    public void responseStatus(int code, String s, SkyCloudShareDeviceListModel model) {
                        LogUtil.e(TAG + "SKY_SDK.queryAllShareInfo recv msg code: " + code + ",msg: " + s);

                        if (code == 0) {

                        //for debug start
                        LogUtil.e(TAG + "getOwnDeviceList size: " + model.getOwnDeviceList().size());
                        // Each first-entry log is guarded by a size check, so an empty list skips
                        // it. The lists themselves are expected to be non-null here.
                        if (model.getOwnDeviceList().size() > 0) {
                            if (model.getOwnDeviceList().get(0).getSharedList().size() > 0) {
                                LogUtil.e(TAG + "getOwnDeviceList(0) shareState: " + model.getOwnDeviceList().get(0).getSharedList().get(0).getShareState());
                            }
                        }
                        LogUtil.e(TAG + "shareDeviceList size: " + model.getSharerList().size());
                        if (model.getSharerList().size() > 0) {
                            LogUtil.e(TAG + "shareDeviceList(0) binderName: " + model.getSharerList().get(0).getBinderName());
                            LogUtil.e(TAG + "shareDeviceList(0) binderEmail: " + model.getSharerList().get(0).getBinderEmail());
                            LogUtil.e(TAG + "shareDeviceList(0) BinderShareState: " + model.getSharerList().get(0).getBinderShareState());
                            LogUtil.e(TAG + "shareDeviceList(0) shareState: " + model.getSharerList().get(0).getShareState());
                            LogUtil.e(TAG + "shareDeviceList(0) shareId: " + model.getSharerList().get(0).getShareId());
                            LogUtil.e(TAG + "shareDeviceList(0) shareType: " + model.getSharerList().get(0).getShareType());
                            LogUtil.e(TAG + "shareDeviceList(0) deviceName: " + model.getSharerList().get(0).getDeviceName());
                            LogUtil.e(TAG + "shareDeviceList(0) deviceId: " + model.getSharerList().get(0).getDeviceId());
                        }
                        //for debug end
                            emitter.onNext(model);
                        } else if (getView() != null) {
                            getView().getShareListFail(code, s);
                        }
                        // hidProgress runs after every reply, whatever the code, and is called
                        // directly from the SDK callback.
                        if(getView()!=null){
                            getView().hidProgress(code, s);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SkyCloudShareDeviceListModel>() {
                    @Override
                    public void accept(SkyCloudShareDeviceListModel model) throws Exception {
                        if (getView() != null) {
                            getView().getShareListSuccess(model);
                        }
                    }
                }).subscribe());
    }

    /**
     * Sends a share request for the given model. The view receives the model, the SDK code and the
     * message directly from the callback. The emitter is never used, so the view decides success
     * or failure from the code.
     */
    @Override
    public void requestShareDevice(final SkyCloudShareDeviceModel shareDeviceModel) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                SkyQCloudSdk.Instance().requestShareDevice(shareDeviceModel, null, new ResponseCallback<String>() {
                    @Override
                    public void responseStatus(int i, String s, String s1) {
                        LogUtil.e(TAG + "SKY_SDK.requestShareDevice recv msg code: " + i + ",msg: " + s);
                        if (getView() != null) {
                            getView().requestShareDeviceResult(shareDeviceModel, i, s);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.single()).subscribe());
    }


    /**
     * Logs the share option before accepting. The same option is passed back to
     * requestAcceptShareDeviceResult, so the view knows which operation this reply answers.
     */
    @Override
    public void requestAcceptShareDevice(final SkyCloudShareDeviceModel shareDeviceModel) {
        LogUtil.e(TAG + "operation type： " + shareDeviceModel.getShareOptions());
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                SkyQCloudSdk.Instance().requestAcceptShareDevice(shareDeviceModel, null, new ResponseCallback<String>() {
                    @Override
                    public void responseStatus(int i, String s, String s1) {
                        LogUtil.e(TAG + "SKY_SDK.requestAcceptShareDevice recv msg code: " + i + ",msg: " + s);
                        if (getView() != null) {
                            getView().requestAcceptShareDeviceResult(shareDeviceModel.getShareOptions(), i, s);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.single()).subscribe()
        );
    }

    /**
     * Deletes a share. The view receives only the SDK code and message, directly from the
     * callback.
     */
    @Override
    public void requestDeleteShareDevice(final SkyCloudShareDeviceModel shareDeviceModel) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                SkyQCloudSdk.Instance().requestDeleteShareDevice(shareDeviceModel, null, new ResponseCallback<String>() {
                    @Override
                    public void responseStatus(int i, String s, String model) {
                        LogUtil.e(TAG + "SKY_SDK.requestDeleteShareDevice recv msg code: " + i + ",msg: " + s);
                        if (getView() != null) {
                            getView().requestDeleteShareDeviceResult(i, s);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.single()).subscribe());
    }

    @Override
    public void unSubscribe() {
        // Disposes all tracked SDK streams and keeps the container usable for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void release() {
        // Delegates to the base presenter's release. The disposables in this class are cleared
        // only by unSubscribe.
        super.release();
    }
}
