/*
 * Drives the live-stream screen for the LVD07 camera on top of LiveStreamBaseActivity, adding a
 * picture-in-picture ("VIV") overlay and a talk toggle. The overlay is switched through
 * skyStreamPlayerUtil.enablePictureInPictureNew. isShowViV and the portrait and landscape window
 * frames track whether it is on, and freshVIVbtn repaints both buttons from that state and the
 * user level. The toggle and the edit result store the flag and a comma-separated
 * left,top,right,bottom position in LightCache and in ServerApi.pIPMap under qid, and
 * enablePIPFromCache replays that state. Editing the region runs a snapshot, then
 * EditerViVActivity, then a 2-second timer in onActivityResult that re-enables the overlay with
 * the edited position. Frames arriving in OnSessionDataStream become bitmaps shown in the window
 * that matches the current orientation.
 */
package com.cynevan.toucan.DoorBell;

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
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.cynevan.toucan.videoplayer.stream.ControlCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LiveStreamLVD07Activity extends LiveStreamBaseActivity {

    /**
     * Used as a prefix inside LogUtil messages and as the tag for android.util.Log calls.
     */
    public static String TAG = "<LiveStreamLVD07Activity> ";
    @BindView(R.id.iv_viv)
    ImageView iv_viv;
    @BindView(R.id.iv_viv_edit)
    ImageView iv_viv_edit;
    @BindView(R.id.iv_viv_window)
    ImageView iv_viv_window;
    @BindView(R.id.fl_viv_window)
    FrameLayout fl_viv_window;
    @BindView(R.id.iv_viv_h)
    ImageView iv_viv_h;
    @BindView(R.id.iv_viv_edit_h)
    ImageView iv_viv_edit_h;
    @BindView(R.id.iv_viv_window_h)
    ImageView iv_viv_window_h;
    @BindView(R.id.fl_viv_window_h)
    FrameLayout fl_viv_window_h;
    @BindView(R.id.ll_viv)
    LinearLayout ll_viv;
    /**
     * Copied from ServerApi.userLevel by freshVIVbtn and compared with BuyProInfoUtils.FREE; it
     * stays null until freshVIVbtn has run, and enablePIPFromCache and onBtnViv dereference it, so
     * freshVIVbtn has to be called before either of them.
     */
    private String usertype;
    /**
     * True after the overlay was last enabled here and false after it was last disabled;
     * freshVIVbtn picks the highlighted icon from it and isShowViVMothed uses it to decide whether
     * a window is shown after rotation.
     */
    private boolean isShowViV = false;
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();
    /**
     * Pending 2-second re-enable timer started in onActivityResult; it is disposed before a new
     * one is created and in onDestroy, so at most one is pending and none fires after destruction.
     */
    private Disposable vivTimerDisposable;

    /**
     * Delegates the microphone permission check to the generated
     * LiveStreamLVD07ActivityPermissionsDispatcher.
     */
    @Override
    public void checkMicPhonePermission() {

                LiveStreamLVD07ActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);

    }

    @Override
    public void checkStorageWithPermission() {
        // From API 33 the snapshot starts right away, without waiting for a permission result. The
        // dispatcher check below runs only on older API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestStorage();
            return;
        }
        LiveStreamLVD07ActivityPermissionsDispatcher.requestStorageWithPermissionCheck(this);
    }

    /**
     * Toggles talk, keyed on isAudioRecording: when idle it starts audio capture, otherwise it
     * stops it. Nothing happens unless there is a player, a non-zero session id and
     * isRelayOrPTPLiving is true.
     */
    public void requestMicPhone() {
        if (skyStreamPlayerUtil != null && mSessionId != 0 && isRelayOrPTPLiving) {
            if (!isAudioRecording) {

                // Only for isMuted of -1 or 0 does starting talk change the speaker state; with
                // any other value the speaker is left as is and isTalkStopVoice keeps its old
                // value.
                if (isMuted == -1 || isMuted == 0) {
                    // 建立语音对讲时，设置扬声器静音
                    LogUtil.e(TAG + "set voice mute when talking ,isMuted: " + isMuted);
                    skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, false);
                    setSoundViewIsChecked(1);
                    // Remembers that this talk changed the speaker, so the stop branch below knows
                    // to put it back.
                    isTalkStopVoice = true;
                }
                LogUtil.e("full_duplex requestMicPhone startAudio mCurrentFrame=" + mCurrentFrame);

                    startAudio();


            } else {
                stopAudio();
                // The speaker is restored only when this talk had changed it and
                // isAudioRecordingAction is false; either way isAudioRecordingAction is cleared
                // afterwards, so it affects a single stop.
                if (isTalkStopVoice && !isAudioRecordingAction) {
                    // 停止语音对讲时，如果存在语音播放静音时，将扬声器恢复状态
                    skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                    setSoundViewIsChecked(0);
                    isTalkStopVoice = false;
                }
                isAudioRecordingAction = false;
            }
        }
    }

    /**
     * Takes the snapshot used for editing the overlay region; snapshotVIVSuccess, when called with
     * the JPEG path, hides the overlay and opens the editor.
     */
    public void requestStorage() {
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(), mSessionId, cameraType);
    }

    /**
     * super runs first, then the generated dispatcher receives the request code and grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveStreamLVD07ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Fixes the camera type to LVD07 and takes the video width and height from it; mCurrentSize is
     * forced to 4, the same value changeCurrentSize keeps. It also reveals the VIV button row and
     * the landscape VIV button.
     */
    @Override
    public void setSurfaceView() {
        LogUtil.e("LVD07 setSurfaceView");
        cameraType = CameraType.LVD07;
        mCurrentSize = 4;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
        ll_viv.setVisibility(View.VISIBLE);
        iv_viv_h.setVisibility(View.VISIBLE);
    }

    /**
     * Pins mCurrentSize to 4, matching setSurfaceView.
     */
    @Override
    public void changeCurrentSize() {
        mCurrentSize = 4;
    }

    /**
     * Replays the stored overlay: it runs only when pipFlag is "1", the user level is not FREE and
     * pipPoss is non-empty. pipPoss holds four comma-separated integers, e.g. "40,60,400,300"
     * parses to RectF(40, 60, 400, 300). Because of short-circuiting, usertype is read only when
     * the flag is "1".
     */
    @Override
    public void enablePIPFromCache() {
        if (pipFlag != null && pipFlag.equals("1")&& !usertype.equalsIgnoreCase(BuyProInfoUtils.FREE) && !TextUtils.isEmpty(pipPoss)) {
            String[] s = pipPoss.split(",");
            int left = Integer.parseInt(s[0]);
            int top = Integer.parseInt(s[1]);
            int right = Integer.parseInt(s[2]);
            int bottom = Integer.parseInt(s[3]);
            LogUtil.e(TAG + "get left: " + left + ",top: " + top + ",right: " + right + ",bottom: " + bottom);
            int cameraPIPType = initCameraPIPType();
            RectF rect = new RectF(left, top, right, bottom);
            isShowViV = true;
            // Argument order, per the note in hideViV: session id, 1 to enable, region, type from
            // initCameraPIPType (1 here), background 0 and a stream buffer of 10 * 1024 * 1024 =
            // 10485760 bytes.
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1, rect, cameraPIPType, 0, 10 * 1024 * 1024);
            // isShowViV is set before this so both buttons show the highlighted icon, unless the
            // user is FREE.
            freshVIVbtn();
            freshVIV4orientation();
            // The overlay takes the place of rectView1 and rectView: the former is detached from
            // frame and dropped, the latter hidden.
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
     * Shows one overlay window, the portrait frame when the configuration is portrait and the
     * landscape frame otherwise; the other frame is set GONE.
     */
    public void freshVIV4orientation() {
        boolean isPORTRAIT = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPORTRAIT){
            freshVIVWindow(true,false);
        }else {
            freshVIVWindow(false,true);
        }
    }

    /**
     * Toggle behind the VIV button, deciding on or off from the visibility of the overlay window
     * for the current orientation rather than from isShowViV. The region comes from pipPoss or,
     * when it is empty, 0,0,0,0. Both branches write pip_flag+suffix and pip_pos+suffix to
     * LightCache and to ServerApi.pIPMap, so enablePIPFromCache and onActivityResult later see the
     * same state.
     */
    private void onBtnEnableMidSurface() {
        // Without a live stream the toggle does nothing and no state is stored.
        if (!isRelayOrPTPLiving) {
            return;
        }
        int cameraPIPType = initCameraPIPType();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (!TextUtils.isEmpty(pipPoss)) {
            String[] s = pipPoss.split(",");
            left = Integer.parseInt(s[0]);
            top = Integer.parseInt(s[1]);
            right = Integer.parseInt(s[2]);
            bottom = Integer.parseInt(s[3]);
        }
        Log.d(TAG, "onBtnEnableMidSurface  cameraPIPType:" + cameraPIPType + " ltrb:" + left + "===" + top + "===" + right + "===" + bottom);
        RectF rect = new RectF(left, top, right, bottom);
        boolean isPORTRAIT = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // INVISIBLE and GONE both count as off; e.g. in landscape with fl_viv_window_h GONE the
        // overlay is turned on, whatever fl_viv_window shows.
        if ((isPORTRAIT&&(fl_viv_window.getVisibility() == View.INVISIBLE||fl_viv_window.getVisibility() == View.GONE))
                ||(!isPORTRAIT&&(fl_viv_window_h.getVisibility()==View.INVISIBLE||fl_viv_window_h.getVisibility() == View.GONE))) {
            // Open mid layer
            isShowViV = true;
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1, rect, cameraPIPType, 0, 10 * 1024 * 1024);
            freshVIV4orientation();
            freshVIVbtn();
            if (rectView1 != null) {
                frame.removeView(rectView1);
                rectView1 = null;
            }
            // The map put into ServerApi.pIPMap holds only these two keys and replaces any earlier
            // entry for qid; LightCache gets the same pair under the same keys.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("pip_flag" + suffix, "1");
            hashMap.put("pip_pos" + suffix, left + "," + top + "," + right + "," + bottom);
            LightCache.saveCacheData(ToucanApplication.getContext(),"pip_flag" + suffix,"1");
            LightCache.saveCacheData(ToucanApplication.getContext(),"pip_pos" + suffix,left + "," + top + "," + right + "," + bottom);
            ServerApi.pIPMap.put(qid, hashMap);
        } else if ((isPORTRAIT&&fl_viv_window.getVisibility() == View.VISIBLE)||(!isPORTRAIT&&fl_viv_window_h.getVisibility() == View.VISIBLE)) {
            // Close mid layer
            isShowViV = false;
            // Disabling sends the same region as enabling; the second argument 0 is what switches
            // the overlay off.
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 0, rect, cameraPIPType, 0, 10 * 1024 * 1024);
            // Both windows are hidden regardless of orientation.
            freshVIVWindow(false,false);
            LightCache.saveCacheData(ToucanApplication.getContext(),"pip_flag" + suffix,"0");
            LightCache.saveCacheData(ToucanApplication.getContext(),"pip_pos" + suffix,left + "," + top + "," + right + "," + bottom);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("pip_flag" + suffix, "0");
            hashMap.put("pip_pos" + suffix, left + "," + top + "," + right + "," + bottom);
            ServerApi.pIPMap.put(qid, hashMap);
            // Called after isShowViV is cleared so the buttons drop back to the plain icon, or the
            // pro icon for FREE users.
            freshVIVbtn();
        }
    }

    /**
     * Switches the overlay off without writing the flag or position to LightCache or
     * ServerApi.pIPMap; it runs when finishing, on back in landscape, when opening settings and
     * after a snapshot succeeds.
     */
    private void hideViV() {
        int width = qcloudSurfaceView.getWidth();
        int height = qcloudSurfaceView.getHeight();
        int cameraPIPType = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // ServerApi.rect, when set, is four colon-separated integers; its presence decides
        // cameraPIPType: 0 for LBP models and 1 for others, and 0 when it is empty.
        if (!TextUtils.isEmpty(ServerApi.rect)) {
            left = Integer.parseInt(ServerApi.rect.split(":")[0]);
            top = Integer.parseInt(ServerApi.rect.split(":")[1]);
            right = Integer.parseInt(ServerApi.rect.split(":")[2]);
            bottom = Integer.parseInt(ServerApi.rect.split(":")[3]);
            if (DeviceHelpUtil.isLBP(myDevice.getDeviceModel())) {
                cameraPIPType = 0;
            } else {
                cameraPIPType = 1;
            }
        } else {
            left = 960 * 600 / width;
            top = 324000 / height;
            right = 1536000 / width;
            bottom = 864000 / height;
            cameraPIPType = 0;
        }
        RectF rect = new RectF();
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        // Both windows are hidden before the player call.
        freshVIVWindow(false,false);
        // The rectangle sent with the disable call is fixed at 0,0,500,500; only cameraPIPType
        // carries over from the branches above.
        rect.left = 0;
        rect.top = 0;
        rect.right = 500;
        rect.bottom = 500;
        LogUtil.e(TAG + "rect l: " + rect.left);
        LogUtil.e(TAG + "rect t: " + rect.top);
        LogUtil.e(TAG + "rect r: " + rect.right);
        LogUtil.e(TAG + "rect b: " + rect.bottom);
        LogUtil.e(TAG + "viv off");
        // isShowViV is cleared before freshVIVbtn so the button shows the off state.
        isShowViV = false;
        //接口入参分别是: 会话id, 是否启用画中画, picture in picture功能矩形区域, 画中画类型, 画中画背景色, 码流缓冲区的大小(字节)
        skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 0, rect, cameraPIPType, 0, 10 * 1024 * 1024);
        freshVIVbtn();
    }
    /**
     * The first flag controls the portrait frame and the second the landscape frame; each is set
     * VISIBLE or GONE on its own, so false, false hides both.
     */
    private void freshVIVWindow(boolean isPORTRAIT,boolean isLANDSCAPE){
        freshPortraitVIVWindow(isPORTRAIT);
        freshLandscapeVIVWindow(isLANDSCAPE);
    }
    private void freshPortraitVIVWindow(boolean isShow){
        if (isShow){
            fl_viv_window.setVisibility(View.VISIBLE);
        }else {
            fl_viv_window.setVisibility(View.GONE);
        }
    }
    private void freshLandscapeVIVWindow(boolean isShow){
        if (isShow){
            fl_viv_window_h.setVisibility(View.VISIBLE);
        }else {
            fl_viv_window_h.setVisibility(View.GONE);
        }
    }
    /**
     * Reloads usertype from ServerApi.userLevel on every call, then picks one icon for both the
     * portrait and landscape buttons: the pro icon for FREE users regardless of isShowViV,
     * otherwise highlighted when the overlay is on and plain when it is off.
     */
    @Override
    public void freshVIVbtn() {
        usertype = ServerApi.userLevel;
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            iv_viv.setImageResource(R.mipmap.live_tab_icon_viv_pro);
            iv_viv_h.setImageResource(R.mipmap.live_tab_icon_viv_pro);
        } else if (isShowViV) {
            iv_viv.setImageResource(R.mipmap.live_tab_icon_viv_highlighted);
            iv_viv_h.setImageResource(R.mipmap.live_tab_icon_viv_highlighted);
        } else {
            iv_viv.setImageResource(R.mipmap.live_tab_icon_viv);
            iv_viv_h.setImageResource(R.mipmap.live_tab_icon_viv);
        }
    }
    private void changeSurfaceSize1(int width) {
        int w;
        int h;
        if (width == -1) {
            w = getResources().getDisplayMetrics().widthPixels;
            h = getResources().getDisplayMetrics().heightPixels;
        } else {
            w = getWindow().getDecorView().getWidth();
            h = getWindow().getDecorView().getHeight();
        }
        if (w * h == 0) return;
        boolean isPORTRAIT = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int W;
        int H;
        if (w > h && isPORTRAIT || w < h && !isPORTRAIT) {
            W = h;
            H = w;
        } else {
            W = w;
            H = h;
        }
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPORTRAIT);
        if (videoHeight != videoWidth) { //lbp
            if (isPORTRAIT) {
                LogUtil.e(TAG+"LBP changeSurfaceSizeNew invalidate isPortrait:"+isPORTRAIT);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams.width = W;
                layoutParams.height = W;
                frame.setLayoutParams(layoutParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceviewH = videoWidth * W / videoHeight;
                LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + W + " " + surfaceviewH);
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = surfaceviewH;
                surfaceParams.height = W;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int dw0 = (surfaceviewH - W) / 2;
                int left0 = -dw0;
                int top0 = 0;
                int right0 = W + dw0;
                int bottom0 = W;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left0 + ":" + top0 + ":" + right0 + ":" + bottom0);
                // centre the surface inside the frame once the pending layout pass is done
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    if (qcloudSurfaceView == null)  return;
                        qcloudSurfaceView.layout(left0, top0, right0, bottom0);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(W, W);
                qcloudSurfaceView.setInitW_H(surfaceviewH, W, right0, bottom0);
            } else {
                LogUtil.e(TAG+"LBP changeSurfaceSizeNew invalidate isPortrait:"+isPORTRAIT);
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams1.width = W;
                layoutParams1.height = H;
                frame.setLayoutParams(layoutParams1);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceviewW = videoHeight * W / videoWidth;
                LogUtil.e(TAG +"changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceviewW + " " + W);
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = W;
                surfaceParams.height = surfaceviewW;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int dh0 = (H - surfaceviewW) / 2;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=0:" + dh0 + ":" + W + ":" + (H - dh0));
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    if (qcloudSurfaceView == null)  return;
                        qcloudSurfaceView.layout(0, dh0, W, H - dh0);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1="+qcloudSurfaceView.getLeft()+":"+qcloudSurfaceView.getTop()+":"+qcloudSurfaceView.getRight()+":"+qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(W, H);
                qcloudSurfaceView.setInitW_H(W, surfaceviewW, W, H - dh0);
            }
        } else {
            if (isPORTRAIT) {
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams.width = W;
                layoutParams.height = W;
                frame.setLayoutParams(layoutParams);
                frame.invalidate();
                Log.d(TAG, "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceviewH = 2*W;
                LogUtil.e(TAG, "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceviewH + " " + surfaceviewH);
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = surfaceviewH;
                surfaceParams.height = surfaceviewH;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int dh0 = (surfaceviewH - W) / 2;
                int left0 = -dh0;
                int top0 = -dh0;
                int right0 = W + dh0;
                int bottom0 = W + dh0;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left0 + ":" + top0 + ":" + right0 + ":" + bottom0);

                qcloudSurfaceView.postDelayed(() -> {
                    if (qcloudSurfaceView == null)  return;
                        qcloudSurfaceView.layout(left0, top0, right0, bottom0);
                        qcloudSurfaceView.invalidate();
                        LogUtil.e( TAG + "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }, 100);
                qcloudSurfaceView.setFatherW_H(W, W);
                qcloudSurfaceView.setInitW_H(surfaceviewH, surfaceviewH, right0, bottom0);
            } else {
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams.width = W;
                layoutParams.height = H;
                frame.setLayoutParams(layoutParams);
                frame.invalidate();
                LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":" + frame.getRight() + ":" + frame.getBottom());
                int surfaceviewW = W;
                LogUtil.e(TAG +"changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceviewW + " " + W);
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = W;
                surfaceParams.height = surfaceviewW;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int dh0 = (H - surfaceviewW) / 2;
                int right0 = W;
                int bottom0 = H - dh0;
                LogUtil.e(TAG + "invalidate dw setPosition ltrb0=0:" + dh0 + ":" + W + ":" + bottom0);
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qcloudSurfaceView == null)  return;
                        qcloudSurfaceView.layout(0, dh0, right0, bottom0);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1="+qcloudSurfaceView.getLeft()+":"+qcloudSurfaceView.getTop()+":"+qcloudSurfaceView.getRight()+":"+qcloudSurfaceView.getBottom());
                    }
                }, 100);
                qcloudSurfaceView.setFatherW_H(W, H);
                qcloudSurfaceView.setInitW_H(W, surfaceviewW, right0, bottom0);
            }
        }
    }

    /**
     * Debounced entry to region editing through checkStorageWithPermission, which on API 33 and
     * later calls requestStorage directly; after a successful snapshot the flow continues in
     * snapshotVIVSuccess, EditerViVActivity and the timer in onActivityResult.
     */
    @OnClick({R.id.iv_viv_edit, R.id.iv_viv_edit_h})
    public void onBtnVIVEdit() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        checkStorageWithPermission();
    }

    /**
     * Logs a LiveStreaming_Operate analytics event with Type VIV, then branches on usertype as
     * last loaded by freshVIVbtn: FREE users get the buttons repainted and are sent to the
     * purchase screen, after which this activity finishes; others go through itemClick to the
     * overlay toggle.
     */
    @OnClick({R.id.iv_viv, R.id.iv_viv_h})
    public void onBtnViv() {
        if (ClickUtil.isFastDoubleClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("Type", "VIV");
        ToucanApplication.getAppInstance().getGAInstance().logEvent("LiveStreaming_Operate", bundle);
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            freshVIVbtn();
            getPackageInfoAndJump();
        } else {

            itemClick(viv_item, null);

        }
    }

    /**
     * Control descriptor whose action string "photo_in_photo" is what itemClick matches to reach
     * onBtnEnableMidSurface.
     */
    ControlItemNew viv_item = new ControlItemNew("photo_in_photo", R.mipmap.live_tab_icon_viv_pro,
            R.mipmap.live_tab_icon_viv_gray, R.mipmap.live_tab_icon_viv_highlighted, R.mipmap.live_tab_icon_viv, false);

    /**
     * Dispatches on item.action; only "photo_in_photo" is handled and any other action does
     * nothing.
     */
    private void itemClick(ControlItemNew item, ControlCallback callback) {
        switch (item.action) {
            case "photo_in_photo":
                onBtnEnableMidSurface();
                break;
        }
    }

    /**
     * Acts only when both the request code and the result code equal StaticFunction.editer_viv,
     * i.e. on a return from EditerViVActivity with that result; anything else is left to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticFunction.editer_viv && resultCode == StaticFunction.editer_viv) {
            // Taken before the timer starts; initCameraPIPType returns 1 here.
            int cameraPIPType = initCameraPIPType();

            // Disposing the previous timer first keeps two quick returns from both re-enabling the
            // overlay.
            if (vivTimerDisposable != null) vivTimerDisposable.dispose();
            // Waits 2 seconds, with scheduling from RxUtil.applySchedulersRx2Io, before
            // re-enabling the overlay with the edited region.
            vivTimerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                    .compose(RxUtil.applySchedulersRx2Io())
                    .subscribe(aLong -> {
                        int left = 0, top = 0, right = 0, bottom = 0;
                        // Reads the edited position from ServerApi.pIPMap and also stores it in
                        // pipPoss; the get result for qid is dereferenced directly, so an entry
                        // for qid has to exist. An empty position leaves the region at 0,0,0,0.
                        pipPoss = ServerApi.pIPMap.get(qid).get("pip_pos" + suffix);
                        if (!TextUtils.isEmpty(pipPoss)) {
                            String[] s = pipPoss.split(",");
                            left = Integer.parseInt(s[0]);
                            top = Integer.parseInt(s[1]);
                            right = Integer.parseInt(s[2]);
                            bottom = Integer.parseInt(s[3]);
                        }
                        RectF rect = new RectF(left, top, right, bottom);
                        LogUtil.e(TAG + "开启画中画save left: " + left + ",top: " + top + ",right: " + right + ",bottom: " + bottom + " cameraPIPType = " + cameraPIPType);
                        isShowViV = true;
                        skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1, rect, cameraPIPType, 0, 10 * 1024 * 1024);
                        freshVIV4orientation();
                        freshVIVbtn();
                        if (rectView1 != null) {
                            frame.removeView(rectView1);
                            rectView1 = null;
                        }
                        // Persists the same flag and position as the toggle does, so a later
                        // enablePIPFromCache reproduces the edited region.
                        LightCache.saveCacheData(ToucanApplication.getContext(),"pip_flag" + suffix,"1");
                        LogUtil.e(TAG + "save left: " + left + ",top: " + top + ",right: " + right + ",bottom: " + bottom);
                        LightCache.saveCacheData(ToucanApplication.getContext(),"pip_pos" + suffix,left + "," + top + "," + right + "," + bottom);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("pip_flag" + suffix, "1");
                        hashMap.put("pip_pos" + suffix, left + "," + top + "," + right + "," + bottom);
                        ServerApi.pIPMap.put(qid, hashMap);
                    });
        }
    }

    /**
     * Only when the activity is finishing, the overlay is disabled and the main thread then sleeps
     * 300 ms before super.onPause runs; an interrupt just prints the stack trace and continues.
     */
    @Override
    protected void onPause() {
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

    /**
     * Disposing the timer here stops a pending re-enable from touching the player and views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        if (vivTimerDisposable != null) vivTimerDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void snapshotVIVFailed(String isSuccess) {

    }

    /**
     * Turns the overlay off before opening the editor, then passes the snapshot path, device model
     * and qid; the request code StaticFunction.editer_viv routes the return to onActivityResult.
     */
    @Override
    public void snapshotVIVSuccess(String jpgPath) {
        hideViV();
        Intent intent = new Intent(this, EditerViVActivity.class);
        intent.putExtra("path", jpgPath);
        intent.putExtra("deviceModel", myDevice.getDeviceModel());
        intent.putExtra("qid", myDevice.getqId());

        startActivityForResult(intent, StaticFunction.editer_viv);
    }

    /**
     * Starts the purchase screen with request code 0 when BuyProInfoUtils provides an intent, and
     * finishes this activity in either case, so a FREE user leaves the live view even when no
     * intent is returned.
     */
    private void getPackageInfoAndJump() {
        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
        finish();
    }

    /**
     * Fixed type 1 for this model; the enable calls in this class use it, while hideViV chooses
     * its own type.
     */
    @Override
    public int initCameraPIPType() {
        return 1;
    }

    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel openModelSpotlightModel) {

    }

    @Override
    public void getLightInfoFail(int code, String msg) {

    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the overlay is disabled only when
     * backing out in landscape; super runs in both cases.
     */
    @Override
    public void onBackPressed() {
        if (2 == getResources().getConfiguration().orientation) {
            hideViV();
        }
        super.onBackPressed();
    }

    /**
     * Called with the new orientation; shows the matching window only when isShowViV is true and
     * hides both otherwise, so at most one window is visible after this call.
     */
    @Override
    public void isShowViVMothed(boolean isLANDSCAPE) {
        if (isLANDSCAPE){
            if (isShowViV){
                freshVIVWindow(false,true);
            }else {
                freshVIVWindow(false,false);
            }
        }else {
            if (isShowViV){
                freshVIVWindow(true,false);
            }else{
                freshVIVWindow(false,false);
            }
        }
    }

    /**
     * Opens device settings with request code StaticFunction.camera_settings and switches the
     * overlay off; the stored flag stays as it was.
     */
    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        intent.putExtra("device",myDevice);
        startActivityForResult(intent, StaticFunction.camera_settings);
        hideViV();
    }

    /**
     * Receives overlay frames: the RGBA buffer is converted to a Bitmap on the calling thread, and
     * only setting the image is posted to the UI thread. Frames are dropped when the stream is not
     * live or the buffer is null or empty.
     */
    @Override
    public void OnSessionDataStream(final byte[] data, int size, final int width, final int height) {
        if (!isRelayOrPTPLiving || data == null || data.length == 0) {
            return;
        }
        // 将rgba数据转换成bitmap
        final Bitmap bitmap = rgba2Bitmap(data, size, width, height);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
               // Orientation is read when the posted task runs, so a frame arriving around a
               // rotation goes to the window for the new orientation; the null checks guard the
               // bound image views.
               boolean isPORTRAIT = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                if (isPORTRAIT){
                    if (iv_viv_window != null) {
                    iv_viv_window.setImageBitmap(bitmap);
                    }
                }else {
                    if (iv_viv_window_h != null) {
                        iv_viv_window_h.setImageBitmap(bitmap);
                    }
                }
            }
        });
    }

    /**
     * Sets the player's rendering properties for the session, then copies the bundled logo bitmap
     * out of assets to a cache file and hands that path to the player as the logo, with a null
     * position.
     */
    @Override
    public void setRenderingProperty() {
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 2;
        rect.right = 0;
        rect.bottom = 4;
        skyStreamPlayerUtil.setRenderingProperty(mSessionId, 0, 1, "", null, 0, null);
        String assetsCacheFile = AssetsTools.getAssetsCacheFile(this, "livestream_toucan_logo@3x.bmp");
        skyStreamPlayerUtil.setLogoAndPosition(assetsCacheFile, null);
    }

    /**
     * The first switch comes from the water flag of the cached CameraSettingBean for this device,
     * or 1 when none is cached; the second is always 1. A fresh camera-setting request for qid
     * follows.
     */
    @Override
    public void enableTimeLayerLogo() {
        CameraSettingBean bean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(myDevice.getqId());
        if (bean == null) {
            skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
        } else {
            skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId, bean.getWaterEnable(), 1);
        }
        videoPresenter.getCameraSetting(qid);
    }

    /**
     * Keeps only the alarm period from the settings reply, in alarmTime.
     */
    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        alarmTime = vmQuerySettingInfoModel.getAlarmPeriod();
        LogUtil.e("alarmTime123=="+alarmTime);
    }



    /**
     * Here the check only loads the pre-recorded greeting list.
     */
    @Override
    protected void checkFwVersion() {
        getPreRecordingGreetingList();
    }

}
