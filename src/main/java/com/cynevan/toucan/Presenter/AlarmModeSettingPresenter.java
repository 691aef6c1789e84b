/*
 * Declares the view-presenter contract for an alarm schedule screen. The presenter issues query,
 * add, delete and modify requests, and each one answers through a matching pair of success and
 * failure callbacks on View. Query takes and returns the device-level schedule model, while add,
 * delete and modify use the single schedule model; failures arrive as a message string.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.device.CloudAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudDeviceAlarmScheduleInfo;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;

public interface AlarmModeSettingPresenter {
    interface View extends IView{

        void requestQueryAlarmScheduleSuccess(CloudDeviceAlarmScheduleInfo response);
        void requestQueryAlarmScheduleFailure(String msg);

        void requestAddAlarmScheduleSuccess(CloudAlarmScheduleInfo response);
        void requestAddAlarmScheduleFailure(String msg);

        void requestDeleteAlarmScheduleSuccess(CloudAlarmScheduleInfo response);
        void requestDeleteAlarmScheduleFailure(String msg);

        void requestModifyAlarmScheduleSuccess(CloudAlarmScheduleInfo response);
        void requestModifyAlarmScheduleFailure(String msg);
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void requestQueryAlarmSchedule(CloudDeviceAlarmScheduleInfo params);

        public abstract void requestAddAlarmSchedule(CloudAlarmScheduleInfo params);

        public abstract void requestDeleteAlarmSchedule(CloudAlarmScheduleInfo params);

        public abstract void requestModifyAlarmSchedule(CloudAlarmScheduleInfo params);
        /**
         * Has no paired callback in View, unlike the four schedule requests above.
         */
        public abstract void getEventInfoMonthlyTest();

        /**
         * Declared abstract, so every concrete presenter must supply its own teardown.
         */
        public abstract void unSubscribe();
    }
}
