/*
 * Drives a live camera video screen. It forwards user actions (snapshot, record, siren, light) and
 * periodic status polls either to the cloud SDK or to the stream player, then reports each result
 * to the View. Timers and toggle chains are added to mCompositeDisposable, so unSubscribe can end
 * them together. isRecording and videoPath carry state from startRecord to stopRecord, and record
 * chooses between the two. sirenTask holds the single siren/light poll, which createSirenTask
 * replaces and alarm may stop. SDK replies usually arrive off the main thread, and the view may be
 * detached, so most callbacks check getView() for null before using it.
 */
package com.cynevan.toucan.Model;

import android.animation.Animator;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerList;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.sky.qcloud.sdk.model.wifi.OpenModelWifiConfig;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.cynevan.toucan.DoorBell.ControlItemNew;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Presenter.NewVideoPresenter;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.videoplayer.SDCardHelper;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NewVideoPresenterImpl extends NewVideoPresenter.Presenter {

    public static String TAG = "<NewVideoPresenterImpl> ";
    /**
     * Created once in the constructor and never reassigned. It holds the battery, spotlight and
     * siren/light timers plus the alarm and light toggle chains, so one clear in unSubscribe
     * disposes all of them.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * The only switch record reads. It becomes true only after startRecord has called the player.
     * It returns to false on the main thread after stopRecord's background stop finishes.
     */
    private boolean isRecording = false;
    /**
     * Path of the current or most recent recording. stopRecord hands it to the media scanner, so
     * it must still hold the finished file's path after recording stops.
     */
    String videoPath;
    /**
     * The one siren/light polling subscription. createSirenTask disposes any earlier one before
     * assigning a new one, so this presenter runs at most one such poll at a time.
     */
    Disposable sirenTask = null;
    /**
     * Milliseconds, as ViewPropertyAnimator.setDuration expects, used by both the show and hide
     * slide animations.
     */
    private static final long ANIMATE_DURATION = 200;


    /**
     * Kept by reference so unSubscribe can remove the battery and spotlight timers individually
     * after clearing the composite.
     */
    private Disposable batteryDisposable, spotLightDisposable, sirenAndLightDisposable;


    public NewVideoPresenterImpl(NewVideoPresenter.View mView) {
        super(mView);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // The parent's unsubscribe runs first. Clearing the composite then disposes every timer
        // and toggle chain that was added to it.
        super.unSubscribe();
        mCompositeDisposable.clear();
        if (batteryDisposable != null)
            mCompositeDisposable.remove(batteryDisposable);
        if (spotLightDisposable != null)
            mCompositeDisposable.remove(spotLightDisposable);
        if (sirenTask != null) {
            mCompositeDisposable.remove(sirenTask);
        }
    }

    @Override
    public void getDeviceSettingInfo(String qid) {
    }

    /**
     * Polls the battery every time seconds. The first tick fires at once because the initial delay
     * is 0. Ticks arrive on RxJava's computation scheduler, and each one starts an independent
     * getCameraBattery request, so a slow reply does not delay the next tick.
     */
    @Override
    public void timerBattery(String qid, int time) {
        if (mCompositeDisposable != null) {
            batteryDisposable = Observable.interval(0, time, TimeUnit.SECONDS).subscribe(aLong -> getCameraBattery(qid));
            mCompositeDisposable.add(batteryDisposable);
        }
    }


    /**
     * Same scheme as timerBattery. Each tick builds a fresh OpenModelSpotlightModel carrying only
     * the destination uid, so no request state is shared between ticks.
     */
    @Override
    public void timerSpotLight(String qid, int time) {
        if (mCompositeDisposable != null) {
            spotLightDisposable = Observable.interval(0, time, TimeUnit.SECONDS).subscribe(aLong -> {
                OpenModelSpotlightModel spotlightModel = new OpenModelSpotlightModel();
                spotlightModel.setkDstUid(qid);
                getCameraLight(spotlightModel);
            });
            mCompositeDisposable.add(spotLightDisposable);
        }
    }

    /**
     * Queries spotlight status with SDK mode 0. request pushes the raw code, message and model
     * into the emitter as a ResponseMode, and onFinished branches on that code.
     */
    private void getCameraLight(OpenModelSpotlightModel param) {
        new XiAnRequestFace<OpenModelSpotlightModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<OpenModelSpotlightModel>> emitter) {
                SkyQCloudSdk.Instance().querySpotlightStatus(param, 0, new ResponseCallback<OpenModelSpotlightModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelSpotlightModel spotlightModel1) {
                        LogUtil.e("getSpotlightInfo code:" + i + " msg:" + s + " spotlightModel1:" + spotlightModel1.getSpotlightStatus());
                        emitter.onNext(new ResponseMode<>(i, s, spotlightModel1));
                    }

                });
            }

            @Override
            protected void onFinished(ResponseMode<OpenModelSpotlightModel> responseMode) {
                // Only code 0 reaches the view. Any other code is logged and nothing is reported,
                // so the view keeps its last light state.
                if (responseMode.code == 0) {
                    if (getView() != null) {
                        getView().getLightInfoSuccess(responseMode.mode);
                    }
                } else {
                    LogUtil.e(responseMode.code + responseMode.msg);
                }
            }
        }.onAction();
    }

    /**
     * Builds a battery query for qid with SDK mode 0. The SDK callback wraps its reply in a
     * ResponseMode for onFinished.
     */
    private void getCameraBattery(String qid) {
        new XiAnRequestFace<VWPQueryDeviceBatteryModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<VWPQueryDeviceBatteryModel>> emitter) {
                VWPQueryDeviceBatteryModel vWPQueryDeviceBatteryModel;
                vWPQueryDeviceBatteryModel = new VWPQueryDeviceBatteryModel();
                vWPQueryDeviceBatteryModel.setQid(qid);
                SkyQCloudSdk.Instance().queryDeviceBatteryModel(vWPQueryDeviceBatteryModel, 0, (code, msg, model) -> {
                    LogUtil.e(TAG + "getSpotlightInfo SKY_SDK.queryDeviceBatteryModel recv msg code: " + code + ",msg: " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg, model));
                });
            }

            @Override
            protected void onFinished(ResponseMode<VWPQueryDeviceBatteryModel> responseMode) {
                if (responseMode.code == 0) {
                    if (getView() != null) {
                        VWPQueryDeviceBatteryModel mode = responseMode.mode;
                        // A battery value of exactly 2 is not forwarded. A reply with value 85
                        // reaches getBatteryInfoSuccess, while a reply with 2 produces no view
                        // call at all, neither success nor fail.
                        if (mode.getDeviceBatteryValue() != 2)
                            getView().getBatteryInfoSuccess(mode);
                    }
                } else {
                    LogUtil.e(responseMode.code + responseMode.msg);
                    if (getView() != null) {
                        // The view always receives -1 and an empty message here, not the SDK's own
                        // code or text, which appear only in the log.
                        getView().getBatteryInfoFail(-1, "");
                    }
                }

            }
        }.onAction();
    }

    /**
     * Fetches the camera's IPC settings with SDK mode 0. Success passes the whole settings model
     * to the view; failure passes only the SDK message string.
     */
    public void getCameraSetting(String qid) {
        new XiAnRequestFace<VMQuerySettingInfoModel>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<VMQuerySettingInfoModel>> emitter) {
                VMQuerySettingInfoModel vWPQueryDeviceBatteryModel = new VMQuerySettingInfoModel();
                vWPQueryDeviceBatteryModel.setQid(qid);
                SkyQCloudSdk.Instance().getIPCSetting(vWPQueryDeviceBatteryModel, 0, (code, msg, model) -> {
                    LogUtil.e(TAG + "SKY_SDK.getIPCSetting recv msg code: " + code + ",msg: " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg, model));
                });
            }

            @Override
            protected void onFinished(ResponseMode<VMQuerySettingInfoModel> responseMode) {
                if (responseMode.code == 0) {
                    if (getView() == null)
                        return;
                    if (getView() != null) {
                        VMQuerySettingInfoModel mode = responseMode.mode;
                        getView().getIPCSettingInfoSuccess(mode);
                    }
                } else {
                    LogUtil.e(responseMode.code + responseMode.msg);
                    if (getView() != null) {
                        getView().getIPCSettingInfoFail(responseMode.msg);
                    }
                }
            }
        }.onAction();
    }


    /**
     * Replaces any running siren/light poll. removeTimerSirenAndLight disposes the old
     * subscription first. Each tick subscribes to a fresh checkSirenAndLight query on an io
     * thread, and flatMap merges the replies, so replies can overlap when a query outlasts the
     * period. Results are handed to the view on the main thread. An error from any query ends the
     * whole interval stream, and polling stays stopped until timerSirenAndLight is called again.
     * The empty error consumer keeps that error from reaching RxJava's global handler.
     */
    private void createSirenTask(String qId, int time) {
        removeTimerSirenAndLight();
        // Poll siren and light status periodically
        sirenTask = Observable.interval(0, time, TimeUnit.SECONDS).flatMap(i -> this.checkSirenAndLight(qId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> getView().changeSirenAndLightStatus(x), e -> {
                });
    }


    @Override
    public void timerSirenAndLight(String qid, int time) {
        // createSirenTask does not add the new subscription to the composite itself. Adding it on
        // the next line is what lets unSubscribe dispose it.
        createSirenTask(qid, time);
        mCompositeDisposable.add(sirenTask);
    }

    /**
     * Called from createSirenTask before each new poll and from alarm when the siren is switched
     * off. Nulling the field afterwards makes a second call do nothing.
     */
    public void removeTimerSirenAndLight() {
        if (sirenTask != null) {
            mCompositeDisposable.remove(sirenTask);
            sirenTask.dispose();
            sirenTask = null;
        }
    }

    /**
     * View.animate() returns the same ViewPropertyAnimator on each call, so these separate calls
     * configure one animation. The listener set here replaces any listener left by
     * showSettingContainer.
     */
    @Override
    public void hideSettingContainer(View mainView, int width) {
        // translationX is an absolute target rather than an offset, so passing width moves the
        // view to width pixels from its laid-out position.
        mainView.animate().translationX(width);
        mainView.animate().setDuration(ANIMATE_DURATION);
        mainView.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE, not GONE, so the hidden container stops drawing but keeps its place
                // in the layout.
                mainView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Starts the configured animation now rather than waiting for the next frame.
        mainView.animate().start();
    }

    /**
     * Shares the view's single animator with hideSettingContainer. Because translationX is
     * absolute, passing 0 brings the container back to its laid-out position.
     */
    @Override
    public void showSettingContainer(View mainView, final ImageButton button, int width) {
        mainView.animate().translationX(width);
        mainView.animate().setDuration(ANIMATE_DURATION);
        mainView.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the slide itself can be seen. The button appears
                // only once the slide has ended.
                mainView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                button.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mainView.animate().start();
    }

    /**
     * Takes a snapshot of the current stream into the snapshot folder.
     *
     * @param mPlayer
     * @param sessionId
     * @param qId
     * @param cameraType
     * @param item
     */
    @Override
    public void snapshot(SKYStreamPlayerUtil mPlayer, long sessionId, String qId, CameraType cameraType, ControlItemNew item) {
        // The parent's snapshot runs before this file is written.
        super.snapshot(mPlayer, sessionId, qId, cameraType, item);
        // An empty or null snapshot folder skips everything, including both view callbacks.
        String path = SDCardHelper.getInstance().getSnapshotPath();
        LogUtil.d("stephen", "path = " + path);
        if (!TextUtils.isEmpty(path)) {
            // Joins qId and TimeTools.getCurrentTime() into the name. For qId abc, the file
            // becomes <path>/abc_<time>.jpg.
            String jpgPath = path + String.format("/%s_%s.jpg", qId, TimeTools.getCurrentTime());
            LogUtil.d("stephen", "path = " + path + "  jpgPath = " + jpgPath);
            // With a null player or a session id of 0, no capture is tried and the view hears
            // nothing.
            if (mPlayer != null && sessionId != 0) {
                // getSaveVideoSize returns width, height and fps at indexes 0, 1 and 2. Width and
                // height set the image size, and fps is passed further along. The 100 and the null
                // are passed unchanged.
                int[] videoWidthHeightFps = DeviceHelpUtil.getSaveVideoSize(cameraType);
                // The last argument is 2 when the camera model string equals "0466" and 1
                // otherwise. Only a return of exactly 1 counts as success below.
                int result = mPlayer.snapShot(sessionId, jpgPath, videoWidthHeightFps[0], videoWidthHeightFps[1], 100, null,
                        videoWidthHeightFps[2], "0466".equals(cameraType.getModel()) ? 2 : 1);
                LogUtil.e(TAG + "snapshot result = " + result + "cameraType = " + cameraType);
                // The capture has already run, so a detached view still leaves the file on disk;
                // only the callback is skipped.
                if (getView() == null) return;
                if (result == 1) {
                    getView().snapshotSuccess(jpgPath, item);
                } else {
                    getView().snapshotFailed(item);
                }
            }
        }
    }

    /**
     * Takes a snapshot of the current stream into the VIV cache folder.
     *
     * @param mPlayer
     * @param qId
     * @param sessionId
     * @param cameraType
     */
    @Override
    public void snapshot2viv(SKYStreamPlayerUtil mPlayer, String qId, long sessionId, CameraType cameraType) {
        // This local hides the videoPath field, so the recording path kept for stopRecord is not
        // affected.
        String videoPath = StaticFunction.PATH_CACHE_VIV;
        if (!TextUtils.isEmpty(videoPath)) {
            // No time is in the name, so each capture for a qId overwrites the previous
            // <qId>VIV.jpg.
            String vivPath = videoPath + String.format("/%sVIV.jpg", qId);
            if (mPlayer != null && sessionId != 0) {
                int[] videoWidthHeightFps = DeviceHelpUtil.getSaveVideoSize(cameraType);
                // Same capture arguments as snapshot, and the same success rule: a return of 1
                // means success.
                int result = mPlayer.snapShot(sessionId, vivPath, videoWidthHeightFps[0], videoWidthHeightFps[1], 100, null,
                        videoWidthHeightFps[2], "0466".equals(cameraType.getModel()) ? 2 : 1);
                if (getView() == null) return;
                if (result == 1) {
                    getView().snapshotVIVSuccess(vivPath);
                } else {
                    // The failure callback always receives the fixed text "fail", not the player's
                    // result code.
                    getView().snapshotVIVFailed("fail");
                }
            }
        }
    }


    /**
     * Looks up the device's region with SDK mode 0 and reports only its country code.
     */
    @Override
    public void requestDeviceAreaInfo(String qId) {
        new XiAnRequestFace<VWPDeviceAreaInfo>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<VWPDeviceAreaInfo>> emitter) {
                VWPDeviceAreaInfo vWPDeviceAreaInfo = new VWPDeviceAreaInfo();
                vWPDeviceAreaInfo.setqId(qId);
                SkyQCloudSdk.Instance().requestDeviceAreaInfo(vWPDeviceAreaInfo, 0, (code, msg, model) -> {
                    LogUtil.e(TAG + "SKY_SDK.requestDeviceAreaInfo recv msg code: " + code + ",msg: " + msg);
                    emitter.onNext(new ResponseMode<>(code, msg, model));
                });
            }

            @Override
            protected void onFinished(ResponseMode<VWPDeviceAreaInfo> responseMode) {
                if (responseMode.code == 0) {
                    if (getView() == null)
                        return;
                    // A success reply whose country code is empty or null is dropped with no
                    // callback of either kind.
                    String countryCode = responseMode.mode.getCountryCode();
                    if (!TextUtils.isEmpty(countryCode)) {
                        getView().getLocationInfoSuccess(countryCode);
                    }
                } else {
                    LogUtil.e(responseMode.code + responseMode.msg);
                    if (getView() != null) {
                        // Unlike battery failures, location failures pass the SDK's own code and
                        // message to the view.
                        getView().getLocationInfoFail(responseMode.code, responseMode.msg);
                    }
                }
            }
        }.onAction();
    }

    /**
     * Saves a snapshot of the stream on exit; snapshots of 10240 bytes or less are discarded.
     *
     * @param mPlayer
     * @param sessionId
     * @param qId
     * @param cameraType
     */
    @Override
    public void saveSnapshot(SKYStreamPlayerUtil mPlayer, long sessionId, String qId, CameraType cameraType) {
        // An empty or null exit-snapshot folder skips the capture entirely.
        String exitSnapPath = SDCardHelper.getInstance().getExitSnapPath();
        if (!TextUtils.isEmpty(exitSnapPath)) {
            // Capturing to a temporary name means <qId>.jpg is only touched after the new image
            // passes the size check. A rejected capture therefore leaves the earlier saved image
            // in place.
            String tempPath = exitSnapPath + "/" + qId + "_temp.jpg";
            if (mPlayer != null && sessionId != 0) {
                int[] videoWidthHeightFps = DeviceHelpUtil.getSaveVideoSize(cameraType);
                int result = mPlayer.snapShot(sessionId, tempPath, videoWidthHeightFps[0], videoWidthHeightFps[1], 100, null,
                        videoWidthHeightFps[2], "0466".equals(cameraType.getModel()) ? 2 : 1);

                // Looser than snapshot: any result of 0 or above goes on to the size check. A
                // result of -1 skips the check and leaves any temp file where it is.
                if (result > -1) {
                    File temp = new File(tempPath);
                    // File.length is 0 for a file that does not exist, so a capture that wrote
                    // nothing also falls into the delete branch.
                    if (temp.length() > 10240) {
                        temp.renameTo(new File(exitSnapPath + "/" + qId + ".jpg"));
                    } else {
                        temp.delete();
                    }
                }
            }
        }
    }

    /**
     * Toggles video recording.
     *
     * @param mPlayer
     * @param sessionId
     * @param item
     * @param device
     */
    @Override
    public void record(SKYStreamPlayerUtil mPlayer, long sessionId, ControlItemNew item, Device device) {
        // startRecord can return without recording when the path is empty, the player is null or
        // the session is 0. isRecording then stays false, so the next call tries to start again.
        if (isRecording) {
            stopRecord(mPlayer, sessionId, item);
        } else {
            startRecord(mPlayer, sessionId, item, device);
        }
    }

    /**
     * Builds a new formatter on each call and uses the default locale. The digits come out
     * hyphen-separated as year, month, day, hour, minute and second, with no colons or spaces, so
     * the value is safe inside a file name.
     */
    public String getLocalTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * Starts recording the stream to an mp4 file.
     *
     * @param mPlayer
     * @param sessionId
     * @param item
     * @param device
     */
    private void startRecord(SKYStreamPlayerUtil mPlayer, long sessionId, ControlItemNew item, Device device) {
        Log.d("Java", "StartRecordVideo coming ... ...");
        String path = SDCardHelper.getInstance().getVideoPath();
        if (!TextUtils.isEmpty(path)) {
            String localTime = getLocalTime();
            if (mPlayer != null && sessionId != 0) {
                // Name parts are joined by underscores. qId q1 and model m2 give
                // <path>/q1_m2_<time>.mp4, using getLocalTime for the time part.
                videoPath = path + "/" + device.getqId() + "_" + device.getDeviceModel() + "_" + localTime + ".mp4";
                mPlayer.startRecordVideo(sessionId, videoPath, 1);
                // Also hands the path to the parent presenter through setVideoPath, in addition to
                // the videoPath field.
                setVideoPath(videoPath);

                // The state flips as soon as startRecordVideo returns; its result is not read.
                isRecording = true;
                getView().changeRecordBtnState(isRecording, item);
            }
        }

    }

    /**
     * Stops recording and lets the media scanner pick up the recorded file.
     *
     * @param mPlayer
     * @param sessionId
     * @param item
     */
    private void stopRecord(SKYStreamPlayerUtil mPlayer, long sessionId, ControlItemNew item) {
        Log.d("Java", "StopRecordVideo coming ... ...");
        // With no player or session there is nothing to stop, so isRecording stays true and the
        // button state is unchanged.
        if (mPlayer == null || sessionId == 0)
            return;

        // stopRecordVideo runs on an io thread so the main thread is not blocked while the file is
        // finalised. The state reset and view update happen on the main thread, only after the
        // stop call has returned.
        Observable.just("")
                .map(val -> {
                    mPlayer.stopRecordVideo(sessionId);
                    return "null";
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        isRecording = false;
                        if (getView() != null) {
                            getView().changeRecordBtnState(isRecording, item);
                        }

                        // videoPath is only null if no recording has ever started in this
                        // presenter.
                        if (videoPath != null) {
                            // Scanning the finished file lets the system media store list it. The
                            // callback only logs, and nothing waits on the scan.
                            MediaScannerConnection.scanFile(ToucanApplication.getContext(), new String[]{new File(videoPath).getAbsolutePath()}, new String[]{"application/octet-stream"}, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(final String path, final Uri uri) {
                                    Log.d("Java", "StopRecordVideo coming scanFile finish... ...");
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public NewVideoPresenter.View getView() {
        return super.getView();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onHangup(SKYStreamPlayerUtil mPlayer, long sessionId) {
        super.onHangup(mPlayer, sessionId);
    }

    /**
     * Sets the light operation on the device.
     *
     * @param vWPDeviceLightOperationModel
     * @return
     */
    private Observable<VWPDeviceLightOperationModel> setLightStatus(
            final VWPDeviceLightOperationModel vWPDeviceLightOperationModel) {

        // Each subscription sends one light command with SDK mode 0 and emits at most one value,
        // with no onComplete. subscribeOn makes the SDK call start from an io thread.
        return Observable.create(new ObservableOnSubscribe<VWPDeviceLightOperationModel>() {
            @Override
            public void subscribe(
                    final ObservableEmitter<VWPDeviceLightOperationModel> emitter)
                    throws Exception {
                SkyQCloudSdk.Instance().setLightOperation(vWPDeviceLightOperationModel, 0, (code, msg, model) -> {
                    LogUtil.e(TAG + "SKY_SDK.setLightOperation recv msg code: " + code + ",msg: " + msg);
                    // A non-zero code becomes an error only when the message is non-blank. A
                    // non-zero code with a blank message still emits the model as if it had
                    // succeeded.
                    if (code != 0 && !"".equals(msg.trim())) {
                        emitter.onError(new Exception(code + ":" + msg));
                    } else {
                        emitter.onNext(model);
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Queries the current siren and light status of the device.
     *
     * @param qid
     * @return
     */
    private Observable<VWPQuerySirenStatusModel> checkSirenAndLight(final String qid) {
        // Used both by the periodic poll and as the first step of alarm and light, so those
        // toggles always act on the device's live status.
        return Observable.create(new ObservableOnSubscribe<VWPQuerySirenStatusModel>() {
            @Override
            public void subscribe(final ObservableEmitter<VWPQuerySirenStatusModel> emitter)
                    throws Exception {
                VWPQuerySirenStatusModel vWPQuerySirenStatusModel = new VWPQuerySirenStatusModel();
                vWPQuerySirenStatusModel.setQid(qid);
                int mode = 1;
                SkyQCloudSdk.Instance().getSirenAndLightStatus(vWPQuerySirenStatusModel, mode,
                        (code, msg, model) ->
                        {
                            LogUtil.e(TAG + "SKY_SDK.getSirenAndLightStatus recv msg code: " + code + ",msg: " + msg);
                            // Same rule as setLightStatus: code 3 with message "busy" errors, but
                            // code 3 with message "  " emits the model.
                            if (code != 0 && !"".equals(msg.trim())) {
                                emitter.onError(new Exception(code + ":" + msg));
                            } else {
                                LogUtil.e(TAG + "checkSirenAndLight LightStatus is " + model.getLightStatus() + ", and SirenStatus is " + model.getSirenStatus());
                                emitter.onNext(model);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sets the siren status on the device.
     *
     * @param vWPModifySirenOperationModel
     * @return
     */
    private Observable<VWPModifySirenOperationModel> setSirenStatus(final VWPModifySirenOperationModel vWPModifySirenOperationModel) {
        return Observable.create(new ObservableOnSubscribe<VWPModifySirenOperationModel>() {
            @Override
            public void subscribe(final ObservableEmitter<VWPModifySirenOperationModel> emitter)
                    throws Exception {

                SkyQCloudSdk.Instance().setCameraSirenOperation(vWPModifySirenOperationModel, 0, (code, msg, model) ->
                {
                    LogUtil.e(TAG + "SKY_SDK.setCameraSirenOperation recv msg code: " + code + ",sirenStatus=" + model.getSirenStatus() + ", msg: " + msg);
                    // Stricter than the two methods above: any non-zero code is an error, whatever
                    // the message.
                    if (code == 0) {
                        emitter.onNext(model);
                    } else {
                        emitter.onError(new Exception(code + ":" + msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Toggles the siren based on its current status.
     *
     * @param qid
     * @param item
     */
    @Override
    public void alarm(String qid, ControlItemNew item) {
        // Reads the live status, then requests the opposite siren state. Siren status 1 sends 0,
        // and every other value sends 1, so status 2 counts as not alarming and sends 1.
        super.alarm(qid, item);
        mCompositeDisposable.add(checkSirenAndLight(qid)
                .flatMap((VWPQuerySirenStatusModel aVWPQuerySirenStatusModel) -> {
                    boolean isAlarming = false;
                    if (aVWPQuerySirenStatusModel.getSirenStatus() == 1)
                        isAlarming = true;

                    VWPModifySirenOperationModel vWPModifySirenOperationModel = new VWPModifySirenOperationModel();
                    vWPModifySirenOperationModel.setQid(qid);
                    LogUtil.e(TAG + "isAlarming : " + isAlarming);
                    if (isAlarming) {

                        // Switching the siren off also stops the siren/light poll. This runs
                        // inside flatMap on the query's io thread, and polling resumes only
                        // through a new timerSirenAndLight call.
                        removeTimerSirenAndLight();
                        vWPModifySirenOperationModel.setSirenStatus(0);
                    } else {
                        vWPModifySirenOperationModel.setSirenStatus(1);
                    }

                    return setSirenStatus(vWPModifySirenOperationModel);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    // The view can detach while the two SDK calls run, hence the null check before
                    // reporting.
                    if (getView() != null) {
                        getView().changeAlarmStatus(x, item);
                    }
                }));
    }

    /**
     * Toggles the light based on its current status.
     */
    @Override
    public void light(String qid) {
        // Toggles the light the same way alarm toggles the siren. Light status 1 sends operation
        // 0, and any other value sends 1. Unlike alarm, the siren/light poll keeps running.
        super.light(qid);
        mCompositeDisposable.add(checkSirenAndLight(qid)
                .flatMap((VWPQuerySirenStatusModel aVWPQuerySirenStatusModel) -> {
                    boolean isLightOn = false;
                    if (aVWPQuerySirenStatusModel.getLightStatus() == 1)
                        isLightOn = true;

                    VWPDeviceLightOperationModel vWPDeviceLightOperationModel = new VWPDeviceLightOperationModel();
                    vWPDeviceLightOperationModel.setQid(qid);
                    if (isLightOn) {
                        vWPDeviceLightOperationModel.setLightOperation(0);
                    } else {
                        vWPDeviceLightOperationModel.setLightOperation(1);
                    }

                    return setLightStatus(vWPDeviceLightOperationModel);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> getView().changeLightStatus(x)));
    }

    @Override
    public void switchNightMOde(String qId, int state) {
    }

    @Override
    public void queryWifiConfig(Device device) {
        // Queries the device's Wi-Fi settings with SDK mode 0 and the request timeout set on the
        // next lines.
        OpenModelWifiConfig aOpenModelWifiConfig = new OpenModelWifiConfig();
        aOpenModelWifiConfig.setkDstUid(device.getqId());
        int mode = 0;
        aOpenModelWifiConfig.setRequestTimeout(6000000L);
        Observable.create(emitter ->
                SkyQCloudSdk.Instance().queryWifiConfig(aOpenModelWifiConfig, mode, (code, msg, model) -> {
                            LogUtil.e("SKY_SDK.queryWifiConfig recv msg code: " + code + ",msg: " + msg);
                            // Only code 0 emits and logs the MAC, SSID, IP and strength. The empty
                            // subscriber below ignores the value, so nothing reaches the view
                            // either way.
                            if (code == 0) {
                                emitter.onNext(model);
                                LogUtil.e(TAG + "queryWifiConfig msg:" + msg + " code=" + code);
                                LogUtil.e(TAG + "queryWifiConfig aOpenModelWifiConfig: mac = " + model.getMac() + " ssid = " + model.getWifiSsid() + " ip = " + model.getIp() + " stregnth = " + model.getWifiStrength());
                                LogUtil.e(TAG + "queryWifiConfig aOpenModelWifiConfig: mac = " + model.toString());
                            }
                        }
                )
        ).compose(RxUtil.applySchedulersRx2Io()).subscribe(object -> {
        });
    }


    /**
     * Fetches every emergency caller for qid. null is passed where other SDK calls pass a mode
     * number.
     */
    @Override
    public void getAllEmergencyCall(String qid) {
        new XiAnRequestFace<CloudCallerList>() {
            @Override
            protected void request(ObservableEmitter<ResponseMode<CloudCallerList>> emitter) {
                CloudCallerList callerList = new CloudCallerList();
                callerList.setqId(qid);
                SkyQCloudSdk.Instance().getAllEmergencyCaller(callerList, null, new ResponseCallback<CloudCallerList>() {
                    @Override
                    public void responseStatus(int i, String s, CloudCallerList callerList) {
                        emitter.onNext(new ResponseMode<>(i, s, callerList));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode<CloudCallerList> responseMode) {
                // Success passes the whole caller list to the view. Failures are only logged, and
                // the view is not told.
                if (responseMode.code == 0) {
                    if (getView() != null) {
                        getView().getEmergencySucc(responseMode.mode);
                    }
                } else {
                    LogUtil.e(responseMode.code + responseMode.msg);
                }
            }
        }.onAction();
    }
}
