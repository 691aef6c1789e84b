/*
 * Declares the view-presenter contract for a camera list. Success and failure both carry the page
 * number, so the view can tell which page a reply belongs to. Sharing state arrives either as a
 * device string or as a call with no data.
 */
package com.cynevan.toucan.Presenter;

import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;
import com.cynevan.toucan.Object.Api_Response.Device;

import java.util.List;

public interface CameraPresenter {
    interface View extends IView {
        void responseCamerasSuccess(List<Device> responseGetDeviceListModel, int page);
        void responseCamerasFailed(int page);
        void responseCamerasHasShare(String deviceString);
        void responseCamerasNoShare();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getNewShareCameras(int limit);
        public abstract void subscribe();
        public abstract void unSubscribe();
    }
}
