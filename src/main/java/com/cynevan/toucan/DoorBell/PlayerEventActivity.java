/*
 * Plays back one recorded event and drives its bookmark and download/share buttons, each of which
 * exists as a portrait view (iv_bookmark, iv_share) and a landscape view (iv_bookmark_h,
 * iv_share_h). init plays a local '_success.mp4' if one exists and the remote event path
 * otherwise, and it picks icons by the user level. Button clicks call presenter methods, and the
 * presenter answers through the overridden callbacks. Those callbacks update the shared flags
 * isDownloading, isDownloadSuccess and shareCount and redraw the icons. For free users, shareCount
 * is loaded from the shared-file list, decides whether sharing is allowed, and causes each share
 * to be reported back in onActivityResult.
 */
package com.cynevan.toucan.DoorBell;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.PlayerBaseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.album.AlbumActivity;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class PlayerEventActivity extends PlayerBaseActivity {
    public static String TAG = "<PlayerEventActivity>";
    /**
     * Set when a '_success.mp4' file is found or the presenter reports a finished download. It
     * keeps onDestroy from deleting the video and makes queryUserFileSharingInfoSuccess return
     * early. Nothing here resets it to false.
     */
    boolean isDownloadSuccess = false;

    /**
     * Compared case-insensitively with BuyProInfoUtils.FREE throughout. It is re-read from
     * ServerApi.userLevel in init and again when the purchase screen returns.
     */
    String usertype = BuyProInfoUtils.FREE;
    /**
     * -1 means no limit applies: the quota is not queried yet, the user is paid, or this event was
     * already shared. 0 blocks onBtnShare and shows the upgrade dialog. Positive values are the
     * remaining shares, and only those make onActivityResult report a share.
     */
    private int shareCount = -1;

    /**
     * Stops a second getM3u8ToMP4 from starting while one runs. downloadSuccess and downloadFail
     * clear it.
     */
    private boolean isDownloading = false;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove the partially downloaded video if the download never completed
        if (!isDownloadSuccess) {
            // Uses the same PATH_ALBUM/<iqId>_<model>_<eventId> base as init and onBtnShare. Only
            // the plain '.mp4' file is deleted here, never the '_success.mp4' one.
            String subPath = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();

            File videoFile = new File(subPath + ".mp4");
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
    }

    @Override
    public void init() {
        super.init();

        title_bar.tvDoubleLineBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        FontsUtil.setStringStyleNormal(title_bar.tvDoubleLineBottom, mContext);

        frombookmark = getIntent().getBooleanExtra("frombookmark", false);
        isShare = getIntent().getBooleanExtra("isShare", false);
        // A shared event is played under its owner's id, and any other event under the signed-in
        // user's id.
        if (isShare) {
            mQCloudVideoView.setUserId(event.getOwnerId());
        } else {
            mQCloudVideoView.setUserId(ServerApi.userId);
        }

        usertype = ServerApi.userLevel;

        // Paid users see the real bookmark state. Free users get the pro-badged icon and a quota
        // query, and the answer to that query sets shareCount and the share icon.
        if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {

            if (event.getBookMark() == 1) {
                iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_highlighted);
                iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_selected);
            } else {
                iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark);
                iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal);
            }
        } else {
            iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_pro);
            iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_pro);
            presenter.queryUserFileSharingInfo();
        }


        String subPath = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
        File successVideoFile = new File(subPath + "_success.mp4");

        Log.e("hehe", "event.getFilePath()==" + event.getFilePath());

        mCurrentSize = 4;
        // Example: event 42 from device D with model M looks for PATH_ALBUM/D_M_42_success.mp4. If
        // that file exists it is played locally and started at once by clicking the play button;
        // otherwise the remote file path is streamed.
        if (!successVideoFile.exists()) {
            mQCloudVideoView.createPlayer(event.getFilePath(), mCurrentSize);

        } else {
            // A completed download exists locally, play it instead of the remote stream
            isDownloadSuccess = true;
            mQCloudVideoView.createPlayer(successVideoFile.getAbsolutePath(), mCurrentSize);
            mQCloudVideoView.btPlay.performClick();

        }

    }


    /**
     * Re-enables both share buttons, which onBtnShare disabled, and shows the album shortcut once
     * a finished download exists and the download icon otherwise. A '_success.mp4' found here also
     * sets isDownloadSuccess.
     */
    @Override
    public void freshVideoStatus() {
        String subPath = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
        File successVideoFile = new File(subPath + "_success.mp4");
        File videoFile = new File(subPath + ".mp4");

        if (successVideoFile.exists()) {
            isDownloadSuccess = true;
        }

        LogUtil.e("freshVideoStatus isDownloadSuccess:" + isDownloadSuccess + " subVodPath:" + subPath);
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


    /**
     * ClickUtil.isFastDoubleClick drops rapid repeat taps. Paid users toggle the bookmark through
     * presenter.setBookMark (1 adds, 0 removes), except on shared events, which only show a
     * no-permission toast. Removing a bookmark while the activity was opened from the bookmark
     * list asks for confirmation first. Free users are offered the purchase flow instead. The icon
     * changes only later, in setBookMarkSuccess.
     */
    @OnClick({R.id.iv_bookmark, R.id.iv_bookmark_h})
    public void onBtnBookMark() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            if (isShare) {
                ToastUtil.show(this, getString(R.string.Device_shareNoPremisson));
                return;
            }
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
                            .setPositiveButton(getResources().getString(R.string.Event_Proceed)).show();
                } else {
                    presenter.setBookMark(event, 0);
                }
            }

        } else {
            new CommomDialog(mContext, R.style.dialog, getString(R.string.Event_bookmark_tip), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    getPackageInfoAndJump();
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_BookMarkToVIP", null);

                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
        }
    }

    /**
     * Has three outcomes. A shareCount of 0 shows the upgrade dialog. An existing '_success.mp4'
     * opens AlbumActivity on that file. Otherwise, after confirmation, the event is converted
     * through presenter.getM3u8ToMP4. Both -1 and positive counts allow the download.
     */
    @OnClick({R.id.iv_share, R.id.iv_share_h})
    public void onBtnShare() {
        LogUtil.e(" btnShare : ");
        if (shareCount != 0) {

            String subPath = StaticFunction.PATH_ALBUM + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel() + "_" + event.getId();
            File videoFile = new File(subPath + "_success.mp4");

            if (videoFile.exists()) {

                isDownloadSuccess = true;

                ToucanApplication.getAppInstance().getGAInstance().logEvent("Album_From_Event", null);
                AlbumActivity.startActivity(this, videoFile.getPath());

            } else {
                new CommomDialog(mContext, R.style.dialog, getString(R.string.EventDownloadAlert), (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {

                        // The flags stop a second conversion if the dialog is confirmed again
                        // during a download. If a download already finished, the album opens
                        // instead.
                        if (!isDownloading && !isDownloadSuccess) {

                            presenter.getM3u8ToMP4(event);
                            isDownloading = true;
                            // Both copies stay disabled, showing a loading image, until
                            // downloadSuccess or downloadFail re-enables them.
                            iv_share.setEnabled(false);
                            iv_share_h.setEnabled(false);
                            Glide.with(mContext).load(R.mipmap.event_icon_share_load).into(iv_share);
                            Glide.with(mContext).load(R.mipmap.event_icon_share_load).into(iv_share_h);
                        } else if (isDownloadSuccess) {
                            ToucanApplication.getAppInstance().getGAInstance().logEvent("Album_From_Event", null);
                            AlbumActivity.startActivity(this, videoFile.getPath());
                        }
                    }
                }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();

            }
        } else {
            new CommomDialog(mContext, R.style.dialog, getString(R.string.vip_share), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    getPackageInfoAndJump();
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_ShareTimeToVIP", null);

                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
        }
    }

    @Override
    public void showDownloadProgress(final int progress) {

    }

    /**
     * Runs inside runOnUiThread because it touches views, so the presenter may call it from
     * another thread. The Glide loads replace the loading image that onBtnShare put into the same
     * views.
     */
    @Override
    public void downloadSuccess() {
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

    /**
     * Touches views without runOnUiThread, so it must be called on the main thread. Paid users get
     * the plain download icon back. Free users re-query the share list, and the answer redraws the
     * icon with the remaining count.
     */
    @Override
    public void downloadFail() {
        isDownloading = false;
        iv_share.setEnabled(true);
        iv_share_h.setEnabled(true);
        if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            iv_share.setImageResource(R.mipmap.event_download);
            iv_share_h.setImageResource(R.mipmap.event_download);

        } else {
            presenter.queryUserFileSharingInfo();
        }
    }


    @Override
    public void setBookMarkFail(String msg) {
        LogUtil.e(TAG + "set bookmark fail!");
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.showServiceMsg(mContext, msg);
    }

    /**
     * Flips the event's bookmark flag locally instead of reading it back from the server. This is
     * correct only if the presenter was asked for the opposite of the current value, as
     * onBtnBookMark does.
     */
    @Override
    public void setBookMarkSuccess() {
        LogUtil.e("set bookmark success!");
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
    public void queryUserFileSharingInfoSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {
        LogUtil.e(TAG + " queryUserFileSharingInfoSuccess= " + resCloudSharingEventFilesModel.getSharedFileList().size());
        // Once a download exists, the album icon set by freshVideoStatus or downloadSuccess is
        // kept.
        if (isDownloadSuccess) return;
        if (resCloudSharingEventFilesModel.getSharedFileList().size() > 0) {
            // Free users get five shares; show the remaining count
            shareCount = 5 - (resCloudSharingEventFilesModel.getSharedFileList().size());

            // Example: a list of 2 entries gives shareCount 3 and the mipmap named
            // event_download_3, looked up by name at run time. If the count is 0, the next block
            // overrides that icon.
            iv_share.setImageResource(getApplicationContext().getResources().getIdentifier("event_download_" + shareCount, "mipmap", getPackageName()));
            iv_share_h.setImageResource(getApplicationContext().getResources().getIdentifier("event_download_" + shareCount, "mipmap", getPackageName()));

            if (shareCount == 0) {
                iv_share.setImageResource(R.mipmap.event_download_pro);
                iv_share_h.setImageResource(R.mipmap.event_download_pro);
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_FreeUserShareTimeEmpty", null);

            }

            // An event already shared before does not use up another share
            for (String id : resCloudSharingEventFilesModel.getSharedFileList()) {
                // Each entry is taken as '<eventId>:<groupId>', the same shape onActivityResult
                // reports. A group id that matches this event sets shareCount to -1, so the
                // download is allowed and no further share is reported.
                if (id.split(":")[1].equals(event.getGroupId())) {
                    shareCount = -1;
                    iv_share.setImageResource(R.mipmap.event_download);
                    iv_share_h.setImageResource(R.mipmap.event_download);
                }
            }
        } else {
            // An empty list means the whole quota of 5 remains.
            shareCount = 5;
            iv_share.setImageResource(R.mipmap.event_download_5);
            iv_share_h.setImageResource(R.mipmap.event_download_5);
        }


    }

    @Override
    public void queryUserFileSharingInfoFailure(String msg) {
    }

    @Override
    public void reportUserFileSharingSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {
        LogUtil.e(TAG + " reportUserFileSharingSuccess " + resCloudSharingEventFilesModel.getSharedFileList().size());
    }

    @Override
    public void reportUserFileSharingFailure(String msg) {
    }


    /**
     * After a share (request code StaticFunction.share_app), a positive shareCount means the quota
     * applies, so the share is reported as '<eventId>:<groupId>'. Request code 0 is the purchase
     * screen started by getPackageInfoAndJump. When it returns with result 0 (RESULT_CANCELED),
     * the user level is re-read, and free users re-query their quota.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        if (requestCode == StaticFunction.share_app) {
            if (shareCount > 0) {
                CloudSharingEventFilesModel reqCloudEventFiles = new CloudSharingEventFilesModel();
                reqCloudEventFiles.setShareId(event.getId() + ":" + event.getGroupId());
                presenter.reportUserFileSharing(reqCloudEventFiles);
            }

        } else if (requestCode == 0 && resultCode == 0) {
            usertype = ServerApi.userLevel;
            if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                presenter.queryUserFileSharingInfo();
            }


        }
    }

    /**
     * Starts the purchase flow with request code 0, which onActivityResult checks for. A null
     * intent from BuyProInfoUtils opens nothing.
     */
    private void getPackageInfoAndJump() {

        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if (intent != null) {
            startActivityForResult(intent, 0);
        }

    }

    /**
     * Reapplies the bookmark icon on the view now in use, iv_bookmark_h in landscape and
     * iv_bookmark otherwise, using the same rules as init.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
    public void onFinishClick() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * clear() disposes the current subscriptions but, unlike dispose(), leaves the container
     * usable after the activity resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }


    }


}
