/*
 * Plays an album file in the WPT player built on PlayerWPTCBaseActivity, and sizes the video frame
 * from the camera type's video dimensions. init does the same control hiding and player start as
 * the other album players, then sets the frame's LinearLayout params. In portrait the frame takes
 * the full screen width and a height that keeps the video's aspect ratio; in any other orientation
 * it is fitted inside the whole screen. The download, bookmark and sharing callbacks are empty.
 */
package com.cynevan.toucan.album;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.cynevan.toucan.PlayerWPTCBaseActivity;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.videoplayer.stream.CameraType;

public class PlayerWPTCAlbumActivity extends PlayerWPTCBaseActivity {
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

        // The camera type is looked up from the model parsed out of the file name. For example, a
        // 1920x1080 video on a 1080-px-wide screen gives a height of 1080*1080/1920 = 607 after
        // integer division.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            CameraType cameraType = DeviceHelpUtil.getCameraType(event.getDeviceModel());
            int vHeight = cameraType.getVideoHeight();
            int vWidth = cameraType.getVideoWidth();
            int newBottomWidth = ScreenUtils.getScreenWidth(getApplicationContext());
            int newBottomHeight = (vHeight * newBottomWidth) / vWidth;
            // The cast requires frame's parent to be a LinearLayout.
            LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
            frameLayoutParams.width = newBottomWidth;
            frameLayoutParams.height = newBottomHeight;
            frame.setLayoutParams(frameLayoutParams);
            frame.invalidate();
        } else {
            CameraType cameraType = DeviceHelpUtil.getCameraType(event.getDeviceModel());
            int vHeight = cameraType.getVideoHeight();
            int vWidth = cameraType.getVideoWidth();
            int screenHeight = ScreenUtils.getScreenHeight(mContext);
            int screenWidth = ScreenUtils.getScreenWidth(mContext);

            // Fit the video into the screen keeping its aspect ratio
            int newBottomWidth = screenWidth;
            int newBottomHeight = screenHeight;
            // The per-axis scale factors are compared, and the smaller one is applied to both
            // sides. For example, a 2340x1080 screen and a 1920x1080 video give pWidth 1.21875 and
            // pHeight 1.0, so the width becomes 1920 and the height stays 1080.
            float pWidth = newBottomWidth * 1.0f / vWidth;
            float pHeight = newBottomHeight * 1.0f / vHeight;
            if (pWidth > pHeight) {
                newBottomWidth = (int) (vWidth * pHeight);
            } else {
                // When width is the tighter axis, the width stays at the screen width and the
                // height shrinks by the same factor instead.
                newBottomHeight = (int) (vHeight * pWidth);
            }
            LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
            frameLayoutParams.width = newBottomWidth;
            frameLayoutParams.height = newBottomHeight;
            frame.setLayoutParams(frameLayoutParams);
            frame.invalidate();
        }
    }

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
