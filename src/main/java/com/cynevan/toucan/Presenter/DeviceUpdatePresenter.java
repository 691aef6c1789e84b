/*
 * Declares the view-presenter contract for firmware updates. The presenter checks conditions on a
 * list of FwUpdateDataModel entries and starts updating them. The view redraws from a list and is
 * told when updating starts, and the extended firmware info request by qid returns through
 * getSklSucc.
 */
package com.cynevan.toucan.Presenter;

import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;
import com.cynevan.toucan.Beans.FwUpdateDataModel;

import java.util.List;

public interface DeviceUpdatePresenter {
    interface View extends IView {
        void updateUI(List<FwUpdateDataModel> dataList);
        void startUpdating();
        void getSklSucc(VWPModifyFwInfoModelEx response);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        public abstract void checkUpdateConditions(List<FwUpdateDataModel> fwUpdateDataModels);
        public abstract void startUpate(List<FwUpdateDataModel> fwUpdateDataModels);
        public abstract void requestCameraFWInfoEx(String qid);
        public abstract void unSubscribe();
    }
}
