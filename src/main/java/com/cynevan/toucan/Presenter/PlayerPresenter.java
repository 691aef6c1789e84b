/*
 * Declares the contract between a playback screen and its presenter. The abstract Presenter is
 * bound to a View through the BasePresenter constructor. It takes requests for file-sharing info,
 * mute state, bookmarks and converting or downloading a recording, plus subscribe and unSubscribe
 * calls. The View interface lists the callbacks that carry results back, most of them paired as
 * success and failure.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;

public interface PlayerPresenter {

    abstract class Presenter extends BasePresenter<PlayerPresenter.View> {

        public Presenter(PlayerPresenter.View view) {
            super(view);
        }

        public abstract void queryUserFileSharingInfo();

        public abstract void reportUserFileSharing(CloudSharingEventFilesModel model);

        public abstract void subscribe();

        public abstract void unSubscribe();

        /**
         * mute and getMuteStatus both take the stream player client and an event id; the only mute
         * callback on the view side is changeMuteView with a boolean.
         */
        public abstract void mute(SKYStreamPlayerUtil client, long eventID);

        public abstract void setBookMark(EventViewBean bean,int value);

        public abstract void getMuteStatus(SKYStreamPlayerUtil client, long eventID);

        public abstract void getM3u8ToMP4(EventViewBean bean);

        /**
         * The download-related callbacks on the view are downloadFail, downloadSuccess and
         * showDownloadProgress with an int percent; this interface does not enforce that value's
         * range.
         */
        public abstract void loginAndDownload(String path);
    }

    interface View extends IView {

        void changeMuteView(boolean isMute);

        void queryUserFileSharingInfoSuccess(CloudSharingEventFilesModel model);

        void queryUserFileSharingInfoFailure(String message);

        void reportUserFileSharingFailure(String message);

        void reportUserFileSharingSuccess(CloudSharingEventFilesModel model);

        void setBookMarkFail(String message);

        void setBookMarkSuccess();

        void downloadFail();

        void downloadSuccess();

        void showDownloadProgress(int percent);
    }
}
