/*
 * Presenter for the main settings screen. It runs SDK, server and file work on the io scheduler
 * and reports results to the view on the main thread, and every subscription goes into one
 * CompositeDisposable that unSubscribe clears. The shared-device and firmware lookups both start
 * from the SDK camera list. The firmware path sends each entry either to the SDK firmware query or
 * to the server group-firmware query, and the list goes to the view once the shared count of
 * finished queries reaches the list size. The album scan walks the album folder, deletes files it
 * cannot use and reports how many remain.
 */
package com.cynevan.toucan.Model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.cynevan.toucan.Beans.AlbumBean;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.Fw;
import com.cynevan.toucan.Object.Api_Response.QueryGroupFw;
import com.cynevan.toucan.Presenter.MainSettingsPresenter;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AlbumUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.SDUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class MainSettingsPresenterImpl extends MainSettingsPresenter.Presenter {
    private static final String TAG = "<" + MainSettingsPresenterImpl.class.getSimpleName() + "> ";
    /**
     * Holds every subscription this presenter starts, so one clear cancels the outstanding SDK,
     * server and file work together.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Firmware entries built from the latest camera list; replaced on each firmware refresh and
     * updated in place as per-device replies arrive.
     */
    private List<FwUpdateDataModel> fwUpdateDateModelList = new ArrayList<>();
    /**
     * Shared devices picked from the latest camera list and handed to the view.
     */
    private List<SharedDeviceModel> sharedDeviceList = new ArrayList<>();
    private Context mContext;

    public MainSettingsPresenterImpl(MainSettingsPresenter.View view ,Context mContext) {
        super(view);
        this.mContext = mContext;
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getSharedDeviceInfomation() {
        final SkyCloudCameraListModel cameraListModelParam = new SkyCloudCameraListModel();
        cameraListModelParam.setOperationType(0x01);
        // The SDK answers through a callback, so the emitter bridges it into Rx; a failed reply
        // goes straight to the view's controlFail and emits neither an item nor an error, so
        // doOnError does not run for it.
        Observable observable = Observable.create((ObservableEmitter<Object> emitter) ->
                SkyQCloudSdk.Instance().getCameraListWithModel(cameraListModelParam, (statusCode, msg, model) -> {
                    Log.e("=====" ,"test login===1"+"SKY_SDK.getDevices recv msg code: " + statusCode + ",msg: " + msg);
                    if (model != null && statusCode == 0) {
                        emitter.onNext(model);
                    } else {
                        if (getView() != null)
                            getView().controlFail(statusCode , msg);
                    }
                })
        );
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    SkyCloudCameraListModel mModel =(SkyCloudCameraListModel)model;
                    // An empty camera list only hides the progress indicator; the view gets no
                    // device list in that case.
                    if (mModel.getCameraList().size()>0) {
                        sharedDeviceList = DeviceHelpUtil.getSharedDevices(mModel);
                        if (getView() != null)
                            getView().getAllShareDeviceInfoSuccess(sharedDeviceList);
                    }else {
                        if (getView() != null)
                            getView().hidProgress();
                    }
                })
                .doOnError(throwable -> {
                    if (getView() != null)
                        getView().hidProgress();
                } )
                .subscribe());
    }

    @Override
    public void getDeviceFwInfomation() {
        final SkyCloudCameraListModel cameraListModelParam = new SkyCloudCameraListModel();
        cameraListModelParam.setOperationType(0x01);
        Observable observable = Observable.create((ObservableEmitter<Object> emitter) ->
                SkyQCloudSdk.Instance().getCameraListWithModel(cameraListModelParam, (statusCode, msg, model) -> {
                    Log.e("===" ,"test login===2"+"SKY_SDK.getDevices recv msg code: " + statusCode + ",msg: " + msg);
                    if (model != null && statusCode == 0) {
                        emitter.onNext(model);
                    } else {
                        if (getView() != null)
                            getView().controlFail(statusCode, msg);
                    }
                })
        );
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    SkyCloudCameraListModel mModel =(SkyCloudCameraListModel)model;
                    // Cleared first so that an empty camera list reports an empty list rather than
                    // the previous result.
                    fwUpdateDateModelList.clear();
                    if (mModel.getCameraList().size()==0) {
                        if (getView() != null)
                            getView().getAllFwDeviceUpdateInfoSuccess(fwUpdateDateModelList);
                        return;
                    }
                    // Rebinds the field to a new list; the per-device queries started next write
                    // into and count against this list.
                    fwUpdateDateModelList= DeviceHelpUtil.getFwUpdateDateModelList(mModel);
                    getCameraFwInfo(fwUpdateDateModelList);
                })
                .doOnError(throwable -> {
                    if (getView() != null)
                        getView().hidProgress();
                } )
                .subscribe());
    }


    /**
     * Finished firmware queries for the current list; the list goes to the view when this equals
     * its size, e.g. three devices are delivered after the third reply.
     */
    int count=0;
    /**
     * Starts one query per entry, using the SDK firmware request for models DeviceHelpUtil.isLOB
     * rejects and the server group query for the rest; replies arrive independently, in any order.
     */
    private void getCameraFwInfo(List<FwUpdateDataModel> fwUpdateDateModelList){
        // Reset before any query starts so a repeated refresh counts from zero.
        count=0;
        if (fwUpdateDateModelList==null||fwUpdateDateModelList.size()==0){
            if (getView() != null)
                getView().getAllFwDeviceUpdateInfoSuccess(fwUpdateDateModelList);
            return;
        }
        for (FwUpdateDataModel model: fwUpdateDateModelList) {
            if (!DeviceHelpUtil.isLOB(model.getDeviceModel())) {
                VWPModifyFwInfoModelEx param= new VWPModifyFwInfoModelEx();
                param.setQid(model.getqId());
                mCompositeDisposable.add(Observable.create((ObservableEmitter<VWPModifyFwInfoModelEx> observableEmitter) -> {
                    SkyQCloudSdk.Instance().requestCameraFWInfoEx(param, null, new ResponseCallback<VWPModifyFwInfoModelEx>() {
                        @Override
                        public void responseStatus(int code, String msg, VWPModifyFwInfoModelEx response) {
                            Log.e("===" ,"test login==3"+"SKY_SDK.getDevices recv msg code: " + code + ",msg: " + msg);
                            // Only a non-zero code with a non-empty message counts as failure; a
                            // non-zero code with an empty message falls through to the success
                            // branch.
                            if (code != 0 && !"".equals(msg)) {
                                observableEmitter.onComplete();
                                if (getView() != null)
                                    getView().controlFail(code, msg);
                            }else {
                                // Replies with no firmware list emit nothing, but that device
                                // still counts as finished.
                                if ( response != null && response.getFwList() != null&&response.getFwList().size()>0)
                                    observableEmitter.onNext(response);
                                else
                                    observableEmitter.onComplete();
                            }
                        }
                    });
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(model1 -> {
                            // Only the first firmware entry of the reply is read; the device is up
                            // to date when its latest version equals its current version, and a
                            // null latest version counts as not up to date.
                            String modelRspModel= ((VWPModifyFwInfoModelEx) model1).getHardwareVersion();
                            VWPModifyFwInfoModel modelRsp = (VWPModifyFwInfoModel) ((VWPModifyFwInfoModelEx) model1).getFwList().get(0);
                            model.setFwVersion(modelRsp.getFwVersion());
                            model.setFwLatestVersion(modelRsp.getFwLatestVersion());
                            model.setHardWare(modelRspModel);
                            if (modelRsp.getFwLatestVersion() != null && modelRsp.getFwLatestVersion().equals(modelRsp.getFwVersion()))
                                model.setIsLastVersion(true);
                            else model.setIsLastVersion(false);
                            Log.e("fw", "FwVersion:" + modelRsp.getFwVersion() + "  LatestVersion:" + modelRsp.getFwLatestVersion());
                            LogUtil.e(TAG + model.getDeviceName()+" checkVersion fwVersion " + modelRsp.getFwVersion() + " lasterVersion " + modelRsp.getFwLatestVersion()+"  isLastVersion "+model.getLastVersion());
                            // Inside this lambda the name refers to the parameter list the query
                            // started from, not the field.
                            int index = fwUpdateDateModelList.indexOf(model);
                            if (index < 0)
                                return;
                            fwUpdateDateModelList.set(index,model);
                            if (getView() != null){
                                // The count advances only while a view is attached.
                                count++;
                                if (fwUpdateDateModelList.size()==count)
                                    getView().getAllFwDeviceUpdateInfoSuccess(fwUpdateDateModelList);
                            }
                        })
                        // A failed or empty reply completes instead, counted on the main thread.
                        .doOnComplete(() -> onFwQueryDone(fwUpdateDateModelList, model))
                        .subscribe());
            }else {
                get_queryGroupFw(model.getGroupId(),model);
            }
        }
    }

    /**
     * Asks the server for the group's firmware list through a digest call and parses the XML
     * reply; the entry is up to date when LOBUtil.getDifferentVesrion returns nothing, otherwise
     * it takes the first returned entry's latest version.
     */
    private void get_queryGroupFw(String group_id,FwUpdateDataModel model){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId",group_id);
            jsonObject.put("userId", ServerApi.userId);
            // The JSON body is converted with the group-firmware header before it is sent.
            Observable<String> call = LOBApi.callToServer_WithDigest(ServerApi.queryGroupFw, LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupFW_header, jsonObject), mContext);
            mCompositeDisposable.add(call.compose(RxUtil.applySchedulersRx2())
                    .subscribe(s -> {
                        Serializer persister = new Persister();
                        try {
                            QueryGroupFw res = persister.read(QueryGroupFw.class, s);
                            if (res != null) {
                                List<Fw> fwList = LOBUtil.getDifferentVesrion(res.getfwList());
                                if (LOBUtil.getDifferentVesrion(fwList).size() > 0) {
                                    model.setFwLatestVersion(fwList.get(0).getFwLatestVersion());
                                    model.setIsLastVersion(false);
                                } else {
                                    model.setIsLastVersion(true);
                                }
                                // Here the name refers to the field, so the lookup uses whichever
                                // list the field holds when the reply arrives.
                                int index = fwUpdateDateModelList.indexOf(model);
                                if (index < 0)
                                    return;
                                fwUpdateDateModelList.set(index,model);
                                if (getView() != null){
                                    count++;
                                    if (fwUpdateDateModelList.size()==count)
                                        getView().getAllFwDeviceUpdateInfoSuccess(fwUpdateDateModelList);
                                }
                            } else {
                                // A null parse result still counts the entry so the list can still
                                // be delivered.
                                onFwQueryDone(fwUpdateDateModelList, model);
                            }
                        } catch (Exception e) {
                            onFwQueryDone(fwUpdateDateModelList, model);
                            e.printStackTrace();
                        }
                    }, throwable -> Log.d("@getDeviceInfo", "error:" + throwable)));
        }catch (Exception e){

        }

    }


    /**
     * Counts one finished firmware query for an entry of the current list and delivers the list
     * once every entry has finished.
     */
    private void onFwQueryDone(List<FwUpdateDataModel> list, FwUpdateDataModel model) {
        // Replies for an entry not in the given list are ignored and do not advance the count.
        if (!list.contains(model))
            return;
        count++;
        if (getView() != null && list.size() == count)
            getView().getAllFwDeviceUpdateInfoSuccess(list);
    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }


    @Override
    public void getAlbumSize() {
        // Any exception thrown during the scan reaches getAlbumSizeFail instead of the size
        // callback.
        mCompositeDisposable.add(Observable.create((ObservableEmitter<Object> emitter) -> {
            File dir = new File(StaticFunction.PATH_ALBUM);
            LogUtil.e(TAG+dir.getPath());
            List<AlbumBean> list = new ArrayList<>();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在
                File[] file = dir.listFiles();
                // listFiles returns null when the folder is missing or unreadable, which leaves
                // the list empty.
                if (file != null){
                    LogUtil.e(TAG+" fileSize = "+file.length);
                    for (File f : file) {
                        LogUtil.e(TAG+f.getName()+f.getAbsolutePath());
                        // Files for which SDUtil.getDCIMFile returns null are deleted from disk
                        // and skipped.
                        if (SDUtil.getDCIMFile(mContext,f)==null){
                            f.delete();
                            continue ;
                        }
                        // Images are kept as type 1 and videos as type 2; files with other
                        // extensions are neither kept nor deleted.
                        if (f.getName().endsWith(".jpg")||f.getName().endsWith(".png")){
                            list.add(new AlbumBean(f,1,false));
                        }else if (f.getName().endsWith(".mp4")){
                            long duration = AlbumUtil.getLocalVideoDuration(f.getAbsolutePath());
                            LogUtil.e(TAG+" absolutePath "+f.getAbsolutePath()+"  duration "+duration);
                            // A video whose duration reads as 0 is deleted instead of kept.
                            if (duration!=0){
                                list.add(new AlbumBean(f,2,false,duration));
                            }else {
                                f.delete();
                            }
                        }
                    }
                }
            }
            // Emits even when storage is not mounted, so the view then gets a size of 0.
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Object model) ->{
                    List list = (List) model;
                    if (getView()!=null)
                        getView().getAlbumSizeSucc(list.size());
                })
                .doOnError((Throwable e)->{
                    if (getView()!=null)
                        getView().getAlbumSizeFail(e.getMessage());
                      LogUtil.e(TAG + "getFilesFromSD error msg:" +e.getMessage()+e.getCause()+e.getLocalizedMessage());
                } )
                .subscribe());
    }

    @Override
    public void release() {
        super.release();
    }
}
