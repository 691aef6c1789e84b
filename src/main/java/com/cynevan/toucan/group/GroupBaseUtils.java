/*
 * Holds camera-group state for the whole process and issues every camera-group request to
 * SkyQCloudSdk. Each request method builds an anonymous XiAnRequestFace and starts it with
 * onAction. Its request step calls the SDK, wraps the code, message and data in a ResponseMode and
 * emits it. Its onFinished hands mode.code, or the whole mode for widget-link reads, to the
 * caller's callback. Successful responses update the shared fields: the list call refreshes
 * cameraGroup and regroups it into cameraGroupHashMap, getCameraGroupDetails fills
 * cameraGroupDetailsHashMap, and the disturb and snooze calls reuse and replace shared request
 * objects. Setting disturb or snooze writes into the cached details for the id, so
 * getCameraGroupDetails must have succeeded for that id first.
 */
package com.cynevan.toucan.group;

import android.content.Context;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CloudCameraGroup;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupDetails;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupList;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupSetting;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupSnooze;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupWidgetLink;
import com.sky.qcloud.sdk.model.device.CloudCameraInfo;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One shared instance; every caller of getInstance reads and writes the same public fields.
 */
public class GroupBaseUtils {
    public static final GroupBaseUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates instance when SingletonHolder is first touched, which is the
     * first getInstance call, and class initialization runs that creation once.
     */
    private static class SingletonHolder {
        private static final GroupBaseUtils instance = new GroupBaseUtils();
    }

    private GroupBaseUtils() {
    }

    /**
     * Id and name of the current group; addCameraToGroup sets both on success and also saves them
     * to shared preferences.
     */
    public String currectGroupId = "";
    public String currectGroupName = "";

    /**
     * Raw entries from the last successful list call, null until one arrives; each entry carries a
     * group id and name plus one camera's model and qid.
     */
    public ArrayList<CloudCameraGroup> cameraGroup = null;
    public ArrayList<CloudCameraInfo> currectGroupCameras = null;
    /**
     * Shared snooze request: setCameraGroupSnooze fills and sends it, while getCameraGroupSnooze
     * swaps in a fresh object and then the server's response.
     */
    public CloudCameraGroupSnooze cloudCameraGroupSnooze = new CloudCameraGroupSnooze();
    public CloudCameraGroupDetails cloudCameraGroupDetails = new CloudCameraGroupDetails();
    /**
     * Sent as the list request and replaced by the response on success, so the next list call
     * sends the last response object.
     */
    public CloudCameraGroupList cloudCameraGroupList = new CloudCameraGroupList();
    /**
     * Shared disturb request: setCameraGroupDisturb sends whatever enable value it holds, and
     * getCameraGroupDisturb replaces it with the server's setting on success.
     */
    public CloudCameraGroupSetting cloudCameraGroupDisturb = new CloudCameraGroupSetting();
    /**
     * Group id to that group's cameras as GroupItems, rebuilt from cameraGroup by manageGroup.
     */
    public HashMap<String, ArrayList<GroupItem>> cameraGroupHashMap = new HashMap<>();
    /**
     * Group id to group details, filled by getCameraGroupDetails and patched in place by the
     * disturb and snooze setters.
     */
    public HashMap<String,CloudCameraGroupDetails> cameraGroupDetailsHashMap = new HashMap<>();

    /**
     * Fetches all groups for ServerApi.userId; on code 0 it stores and regroups the list, and the
     * callback gets the code either way.
     */
    public void getCameraGroupList(RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                cloudCameraGroupList.setUserId(ServerApi.userId);
                SkyQCloudSdk.Instance().getCameraGroupList(cloudCameraGroupList, null, new ResponseCallback<CloudCameraGroupList>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupList cameraGroupList) {
                        // The response list is read only on code 0; on any other code the shared
                        // fields keep their previous values.
                        if (code == 0) {
                            cloudCameraGroupList = cameraGroupList;
                            setCameraGroup(cameraGroupList.getCameraGroupList());
                        }
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupList);
                        emitter.onNext(responseMode);
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * group must be non-null, because size() is called on it; the list is kept by reference, not
     * copied.
     */
    public void setCameraGroup(ArrayList<CloudCameraGroup> group) {
        cameraGroup = group;
        // An empty list skips regrouping and empties cameraGroupHashMap.
        if(group.size()>0){
            manageGroup(cameraGroup);
        } else {
            cameraGroupHashMap.clear();
        }
    }

    /**
     * Groups entries by camera group id, expecting entries of one group to be adjacent. Example:
     * ids A,A,B,B give {A:[a1,a2], B:[b1,b2]}. Each run is stored when the next id starts, and the
     * last run after the loop. With an empty list, nowGroupId and groups stay null and a null-to-null
     * entry is stored.
     */
    public void manageGroup(ArrayList<CloudCameraGroup> cameraGroup) {
        // Starts from an empty map so the result reflects only this list.
        cameraGroupHashMap.clear();
        String beforeGroupId = null, nowGroupId = null;
        ArrayList<GroupItem> groups = null;
        boolean isContain = false;
        for (CloudCameraGroup cameraGroup1 : cameraGroup) {
            // beforeGroupId is the id of the run being collected.
            nowGroupId = (cameraGroup1.getCameraGroupId());
            // The first entry opens the first run. Every entry's id must be non-null, because
            // equals is called on it just below.
            if (beforeGroupId == null) {
                beforeGroupId = nowGroupId;
                groups = new ArrayList<>();
            }
            GroupItem detailsData = new GroupItem();
            // An id change means either the id was already stored by an earlier run, or a new run
            // begins that closes the previous one.
            if (!nowGroupId.equals(beforeGroupId)) {
                for (String key : cameraGroupHashMap.keySet()){
                    if (key.equals(nowGroupId)) {
                        isContain = true;
                        ArrayList<GroupItem> groups1 = cameraGroupHashMap.get(key);
                        groups1.add(detailsData);
                        cameraGroupHashMap.put(key, groups1);
                        break;
                    }
                }
                // New id: store the finished run under beforeGroupId and start a new run holding
                // this entry. Example: after A,A the entry B stores A:[a1,a2] and starts B:[b1].
                if (!isContain) {
                    cameraGroupHashMap.put(beforeGroupId, groups);
                    groups = new ArrayList<>();
                    detailsData.setGroupName(cameraGroup1.getCameraGroupName());
                    detailsData.setModel(cameraGroup1.getModel());
                    detailsData.setQid(cameraGroup1.getQid());
                    groups.add(detailsData);
                    beforeGroupId = nowGroupId;
                }else {
                    // Clears the flag so the next id change is checked afresh.
                    isContain = false;
                }
            } else {
                detailsData.setGroupName(cameraGroup1.getCameraGroupName());
                detailsData.setModel(cameraGroup1.getModel());
                detailsData.setQid(cameraGroup1.getQid());
                groups.add(detailsData);
            }
        }
        if (!isContain) {
            cameraGroupHashMap.put(nowGroupId, groups);
        }
        // Removes only an entry keyed by the four-letter text "null"; a real null key is a
        // different key and stays.
        cameraGroupHashMap.remove("null");
    }

    /**
     * Uses a local request object that shadows the field, so the public cloudCameraGroupDetails is
     * left as it was. On code 0 the details are cached under id, replacing any earlier entry.
     */
    public void getCameraGroupDetails(Context context, String id, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudCameraGroupDetails cloudCameraGroupDetails = new CloudCameraGroupDetails();
                cloudCameraGroupDetails.setUserId(ServerApi.userId);
                cloudCameraGroupDetails.setCameraGroupId(id);
                SkyQCloudSdk.Instance().getCameraGroupDetails(cloudCameraGroupDetails, null, new ResponseCallback<CloudCameraGroupDetails>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupDetails cameraGroupDetails) {
                        if(code==0){
                            cameraGroupDetailsHashMap.put(id,cameraGroupDetails);
                        }
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupDetails);
                        emitter.onNext(responseMode);
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();

    }

    /**
     * Sends the shared cloudCameraGroupDisturb with this group id. On code 0 the cached details
     * for id take the enable value from that request object, not from the response, so id must
     * already be in cameraGroupDetailsHashMap or get returns null.
     */
    public void setCameraGroupDisturb(Context context, String id, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                cloudCameraGroupDisturb.setUserId(ServerApi.userId);
                cloudCameraGroupDisturb.setCameraGroupId(id);
                SkyQCloudSdk.Instance().setCameraGroupDisturb(cloudCameraGroupDisturb, null, new ResponseCallback<CloudCameraGroupSetting>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupSetting cameraGroupSetting) {
                        if (code == 0) {
                            cameraGroupDetailsHashMap.get(id).setDisturbEnable(cloudCameraGroupDisturb.getEnable());
                        }
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupSetting);
                        emitter.onNext(responseMode);
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * Stamps the shared snooze object with the current time in milliseconds and sends it. On code
     * 0 the cached details take the remaining time read from the request object, not the response,
     * and like the disturb setter this needs id already cached.
     */
    public void setCameraGroupSnooze(Context context, String id, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                cloudCameraGroupSnooze.setUserId(ServerApi.userId);
                cloudCameraGroupSnooze.setCameraGroupId(id);
                cloudCameraGroupSnooze.setDateTime(System.currentTimeMillis());
                SkyQCloudSdk.Instance().setCameraGroupSnooze(cloudCameraGroupSnooze, null, new ResponseCallback<CloudCameraGroupSnooze>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupSnooze cameraGroupSnooze) {
                        if (code == 0) {
                            cameraGroupDetailsHashMap.get(id).setSnoozeRemainTime(cloudCameraGroupSnooze.getRemainTime());
                        }
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupSnooze);
                        emitter.onNext(responseMode);
                    }
                });
            }
            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    public void getCameraGroupSnooze(Context context, String id, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                // A fresh object keeps date time and remain time set by an earlier
                // setCameraGroupSnooze out of this request.
                cloudCameraGroupSnooze = new CloudCameraGroupSnooze();
                cloudCameraGroupSnooze.setUserId(ServerApi.userId);
                cloudCameraGroupSnooze.setCameraGroupId(id);
                SkyQCloudSdk.Instance().getCameraGroupSnooze(cloudCameraGroupSnooze, null, new ResponseCallback<CloudCameraGroupSnooze>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupSnooze cameraGroupSnooze) {
                        if (code == 0) {
                            // On failure the fresh, mostly empty request object stays in the
                            // field.
                            cloudCameraGroupSnooze = cameraGroupSnooze;
                        }
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupSnooze);
                        emitter.onNext(responseMode);
                    }
                });
            }
            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * Creates a group called name from the given camera qids. On code 0 the server-assigned id and
     * the name become the current group and are saved under KEY_CURRECT_GROUP_ID and
     * KEY_CURRECT_GROUP_NAME; the group list is not refreshed here.
     */
    public void addCameraToGroup(Context context, String name, ArrayList<String> cameraId, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudCameraGroupDetails cloudCameraGroupDetails_add = new CloudCameraGroupDetails();
                cloudCameraGroupDetails_add.setUserId(ServerApi.userId);
                cloudCameraGroupDetails_add.setCameraGroupName(name);
                cloudCameraGroupDetails_add.setCameraQidList(cameraId);
                SkyQCloudSdk.Instance().addCameraToGroup(cloudCameraGroupDetails_add, null, new ResponseCallback<CloudCameraGroupDetails>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupDetails cameraGroupDetails) {
                        if (code == 0) {
                            currectGroupId = cameraGroupDetails.getCameraGroupId();
                            currectGroupName = name;
                            CacheDataUtils.saveSharedPreference(context,"KEY_CURRECT_GROUP_ID",currectGroupId);
                            CacheDataUtils.saveSharedPreference(context,"KEY_CURRECT_GROUP_NAME",name);
                        }
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupDetails);
                        emitter.onNext(responseMode);
                    }
                });
            }
            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * Only reports the result code; the maps, cameraGroup and the current group are left
     * unchanged.
     */
    public void deleteCameraGroup(String id, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudCameraGroupDetails cloudCameraGroupDetails_del = new CloudCameraGroupDetails();
                cloudCameraGroupDetails_del.setUserId(ServerApi.userId);
                cloudCameraGroupDetails_del.setCameraGroupId(id);
                SkyQCloudSdk.Instance().deleteCameraGroup(cloudCameraGroupDetails_del, null, new ResponseCallback<CloudCameraGroupDetails>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupDetails cameraGroupDetails) {
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupDetails);
                        emitter.onNext(responseMode);
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * Sends only the parts given, always with id: the name when not empty (it must be non-null, as
     * isEmpty is called on it), and camera qids and widget ids when non-null and non-empty.
     */
    public void modifyCameraGroup(String id, String name, ArrayList<String> cameraId, ArrayList<Integer> widgetList, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudCameraGroupDetails cloudCameraGroupDetails_modify = new CloudCameraGroupDetails();
                cloudCameraGroupDetails_modify.setUserId(ServerApi.userId);
                if (!name.isEmpty()) cloudCameraGroupDetails_modify.setCameraGroupName(name);
                cloudCameraGroupDetails_modify.setCameraGroupId(id);
                if (cameraId != null && !cameraId.isEmpty())
                    cloudCameraGroupDetails_modify.setCameraQidList(cameraId);
                if (widgetList != null && !widgetList.isEmpty())
                    cloudCameraGroupDetails_modify.setWidgetList(widgetList);
                SkyQCloudSdk.Instance().modifyCameraGroup(cloudCameraGroupDetails_modify, null, new ResponseCallback<CloudCameraGroupDetails>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupDetails cameraGroupDetails) {
                        // On success this request emits nothing; getCameraGroupList runs with the
                        // same callback, so the caller gets the refresh's code after the maps are
                        // rebuilt. On failure the modify code is emitted instead.
                        if (code == 0) {
                            getCameraGroupList(callBack);
                        }else {
                            ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupDetails);
                            emitter.onNext(responseMode);
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * Reuses the shared disturb object with this id; on code 0 the response replaces it, so a
     * later setCameraGroupDisturb starts from the server's setting.
     */
    public void getCameraGroupDisturb(Context context, String id, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                cloudCameraGroupDisturb.setUserId(ServerApi.userId);
                cloudCameraGroupDisturb.setCameraGroupId(id);
                SkyQCloudSdk.Instance().getCameraGroupDisturb(cloudCameraGroupDisturb, null, new ResponseCallback<CloudCameraGroupSetting>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupSetting cameraGroupSetting) {
                        if (code == 0) {
                            cloudCameraGroupDisturb = cameraGroupSetting;
                        }
                        ResponseMode responseMode = new ResponseMode(code, msg, cameraGroupSetting);
                        emitter.onNext(responseMode);
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * Links widgetId to id, which is sent as the link's qid, with the given link type; only the
     * result code reaches the callback.
     */
    public void setCameraGroupWidgetLink(String id, int widgetId, int linkType, int groupPos, RequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                CloudCameraGroupWidgetLink cameraGroupWidgetLink = new CloudCameraGroupWidgetLink();
                cameraGroupWidgetLink.setQid(id);
                cameraGroupWidgetLink.setWidgetId(widgetId);
                cameraGroupWidgetLink.setLinkType(linkType);
                SkyQCloudSdk.Instance().setCameraGroupWidgetLink(cameraGroupWidgetLink, null, new ResponseCallback<CloudCameraGroupWidgetLink>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupWidgetLink cloudCameraGroupWidgetLink) {
                        ResponseMode responseMode = new ResponseMode(code, msg, cloudCameraGroupWidgetLink);
                        emitter.onNext(responseMode);
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode.code);
            }
        }.onAction();
    }

    /**
     * Sends the caller's object as given and passes the whole ResponseMode to the callback; on a
     * non-zero code the mode carries only code and message, with no link data.
     */
    public void getCameraGroupWidgetLink(CloudCameraGroupWidgetLink cloudCameraGroupWidgetLink, XinAnRequestCallBack callBack) {
        new XiAnRequestFace(){
            @Override
            protected void request(ObservableEmitter emitter) {
                SkyQCloudSdk.Instance().getCameraGroupWidgetLink(cloudCameraGroupWidgetLink, null, new ResponseCallback<CloudCameraGroupWidgetLink>() {
                    @Override
                    public void responseStatus(int code, String msg, CloudCameraGroupWidgetLink cloudCameraGroupWidgetLink) {
                        if (code == 0) {
                            ResponseMode responseMode = new ResponseMode(code, msg, cloudCameraGroupWidgetLink);
                            emitter.onNext(responseMode);
                        } else {
                            ResponseMode responseMode = new ResponseMode(code, msg);
                            emitter.onNext(responseMode);
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode mode) {
                callBack.reqestFinish(mode);
            }
        }.onAction();
    }

    /**
     * Receives the SDK result code; the code in this class treats 0 as success.
     */
    public interface RequestCallBack {
        void reqestFinish(int code);
    }
}
