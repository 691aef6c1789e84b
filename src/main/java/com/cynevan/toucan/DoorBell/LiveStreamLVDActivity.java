/*
 * Runs the live-view screen for the LVD camera type on top of LiveStreamBaseActivity, adding a
 * picture-in-picture ("VIV") overlay, push-to-talk and version-dependent pre-recording setup. A
 * tap on iv_viv or iv_viv_h goes through onBtnViv and itemClick to onBtnEnableMidSurface, which
 * toggles the SDK picture-in-picture with a rectangle parsed from pipPoss. It records the flag and
 * position in LightCache and ServerApi.pIPMap under keys ending in suffix. The edit button takes a
 * snapshot; snapshotVIVSuccess hides the overlay and opens EditerViVActivity, and onActivityResult
 * turns it back on two seconds later from the position then stored in ServerApi.pIPMap. isShowViV
 * is the shared state read to pick button icons and to choose between the portrait window
 * fl_viv_window and the other-orientation window fl_viv_window_h, into which OnSessionDataStream
 * draws frames.
 */
package com.cynevan.toucan.DoorBell;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LightCache;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.cynevan.toucan.videoplayer.stream.ControlCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RuntimePermissions
public class LiveStreamLVDActivity extends LiveStreamBaseActivity {
    public static String TAG = "<LiveStreamLVDActivity> ";

    /**
     * Copied from ServerApi.userLevel each time freshVIVbtn runs; enablePIPFromCache and onBtnViv
     * compare it with BuyProInfoUtils.FREE without reloading it, so freshVIVbtn must have run at
     * least once before those calls or the comparison is made on null.
     */
    private String usertype;
    /**
     * Set to true just before every call that passes 1 to enablePictureInPictureNew and to false
     * before every call that passes 0; freshVIVbtn and isShowViVMothed read it to choose icons and
     * which overlay window to show.
     */
    private boolean isShowViV = false;
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();
    /**
     * Pending two-second re-enable timer from onActivityResult; it is disposed before a new one
     * replaces it and in onDestroy, so at most one is live and none fires after destruction.
     */
    private Disposable vivTimerDisposable;
    /**
     * Overlay container shown in portrait; onBtnEnableMidSurface decides whether to turn the
     * overlay on or off from its visibility when the screen is portrait.
     */
    @BindView(R.id.fl_viv_window)
    FrameLayout fl_viv_window;
    /**
     * Receives the frames from OnSessionDataStream while the screen is portrait.
     */
    @BindView(R.id.iv_viv_window)
    ImageView iv_viv_window;
    /**
     * Overlay container used in landscape, with the same on/off role as fl_viv_window for that
     * orientation.
     */
    @BindView(R.id.fl_viv_window_h)
    FrameLayout fl_viv_window_h;
    /**
     * Receives the frames from OnSessionDataStream while the screen is not portrait.
     */
    @BindView(R.id.iv_viv_window_h)
    ImageView iv_viv_window_h;
    /**
     * Toggle button for the overlay; its icon is set by freshVIVbtn and taps go to onBtnViv.
     */
    @BindView(R.id.iv_viv)
    ImageView iv_viv;
    @BindView(R.id.iv_viv_h)
    ImageView iv_viv_h;
    @BindView(R.id.ll_viv)
    LinearLayout ll_viv;
    /**
     * Edit buttons; taps on either go to onBtnVIVEdit, which starts the snapshot-and-edit flow.
     */
    @BindView(R.id.iv_viv_edit)
    ImageView iv_viv_edit;
    @BindView(R.id.iv_viv_edit_h)
    ImageView iv_viv_edit_h;


    /**
     * Its action string "photo_in_photo" is the one case itemClick handles, so passing this item
     * from onBtnViv always leads to onBtnEnableMidSurface.
     */
    ControlItemNew viv_item = new ControlItemNew("photo_in_photo", R.mipmap.live_tab_icon_viv_pro, R.mipmap.live_tab_icon_viv_gray
            , R.mipmap.live_tab_icon_viv_highlighted, R.mipmap.live_tab_icon_viv, false);


    /**
     * 麦克风权限
     */
    @Override
    public void checkMicPhonePermission() {
        // The generated call runs requestMicPhone at once when RECORD_AUDIO is already granted,
        // and otherwise asks the user and finishes through onRequestPermissionsResult.
        LiveStreamLVDActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }

    /**
     * 麦克风权限请求
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    public void requestMicPhone() {
        // Talk is ignored unless a player exists, the session id is nonzero and isRelayOrPTPLiving
        // is set.
        if (skyStreamPlayerUtil == null || mSessionId == 0 || !isRelayOrPTPLiving) {
            return;
        }
        // Each call toggles talking: it starts audio when not recording and stops it when
        // recording.
        if (!isAudioRecording) {
            // When isMuted is -1 or 0 the speaker mute status is set with false and the sound view
            // marked checked, and isTalkStopVoice records that this method made the change so the
            // stop branch can undo it.
            if (isMuted == -1 || isMuted == 0) {
                LogUtil.e(TAG + "set voice mute when talking ,isMuted: " + isMuted);
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                setSoundViewIsChecked(1);
                isTalkStopVoice = true;
            }
            LogUtil.e("full_duplex requestMicPhone startAudio");
            startAudio();
        } else {
            stopAudio();
            // The earlier sound state is put back only if the start branch changed it and
            // isAudioRecordingAction is not set; isAudioRecordingAction is then cleared in either
            // case, so it affects only this one stop.
            if (isTalkStopVoice && !isAudioRecordingAction) {
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                setSoundViewIsChecked(0);
                isTalkStopVoice = false;
            }
            isAudioRecordingAction = false;
        }

    }

    /**
     * 存储权限
     */
    @Override
    public void checkStorageWithPermission() {
        // On API level 33 (TIRAMISU) and above no storage permission is requested and the snapshot
        // is taken directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestStorage();
            return;
        }
        LiveStreamLVDActivityPermissionsDispatcher.requestStorageWithPermissionCheck(this);
    }


    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestStorage() {
        // Starts the snapshot used by the edit flow; snapshotVIVSuccess below receives the saved
        // image path and opens the editor.
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(),
                mSessionId, cameraType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to the generated dispatcher lets it invoke the @NeedsPermission
        // method once the permission is granted.
        LiveStreamLVDActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setSurfaceView() {
        // Fixes the camera type to LVD, takes the video width and height from it, and makes both
        // overlay toggle containers visible for this screen.
        cameraType = CameraType.LVD;
        mCurrentSize = 4;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
        ll_viv.setVisibility(View.VISIBLE);
        iv_viv_h.setVisibility(View.VISIBLE);
    }


    @Override
    public void changeCurrentSize() {
        // Keeps mCurrentSize at 4, the same value setSurfaceView sets.
        mCurrentSize = 4;
    }



    @Override
    public void enablePIPFromCache() {
        // Restores the overlay only when the cached pipFlag is "1", the user is not on the free
        // level, and pipPoss is not empty.
        if (pipFlag != null && pipFlag.equals("1")) {
            if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                return;
            }
            if (TextUtils.isEmpty(pipPoss)) {
                return;
            }
            // pipPoss holds "left,top,right,bottom" in the form written by onBtnEnableMidSurface,
            // so "10,20,300,400" becomes RectF(10, 20, 300, 400); a part that is not an integer,
            // or fewer than four parts, makes this throw.
            String[] pipPosTmp = pipPoss.split(",");
            int pipMinx = Integer.parseInt(pipPosTmp[0]);
            int pipMiny = Integer.parseInt(pipPosTmp[1]);
            int pipMaxx = Integer.parseInt(pipPosTmp[2]);
            int pipMaxy = Integer.parseInt(pipPosTmp[3]);
            LogUtil.e(TAG + "get left: " + pipMinx + ",top: " + pipMiny + ",right: " + pipMaxx +
                    ",bottom: " + pipMaxy);
            final int cameraPIPType = initCameraPIPType();
            RectF pipR = new RectF(pipMinx, pipMiny, pipMaxx, pipMaxy);
            isShowViV = true;
            // Second argument 1 goes with isShowViV = true and 0 with false in every call of this
            // class; the last two arguments are the same in all calls.
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1, pipR, cameraPIPType, 0, 10 * 1024 * 1024);
            freshVIVbtn();
            freshVIV4orientation();
            // Once the overlay is on, rectView1 is detached from frame and rectView is hidden, the
            // same clean-up onBtnEnableMidSurface and onActivityResult do for rectView1.
            if (rectView1 != null) {
                frame.removeView(rectView1);
                rectView1 = null;
            }
            if (rectView.getVisibility() == View.VISIBLE) {
                rectView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 横竖屏切换刷新 画中画
     */
    public void freshVIV4orientation() {
        // isLAND is true when the orientation is portrait, so portrait shows fl_viv_window and any
        // other orientation shows fl_viv_window_h, with the other window GONE.
        boolean isLAND = (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT);
        if (isLAND) {
            freshVIVWindow(true, false);
        } else {
            freshVIVWindow(false, true);
        }
    }

    /**
     * 开启/隐藏画中画
     */
    private void onBtnEnableMidSurface() {
        // Reached from itemClick; nothing happens unless isRelayOrPTPLiving is set.
        if (!isRelayOrPTPLiving) {
            return;
        }
        final int cameraPIPType = initCameraPIPType();
        int midLeft = 0;
        int midTop = 0;
        int midRight = 0;
        int midBottom = 0;
        // With an empty pipPoss the rectangle stays 0,0,0,0, and those zeros are what gets saved
        // as the position.
        if (!TextUtils.isEmpty(pipPoss)) {
            // The local array shadows the field, so the field is read through the qualified name.
            String[] pipPoss = LiveStreamLVDActivity.this.pipPoss.split(",");
            midLeft = Integer.parseInt(pipPoss[0]);
            midTop = Integer.parseInt(pipPoss[1]);
            midRight = Integer.parseInt(pipPoss[2]);
            midBottom = Integer.parseInt(pipPoss[3]);

        }
        Log.d(TAG,"onBtnEnableMidSurface  cameraPIPType:"+cameraPIPType+" ltrb:"+midLeft+
                "==="+midTop+"==="+midRight+"==="+midBottom);
        RectF pipR = new RectF(midLeft, midTop, midRight, midBottom);
        // As in freshVIV4orientation, isLAND is true in portrait, so the portrait window is
        // checked in portrait and fl_viv_window_h otherwise.
        boolean isLAND = (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT);
        // The toggle follows the visibility of the window for the current orientation, not
        // isShowViV: INVISIBLE or GONE turns the overlay on, VISIBLE turns it off; since a view
        // has only these three states, one branch always runs.
        if (((isLAND && (fl_viv_window.getVisibility() == View.INVISIBLE ||
                fl_viv_window.getVisibility() == View.GONE)) || (!isLAND &&
                (fl_viv_window_h.getVisibility() == View.INVISIBLE ||
                        fl_viv_window_h.getVisibility() == View.GONE)))) {
            isShowViV = true;
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1,
                    pipR, cameraPIPType, 0, 10 * 1024 * 1024);
            //横竖屏画中画UI刷新
            freshVIV4orientation();
            freshVIVbtn();
            if (rectView1 != null) {
                frame.removeView(rectView1);
                rectView1 = null;
            }
            //保存当前画中画状态
            HashMap<String, String> pipStatusHashMap = new HashMap<>();
            pipStatusHashMap.put("pip_flag" + suffix, "1");
            pipStatusHashMap.put("pip_pos" + suffix, midLeft + "," + midTop + "," + midRight + "," + midBottom);

            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_flag" + suffix, "1");
            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_pos" + suffix, midLeft + "," + midTop + "," + midRight + "," + midBottom);
            ServerApi.pIPMap.put(qid, pipStatusHashMap);

        } else if ((isLAND && (fl_viv_window.getVisibility() == View.VISIBLE))
                || (!isLAND && (fl_viv_window_h.getVisibility() == View.VISIBLE))) {
            // The off branch stores the flag "0" but keeps the same position string, so the next
            // switch-on reuses the rectangle.
            isShowViV = false;
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 0,
                    pipR, cameraPIPType, 0, 10 * 1024 * 1024);
            // Both windows are hidden here whatever the orientation.
            freshVIVWindow(false, false);
            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_flag" + suffix, "0");
            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_pos" + suffix, midLeft + "," + midTop + "," + midRight + "," + midBottom);

            HashMap<String, String> pipStatusHashMap = new HashMap<>();
            pipStatusHashMap.put("pip_flag" + suffix, "0");
            pipStatusHashMap.put("pip_pos" + suffix, midLeft + "," + midTop + "," + midRight + "," + midBottom);

            ServerApi.pIPMap.put(qid, pipStatusHashMap);
            freshVIVbtn();
        }
    }

    /**
     * Turns the SDK overlay off, hides both windows and refreshes the buttons; it runs before
     * settings or the editor open, on back in landscape, and when the activity is finishing.
     */
    private void hideViV() {
        int camera_w = qcloudSurfaceView.getWidth();
        int camera_h = qcloudSurfaceView.getHeight();
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        int type = 0;
        // ServerApi.rect is colon-separated "left:top:right:bottom"; when it is set, the type
        // passed to the SDK is 0 for models DeviceHelpUtil.isLBP accepts and 1 for others, and
        // with no rect it is 0.
        if (!TextUtils.isEmpty(ServerApi.rect)) {
            left = Integer.parseInt(ServerApi.rect.split(":")[0]);
            top = Integer.parseInt(ServerApi.rect.split(":")[1]);
            right = Integer.parseInt(ServerApi.rect.split(":")[2]);
            bottom = Integer.parseInt(ServerApi.rect.split(":")[3]);
            if (DeviceHelpUtil.isLBP(myDevice.getDeviceModel())) {
                type = 0;
            } else {
                type = 1;
            }
        } else {
            // The constants are divided by the surface size, e.g. a width of 1920 gives left =
            // 576000 / 1920 = 300; a width or height of 0 would throw ArithmeticException here.
            left = 576000 / camera_w;
            top = 324000 / camera_h;
            right = 1536000 / camera_w;
            bottom = 864000 / camera_h;

            type = 0;
        }

        RectF pipR = new RectF(left, top, right, bottom);
        // The windows are hidden before the SDK call so the UI no longer shows the overlay while
        // it is being turned off.
        freshVIVWindow(false, false);
        pipR.left = 0;
        pipR.top = 0;
        pipR.right = 500;
        pipR.bottom = 500;
        LogUtil.e(TAG + "rect l: " + pipR.left);
        LogUtil.e(TAG + "rect t: " + pipR.top);
        LogUtil.e(TAG + "rect r: " + pipR.right);
        LogUtil.e(TAG + "rect b: " + pipR.bottom);
        LogUtil.e(TAG + "viv off");
        // isShowViV is cleared before the call and freshVIVbtn runs after it, so the icon shows
        // the off state.
        isShowViV = false;
        skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 0, pipR, type, 0, 10 * 1024 * 1024);
        freshVIVbtn();
    }

    /**
     * First flag drives the portrait window and second the landscape one; passing false for both
     * hides the overlay in either orientation.
     */
    private void freshVIVWindow(boolean isShowPortraitVIVWindow, boolean isShowLandscapeVIVWindow) {
        freshPortraitVIVWindow(isShowPortraitVIVWindow);
        freshLandscapeVIVWindow(isShowLandscapeVIVWindow);
    }

    /**
     * 竖屏画中画窗口显示/隐藏
     *
     * @param isVisible 是否显示/刷新 画中画
     */
    private void freshPortraitVIVWindow(boolean isVisible) {
        if (isVisible) {
            fl_viv_window.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE frees the layout space; onBtnEnableMidSurface treats both
            // as hidden.
            fl_viv_window.setVisibility(View.GONE);
        }

    }

    /**
     * 横屏画中画窗口显示/隐藏
     *
     * @param isVisible 是否显示/刷新 画中画
     */
    private void freshLandscapeVIVWindow(boolean isVisible) {
        if (isVisible) {
            fl_viv_window_h.setVisibility(View.VISIBLE);
        } else {
            fl_viv_window_h.setVisibility(View.GONE);
        }

    }

    @Override
    public void freshVIVbtn() {
        // Reloads the user level on each call; a free user always sees the pro icon whatever
        // isShowViV holds, and other users see the highlighted icon only while the overlay is on.
        usertype = ServerApi.userLevel;
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            iv_viv.setImageResource(R.mipmap.live_tab_icon_viv_pro);
            iv_viv_h.setImageResource(R.mipmap.live_tab_icon_viv_pro);
        } else {
            if (isShowViV) {
                iv_viv.setImageResource(R.mipmap.live_tab_icon_viv_highlighted);
                iv_viv_h.setImageResource(R.mipmap.live_tab_icon_viv_highlighted);
            } else {
                iv_viv.setImageResource(R.mipmap.live_tab_icon_viv);
                iv_viv_h.setImageResource(R.mipmap.live_tab_icon_viv);
            }

        }
    }

    /**
     * @param isFull -1:surfaceview 满屏显示  1:surfaceview 非满屏显示
     */
    private void changeSurfaceSize1(int isFull) {
        int sw;
        int sh;
        if (isFull == -1) {
            sw = getResources().getDisplayMetrics().widthPixels;
            sh = getResources().getDisplayMetrics().heightPixels;
        } else {
            sw = getWindow().getDecorView().getWidth();
            sh = getWindow().getDecorView().getHeight();
        }
        if (sw * sh == 0) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
        //	进行视频切换layout刷新
        //横竖屏的父布局调整
        if ((sw > sh && isPortrait) || (sw < sh && !isPortrait)) {
            int temp = sw;
            sw = sh;
            sh = temp;
        }
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        if (videoHeight == videoWidth) {
            if (isPortrait) {
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) frame.getLayoutParams();
                params1.width = sw;
                params1.height = sw;
                frame.setLayoutParams(params1);
                frame.invalidate();
                Log.d(TAG,"invalidate dw setPosition ltrb ="
                        +frame.getLeft()+":"+frame.getTop()+":"+frame.getRight()+":"+frame.getBottom());
                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W="
                        + sw * 2 + " " + sw * 2);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                int surfaceviewH = sw * 2;
                params.width = surfaceviewH;
                params.height = surfaceviewH;
                qcloudSurfaceView.setLayoutParams(params);
                int left = (surfaceviewH - sw) / 2;
                int top = left;
                int right = sw + left;
                int bottom = right;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + -left + ":" + -top + ":" + right + ":" + bottom);
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(-left, -top, right, bottom);
                        qcloudSurfaceView.invalidate();
                        LogUtil.e(TAG + "invalidate dw setPosition ltrb1="
                                + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(sw, sw);
                qcloudSurfaceView.setInitW_H(surfaceviewH, surfaceviewH, right, bottom);

            } else {
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) frame.getLayoutParams();
                params1.width = sw;
                params1.height = sh;
                frame.setLayoutParams(params1);//将设置好的布局参数应用到控件中
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" +
                        frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W="
                        + sw + " " + sw);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                params.width = sw;
                params.height = sw;
                qcloudSurfaceView.setLayoutParams(params);
                int top = (sw - sh) / 2;
                int left = 0;
                int bottom = sh + top;
                int right = sw;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left + ":" + -top + ":" + right + ":" + bottom);
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(left, -top, right, bottom);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG,"invalidate dw setPosition ltrb1="
                            +qcloudSurfaceView.getLeft()+":"+qcloudSurfaceView.getTop()+":"+qcloudSurfaceView.getRight()+":"+qcloudSurfaceView.getBottom());
                }, 100);
                qcloudSurfaceView.setFatherW_H(sw, sh);
                qcloudSurfaceView.setInitW_H(sw, sw, right, bottom);
            }
        } else {//LBP 资源
            if (isPortrait) {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) frame.getLayoutParams();
                params1.width = sw;
                params1.height = sw;
                frame.setLayoutParams(params1);//将设置好的布局参数应用到控件中
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" +
                        frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceviewH = videoWidth * sw / videoHeight;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W="
                        + sw + " " + surfaceviewH);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                params.width = surfaceviewH;
                params.height = sw;
                qcloudSurfaceView.setLayoutParams(params);
                int left = (surfaceviewH - sw) / 2;
                int top = 0;
                int right = sw + left;
                int bottom = sw;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + -left + ":" + -top + ":" + right + ":" + bottom);
                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null) {
                        return;
                    }
                    qcloudSurfaceView.layout(-left, top, right, bottom);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG,"invalidate dw setPosition ltrb1="
                            +qcloudSurfaceView.getLeft()+":"+qcloudSurfaceView.getTop()+":"+qcloudSurfaceView.getRight()+":"+qcloudSurfaceView.getBottom());
                }, 100);
                qcloudSurfaceView.setFatherW_H(sw, sw);
                qcloudSurfaceView.setInitW_H(surfaceviewH, sw, right, bottom);
            } else {
                LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) frame.getLayoutParams();
                params1.width = sw;
                params1.height = sh;
                frame.setLayoutParams(params1);//将设置好的布局参数应用到控件中
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" +
                        frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceviewH = videoHeight * sw / videoWidth;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W="
                        + surfaceviewH + " " + sw);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                params.width = sw;
                params.height = surfaceviewH;
                qcloudSurfaceView.setLayoutParams(params);
                int top = (sh - surfaceviewH) / 2;
                int left = 0;
                int bottom = sh - top;
                int right = sw;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left + ":" + top + ":" + right + ":" + bottom);
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null) {
                            return;
                        }
                        qcloudSurfaceView.layout(left, top, right, bottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG,"invalidate dw setPosition ltrb1="
                                +qcloudSurfaceView.getLeft()+":"+qcloudSurfaceView.getTop()+":"+qcloudSurfaceView.getRight()+":"+qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(sw, sh);
                qcloudSurfaceView.setInitW_H(sw, surfaceviewH, right, bottom);
            }

        }
    }

    @OnClick({R.id.iv_viv_edit, R.id.iv_viv_edit_h})
    public void onBtnVIVEdit() {
        // ClickUtil filters rapid repeated taps; the permission check then leads to requestStorage
        // and the snapshot.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        checkStorageWithPermission();
    }

    @OnClick({R.id.iv_viv, R.id.iv_viv_h})
    public void onBtnViv() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // The analytics event is logged before the level check, so taps by free users are counted
        // too.
        Bundle bundle = new Bundle();
        bundle.putString("Type", "VIV");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);

        // A free user is sent to getPackageInfoAndJump, which finishes this screen; other users
        // toggle the overlay through itemClick.
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            freshVIVbtn();
            getPackageInfoAndJump();
        } else {
            itemClick(viv_item, null);
        }
    }

    private void itemClick(ControlItemNew item, ControlCallback callBack) {
        // Only "photo_in_photo" has a case, so any other action does nothing.
        switch (item.action) {
            //开启画中画
            case "photo_in_photo": {
                onBtnEnableMidSurface();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //截图成功
        if (requestCode == StaticFunction.editer_viv) {
            if (resultCode == StaticFunction.editer_viv) {
                final int cameraPIPType = initCameraPIPType();//获取画中画类型参数
                // An earlier timer is disposed first, so a second result within two seconds
                // restarts the wait instead of enabling twice.
                if (vivTimerDisposable != null) vivTimerDisposable.dispose();
                // After two seconds the subscriber reads the position for qid from
                // ServerApi.pIPMap; an entry for qid must exist by then, as get(qid) is
                // dereferenced directly.
                vivTimerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                        .compose(RxUtil.applySchedulersRx2Io())
                        .subscribe(aLong -> {
                            // Writing the field means later calls of onBtnEnableMidSurface and
                            // enablePIPFromCache use this edited position.
                            pipPoss = ServerApi.pIPMap.get(qid).get("pip_pos" + suffix);
                            int left = 0;
                            int top = 0;
                            int right = 0;
                            int bottom = 0;
                            if (!TextUtils.isEmpty(pipPoss)) {
                                String[] pipPosTmp = pipPoss.split(",");
                                left = Integer.parseInt(pipPosTmp[0]);
                                top = Integer.parseInt(pipPosTmp[1]);
                                right = Integer.parseInt(pipPosTmp[2]);
                                bottom = Integer.parseInt(pipPosTmp[3]);
                            }
                            RectF pipR = new RectF(left, top, right, bottom);
                            LogUtil.e(TAG + "开启画中画save" +
                                    " left: " + left +
                                    ",top: " + top +
                                    ",right: " + right +
                                    ",bottom: " + bottom + " cameraPIPType = " + cameraPIPType);
                            // From here the steps match the switch-on branch of
                            // onBtnEnableMidSurface: SDK call with 1, window and button refresh,
                            // rectView1 removal, then saving "1" and the position to LightCache
                            // and ServerApi.pIPMap.
                            isShowViV = true;
                            //调用画中画sdk的函数
                            skyStreamPlayerUtil.enablePictureInPictureNew(
                                    mSessionId, 1, pipR, cameraPIPType,
                                    0, 10 * 1024 * 1024);
                            freshVIV4orientation();
                            freshVIVbtn();
                            if (rectView1 != null) {
                                frame.removeView(rectView1);
                                rectView1 = null;
                            }
                            LightCache.saveCacheData(ToucanApplication.getContext(),
                                    "pip_flag" + suffix, "1");

                            LogUtil.e(TAG + "save left: " + left +
                                    ",top: " + top +
                                    ",right: " + right +
                                    ",bottom: " + bottom);
                            LightCache.saveCacheData(ToucanApplication.getContext(),
                                    "pip_pos" + suffix, left + "," + top + "," + right + "," + bottom);
                            HashMap<String, String> pIPhashMap = new HashMap<>();
                            pIPhashMap.put("pip_flag" + suffix, "1");
                            pIPhashMap.put("pip_pos" + suffix, left + "," + top + "," + right + "," + bottom);
                            ServerApi.pIPMap.put(qid, pIPhashMap);

                        });

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is disposed before the base destroy, so the delayed switch-on cannot run
        // against a destroyed screen.
        if (vivTimerDisposable != null) vivTimerDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only when the activity is finishing is the overlay turned off, after which the UI thread
        // sleeps 300 ms before the base onPause runs; a plain pause leaves the overlay as it is.
        if (isFinishing()) {
            hideViV();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void snapshotVIVSuccess(String path) {
        //关闭画中画
        hideViV();
        // The editor result returns with request code StaticFunction.editer_viv, which
        // onActivityResult matches to turn the overlay back on.
        Intent intent = new Intent(this, EditerViVActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("deviceModel", myDevice.getDeviceModel());
        intent.putExtra("qid", myDevice.getqId());
        startActivityForResult(intent, StaticFunction.editer_viv);
    }


    /**
     * A failed snapshot is ignored; the overlay keeps its state since hideViV has not run.
     */
    @Override
    public void snapshotVIVFailed(String msg) {

    }

    /**
     * Opens the purchase screen from BuyProInfoUtils when it returns an intent, and finishes this
     * activity in either case.
     */
    private void getPackageInfoAndJump() {
        Intent jumpIntent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (null != jumpIntent) {
            startActivityForResult(jumpIntent, 0);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // Leaving by back in landscape turns the overlay off first; in portrait it is left as it
        // is.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            //竖屏显示画中画竖屏状态同步
            hideViV();
        }
        super.onBackPressed();
    }

    @Override
    public void isShowViVMothed(boolean isLAND) {
        if (isLAND) {
            if (isShowViV) {
                freshVIVWindow(false, true);
            } else {
                freshVIVWindow(false, false);
            }
        } else {
            if (isShowViV) {
                freshVIVWindow(true, false);
            } else {
                freshVIVWindow(false, false);
            }
        }
    }


    /**
     * 用户点击右上角按钮事件，跳转功能设置界面
     */
    @Override
    public void onRightClick() {
        // Opens DeviceSettingsActivity with the device for a StaticFunction.camera_settings
        // result, then turns the overlay off.
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        intent.putExtra("device", myDevice);
        startActivityForResult(intent, StaticFunction.camera_settings);
        //隐藏画中画
        hideViV();
    }


    @Override
    public void OnSessionDataStream(byte[] value, int size, int w, int h) {
        // Frames are dropped when not live or when the buffer is null or empty.
        if (!isRelayOrPTPLiving || value == null || value.length == 0) {
            return;
        }
        // The bitmap is built on the calling thread; only setImageBitmap is posted to the UI
        // thread.
        Bitmap bitmap = rgba2Bitmap(value, size, w, h);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The window is chosen by the orientation when the runnable executes, with isLAND
                // again true in portrait, and a null view is skipped.
                boolean isLAND = (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT);
                if (isLAND) {
                    if (iv_viv_window != null) {
                        iv_viv_window.setImageBitmap(bitmap);
                    }
                } else {
                    if (iv_viv_window_h != null) {
                        iv_viv_window_h.setImageBitmap(bitmap);
                    }
                }
            }
        });

    }

    @Override
    public void setRenderingProperty() {
        Rect origin = new Rect();
        origin.left = 0;
        origin.top = 2;
        origin.right = 0;
        origin.bottom = 4;
        skyStreamPlayerUtil.
                setRenderingProperty(mSessionId, 0, 1,
                        "",
                        null, 0, null);
    }

    @Override
    public void enableTimeLayerLogo() {
        // Uses the cached CameraSettingBean for this device when there is one: the second argument
        // comes from getWaterEnable, and without a bean both switches are passed as 1.
        CameraSettingBean cameraSettingBean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(myDevice.getqId());
        LogUtil.e("enableTimeLayerLogo cameraSettingBean ==" + cameraSettingBean);
        if (cameraSettingBean == null) {
            skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
        } else {
            LogUtil.e("enableTimeLayerLogo cameraSettingBean getWaterEnable==" + cameraSettingBean.getWaterEnable());
            skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId,
                 cameraSettingBean.getWaterEnable(), 1);
        }
        // Fresh camera settings are requested for qid after the switches are set, so the cached
        // bean decides only this call.
        videoPresenter.getCameraSetting(qid);
    }

    /**
     * Light info results are left unused on this screen, both on success and on failure.
     */
    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel dataModel) {

    }

    @Override
    public void getLightInfoFail(int code, String msg) {

    }

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel){
        // Stores the alarm period from the query result in the inherited alarmTime field.
        alarmTime = vmQuerySettingInfoModel.getAlarmPeriod();
        LogUtil.e("alarmTime123=="+alarmTime);
    }

    @Override
    public int initCameraPIPType() {
       // Always 1; each switch-on of the overlay in this class passes this value as the type.
       return 1;
    }

    @Override
    protected void checkFwVersion() {
        // A known version other than -1 picks the path: 51 runs oldPreRecord and 52 or more runs
        // getPreRecordingGreetingList, while a missing entry or -1 falls back to the base check.
        if (ServerApi.versionMap != null && ServerApi.versionMap.containsKey(myDevice.getqId())) {
            int vcode = ServerApi.versionMap.get(myDevice.getqId());
            LogUtil.e(TAG + " SP versionCode = " + vcode + " deviceModel = " + myDevice.getDeviceModel());
            if (vcode != -1) {
                if (vcode < 52) { //老固件
                    oldPreRecord();
                } else {
                    getPreRecordingGreetingList();
                }
            } else {
                super.checkFwVersion();

            }
        } else {
            super.checkFwVersion();
        }

    }
}
