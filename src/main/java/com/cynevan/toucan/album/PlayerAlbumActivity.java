/*
 * Plays an album file in the single-stream player screen. It reuses PlayerBaseActivity and strips
 * out its event-related controls. init runs the base setup first, then hides the second title
 * line, the event action row and the landscape bookmark and share icons. It then starts the player
 * on the event's file path for the current user.
 */
package com.cynevan.toucan.album;

import android.view.View;

import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.cynevan.toucan.PlayerBaseActivity;
import com.cynevan.toucan.ServerApi;

public class PlayerAlbumActivity extends PlayerBaseActivity {
    public static String TAG = "<PlayerAlbumActivity>";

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
     * in this screen.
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
}
