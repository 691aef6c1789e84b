/*
 * Wraps the cloud SDK's callback calls for a device's alarm schedules (query, add, modify, delete)
 * and a monthly event-date lookup in single-shot RxJava chains. The four schedule requests follow
 * the same path. The SDK call is made on an io() thread and its status code picks onNext or
 * onError. The outcome then reaches a paired success or failure method of the view on the Android
 * main thread. Every chain's Disposable goes into one shared CompositeDisposable, which
 * unSubscribe clears to cancel whatever is still pending. View calls are skipped whenever getView
 * returns null.
 */
package com.cynevan.toucan.Model;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CloudAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudDeviceAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.event.VWPDateInfoModel;
import com.sky.qcloud.sdk.model.event.VWPEventDateInfoModel;
import com.cynevan.toucan.Presenter.AlarmModeSettingPresenter;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AlarmModeSettingPresenterImpl extends AlarmModeSettingPresenter.Presenter {
    /**
     * Prefix put in front of every LogUtil message in this presenter so its lines can be picked
     * out of the log.
     */
    private final static String TAG = "<AlarmModeSettingPresenterImpl> ";
    /**
     * Holds the Disposable of every chain this presenter starts so unSubscribe can cancel them
     * together; it is created once in the constructor and reused after each clear.
     */
    private CompositeDisposable mCompositeDisposable;

    public AlarmModeSettingPresenterImpl(AlarmModeSettingPresenter.View view) {
        super(view);
        // Must exist before any request method runs, because each of them adds its chain to it.
        mCompositeDisposable = new CompositeDisposable();
    }


    /**
     * Fetches the alarm schedule for the device whose qid is in info; on success the view receives
     * the object the SDK returns, not info.
     */
    @Override
    public void requestQueryAlarmSchedule(CloudDeviceAlarmScheduleInfo info) {
        // info must be non-null: getQid runs on the calling thread before the chain is built, so a
        // null throws here instead of reaching the failure callback.
        LogUtil.e(TAG + "qid: " + info.getQid());
        // Adding the chain at once lets a later unSubscribe dispose it; the no-argument
        // subscribe() starts the request immediately, and the view is driven only by the side
        // effects in doOnNext and doOnError.
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudDeviceAlarmScheduleInfo>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudDeviceAlarmScheduleInfo> emitter) throws Exception {
                        // Because of subscribeOn(io()) below, this SDK call is made on a
                        // background thread; observeOn moves the outcome to the main thread
                        // whichever thread calls responseStatus.
                        SkyQCloudSdk.Instance().requestQueryAlarmSchedule(info, 0, new ResponseCallback<CloudDeviceAlarmScheduleInfo>() {
                            @Override
                            public void responseStatus(int i, String s, CloudDeviceAlarmScheduleInfo result) {
                                LogUtil.e(TAG + "SKY_SDK.requestQueryAlarmSchedule recv msg code: " + i + ",msg: " + s);
                                // Status 0 is the only success; any other code becomes an
                                // Exception whose message joins code and text with a colon, e.g.
                                // code 3 with text timeout gives 3:timeout.
                                if (i == 0) {
                                    emitter.onNext(result);
                                } else {
                                    emitter.onError(new Exception(i+ ":" +s));
                                }
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<CloudDeviceAlarmScheduleInfo>() {
                            @Override
                            public void accept(@NonNull CloudDeviceAlarmScheduleInfo request) throws Exception {
                                // Without this check a result that arrives when no view is
                                // attached would throw a NullPointerException on the main thread;
                                // here it is simply dropped.
                                if (getView() != null) {
                                    getView().requestQueryAlarmScheduleSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    // The message passed on is the code:text string built in
                                    // responseStatus.
                                    getView().requestQueryAlarmScheduleFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());

    }

    /**
     * Creates a new alarm schedule from info's name, start and end time, repeat and enable values,
     * all logged first; unlike the other schedule calls it passes null rather than 0 as the SDK's
     * second argument.
     */
    @Override
    public void requestAddAlarmSchedule(CloudAlarmScheduleInfo info) {
        LogUtil.e(TAG + "qid: " + info.getQid());
        LogUtil.e(TAG + "schedule name : " + info.getScheduleName());
        LogUtil.e(TAG + "schedule start time : " + info.getStartTime());
        LogUtil.e(TAG + "schedule end time : " + info.getEndTime());
        LogUtil.e(TAG + "schedule repeat : " + info.getRepeat());
        LogUtil.e(TAG + "schedule enable : " + info.getScheduleEnable());
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudAlarmScheduleInfo>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudAlarmScheduleInfo> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestAddAlarmSchedule(info, null, new ResponseCallback<CloudAlarmScheduleInfo>() {
                            @Override
                            public void responseStatus(int i, String s, CloudAlarmScheduleInfo return_info) {
                                LogUtil.e(TAG + "SKY_SDK.requestAddAlarmSchedule recv msg code: " + i + ",msg: " + s);
                                // Same rule as the query: only code 0 emits the returned schedule,
                                // which may differ from info, and any other code fails with
                                // code:text.
                                if (i == 0) {
                                    emitter.onNext(return_info);
                                } else {
                                    emitter.onError(new Exception(i+ ":" +s));
                                }
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<CloudAlarmScheduleInfo>() {
                            @Override
                            public void accept(@NonNull CloudAlarmScheduleInfo request) throws Exception {
                                if (getView() != null) {
                                    getView().requestAddAlarmScheduleSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().requestAddAlarmScheduleFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());
    }

    /**
     * Updates an existing schedule that is identified by its schedule id rather than the device
     * qid; the edited fields are logged before the SDK call.
     */
    @Override
    public void requestModifyAlarmSchedule(CloudAlarmScheduleInfo info) {
        LogUtil.e(TAG + "schedule id: " + info.getScheduleId());
        LogUtil.e(TAG + "schedule name : " + info.getScheduleName());
        LogUtil.e(TAG + "schedule start time : " + info.getStartTime());
        LogUtil.e(TAG + "schedule end time : " + info.getEndTime());
        LogUtil.e(TAG + "schedule repeat : " + info.getRepeat());
        LogUtil.e(TAG + "schedule enable : " + info.getScheduleEnable());
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudAlarmScheduleInfo>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudAlarmScheduleInfo> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestModifyAlarmSchedule(info, 0, new ResponseCallback<CloudAlarmScheduleInfo>() {
                            @Override
                            public void responseStatus(int i, String s, CloudAlarmScheduleInfo return_info) {
                                LogUtil.e(TAG + "SKY_SDK.requestModifyAlarmSchedule recv msg code: " + i + ",msg: " + s);
                                if (i == 0) {
                                    emitter.onNext(return_info);
                                } else {
                                    emitter.onError(new Exception(i+ ":" +s));
                                }
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<CloudAlarmScheduleInfo>() {
                            @Override
                            public void accept(@NonNull CloudAlarmScheduleInfo request) throws Exception {
                                if (getView() != null) {
                                    getView().requestModifyAlarmScheduleSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().requestModifyAlarmScheduleFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());
    }

    /**
     * Removes the schedule with info's schedule id; only that id is logged, and the delete success
     * method receives whatever object the SDK returns.
     */
    @Override
    public void requestDeleteAlarmSchedule(CloudAlarmScheduleInfo info) {
        LogUtil.e(TAG + "schedule id: " + info.getScheduleId());
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudAlarmScheduleInfo>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudAlarmScheduleInfo> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestDeleteAlarmSchedule(info, 0, new ResponseCallback<CloudAlarmScheduleInfo>() {
                            @Override
                            public void responseStatus(int i, String s, CloudAlarmScheduleInfo return_info) {
                                LogUtil.e(TAG + "SKY_SDK.requestDeleteAlarmSchedule recv msg code: " + i + ",msg: " + s);
                                if (i == 0) {
                                    emitter.onNext(return_info);
                                } else {
                                    emitter.onError(new Exception(i+ ":" +s));
                                }
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<CloudAlarmScheduleInfo>() {
                            @Override
                            public void accept(@NonNull CloudAlarmScheduleInfo request) throws Exception {
                                if (getView() != null) {
                                    getView().requestDeleteAlarmScheduleSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().requestDeleteAlarmScheduleFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());
    }

    /**
     * Requests per-date event flags for a start and end that are fixed strings, so every call asks
     * for the same range; the dates in the reply are written to the log.
     */
    @Override
    public void getEventInfoMonthlyTest() {
        VWPEventDateInfoModel info = new VWPEventDateInfoModel();
        info.setStartTime("2019-07-13T00:00:02+08:00");
        info.setEndTime("2019-10-31T00:00:02+08:00");
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<VWPEventDateInfoModel>() {
                    @Override
                    public void subscribe(final ObservableEmitter<VWPEventDateInfoModel> emitter) throws Exception {
                        // Subscribed on Schedulers.single() rather than io(), so these SDK calls
                        // are made one after another on one shared thread.
                        SkyQCloudSdk.Instance().getEventInfoMonthly(info, 0, new ResponseCallback<VWPEventDateInfoModel>() {
                            @Override
                            public void responseStatus(int i, String s, VWPEventDateInfoModel request) {
                                LogUtil.e(TAG + "SKY_SDK.getEventInfoMonthly recv msg code: " + i + ",msg: " + s);
                                // Entries are logged before the status check, so a failed reply
                                // that still carries a list is logged as well; each element is
                                // cast to VWPDateInfoModel, and an element of another type would
                                // throw ClassCastException inside this callback.
                                if(request.getEventDateInfoList()!=null&&request.getEventDateInfoList().size()>0){
                                    for(int index =0;index<request.getEventDateInfoList().size();index++){
                                        final VWPDateInfoModel vwpDateInfoModel = (VWPDateInfoModel) request.getEventDateInfoList().get(index);
                                        LogUtil.e(TAG + "getEventInfoMonthly vwpDateInfoModel getDatetime:" + vwpDateInfoModel.getDatetime()+
                                                "-getHasEvent="+vwpDateInfoModel.getHasEvent());
                                    }
                                }
                                if (i == 0) {
                                    emitter.onNext(request);
                                } else {
                                    emitter.onError(new Exception(i+ ":" +s));
                                }
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<VWPEventDateInfoModel>() {
                            @Override
                            public void accept(@NonNull VWPEventDateInfoModel request) throws Exception {

                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().requestDeleteAlarmScheduleFailure(throwable.getMessage());
                                }
                            }

                        })
                        .subscribe());
    }

    /**
     * clear disposes every chain added so far but, unlike dispose, leaves the composite usable, so
     * request methods still work afterwards.
     */
    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * Returns the view held by the base class, typed as AlarmModeSettingPresenter.View, which the
     * consumers above call for their success and failure methods.
     */
    @Override
    public AlarmModeSettingPresenter.View getView() {
        return super.getView();
    }

    /**
     * Only delegates to the base class and does not clear mCompositeDisposable, so pending
     * requests are cancelled only if unSubscribe is also called.
     */
    @Override
    public void release() {
        super.release();
    }
}
