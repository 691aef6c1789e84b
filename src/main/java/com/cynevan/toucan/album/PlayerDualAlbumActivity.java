/*
 * Plays an album file in the dual-stream player built on PlayerDualBaseActivity, with the same
 * reduced controls as the single-stream album player. init runs the base setup, hides the second
 * title line, the event action row and the landscape bookmark and share icons, and starts the
 * player on the event's file path. A picture-in-picture toggle shows or hides the second video
 * frame together with its GL surface.
 */
package com.cynevan.toucan.album;

import android.view.View;

import butterknife.OnClick;

import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.cynevan.toucan.PlayerDualBaseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.ClickUtil;

public class PlayerDualAlbumActivity extends PlayerDualBaseActivity {
    public static String TAG = "<PlayerDualAlbumActivity>";

    @Override
    public void init() {
        super.init();

        title_bar.tvDoubleLineBottom.setVisibility(View.GONE);
        ll_event_action.setVisibility(View.GONE);
        iv_bookmark_h.setVisibility(View.GONE);
        iv_share_h.setVisibility(View.GONE);

        mQCloudVideoView.setUserId(ServerApi.userId);
        mQCloudVideoView.createPlayer(event.getFilePath(), mCurrentSize);
    }

    /**
     * The download, bookmark and sharing callbacks below are empty, so those results are ignored
     * here.
     */
    @Override
    public void downloadSuccess() {

    }

    @Override
    public void downloadFail() {

    }

    @Override
    public void showDownloadProgress(int progress) {

    }

    @Override
    public void setBookMarkSuccess() {

    }

    @Override
    public void setBookMarkFail(String msg) {

    }

    @Override
    public void reportUserFileSharingSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {

    }

    @Override
    public void reportUserFileSharingFailure(String message) {

    }

    @Override
    public void queryUserFileSharingInfoSuccess(CloudSharingEventFilesModel resCloudSharingEventFilesModel) {

    }

    @Override
    public void queryUserFileSharingInfoFailure(String message) {

    }

    /**
     * The portrait and landscape buttons share one handler, and it always sets both icons, so they
     * stay in step.
     */
    @OnClick({R.id.event_picinpic, R.id.event_picinpic_h})
    public void onBtnPicInPic() {
        // Rapid repeated taps are dropped, so a double tap does not flip the toggle straight back.
        if (ClickUtil.isFastDoubleClick()) return;
        // The visibility of frame02 is the toggle's state. When visible, both views are hidden and
        // both icons show "enable"; otherwise both are shown and the icons show "disable".
        // INVISIBLE keeps their layout space.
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
}
