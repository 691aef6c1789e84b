/*
 * Declares the view-presenter contract for loading the device list behind an event filter; the
 * result arrives as a list of the SDK's Device model rather than the app's own Device class, or as
 * a failure message.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.device.Device;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;

import java.util.List;

public interface EventFilterPresenter {
    interface View extends IView{
        void getDeviceListSuccess(List<Device> r);
        void getDeviceListFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void getDevicesList();
        public abstract void unSubscribe();
    }
}
