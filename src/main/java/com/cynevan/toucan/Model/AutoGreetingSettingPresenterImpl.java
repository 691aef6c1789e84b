/*
 * Wraps the cloud SDK's callback calls for a device's greeting settings in one-shot RxJava chains
 * that report to the attached view. These cover the holiday greeting list and choice, the
 * auto-greeting switch and record, the greeting schedule, and URLs for downloading and uploading
 * greeting audio. Each method builds or takes a request model and makes the SDK call on an io()
 * thread. It turns status code 0 into onNext and any other code into an error, and delivers the
 * outcome on the Android main thread to a success or failure method of the view. All chains are
 * tracked in one CompositeDisposable that unSubscribe clears, and the Device given to the
 * two-argument constructor is read only by the upload-URL request.
 */
package com.cynevan.toucan.Model;

import android.util.Log;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Audio.CloudAutoGreetingModel;
import com.sky.qcloud.sdk.model.Audio.OpenModelSchedule;
import com.sky.qcloud.sdk.model.device.CloudAutoGreeting;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingInfoModel;
import com.sky.qcloud.sdk.model.device.GreetingURLInfoModel;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.AutoGreetingSettingPresenter;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AutoGreetingSettingPresenterImpl extends AutoGreetingSettingPresenter.Presenter {
    /**
     * Used both as the LogUtil message prefix and as the android.util.Log tag in the URL methods,
     * so those log lines carry the bracketed name with its trailing space.
     */
    private final static String TAG = "<AutoGreetingSettingPresenterImpl> ";
    /**
     * Holds the Disposable of every chain started here so unSubscribe can cancel them together; it
     * is set in both constructors before any request can be made.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set only by the two-argument constructor and read only by getUploadGreetingFileUrl; with the
     * one-argument constructor it stays null.
     */
    private Device mDevice;
    /**
     * Leaves mDevice null, so a presenter built this way cannot serve getUploadGreetingFileUrl;
     * getAutoGreetingInfo takes its Device as an argument and still works.
     */
    public AutoGreetingSettingPresenterImpl(AutoGreetingSettingPresenter.View view) {
        super(view);
        mCompositeDisposable = new CompositeDisposable();
    }

    public AutoGreetingSettingPresenterImpl(AutoGreetingSettingPresenter.View view,Device device) {
        super(view);
        mDevice = device;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Asks the SDK for the holiday greeting info of the device whose qid is in audioModel; the
     * SDK's result object, not audioModel, goes to getHolidayGreetingListSuccess.
     */
    @Override
    public void getHolidayGreetingList(CloudHolidayGreetingInfoModel audioModel) {
        LogUtil.e(TAG + "qid: " + audioModel.getDeviceQid());
        // The chain is added to the composite and started at once by the no-argument subscribe();
        // the view is driven only by the doOnNext and doOnError side effects.
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudHolidayGreetingInfoModel>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudHolidayGreetingInfoModel> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestGetHolidayGreetingInfo(audioModel, 0, new ResponseCallback<CloudHolidayGreetingInfoModel>() {
                            @Override
                            public void responseStatus(int i, String s, CloudHolidayGreetingInfoModel result) {
                                LogUtil.e(TAG + "SKY_SDK.requestGetHolidayGreetingInfo recv msg code: " + i + ",msg: " + s);
                                // Status 0 is the only success; any other code becomes an
                                // Exception with message code:text, e.g. code 3 with text timeout
                                // gives 3:timeout, which the failure method receives.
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
                        .doOnNext(new Consumer<CloudHolidayGreetingInfoModel>() {
                            @Override
                            public void accept(@NonNull CloudHolidayGreetingInfoModel request) throws Exception {
                                // The result is dropped rather than causing a NullPointerException
                                // when no view is attached by the time it reaches the main thread.
                                if (getView() != null) {
                                    getView().getHolidayGreetingListSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().getHolidayGreetingListFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());

    }

    /**
     * Selects a holiday greeting for a device; audioModel must carry both the device qid and the
     * greeting id, which are logged before the call.
     */
    @Override
    public void setHolidayGreeting(CloudHolidayGreetingInfoModel audioModel) {
        LogUtil.e(TAG + "qid: " + audioModel.getDeviceQid());
        LogUtil.e(TAG + "greeting id : " + audioModel.getGreetingId());
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudHolidayGreetingInfoModel>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudHolidayGreetingInfoModel> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestSetHolidayGreetingInfo(audioModel, 0, new ResponseCallback<CloudHolidayGreetingInfoModel>() {
                            @Override
                            public void responseStatus(int i, String s, CloudHolidayGreetingInfoModel result) {
                                LogUtil.e(TAG + "SKY_SDK.requestSetHolidayGreetingInfo recv msg code: " + i + ",msg: " + s);
                                // Only code 0 counts as success; the SDK's returned model is what
                                // setHolidayGreetingSuccess gets.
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
                        .doOnNext(new Consumer<CloudHolidayGreetingInfoModel>() {
                            @Override
                            public void accept(@NonNull CloudHolidayGreetingInfoModel request) throws Exception {
                                if (getView() != null) {
                                    getView().setHolidayGreetingSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().setHolidayGreetingFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());

    }

    /**
     * Sends the auto-greeting switch and the audio name for the device in audioModel; the result
     * goes to setAutoGreetingSuccess and a code:text error goes to setAutoGreetingFailure.
     */
    @Override
    public void setAutoGreeting(CloudAutoGreetingModel audioModel) {
        LogUtil.e(TAG + "qid: " + audioModel.getQid());
        LogUtil.e(TAG + "greeting switch : " + audioModel.getAutoGreetingSwitch());
        LogUtil.e(TAG + "greeting path : " + audioModel.getAudioName());
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudAutoGreetingModel>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudAutoGreetingModel> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestAutoGreetingModel(audioModel, 0, new ResponseCallback<CloudAutoGreetingModel>() {
                            @Override
                            public void responseStatus(int i, String s, CloudAutoGreetingModel result) {
                                LogUtil.e(TAG + "SKY_SDK.requestAutoGreetingModel recv msg code: " + i + ",msg: " + s);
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
                        .doOnNext(new Consumer<CloudAutoGreetingModel>() {
                            @Override
                            public void accept(@NonNull CloudAutoGreetingModel request) throws Exception {
                                if (getView() != null) {
                                    getView().setAutoGreetingSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().setAutoGreetingFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());

    }


    /**
     * Writes the full auto-greeting record through the SDK's setAutoGreetingInfo: the enable flag,
     * greeting id, start and end time, holiday greeting id, repeat and always-on values, all
     * logged first. Success goes to setNewAutoGreetingSuccess, while failures reach the view
     * through setAutoGreetingFailure, the same method setAutoGreeting uses.
     */
    @Override
    public void setNewAutoGreeting(CloudAutoGreeting autoGreeting) {
        LogUtil.e(TAG + "qid: " + autoGreeting.getQid());
        LogUtil.e(TAG + "greeting switch : " + autoGreeting.getAutoGreetingEnable());
        LogUtil.e(TAG + "greeting GreetingId : " + autoGreeting.getAutoGreetingId());
        LogUtil.e(TAG + "greeting startTime : " + autoGreeting.getAutoGreetingStartTime());
        LogUtil.e(TAG + "greeting endTime : " + autoGreeting.getAutoGreetingEndTime());
        LogUtil.e(TAG + "greeting holiday : " + autoGreeting.getHolidayGreetingId());
        LogUtil.e(TAG + "greeting repeat : " + autoGreeting.getAutoGreetingRepeat());
        LogUtil.e(TAG + "greeting alwaysOn : " + autoGreeting.getAutoGreetingAlwaysOn());
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<CloudAutoGreeting>() {
                    @Override
                    public void subscribe(final ObservableEmitter<CloudAutoGreeting> emitter) throws Exception {
                        SkyQCloudSdk.Instance().setAutoGreetingInfo(autoGreeting, 0, new ResponseCallback<CloudAutoGreeting>() {
                            @Override
                            public void responseStatus(int i, String s, CloudAutoGreeting result) {
                                LogUtil.e(TAG + "SKY_SDK.requestAutoGreetingModel recv msg code: " + i + ",msg: " + s);
                                // As elsewhere, only code 0 emits the SDK's returned record; any
                                // other code fails with code:text.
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
                        .doOnNext(new Consumer<CloudAutoGreeting>() {
                            @Override
                            public void accept(@NonNull CloudAutoGreeting request) throws Exception {
                                if (getView() != null) {
                                    getView().setNewAutoGreetingSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().setAutoGreetingFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());
    }

    /**
     * Sends the greeting schedule mode with its start and end times for the device in audioModel;
     * these three values and the qid are logged before the call.
     */
    @Override
    public void setGreetingSchedule(OpenModelSchedule audioModel) {
        LogUtil.e(TAG + "qid: " + audioModel.getQid());
        LogUtil.e(TAG + "greeting schedule switch : " + audioModel.getScheduleMode());
        LogUtil.e(TAG + "greeting schedule start time : " + audioModel.getScheduleStartTime());
        LogUtil.e(TAG + "greeting schedule end time : " + audioModel.getScheduleEndTime());
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<OpenModelSchedule>() {
                    @Override
                    public void subscribe(final ObservableEmitter<OpenModelSchedule> emitter) throws Exception {
                        SkyQCloudSdk.Instance().requestSetGreetingSchedule(audioModel, 0, new ResponseCallback<OpenModelSchedule>() {
                            @Override
                            public void responseStatus(int i, String s, OpenModelSchedule result) {
                                LogUtil.e(TAG + "SKY_SDK.requestSetGreetingSchedule recv msg code: " + i + ",msg: " + s);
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
                        .doOnNext(new Consumer<OpenModelSchedule>() {
                            @Override
                            public void accept(@NonNull OpenModelSchedule request) throws Exception {
                                if (getView() != null) {
                                    getView().setGreetingScheduleSuccess(request);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (getView() != null) {
                                    getView().setGreetingScheduleFailure(throwable.getMessage());
                                }
                            }
                        })
                        .subscribe());
    }

    /**
     * Reads the current auto-greeting record for the given device; it uses the device argument,
     * not mDevice, so it works with either constructor.
     */
    @Override
    public void getAutoGreetingInfo(Device device) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<CloudAutoGreeting>() {
            @Override
            public void subscribe(ObservableEmitter<CloudAutoGreeting> emitter) throws Exception {
                // query by the device's qid
                CloudAutoGreeting info = new CloudAutoGreeting();
                // Only the qid is set, and because the model is built inside subscribe a fresh one
                // is made on the io() thread each time the chain is subscribed.
                info.setQid(device.getqId());

                SkyQCloudSdk.Instance().getAutoGreetingInfo(info, null, new ResponseCallback<CloudAutoGreeting>() {
                    @Override
                    public void responseStatus(int i, String s, CloudAutoGreeting autoGreeting) {
                        if (i == 0) {
                            emitter.onNext(autoGreeting);
                        } else {
                            // This error joins code and text with no separator, because an int
                            // plus a String concatenates directly: code 3 with text timeout gives
                            // 3timeout, not the code:text form used by the methods above.
                            emitter.onError(new Throwable(i + s));
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<CloudAutoGreeting>() {
                    @Override
                    public void accept(CloudAutoGreeting request) throws Exception {
                    // The returned fields are logged only when a view is attached, and then the
                    // whole record goes to getAutoGreetingInfoSuccess.
                    if (getView() != null) {
                        LogUtil.e(TAG + "qid: " + request.getQid());
                        LogUtil.e(TAG + "greeting switch : " + request.getAutoGreetingEnable());
                        LogUtil.e(TAG + "greeting GreetingId : " + request.getAutoGreetingId());
                        LogUtil.e(TAG + "greeting startTime : " + request.getAutoGreetingStartTime());
                        LogUtil.e(TAG + "greeting endTime : " + request.getAutoGreetingEndTime());
                        LogUtil.e(TAG + "greeting holiday : " + request.getHolidayGreetingId());
                        LogUtil.e(TAG + "greeting repeat : " + request.getAutoGreetingRepeat());
                        LogUtil.e(TAG + "greeting alwaysOn : " + request.getAutoGreetingAlwaysOn());
                        getView().getAutoGreetingInfoSuccess(request);
                    }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().getAutoGreetingInfoFailure(throwable.getMessage());
                        }
                    }
                })
                .subscribe());
    }

    /**
     * Requests a download URL for one greeting file; position is not used in the request and is
     * passed back to the view unchanged next to the URL and file name.
     */
    @Override
    public void getDownloadGreetingFileUrl(String downloadType, long itemId, int position) {
        // The request is built on the calling thread before the chain: ServerApi.userId is read at
        // call time, itemId becomes the uuid and downloadType the service type.
        GreetingURLInfoModel info = new GreetingURLInfoModel();
        info.setUserId(ServerApi.userId);
        info.setUuid(itemId);
        info.setServiceType(downloadType);

        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<GreetingURLInfoModel>() {
            @Override
            public void subscribe(ObservableEmitter<GreetingURLInfoModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().getDownloadGreetingFileUrl(info, 0, new ResponseCallback<GreetingURLInfoModel>() {
                    @Override
                    public void responseStatus(int i, String s, GreetingURLInfoModel urlInfo) {
                        Log.d(TAG, "getDownloadGreetingFileUrl msg:" + s + " code=" + i);
                        Log.d(TAG, "getDownloadGreetingFileUrl getUrlPath:" + urlInfo.getUrlPath());
                        Log.d(TAG, "getDownloadGreetingFileUrl getUuid:" + urlInfo.getUuid());

                        // Code 0 emits the URL info; any other code fails with code and text
                        // joined without a separator, as in getAutoGreetingInfo.
                        if (i == 0) {
                            emitter.onNext(urlInfo);
                        } else {
                            emitter.onError(new Throwable(i + s));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GreetingURLInfoModel>() {
                    @Override
                    public void accept(GreetingURLInfoModel response) throws Exception {
                        if (getView() != null) {
                            // The name handed to the view is by default the file name from the SDK
                            // reply. For downloadType custom_voice it is replaced by the fixed
                            // string custom_voice. downloadType must be non-null here, since
                            // equals is called on it.
                            String name = response.getFileName();

                            if (downloadType.equals("custom_voice")) {
                                name = "custom_voice";
                            }
                    getView().getDownloadGreetingFileUrlSuccess(response.getUrlPath(), name, position);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().getDownloadGreetingFileUrlFailure(throwable.getMessage());
                        }
                    }
                })
                .subscribe());
    }

    /**
     * Requests an upload URL for the custom voice file of the device in mDevice, so the presenter
     * must come from the two-argument constructor; otherwise reading the qid throws
     * NullPointerException on the calling thread before any chain is built.
     */
    @Override
    public void getUploadGreetingFileUrl() {
        GreetingURLInfoModel info = new GreetingURLInfoModel();
        info.setUserId(ServerApi.userId);
         info.setQid(mDevice.getqId());
        // Service type and file name are fixed, so every upload request uses service type
        // custom_voice and file name CustomVoice.
        info.setServiceType("custom_voice");
        info.setFileName("CustomVoice");
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<GreetingURLInfoModel>() {
            @Override
            public void subscribe(ObservableEmitter<GreetingURLInfoModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().getUploadGreetingFileUrl(info, 0, new ResponseCallback<GreetingURLInfoModel>() {
                    @Override
                    public void responseStatus(int i, String s, GreetingURLInfoModel urlInfo) {
                        Log.d(TAG, "getUploadGreetingFileUrl msg:" + s + " code=" + i);
                        Log.d(TAG, "getUploadGreetingFileUrl getUrlPath:" + urlInfo.getUrlPath());
                        Log.d(TAG, "getUploadGreetingFileUrl getUuid:" + urlInfo.getUuid());

                        // Only code 0 emits the URL info; any other code fails with code and text
                        // joined without a separator.
                        if (i == 0) {
                            emitter.onNext(urlInfo);
                        } else {
                            emitter.onError(new Throwable(i + s));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GreetingURLInfoModel>() {
                    @Override
                    public void accept(GreetingURLInfoModel response) throws Exception {
                        if (getView() != null) {
                            // Only the URL path reaches the view; the uuid in the reply is logged
                            // but not passed on.
                            getView().getUploadGreetingFileUrlSuccess(response.getUrlPath());
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (getView() != null) {
                    // This failure method takes no argument, so the error text built in
                    // responseStatus does not reach the view.
                    getView().getUploadGreetingFileUrlFailure();
                }
            }
        }).subscribe());
    }

    /**
     * clear disposes every chain added so far but keeps the composite usable, so request methods
     * can still be called afterwards.
     */
    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * Returns the base class's view typed as AutoGreetingSettingPresenter.View, which the
     * consumers above use for their success and failure calls.
     */
    @Override
    public AutoGreetingSettingPresenter.View getView() {
        return super.getView();
    }

    /**
     * Only delegates to the base class and leaves mCompositeDisposable alone, so cancelling
     * pending requests also needs unSubscribe.
     */
    @Override
    public void release() {
        super.release();
    }
}
