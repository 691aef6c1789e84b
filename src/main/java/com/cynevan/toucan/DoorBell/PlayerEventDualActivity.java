/*
 * Plays back one recorded event in a dual-view player and handles bookmarking, picture-in-picture
 * and downloading the clip into the local album. init picks the source. It uses a finished local
 * file with a _success.mp4 suffix if one exists, otherwise the event's remote path, and it sets
 * the bookmark and share icons from the user level. Button handlers call the presenter. Its
 * callbacks (downloadSuccess, downloadFail, setBookMark*, query/reportUserFileSharing*) update the
 * shared fields isDownloading, isDownloadSuccess and shareCount, and the icons with them. For free
 * users, shareCount limits downloads to a quota of five, derived from the server's list of shared
 * files.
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
import com.cynevan.toucan.PlayerDualBaseActivity;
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

public class PlayerEventDualActivity extends PlayerDualBaseActivity {

    public static String TAG = "<PlayerEventDualActivity>";

    public void onClick(View view) {

    }

    /**
     * Set once a _success.mp4 file for this event is found or a download finishes. It decides
     * whether onDestroy deletes the partial file, whether the share button opens the album, and
     * whether quota results are ignored.
     */
    boolean isDownloadSuccess = false;
    /**
     * Starts as free and is replaced by ServerApi.userLevel in init and after returning from the
     * purchase screen. Every level check compares it case-insensitively with BuyProInfoUtils.FREE.
     */
    String usertype = BuyProInfoUtils.FREE;

    /**
     * Remaining free downloads. A value of -1 means no quota applies: the initial value, non-free
     * users, or this event already counted. A value of 0 blocks downloading with an upgrade
     * prompt, and positive values come from queryUserFileSharingInfoSuccess.
     */
    private int shareCount = -1;
    /**
     * True from starting presenter.getM3u8ToMP4 until its success or failure callback, so
     * confirming the download dialog again does not start a second download.
     */
    private boolean isDownloading = false;

    public void onFinishClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a successful download, a leftover plain .mp4 for this event is treated as
        // incomplete and removed; the _success.mp4 copy is not touched here.
        if(!isDownloadSuccess){
            // The base name is PATH_ALBUM/deviceIqId_deviceModel_id, so ids A1, M and 7 give
            // .../A1_M_7.mp4 and .../A1_M_7_success.mp4. init, freshVideoStatus and onBtnShare
            // build the same name.
            String subPath =  StaticFunction.PATH_ALBUM
                    + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel()+ "_" + event.getId();

            File f = new File(subPath + ".mp4");
            if(f.exists()){
                f.delete();
            }
        }
    }

    @Override
    public void init() {

        super.init();
        title_bar.tvDoubleLineBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        FontsUtil.setStringStyleNormal(title_bar.tvDoubleLineBottom, mContext);

        // frombookmark makes removing a bookmark ask for confirmation. isShare marks an event
        // shared by another owner: the player must use that owner's id, and bookmarking is
        // refused.
        frombookmark = getIntent().getBooleanExtra("frombookmark", false);
        isShare = getIntent().getBooleanExtra("isShare", false);
        if(isShare){
            mQCloudVideoView.setUserId(event.getOwnerId());
        }else {
            mQCloudVideoView.setUserId(ServerApi.userId);
        }
        usertype = ServerApi.userLevel;
        // Free users see the pro-locked bookmark icons and trigger a quota query whose result sets
        // shareCount and the share icon; other users see the event's current bookmark state.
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

        String subPath =  StaticFunction.PATH_ALBUM
                + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel()+ "_" + event.getId();

        // A _success.mp4 file means an earlier download completed, so playback uses the local copy
        // and starts at once through the play button's click.
        File f = new File(subPath + "_success.mp4");
        if(f.exists()){
            isDownloadSuccess = true;
        }

        Log.e("hehe", "event.getFilePath()=="+event.getFilePath());

        // mCurrentSize is passed to createPlayer for both the remote and the local source.
        mCurrentSize = 4;
        if(!f.exists()){
            mQCloudVideoView.createPlayer(event.getFilePath(), mCurrentSize);
        }else{
            mQCloudVideoView.createPlayer(f.getAbsolutePath(), mCurrentSize);
            mQCloudVideoView.btPlay.performClick();
        }


    }

    /**
     * Re-checks for the finished file, shows the open-album icon if it exists and the download
     * icon otherwise, then re-enables both share buttons, which onBtnShare disables during a
     * download.
     */
    @Override
    public void freshVideoStatus(){

        String subPath =  StaticFunction.PATH_ALBUM
                + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel()+ "_" + event.getId();

        File f = new File(subPath + "_success.mp4");
        File f01 = new File(subPath + ".mp4");

        if(f.exists()){
            isDownloadSuccess = true;
        }

        LogUtil.e("freshVideoStatus isDownloadSuccess:" + isDownloadSuccess + " subVodPath:" + subPath);

        if(isDownloadSuccess){
            iv_share.setImageResource(R.mipmap.event_icon_jump_album);
            iv_share_h.setImageResource(R.mipmap.event_icon_jump_album);
        }else{
            iv_share.setImageResource(R.mipmap.event_download);
            iv_share_h.setImageResource(R.mipmap.event_download);
        }

        iv_share.setEnabled(true);
        iv_share_h.setEnabled(true);
    }


    @OnClick({R.id.event_picinpic, R.id.event_picinpic_h})
    public void onBtnPicInPic() {
        // Rapid repeat taps are dropped here, on top of the debouncing listener the binding
        // installs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The second frame and its GL surface are hidden or shown together. Both orientation icons
        // switch to enable while they are hidden and to disable while they are shown.
        if (mQCloudVideoView.frame02.getVisibility() == View.VISIBLE) {
            mQCloudVideoView.frame02.setVisibility(View.INVISIBLE);
            mQCloudVideoView.glsurfaceviewOther.setVisibility(View.INVISIBLE);
            event_picinpic.setImageResource(R.mipmap.liveview_icon_picinpic_enable);
            event_picinpic_h.setImageResource(R.mipmap.liveview_icon_picinpic_enable);
        } else {
            mQCloudVideoView.frame02.setVisibility(View.VISIBLE);
            mQCloudVideoView.glsurfaceviewOther.setVisibility(View.VISIBLE);
            event_picinpic.setImageResource(R.mipmap.liveview_icon_picinpic_disable);
            event_picinpic_h.setImageResource(R.mipmap.liveview_icon_picinpic_disable);
        }

    }

    @OnClick({R.id.iv_bookmark, R.id.iv_bookmark_h})
    public void onBtnBookMark() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Paid users toggle the bookmark through the presenter, and setBookMarkSuccess flips the
        // local state. Shared events only get a no-permission toast, and free users get a dialog
        // that opens the purchase screen on confirm.
        if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            if (isShare) {
                ToastUtil.show(PlayerEventDualActivity.this, getString(R.string.Device_shareNoPremisson));
            } else {

                if (event.getBookMark() == 0) {
                    presenter.setBookMark(event, 1);
                } else {
                    // When opened from the bookmark list, removal waits for the dialog's positive
                    // button; cancel leaves the bookmark set.
                    if (frombookmark) {
                        new CommomDialog(PlayerEventDualActivity.this, R.style.dialog, getString(R.string.vip_bookmarkExpired), (dialog, confirm) -> {
                            dialog.dismiss();
                            if (confirm) {
                                presenter.setBookMark(event, 0);
                            }
                        }).setTitle("").setNegativeButton(getResources().getString(R.string.cancel)).setPositiveButton(getResources().getString(R.string.Event_Proceed)).show();
                    } else {
                        presenter.setBookMark(event, 0);
                    }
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

    @OnClick({R.id.iv_share, R.id.iv_share_h})
    public void onBtnShare() {

        LogUtil.e(" btnShare : ");
        // A shareCount of 0 means the free quota is used up, so only the upgrade prompt is
        // offered; -1 and positive counts go on to the album or a download.
        if(shareCount == 0) {
            new CommomDialog(mContext, R.style.dialog, getString(R.string.vip_share), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    getPackageInfoAndJump();
                    ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_ShareTimeToVIP", null);
                }
            }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
        }else{

            String subPath =  StaticFunction.PATH_ALBUM
                    + "/" + event.getDeviceIqId() + "_" + event.getDeviceModel()+ "_" + event.getId();

            File f = new File(subPath + "_success.mp4");

           // A finished file opens the album directly; otherwise the user must confirm a download
           // first.
           if(f.exists()){
                isDownloadSuccess = true;
               ToucanApplication.getAppInstance().getGAInstance().logEvent("Album_From_Event", null);
               AlbumActivity.startActivity(PlayerEventDualActivity.this, f.getPath());

           }else {
               new CommomDialog(mContext, R.style.dialog, getString(R.string.EventDownloadAlert), (dialog, confirm) -> {
                   dialog.dismiss();
                   if (confirm) {

                       // The dialog can be confirmed again while a download runs or after it ends.
                       // Then it opens the album if the file is done and otherwise does nothing,
                       // so getM3u8ToMP4 is not restarted while isDownloading is true.
                       if (isDownloading || isDownloadSuccess) {
                           if (isDownloadSuccess) {
                               ToucanApplication.getAppInstance().getGAInstance().logEvent("Album_From_Event", null);
                               AlbumActivity.startActivity(PlayerEventDualActivity.this, f.getPath());
                           }
                       } else {
                           presenter.getM3u8ToMP4(event);
                           // Both share buttons stay disabled, showing a loading image, until
                           // downloadSuccess or downloadFail re-enables them.
                           isDownloading = true;
                           iv_share.setEnabled(false);
                           iv_share_h.setEnabled(false);
                           Glide.with(mContext).load(R.mipmap.event_icon_share_load).into(iv_share);
                           Glide.with(mContext).load(R.mipmap.event_icon_share_load).into(iv_share_h);
                       }
                   }
               }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
           }

        }
    }

    @Override
    public void showDownloadProgress(int progress) {
    }

    @Override
    public void downloadSuccess() {
        // runOnUiThread posts the view changes to the main thread, so this callback can be
        // delivered from any thread. Afterwards the share buttons open the album.
        runOnUiThread(() -> {
            iv_share.setEnabled(true);
            iv_share_h.setEnabled(true);
            isDownloadSuccess = true;
            isDownloading =false;

            LogUtil.e(TAG + "downloadSuccess");
            Glide.with(mContext).load(R.mipmap.event_icon_jump_album).into(iv_share);
            Glide.with(mContext).load(R.mipmap.event_icon_jump_album).into(iv_share_h);
            ToastUtil.show(PlayerEventDualActivity.this, getString(R.string.EventDownloaded));
        });
    }

    @Override
    public void downloadFail() {
        isDownloading = false;
        iv_share.setEnabled(true);
        iv_share_h.setEnabled(true);
        // Free users re-query the quota so the share icon shows the remaining count again; other
        // users get the plain download icon.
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
        // An empty server message produces only the log entry and no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.showServiceMsg(mContext, msg);
    }

    @Override
    public void setBookMarkSuccess() {

        LogUtil.e("set bookmark success!");
        // Records StaticFunction.event_play in the inherited resulrtCode. It then flips the local
        // flag from its current value, which matches the opposite value onBtnBookMark sent to the
        // presenter.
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
    public void queryUserFileSharingInfoFailure(String msg) {

    }

    @Override
    public void queryUserFileSharingInfoSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {
      LogUtil.e(TAG + " queryUserFileSharingInfoSuccess= " +  resCloudSharingEventFilesModel.getSharedFileList().size());
        // Once a download has finished the quota no longer matters, and the album icon set by
        // freshVideoStatus is kept.
        if(isDownloadSuccess){
            return;
        }

      if(resCloudSharingEventFilesModel.getSharedFileList().size() > 0){
          // Each shared id counts against a quota of five. For example, 3 ids give shareCount 2
          // and the mipmap event_download_2, which is looked up by name at runtime.
          shareCount = 5 - resCloudSharingEventFilesModel.getSharedFileList().size();
          iv_share.setImageResource(getApplicationContext().getResources().getIdentifier("event_download_" + (shareCount),"mipmap", getPackageName()));
          iv_share_h.setImageResource(getApplicationContext().getResources().getIdentifier("event_download_" + (shareCount),"mipmap", getPackageName()));

          // A count of 0 swaps in the pro icon; onBtnShare then shows the upgrade prompt.
          if(shareCount == 0){
              iv_share.setImageResource(R.mipmap.event_download_pro);
              iv_share_h.setImageResource(R.mipmap.event_download_pro);
              ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_FreeUserShareTimeEmpty",  null);
          }

          // Ids have the form id:groupId, as built in onActivityResult. If this event's group is
          // already listed, downloading it again costs nothing, so shareCount returns to -1 with
          // the plain icon.
          for(String fileId : resCloudSharingEventFilesModel.getSharedFileList()){
              if(fileId.split(":")[1].equals(event.getGroupId())){
                  shareCount = -1;
                  iv_share.setImageResource(R.mipmap.event_download);
                  iv_share_h.setImageResource(R.mipmap.event_download);
              }
          }
      }else{
          // An empty list means the full quota of five is left.
          shareCount = 5;
          iv_share.setImageResource(R.mipmap.event_download_5);
          iv_share_h.setImageResource(R.mipmap.event_download_5);
      }
    }


    @Override
    public void reportUserFileSharingFailure(String msg) {

    }

    @Override
    public void reportUserFileSharingSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {
        LogUtil.e(TAG + " reportUserFileSharingSuccess " + resCloudSharingEventFilesModel.getSharedFileList().size());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        // When the share app returns and quota remains, this event is reported as id:groupId so
        // the next quota query counts it.
        if(requestCode == StaticFunction.share_app){
            if(shareCount > 0){
                CloudSharingEventFilesModel cloudSharingEventFilesModel = new CloudSharingEventFilesModel();
                cloudSharingEventFilesModel.setShareId(event.getId()+":"+event.getGroupId());
                presenter.reportUserFileSharing(cloudSharingEventFilesModel);
            }
        }else if(requestCode == 0){
            if(resultCode == 0){
                usertype = ServerApi.userLevel;
                if (usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                    presenter.queryUserFileSharingInfo();
                }
            }
        }
    }

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();

    private void getPackageInfoAndJump() {
        // Nothing starts when BuyProInfoUtils returns no intent.
        Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if(intent != null){
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 旋转屏幕后的处理，按当前方向更新书签图标。
     *
     * @param newConfig 系统回调有关方向的设置
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the icon for the orientation being entered is refreshed, the _h icon in landscape
        // and the plain one otherwise; free users always get the pro-locked variant.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                if (event.getBookMark() == 1) {
                    iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_selected);
                } else {
                    iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal);
                }
            }else{
                iv_bookmark_h.setImageResource(R.mipmap.event_icon_bookmark_horizontal_pro);
            }
        }else{
            if (!usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                if (event.getBookMark() == 1) {
                    iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_highlighted);
                } else {
                    iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark);
                }
            }else{
                iv_bookmark.setImageResource(R.mipmap.event_icon_bookmark_pro);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause disposes pending subscriptions; clear leaves the container usable for later
        // additions.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }
}
