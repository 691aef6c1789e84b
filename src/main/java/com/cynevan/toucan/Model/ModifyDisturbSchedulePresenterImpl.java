/*
 * Presenter for one device's do-not-disturb schedule: it queries the current schedule by the
 * device's qid and sends modified schedules, bridging each SDK callback into Rx on the io
 * scheduler and reporting to the view on the main thread. A status code of 0 emits the SDK's
 * response object, while any other code becomes an error whose message joins the code and the SDK
 * message with a colon, and that error goes to the view's failure method. Both calls add their
 * subscriptions to one CompositeDisposable that unSubscribe clears.
 */
package com.cynevan.toucan.Model;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.ModifyDisturbSchedulePresenter;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ModifyDisturbSchedulePresenterImpl extends ModifyDisturbSchedulePresenter.Presenter {
    private static final String TAG = "<" + ModifyDisturbSchedulePresenterImpl.class.getSimpleName() + "> ";

    /**
     * Device whose qid fills the query request.
     */
    private Device mDevice;
    private CompositeDisposable mCompositeDisposable;

    public ModifyDisturbSchedulePresenterImpl(ModifyDisturbSchedulePresenter.View view, Device device) {

        super(view);
        this.mDevice = device;
        this.mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Sends the caller's schedule as given; unlike the query, it does not take the qid from
     * mDevice, so info must already carry it.
     */
    @Override
    public void requestModifyDisturbSchedule(CloudDisturbScheduleInfo info) {
        LogUtil.e(TAG+"set disturb schedule qid: "+info.getQid());
        LogUtil.e(TAG+"set disturb enable: "+info.getDisturbEnable());
        LogUtil.e(TAG+"set disturb schedule enable : "+info.getScheduleEnable());
        LogUtil.e(TAG+"set disturb schedule start time : "+info.getScheduleStartTime());
        LogUtil.e(TAG+"set disturb schedule end time : "+info.getScheduleEndTime());
        LogUtil.e(TAG+"set disturb schedule repeat : "+info.getScheduleRepeat());
        Observable<Object> observable = Observable.create((ObservableEmitter<Object> emitter) ->
                SkyQCloudSdk.Instance().requestModifyDisturbSchedule(info, 0x00, (statusCode, msg, responseInfo) -> {
                    LogUtil.e(TAG+"SKY_SDK.requestModifyDisturbSchedule recv msg code: " + statusCode + ",msg: " + msg);
                    if (statusCode == 0) {
                        emitter.onNext(responseInfo);
                    } else {
                        // For example code 5 with message busy reaches the view's failure method
                        // as 5:busy.
                        emitter.onError(new Exception(statusCode+":"+msg));
                    }
                }));
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Object model) -> {
                    // The response object is cast to the schedule type before it is handed to the
                    // view.
                    CloudDisturbScheduleInfo fwResultModel =(CloudDisturbScheduleInfo) model;
                    if (getView()!=null)
                        getView().requestModifyDisturbScheduleSuccess(fwResultModel);
                })
                .doOnError((Throwable e) -> {
                    if (getView()!=null)
                        getView().requestModifyDisturbScheduleFailure(e.getMessage());
                } )
                .subscribe());
    }

    /**
     * 查询免打扰时间设置信息
     */
    public void requestQueryDisturbSchedule(){
        // The request object carries only the device qid; the schedule fields come back in the
        // response.
        mCompositeDisposable.add(Observable.create((ObservableEmitter<Object> emitter) -> {
            CloudDisturbScheduleInfo info =new CloudDisturbScheduleInfo();
            info.setQid(mDevice.getqId());
            SkyQCloudSdk.Instance().requestQueryDisturbSchedule(info, 0x00, (statusCode, msg, responseInfo) -> {
                LogUtil.e(TAG+"SKY_SDK.requestQueryDisturbSchedule recv msg code: " + statusCode + ",msg: " + msg);
                if (statusCode == 0) {
                    emitter.onNext(responseInfo);
                } else {
                    emitter.onError(new Exception(statusCode+":"+msg));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Object model) -> {
                    CloudDisturbScheduleInfo fwResultModel =(CloudDisturbScheduleInfo) model;
                    if (getView()!=null)
                        getView().getDisturbScheduleInfoSuccess(fwResultModel);
                })
                .doOnError((Throwable e) -> {
                    if (getView()!=null)
                        getView().getDisturbScheduleInfoFailure(e.getMessage());
                } )
                .subscribe());
    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * Overridden only to return the view typed as this screen's View.
     */
    @Override
    public ModifyDisturbSchedulePresenter.View getView() {
        return super.getView();
    }

    @Override
    public void release() {
        super.release();
    }
}
