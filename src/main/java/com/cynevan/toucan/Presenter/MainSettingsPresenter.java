/*
 * Declares the view-presenter contract for a main settings screen. The presenter fetches firmware
 * update info for all devices, shared device info and album size. The view gets the resulting
 * lists or size, an album size failure, a control failure tagged with an int id, and a call to
 * hide its progress indicator.
 */
package com.cynevan.toucan.Presenter;

import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Beans.SharedDeviceModel;

import java.util.List;

public interface MainSettingsPresenter {
    interface View extends IView{
        void getAllFwDeviceUpdateInfoSuccess(List<FwUpdateDataModel> dataList);
        void getAlbumSizeSucc(int size);
        void getAlbumSizeFail(String error);
        void controlFail(int id, String error);

        void hidProgress();
        void getAllShareDeviceInfoSuccess(List<SharedDeviceModel> list);

    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void getDeviceFwInfomation();
        public abstract void getSharedDeviceInfomation();
        public abstract void getAlbumSize();
        public abstract void unSubscribe();
    }
}
