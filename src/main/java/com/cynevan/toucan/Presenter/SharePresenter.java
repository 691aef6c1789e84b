/*
 * Declares the device-sharing contract between a screen and its presenter. The abstract Presenter
 * issues requests to share, delete and accept a shared device, to query all share info, and to
 * unsubscribe. The View receives an int code and message for each request, or the share list model
 * when the query succeeds.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceListModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;

public interface SharePresenter {

    abstract class Presenter extends BasePresenter<SharePresenter.View> {

        public Presenter(SharePresenter.View view) {
            super(view);
        }

        public abstract void requestShareDevice(SkyCloudShareDeviceModel item);
        public abstract void requestDeleteShareDevice(SkyCloudShareDeviceModel model);
        public abstract void requestAcceptShareDevice(SkyCloudShareDeviceModel item);
        public abstract void queryAllShareInfo();
        public abstract void unSubscribe();
    }

    interface View extends IView {

        /**
         * The share result hands back the device model it concerns, while the delete result
         * carries only code and message.
         */
        void requestShareDeviceResult(SkyCloudShareDeviceModel model, int code, String message);
        void requestDeleteShareDeviceResult(int code, String message);
        /**
         * The accept result identifies its item by an int id rather than by the model.
         */
        void requestAcceptShareDeviceResult(int id, int code, String message);
        void getShareListSuccess(SkyCloudShareDeviceListModel model);
        void getShareListFail(int code, String message);
        void hidProgress(int id, String uuid);

    }
}
