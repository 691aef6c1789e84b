/*
 * Presenter for camera settings that sends a light-period change to the cloud SDK off the main
 * thread and passes the device's reply to the view on the main thread. Each request's subscription
 * goes into one CompositeDisposable, which unSubscribe empties. The other setting methods only
 * forward to the base presenter.
 */
package com.cynevan.toucan.videoplayer.stream.presenter;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightPeriodModel;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CameraSettingsPresenterImpl extends VideoPresenter.Presenter {

    /**
     * Holds every light-period subscription so that unSubscribe can dispose all pending requests
     * at once; clear() leaves the container usable for later requests.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public CameraSettingsPresenterImpl(VideoPresenter.View view) {
        super(view);
    }


    /**
     * Set device light period.
     * @param period Light opening period.
     * @param qId    Device QId
     */
    @Override
    public void setDeviceLightPeriod(final int period, final String qId) {

        super.setDeviceLightPeriod(period, qId);

        // The model is built and the SDK is called only when the final subscribe() runs, and that
        // work starts on RxJava's single shared background scheduler.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<VWPDeviceLightPeriodModel>() {
            @Override
            public void subscribe(final ObservableEmitter<VWPDeviceLightPeriodModel> observableEmitter) throws Exception {
                VWPDeviceLightPeriodModel vwpDeviceLightPeriodModel = new VWPDeviceLightPeriodModel();
                vwpDeviceLightPeriodModel.setQid(qId);
                vwpDeviceLightPeriodModel.setLightPeriod(period);

                // Code and msg go only to the log and are not checked, so the result model is
                // emitted for every reply the callback receives.
                SkyQCloudSdk.Instance().setDeviceLightPeriod(vwpDeviceLightPeriodModel, 0, (code, msg, result) -> {
                    LogUtil.e("SKY_SDK.setDeviceLightPeriod recv msg code: " + code + ",msg: " + msg);
                    observableEmitter.onNext(result);
                });

            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<VWPDeviceLightPeriodModel>() {
                    @Override
                    public void accept(VWPDeviceLightPeriodModel period) throws Exception {
                        getView().changePeriod(period);
                    }
                })
                .subscribe());
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        // Base cleanup runs first, then pending light-period requests are disposed, so a reply
        // that arrives later no longer reaches the view.
        mCompositeDisposable.clear();
    }

    /**
     * This override and the ones after it only call the base versions, which have empty bodies in
     * VideoPresenter.Presenter.
     */
    @Override
    public void setCameraContrast(String qId, int value) {
        super.setCameraContrast(qId, value);
    }

    @Override
    public void setCameraBrightness(String qId, int value) {
        super.setCameraBrightness(qId, value);
    }

    @Override
    public void setPetMode(String qId, boolean open) {
        super.setPetMode(qId, open);
    }

    @Override
    public void setCameraNightMode(String qId, String mode) {
        super.setCameraNightMode(qId, mode);
    }

    @Override
    public void setCameraViewRotation(String qId, String mode) {
        super.setCameraViewRotation(qId, mode);
    }

    @Override
    public void setCameraMotionSensitivity(String qId, int value) {
        super.setCameraMotionSensitivity(qId, value);
    }

    @Override
    public void setCameraTimeDelay(String qId, int time) {
        super.setCameraTimeDelay(qId, time);
    }

    @Override
    public void setCameraLightBrightness(String qId, int mode) {
        super.setCameraLightBrightness(qId, mode);
    }

    @Override
    public void setCameraLightPeriod(String qId, int time) {
        super.setCameraLightPeriod(qId, time);
    }

    @Override
    public VideoPresenter.View getView() {
        return super.getView();
    }

    @Override
    public void release() {
        super.release();
    }
}
