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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Database.CameraSettingBean;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LightCache;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.Utils;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.cynevan.toucan.videoplayer.stream.CameraType;
import com.cynevan.toucan.videoplayer.stream.ControlCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LiveStreamLVD06Activity extends LiveStreamBaseDualActivity {
    public static String TAG = "<LiveStreamLVD06Activity> ";
    /**
     * True while the picture-in-picture overlay is enabled on the player; freshVIVbtn picks the
     * highlighted icon from it and isShowViVMothed decides which preview window to show.
     */
    private boolean isShowViV = false;
    /**
     * Copied from ServerApi.userLevel each time freshVIVbtn runs, so onBtnViv and
     * enablePIPFromCache compare against the level stored by the last freshVIVbtn call rather than
     * reading ServerApi directly.
     */
    private String usertype;
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();
    /**
     * Pending two-second timer that re-enables the overlay after the editor returns; disposed
     * before a new one starts and in onDestroy, so at most one is pending.
     */
    private Disposable vivTimerDisposable;
    /**
     * The VIV toggle icon in the portrait control bar; iv_viv_h is its landscape twin, and every
     * icon change below sets both so that rotating the screen shows a consistent state.
     */
    @BindView(R.id.iv_viv)
    ImageView iv_viv;
    @BindView(R.id.ll_viv)
    LinearLayout ll_viv;
    @BindView(R.id.iv_viv_h)
    ImageView iv_viv_h;
    @BindView(R.id.iv_bottomlight)
    ImageView iv_bottomlight;
    @BindView(R.id.iv_bottomlight_h)
    ImageView iv_bottomlight_h;
    @BindView(R.id.iv_changeview)
    ImageView iv_changeview;
    @BindView(R.id.iv_viv_edit)
    ImageView iv_viv_edit;
    @BindView(R.id.iv_viv_edit_h)
    ImageView iv_viv_edit_h;
    /**
     * Portrait preview image that OnSessionDataStream fills with decoded frames; iv_viv_window_h
     * is the landscape one.
     */
    @BindView(R.id.iv_viv_window)
    ImageView iv_viv_window;
    @BindView(R.id.iv_viv_window_h)
    ImageView iv_viv_window_h;
    /**
     * Portrait preview container whose visibility doubles as the on/off state that
     * onBtnEnableMidSurface reads to decide whether to enable or disable the overlay;
     * fl_viv_window_h plays the same role in landscape.
     */
    @BindView(R.id.fl_viv_window)
    FrameLayout fl_viv_window;
    @BindView(R.id.fl_viv_window_h)
    FrameLayout fl_viv_window_h;

    /**
     * Control entry whose action string "photo_in_photo" is what itemClick switches on to route a
     * VIV tap to onBtnEnableMidSurface.
     */
    ControlItemNew viv_item = new ControlItemNew("photo_in_photo", R.mipmap.live_tab_icon_viv_pro,
            R.mipmap.live_tab_icon_viv_gray, R.mipmap.live_tab_icon_viv_highlighted, R.mipmap.live_tab_icon_viv, false);

    // 双画面布局状态
    int uiFlag = 0;
    /**
     * Width, height and top margin of frame02 recorded when the layout leaves state 0;
     * testChangeView reads them back when it returns from state 3 to state 0.
     */
    int tempFramer02W = 0;
    int tempFramer02H = 0;
    int tempFramer02Top = 0;

    /**
     * Fixes this screen to the LVD06 camera type, pins mCurrentSize to 5 and takes the video
     * dimensions from the camera type; changeSurfaceSize compares those two dimensions to choose
     * its square or non-square layout path.
     */
    @Override
    public void setSurfaceView() {
        cameraType = CameraType.LVD06;
        mCurrentSize = 5;
        videoHeight = cameraType.getVideoHeight();
        videoWidth = cameraType.getVideoWidth();
    }
    /**
     * Keeps mCurrentSize at 5 whenever the base class asks for a size change, so this screen never
     * switches to another size mode.
     */
    @Override
    public void changeCurrentSize() {
        mCurrentSize = 5;
    }
    /**
     * Restores the overlay from cached settings when the screen opens: only when pipFlag is "1",
     * the user is not on the free level and a saved rectangle exists; otherwise nothing is
     * changed.
     */
    @Override
    public void enablePIPFromCache() {
        // usertype is read here, so freshVIVbtn must already have run once; the pipFlag null check
        // comes first so that a missing cache entry skips the block.
        if (pipFlag != null && pipFlag.equals("1") && !usertype.equalsIgnoreCase(BuyProInfoUtils.FREE) && !TextUtils.isEmpty(pipPoss)) {
            int rectL = 0; // 画中画左边距
            int rectT = 0; // 画中画上边距
            int rectR = 0; // 画中画右边距
            int rectB = 0; // 画中画底边距
            // pipPoss has the "left,top,right,bottom" form written by onBtnEnableMidSurface and
            // onActivityResult, for example "10,20,300,240" gives a RectF of 10,20,300,240; fewer
            // than four parts or a non-numeric part makes parseInt or the array access throw.
            String[] pipPos = pipPoss.split(",");
            rectL = Integer.parseInt(pipPos[0]);
            rectT = Integer.parseInt(pipPos[1]);
            rectR = Integer.parseInt(pipPos[2]);
            rectB = Integer.parseInt(pipPos[3]);
            LogUtil.e(TAG + "get left: " + rectL + ",top: " + rectT + ",right: " + rectR + ",bottom: " + rectB);
            int cameraPIPType = initCameraPIPType();
            RectF dw = new RectF(rectL, rectT, rectR, rectB);
            isShowViV = true;
            // Mode 1 turns the overlay on with the saved rectangle and the type from
            // initCameraPIPType, which is always 1 here; isShowViV is set first so the two refresh
            // calls after it show the enabled state.
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1, dw, cameraPIPType, 0, 10 * 1024 * 1024);
            freshVIVbtn();
            freshVIV4orientation();
            // rectView1 is a view added to frame by the base class; it is detached and the
            // reference cleared once the overlay is on, so a second pass skips this step.
            if (rectView1 != null) {
                frame.removeView(rectView1);
                rectView1 = null;
            }
            // The selection rectangle is hidden when the overlay starts from cache, since the
            // overlay now occupies that area.
            if (rectView.getVisibility() == View.VISIBLE) rectView.setVisibility(View.GONE);

        }
    }

    /**
     * Shows only the preview window that matches the current orientation and hides the other, e.g.
     * landscape gives freshVIVWindow(false, true).
     */
    public void freshVIV4orientation() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? true : false;
        if (isPortrait) {
            freshVIVWindow(true, false);
        } else {
            freshVIVWindow(false, true);
        }
    }

    /**
     * Toggles the overlay from the VIV button: when the current orientation's preview window is
     * hidden it enables the overlay, and when it is visible it disables it; both paths save the
     * flag and rectangle to LightCache and ServerApi.pIPMap so enablePIPFromCache and the edit
     * flow see the same values.
     */
    private void onBtnEnableMidSurface() {
        // Does nothing unless the stream is live over relay or peer-to-peer, since mSessionId
        // would not refer to a playing session.
        if (!isRelayOrPTPLiving) return;
        int cameraPIPType = initCameraPIPType();
        int rectL = 0; // 画中画左边距
        int rectT = 0; // 画中画上边距
        int rectR = 0; // 画中画右边距
        int rectB = 0; // 画中画底边距
        // With no saved rectangle all four edges stay 0, so the overlay is enabled with an empty
        // 0,0,0,0 rectangle and that is what gets saved.
        if (!TextUtils.isEmpty(pipPoss)) {
            String[] pipPos = pipPoss.split(",");
            rectL = Integer.parseInt(pipPos[0]);
            rectT = Integer.parseInt(pipPos[1]);
            rectR = Integer.parseInt(pipPos[2]);
            rectB = Integer.parseInt(pipPos[3]);
        }
        Log.d(TAG, "onBtnEnableMidSurface  cameraPIPType:" + cameraPIPType + " ltrb:" + rectL + "===" + rectT + "===" + rectR + "===" + rectB);
        RectF dw = new RectF(rectL, rectT, rectR, rectB);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? true : false;

        // INVISIBLE and GONE both count as off; since a view is always VISIBLE, INVISIBLE or GONE,
        // exactly one of the two branches runs.
        if (isPortrait && (fl_viv_window.getVisibility() == View.INVISIBLE || fl_viv_window.getVisibility() == View.GONE)
                || !isPortrait && (fl_viv_window_h.getVisibility() == View.INVISIBLE || fl_viv_window_h.getVisibility() == View.GONE)) {
            isShowViV = true;
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1, dw, cameraPIPType, 0, 10 * 1024 * 1024);
            freshVIV4orientation();
            freshVIVbtn();
            if (rectView1 != null) {
                frame.removeView(rectView1);
                rectView1 = null;
            }
            // The same flag and position are written to LightCache (persisted) and to
            // ServerApi.pIPMap keyed by qid, replacing any earlier map for that device with a new
            // two-entry map.
            HashMap<String, String> map = new HashMap<>();
            map.put("pip_flag" + suffix, "1");
            map.put("pip_pos" + suffix, rectL + "," + rectT + "," + rectR + "," + rectB);
            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_flag" + suffix, "1");
            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_pos" + suffix, rectL + "," + rectT + "," + rectR + "," + rectB);
            ServerApi.pIPMap.put(qid, map);
        } else if (isPortrait && fl_viv_window.getVisibility() == View.VISIBLE || (!isPortrait && fl_viv_window_h.getVisibility() == View.VISIBLE)) {
            isShowViV = false;
            skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 0, dw, cameraPIPType, 0, 10 * 1024 * 1024);
            freshVIVWindow(false, false);
            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_flag" + suffix, "0");
            LightCache.saveCacheData(ToucanApplication.getContext(), "pip_pos" + suffix, rectL + "," + rectT + "," + rectR + "," + rectB);
            HashMap<String, String> map = new HashMap<>();
            map.put("pip_flag" + suffix, "0");
            map.put("pip_pos" + suffix, rectL + "," + rectT + "," + rectR + "," + rectB);
            ServerApi.pIPMap.put(qid, map);
            freshVIVbtn();
        }
    }

    /**
     * Turns the overlay off without touching the cached flag, used when leaving the screen,
     * opening settings or starting the editor; the call to the player always uses a fixed
     * 0,0,500,500 rectangle and the device type chosen below.
     */
    private void hideViV() {
        int surfaceWidth = qcloudSurfaceView.getWidth();
        int surfaceHeight = qcloudSurfaceView.getHeight();
        int rectL = 0; // 画中画左边距
        int rectT = 0; // 画中画上边距
        int rectR = 0; // 画中画右边距
        int rectB = 0; // 画中画底边距
        int dwCameraDevice = 0;
        // ServerApi.rect is colon-separated ("l:t:r:b"); when it is present the device type sent
        // with the call is 0 for LBP models and 1 for the rest, otherwise it stays 0.
        if (!TextUtils.isEmpty(ServerApi.rect)) {
            rectL = Integer.parseInt(ServerApi.rect.split(":")[0]);
            rectT = Integer.parseInt(ServerApi.rect.split(":")[1]);
            rectR = Integer.parseInt(ServerApi.rect.split(":")[2]);
            rectB = Integer.parseInt(ServerApi.rect.split(":")[3]);
            dwCameraDevice = DeviceHelpUtil.isLBP(myDevice.getDeviceModel()) ? 0 : 1;
        } else {
            // Fallback edges scale fixed constants by the surface size with integer division, e.g.
            // a 1080-wide surface gives rectL = 800 * 720 / 1080 = 533.
            rectL = 800 * 720 / surfaceWidth; // 画中画左边距
            rectT = 450 * 720 / surfaceHeight; // 画中画上边距
            rectR = 1536000 / surfaceWidth; // 画中画右边距
            rectB = 1200 * 720 / surfaceHeight; // 画中画底边距
        }
        RectF dw = new RectF(rectL, rectT, rectR, rectB);
        // Both preview windows are hidden before the player call so the UI does not show a stale
        // preview while the overlay is shutting down.
        freshVIVWindow(false, false);
        // 画中画位置为左上角
        dw.left = 0;
        dw.top = 0;
        dw.right = 500;
        dw.bottom = 500;
        LogUtil.e(TAG + "rect l: " + dw.left);
        LogUtil.e(TAG + "rect t: " + dw.top);
        LogUtil.e(TAG + "rect r: " + dw.right);
        LogUtil.e(TAG + "rect b: " + dw.bottom);
        LogUtil.e(TAG + "viv off");
        isShowViV = false;
        skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 0, dw, dwCameraDevice, 0, 10 * 1024 * 1024);
        freshVIVbtn();
    }

    /**
     * Sets the two preview containers independently; passing (false, false) hides both.
     */
    private void freshVIVWindow(boolean isShowPortraitVIVWindow, boolean isShowLandscapeVIVWindow) {
        freshPortraitVIVWindow(isShowPortraitVIVWindow);
        freshLandscapeVIVWindow(isShowLandscapeVIVWindow);
    }

    private void freshPortraitVIVWindow(boolean isShowPortraitVIVWindow) {
        if (isShowPortraitVIVWindow) {
            fl_viv_window.setVisibility(View.VISIBLE);
        } else {
            fl_viv_window.setVisibility(View.GONE);
        }
    }

    private void freshLandscapeVIVWindow(boolean isShowLandscapeVIVWindow) {
        if (isShowLandscapeVIVWindow) {
            fl_viv_window_h.setVisibility(View.VISIBLE);
        } else {
            fl_viv_window_h.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes both VIV icons from the user level first and the overlay state second, so free
     * users always see the pro icon even when isShowViV is true.
     */
    @Override
    public void freshVIVbtn() {

        usertype = ServerApi.userLevel;

        // equalsIgnoreCase makes the level comparison case-insensitive; ServerApi.userLevel must
        // be non-null here because the call is made on it.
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

    /**
     * Cycles the portrait two-frame layout through three states and saves the new state: 0 (frame
     * above frame02, same size) to 1 (frame02 above frame), 1 to 2 (frame full width with frame02
     * as a 140x105 dp inset at its bottom-left), and 2 back to 0.
     */
    @OnClick(R.id.iv_changeview)
    public void onBtnChangeView() {
        // Ignores taps that ClickUtil treats as a double click, so one quick double tap does not
        // advance the state twice.
        if (ClickUtil.isFastDoubleClick()) return;

        // State 0 to 1: the two frames exchange top margins and the BELOW rule moves from frame02
        // to frame, so frame02 is placed first and frame follows it.
        if (uiFlag == 0) {
            // 第二画面移到上方，第一画面移到下方
            RelativeLayout.LayoutParams ly1 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            int l1 = ly1.leftMargin;
            int t1 = ly1.topMargin;
            int r1 = ly1.rightMargin;
            int b1 = ly1.bottomMargin;
            int w1 = ly1.width;
            int h1 = ly1.height;

            RelativeLayout.LayoutParams ly2 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
            int l2 = ly2.leftMargin;
            int t2 = ly2.topMargin;
            int r2 = ly2.rightMargin;
            int b2 = ly2.bottomMargin;
            int w2 = ly2.width;
            int h2 = ly2.height;

            // frame02's size and top margin are recorded before they change; testChangeView's
            // state 3 reads them back.
            tempFramer02W = w2;
            tempFramer02H = h2;
            tempFramer02Top = t2;

            Log.d("callup", "rl02 tempFramer02W " + tempFramer02W + " tempFramer02H " + tempFramer02H);
            Log.d("callup", "rl02 tempFramer02Top " + tempFramer02Top);

            // frame02 takes frame's top margin and drops its BELOW rule so it no longer depends on
            // frame; this must happen before frame gets BELOW frame2, or RelativeLayout would see
            // each view placed below the other.
            ly2.topMargin = t1;
            ly2.removeRule(RelativeLayout.BELOW);
            ly2.setMargins(l2, ly2.topMargin, r2, b2);
            frame02.setLayoutParams(ly2);//second to first

            // frame now sits below the view with id frame2, using frame02's old top margin as the
            // gap between them.
            ly1.topMargin = tempFramer02Top;
            ly1.addRule(RelativeLayout.BELOW, R.id.frame2);
            ly1.setMargins(l1, ly1.topMargin, r1, b1);
            frame.setLayoutParams(ly1);

            // frame01 is re-anchored so its bottom edge follows the view with id frame2 instead of
            // frame; removing the old rule first keeps a single ALIGN_BOTTOM anchor.
            RelativeLayout.LayoutParams lyf1 = (RelativeLayout.LayoutParams) frame01.getLayoutParams();
            lyf1.removeRule(RelativeLayout.ALIGN_BOTTOM);
            lyf1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame2);
            frame01.setLayoutParams(lyf1);
            uiFlag = 1;
        } else if (uiFlag == 1) {
            RelativeLayout.LayoutParams ly1 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            int t1 = ly1.topMargin;
            RelativeLayout.LayoutParams ly2 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
            int t2 = ly2.topMargin;
            //first to 0
            ly1.topMargin = t2;
            ly1.removeRule(RelativeLayout.BELOW);
            frame.setLayoutParams(ly1);

            // 第二画面缩小，放在第一画面左下角
            ly2.width = Utils.dp2px(mContext, 140);
            ly2.height = Utils.dp2px(mContext, 105);
            ly2.leftMargin = Utils.dp2px(mContext, 10);
            ly2.bottomMargin = Utils.dp2px(mContext, 10);
            ly2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame);
            frame02.setLayoutParams(ly2);

            // A 1 dp margin around the second video exposes frame02's white background below as a
            // thin border around the inset.
            int padding = Utils.dp2px(mContext, 1);
            RelativeLayout.LayoutParams lyf2 = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
            lyf2.setMargins(padding, padding, padding, padding);
            glsurfaceviewOther.setLayoutParams(lyf2);

            // rl_surf_other and frame02 get contrasting colors in this state; the 2 to 0 step
            // resets frame02 to subscription_container.
            rl_surf_other.setBackgroundColor(getResources().getColor(R.color.subscription_container));
            frame02.setBackgroundColor(getResources().getColor(R.color.color_white));

            // frame01 follows frame again, undoing the re-anchoring from the 0 to 1 step.
            RelativeLayout.LayoutParams lyf1 = (RelativeLayout.LayoutParams) frame01.getLayoutParams();
            lyf1.removeRule(RelativeLayout.ALIGN_BOTTOM);
            lyf1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame);
            frame01.setLayoutParams(lyf1);
            uiFlag = 2;
        } else if (uiFlag == 2) {
            RelativeLayout.LayoutParams ly1 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            int l1 = ly1.leftMargin;
            int t1 = ly1.topMargin;
            int r1 = ly1.rightMargin;
            int b1 = ly1.bottomMargin;

            RelativeLayout.LayoutParams lyf2 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
            lyf2.leftMargin = 0;
            lyf2.topMargin = Utils.dp2px(mContext, 10);
            lyf2.rightMargin = 0;
            lyf2.bottomMargin = 0;

            // frame02 copies frame's LayoutParams width and height, so both frames end up the same
            // size, e.g. 1080 by 810 after a portrait changeSurfaceSize on a 1080-wide screen.
            lyf2.width = ly1.width;
            lyf2.height = ly1.height;
            Log.d("callup", "rl02 rl00.width " + ly1.width);
            Log.d("callup", "rl02 rl00.height " + ly1.height);

            lyf2.removeRule(RelativeLayout.ALIGN_BOTTOM);
            lyf2.addRule(RelativeLayout.BELOW, R.id.frame);
            frame02.setLayoutParams(lyf2);

            // Margins return to 0 and the inner video is set to frame's size, removing the 1 dp
            // border added in state 2.
            int padding = 0;
            RelativeLayout.LayoutParams lyf1 = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
            lyf1.setMargins(padding, padding, padding, padding);
            lyf1.width = ly1.width;
            lyf1.height = ly1.height;
            glsurfaceviewOther.setLayoutParams(lyf1);

            frame02.setBackgroundColor(getResources().getColor(R.color.subscription_container));
            uiFlag = 0;
        }

        // The new state is saved under "uiFlag" after every tap, so the chosen layout is stored
        // and can be reapplied through changeSurfaceSize.
        CacheDataUtils.saveSharedPreference(mContext, "uiFlag", uiFlag);
    }

    /**
     * Four-state version of the layout cycle that no handler in this class calls: 0 swaps the
     * frames, 1 restores frame on top with frame02 below, 2 shrinks frame02 into an inset, and 3
     * restores frame02 from the values saved in state 0.
     */
    public void testChangeView() {

        if (uiFlag == 0) {
            RelativeLayout.LayoutParams ly1 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            int l1 = ly1.leftMargin;
            int t1 = ly1.topMargin;
            int r1 = ly1.rightMargin;
            int b1 = ly1.bottomMargin;
            int w1 = ly1.width;
            int h1 = ly1.height;

            RelativeLayout.LayoutParams ly2 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
            int l2 = ly2.leftMargin;
            int t2 = ly2.topMargin;
            int r2 = ly2.rightMargin;
            int b2 = ly2.bottomMargin;
            int w2 = ly2.width;
            int h2 = ly2.height;

            // Recorded here so that state 3 can restore frame02 to the exact width, height and
            // spacing it had before the cycle started.
            tempFramer02W = w2;
            tempFramer02H = h2;
            tempFramer02Top = t2;

            Log.d("callup", "rl02 tempFramer02W " + tempFramer02W + " tempFramer02H " + tempFramer02H);
            Log.d("callup", "rl02 tempFramer02Top " + tempFramer02Top);

            ly2.topMargin = t1;
            ly2.removeRule(RelativeLayout.BELOW);
            ly2.setMargins(l2, ly2.topMargin, r2, b2);
            frame02.setLayoutParams(ly2);//second to first

            ly1.topMargin = tempFramer02Top;
            ly1.addRule(RelativeLayout.BELOW, R.id.frame2);
            ly1.setMargins(l1, ly1.topMargin, r1, b1);
            frame.setLayoutParams(ly1);

            RelativeLayout.LayoutParams lyf1 = (RelativeLayout.LayoutParams) frame01.getLayoutParams();
            lyf1.removeRule(RelativeLayout.ALIGN_BOTTOM);
            lyf1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame2);
            frame01.setLayoutParams(lyf1);
            uiFlag = 1;
        } else if (uiFlag == 1) {
            RelativeLayout.LayoutParams ly1 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            int t1 = ly1.topMargin;
            RelativeLayout.LayoutParams ly2 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
            int t2 = ly2.topMargin;
            //first to 0
            ly1.topMargin = t2;
            ly1.removeRule(RelativeLayout.BELOW);
            ly1.setMargins(ly1.leftMargin, ly1.topMargin, ly1.rightMargin, ly1.bottomMargin);
            frame.setLayoutParams(ly1);

            ly2.topMargin = t1;
            ly2.addRule(RelativeLayout.BELOW, R.id.frame);
            ly2.setMargins(ly2.leftMargin, ly2.topMargin, ly2.rightMargin, ly2.bottomMargin);
            frame02.setLayoutParams(ly2);

            RelativeLayout.LayoutParams lyf1 = (RelativeLayout.LayoutParams) frame01.getLayoutParams();
            lyf1.removeRule(RelativeLayout.ALIGN_BOTTOM);
            lyf1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame);
            frame01.setLayoutParams(lyf1);
            uiFlag = 2;
        } else if (uiFlag == 2) {
            RelativeLayout.LayoutParams ly1 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
            ly1.width = Utils.dp2px(mContext, 140);
            ly1.height = Utils.dp2px(mContext, 105);
            ly1.leftMargin = Utils.dp2px(mContext, 10);
            ly1.bottomMargin = Utils.dp2px(mContext, 10);
            ly1.removeRule(RelativeLayout.BELOW);
            ly1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame);
            frame02.setLayoutParams(ly1);

            RelativeLayout.LayoutParams lyf1 = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
            // Margins are increased by 3 px relative to their current values instead of being set,
            // so each pass through this state adds another 3 px until state 3 resets them to 0.
            lyf1.setMargins(lyf1.leftMargin + 3, lyf1.topMargin + 3, lyf1.rightMargin + 3, lyf1.bottomMargin + 3);
            glsurfaceviewOther.setLayoutParams(lyf1);
            frame02.setBackgroundColor(getResources().getColor(R.color.color_white));

            uiFlag = 3;
        } else if (uiFlag == 3) {
            RelativeLayout.LayoutParams ly1 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            int l1 = ly1.leftMargin;
            int t1 = ly1.topMargin;
            int r1 = ly1.rightMargin;
            int b1 = ly1.bottomMargin;

            RelativeLayout.LayoutParams ly2 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
            ly2.leftMargin = 0;
            ly2.topMargin = Utils.dp2px(mContext, 10);
            ly2.width = tempFramer02W;
            ly2.height = tempFramer02H;
            ly2.removeRule(RelativeLayout.ALIGN_BOTTOM);
            ly2.addRule(RelativeLayout.BELOW, R.id.frame);
            frame02.setLayoutParams(ly2);

            RelativeLayout.LayoutParams lyf1 = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
            lyf1.setMargins(0, 0, 0, 0);
            glsurfaceviewOther.setLayoutParams(lyf1);

            frame02.setBackgroundColor(getResources().getColor(R.color.subscription_container));
            uiFlag = 0;
        }
    }

    /**
     * Recomputes every frame and surface size for the current orientation and uiFlag; for square
     * video in portrait the surface is a square twice the screen width centred over a 4:3 frame
     * with negative margins, and in landscape it is a screen-wide square centred vertically over
     * the full-screen frame.
     */
    @Override
    protected void changeSurfaceSize(int size) {
        int heightPixels;
        int widthPixels;
        // size -1 uses the display metrics, usable before the window is laid out; any other value
        // uses the decor view's current size.
        if (size == -1) {
            widthPixels = getResources().getDisplayMetrics().widthPixels;
            heightPixels = getResources().getDisplayMetrics().heightPixels;
        } else {
            widthPixels = getWindow().getDecorView().getWidth();
            heightPixels = getWindow().getDecorView().getHeight();
        }
        // A zero width or height, such as an unmeasured decor view, stops here so that nothing is
        // resized to zero.
        if (widthPixels * heightPixels == 0) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // 按当前方向取可用的宽和高
        int screenW;
        int screenH;
        // Width and height are swapped when they disagree with the orientation, e.g. a portrait
        // screen whose window still reports 2340x1080 yields screenW 1080 and screenH 2340.
        if (widthPixels > heightPixels && isPortrait || widthPixels < heightPixels && !isPortrait) {
            screenW = heightPixels;
            screenH = widthPixels;
        } else {
            screenW = widthPixels;
            screenH = heightPixels;
        }
        // The surface view receives the video size and orientation before any layout so its own
        // scaling uses the same values.
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(myDevice.getDeviceModel(), isPortrait);
        // Equal video width and height selects the layouts keyed by uiFlag; other video sizes use
        // the two simpler branches at the end, which ignore uiFlag.
        if (videoHeight == videoWidth) {
            if (isPortrait) {
                // Portrait state 0: frame is full width at 4:3 and frame02 is placed below it at
                // the same size.
                if (uiFlag == 0) {
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp.width = screenW;
                    // The frame is 4:3 of the screen width, e.g. screenW 1080 gives frameH 810.
                    int frameH = screenW * 3 / 4;
                    frameLp.height = frameH;
                    frame.setLayoutParams(frameLp);
                    frame.invalidate();
                    Log.d(TAG, "lvd06 V invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                            + frame.getRight() + ":" + frame.getBottom());
                    // The square surface is twice the screen width and centred on the frame: with
                    // screenW 1080 and frameH 810, surfaceSize is 2160, offsets are 540 and 675,
                    // so the margins are -540, -675, 1620 and 1485.
                    int surfaceSize = screenW * 2;
                    LogUtil.e(TAG, "lvd06 V changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceSize + " " + surfaceSize);
                    FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceLp.width = surfaceSize;
                    surfaceLp.height = surfaceSize;
                    int offsetX = (surfaceSize - screenW) / 2;
                    int offsetY = (surfaceSize - frameH) / 2;
                    int left = -offsetX;
                    int top = -offsetY;
                    int right = offsetX + screenW;
                    int bottom = offsetY + frameH;
                    LogUtil.e(TAG + "lvd06 V invalidate dw setPosition ltrb0=" + left + ":" + top + ":" + right + ":" + bottom);
                    // Negative left and top margins shift the oversized surface so its centre
                    // lines up with the frame's centre, and the frame crops the rest.
                    surfaceLp.setMargins(left, top, right, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp);
                    qcloudSurfaceView.setFatherW_H(screenW, frameH);
                    qcloudSurfaceView.setFatherTopAndBottom(screenW, frameH);
                    qcloudSurfaceView.setInitW_H(surfaceSize, surfaceSize, right, bottom);
                    // frame02 matches frame's 4:3 size so both pictures are equally large in this
                    // state.
                    RelativeLayout.LayoutParams frame02Lp = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    frame02Lp.width = screenW;
                    frame02Lp.height = frame02Lp.width * 3 / 4;
                    int l2 = frame02Lp.leftMargin;
                    int t2 = frame02Lp.topMargin;
                    int r2 = frame02Lp.rightMargin;
                    int b2 = frame02Lp.bottomMargin;
                    LogUtil.e(TAG + "lvd06 V invalidate frame02 ltrb1=" + l2 + ":" + t2 + ":" + r2 + ":" + b2);
                    // The l3..b3 bounds are computed only for the log line; the placement itself
                    // comes from the BELOW rule and the 10 dp top margin set just after.
                    int l3 = frameLp.leftMargin;
                    int t3 = frameLp.topMargin + frameLp.height + 10;
                    int r3 = frame02Lp.width + l3;
                    int b3 = frame02Lp.height + t3;
                    LogUtil.e(TAG + "lvd06 V invalidate frame02 ltrb2=" + l3 + ":" + t3 + ":" + r3 + ":" + b3);
                    // ALIGN_PARENT_END is left over from the landscape layouts, where frame02 sits
                    // at the right edge; it is removed before frame02 is placed below frame.
                    frame02Lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp.addRule(RelativeLayout.BELOW, R.id.frame);
                    frame02Lp.setMargins(0, Utils.dp2px(mContext, 10), 0, 0);
                    frame02.setLayoutParams(frame02Lp);
                    RelativeLayout.LayoutParams otherLp = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp.setMargins(0, 0, 0, 0);
                    glsurfaceviewOther.setLayoutParams(otherLp);
                    frame02.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                } else if (uiFlag == 1) {
                    RelativeLayout.LayoutParams frame02Lp = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    frame02Lp.width = screenW;
                    frame02Lp.height = frame02Lp.width * 3 / 4;
                    frame02Lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp.setMargins(0, 0, 0, 0);
                    frame02.setLayoutParams(frame02Lp);
                    RelativeLayout.LayoutParams otherLp = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp.setMargins(0, 0, 0, 0);
                    glsurfaceviewOther.setLayoutParams(otherLp);
                    frame02.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp.width = screenW;
                    int frameH = screenW * 3 / 4;
                    frameLp.height = frameH;
                    frameLp.topMargin = Utils.dp2px(mContext, 10);
                    // frame depends on frame2 here, so frame02 has to be sized first, as done at
                    // the start of this branch.
                    frameLp.addRule(RelativeLayout.BELOW, R.id.frame2);
                    frame.setLayoutParams(frameLp);
                    frame.invalidate();
                    Log.d(TAG, "lvd06 V invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                            + frame.getRight() + ":" + frame.getBottom());
                    int surfaceSize = screenW * 2;
                    LogUtil.e(TAG, "lvd06 V changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceSize + " " + surfaceSize);
                    FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceLp.width = surfaceSize;
                    surfaceLp.height = surfaceSize;
                    int offsetX = (surfaceSize - screenW) / 2;
                    int offsetY = (surfaceSize - frameH) / 2;
                    int left = -offsetX;
                    int top = -offsetY;
                    int right = offsetX + screenW;
                    int bottom = offsetY + frameH;
                    LogUtil.e(TAG + "lvd06 V invalidate dw setPosition ltrb0=" + left + ":" + top + ":" + right + ":" + bottom);
                    surfaceLp.setMargins(left, top, right, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp);
                    qcloudSurfaceView.setFatherW_H(screenW, frameH);
                    qcloudSurfaceView.setFatherTopAndBottom(screenW, frameH);
                    qcloudSurfaceView.setInitW_H(surfaceSize, surfaceSize, right, bottom);
                } else if (uiFlag == 2) {
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp.width = screenW;
                    int frameH = screenW * 3 / 4;
                    frameLp.height = frameH;
                    frameLp.removeRule(RelativeLayout.BELOW);
                    frame.setLayoutParams(frameLp);
                    frame.invalidate();
                    Log.d(TAG, "lvd06 V invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                            + frame.getRight() + ":" + frame.getBottom());
                    int surfaceSize = screenW * 2;
                    LogUtil.e(TAG, "lvd06 V changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceSize + " " + surfaceSize);
                    FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceLp.width = surfaceSize;
                    surfaceLp.height = surfaceSize;
                    int offsetX = (surfaceSize - screenW) / 2;
                    int offsetY = (surfaceSize - frameH) / 2;
                    int left = -offsetX;
                    int top = -offsetY;
                    int right = offsetX + screenW;
                    int bottom = offsetY + frameH;
                    LogUtil.e(TAG + "lvd06 V invalidate dw setPosition ltrb0=" + left + ":" + top + ":" + right + ":" + bottom);
                    surfaceLp.setMargins(left, top, right, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp);
                    qcloudSurfaceView.setFatherW_H(screenW, frameH);
                    qcloudSurfaceView.setFatherTopAndBottom(screenW, frameH);
                    qcloudSurfaceView.setInitW_H(surfaceSize, surfaceSize, right, bottom);
                    RelativeLayout.LayoutParams frame02Lp = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    // Every rule that earlier states could have left on frame02 (ALIGN_PARENT_END,
                    // ALIGN_BOTTOM, BELOW) is removed before the single ALIGN_BOTTOM on frame is
                    // added.
                    frame02Lp.width = Utils.dp2px(mContext, 140);
                    frame02Lp.height = Utils.dp2px(mContext, 105);
                    frame02Lp.leftMargin = Utils.dp2px(mContext, 10);
                    frame02Lp.bottomMargin = Utils.dp2px(mContext, 10);
                    frame02Lp.topMargin = 0;
                    frame02Lp.rightMargin = 0;
                    frame02Lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp.removeRule(RelativeLayout.ALIGN_BOTTOM);
                    frame02Lp.removeRule(RelativeLayout.BELOW);
                    frame02Lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame);
                    frame02.setLayoutParams(frame02Lp);
                    int padding = Utils.dp2px(mContext, 1);
                    RelativeLayout.LayoutParams otherLp = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp.setMargins(padding, padding, padding, padding);
                    glsurfaceviewOther.setLayoutParams(otherLp);
                    rl_surf_other.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                    frame02.setBackgroundColor(getResources().getColor(R.color.color_white));
                } else if (uiFlag == 3) {
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp.width = screenW;
                    int frameH = screenW * 3 / 4;
                    frameLp.height = frameH;
                    frame.setLayoutParams(frameLp);
                    frame.invalidate();
                    Log.d(TAG, "lvd06 V invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                            + frame.getRight() + ":" + frame.getBottom());
                    int surfaceSize = screenW * 2;
                    LogUtil.e(TAG, "lvd06 V changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceSize + " " + surfaceSize);
                    FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceLp.width = surfaceSize;
                    surfaceLp.height = surfaceSize;
                    int offsetX = (surfaceSize - screenW) / 2;
                    int offsetY = (surfaceSize - frameH) / 2;
                    int left = -offsetX;
                    int top = -offsetY;
                    int right = offsetX + screenW;
                    int bottom = offsetY + frameH;
                    LogUtil.e(TAG + "lvd06 V invalidate dw setPosition ltrb0=" + left + ":" + top + ":" + right + ":" + bottom);
                    surfaceLp.setMargins(left, top, right, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp);
                    qcloudSurfaceView.setFatherW_H(screenW, frameH);
                    qcloudSurfaceView.setFatherTopAndBottom(screenW, frameH);
                    qcloudSurfaceView.setInitW_H(surfaceSize, surfaceSize, right, bottom);
                    RelativeLayout.LayoutParams frame02Lp = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    frame02Lp.width = screenW;
                    frame02Lp.height = frame02Lp.width * 3 / 4;
                    int l2 = frame02Lp.leftMargin;
                    int t2 = frame02Lp.topMargin;
                    int r2 = frame02Lp.rightMargin;
                    int b2 = frame02Lp.bottomMargin;
                    LogUtil.e(TAG + "lvd06 V invalidate frame02 ltrb1=" + l2 + ":" + t2 + ":" + r2 + ":" + b2);
                    int l3 = frameLp.leftMargin;
                    int t3 = frameLp.topMargin + frameLp.height + 10;
                    int r3 = frame02Lp.width + l3;
                    int b3 = frame02Lp.height + t3;
                    LogUtil.e(TAG + "lvd06 V invalidate frame02 ltrb2=" + l3 + ":" + t3 + ":" + r3 + ":" + b3);
                    frame02Lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp.addRule(RelativeLayout.BELOW, R.id.frame);
                    frame02Lp.setMargins(0, Utils.dp2px(mContext, 10), 0, 0);
                    frame02.setLayoutParams(frame02Lp);
                    RelativeLayout.LayoutParams otherLp = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp.setMargins(0, 0, 0, 0);
                    glsurfaceviewOther.setLayoutParams(otherLp);
                    frame02.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                    // Second pass: frame02 drops BELOW and margins so it moves to the top, and
                    // frame gets a 10 dp top margin below frame2, the same arrangement as state 1.
                    RelativeLayout.LayoutParams frame02Lp2 = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    frame02Lp2.width = screenW;
                    frame02Lp2.height = frame02Lp2.width * 3 / 4;
                    frame02Lp2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp2.removeRule(RelativeLayout.BELOW);
                    frame02Lp2.setMargins(0, 0, 0, 0);
                    frame02.setLayoutParams(frame02Lp2);
                    RelativeLayout.LayoutParams otherLp2 = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp2.setMargins(0, 0, 0, 0);
                    glsurfaceviewOther.setLayoutParams(otherLp2);
                    frame02.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp2 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp2.width = screenW;
                    frameLp2.height = frameH;
                    frameLp2.topMargin = Utils.dp2px(mContext, 10);
                    frameLp2.addRule(RelativeLayout.BELOW, R.id.frame2);
                    frame.setLayoutParams(frameLp2);
                    frame.invalidate();
                    Log.d(TAG, "lvd06 V invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                            + frame.getRight() + ":" + frame.getBottom());
                    // The surface is re-applied with the left, top, right and bottom computed in
                    // the first pass, which is valid because screenW and frameH are unchanged.
                    LogUtil.e(TAG, "lvd06 V changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceSize + " " + surfaceSize);
                    FrameLayout.LayoutParams surfaceLp2 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceLp2.width = surfaceSize;
                    surfaceLp2.height = surfaceSize;
                    LogUtil.e(TAG + "lvd06 V invalidate dw setPosition ltrb0=" + left + ":" + top + ":" + right + ":" + bottom);
                    surfaceLp2.setMargins(left, top, right, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp2);
                    qcloudSurfaceView.setFatherW_H(screenW, frameH);
                    qcloudSurfaceView.setFatherTopAndBottom(screenW, frameH);
                    qcloudSurfaceView.setInitW_H(surfaceSize, surfaceSize, right, bottom);
                    // frame01 is anchored to frame2's bottom, as in the 0 to 1 step of the layout
                    // cycle.
                    RelativeLayout.LayoutParams frame01Lp = (RelativeLayout.LayoutParams) frame01.getLayoutParams();
                    frame01Lp.removeRule(RelativeLayout.ALIGN_BOTTOM);
                    frame01Lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame2);
                    frame01.setLayoutParams(frame01Lp);
                    // From here on the screen is in state 1, so the next change-view tap goes on
                    // from 1 to 2.
                    uiFlag = 1;
                }
            } else {
                // Landscape uses one arrangement for states 0 to 2: frame fills the screen and
                // frame02 is a small 4:3 window at the right edge; other uiFlag values leave the
                // landscape layout unchanged here.
                if (uiFlag == 0) {
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp.width = screenW;
                    frameLp.height = screenH;
                    frame.setLayoutParams(frameLp);
                    frame.invalidate();
                    LogUtil.e(TAG + "lvd06 H invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop()
                            + ":" + frame.getRight() + ":" + frame.getBottom());
                    LogUtil.e(TAG + "lvd06 H changeSurfaceSizeNew invalidate surfaceviewH W=" + screenW + " " + screenW);
                    FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    // In landscape the surface is a square of the screen width centred vertically:
                    // with 2340x1080 the offset is (2340 - 1080) / 2 = 630, so the top margin is
                    // -630 and the bottom margin 1710.
                    surfaceLp.width = screenW;
                    surfaceLp.height = screenW;
                    int offsetY = (screenW - screenH) / 2;
                    int top = -offsetY;
                    int bottom = offsetY + screenH;
                    LogUtil.e(TAG + "lvd06 H invalidate dw setPosition ltrb0=0:" + top + ":" + screenW + ":" + bottom);
                    surfaceLp.setMargins(0, top, screenW, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp);
                    qcloudSurfaceView.setFatherW_H(screenW, screenH);
                    qcloudSurfaceView.setInitW_H(screenW, screenW, screenW, bottom);
                    // The side window is 40% of the screen height at 4:3, placed 30% down: with
                    // screenH 1080 that is 432 high, 576 wide and 324 from the top, with a 20 dp
                    // right margin.
                    int smallH = screenH * 4 / 10;
                    int smallW = smallH * 4 / 3;
                    Utils.dp2px(mContext, 20);
                    int smallTop = screenH * 3 / 10;
                    RelativeLayout.LayoutParams frame02Lp = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    frame02Lp.removeRule(RelativeLayout.BELOW);
                    frame02Lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp.setMargins(0, smallTop, Utils.dp2px(mContext, 20), 0);
                    frame02Lp.width = smallW;
                    frame02Lp.height = smallH;
                    frame02.setLayoutParams(frame02Lp);
                    // A 1 dp margin on the second video lets frame02's white background show as a
                    // border, as in the portrait inset.
                    int padding = Utils.dp2px(mContext, 1);
                    RelativeLayout.LayoutParams otherLp = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp.setMargins(padding, padding, padding, padding);
                    glsurfaceviewOther.setLayoutParams(otherLp);
                    rl_surf_other.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                    frame02.setBackgroundColor(getResources().getColor(R.color.color_white));
                } else if (uiFlag == 1) {
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp.width = screenW;
                    frameLp.height = screenH;
                    frameLp.removeRule(RelativeLayout.BELOW);
                    frameLp.setMargins(0, 0, 0, 0);
                    frame.setLayoutParams(frameLp);
                    frame.invalidate();
                    LogUtil.e(TAG + "lvd06 H invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop()
                            + ":" + frame.getRight() + ":" + frame.getBottom());
                    LogUtil.e(TAG + "lvd06 H changeSurfaceSizeNew invalidate surfaceviewH W=" + screenW + " " + screenW);
                    FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceLp.width = screenW;
                    surfaceLp.height = screenW;
                    int offsetY = (screenW - screenH) / 2;
                    int top = -offsetY;
                    int bottom = offsetY + screenH;
                    LogUtil.e(TAG + "lvd06 H invalidate dw setPosition ltrb0=0:" + top + ":" + screenW + ":" + bottom);
                    qcloudSurfaceView.setFatherW_H(screenW, screenH);
                    qcloudSurfaceView.setInitW_H(screenW, screenW, screenW, bottom);
                    surfaceLp.setMargins(0, top, screenW, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp);
                    int smallH = screenH * 4 / 10;
                    int smallW = smallH * 4 / 3;
                    Utils.dp2px(mContext, 20);
                    int smallTop = screenH * 3 / 10;
                    RelativeLayout.LayoutParams frame02Lp = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    frame02Lp.removeRule(RelativeLayout.BELOW);
                    frame02Lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp.setMargins(0, smallTop, Utils.dp2px(mContext, 20), 0);
                    frame02Lp.width = smallW;
                    frame02Lp.height = smallH;
                    frame02.setLayoutParams(frame02Lp);
                    int padding = Utils.dp2px(mContext, 1);
                    RelativeLayout.LayoutParams otherLp = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp.setMargins(padding, padding, padding, padding);
                    glsurfaceviewOther.setLayoutParams(otherLp);
                    rl_surf_other.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                    frame02.setBackgroundColor(getResources().getColor(R.color.color_white));
                } else if (uiFlag == 2) {
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
                    frameLp.width = screenW;
                    frameLp.height = screenH;
                    frameLp.removeRule(RelativeLayout.BELOW);
                    frameLp.setMargins(0, 0, 0, 0);
                    frame.setLayoutParams(frameLp);
                    frame.invalidate();
                    LogUtil.e(TAG + "lvd06 H invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop()
                            + ":" + frame.getRight() + ":" + frame.getBottom());
                    LogUtil.e(TAG + "lvd06 H changeSurfaceSizeNew invalidate surfaceviewH W=" + screenW + " " + screenW);
                    FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceLp.width = screenW;
                    surfaceLp.height = screenW;
                    int offsetY = (screenW - screenH) / 2;
                    int top = -offsetY;
                    int bottom = offsetY + screenH;
                    LogUtil.e(TAG + "lvd06 H invalidate dw setPosition ltrb0=0:" + top + ":" + screenW + ":" + bottom);
                    qcloudSurfaceView.setFatherW_H(screenW, screenH);
                    qcloudSurfaceView.setInitW_H(screenW, screenW, screenW, bottom);
                    surfaceLp.setMargins(0, top, screenW, bottom);
                    qcloudSurfaceView.setLayoutParams(surfaceLp);
                    int smallH = screenH * 4 / 10;
                    int smallW = smallH * 4 / 3;
                    Utils.dp2px(mContext, 20);
                    int smallTop = screenH * 3 / 10;
                    RelativeLayout.LayoutParams frame02Lp = (RelativeLayout.LayoutParams) frame02.getLayoutParams();
                    frame02Lp.removeRule(RelativeLayout.BELOW);
                    frame02Lp.removeRule(RelativeLayout.ALIGN_BOTTOM);
                    frame02Lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    frame02Lp.setMargins(0, smallTop, Utils.dp2px(mContext, 20), 0);
                    frame02Lp.width = smallW;
                    frame02Lp.height = smallH;
                    frame02.setLayoutParams(frame02Lp);
                    int padding = Utils.dp2px(mContext, 1);
                    RelativeLayout.LayoutParams otherLp = (RelativeLayout.LayoutParams) glsurfaceviewOther.getLayoutParams();
                    otherLp.setMargins(padding, padding, padding, padding);
                    glsurfaceviewOther.setLayoutParams(otherLp);
                    rl_surf_other.setBackgroundColor(getResources().getColor(R.color.subscription_container));
                    frame02.setBackgroundColor(getResources().getColor(R.color.color_white));
                }
            }
        } else if (isPortrait) {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) frame.getLayoutParams();
            frameLp.width = screenW;
            frameLp.height = screenW;
            frame.setLayoutParams(frameLp);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                    + frame.getRight() + ":" + frame.getBottom());
            // Surface width follows the video aspect, e.g. a 1920x1080 video on a 1080-wide screen
            // gives 1920, an offset of 420, and bounds from -420 to 1500.
            int surfaceW = videoWidth * screenW / videoHeight;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + screenW + " " + surfaceW);
            FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            surfaceLp.width = surfaceW;
            surfaceLp.height = screenW;
            qcloudSurfaceView.setLayoutParams(surfaceLp);
            int offsetX = (surfaceW - screenW) / 2;
            int left = -offsetX;
            int right = screenW + offsetX;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=" + left + ":0:" + right + ":" + screenW);
            // The surface is positioned with layout() in a task posted with a 100 ms delay, so it
            // runs after this method returns; the null check covers the view having been released
            // in the meantime.
            qcloudSurfaceView.postDelayed(() -> {
                if (qcloudSurfaceView != null) {
                    qcloudSurfaceView.layout(left, 0, right, screenW);
                    qcloudSurfaceView.invalidate();
                    Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":"
                            + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":"
                            + qcloudSurfaceView.getBottom());
                }
            }, 100L);
            qcloudSurfaceView.setFatherW_H(screenW, screenW);
            qcloudSurfaceView.setInitW_H(surfaceW, screenW, right, screenW);
        } else {
            LogUtil.e(TAG + "LBP changeSurfaceSizeNew invalidate isPortrait:" + isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) frame.getLayoutParams();
            frameLp.width = screenW;
            frameLp.height = screenH;
            frame.setLayoutParams(frameLp);
            frame.invalidate();
            LogUtil.e(TAG + "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                    + frame.getRight() + ":" + frame.getBottom());
            // Example: a 1920x1080 video on a 2340x1080 screen gives surfaceH 1080 * 2340 / 1920 =
            // 1316, so top is (1080 - 1316) / 2 = -118 and bottom 1198.
            int surfaceH = videoHeight * screenW / videoWidth;
            LogUtil.e(TAG + "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceH + " " + screenW);
            FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            surfaceLp.width = screenW;
            surfaceLp.height = surfaceH;
            qcloudSurfaceView.setLayoutParams(surfaceLp);
            int top = (screenH - surfaceH) / 2;
            int bottom = screenH - top;
            LogUtil.e(TAG + "invalidate dw setPosition ltrb0=0:" + top + ":" + screenW + ":" + bottom);
            qcloudSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (qcloudSurfaceView != null) {
                        qcloudSurfaceView.layout(0, top, screenW, bottom);
                        qcloudSurfaceView.invalidate();
                        Log.d(TAG, "invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":"
                                + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":"
                                + qcloudSurfaceView.getBottom());
                    }
                }
            }, 100L);
            qcloudSurfaceView.setFatherW_H(screenW, screenH);
            qcloudSurfaceView.setInitW_H(screenW, surfaceH, screenW, bottom);
        }
    }

    /**
     * Hands the microphone request to the generated permissions dispatcher, which calls
     * requestMicPhone once the permission check passes.
     */
    @Override
    public void checkMicPhonePermission() {
        LiveStreamLVD06ActivityPermissionsDispatcher.requestMicPhoneWithPermissionCheck(this);
    }

    @Override
    public void checkStorageWithPermission() {
        // From API 33 the snapshot is requested straight away. The permission dispatcher call
        // below runs only on older API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestStorage();
            return;
        }
        LiveStreamLVD06ActivityPermissionsDispatcher.requestStorageWithPermissionCheck(LiveStreamLVD06Activity.this);
    }

    /**
     * Toggles talk-back: starting talk unmutes the speaker when it was muted or unknown and
     * remembers that in isTalkStopVoice, and stopping talk mutes it again only in that case.
     */
    public void requestMicPhone() {
        // Needs a player and a session; mSessionId 0 means no session is open.
        if (skyStreamPlayerUtil == null || mSessionId == 0) return;
        if (!isRelayOrPTPLiving) return;
        if (!isAudioRecording) {
            // 对讲时若扬声器处于静音，则先打开扬声器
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
            // 对讲结束后恢复对讲前的静音状态
            if (isTalkStopVoice && !isAudioRecordingAction) {
                skyStreamPlayerUtil.setAudioMuteStatus(mSessionId, true);
                setSoundViewIsChecked(0);
                isTalkStopVoice = false;
            }
            isAudioRecordingAction = false;
        }
    }

    /**
     * Asks the presenter for a snapshot of the live session for VIV editing; the editor is opened
     * from snapshotVIVSuccess with the resulting path.
     */
    public void requestStorage() {
        videoPresenter.snapshot2viv(skyStreamPlayerUtil, myDevice.getqId(), mSessionId, cameraType);
    }

    /**
     * The super call runs first and the dispatcher second, so the dispatcher's permission
     * callbacks come after the base class has seen the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveStreamLVD06ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Bottom-light state: 1 means on; set only by getLightInfoSuccess and read by onBtnBottomLight
     * to choose which command to send.
     */
    private int spotLightEnable = 0;

    /*
     * 开启和关闭底灯
     * @param enable
     * @param duration
     * **/
    private void setSportLight(int enable, int duration) {
        // Sends the bottom-light command to the device through the cloud SDK and updates both
        // light icons when the device answers with code 0; enable is 1 for on and 0 for off.
        OpenModelSpotlightModel model = new OpenModelSpotlightModel();
        model.setkDstUid(qid);
        // 1000 * 60 * 100 milliseconds is 6,000,000 ms, i.e. 100 minutes.
        model.setRequestTimeout(1000 * 60 * 100);
        model.setSpotlightEnable(enable);
        model.setSpotlighduration(duration);
        // The callback-style SDK call is wrapped in an Observable so it runs on the io scheduler
        // while the icon update runs on the main thread; the subscription is added to
        // mCompositeDisposable.
        mCompositeDisposable.add(Observable.<OpenModelSpotlightModel>create(e -> SkyQCloudSdk
                .Instance().modifySpotlightMode(model, 0, new ResponseCallback<OpenModelSpotlightModel>() {

                    @Override
                    public void responseStatus(int code, String msg, OpenModelSpotlightModel openModelSpotlightModel) {
                        LogUtil.e("modifySpotlightMode code:" + code + " msg:" + msg);

                        // Only code 0 emits the model; any other code becomes an error whose
                        // message joins the code and msg, e.g. code 5 with "busy" gives "5busy".
                        if (code == 0) {
                            e.onNext(openModelSpotlightModel);
                        } else {
                            e.onError(new Throwable(code + msg));
                        }
                    }
                })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(res -> {
                    // Icons follow the requested enable value rather than a field of the response,
                    // and both orientations' icons are set together.
                    if (enable == 1) {
                        iv_bottomlight.setImageResource(R.mipmap.liveview_icon_bottomlight_on);
                        iv_bottomlight_h.setImageResource(R.mipmap.liveview_icon_bottomlight_on);
                    } else {
                        iv_bottomlight.setImageResource(R.mipmap.liveview_icon_bottomlight);
                        iv_bottomlight_h.setImageResource(R.mipmap.liveview_icon_bottomlight);
                    }
                }).doOnError(err -> {
                }).subscribe());
    }

    /*
    * 底灯按钮
    * */
    @OnClick({R.id.iv_bottomlight, R.id.iv_bottomlight_h})
    public void onBtnBottomLight() {
        // Switches the bottom light to the opposite of spotLightEnable, only while the stream is
        // live; duration 0 is sent in both directions.
        if (ClickUtil.isFastDoubleClick()) return;
        if (!isRelayOrPTPLiving) return;
        if (spotLightEnable == 1) {
            setSportLight(0, 0);
        } else {
            setSportLight(1, 0);
        }
    }

    /**
     * Edit Viv编辑视频
     */
    @OnClick({R.id.iv_viv_edit, R.id.iv_viv_edit_h})
    public void onBtnVIVEdit() {
        // Starts the VIV edit flow through the storage check: snapshot, turn the overlay off, open
        // the editor, then re-enable after the result.
        if (ClickUtil.isFastDoubleClick()) return;
        checkStorageWithPermission();
    }

    /**
     * Viv 画中画开关
     */
    @OnClick({R.id.iv_viv, R.id.iv_viv_h})
    public void onBtnViv() {
        // Logs a "LiveStreaming_Operate" analytics event with Type VIV, then sends free users to
        // the purchase page and lets other users toggle the overlay.
        if (ClickUtil.isFastDoubleClick()) return;
        Bundle bundleGA = new Bundle();
        bundleGA.putString("Type", "VIV");
        ToucanApplication.getAppInstance().getGAInstance()
                .logEvent("LiveStreaming_Operate", bundleGA);

        // For free users the icon is refreshed and getPackageInfoAndJump runs, which also closes
        // this screen.
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            freshVIVbtn();
            getPackageInfoAndJump();
        } else {
            itemClick(viv_item, null);
        }
    }

    /**
     * Dispatches a control item by its action string; "photo_in_photo" is the only action handled,
     * and any other action does nothing.
     */
    private void itemClick(ControlItemNew item, ControlCallback callback) {
        switch (item.action) {
            case "photo_in_photo":
                onBtnEnableMidSurface();
                break;
        }
    }

    /**
     * Sets spotLightEnable from the device's reported status, with any value other than 1 counting
     * as off, and updates both light icons to match.
     */
    @Override
    public void getLightInfoSuccess(OpenModelSpotlightModel dataBean) {
        if (dataBean.getSpotlightStatus() != 1) {
            spotLightEnable = 0;
        } else {
            spotLightEnable = 1;
        }

        if (spotLightEnable == 1) {
            iv_bottomlight.setImageResource(R.mipmap.liveview_icon_bottomlight_on);
            iv_bottomlight_h.setImageResource(R.mipmap.liveview_icon_bottomlight_on);
        } else {
            iv_bottomlight.setImageResource(R.mipmap.liveview_icon_bottomlight);
            iv_bottomlight_h.setImageResource(R.mipmap.liveview_icon_bottomlight);
        }
    }

    @Override
    public void getLightInfoFail(int errorCode, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only when the editor returns with editer_viv as both request and result code; the
        // overlay is re-enabled after a two-second timer, using the rectangle the editor left in
        // ServerApi.pIPMap.
        if (requestCode == StaticFunction.editer_viv && resultCode == StaticFunction.editer_viv) {
            int cameraPIPType = initCameraPIPType();
            // Cancels any earlier pending re-enable so two timers never both call the player.
            if (vivTimerDisposable != null) vivTimerDisposable.dispose();
            vivTimerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                    .compose(RxUtil.applySchedulersRx2Io())
                    .subscribe(l -> {
                        int rectL = 0; // 画中画左边距
                        int rectT = 0; // 画中画上边距
                        int rectR = 0; // 画中画右边距
                        int rectB = 0; // 画中画底边距
                        // Reads the rectangle for this device from ServerApi.pIPMap; an empty
                        // value leaves all edges at 0.
                        pipPoss = ServerApi.pIPMap.get(qid).get("pip_pos" + suffix);
                        if (!TextUtils.isEmpty(pipPoss)) {
                            String[] pipPos = pipPoss.split(",");
                            rectL = Integer.parseInt(pipPos[0]);
                            rectT = Integer.parseInt(pipPos[1]);
                            rectR = Integer.parseInt(pipPos[2]);
                            rectB = Integer.parseInt(pipPos[3]);
                        }
                        RectF dw = new RectF(rectL, rectT, rectR, rectB);
                        // After enabling, the flag "1" and the rectangle are written back to
                        // LightCache and ServerApi.pIPMap so enablePIPFromCache restores the
                        // edited position next time.
                        LogUtil.e(TAG + "开启画中画save left: " + rectL + ",top: " + rectT + ",right: " + rectR + ",bottom: " + rectB + " cameraPIPType = " + cameraPIPType);
                        isShowViV = true;
                        skyStreamPlayerUtil.enablePictureInPictureNew(mSessionId, 1, dw, cameraPIPType, 0, 10 * 1024 * 1024);
                        freshVIV4orientation();
                        freshVIVbtn();
                        if (rectView1 != null) {
                            frame.removeView(rectView1);
                            rectView1 = null;
                        }
                        LightCache.saveCacheData(ToucanApplication.getContext(), "pip_flag" + suffix, "1");
                        LogUtil.e(TAG + "save left: " + rectL + ",top: " + rectT + ",right: " + rectR + ",bottom: " + rectB);
                        LightCache.saveCacheData(ToucanApplication.getContext(), "pip_pos" + suffix, rectL + "," + rectT + "," + rectR + "," + rectB);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("pip_flag" + suffix, "1");
                        map.put("pip_pos" + suffix, rectL + "," + rectT + "," + rectR + "," + rectB);
                        ServerApi.pIPMap.put(qid, map);
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the timer before super.onDestroy prevents the delayed re-enable from calling
        // the player and views after the screen is gone.
        if (vivTimerDisposable != null) vivTimerDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // When the activity is finishing, the overlay is turned off and the thread then sleeps 300
        // ms before super.onPause; a plain pause leaves the overlay as it is.
        if (this.isFinishing()) {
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
        // The overlay is turned off before the editor opens; the editor gets the snapshot path,
        // device model and qid, and its result comes back to onActivityResult under editer_viv.
        hideViV();
        Intent intent = new Intent(this, EditerViVActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("deviceModel", myDevice.getDeviceModel());
        intent.putExtra("qid", myDevice.getqId());
        startActivityForResult(intent, StaticFunction.editer_viv);
    }

    @Override
    public void snapshotVIVFailed(String msg) {

    }

    /**
     * Opens the purchase page when BuyProInfoUtils returns an intent and finishes this activity in
     * either case.
     */
    private void getPackageInfoAndJump() {
        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
        finish();
    }

    /**
     * Always 1; enablePIPFromCache, onBtnEnableMidSurface and onActivityResult pass this value as
     * the overlay type, while hideViV picks its own value.
     */
    @Override
    public int initCameraPIPType() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // In landscape the overlay is turned off before the base class handles back.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            hideViV();
        }

        super.onBackPressed();
    }

    @Override
    public void isShowViVMothed(boolean isLANDSCAPE) {
        // Shows the preview window for the given orientation only while the overlay is on; in
        // every case the other orientation's window is hidden.
        if (isLANDSCAPE) {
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

    @Override
    public void onRightClick() {
        // Opens device settings for this device and turns the overlay off; settings results come
        // back under camera_settings.
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        intent.putExtra("device", myDevice);
        startActivityForResult(intent, StaticFunction.camera_settings);
        hideViV();
    }

    @Override
    public void OnSessionDataStream(byte[] data, int iLen, int w, int h) {
        // Converts each incoming RGBA frame to a Bitmap on the calling thread, only while live and
        // for non-empty data, then posts it to the UI thread.
        if (isRelayOrPTPLiving && data != null && data.length != 0) {
            Bitmap bmp = rgba2Bitmap(data, iLen, w, h);
            // Orientation is checked on the UI thread when the frame is shown, so a frame decoded
            // just before rotation goes to the window for the new orientation; null checks skip
            // views that are not bound.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? true : false;
                    if (isPortrait) {
                        if (iv_viv_window != null)
                            iv_viv_window.setImageBitmap(bmp);
                    } else {
                        if (iv_viv_window_h != null)
                            iv_viv_window_h.setImageBitmap(bmp);
                    }
                }
            });
        }
    }

    @Override
    public void setRenderingProperty() {
        Rect r = new Rect();
        // 视频的当前所在的窗口矩形，单位是相对于窗口的相对像素， 不是全屏 比例。
        r.left = 0;
        r.top = 2;
        r.right = 0;
        r.bottom = 4;
        // Rendering properties are set with mode values 0 and 1 and no extra data; the Rect filled
        // above is not passed to this call.
        skyStreamPlayerUtil.setRenderingProperty(mSessionId, 0, 1, "", null, 0, null);
        // The logo image is copied from the app's assets to a cache file and that file's path is
        // given to the player as the overlay logo.
        String logoPath = AssetsTools.getAssetsCacheFile(this, "livestream_toucan_logo@3x.bmp");
        skyStreamPlayerUtil.setLogoAndPosition(logoPath, null);
    }

    @Override
    public void enableTimeLayerLogo() {
        // 获取设备开启Logo状态
        CameraSettingBean bean = AppStatusUtils.getInstance().cameraSettingBeanMap.get(myDevice.getqId());
        // With no cached settings for this device both the time layer and the logo layer are
        // switched on; otherwise the time layer follows the cached watermark setting and the logo
        // stays on.
        if(bean == null){
            skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId, 1, 1);
        }else{
            skyStreamPlayerUtil.liveSetLayerTimeAndLayerLogoSwitch(mSessionId, bean.getWaterEnable(), 1);
        }

        // Requests the device settings afterwards; the reply arrives in getIPCSettingInfoSuccess.
        videoPresenter.getCameraSetting(qid);
    }

    @Override
    public void getIPCSettingInfoSuccess(VMQuerySettingInfoModel vmQuerySettingInfoModel) {
        // Stores the alarm period from the settings reply and then starts the presenter's
        // bottom-light timer for this device with the value 5.
        alarmTime = vmQuerySettingInfoModel.getAlarmPeriod();
        LogUtil.e("lvd06 alarmTime123==" + alarmTime);
        videoPresenter.timerSpotLight(qid, 5);
    }

    @Override
    protected void checkFwVersion() {
        // Loads the prerecorded greeting list in place of a firmware version check.
        getPreRecordingGreetingList();
    }

    /**
     * Registers one-shot layout listeners on the talk button, message and alarm icons, the title
     * bar's right icon, both video frames and the change-view button, and passes each view's
     * screen position and measured size to guidLayout with a GuidPosition tag.
     */
    @Override
    protected void guidUI() {
        /**
         *对讲位置
         */
        full_duplex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解决重复调用的bug
                full_duplex.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = full_duplex.getMeasuredHeight();
                int width = full_duplex.getMeasuredWidth();
                int[] location = new int[2];
                full_duplex.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // The y coordinate is reduced by GuidUtils.statusHeight, so positions are relative
                // to the area below the status bar; e.g. y 300 with a 75 px status bar is reported
                // as 225.
                guidLayout(new GuidPositionEvent(GuidPosition.TalkPosition, x, y - GuidUtils.statusHeight, width, height));
            }
        });

        /**
         *消息位置
         */
        iv_tab_icon_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解决重复调用的bug
                iv_tab_icon_message.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iv_tab_icon_message.getMeasuredHeight();
                int width = iv_tab_icon_message.getMeasuredWidth();
                int[] location = new int[2];
                iv_tab_icon_message.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                guidLayout(new GuidPositionEvent(GuidPosition.MessagePosition, x, y - GuidUtils.statusHeight, width, height));
            }
        });

        /**
         * 头导航
         */
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解决重复调用的bug
                View iconRight = titleView.getIconRight();
                // This listener is registered on titleView's observer but measures and reports the
                // right-hand icon returned by getIconRight.
                iconRight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iconRight.getMeasuredHeight();
                int width = iconRight.getMeasuredWidth();
                int[] location = new int[2];
                iconRight.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                guidLayout(new GuidPositionEvent(GuidPosition.StreamSettingPosition, x, y - GuidUtils.statusHeight, width, height));
            }
        });
        /**
         *闹钟位置
         */
        iv_tab_icon_alarm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解决重复调用的bug
                iv_tab_icon_alarm.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iv_tab_icon_alarm.getMeasuredHeight();
                int width = iv_tab_icon_alarm.getMeasuredWidth();
                int[] location = new int[2];
                iv_tab_icon_alarm.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                guidLayout(new GuidPositionEvent(GuidPosition.AlarmPosition, x, y - GuidUtils.statusHeight, width, height));
            }
        });

        /**
         *获取大视频区域
         */
        frame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解决重复调用的bug
                frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = frame.getMeasuredHeight();
                int width = frame.getMeasuredWidth();
                int[] location = new int[2];
                frame.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // Reports the main video frame as VideoPosition, measured after the first layout,
                // so changeSurfaceSize must have sized frame by then for the guide to match.
                guidLayout(new GuidPositionEvent(GuidPosition.VideoPosition, x, y - GuidUtils.statusHeight, width, height));
            }
        });

        /**
         *获取小视频区域
         */
        frame02.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解决重复调用的bug
                frame02.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = frame02.getMeasuredHeight();
                int width = frame02.getMeasuredWidth();
                int[] location = new int[2];
                frame02.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // Reports frame02 as VideoSecPosition at whatever size and place the current
                // uiFlag gave it when first laid out.
                guidLayout(new GuidPositionEvent(GuidPosition.VideoSecPosition, x, y - GuidUtils.statusHeight, width, height));
            }
        });

        /**
         * 切换视角位置
         */
        iv_changeview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解决重复调用的bug
                iv_changeview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iv_changeview.getMeasuredHeight();
                int width = iv_changeview.getMeasuredWidth();
                Log.e("位置0", "height==" + height);
                int[] location = new int[2];
                iv_changeview.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                Log.e("iv_changeview", "X轴坐标：" + x + "Y轴坐标:" + y);
                // Reports the change-view button as ChangeLiveView, the control that drives
                // onBtnChangeView.
                guidLayout(new GuidPositionEvent(GuidPosition.ChangeLiveView, x, y - GuidUtils.statusHeight, width, height));
            }
        });
    }
}
