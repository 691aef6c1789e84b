/*
 * Builds dashboard device lists and fires dashboard UI side effects from static helpers. Server
 * results arrive through XinAnRequestCallBack and are acted on only when the response code is 0,
 * either by updating a badge TextView or by posting dialog events on the default EventBus. Device
 * lists are split by DeviceHelpUtil model predicates into a fixed category order; the dashboard
 * variant wraps devices in DeviceGroup objects, buckets LOB devices by group id, and reads and
 * writes the shared DashboardConstant instance (light duration history in, doorbell flag out).
 * Guide overlay geometry is reported through EventBus once a view has been laid out.
 */
package com.cynevan.toucan.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.sky.qcloud.sdk.model.message.CountMessageModel;
import com.sky.qcloud.sdk.model.user.UserPackageInfo;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.EventBus.DialogProductEvent;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.XMathUtil;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.videoplayer.event.download.DownloadManager;
import com.cynevan.toucan.videoplayer.event.download.DownloadTask;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields; every method is static, and any state it touches lives in DashboardConstant or
 * the static fields of ServerApi and StaticFunction.
 */
public class DashboardUiUtils {

    /**
     * Asks the server for the current user's new-message count and, from the same response, an
     * optional advertisement image; msgCount is updated inside the callback, not when this method
     * returns.
     */
    public static void freshMsgCount(TextView msgCount){
        CountMessageModel countMessageModel = new CountMessageModel();
        countMessageModel.setUserId(ServerApi.userId);
        DashboardUtils.getInstance().userCountNewMessage(countMessageModel, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                // Any non-zero code leaves the badge as it was and posts no dialog.
                if(mode.code  == 0){
                    CountMessageModel model = (CountMessageModel)mode.mode;
                    String photoUrl = model.getPhotoUrl();
                    String link = model.getHyperlink();
                    // The image always goes to the same adv.png path, so each new advertisement
                    // overwrites the previous one (setOverWirte(true)).
                    File file = new File(AssetsTools.AUTO_GREETING_FILE_PATH + "/adv.png");
                    String filePath = file.getAbsolutePath();
                    if(!TextUtils.isEmpty(photoUrl)){
                        DownloadTask downloadTask = new DownloadTask.Builder().setUrl(photoUrl).
                                setLocalPath(filePath).setSelectPostion(0).
                                setFileName("adv.png").setDonwloadListener(null).setTag("").setOverWirte(true).build();
                        DownloadManager.getInstance().download(downloadTask);

                        // Posted right after the download is handed to DownloadManager, carrying
                        // the local path, the remote photoUrl and the hyperlink so the dialog has
                        // both sources for the image.
                        EventBus.getDefault().post(new DialogProductEvent(new DialogInfo("advertisement", 1,2,filePath,photoUrl,link)));
                    }
                    // A count of 0 hides the badge and clears its text; any other value shows it
                    // as plain digits, e.g. 5 becomes "5".
                    if (model.getMessageNo() == 0) {
                        msgCount.setVisibility(View.GONE);
                        msgCount.setText("");
                    } else {
                        msgCount.setVisibility(View.VISIBLE);
                        msgCount.setText(Integer.toString(model.getMessageNo()));
                    }
                }
            }
        });
    }
    /**
     * Decides locally whether a free user may qualify for a one-month-free offer and only then
     * asks the server to confirm; the dialog event is posted from the callback.
     */
    public static void checkPackageDiscount(Context mContext){
        boolean showDiscountForFree7 = false;
        // First offer: the 7-day flag is not "1", firstIntallDevice is "1", the user level is
        // FREE, and more than 1000*60*60*24*7 = 604,800,000 ms (7 days) have passed since
        // ServerApi.discountTime. The static string fields are compared with equals on themselves,
        // so they must be non-null.
        if(!StaticFunction.dayFor30Free7day.equals("1") && StaticFunction.firstIntallDevice.equals("1")
                && (System.currentTimeMillis() - ServerApi.discountTime) >  Long.parseLong(XMathUtil.multiply(XMathUtil.multiply(XMathUtil.multiply(XMathUtil.multiply("1000","60"),"60"),"24"),"7"))
                && ServerApi.userLevel.equals(BuyProInfoUtils.FREE)) {
            showDiscountForFree7 = true;
        }
        boolean showDiscountForFree37 = false;
        // Second offer: the 7-day flag is "1", the 37-day flag is not, the level is FREE, and more
        // than 1000*60*60*24*37 = 3,196,800,000 ms (37 days) have passed. That value exceeds the
        // int range, which is why it is parsed with Long.parseLong.
        if(StaticFunction.dayFor30Free7day.equals("1") && !StaticFunction.dayFor30Free37day.equals("1")
                && (System.currentTimeMillis() - ServerApi.discountTime) >  Long.parseLong(XMathUtil.multiply(XMathUtil.multiply(XMathUtil.multiply(XMathUtil.multiply("1000","60"),"60"),"24"),"37"))
                && ServerApi.userLevel.equals(BuyProInfoUtils.FREE)) {
            showDiscountForFree37 = true;
        }

        // The two checks need opposite values of dayFor30Free7day, so at most one can be true, and
        // at most one server request is made.
        if (showDiscountForFree7 || showDiscountForFree37) {
            DashboardUtils.getInstance().checkIsHas30DaysFree(new XinAnRequestCallBack() {
                @Override
                public void reqestFinish(ResponseMode mode) {
                    super.reqestFinish(mode);
                    if (mode.code == 0) {
                        UserPackageInfo userPackageInfo = (UserPackageInfo) mode.mode;
                        // Only a successful response with hasDiscount exactly 1 shows the dialog;
                        // anything else does nothing.
                        if (userPackageInfo.getHasDiscount() == 1) {
                            EventBus.getDefault().post(new DialogProductEvent(new DialogInfo("OneMonthFree", 1, 5)));
                        }
                    }
                }
            });
        }
    }
    /**
     * Waits for the next layout pass of iconLeft and then reports its on-screen bounds for the
     * guide overlay; before layout the measured size and location would still be 0.
     */
    public static void firstLoadPage(View iconLeft,Context mContext){
        ViewTreeObserver vto = iconLeft.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removed first so the listener fires only once, even though global layout runs
                // again on later layout changes.
                iconLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int cameraPositionheight = iconLeft.getMeasuredHeight();
                int cameraPositionwidth = iconLeft.getMeasuredWidth();
                int[] location = new int[2];
                iconLeft.getLocationOnScreen(location);
                // get the x and y position after the button is draw on screen
                // (It meands the position of the button in a real mobile phone screen)
                int cameraPositionX = location[0];
                int cameraPositionY = location[1];

                // Position is the top-left corner in screen coordinates, paired with the measured
                // width and height.
                EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.InfoPosition,cameraPositionX,cameraPositionY,cameraPositionwidth,cameraPositionheight));
            }
        });
    }

    /**
     * Flattens the camera list into one list ordered by model category: LVD, LBP, light, LBP05,
     * LVD05, WPT, WBC, WSC2, LVD07, LVD06. A device matching none of these predicates is dropped,
     * and one matching several appears once for each match.
     */
    public static List<Device> devicesGroup(SkyCloudCameraListModel deviceList){
        List<Device> devicesGroup = new ArrayList<>();
        // An empty camera list gives an empty result; getCameraList itself must not return null.
        if(deviceList.getCameraList().size()  > 0){
            // Each category filter scans the whole input again, so input order is kept only within
            // a category.
            List<Device> lvdGroup = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLVD(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(lvdGroup);

            List<Device> lobGroup = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLBP(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(lobGroup);

            List<Device> lightGroup = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLight(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(lightGroup);

            List<Device> d500Group = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLBP05(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(d500Group);

            List<Device> d050Group = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLVD05(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(d050Group);


            List<Device> wptGroup = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isWPT(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(wptGroup);

            List<Device> wbcGroup = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isWBC(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(wbcGroup);


            List<Device> wscGroup = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isWSC2(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(wscGroup);

            List<Device> lvd07Group = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLVD07(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(lvd07Group);

            List<Device> lvd06Group = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLVD06(model);
            }).collect(Collectors.toList());
            devicesGroup.addAll(lvd06Group);

            // LOB devices are bucketed by group id here, but nothing from this block is added to
            // devicesGroup, so the returned list holds only the ten categories above.
            List<Device> lobGroups = Stream.of(deviceList.getCameraList()).filter(p->{
                String model = p.getDeviceModel();
                return DeviceHelpUtil.isLOB(model);
            }).collect(Collectors.toList());
            if(lobGroups.size() > 0){
                Map<String, List<Device>> map = new HashMap<String, List<Device>>();
                for (Device device : lobGroups) {
                    String groupKey = device.getGroupId();
                    if (map.containsKey(groupKey)) {
                        List<Device> tempGroup = map.get(groupKey);
                        tempGroup.add(device);
                    }else{
                        List<Device> tempGroup = new ArrayList<>();
                        tempGroup.add(device);
                        map.put(groupKey,tempGroup);
                    }
                }

                for(Map.Entry<String, List<Device>> entry : map.entrySet()){
                    Device groupdevice = entry.getValue().get(0);
                    groupdevice.getBindType();
                }
            }
        }
        return devicesGroup;
    }
    /**
     * Wraps API devices in DeviceGroup objects and returns a raw three-element list. Doorbell
     * models come first (LVD, LVD05, LVD06, LVD07), then light, LBP05, LBP, WSC2, WPT and WBC. LOB
     * devices are kept out of the flat list and returned only as one DeviceGroup per group id.
     */
    public static List devicesDashboardGroup(List<com.cynevan.toucan.Object.Api_Response.Device> deviceList){
        List<DeviceGroup> devicesGroup = new ArrayList<>();

        List<com.cynevan.toucan.Object.Api_Response.Device> lvdGroup = Stream.of(deviceList).filter(p->{
            return DeviceHelpUtil.isLVD(p.getDeviceModel());
        }).collect(Collectors.toList());
        // The flag is only ever set to true here, never reset, so once true it stays true even if
        // a later device list has no doorbell.
        if(lvdGroup.size()  > 0) DashboardConstant.getInstance().hasDoorBell = true;
        for(com.cynevan.toucan.Object.Api_Response.Device device : lvdGroup){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> d050Group = Stream.of(deviceList).filter(p->{
            return DeviceHelpUtil.isLVD05(p.getDeviceModel());
        }).collect(Collectors.toList());
        if(d050Group.size()  > 0) DashboardConstant.getInstance().hasDoorBell = true;
        for(com.cynevan.toucan.Object.Api_Response.Device device : d050Group){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> d060Group = Stream.of(deviceList).filter(p->{
            return DeviceHelpUtil.isLVD06(p.getDeviceModel());
        }).collect(Collectors.toList());
        if(d060Group.size()  > 0) DashboardConstant.getInstance().hasDoorBell = true;
        for(com.cynevan.toucan.Object.Api_Response.Device device : d060Group){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> d070Group = Stream.of(deviceList).filter(p->{
            return DeviceHelpUtil.isLVD07(p.getDeviceModel());
        }).collect(Collectors.toList());
        if(d070Group.size()  > 0) DashboardConstant.getInstance().hasDoorBell = true;
        for(com.cynevan.toucan.Object.Api_Response.Device device : d070Group){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> lightGroup = Stream.of(deviceList).filter(p->{
            String model = p.getDeviceModel();
            return DeviceHelpUtil.isLight(model);
        }).collect(Collectors.toList());
        // Left null when there are no lights, so callers must check slot 1 for null rather than
        // for an empty list.
        List<DeviceGroup> lightDeviceGroup = null;
        if(lightGroup.size() > 0){
            lightDeviceGroup = new ArrayList<>();
        }
        for(com.cynevan.toucan.Object.Api_Response.Device device : lightGroup){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setDevice(device);
            deviceGroup.setDeviceStatus(device.getDeviceStatus());
            // Restores the stored spotlight duration and enable flag by qId. Because the
            // DeviceGroup holds the input device itself, this writes those values onto the
            // caller's device objects too.
            com.cynevan.toucan.Object.Api_Response.Device deviceHistory = DashboardConstant.getInstance().durationMap.get(device.getqId());
            if(deviceHistory != null){
                deviceGroup.getDevice().setSpotlightDuration(deviceHistory.getSpotlightDuration());
                deviceGroup.getDevice().setSpotlightEnable(deviceHistory.getSpotlightEnable());
            }
            devicesGroup.add(deviceGroup);
            // The same DeviceGroup instance goes into both lists, so a change made through one
            // list shows in the other.
            lightDeviceGroup.add(deviceGroup);
        }

        // LBP05 devices come before LBP here, the reverse of devicesGroup.
        List<com.cynevan.toucan.Object.Api_Response.Device> d500Group = Stream.of(deviceList).filter(p->{
            String model = p.getDeviceModel();
            return DeviceHelpUtil.isLBP05(model);
        }).collect(Collectors.toList());
        for(com.cynevan.toucan.Object.Api_Response.Device device : d500Group){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> lobGroup = Stream.of(deviceList).filter(p->{
            String model = p.getDeviceModel();
            return DeviceHelpUtil.isLBP(model);
        }).collect(Collectors.toList());

        for(com.cynevan.toucan.Object.Api_Response.Device device : lobGroup){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> wscGroup = Stream.of(deviceList).filter(p->{
            String model = p.getDeviceModel();
            return DeviceHelpUtil.isWSC2(model);
        }).collect(Collectors.toList());

        for(com.cynevan.toucan.Object.Api_Response.Device device : wscGroup){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> wptGroup = Stream.of(deviceList).filter(p->{
            String model = p.getDeviceModel();
            return DeviceHelpUtil.isWPT(model);
        }).collect(Collectors.toList());
        for(com.cynevan.toucan.Object.Api_Response.Device device : wptGroup){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> wbcGroup = Stream.of(deviceList).filter(p->{
            String model = p.getDeviceModel();
            return DeviceHelpUtil.isWBC(model);
        }).collect(Collectors.toList());
        for(com.cynevan.toucan.Object.Api_Response.Device device : wbcGroup){
            DeviceGroup deviceGroup = new DeviceGroup();
            deviceGroup.setGroupId(device.getGroupId());
            deviceGroup.setModel(device.getDeviceModel());
            deviceGroup.setQid(device.getqId());
            deviceGroup.setGroupName(device.getGroupName());
            deviceGroup.setDevice(device);
            devicesGroup.add(deviceGroup);
        }

        List<com.cynevan.toucan.Object.Api_Response.Device> lobGroups = Stream.of(deviceList).filter(p->{
            String model = p.getDeviceModel();
            return DeviceHelpUtil.isLOB(model);
        }).collect(Collectors.toList());
        // Stays null when no LOB devices exist, just like the light list.
        List<DeviceGroup> lobDevices = null;

        if(lobGroups.size() > 0){
            lobDevices = new ArrayList<>();
            // Buckets LOB devices by group id, keeping input order within each bucket; HashMap
            // accepts a null key, so devices with no group id form one bucket of their own.
            Map<String, List<com.cynevan.toucan.Object.Api_Response.Device>> map = new HashMap<String, List<com.cynevan.toucan.Object.Api_Response.Device>>();
            for (com.cynevan.toucan.Object.Api_Response.Device device : lobGroups) {
                String groupKey = device.getGroupId();
                if (map.containsKey(groupKey)) {
                    List<com.cynevan.toucan.Object.Api_Response.Device> tempGroup = map.get(groupKey);
                    tempGroup.add(device);
                }else{
                    List<com.cynevan.toucan.Object.Api_Response.Device> tempGroup = new ArrayList<>();
                    tempGroup.add(device);
                    map.put(groupKey,tempGroup);
                }
            }

            // HashMap iteration order is unspecified, so the order of the LOB groups need not
            // follow the input order.
            for(Map.Entry<String, List<com.cynevan.toucan.Object.Api_Response.Device>> entry : map.entrySet()){
                DeviceGroup deviceGroup = new DeviceGroup();
                // The first device of each bucket stands for the group: its model, name, status
                // and qId become the group's values.
                com.cynevan.toucan.Object.Api_Response.Device groupdevice = entry.getValue().get(0);
                deviceGroup.setGroupId(entry.getKey());
                deviceGroup.setModel(groupdevice.getDeviceModel());
                deviceGroup.setGroupName(groupdevice.getGroupName());
                deviceGroup.setGroupStatus(groupdevice.getDeviceStatus());
                deviceGroup.setQid(groupdevice.getqId());
                // Counts online members across the whole bucket, e.g. devices with online values
                // 1, 0, 1 in group "g1" give one DeviceGroup with noOfOnline 2.
                deviceGroup.setNoOfOnline(getGroupNoofOnline(entry.getValue()));
                deviceGroup.setDevice(entry.getValue().get(0));
                lobDevices.add(deviceGroup);
            }
        }

        // result: [grouped LOB devices, light devices, all grouped devices]
        List<Object> allDevices = new ArrayList<>();
        allDevices.add(lobDevices);
        allDevices.add(lightDeviceGroup);
        allDevices.add(devicesGroup);

        return allDevices;
    }

    /**
     * Counts only devices whose online value is exactly 1; any other value counts as offline, and
     * an empty list gives 0.
     */
    private static int getGroupNoofOnline(List<com.cynevan.toucan.Object.Api_Response.Device> list) {
        int no = 0;
        for(com.cynevan.toucan.Object.Api_Response.Device device : list){
            if(device.getOnline() == 1){
                no++;
            }
        }
        return no;
    }

}
