/*
 * Lets the user view and edit a camera's motion-detection zones over a background snapshot, then
 * save them through SkyQCloudSdk. onCreate picks a rectangular or circular editor from the device
 * model. It shows a cached snapshot if one exists, or else fetches a fresh image URL and downloads
 * it, and in both cases it queries the saved zones. The zone query and the image download run
 * independently, and the flags isImageLoad and isGridViewLoad decide which of them applies the
 * grid, so it is applied once both have arrived. zoneData holds the last zone string read from or
 * saved to the server, and every edit is compared with it to enable the save icon and to decide
 * whether leaving asks to save.
 */
package com.cynevan.toucan.Device.setting.zone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelActiveZoneModel;
import com.sky.qcloud.sdk.model.device.CloudDeviceBackgroundURL;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.videoplayer.event.download.DownloadFuture;
import com.cynevan.toucan.videoplayer.event.download.DownloadListener;
import com.cynevan.toucan.videoplayer.event.download.DownloadManager;
import com.cynevan.toucan.videoplayer.event.download.DownloadTask;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * @desc : 移动侦测区域
 */
public class ClipImageActivity extends baseActivity implements ActionBarClickListener, View.OnClickListener {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.action_layout)
    LinearLayout action_layout;
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Device model from the intent; it decides viewStyle and so which editor is built.
     */
    String model;
    /**
     * 1 selects the rectangular editor and 2 the circular one. With any other value neither editor
     * exists and getOpenModelActiveZoneModel returns null.
     */
    int viewStyle = 0;
    /**
     * Zone indexes parsed from the last successful query; it stays null until then, which the
     * download callback checks before applying grids.
     */
    ArrayList<Integer> zoneList = null;
    RectViewLayout rectViewLayout;
    CircleViewLayout circleViewLayout;
    /**
     * Grid size reported by the server; a reported 0 is replaced by 10 in getDeviceInfo.
     */
    int horizontalGrids;
    int verticalGrids;
    String qId;
    /**
     * True once the editor has received its lines and zones, so a later image refresh does not
     * overwrite what the user has drawn.
     */
    boolean isGridViewLoad = false;
    /**
     * Set when a downloaded image has been decoded and shown; getDeviceInfo reads it to know
     * whether it must apply the grids itself.
     */
    boolean isImageLoad = false;
    /**
     * The four divider positions, in the order vertical 1, vertical 2, horizontal 1, horizontal 2,
     * which is the same order as the leading part of the zone string.
     */
    int drawVPosition1;
    int drawVPosition2;
    int drawHPosition1;
    int drawHPosition2;
    /**
     * Last zone string known to the server. It starts empty, is set by the query, and is updated
     * after each successful save.
     */
    String zoneData = "";
    int screenW;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width in pixels; every editor is sized to it.
        screenW = getWindowManager().getDefaultDisplay().getWidth();
        // initView uses the bound views, so they must be ready once super.onCreate returns.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            qId = intent.getStringExtra("qid");
            // The completed image is kept under the qid with a _success suffix, while downloads
            // land at localUrl first. A half-written download therefore never replaces the image
            // read here.
            successDownUrl = AssetsTools.ZONE_FILE_PATH + "/" + qId + "_success.jpg";
            localUrl = AssetsTools.ZONE_FILE_PATH + "/" + qId + ".jpg";
            LogUtil.e("localUrl "+localUrl);
            initDownloadParamter();
            model = intent.getStringExtra("model");
            viewStyle = DeviceHelpUtil.showViewStyle(model);
            // A null bitmap means no cached snapshot, or one that could not be decoded, and this
            // selects the download path below.
            Bitmap bitmap = BitmapFactory.decodeFile(successDownUrl);

            if (viewStyle == 1) {
                rectViewLayout = new RectViewLayout(mContext);
                // Any change in the editor rebuilds the zone string and enables the save icon only
                // if it differs from zoneData.
                rectViewLayout.setUpdateListener(new RectViewLayout.UpdateListener() {
                    @Override
                    public void update() {
                        OpenModelActiveZoneModel model = getOpenModelActiveZoneModel();
                        if (zoneData.equals(model.getDisplayIndexs())) {
                            setRightIcon(false);
                        } else {
                            setRightIcon(true);
                        }
                    }
                });
                layout.addView(rectViewLayout);
                if (bitmap == null) {
                    getDeviceBackground(qId);
                    // false tells getDeviceInfo not to apply the grids yet, because there is no
                    // image; the download callback or the flag check in getDeviceInfo does it
                    // later.
                    getDeviceInfo(qId, false);
                } else {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Scales the image height to the screen width with integer division. For
                    // example, a 1920×1080 image on a 1080-pixel-wide screen gives 1080*1080/1920
                    // = 607, and the frame becomes 627 high with the extra 20.
                    int newH = (screenW * h) / w;
                    layout.getLayoutParams().width = screenW;
                    layout.getLayoutParams().height = newH+20;
                    rectViewLayout.setImageSrc(bitmap, screenW, newH);
                    // The image is already shown, so the query result can be applied straight
                    // away.
                    getDeviceInfo(qId, true);
                }
            } else if (viewStyle == 2) {
                circleViewLayout = new CircleViewLayout(mContext);
                circleViewLayout.setUpdateListener(new CircleViewLayout.UpdateListener() {
                    @Override
                    public void update() {
                        OpenModelActiveZoneModel model = getOpenModelActiveZoneModel();
                        if (zoneData.equals(model.getDisplayIndexs())) {
                            setRightIcon(false);
                        } else {
                            setRightIcon(true);
                        }
                    }
                });
                layout.addView(circleViewLayout);
                // The circular editor is always square, one screen width on each side, whatever
                // the image's aspect.
                layout.getLayoutParams().width = screenW;
                layout.getLayoutParams().height = screenW;
                if (bitmap == null) {
                    getDeviceBackground(qId);
                    getDeviceInfo(qId, false);
                } else {
                    circleViewLayout.setImageSrc(Uri.fromFile(new File(successDownUrl)), screenW);
                    getDeviceInfo(qId, true);
                }
            }
        }
    }

    /**
     * Toggles the title's confirm icon between the enabled and disabled images, and its enabled
     * state with it.
     */
    private void setRightIcon(boolean isClickEnable) {
        if (isClickEnable) {
            titleView.getIconRight().setEnabled(true);
            titleView.setRightRes(R.mipmap.top_bars_ok);
        } else {
            titleView.getIconRight().setEnabled(false);
            titleView.setRightRes(R.mipmap.top_bars_ok_disable);
        }
    }

    private void initView() {
        // The confirm icon starts disabled, because nothing has been edited yet; this activity
        // receives the title's left and right clicks.
        titleView.setData(getString(R.string.Setting_ZoneDetection), R.drawable.icon_back_selector, "", R.mipmap.top_bars_ok_disable, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        refresh.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    /**
     * Shows a two-button dialog. The positive button runs callback, which every caller here uses
     * to retry, and the negative button closes the activity.
     */
    private void showDialog(String content, String leftText, String rightText, Callback callback) {
        CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, content, (dialog12, confirm) -> {
            dialog12.dismiss();
            if (confirm) {
                callback.callback();
            } else {
                finish();
            }
        }).setTitle("");
        dialog.setNegativeButton(leftText);
        dialog.setPositiveButton(rightText);
        dialog.show();
    }

    /**
     * Leaving with unsaved changes asks to save first. Saving keeps the screen open and disables
     * the icon on success, while cancelling closes the screen without saving.
     */
    @Override
    public void onLeftClick() {
        OpenModelActiveZoneModel finalActiveZoneModel = getOpenModelActiveZoneModel();
        LogUtil.e("onLeftClick updateActiveZoneactiveZoneModel:" + finalActiveZoneModel);
        // The screen closes at once only when a model exists with a zone string equal to zoneData.
        // Otherwise, including when the editor returned no zones, the save dialog appears.
        if (finalActiveZoneModel != null && finalActiveZoneModel.getDisplayIndexs() != null && zoneData.equals(finalActiveZoneModel.getDisplayIndexs())) {
            finish();
        } else {
            CommomDialog dialog = new CommomDialog(this, R.style.dialog, getString(R.string.MotionZones_save_alertTitle), (dialog1, confirm) -> {
                dialog1.dismiss();
                if (confirm) {
                    new XiAnRequestFace() {

                        @Override
                        protected void request(ObservableEmitter emitter) {
                            SkyQCloudSdk.Instance().updateActiveZone(finalActiveZoneModel, 0, new ResponseCallback<OpenModelActiveZoneModel>() {
                                @Override
                                public void responseStatus(int code, String msg, OpenModelActiveZoneModel aOpenModelActiveZoneModel) {
                                    if (code == 0) {
                                        // Recording the saved string makes later comparisons treat
                                        // this state as unchanged.
                                        zoneData = aOpenModelActiveZoneModel.getDisplayIndexs();
                                    }
                                    emitter.onNext(new ResponseMode(code, msg, aOpenModelActiveZoneModel));
                                }
                            });
                        }

                        @Override
                        protected void onFinished(ResponseMode mode) {
                            if (mode.code == 0) {
                                setRightIcon(false);
                                ToastUtil.toucanToast(ToucanApplication.getContext(), getString(R.string.MotionZones_saved));
                            }
                            LogUtil.e("updateActiveZoneupdateActiveZone msg:" + mode.msg + " code=" + mode.code);

                        }
                    }.onAction();
                } else {
                    finish();
                }

            }).setTitle("");
            dialog.setNegativeButton(getString(R.string.cancel));
            dialog.setPositiveButton(getString(R.string.save));
            dialog.show();

        }
    }

    /**
     * Saves only when the zone string differs from zoneData. The icon is disabled before the
     * request so a second tap cannot send it again, and it stays disabled after success because
     * the state then matches zoneData.
     */
    @Override
    public void onRightClick() {
        OpenModelActiveZoneModel finalActiveZoneModel = getOpenModelActiveZoneModel();
        if (!zoneData.equals(finalActiveZoneModel.getDisplayIndexs())) {
            titleView.getIconRight().setEnabled(false);
            new XiAnRequestFace() {

                @Override
                protected void request(ObservableEmitter emitter) {
                    SkyQCloudSdk.Instance().updateActiveZone(finalActiveZoneModel, 0, new ResponseCallback<OpenModelActiveZoneModel>() {
                        @Override
                        public void responseStatus(int code, String msg, OpenModelActiveZoneModel aOpenModelActiveZoneModel) {
                            // zoneData changes only on success, so after a failure the next edit
                            // comparison still shows the change as unsaved.
                            if (code == 0) {
                                zoneData = aOpenModelActiveZoneModel.getDisplayIndexs();
                            }
                            emitter.onNext(new ResponseMode(code, msg, aOpenModelActiveZoneModel));
                        }
                    });
                }

                @Override
                protected void onFinished(ResponseMode mode) {
                    if (mode.code == 0) {
                        setRightIcon(false);
                        ToastUtil.toucanToast(ToucanApplication.getContext(), getString(R.string.MotionZones_saved));
                    }
                    LogUtil.e("updateActiveZoneupdateActiveZone msg:" + mode.msg + " code=" + mode.code);

                }
            }.onAction();
        }
    }

    /**
     * Routed through onLeftClick so the back key gets the same unsaved-changes check as the
     * title's back icon.
     */
    @Override
    public void onBackPressed() {
        onLeftClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables refresh, which onClick disables while a background download is running.
        if (refresh != null) {
            refresh.setClickable(true);
        }
    }

    /**
     * Queries the saved zone layout for qId and parses it into the grid size, the divider
     * positions and zoneList. isUpdateUI says whether an image is already shown, so the grids can
     * be applied now. On failure a dialog offers a retry with the same arguments.
     */
    private void getDeviceInfo(String qId, boolean isUpdateUI) {
        new XiAnRequestFace() {

            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelActiveZoneModel openModelActiveZoneModel = new OpenModelActiveZoneModel();
                openModelActiveZoneModel.setkDstUid(qId);
                SkyQCloudSdk.Instance().queryActiveZone(openModelActiveZoneModel, 0, new ResponseCallback<OpenModelActiveZoneModel>() {
                    @Override
                    public void responseStatus(int code, String msg, OpenModelActiveZoneModel aOpenModelActiveZoneModel) {
                        LogUtil.e("queryActiveZonecode=" + code + " msg " + msg);
                        // Every reply, successful or not, is wrapped in a ResponseMode and emitted
                        // for onFinished to inspect.
                        emitter.onNext(new ResponseMode(code, msg, aOpenModelActiveZoneModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                super.onFinished(mode);
                if (mode.code == 0) {
                    OpenModelActiveZoneModel activeZoneModel = (OpenModelActiveZoneModel) mode.mode;
                    horizontalGrids = activeZoneModel.getHorizontalGrids();
                    verticalGrids = activeZoneModel.getVerticalGrids();
                    zoneData = activeZoneModel.getDisplayIndexs();
                    LogUtil.e("horizontalGrids:" + horizontalGrids + " verticalGrids" + verticalGrids);

                    // A grid size of 0 from the server falls back to 10, so resetLine and the
                    // editors always get a non-zero size.
                    if (horizontalGrids == 0) {
                        horizontalGrids = 10;
                    }
                    if (verticalGrids == 0) {
                        verticalGrids = 10;
                    }
                    LogUtil.e("zoneData:" + zoneData);
                    // Format: "v1,v2,h1,h2;zone,zone,..."
                    String[] datas = zoneData.split(";");
                    String[] lines = datas[0].split(",");
                    zoneList = new ArrayList<>();
                    // An empty zone string means nothing is stored, so default lines and zones 1
                    // to 9 are used instead of parsing.
                    if (!TextUtils.isEmpty(zoneData)) {
                        String[] grids = datas[1].split(",");
                        for (String grid : grids) {
                            zoneList.add(Integer.parseInt(grid));
                        }

                        drawVPosition1 = Integer.parseInt(lines[0]);
                        drawVPosition2 = Integer.parseInt(lines[1]);
                        drawHPosition1 = Integer.parseInt(lines[2]);
                        drawHPosition2 = Integer.parseInt(lines[3]);
                    } else {
                        // resetLine must follow the grid-size assignment above, because its choice
                        // depends on horizontalGrids and verticalGrids.
                        resetLine();
                        zoneList.add(1);
                        zoneList.add(2);
                        zoneList.add(3);
                        zoneList.add(4);
                        zoneList.add(5);
                        zoneList.add(6);
                        zoneList.add(7);
                        zoneList.add(8);
                        zoneList.add(9);
                    }
                    // When the background image is still downloading, isUpdateUI is false. The
                    // grids are then applied once the download succeeds, guarded by
                    // isGridViewLoad, or here if the download has already finished and no grids
                    // (a reset) were shown yet.
                    if (isUpdateUI || (isImageLoad && !isGridViewLoad)) {
                        if (viewStyle == 1) {
                            rectViewLayout.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
                            rectViewLayout.setGrids(horizontalGrids, verticalGrids, zoneList);
                        } else if (viewStyle == 2) {
                            circleViewLayout.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
                            circleViewLayout.setGrids(horizontalGrids, verticalGrids, zoneList);

                        }
                        isGridViewLoad = true;
                    }
                } else {
                    // The progress bar is hidden so the retry dialog is not covered by it.
                    dismissProgressBar();
                    showDialog(getString(R.string.AddDevice_ConnectF), getString(R.string.close), getString(R.string.bind_camera_error_tryagain), new Callback() {
                        @Override
                        public void callback() {
                            getDeviceInfo(qId, isUpdateUI);
                        }
                    });
                }
            }
        }.onAction();
    }


    /**
     * URL of the latest background image, kept so that download retries reuse it.
     */
    String  downloadPath;
    /**
     * Fetches a fresh snapshot URL for qid and starts downloading it to localUrl. Results arrive
     * in downloadListener, and a failed URL request shows a retry dialog that calls this method
     * again.
     */
    private void getDeviceBackground(String qid) {
        // Posted to the main-looper handler so the progress bar is shown on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBar(getString(R.string.RefreshBg_zoneDetection));
            }
        });
        LogUtil.e("开始加载===========");
        CloudDeviceBackgroundURL url = new CloudDeviceBackgroundURL();
        url.setQid(qid);
        url.setUserId(ServerApi.userId);
        Observable.create((ObservableEmitter<CloudDeviceBackgroundURL> emitter) -> {
            SkyQCloudSdk.Instance().getDeviceBackgroundURL(url, null, new ResponseCallback<CloudDeviceBackgroundURL>() {
                @Override
                public void responseStatus(int code, String msg, CloudDeviceBackgroundURL aCloudDeviceBackgroundURL) {
                    LogUtil.e("getDeviceBackgroundURLgetDeviceBackgroundURL msg:" + msg + " code=" + code);
                    if (code == 0) {
                        // Waits two seconds on the callback's thread after a successful reply
                        // before the URL is passed on.
                        SystemClock.sleep(2000);
                        emitter.onNext(aCloudDeviceBackgroundURL);
                    } else {
                        emitter.onError(new Exception(code + ":" + msg));
                    }
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CloudDeviceBackgroundURL -> {
                    // Each new URL starts with a fresh retry budget for the download.
                    tryDownCount = 0;
                    downloadPath = CloudDeviceBackgroundURL.getUrl();
                    LogUtil.e("downloadPath:" + downloadPath);
                    // The listener moves the finished file into place and updates the editor.
                    downloadFuture = DownloadManager.getInstance().download(downloadPath, localUrl, downloadListener);
                }).doOnError(throwable -> {
            dismissProgressBar();
            showDialog(getString(R.string.AddDevice_ConnectF), getString(R.string.close), getString(R.string.bind_camera_error_tryagain), new Callback() {
                @Override
                public void callback() {
                    getDeviceBackground(qid);
                }
            });
        })
                .subscribe();
    }

    /**
     * Handle returned by the most recent download call, replaced on every retry.
     */
    DownloadFuture downloadFuture;
    /**
     * Path of the last completed snapshot; onCreate reads it on the next visit to skip the
     * download.
     */
    String successDownUrl;
    /**
     * Temporary target of the download, renamed to successDownUrl once complete.
     */
    String localUrl;

    /**
     * Handles download results. A success moves the file and redraws the editor on the UI thread,
     * and a failure retries or, after the retries run out, offers a new attempt.
     */
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadSuccessed(DownloadTask downloadTask) {
            LogUtil.e("aaasubVodPath local:" + downloadTask.getLocalPath());
            File file = new File(downloadTask.getLocalPath());
            File fileFullPic = new File(successDownUrl);
            if (file.exists()) {
                // Any older snapshot is deleted first so the rename can take its name.
                if (fileFullPic.exists()) {
                    fileFullPic.delete();
                }
                file.renameTo(fileFullPic);
            }
            ClipImageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("加载完成===========");
                    // A null refresh view stops all UI work here, including the progress bar and
                    // the grid update.
                    if (refresh != null) {
                        refresh.setClickable(true);
                        dismissProgressBar();
                        if (viewStyle == 1) {
                            Bitmap bitmap = BitmapFactory.decodeFile(successDownUrl);
                            // An image that cannot be decoded ends the update early, leaving
                            // isImageLoad false and the grids unapplied.
                            if (bitmap == null) {
                                return;
                            }
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            int newH = (screenW * h) / w;
                            layout.getLayoutParams().width = screenW;
                            layout.getLayoutParams().height = newH+20;
                            rectViewLayout.setRefreshImageSrc(bitmap, screenW, newH);
                        } else if (viewStyle == 2) {
                            Bitmap bitmap = BitmapFactory.decodeFile(successDownUrl);
                            if (bitmap == null) {
                                return;
                            }
                            LogUtil.e("onDownloadSuccess width" + bitmap.getWidth() + " * " + bitmap.getHeight());
                            layout.getLayoutParams().width = screenW;
                            layout.getLayoutParams().height = screenW;
                            // The circular editor takes the file URI rather than the decoded
                            // bitmap, which is decoded here only to be logged.
                            circleViewLayout.setRefreshImageSrc(Uri.fromFile(new File(successDownUrl)), screenW);
                        }
                        // Grids are applied only the first time an image arrives, and only once
                        // the zone query has returned. A later refresh replaces the image but
                        // keeps the zones the user has drawn.
                        isImageLoad = true;
                        if (!isGridViewLoad && zoneList != null) {
                            if (viewStyle == 1) {
                                rectViewLayout.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
                                rectViewLayout.setGrids(horizontalGrids, verticalGrids, zoneList);
                            } else if (viewStyle == 2) {
                                circleViewLayout.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
                                circleViewLayout.setGrids(horizontalGrids, verticalGrids, zoneList);
                            }
                            isGridViewLoad = true;
                        }
                    }
                }
            });


        }

        @Override
        public void onDownloadUpdated(DownloadTask downloadTask, long l) {
            // Logs the download percentage; for example 512 of 2048 bytes logs 25.
            LogUtil.e("加载进度===========" + (int) (downloadTask.getDownloadedSize() * 100 / downloadTask.getTotalSize()));

        }

        @Override
        public void onDownloadFailed(DownloadTask downloadTask, Throwable throwable) {
            LogUtil.e("onDownloadFailed=" + tryDownCount);
            // With maxTry 2 the first and second failures each retry after a one-second pause, and
            // the third failure shows the dialog, so there are three attempts in all.
            if (tryDownCount < maxTry) {
                SystemClock.sleep(1000);
                // The pause and the retry run on whatever thread delivers the failure; only the
                // dialog below is posted to the main thread.
                downloadFuture = DownloadManager.getInstance().download(downloadPath, localUrl, downloadListener);
                tryDownCount++;
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (refresh != null) {
                            refresh.setClickable(true);
                            dismissProgressBar();
                            showDialog(getString(R.string.AddDevice_ConnectF), getString(R.string.close), getString(R.string.bind_camera_error_tryagain), new Callback() {
                                @Override
                                public void callback() {
                                    // Retrying from the dialog asks for a new URL rather than
                                    // reusing downloadPath, which also resets tryDownCount.
                                    getDeviceBackground(qId);
                                }
                            });


                        }
                    }
                });
            }

        }
    };
    private void initDownloadParamter(){
    }

    /**
     * Main-looper handler used to show the progress bar from getDeviceBackground.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    int tryDownCount = 0;
    int maxTry = 2;

    @Override
    protected int getContentLayoutId() {
        return R.layout.clip_image;
    }

    /**
     * Refresh disables itself until the download finishes or fails, to avoid parallel downloads.
     * Reset restores the default layout in the editor only, and the user still has to save it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh:
                refresh.setClickable(false);
                getDeviceBackground(qId);
                break;
            case R.id.reset:
                // This local list shadows the field, so the field keeps the zones from the last
                // query.
                ArrayList<Integer> zoneList = new ArrayList<>();
                zoneList.add(1);
                zoneList.add(2);
                zoneList.add(3);
                zoneList.add(4);
                zoneList.add(5);
                zoneList.add(6);
                zoneList.add(7);
                zoneList.add(8);
                zoneList.add(9);
                resetLine();
                if (viewStyle == 1) {
                    rectViewLayout.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
                    rectViewLayout.setGrids(horizontalGrids, verticalGrids, zoneList);
                } else if (viewStyle == 2) {
                    circleViewLayout.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
                    circleViewLayout.setGrids(horizontalGrids, verticalGrids, zoneList);
                }
                // Marking the grids as loaded stops a later image download from replacing this
                // reset with the queried zones.
                isGridViewLoad = true;
                OpenModelActiveZoneModel openModelActiveZoneModel = getOpenModelActiveZoneModel();
                // Reset counts as a change only if the defaults differ from what the server holds.
                if (zoneData.equals(openModelActiveZoneModel.getDisplayIndexs())) {
                    setRightIcon(false);
                } else {
                    setRightIcon(true);
                }
                break;
        }
    }

    /**
     * Restores the default dividers. A 20-by-10 grid gets vertical lines at 7 and 13, and any
     * other size gets 3 and 7; the horizontal lines are always 3 and 7.
     */
    private void resetLine() {
        if (horizontalGrids == 20 && verticalGrids == 10) {
            drawVPosition1 = 7;
            drawVPosition2 = 13;
        } else {
            drawVPosition1 = 3;
            drawVPosition2 = 7;
        }
        drawHPosition1 = 3;
        drawHPosition2 = 7;
    }

    /**
     * Builds the model to save from the active editor. The zone string has the form
     * "v1,v2,h1,h2;zone,zone,..." and mirrors the format getDeviceInfo parses. It returns null
     * when no editor exists, and the display string stays unset when the editor reports no zones.
     */
    private OpenModelActiveZoneModel getOpenModelActiveZoneModel() {
        OpenModelActiveZoneModel openModelActiveZoneModel = null;
        if (viewStyle == 1) {
            if (rectViewLayout != null) {
                ArrayList<Integer> zoneList = rectViewLayout.getData();
                openModelActiveZoneModel = new OpenModelActiveZoneModel();
                openModelActiveZoneModel.setHorizontalGrids(horizontalGrids);
                openModelActiveZoneModel.setVerticalGrids(verticalGrids);
                if (zoneList != null && zoneList.size() > 0) {
                    openModelActiveZoneModel.setZoneIndexlist(zoneList);
                    ArrayList<Integer> zoneArr = rectViewLayout.getClipView().zoneList;
                    StringBuffer sb = new StringBuffer();
                    sb.append(rectViewLayout.getClipView().drawVPosition1).append(",").append(rectViewLayout.getClipView().drawVPosition2).append(",").append(rectViewLayout.getClipView().drawHPosition1).append(",").append(rectViewLayout.getClipView().drawHPosition2).append(";");
                    for (Integer integer : zoneArr) {
                        sb.append(integer).append(",");
                    }
                    // Every value is followed by a comma, so the last character is cut off. For
                    // example, dividers 3,7,3,7 and zones [1,2] build "3,7,3,7;1,2," and give
                    // "3,7,3,7;1,2".
                    openModelActiveZoneModel.setDisplayIndexs(sb.toString().substring(0, sb.toString().length() - 1));
                }
            }
        } else if (viewStyle == 2) {
            if (circleViewLayout != null) {
                ArrayList<Integer> zoneList = circleViewLayout.getData();
                openModelActiveZoneModel = new OpenModelActiveZoneModel();
                openModelActiveZoneModel.setHorizontalGrids(horizontalGrids);
                openModelActiveZoneModel.setVerticalGrids(verticalGrids);
                if (zoneList != null && zoneList.size() > 0) {
                    openModelActiveZoneModel.setZoneIndexlist(zoneList);
                    ArrayList<Integer> zoneArr = circleViewLayout.getClipView().zoneList;
                    StringBuffer sb = new StringBuffer();
                    sb.append(circleViewLayout.getClipView().drawVPosition1).append(",").append(circleViewLayout.getClipView().drawVPosition2).append(",").append(circleViewLayout.getClipView().drawHPosition1).append(",").append(circleViewLayout.getClipView().drawHPosition2).append(";");
                    for (Integer integer : zoneArr) {
                        sb.append(integer).append(",");
                    }
                    openModelActiveZoneModel.setDisplayIndexs(sb.toString().substring(0, sb.toString().length() - 1));
                }
            }
        }
        // The target device and the enabled flag are added to every model built, whichever editor
        // was used.
        if (openModelActiveZoneModel != null) {
            openModelActiveZoneModel.setkDstUid(qId);
            openModelActiveZoneModel.setActivezoneEnable(1);
        }
        return openModelActiveZoneModel;
    }

    /**
     * Action run when the user picks the positive button in showDialog.
     */
    interface Callback {
        void callback();
    }
}
