/*
 * Declares the view-presenter contract for automatic and holiday greeting settings. Each abstract
 * request on Presenter reports back through View success or failure callbacks, most of which carry
 * the same model type that was sent. Greeting file transfer starts by fetching an upload or
 * download URL. The upload failure carries nothing, and the download failure carries only the file
 * name.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.Audio.CloudAutoGreetingModel;
import com.sky.qcloud.sdk.model.Audio.OpenModelSchedule;
import com.sky.qcloud.sdk.model.device.CloudAutoGreeting;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingInfoModel;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;
import com.cynevan.toucan.Object.Api_Response.Device;

public interface AutoGreetingSettingPresenter {
    interface View extends IView {
        void getHolidayGreetingListSuccess(CloudHolidayGreetingInfoModel mCloudHolidayGreetingInfoModel);
        void getHolidayGreetingListFailure(String msg);
        void setHolidayGreetingSuccess(CloudHolidayGreetingInfoModel response);
        void setHolidayGreetingFailure(String msg);
        void setGreetingScheduleSuccess(OpenModelSchedule response);
        void setGreetingScheduleFailure(String msg);
        void setAutoGreetingSuccess(CloudAutoGreeting response);
        /**
         * setAutoGreetingSuccess is overloaded by argument type, so a caller passing null must
         * cast it to choose between the CloudAutoGreeting and CloudAutoGreetingModel versions.
         */
        void setAutoGreetingSuccess(CloudAutoGreetingModel response);
        void setAutoGreetingFailure(String msg);
        /**
         * Has no matching failure callback in View.
         */
        void setNewAutoGreetingSuccess(CloudAutoGreeting response);

        void getAutoGreetingInfoSuccess(CloudAutoGreeting response);
        void getAutoGreetingInfoFailure(String msg);

        void getUploadGreetingFileUrlSuccess(String fileUrl);
        void getUploadGreetingFileUrlFailure();
        /**
         * Carries a file name and int size, the same types getDownloadGreetingFileUrl receives, so
         * the view gets back which file the URL belongs to.
         */
        void getDownloadGreetingFileUrlSuccess(String fileName, String fileUrl, int fileSize);
        void getDownloadGreetingFileUrlFailure(String fileName);

    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void getHolidayGreetingList(CloudHolidayGreetingInfoModel params);
        public abstract void setHolidayGreeting(CloudHolidayGreetingInfoModel params);
        public abstract void getAutoGreetingInfo(Device device);
        public abstract void setAutoGreeting(CloudAutoGreetingModel params);
        public abstract void setNewAutoGreeting(CloudAutoGreeting params);
        public abstract void getUploadGreetingFileUrl();
        /**
         * Takes a long file id, while the download callbacks carry only the name and size, not the
         * id.
         */
        public abstract void getDownloadGreetingFileUrl(String fileName, long fileID, int fileSize);
        public abstract void setGreetingSchedule(OpenModelSchedule params);
        public abstract void unSubscribe();
    }
}
