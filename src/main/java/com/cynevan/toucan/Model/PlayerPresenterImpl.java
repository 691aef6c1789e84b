/*
 * Presenter for the event player screen: it downloads event videos, converts grouped event streams
 * to MP4, toggles bookmarks and audio mute, and queries or reports file sharing through the cloud
 * SDK. Each operation wraps an SDK callback in an RxJava Observable that subscribes on the io
 * scheduler, switches to the Android main thread and then calls the View, and most of these calls
 * are guarded by a getView() null check. Every subscription is added to the shared
 * mCompositeDisposable, so unSubscribe can stop them all at once. loginAndDownload leads to
 * getEventVideoUrl and then startDownload. getM3u8ToMP4 calls reportUserFileSharing after a
 * conversion succeeds.
 */
package com.cynevan.toucan.Model;

import android.text.TextUtils;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.event.VWPDeviceEventListModel;
import com.sky.qcloud.sdk.model.event.VWPEventDownloadModel;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IMediaStroeSessionObserver;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.Presenter.PlayerPresenter;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.SDUtil;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerPresenterImpl extends PlayerPresenter.Presenter {
    private static final String TAG = "<PlayerPresenterImpl> ";
    /**
     * Holds every subscription this presenter starts. It is created at construction, so any method
     * can add to it before subscribe() has run.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public PlayerPresenterImpl(PlayerPresenter.View view) {
        super(view);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear() disposes all tracked streams but keeps the container usable, so later calls can
        // start new work. Emissions from SDK callbacks that answer after this point go to disposed
        // emitters and are dropped.
        mCompositeDisposable.clear();
    }

    /**
     * Returns a new empty list, so loginAndDownload finds no stored uId/pwd pair. A filled list
     * would need the user id at index 0 and the password at index 1.
     */
    private List<String> checkLocalUser() {
        return new ArrayList<String>();
    }

    /**
     * Downloads the event video when the user is logged in; otherwise reports a failed download
     * unless local login data is available.
     *
     * @param eventId
     */
    @Override
    public void loginAndDownload(final String eventId) {
        // Target file for the plain download: eventId "42" gives VIDEO_FILE_PATH +
        // "/event.42.mp4". startDownload deletes any existing file at this path before it starts.
        String videoPath = AssetsTools.VIDEO_FILE_PATH + "/event." + eventId + ".mp4";
        // A logged-in session goes straight to URL lookup and download. The rest of the method
        // runs only when the user is not logged in.
        if (QCloudUser.getInstance().sIsLogin) {
            getEventVideoUrl(eventId, videoPath);
            return;
        }
        //check local user login data
        List<String> localUser = checkLocalUser();

        String uId, pwd;
        // Both entries are read only when the list is non-empty. Reading index 1 assumes the list
        // holds at least two items.
        if (localUser.size() > 0) {
            uId = localUser.get(0);
            pwd = localUser.get(1);
        } else {
            uId = null;
            pwd = null;
        }

        // Missing or empty credentials end the flow with downloadFail on the view.
        if (!TextUtils.isEmpty(uId) && !TextUtils.isEmpty(pwd)) {
        } else {
            getView().downloadFail();
        }
    }

    /**
     * Turns an event group into a local MP4. It fetches the group's sub-events, writes an m3u8x
     * playlist from them, converts that playlist to MP4 and then reports the share. The outcome is
     * emitted as a ResponseMode that the main-thread consumer maps to downloadSuccess or
     * downloadFail.
     */
    @Override
    public void getM3u8ToMP4(final EventViewBean event) {
        LogUtil.e(TAG + "getM3u8ToMP4 start");
        // The request carries the device qId and the event group id. The SDK answers with a model
        // that holds the group's sub-event list.
        final VWPDeviceEventListModel model = new VWPDeviceEventListModel();
        model.setqId(event.getDeviceIqId());
        model.setEventGroupID(event.getGroupId());
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<ResponseMode<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponseMode<String>> observableEmitter) throws Exception {
                SkyQCloudSdk.Instance().getEventGroupListDetailInfo(model, null, new ResponseCallback<VWPDeviceEventListModel>() {
                    @Override
                    public void responseStatus(int i, String s, VWPDeviceEventListModel model) {
                        // Each outcome is emitted as a ResponseMode: code 0 means success and -1
                        // comes with a message. onError is never called here, so doOnError only
                        // sees exceptions thrown inside the chain.
                        if (i == 0) {
                            // A null model, or a missing or empty sub-event list, cannot become a
                            // playlist, so the method fails early.
                            if (model == null || model.getEventList() == null || model.getEventList().size() <= 0) {
                                observableEmitter.onNext(new ResponseMode<String>(-1, "error"));
                                return;
                            }
                            LogUtil.e(TAG + "loadSubEvents loaded sizer " + model.getEventList().size());
                            // Base path without an extension, shared by the playlist and the MP4.
                            // For example, qId "Q1", model "M2" and id "7" give PATH_ALBUM +
                            // "/Q1_M2_7", which becomes ".../Q1_M2_7.m3u8x" and ".../Q1_M2_7.mp4".
                            String fileName = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
                            String m3u8xUri = fileName + ".m3u8x";
                            // Writes a playlist built from the sub-events and the group duration
                            // to m3u8xUri and returns its local path. An empty return means no
                            // playlist was written, so the conversion is skipped and the method
                            // reports failure.
                            String localFile = SKYStreamPlayerUtil.getInstance().getM3U8File(model.getEventList(), event.getGroupEventDuration(), "", m3u8xUri);
                            if (TextUtils.isEmpty(localFile)) {
                                LogUtil.e(TAG + "loadSubEvents m3u8x file error ");
                                observableEmitter.onNext(new ResponseMode<String>(-1, "download failed"));
                                return;
                            }
                            // The request headers identify the device, its model and the user.
                            // UserId falls back to ServerApi.userId when the event has no owner
                            // id.
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Qid", event.getDeviceIqId());
                            headers.put("Model", event.getDeviceModel());
                            headers.put("UserId", event.getOwnerId());
                            if (TextUtils.isEmpty(event.getOwnerId())) {
                                headers.put("UserId", ServerApi.userId);
                            }
                            LogUtil.e(TAG + "saveM3U8ToMP4 开始下载到本地" + localFile);
                            int nRet = SKYStreamPlayerUtil.getInstance().saveM3U8ToMP4("m3u8x://" + localFile, fileName + ".mp4", true, headers, 1, new IMediaStroeSessionObserver() {
                                @Override
                                public void OnObserverOpenMediaStoreProcess(int process) {
                                    LogUtil.e("saveM3U8ToMP4 OnObserverOpenMediaStoreProcess=" + process);
                                }

                                @Override
                                public void OnObserverOpenMediaStoreData(Object data) {

                                }

                                @Override
                                public void OnObserverOpenMediaStoreInfo(Object info) {

                                }
                            });
                            LogUtil.e(TAG + "saveM3U8ToMP4 res=" + nRet);
                            // Only a zero status leads to the share report, the rename step and a
                            // success emission. Any other status emits -1.
                            if (nRet == 0) {
                                LogUtil.e(TAG + "loadSubEvents videoPath " + localFile);
                                CloudSharingEventFilesModel reportEventModel = new CloudSharingEventFilesModel();
                                // The share id joins the event id and the group id with a colon:
                                // id 7 and group 3 give "7:3". The report runs as its own tracked
                                // stream, and its result reaches the view through the
                                // reportUserFileSharing callbacks.
                                reportEventModel.setShareId(event.getId() + ":" + event.getGroupId());
                                reportUserFileSharing(reportEventModel);
                                String path = fileName + ".mp4";
                                File srcFile = new File(path);
                                // When the rename to the _success.mp4 name succeeds, the source
                                // file and the playlist are deleted and the renamed file is pushed
                                // to DCIM using the view's context. When the rename fails, both
                                // files stay in place.
                                if (srcFile.exists()) {
                                    File dstFile = new File(path.replaceAll(".mp4", "_success.mp4"));
                                    boolean isSuccess = new File(path).renameTo(dstFile);
                                    if (isSuccess) {
                                        srcFile.delete();
                                        new File(localFile).delete();
                                        if (getView() != null) {
                                            SDUtil.pushDCIM(dstFile, getView().getViewContext());
                                        }
                                    }
                                }
                                // Success is emitted once the conversion has returned 0, whether
                                // or not the rename step worked.
                                observableEmitter.onNext(new ResponseMode<String>(0, ""));
                            } else {
                                observableEmitter.onNext(new ResponseMode<String>(-1, "download failed"));
                            }
                        } else {
                            observableEmitter.onNext(new ResponseMode<String>(-1, "error"));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ResponseMode<String>>() {
                    @Override
                    public void accept(ResponseMode<String> url) throws Exception {

                        // Runs on the main thread. Code 0 maps to downloadSuccess and any other
                        // code maps to downloadFail.
                        if (url.code == 0) {
                            if (getView() != null) {
                                getView().downloadSuccess();
                            }
                        } else {
                            if (getView() != null) {
                                getView().downloadFail();
                            }
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Handles exceptions thrown inside the chain and reports them to the view
                        // as a plain download failure.
                        if (getView() != null) {
                            getView().downloadFail();
                        }
                    }
                })
                .subscribe());

    }

    /**
     * Looks up the playable URL for an event and, on the main thread, passes a non-empty URL to
     * startDownload. A null URL calls downloadFail directly from the SDK callback. An empty URL
     * calls downloadFail from the subscriber.
     */
    private void getEventVideoUrl(final String eventId, String videoPath) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                SkyQCloudSdk.Instance().getEventVideoUrl(eventId, new ResponseCallback<String>() {
                    @Override
                    public void responseStatus(int i, String s, String url) {
                        LogUtil.e(TAG + "SKY_SDK.getEventVideoUrl recv msg code: " + i + ",msg: " + s);
                        LogUtil.e(TAG + "url is " + url);
                        // A null URL is never emitted, so the subscriber below only receives
                        // non-null strings and its equals call cannot throw.
                        if (url != null) {
                            emitter.onNext(url);
                        } else if (getView() != null) {
                            getView().downloadFail();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) {
                        if (!url.equals("")) {
                            startDownload(url, videoPath);
                        } else {
                            if (getView() != null) {
                                getView().downloadFail();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void setBookMark(EventViewBean event, final int isBookmark) {
        final VWPDeviceEventListModel model = new VWPDeviceEventListModel();
        model.setqId(event.getDeviceIqId());
        model.setEventGroupID(event.getGroupId());
        LogUtil.e(TAG + "qid: " + model.getqId());
        LogUtil.e(TAG + "group id: " + model.getEventGroupID());

        // A value of 1 adds the bookmark and any other value removes it. Both branches use the
        // same model and report through setBookMarkSuccess or setBookMarkFail.
        if (isBookmark == 1) {
            mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<VWPDeviceEventListModel>() {
                @Override
                public void subscribe(final ObservableEmitter<VWPDeviceEventListModel> emitter) throws Exception {
                    SkyQCloudSdk.Instance().eventGroupListAddBookMark(model, 0, new ResponseCallback<VWPDeviceEventListModel>() {
                        @Override
                        public void responseStatus(int i, String s, VWPDeviceEventListModel vwpDeviceEventListModel) {
                            LogUtil.e(TAG + "SKY_SDK.eventGroupListAddBookMark recv msg code: " + i + ",msg: " + s);
                            if (vwpDeviceEventListModel != null && i == 0) {
                                emitter.onNext(vwpDeviceEventListModel);
                            } else {
                                // When adding fails, the error message is the SDK code as text:
                                // code 5 reaches setBookMarkFail as "5".
                                emitter.onError(new Exception(i + ""));
                            }
                        }
                    });
                    LogUtil.e(TAG + "set bookmark: " + isBookmark);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<VWPDeviceEventListModel>() {
                        @Override
                        public void accept(VWPDeviceEventListModel queryMode) throws Exception {
                            if (getView() != null) {
                                getView().setBookMarkSuccess();
                            }
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (getView() != null) {
                                getView().setBookMarkFail(throwable.getMessage());
                            }
                        }
                    })
                    .subscribe());
        } else {
            mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<VWPDeviceEventListModel>() {
                @Override
                public void subscribe(final ObservableEmitter<VWPDeviceEventListModel> emitter) throws Exception {
                    SkyQCloudSdk.Instance().eventGroupListDeleteBookMark(model, 0, new ResponseCallback<VWPDeviceEventListModel>() {
                        @Override
                        public void responseStatus(int i, String s, VWPDeviceEventListModel vwpDeviceEventListModel) {
                            LogUtil.e(TAG + "SKY_SDK.eventGroupListDeleteBookMark recv msg code: " + i + ",msg: " + s);
                            if (vwpDeviceEventListModel != null && i == 0) {
                                emitter.onNext(vwpDeviceEventListModel);
                            } else {
                                // When removing fails, the error message is the SDK's message text
                                // rather than its code.
                                emitter.onError(new Exception(s));
                            }
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<VWPDeviceEventListModel>() {
                        @Override
                        public void accept(VWPDeviceEventListModel queryMode) throws Exception {
                            if (getView() != null) {
                                getView().setBookMarkSuccess();
                            }
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (getView() != null) {
                                getView().setBookMarkFail(throwable.getMessage());
                            }
                        }
                    })
                    .subscribe());
        }
    }

    @Override
    public void mute(final SKYStreamPlayerUtil streamPlayerUtil, final long sessionId) {
        // Toggles mute in three steps. checkMute reads the current state on io, setMuteStatus
        // writes the opposite state, and the view receives the new state. For example, a muted
        // value of true leads to setAudioMuteStatus(sessionId, false) and then
        // changeMuteView(false).
        mCompositeDisposable.add(checkMute(streamPlayerUtil, sessionId)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {

                    @Override
                    public ObservableSource<Boolean> apply(Boolean mute) throws Exception {
                        return setMuteStatus(streamPlayerUtil, sessionId, mute);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean mute) throws Exception {
                        view.changeMuteView(mute);
                    }
                })
                .subscribe());
    }

    @Override
    public void getMuteStatus(final SKYStreamPlayerUtil streamPlayerUtil, final long sessionId) {
        // Reads the current mute state without changing it and shows it in the view on the main
        // thread.
        mCompositeDisposable.add(checkMute(streamPlayerUtil, sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean mute) throws Exception {
                        view.changeMuteView(mute);
                    }
                })
                .subscribe());
    }

    @Override
    public void queryUserFileSharingInfo() {
        final CloudSharingEventFilesModel cloudSharingEventFilesModel = new CloudSharingEventFilesModel();

        // Queries the user's sharing info with an empty request model. Code 0 emits the returned
        // model. Any other code becomes an error whose message is "code:message", so code 3 with
        // message "x" gives "3:x".
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<CloudSharingEventFilesModel>() {
            @Override
            public void subscribe(final ObservableEmitter<CloudSharingEventFilesModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().queryUserFileSharingInfo(cloudSharingEventFilesModel, null, new ResponseCallback<CloudSharingEventFilesModel>() {
                    @Override
                    public void responseStatus(int i, String s, CloudSharingEventFilesModel model) {
                        LogUtil.e(TAG + "SKY_SDK.queryUserFileSharingInfo recv msg code: " + i + ",msg: " + s);
                        if (i == 0) {
                            emitter.onNext(model);
                        } else {
                            emitter.onError(new Exception(i + ":" + s));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<CloudSharingEventFilesModel>() {
                    @Override
                    public void accept(CloudSharingEventFilesModel cloudSharingEventFilesModel) throws Exception {
                        if (getView() != null) {
                            getView().queryUserFileSharingInfoSuccess(cloudSharingEventFilesModel);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().queryUserFileSharingInfoFailure(throwable.getMessage());
                        }
                    }
                })
                .subscribe()
        );
    }

    @Override
    public void reportUserFileSharing(final CloudSharingEventFilesModel cloudSharingEventFilesModel) {
        // Sends a sharing report for the given model. The SDK result goes to
        // reportUserFileSharingSuccess, or to reportUserFileSharingFailure with "code:message"
        // text. getM3u8ToMP4 calls this method after each successful conversion.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<CloudSharingEventFilesModel>() {
            @Override
            public void subscribe(final ObservableEmitter<CloudSharingEventFilesModel> emitter) throws Exception {
                SkyQCloudSdk.Instance().reportUserFileSharing(cloudSharingEventFilesModel, null, new ResponseCallback<CloudSharingEventFilesModel>() {
                    @Override
                    public void responseStatus(int i, String s, CloudSharingEventFilesModel model) {
                        LogUtil.e(TAG + "SKY_SDK.reportUserFileSharing recv msg code: " + i + ",msg: " + s);
                        if (i == 0) {
                            emitter.onNext(model);
                        } else {
                            emitter.onError(new Exception(i + ":" + s));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<CloudSharingEventFilesModel>() {
                    @Override
                    public void accept(CloudSharingEventFilesModel cloudSharingEventFilesModel) throws Exception {
                        if (getView() != null) {
                            getView().reportUserFileSharingSuccess(cloudSharingEventFilesModel);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().reportUserFileSharingFailure(throwable.getMessage());
                        }
                    }
                })
                .subscribe()
        );
    }

    /**
     * Reads the player's mute flag for the session once on the io scheduler and emits it. The
     * stream emits a single value and never completes.
     */
    private Observable<Boolean> checkMute(final SKYStreamPlayerUtil streamPlayerUtil, final long sessionId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean mute = streamPlayerUtil.getAudioMuteStatus(sessionId);
                LogUtil.e(TAG + "mute is " + mute);
                emitter.onNext(mute);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Writes the inverse of isMute to the player and emits that inverse. The player's result code
     * is only logged.
     */
    private Observable<Boolean> setMuteStatus(final SKYStreamPlayerUtil streamPlayerUtil, final long sessionId, final boolean isMute) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                int result = streamPlayerUtil.setAudioMuteStatus(sessionId, !isMute);
                LogUtil.e(TAG + "mute is " + isMute + " result:" + result);
                if (result == 0) {
                    emitter.onNext(!isMute);
                } else {
                    emitter.onNext(!isMute);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads the event video from downloadUrl into videoPath and emits one integer per SDK
     * callback: a positive value for progress, 0 when done and -1 on failure. The subscriber maps
     * these to showDownloadProgress, downloadSuccess and downloadFail.
     */
    private void startDownload(String downloadUrl, final String videoPath) {
        File file = new File(videoPath);
        // Removes a leftover file so the new download starts with an empty target.
        if (file.exists()) {
            file.delete();
        }
        final VWPEventDownloadModel model = new VWPEventDownloadModel();
        model.setDownloadUrl(downloadUrl);
        model.setFilePath(videoPath);

        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                SkyQCloudSdk.Instance().getDownloadForEvent(model, new ResponseCallback<VWPEventDownloadModel>() {
                    @Override
                    public void responseStatus(int i, String s, VWPEventDownloadModel mode) {
                        LogUtil.e(TAG + "SKY_SDK.getDownloadForEvent recv msg code: " + i + ",msg: " + s);
                        if (i == 101) {
                            // code 101 reports download progress; 0 would read as completion
                            if (mode.getDownloadProcess() > 0) {
                                emitter.onNext(mode.getDownloadProcess());
                            }
                        } else if (i == 0 || "".equals(s.trim())) {
                            emitter.onNext(0);
                        } else {
                            emitter.onNext(-1);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Values that arrive after the view is gone are dropped.
                        if (getView() == null) {
                            return;
                        } else if (integer == 0) {
                            getView().downloadSuccess();
                        } else if (integer < 0) {
                            getView().downloadFail();
                        } else {
                            getView().showDownloadProgress(integer);
                        }
                    }
                }));
    }
}
