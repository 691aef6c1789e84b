/*
 * Declares the view-presenter contract for editing a disturb schedule. The presenter can only
 * request a modification, yet the view also has success and failure callbacks for fetching the
 * schedule, which no request declared here triggers.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;

public interface ModifyDisturbSchedulePresenter {
    interface View extends IView {
        void getDisturbScheduleInfoSuccess(CloudDisturbScheduleInfo response);
        void getDisturbScheduleInfoFailure(String msg);
        void requestModifyDisturbScheduleSuccess(CloudDisturbScheduleInfo response);
        void requestModifyDisturbScheduleFailure(String msg);
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void requestModifyDisturbSchedule(CloudDisturbScheduleInfo params);
        public abstract void unSubscribe();
    }
}
