/*
 * Maps a device model string to per-model behaviour. That covers feature gates by firmware number,
 * icon and string resource ids, video sizes, camera type and bind screen setup. It also builds the
 * shared-device and firmware-update lists from a cloud camera list. Every per-model decision rests
 * on the small is* predicates, each an exact equals against one CameraType model string, and the
 * larger methods chain them in if/else order so the first match wins. getSharedDevices and
 * getFwUpdateDateModelList walk the same camera list once per model kind, keep devices by bind
 * type, and fold LOB devices into one entry per group through getBulbGroupOnlineCount and
 * getBattery. All methods are static and the class holds no state of its own.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers only; every model check takes the raw model string, as read from a Device, a
 * FwUpdateDataModel or a CameraType.
 */
public class DeviceHelpUtil {

    /**
     * True when the model string equals CameraType.LVD05's model. equals is called on model, so a
     * null model throws NullPointerException, a rule shared by every is* check below.
     */
    public static boolean isLVD05(String model) {
        if (model.equals(CameraType.LVD05.getModel())) {
            return true;
        }
        return false;
    }

    /**
     * Matches CameraType.LBP exactly; the LBP05 string is compared separately and does not match
     * here.
     */
    public static boolean isLBP(String model) {
        if (model.equals(CameraType.LBP.getModel())) {
            return true;
        }
        return false;
    }

    public static boolean isLBP05(String model) {
        if (model.equals(CameraType.LBP05.getModel())) {
            return true;
        }
        return false;
    }

    /**
     * Compares against CameraType.LTC, so every branch in this class that calls isLight is the LTC
     * model.
     */
    public static boolean isLight(String model) {
        if (model.equals(CameraType.LTC.getModel())) {
            return true;
        }
        return false;
    }

    public static boolean isLOB(String model) {
        if (model.equals(CameraType.LOB.getModel())) {
            return true;
        }
        return false;
    }

    /**
     * Compares against CameraType.PTSC; every isWPT branch below is that model.
     */
    public static boolean isWPT(String model) {
        if (model.equals(CameraType.PTSC.getModel())) {
            return true;
        }
        return false;
    }

    /**
     * Compares against CameraType.WSC; getCameraType maps a match back to CameraType.WSC.
     */
    public static boolean isWBC(String model) {
        if (model.equals(CameraType.WSC.getModel())) {
            return true;
        }
        return false;
    }

    public static boolean isWSC2(String model) {
        if (model.equals(CameraType.WSC2.getModel())) {
            return true;
        }
        return false;
    }



    public static boolean isLVD06(String model) {
        if (model.equals(CameraType.LVD06.getModel())) {
            return true;
        }
        return false;
    }

    public static boolean isLVD07(String model) {
        if (model.equals(CameraType.LVD07.getModel())) {
            return true;
        }
        return false;
    }

    /**
     * True for any user level other than BuyProInfoUtils.FREE. ServerApi.userLevel is the receiver
     * of equals, so it must be non-null when this runs.
     */
    public static boolean isVipUser() {
        return !ServerApi.userLevel.equals(BuyProInfoUtils.FREE);
    }


    /**
     * Gates PIR snooze by firmware number: LBP needs 38 or higher, LVD 53 or higher, and every
     * other model, LVD05 included, is treated as supported whatever fw is. For example LVD with fw
     * 52 gives false, with fw 53 true.
     */
    public static boolean isSupportPIRSnooze(String model, int fw) {
        if (isLBP(model)) {
            return fw >= 38;
        }
        if (isLVD(model)) {
            return fw >= 53;
        }
        return true;
    }

    /**
     * Same shape as isSupportPIRSnooze with lower thresholds: LBP from 35, LVD from 50, and true
     * for every other model.
     */
    public static boolean isSupportPIRSchedule(String model, int fw) {
        if (isLBP(model)) {
            return fw >= 35;
        }
        if (isLVD(model)) {
            return fw >= 50;
        }
        return true;
    }


    /**
     * Only LVD (from 83) and LVD05 (from 28) are gated; LBP and the rest return true for any fw,
     * even 0.
     */
    public static boolean isSupportSound(String model, int fw) {
        if (isLVD(model)) {
            return fw >= 83;
        }
        if (isLVD05(model)) {
            return fw >= 28;
        }

        return true;
    }

    /**
     * Covers only LVD and LVD05; LVD06 and LVD07 return false here, which is why
     * fwDeviceUpdateIcon gives them their own branches.
     */
    public static boolean isDoorbell(String model) {
        return model.equals(CameraType.LVD.getModel())  || model.equals(CameraType.LVD05.getModel());
    }


    /**
     * Exact match on the LVD string only; LVD05, LVD06 and LVD07 are compared by their own checks.
     */
    public static boolean isLVD(String model) {
        if (model.equals(CameraType.LVD.getModel())) {
            return true;
        }
        return false;
    }

    /**
     * Picks the firmware-update list icon. isBusy selects a gray variant for most models, but LTC,
     * PTSC and WSC always get their normal icon. Models matched by no branch return -1, a sentinel
     * callers must check before using it as a resource.
     */
    public static int fwDeviceUpdateIcon(String model, boolean isBusy) {
        // The doorbell check runs first, so LVD and LVD05 share one icon pair.
        if (isDoorbell(model)) {
            if (isBusy) {
                return R.mipmap.account_device_icon_doorbell_gray;
            }
            return R.mipmap.account_device_icon_doorbell;
        } else {
            if (isLBP(model)) {
                if (isBusy) {
                    return R.mipmap.account_device_icon_bpi_gray;
                }
                return R.mipmap.account_device_icon_bpi;
            }else if (isLBP05(model)) {
                if (isBusy) {
                    return R.mipmap.icon_lbp05_gray;
                }
                return R.mipmap.icon_lbp05;
            } else if (isLight(model)) {
                return R.mipmap.account_device_icon_ltc;
            } else if (isLOB(model)) {
                if (isBusy) {
                    return R.mipmap.account_device_icon_light_gray;
                }
                return R.mipmap.account_device_icon_light;

            } else if(isWPT(model)){
                return R.mipmap.account_icon_wpt;
            } else if (isWBC(model)) {
                return R.mipmap.account_icon_wbc;
            } else if (isWSC2(model)) {
                if (isBusy) {
                    return R.mipmap.account_icon_wsc02_gray;
                }
                return R.mipmap.account_icon_wsc02;
            } else if (isLVD06(model)){
                if (isBusy) {
                    return R.mipmap.account_icon_doorbell06_gray;
                }
                return R.mipmap.account_icon_doorbell06;
            } else if (isLVD07(model)){
                if (isBusy) {
                    return R.mipmap.account_icon_doorbell07_gray;
                }
                return R.mipmap.account_icon_doorbell07;
            }
        }
        // Reached when none of the is* checks accept the model string.
        return -1;
    }

    /**
     * True only when all five hold: online flag nonzero, battery below
     * StaticFunction.CAMERA_OTA_BATTERY, battery not -1, and model neither LTC nor PTSC. Example:
     * online 1 and battery 10 on an LBP, with a threshold above 10, gives true; battery -1 gives
     * false whatever the rest.
     */
    public static boolean onlineStatus(FwUpdateDataModel model) {
        return model.getOnline() != 0
                && model.getBattery() < StaticFunction.CAMERA_OTA_BATTERY
                && model.getBattery() != -1
                && !DeviceHelpUtil.isLight(model.getDeviceModel())
                && !DeviceHelpUtil.isWPT(model.getDeviceModel());
    }


    /**
     * Collects devices with bind type 1 into SharedDeviceModel entries. Each model kind is
     * filtered from the full list in a fixed order (LVD, LVD05, LBP, LBP05, LTC, PTSC, WSC, WSC2,
     * LVD06, LVD07), so the output is grouped by kind in that order, with LOB groups last. Models
     * none of these checks accept are dropped.
     */
    public static List<SharedDeviceModel> getSharedDevices(SkyCloudCameraListModel devices) {
        List<SharedDeviceModel> modelArrayList = new ArrayList<>();
        // An empty camera list skips all filtering and returns the empty ArrayList above. A null
        // list from getCameraList would throw on size().
        if (devices.getCameraList().size() > 0) {
            //lvd
            List<Device> lvd = Stream.of(devices.getCameraList()).filter(
                    p -> isLVD(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : lvd) {
                // Non-LOB entries get only qId and group id; name, model, online and battery are
                // not set here.
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }
            //lvd05
            List<Device> lvd05 = Stream.of(devices.getCameraList()).filter(
                    p -> isLVD05(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : lvd05) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }

            //lbp
            List<Device> lbp = Stream.of(devices.getCameraList()).filter(
                    p -> isLBP(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : lbp) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }

            //lbp05
            List<Device> lbp05 = Stream.of(devices.getCameraList()).filter(
                    p -> isLBP05(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : lbp05) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }

            //ltc
            List<Device> ltc = Stream.of(devices.getCameraList()).filter(
                    p -> isLight(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : ltc) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }
            // Pt
            List<Device> wpt = Stream.of(devices.getCameraList()).filter(
                    p -> isWPT(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : wpt) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }

            //WSC
            List<Device> wbc = Stream.of(devices.getCameraList()).filter(
                    p -> isWBC(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : wbc) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }

            //WSC2
            List<Device> wsc2 = Stream.of(devices.getCameraList()).filter(
                    p -> isWSC2(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : wsc2) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }

            //LVD06
            List<Device> lvd06 = Stream.of(devices.getCameraList()).filter(
                    p -> isLVD06(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : lvd06) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }
            }

            //LVD07
            List<Device> lvd07 = Stream.of(devices.getCameraList()).filter(
                    p -> isLVD07(p.getDeviceModel())
            ).collect(Collectors.toList());
            for (Device device : lvd07) {
                if (device.getBindType() == 1) {
                    SharedDeviceModel model = new SharedDeviceModel();
                    model.setqId(device.getqId());
                    model.setGroupId(device.getGroupId());
                    modelArrayList.add(model);
                }

            }
            // LOB bulbs, grouped by group id
            List<Device> lob = Stream.of(devices.getCameraList()).filter(
                    p -> isLOB(p.getDeviceModel())
            ).collect(Collectors.toList());
            // Bulbs are merged per group: one SharedDeviceModel per distinct group id, built from
            // the first device added to that group.
            if (lob.size() > 0) {
                // HashMap keeps no order, so LOB groups come out in an unspecified order after the
                // other models. A null group id is a valid key and gathers every bulb without one.
                Map<String, List<Device>> devMap = new HashMap<>();
                for (Device item : lob) {
                    String groupId = item.getGroupId();
                    // Appends to the existing group list, keeping camera-list order inside each
                    // group, so get(0) below is the group's first bulb in the input.
                    if (devMap.containsKey(groupId)) {
                        devMap.get(groupId).add(item);
                    } else {
                        List<Device> deviceList = new ArrayList<>();
                        deviceList.add(item);
                        devMap.put(groupId, deviceList);
                    }
                }

                for (Map.Entry<String, List<Device>> stringListEntry : devMap.entrySet()) {
                    // get(0) cannot fail here, because each map value was created holding one
                    // device.
                    Device device = stringListEntry.getValue().get(0);
                    // Only the first bulb's bind type decides whether the whole group is included;
                    // the other bulbs' bind types are not checked.
                    if (device.getBindType() == 1) {
                        SharedDeviceModel model = new SharedDeviceModel();
                        model.setGroupId(stringListEntry.getValue().get(0).getGroupId());
                        model.setDeviceModel(stringListEntry.getValue().get(0).getDeviceModel());
                        // The name comes from getGroupName of the first bulb rather than a device
                        // name, and no qId is set for a group entry.
                        model.setDeviceName(stringListEntry.getValue().get(0).getGroupName());
                        // The group counts as online (1) if at least one bulb reports online
                        // status 1. For example statuses 0,1,0 give count 1 and online 1, while
                        // all zeros give 0.
                        model.setOnline(getBulbGroupOnlineCount(stringListEntry.getValue()) > 0 ? 1 : 0);
                        // Battery is the group value from getBattery, which looks only at online
                        // bulbs.
                        model.setBattery(getBattery(stringListEntry.getValue()));
                        // The entry keeps a reference to the grouped list itself, so callers can
                        // reach each bulb in the group.
                        model.setDevices(stringListEntry.getValue());
                        modelArrayList.add(model);
                    }

                }
            }
        }
        return modelArrayList;
    }

    /**
     * Mirror of getSharedDevices for bind type 0, building FwUpdateDataModel entries that also
     * copy model, name, online status and battery. There is no empty-list check, but an empty
     * camera list still gives an empty result because every filter yields nothing. Order differs:
     * LVD05, LVD, LVD06, LVD07, LBP, LBP05, WSC2, LTC, PTSC, WSC, then LOB groups.
     */
    public static List<FwUpdateDataModel> getFwUpdateDateModelList(SkyCloudCameraListModel devices) {
        List<FwUpdateDataModel> fwUpdateDataModelArrayList = new ArrayList<>();
        //lvd05
        List<Device> lvd05 = Stream.of(devices.getCameraList()).filter(
                p -> isLVD05(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : lvd05) {
            // Bind type 0 here against 1 in getSharedDevices, so a device with any other bind type
            // appears in neither list.
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                // Online and battery are copied as reported; onlineStatus reads these two fields
                // back from the model.
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }
        //lvd
        List<Device> lvd = Stream.of(devices.getCameraList()).filter(
                p -> isLVD(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : lvd) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }

        //lvd06
        List<Device> lvd06 = Stream.of(devices.getCameraList()).filter(
                p -> isLVD06(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : lvd06) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }

        //lvd07
        List<Device> lvd07 = Stream.of(devices.getCameraList()).filter(
                p -> isLVD07(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : lvd07) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }

        //lbp
        List<Device> lbp = Stream.of(devices.getCameraList()).filter(
                p -> isLBP(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : lbp) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }

        //lbp05
        List<Device> lbp05 = Stream.of(devices.getCameraList()).filter(
                p -> isLBP05(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : lbp05) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }


        //WSC2
        List<Device> wsc2 = Stream.of(devices.getCameraList()).filter(
                p -> isWSC2(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : wsc2) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }

        //ltc
        List<Device> ltc = Stream.of(devices.getCameraList()).filter(
                p -> isLight(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : ltc) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }
        // Pt
        List<Device> wpt = Stream.of(devices.getCameraList()).filter(
                p -> isWPT(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : wpt) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }

        //WSC
        List<Device> wbc = Stream.of(devices.getCameraList()).filter(
                p -> isWBC(p.getDeviceModel())
        ).collect(Collectors.toList());
        for (Device device : wbc) {
            if (device.getBindType() == 0) {
                FwUpdateDataModel model = new FwUpdateDataModel();
                model.setDeviceModel(device.getDeviceModel());
                model.setDeviceName(device.getDeviceName());
                model.setOnline(device.getOnlineStatus());
                model.setBattery(device.getDeviceBattery());
                model.setqId(device.getqId());
                model.setGroupId(device.getGroupId());
                fwUpdateDataModelArrayList.add(model);
            }
        }

        // LOB bulbs, grouped by group id
        List<Device> lob = Stream.of(devices.getCameraList()).filter(
                p -> isLOB(p.getDeviceModel())
        ).collect(Collectors.toList());
        // Same per-group folding as in getSharedDevices, with the first bulb's bind type compared
        // to 0.
        if (lob.size() > 0) {
            Map<String, List<Device>> devMap = new HashMap<>();
            for (Device item : lob) {
                String groupId = item.getGroupId();
                if (devMap.containsKey(groupId)) {
                    devMap.get(groupId).add(item);
                } else {
                    List<Device> deviceList = new ArrayList<>();
                    deviceList.add(item);
                    devMap.put(groupId, deviceList);
                }
            }

            for (Map.Entry<String, List<Device>> stringListEntry : devMap.entrySet()) {
                // The map holds no empty lists, so the first bulb always exists and alone decides
                // inclusion.
                Device device = stringListEntry.getValue().get(0);
                if (device.getBindType() == 0) {
                    FwUpdateDataModel model = new FwUpdateDataModel();
                    model.setGroupId(stringListEntry.getValue().get(0).getGroupId());
                    model.setDeviceModel(stringListEntry.getValue().get(0).getDeviceModel());
                    model.setDeviceName(stringListEntry.getValue().get(0).getGroupName());
                    // The group is online (1) when any bulb has status 1, otherwise 0.
                    model.setOnline(getBulbGroupOnlineCount(stringListEntry.getValue()) > 0 ? 1 : 0);
                    model.setBattery(getBattery(stringListEntry.getValue()));
                    model.setDevices(stringListEntry.getValue());
                    fwUpdateDataModelArrayList.add(model);
                }

            }
        }
        return fwUpdateDataModelArrayList;

    }

    /**
     * Counts bulbs whose online status is exactly 1; other values, even nonzero ones, do not
     * count. An empty list gives 0.
     */
    private static int getBulbGroupOnlineCount(List<Device> list) {
        int count = 0;
        for (Device device : list) {
            if (device.getOnlineStatus() == 1) {
                count++;
            }
        }
        return count;
    }

    //get Bulb group battery
    private static int getBattery(List<Device> list) {
        // Starts the minimum at 26 and only lowers it with online bulbs whose battery is at least
        // 25. The result is therefore 0 when no online bulb has 25 or more, 25 when one has
        // exactly 25, and 26 otherwise. Example: online batteries 80 and 40 give 26; 80 and 25
        // give 25; a lone offline bulb at 10 gives 0.
        int battery = 26;
        // Set once any online bulb passes the 25 check; without it the return could not tell a
        // qualifying group from one with no qualifying bulb.
        boolean isExit = false;
        for (Device device : list) {
            if (device.getOnlineStatus() == 1 && device.getDeviceBattery() >= 25) {
                isExit = true;
                if (device.getDeviceBattery() < battery) {
                    battery = device.getDeviceBattery();
                }
            }
        }
        return isExit ? battery : 0;
    }

    /**
     * Returns a two-element size per model. LBP, LBP05, WSC and WSC2 get the same pair as the
     * fallback, so unmatched models such as LTC, PTSC, LOB and LVD05 get it too. Each call builds
     * a new array.
     */
    public static int[] getVideoSize(String model) {
        if (isLBP(model) || isLBP05(model) || isWBC(model) || isWSC2(model)) {
            return new int[]{1080, 1920};
        }
        if (isLVD(model)) {
            return new int[]{1504, 1504};
        }
        // LVD06 and LVD07 share the same square pair.
        if (isLVD07(model))
            return new int[]{1296, 1296};
        if (isLVD06(model))
            return new int[]{1296, 1296};
        // Fallback for any model with no branch above.
        return new int[]{1080, 1920};
    }

    /**
     * Converts a model string to its CameraType. The initial LBP value is the result for any
     * unmatched model, which includes LOB, PTSC and unknown strings. A WSC model string maps to
     * CameraType.WSC.
     */
    public static CameraType getCameraType(String model) {
        CameraType cmaeraType = CameraType.LBP;
        if (isLBP05(model)) {
            return CameraType.LBP05;
        }
        if (isLBP(model)) {
            return CameraType.LBP;
        }
        if (isLight(model)) {
            return CameraType.LTC;
        }
        if (isLVD05(model)) {
            return CameraType.LVD05;
        }
        if (isLVD(model)) {
            return CameraType.LVD;
        }
        if (isWSC2(model)) {
            return CameraType.WSC2;
        }
        if (isLVD06(model)) {
            return CameraType.LVD06;
        }
        if (isLVD07(model)) {
            return CameraType.LVD07;
        }
        if (isWBC(model)) {
            return CameraType.WSC;
        }
        return cmaeraType;
    }


    /**
     * Returns a three-element array chosen by the CameraType's model string. The default is {480,
     * 270, 0}; LVD and LVD07 give {480, 480, 1}, LVD05 {480, 423, 0}, and LVD06 {480, 270, 1}.
     * Models with no branch, such as LBP, keep the default.
     */
    public static int[] getSaveVideoSize(CameraType cameraType) {
        String model = cameraType.getModel();
        int[] size = {480, 270, 0};
        if (isLVD(model) || isLVD07(model)) {
            size = new int[]{480, 480, 1};
        } else if (isLVD05(model)) {
            size = new int[]{480, 423, 0};
        } else if (isLVD06(model)) {
            size = new int[]{480, 270, 1};
        }
        return size;
    }


    /**
     * Firmware gate with one threshold per model: LBP 83, LBP05 47, LTC 71, LVD 98, LVD05 52. Any
     * other model, LVD06 and LVD07 included, returns true. Example: LBP05 at 46 is false, at 47
     * true.
     */
    public static boolean checkNotificationFw(String model, int fwCode) {
        if (isLBP(model)) {
            return fwCode >= 83;
        } else if (isLBP05(model)) {
            return fwCode >= 47;
        } else if (isLight(model)) {
            return fwCode >= 71;
        } else if (isLVD(model)) {
            return fwCode >= 98;
        } else if (isLVD05(model)) {
            return fwCode >= 52;
        }
        return true;
    }

    /**
     * Snooze gate: LBP from 27, LVD from 40, true for every other model. isSupportPIRSnooze uses
     * higher numbers for the same two models.
     */
    public static boolean supportSnooze(String model, int fw) {
        if (isLBP(model)) {
            return fw >= 27;
        } else if (isLVD(model)) {
            return fw >= 40;
        }
        return true;
    }

    /**
     * False for WSC, PTSC, WSC2, LVD07 and LVD06; every other model, LBP and LVD among them,
     * returns true.
     */
    public static boolean checkBindLocationPermission(String model) {

        return !isWBC(model) && !isWPT(model) && !isWSC2(model) && !isLVD07(model) && !isLVD06(model);
    }

    /**
     * Returns a layout style number: 1 for LBP, LBP05, LTC, LVD05, WSC, WSC2 and PTSC; 2 for LVD,
     * LVD06 and LVD07; 0 for anything else, such as LOB.
     */
    public static int showViewStyle(String model) {
        if (isLBP(model) || isLBP05(model) || isLight(model) || isLVD05(model) || isWBC(model) || isWSC2(model) || isWPT(model)) {
            return 1;
        } else if (isLVD(model) || isLVD06(model) || isLVD07(model)) {
            return 2;
        }
        return 0;
    }

    /**
     * Returns a BLE name by model: LVD and LVD05 use LVD's name, LTC its own, and every other
     * model falls back to LBP's name.
     */
    public static String bindName(String model) {
        String bleNames = CameraType.LBP.getBleName();
        if (isLVD(model) || isLVD05(model)) {
            bleNames = CameraType.LVD.getBleName();
        } else if (isLight(model)) {
            bleNames = CameraType.LTC.getBleName();
        }
        return bleNames;
    }

    /**
     * Fills the bind guide screen for a model with a background via Glide, an intro image and, for
     * some models, the guide texts. Only the WSC2, LVD07 and LVD06 branches touch
     * tv_operate_guide4 and make it visible. WSC and PTSC blank guides 2 and 3, and the other
     * branches leave every guide text as it was. Unmatched models (LBP, LOB, unknown) get the home
     * background and the pic_setting_set_device_db image.
     */
    public static void initializeDeviceUI(String model, Context context, ImageView iv_bg, ImageView iv_intro_bg, TextView tv_operate_guide, TextView tv_operate_guide2, TextView tv_operate_guide3, TextView tv_operate_guide4) {
        if (isLVD(model)) {
            // Glide is given the Drawable fetched through Resources.getDrawable, not the resource
            // id.
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device);
        } else if (isLight(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_ltc);
        } else if (isLBP05(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.lbp05_intro);
        } else if (isLVD05(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device);
        } else if (isWBC(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_wbc);
            tv_operate_guide.setText(R.string.bind_bc_static);
            tv_operate_guide2.setText("");
            tv_operate_guide3.setText("");
        } else if (isWSC2(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_wsc2);
            tv_operate_guide.setText(R.string.bind_wsc2_static1);
            tv_operate_guide2.setText(R.string.bind_wsc2_static2);
            tv_operate_guide3.setText(R.string.bind_wsc2_static3);
            tv_operate_guide4.setText(R.string.bind_wsc2_static4);
            tv_operate_guide4.setVisibility(View.VISIBLE);
        } else if (isWPT(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_ptsc);
            tv_operate_guide.setText(R.string.bind_ep01_static);
            tv_operate_guide2.setText("");
            tv_operate_guide3.setText("");
        } else if (isLVD07(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_lvd07_qr);
            tv_operate_guide.setText(R.string.bind_lvd07_static1);
            // LVD07 reuses the WSC2 strings for guides 2 to 4; only its first line has its own
            // string.
            tv_operate_guide2.setText(R.string.bind_wsc2_static2);
            tv_operate_guide3.setText(R.string.bind_wsc2_static3);
            tv_operate_guide4.setText(R.string.bind_wsc2_static4);
            tv_operate_guide4.setVisibility(View.VISIBLE);
        } else if (isLVD06(model)) {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_vdb_doorbell)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_lvd06_qr);
            // LVD06 uses all four WSC2 strings, first line included.
            tv_operate_guide.setText(R.string.bind_wsc2_static1);
            tv_operate_guide2.setText(R.string.bind_wsc2_static2);
            tv_operate_guide3.setText(R.string.bind_wsc2_static3);
            tv_operate_guide4.setText(R.string.bind_wsc2_static4);
            tv_operate_guide4.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.bg_home)).into(iv_bg);
            iv_intro_bg.setImageResource(R.mipmap.pic_setting_set_device_db);
        }
    }

    /**
     * Icon for the share list. Unmatched models fall back to the PTSC icon, so this never returns
     * -1, unlike getDashBoardIcon; LOB has its own branch here.
     */
    public static int getShareDeviceTypeIcon(String model) {
        if (isLVD(model) || isLVD05(model)) {
            return R.mipmap.icon_doorbell;
        } else if (isLBP(model)) {
            return R.mipmap.icon_woc;
        } else if (isLBP05(model)) {
            return R.mipmap.icon_lbp05;
        } else if (isLOB(model)) {
            return R.mipmap.icon_ssl;
        } else if (isLight(model)) {
            return R.mipmap.icon_slc;
        } else if (isWPT(model)) {
            return R.mipmap.account_icon_wpt;
        } else if (isWBC(model)) {
            return R.mipmap.account_icon_wbc;
        } else if (isWSC2(model)) {
            return R.mipmap.account_icon_wsc02;
        } else if (isLVD06(model)) {
            return R.mipmap.account_icon_doorbell06;
        }else if (isLVD07(model)) {
            return R.mipmap.account_icon_doorbell07;
        } else {
            return R.mipmap.account_icon_wpt;
        }
    }


    /**
     * Same chain as getShareDeviceTypeIcon with account_device icons, but with no LOB branch, so
     * LOB and unknown models get the PTSC icon.
     */
    public static int getArrangeDeviceIcon(String model) {
        if (isLVD(model) || isLVD05(model)) {
            return R.mipmap.account_device_icon_doorbell;
        } else if (isLBP(model)) {
            return R.mipmap.account_device_icon_bpi;
        } else if (isLBP05(model)) {
            return R.mipmap.icon_lbp05;
        } else if (isLight(model)) {
            return R.mipmap.account_device_icon_ltc;
        } else if (isWPT(model)) {
            return R.mipmap.account_icon_wpt;
        } else if (isWBC(model)) {
            return R.mipmap.account_icon_wbc;
        } else if (isWSC2(model)) {
            return R.mipmap.account_icon_wsc02;
        } else if (isLVD06(model)) {
            return R.mipmap.account_icon_doorbell06;
        }else if (isLVD07(model)) {
            return R.mipmap.account_icon_doorbell07;
        } else {
            return R.mipmap.account_icon_wpt;
        }
    }


    /**
     * Dashboard icon per model; LOB and unknown models return -1, which callers must handle before
     * using it as a resource.
     */
    public static int getDashBoardIcon(String model) {
        if (isLVD(model) || isLVD05(model)) {
            return R.mipmap.dashboard_icon_doorbell;
        } else if (isLBP(model)) {
            return R.mipmap.dashboard_icon_woc;
        } else if (isLBP05(model)) {
            return R.mipmap.dashboard_icon_lbp05;
        } else if (isLight(model)) {
            return R.mipmap.dashboard_icon_slc;
        } else if (isWPT(model)) {
            return R.mipmap.dashboard_ptsc;
        } else if (isWBC(model)) {
            return R.mipmap.dashboard_wsc;
        } else if (isWSC2(model)) {
            return R.mipmap.dashboard_wsc02;
        } else if (isLVD06(model)) {
            return R.mipmap.dashboard_icon_doorbell06;
        } else if (isLVD07(model)) {
            return R.mipmap.dashboard_icon_doorbell07;
        } else {
            return -1;
        }
    }

    /**
     * Loading image for scan binding. Only WSC, WSC2, PTSC, LVD06 and LVD07 have their own image,
     * and every other model gets the PTSC one.
     */
    public static int scanBindIcon(String model) {
        if (isWBC(model)) {
            return R.mipmap.connect_loading_wbc;
        } else if (isWSC2(model)) {
            return R.mipmap.connect_loading_wsc2;
        } else if (isWPT(model)) {
            return R.mipmap.connect_loading_wptc;
        } else if (isLVD06(model)) {
            return R.mipmap.connect_loading_doorbell06;
        } else if (isLVD07(model)) {
            return R.mipmap.connect_loading_doorbell07;
        } else {
            return R.mipmap.connect_loading_wptc;
        }
    }


    /**
     * Reads the string array of product names from resources. LVD06 and LVD07 reuse LVD's array,
     * and LTC and WSC share one. LOB and unknown models return null, so callers must check before
     * indexing.
     */
    public static String[] getBindProductNames(String model, Context mContext) {
        if (isLVD(model)) {
            return mContext.getResources().getStringArray(R.array.lvd_bind_names);
        } else if (isLVD05(model)) {
            return mContext.getResources().getStringArray(R.array.lvd05_bind_names);
        } else if (isLBP05(model)) {
            return mContext.getResources().getStringArray(R.array.lbp05_bind_names);
        } else if (isLBP(model)) {
            return mContext.getResources().getStringArray(R.array.lbp_bind_names);
        } else if (isWPT(model)) {
            return mContext.getResources().getStringArray(R.array.wpt_bind_names);
        } else if (isLight(model) || isWBC(model)) {
            return mContext.getResources().getStringArray(R.array.ltc_bind_names);
        } else if (isWSC2(model)) {
            return mContext.getResources().getStringArray(R.array.wsc2_bind_names);
        } else if (isLVD06(model)) {
            return mContext.getResources().getStringArray(R.array.lvd_bind_names);
        } else if (isLVD07(model)) {
            return mContext.getResources().getStringArray(R.array.lvd_bind_names);
        } else {
            return null;
        }
    }




    /**
     * Doorbell background for the four LVD models, home background for all others.
     */
    public static int getBindProductBackIcon(String model) {
        if (isLVD(model) || isLVD05(model) || isLVD06(model) || isLVD07(model)) {
            return R.mipmap.bg_vdb_doorbell;
        }
        return R.mipmap.bg_home;
    }

    /**
     * Every branch and the fallback return 5, so the result is 5 for any model.
     */
    public static int getModelStep(String model) {
        if (isLight(model)) {
            return 5;
        } else if (isLVD(model)) {
            return 5;
        } else if (isLBP(model)) {
            return 5;
        } else if (isLBP05(model)) {
            return 5;
        } else if (isLVD05(model)) {
            return 5;
        }
        return 5;
    }

    /**
     * True for firmware numbers below 58, for example 57 gives true and 58 false; no model is
     * involved.
     */
    public static boolean checkChimeVolumFw(int fw) {
        return fw < 58;
    }

    /**
     * Always false.
     */
    public static boolean isSupportVehicleDetection() {
        return false;
    }

    /**
     * Always false; neither argument affects the result.
     */
    public static boolean showRichNotification(String model, int notificationFwCode) {
        return false;
    }

    /**
     * Maps a charge mode number to a string resource. 0 and 3 have their own strings, while 1 and
     * any other value, such as 2 or -1, give the charge-model string.
     */
    public static int getChargeMode(int mode, Context mContext) {
        if (mode == 1) {
            return R.string.Camera_charge_model;
        }
        if (mode == 0) {
            return R.string.Camera_usb_model;
        }
        if (mode == 3) {
            return R.string.Camera_solar_panel_model;
        }
        return R.string.Camera_charge_model;
    }

}
