/*
 * Plays a recorded event either from the event's file path or from a previously downloaded local
 * MP4, and runs the bookmark and download/share buttons around it. init sets the player's user id,
 * picks bookmark icons by user level, starts playback and sizes the video frame to the camera's
 * aspect ratio. A local file named from the event's device id, model and event id is the shared
 * key. Its "_success.mp4" variant marks a finished download, and a plain ".mp4" left when the
 * screen closes without success is deleted. For free users, shareCount limits downloads and is
 * refreshed from the presenter's shared-file query, while presenter callbacks update
 * isDownloading, isDownloadSuccess and the button icons.
 */
package com.cynevan.toucan.DoorBell;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.PlayerWPTCBaseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.album.AlbumActivity;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class PlayerWPTCEventActivity extends PlayerWPTCBaseActivity {
    public static String TAG = "<PlayerWPTCEventActivity>";
    /**
     * Set once the _success.mp4 copy of this event exists or a download finishes. While true, the
     * share buttons open the album instead of downloading, and onDestroy leaves the local file
     * alone.
     */
    boolean isDownloadSuccess = false;
    /**
     * User level, compared case-insensitively with BuyProInfoUtils.FREE. Free users get the pro
     * bookmark icons and a share counter. It is re-read from ServerApi.userLevel in init and when
     * the purchase screen returns cancelled.
     */
    String usertype = BuyProInfoUtils.FREE;
    /**
     * Starts at -1 until a shared-file query answers, and goes back to -1 when this event's group
     * is already among the shared files. At 0, onBtnShare shows the upgrade dialog instead of
     * downloading, and only a positive value reports a share in onActivityResult.
     */
    private int shareCount = -1;
    /**
     * Stops a second presenter.getM3u8ToMP4 call while one is running; downloadSuccess and
     * downloadFail clear it.
     */
    private boolean isDownloading = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a finished download, any plain .mp4 for this event is treated as incomplete and
        // removed; the _success.mp4 copy is never deleted here.
        if (!isDownloadSuccess) {
            // Same base name as in init, freshVideoStatus and onBtnShare; e.g. device id D1, model
            // M and event id 42 give PATH_ALBUM/D1_M_42.
            String videoName = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
            File file = new File(videoName + ".mp4");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void init() {
        super.init();
        title_bar.tvDoubleLineBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        FontsUtil.setStringStyleNormal(title_bar.tvDoubleLineBottom, mContext);
        // frombookmark later decides whether removing a bookmark needs confirmation. isShare makes
        // the player use the event owner's id instead of the signed-in user's.
        frombookmark = getIntent().getBooleanExtra("frombookmark", false);
        isShare = getIntent().getBooleanExtra("isShare", false);
        if (isShare) {
            mQCloudVideoView.setUserId(event.getOwnerId());
        } else {
            mQCloudVideoView.setUserId(ServerApi.userId);
        }
        usertype = ServerApi.userLevel;
        // Free users see the locked bookmark icons and trigger a shared-file query whose answer
        // sets shareCount. Other users see the icon for the event's current bookmark state, where
        // 1 means bookmarked.
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_pro);
            iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_pro);
            presenter.queryUserFileSharingInfo();
        } else {
            if (event.getBookMark() == 1) {
                iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_highlighted);
                iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_selected);
            } else {
                iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark);
                iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal);
            }
        }
        String videoName = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
        File file1 = new File(videoName + "_success.mp4");
        Log.e("hehe", "event.getFilePath()==" + event.getFilePath());
        mCurrentSize = 4;
        // A finished local download takes priority: it is played from disk and started at once by
        // a simulated click on the play button. Otherwise the event's file path is played.
        if (!file1.exists()) {
            mQCloudVideoView.createPlayer(event.getFilePath(), mCurrentSize);
        } else {
            isDownloadSuccess = true;
            mQCloudVideoView.createPlayer(file1.getAbsolutePath(), mCurrentSize);
            mQCloudVideoView.btPlay.performClick();
        }
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT ? true : false);
        // Portrait fills the screen width and derives the height from the camera's video size. For
        // example, a 1920x1080 camera on a 1080-pixel-wide screen gives 1080*1080/1920 = 607 after
        // integer division.
        if (isPortrait) {
            CameraType cameraType = DeviceHelpUtil.getCameraType(event.getDeviceModel());
            int height = cameraType.getVideoHeight();
            int width = cameraType.getVideoWidth();
            int width1 = ScreenUtils.getScreenWidth(getApplicationContext());
            int height1 = height * width1 / width;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
            layoutParams.width = width1;
            layoutParams.height = height1;
            frame.setLayoutParams(layoutParams);
            frame.invalidate();
        } else {
            CameraType cameraType = DeviceHelpUtil.getCameraType(event.getDeviceModel());
            int height = cameraType.getVideoHeight();
            int width = cameraType.getVideoWidth();
            int phoneHeight = ScreenUtils.getScreenHeight(mContext);
            int phoneWidth = ScreenUtils.getScreenWidth(mContext);
            float scaleHeight = phoneHeight * 1.0f / height;
            float scaleWidth = phoneWidth * 1.0f / width;
            int width1;
            int height1;
            // Landscape fits the video inside the screen using the smaller scale factor. For
            // example, 1920x1080 on a 2340x1080 screen gives scaleHeight 1.0 and scaleWidth about
            // 1.22, so the frame is 1920x1080 at full screen height.
            if (scaleWidth > scaleHeight) {
                width1 = (int) (width * scaleHeight);
                height1 = phoneHeight;
            } else {
                height1 = (int) (height * scaleWidth);
                width1 = phoneWidth;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
            layoutParams.width = width1;
            layoutParams.height = height1;
            frame.setLayoutParams(layoutParams);
            frame.invalidate();
        }
    }

    @Override
    public void freshVideoStatus() {
        String videoName = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
        File file1 = new File(videoName + "_success.mp4");
        File file2 = new File(videoName + ".mp4");
        // The flag is only ever turned on here. An existing _success.mp4 gives both share buttons
        // the album icon, otherwise they show the download icon, and both are re-enabled either
        // way.
        if (file1.exists()) {
            isDownloadSuccess = true;
        }
        LogUtil.e("freshVideoStatus isDownloadSuccess:" + isDownloadSuccess + " subVodPath:" + videoName);
        if (isDownloadSuccess) {
            iv_share.setImageResource(R.mipmap.event_icon_jump_album);
            iv_share_h.setImageResource(R.mipmap.event_icon_jump_album);
        } else {
            iv_share.setImageResource(R.mipmap.event_download);
            iv_share_h.setImageResource(R.mipmap.event_download);
        }
        iv_share.setEnabled(true);
        iv_share_h.setEnabled(true);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.iv_bookmark_h, R.id.iv_bookmark})
    public void onBtnBookMark() {
        // Rapid repeat taps are dropped before any dialog or request.
        if (ClickUtil.isFastDoubleClick()) return;
        // Free users cannot bookmark. They are offered the upgrade flow, which on confirm opens
        // the purchase screen with request code 00 and logs an analytics event.
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            new CommomDialog(mContext, R.style.dialog, getString(R.string.Event_bookmark_tip), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    getPackageInfoAndJump();
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_BookMarkToVIP",null);
                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.ok))
                    .show();
        } else {
            // Viewers of a shared event get only a no-permission toast.
            if (isShare) {
                ToastUtil.show(this, getString(R.string.Device_shareNoPremisson));
            } else {
                // State 0 is set to 1 at once. Removing a bookmark asks for confirmation only when
                // the screen was opened from bookmarks. The icons and event state change later, in
                // setBookMarkSuccess.
                if (event.getBookMark() == 0) {
                    presenter.setBookMark(event, 1);
                } else {
                    if (frombookmark) {
                        new CommomDialog(this, R.style.dialog, getString(R.string.vip_bookmarkExpired), (dialog, confirm) -> {
                            dialog.dismiss();
                            if (confirm) {
                                presenter.setBookMark(event, 0);
                            }
                        }).setTitle("").setNegativeButton(getResources().getString(R.string.cancel))
                                .setPositiveButton(getResources().getString(R.string.Event_Proceed))
                                .show();
                    } else {
                        presenter.setBookMark(event, 0);
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_share, R.id.iv_share_h})
    public void onBtnShare() {
        LogUtil.e(" btnShare : ");
        // shareCount 0, set when the shared-file list held five entries, swaps the download for
        // the upgrade dialog. Values -1 and above 0 fall through to the download path.
        if (shareCount == 0) {
            new CommomDialog(mContext, R.style.dialog, getString(R.string.vip_share), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    getPackageInfoAndJump();
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_ShareTimeToVIP",null);
                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.ok))
                    .show();
            return;
        }
        String videoName = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
        File file1 = new File(videoName + "_success.mp4");
        // Without a finished local copy the user confirms first. A download starts only when none
        // is running or finished, and it disables both buttons and shows a loading image until
        // downloadSuccess or downloadFail.
        if (!file1.exists()) {
            new CommomDialog(mContext, R.style.dialog, getString(R.string.EventDownloadAlert), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    if (!isDownloading && !isDownloadSuccess) {
                        presenter.getM3u8ToMP4(event);
                        isDownloading = true;
                        iv_share.setEnabled(false);
                        iv_share_h.setEnabled(false);
                        Glide.with(mContext).load(R.mipmap.event_icon_share_load).into(iv_share);
                        Glide.with(mContext).load(R.mipmap.event_icon_share_load).into(iv_share_h);
                    } else {
                        // If a download finished while the dialog was open, confirming opens the
                        // album instead; during a running download, confirming does nothing.
                        if (isDownloadSuccess) {
                            ToucanApplication.getAppInstance().getGAInstance().logEvent("Album_From_Event", null);
                            AlbumActivity.startActivity(this, file1.getPath());
                        }
                    }
                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.ok))
                    .show();
        } else {
            // An existing local copy goes straight to the album without a dialog.
            isDownloadSuccess = true;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("Album_From_Event", null);
            AlbumActivity.startActivity(this, file1.getPath());
        }
    }

    @Override
    public void showDownloadProgress(int progress) {

    }

    @Override
    public void downloadSuccess() {
        // All updates go through runOnUiThread, so the views are touched on the main thread
        // whichever thread calls this. It re-enables the buttons, clears isDownloading and
        // switches to the album icon.
        runOnUiThread(() -> {
            iv_share.setEnabled(true);
            iv_share_h.setEnabled(true);
            isDownloadSuccess = true;
            isDownloading = false;
            LogUtil.e(TAG + "downloadSuccess");
            Glide.with(mContext).load(R.mipmap.event_icon_jump_album).into(iv_share);
            Glide.with(mContext).load(R.mipmap.event_icon_jump_album).into(iv_share_h);
            ToastUtil.show(this, getString(R.string.EventDownloaded));
        });
    }

    @Override
    public void downloadFail() {
        isDownloading = false;
        iv_share.setEnabled(true);
        iv_share_h.setEnabled(true);
        // Free users re-query the shared files so the counter icon is rebuilt; other users get the
        // plain download icon back.
        if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            presenter.queryUserFileSharingInfo();
        } else {
            iv_share.setImageResource(R.mipmap.event_download);
            iv_share_h.setImageResource(R.mipmap.event_download);
        }
    }

    @Override
    public void setBookMarkFail(String msg) {
        LogUtil.e(TAG + "set bookmark fail!");
        // An empty or null message is only logged; otherwise the server's message is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.showServiceMsg(mContext, msg);
    }

    @Override
    public void setBookMarkSuccess() {
        LogUtil.e("set bookmark success!");
        // Sets resulrtCode, then flips the local bookmark flag to match the request onBtnBookMark
        // sent, and updates both icons and the toast.
        resulrtCode = StaticFunction.event_play;
        if (event.getBookMark() == 0) {
            event.setBookMark(1);
            iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_highlighted);
            iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_selected);
            ToastUtil.toucanToast(this, getString(R.string.Event_bookmark));
        } else {
            event.setBookMark(0);
            iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark);
            iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal);
            ToastUtil.toucanToast(this, getString(R.string.Event_bookRemove));
        }

    }

    @Override
    public void queryUserFileSharingInfoFailure(String errorMsg) {

    }

    @Override
    public void queryUserFileSharingInfoSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {
        LogUtil.e(TAG + " queryUserFileSharingInfoSuccess= " + resCloudSharingEventFilesModel.getSharedFileList().size());
        // A finished download keeps its album icon, so the counter is not applied.
        if (isDownloadSuccess) {
            return;
        }
        if (resCloudSharingEventFilesModel.getSharedFileList().size() > 0) {
            // The remaining count is 5 minus the number of shared files, and the icon is looked up
            // by name. For example, 2 shared files give shareCount 3 and mipmap event_download_3;
            // at 0 the pro icon replaces it.
            shareCount = 5 - resCloudSharingEventFilesModel.getSharedFileList().size();
            iv_share.setImageResource(this.getApplicationContext().getResources().getIdentifier("event_download_" + shareCount, "mipmap", getPackageName()));
            iv_share_h.setImageResource(this.getApplicationContext().getResources().getIdentifier("event_download_" + shareCount, "mipmap", getPackageName()));
            if (shareCount == 0) {
                iv_share.setImageResource(R.mipmap.event_download_pro);
                iv_share_h.setImageResource(R.mipmap.event_download_pro);
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_FreeUserShareTimeEmpty",null);
            }
            // Each entry is split on ':' and the part after it is compared with the event's group
            // id. A match means this event was already shared, so shareCount becomes -1, which
            // skips the limit dialog and the share report, and the plain download icon is shown.
            for (String fileId : resCloudSharingEventFilesModel.getSharedFileList()) {
                String fileIDSplit = fileId.split(":")[1];
                if (fileIDSplit.equals(event.getGroupId())) {
                    shareCount = -1;
                    iv_share.setImageResource(R.mipmap.event_download);
                    iv_share_h.setImageResource(R.mipmap.event_download);
                }
            }
        } else {
            // An empty list gives the full count of 5.
            shareCount = 5;
            iv_share.setImageResource(R.mipmap.event_download_5);
            iv_share_h.setImageResource(R.mipmap.event_download_5);
        }
    }

    @Override
    public void reportUserFileSharingSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {
        LogUtil.e(TAG + " reportUserFileSharingSuccess " + resCloudSharingEventFilesModel.getSharedFileList().size());
    }

    @Override
    public void reportUserFileSharingFailure(String errorMsg) {

    }

    @Override
    public void onFinishClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        // After returning from the share screen, only a positive shareCount reports the share. It
        // is keyed as eventId:groupId, the same form queryUserFileSharingInfoSuccess splits.
        if (requestCode == StaticFunction.share_app) {
            if (shareCount > 0) {
                CloudSharingEventFilesModel eventFilesModel = new CloudSharingEventFilesModel();
                eventFilesModel.setShareId(event.getId() + ":" + event.getGroupId());
                presenter.reportUserFileSharing(eventFilesModel);
            }
        } else if (requestCode == 00) {
            if (resultCode == RESULT_CANCELED) {
                usertype = ServerApi.userLevel;
                if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                    presenter.queryUserFileSharingInfo();
                }
            }
        }
    }

    /**
     * Opens the screen chosen by BuyProInfoUtils with request code 00; if it returns null, nothing
     * is started.
     */
    private void getPackageInfoAndJump() {
        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (intent != null) {
            startActivityForResult(intent, 00);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the icon for the new orientation is refreshed: landscape updates iv_bookmark_h and
        // portrait updates iv_bookmark, each from the user level and the event's bookmark state.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                if (event.getBookMark() == 1) {
                    iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_selected);
                } else {
                    iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal);
                }
            } else {
                iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_pro);
            }
        } else {
            if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                if (event.getBookMark() == 1) {
                    iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_highlighted);
                } else {
                    iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark);
                }
            } else {
                iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_pro);
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // clear disposes current subscriptions but, unlike dispose, leaves the container usable
        // after the activity resumes.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
