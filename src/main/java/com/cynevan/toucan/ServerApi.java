/*
 * Keeps process-wide mutable state in static fields: session tokens and user details, purchase
 * timing, location and sun times, device binding strings and server hosts. Most of the remaining
 * fields are request header names placed beside host-less paths for device, user, sharing,
 * emergency-call, group, schedule and timer calls. Callers read and assign these fields directly.
 * A value set on one screen, such as base_ser in ServiceConfigActivity, is what every later reader
 * sees until the process ends, and nothing in this class persists it.
 */
package com.cynevan.toucan;

import com.cynevan.toucan.Object.Api_Response.WifiInfo;

import java.util.HashMap;
import java.util.List;

public class ServerApi {
    private static final String TAG = "<ServerApi> ";
    /**
     * Milliseconds, ten seconds by default. ServiceConfigActivity replaces it with the entered
     * seconds times 1000, so 15 becomes 15000.
     */
    public static int timeOut = 10 * 1000;
    public static String $GETVERSION_PRIVATE_KEY = "YOUR_GETVERSION_PRIVATE_KEY";
    /**
     * These session strings start empty, and nothing in this class assigns them afterwards.
     */
    public static String androidId = "";
    public static String usertoken = "";
    public static String refreshtoken = "";
    public static String userId = "";
    /**
     * These flags start false on each process start, since they are plain statics with no
     * persistence here.
     */
    public static boolean tips1Shown = false;
    public static boolean tips2Shown = false;
    public static boolean tips3Shown = false;
    public static boolean languageIsAuto = false;

    /**
     * test_ser and beijing_ser are the two hosts that ServiceConfigActivity offers; the IPC
     * constants are not in that list.
     */
    public static final String test_ser = "https://blc.smartlight.cloud-demo.example";
    public static final String IPC_TEST = "https://blc.ipc.cloud-demo.example";

    /**
     * Empty until chosen. ServiceConfigActivity sets base_ser on a row tap and base_ser_name from
     * AppStatusUtils. Its Done button stores base_ser and writes an empty ipc_base_ser preference.
     */
    public static String base_ser = "";
    public static String ipc_base_ser = "";
    public static String base_ser_name = "";

    /**
     * beijing_ser and IPC_BEIJING hold the same host.
     */
    public static final String beijing_ser = "https://blc.cloud-main.example";
    public static final String IPC_BEIJING = "https://blc.cloud-main.example";


    /**
     * A map keyed by string at both levels; it starts empty.
     */
    public static HashMap<String,HashMap<String,String>> pIPMap = new HashMap<>();
    public static String bindLVD = "";
    public static String bindLBP = "";
    public static String bindLTC = "";
    public static String bindLBP05 = "";
    public static String bindLVD05 = "";

    public static String login_auth_status = "";

    public static String userLevel = "";
    public static String phone = "";
    public static String login_name = "";
    public static String login_passwd = "";
    public static String temp_login_name = "";
    public static String temp_login_passwd = "";
    public static String random = "";
    public static String first_name = "";
    public static String last_name = "";
    public static String share_email = "";
    public static String call_someone_select_item = "";
    public static String arrange = "";

    public static String oldPurchaseToken = "";
    public static String purchasetoken = "";
    public static String purchasesku = "";
    public static String rect = "";

    public static long discountTime = 0;
    public static int packageType = 0;
    public static long qcardProRemainTimeMillis = 0;
    public static long qcardEliteRemainTimeMillis = 0;
    public static long expiryTimeMillis = 0;
    public static boolean shareDeviceStatus = false;

    public static String location = "";
    public static String longitude = "";
    public static String latitude = "";
    public static String sunset = "";
    public static String sunrise = "";

    /**
     * Null rather than an empty list until assigned, so iterating it before then throws
     * NullPointerException.
     */
    public static List<WifiInfo> wifi_info = null;

    public static HashMap<String, Integer> versionMap = new HashMap<>();
    public static int versionNumber = 1;

    /**
     * app_model is a four-character string, not a number, so its leading zero is kept.
     */
    public static String app_model = "0400";

    public static boolean NEVER_LOCATION_PERMISSION = false;
    public static boolean androidOsSevenTipDone = false;

    public static String login_url = "/sklcloud/app/Security/AAA/users/login.app";

    /**
     * Holds one %s placeholder, so it needs String.format with one argument before it is a usable
     * path.
     */
    public static String isLiveDevice = "/sklcloud/app/device/%s/isLiveDevice.app";

    public static String token_header = "token";

    public static String changeColorPageColor = "/sklcloud/app/device/changeColorPageColor.app";

    //lightOperation example:/sklcloud/app/device/lightOperation.app
    public static String lightOperation_header = "lightOperation";
    public static String light_operation = "/sklcloud/app/device/lightOperation.app";
    //熄灯 turnOff
    public static String turnOff = "turnOff";
    //开灯 turnOn
    public static String turnOn = "turnOn";

    //intelligent grouping apis
    public static String queryGroupStatus_header = "queryGroupStatus";
    /**
     * Header names and paths are separate fields. Several headers, such as queryGroupFW_header and
     * requestFwUpdate_header, share no name with the path beside them, so the pairing comes from
     * the callers, not from this class.
     */
    public static String get_group_light_devices = "/sklcloud/app/device/queryGroupStatus.app";

    //verify valid ip
    public static String appVerifyDevice_header = "appVerifyDevice";
    public static String appVerifyDevice = "/sklcloud/app/device/validity/query.app";

    //调光
    public static String changeTempPageWhite = "/sklcloud/app/device/changeTempPageWhite.app";

    public static String changeColorPageBright = "/sklcloud/app/device/changeColorPageBright.app";

    public static String changeColorPageColorBright = "/sklcloud/app/device/changeColorPageColorBright.app";

    public static String modifygroupName_header = "modifyGroupName";
    public static String modified_groupname = "/sklcloud/app/Security/AAA/users/modifyGroupName.app";

    public static String link_device = "/sklcloud/app/Security/AAA/users/deviceLinkSirius.app";

    public static String modifybulbName_header = "modifyBulbName";
    public static String modifybulbname = "/sklcloud/app/Security/AAA/users/modifyBulbName.app";

    public static String modifyIndicator_header = "modifyIndicator";
    public static String modifyIndicator = "/sklcloud/app/device/modifyIndicator.app";
    public static String queryScheduleSirius = "/sklcloud/app/device/queryScheduleSirius.app";

    public static String modifyLightSensor_header = "modifyLightSensor";
    public static String modifyLightSensor = "/sklcloud/app/device/modifyLightSensor.app";
    public static String queryGroupFW_header = "queryGroupFW";

    //更新ota下一步
    public static String requestFwUpdate_header = "requestFwUpdate";
    public static String updateFwSirius = "/sklcloud/app/device/system/updateFwSirius.app";
    public static String queryGroupFw = "/sklcloud/app/device/system/queryGroupFw.app";



    //购买
    public static String packagePurchase_header = "packagePurchase";
    /**
     * Unlike the /sklcloud/app paths, the purchase and emergency-call endpoints sit under
     * /cloud/common/app and have no .app suffix.
     */
    public static String packagePurchase = "/cloud/common/app/user/google/packagePurchase";

    //解绑删除设备
    public static String deleteLinkSirius = "/sklcloud/app/Security/AAA/users/deleteLinkSirius.app";

    public static String token ="/sklcloud/app/Security/AAA/users/token.app";

    //share device,unshare device,asktoshare device
    public static String shareOperation_headr = "shareOperation";
    //query self share list and query other users share device list to self
    public static String queryShareList_headr = "queryShareList";
    /**
     * The sharing header fields end in _headr, so a search for _header does not find them.
     */
    public static String deleteShare_headr = "deleteShare";
    //query device binder info
    public static String queryBinderInfo_headr = "queryBinderInfo";
    //share device api
    public static String shareDevice_headr = "appShareDevice";
    //update random
    public static String updateUserRandom = "updateUserRandom";

    public static String shareDevice = "/sklcloud/app/device/security/shareDevice.app";
    public static String deleteShare = "/sklcloud/app/device/security/deleteShare.app";

    /**
     * Each emergency-call header below matches the last path segment of its endpoint, for example
     * listCallUser_header and listcallUser.
     */
    public static String copyCallUser_header = "copyCallUser";
    public static String listCallUser_header = "listCallUser";
    public static String addCallUser_header = "addCallUser";
    public static String deleteCallUser_header = "deleteCallUser";
    public static String modifyCallUser_header = "modifyCallUser";

    public static String listcallUser = "/cloud/common/app/emergencyCall/listCallUser";
    public static String addcallUser = "/cloud/common/app/emergencyCall/addCallUser";
    public static String deletecallUser = "/cloud/common/app/emergencyCall/deleteCallUser";
    public static String modifycallUser = "/cloud/common/app/emergencyCall/modifyCallUser";
    public static String copyCallUser = "/cloud/common/app/emergencyCall/copyCallUser";

    //*************************智能群组功能 */
    public static String appCreatGroup_header = "AppCreatGroup";
    public static String creatGroupSirius = "/sklcloud/app/Security/AAA/users/creatGroupSirius.app";
    public static String appDeleteGroup_header = "appDeleteGroup ";
    public static String deleteGroupSirius = "/sklcloud/app/Security/AAA/users/deleteGroupSirius.app";

    //*************************智能联动功能 */
    public static String appDeviceLink_header = "appDeviceLink";
    public static String changeGroupColor_header = "changeGroupColor";
    public static String changeScheduleEnable_header = "changeScheduleEnable";
    //*************************删除联动功能 */
    public static String appDeleteLink_header = "appDeleteLink";


    //*************************智能时间表功能 */
    public static String appCreatSchedule_header = "appCreatSchedule";
    public static String creatScheduleSirius = "/sklcloud/app/device/creatScheduleSirius.app";
    public static String appModifySchedule_header = "appModifySchedule";
    public static String modifyScheduleSirius = "/sklcloud/app/device/modifyScheduleSirius.app";
    public static String appQuerySchedule_header = "appQuerySchedule";
    public static String changeScheduleEnable = "/sklcloud/app/device/changeScheduleEnable.app";
    public static String changeScheduleName = "/sklcloud/app/device/changeScheduleName.app";
    public static String changeSchedule_header = "changeSchedule";
    //*************************定时开关功能 */Timer
    public static String modifyTimer_header = "modifyTimer";
    /**
     * modifyTimer_header and modifyTimer differ only by suffix; the unsuffixed field holds the
     * path.
     */
    public static String modifyTimer = "/sklcloud/app/Security/AAA/users/modifyTimer.app";
}
