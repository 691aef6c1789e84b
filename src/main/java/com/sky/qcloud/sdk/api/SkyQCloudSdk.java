/*
 * Exposes a native client library to Java: a static block loads the shared library when the class
 * is first initialized, Instance() hands out one lazily created object, and every other member is
 * a native method with no Java body. The calls come in a few shapes: some return a boolean, int or
 * String directly, and the rest take a request and often either a response holder or an int
 * timeout, then report through a ResponseCallback typed with the model the caller expects. The
 * Java layer keeps no fields beyond the singleton and does no checking, threading or conversion of
 * its own. Argument rules, timeout units and when or on which thread callbacks run are therefore
 * decided entirely by the native code.
 */
package com.sky.qcloud.sdk.api;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Alarm.CloudAlarmInfo;
import com.sky.qcloud.sdk.model.Alarm.CloudAlarmMode;
import com.sky.qcloud.sdk.model.Audio.CloudAutoGreetingModel;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioGreeting;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioRecording;
import com.sky.qcloud.sdk.model.Audio.OpenModelSchedule;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerList;
import com.sky.qcloud.sdk.model.OpenCoreStore.VWPCoreStoreModel;
import com.sky.qcloud.sdk.model.Scenes.CloudScenesInfo;
import com.sky.qcloud.sdk.model.Scenes.CloudScenesNightTime;
import com.sky.qcloud.sdk.model.Scenes.CloudScenesTravelingOutside;
import com.sky.qcloud.sdk.model.SmartCamera.MotionDetectEnableModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelActiveZoneModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelCtrlPtzModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelCtrlPtzPreSetModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDeviceBindingModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDoorBellModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelDoorBellVolumeModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelFormatSDModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelHumanModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelLEDStatusModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelNotificationModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRScheduleModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSDCardInfoModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSecurityModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVehicleModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVehicleRectModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVolumeModel;
import com.sky.qcloud.sdk.model.device.CloudAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudAutoGreeting;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupDetails;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupList;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupSetting;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupSnooze;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupWidgetLink;
import com.sky.qcloud.sdk.model.device.CloudDeviceAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudDeviceBackgroundURL;
import com.sky.qcloud.sdk.model.device.CloudDeviceNotificationSound;
import com.sky.qcloud.sdk.model.device.CloudDevicePIRSnoozeTime;
import com.sky.qcloud.sdk.model.device.CloudDeviceQid;
import com.sky.qcloud.sdk.model.device.CloudDeviceSunriseSunset;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingInfoModel;
import com.sky.qcloud.sdk.model.device.CloudLiveStreamingData;
import com.sky.qcloud.sdk.model.device.CloudPreRecordingGreeting;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.device.GreetingURLInfoModel;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceSDCardInfoModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.deviceStatus.VWPQueryOnlineStatusModel;
import com.sky.qcloud.sdk.model.event.Event;
import com.sky.qcloud.sdk.model.event.TotalEventListModel;
import com.sky.qcloud.sdk.model.event.VWPBookmarkEventListModel;
import com.sky.qcloud.sdk.model.event.VWPDeviceEventListModel;
import com.sky.qcloud.sdk.model.event.VWPEventDateInfoModel;
import com.sky.qcloud.sdk.model.event.VWPEventDownloadModel;
import com.sky.qcloud.sdk.model.event.VWPEventRelativeModel;
import com.sky.qcloud.sdk.model.event.VWPPictureUrlList;
import com.sky.qcloud.sdk.model.fw.FwInfo;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwUpdateModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightBrightnessModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightOperationModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightPeriodModel;
import com.sky.qcloud.sdk.model.message.CommonMessageListsModel;
import com.sky.qcloud.sdk.model.message.CountMessageModel;
import com.sky.qcloud.sdk.model.message.MessageAttributeModel;
import com.sky.qcloud.sdk.model.modifySetting.VMModifyPetMode;
import com.sky.qcloud.sdk.model.modifySetting.VWPModifyTimeDelayModel;
import com.sky.qcloud.sdk.model.motion.OpenModelMotion;
import com.sky.qcloud.sdk.model.motion.VWPModifyMotionModel;
import com.sky.qcloud.sdk.model.mq.OpenModelMessageNotifyLoginOnByAnother;
import com.sky.qcloud.sdk.model.network.OpenModelNetWork;
import com.sky.qcloud.sdk.model.night.VWPModifyNightModel;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRebootDevice;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRestoreDefaults;
import com.sky.qcloud.sdk.model.siren.OpenModelSirenModel;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelRadarModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightAlarmModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightSceneModel;
import com.sky.qcloud.sdk.model.timeZone.OpenModelModifyTimeZone;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageInfoModel;
import com.sky.qcloud.sdk.model.user.CorturnInfo;
import com.sky.qcloud.sdk.model.user.GetKvsInfo;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceListModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.sky.qcloud.sdk.model.user.User;
import com.sky.qcloud.sdk.model.user.UserAppVersion;
import com.sky.qcloud.sdk.model.user.UserPackageInfo;
import com.sky.qcloud.sdk.model.user.UserPurchaseOrderInfo;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeAccountLinking;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeSkillStatus;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeURL;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeUnlinkSkill;
import com.sky.qcloud.sdk.model.wifi.OpenModelWifiConfig;
import com.sky.qcloud.sdk.model.wifi.VWPModifyWifiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sky Cloud SDK 核心服务API
 */
public class SkyQCloudSdk {

    static {
        // Runs once, during class initialization, before Instance() or any native method can be
        // reached; System.loadLibrary maps the name to the platform file, for example
        // libskyqcloud-sdk.so on Linux and Android. If the library cannot be found,
        // UnsatisfiedLinkError escapes from here, and later uses of the class in the same class
        // loader fail with NoClassDefFoundError.
        System.loadLibrary("skyqcloud-sdk");
    }

    /**
     * Shared instance: null until the first Instance() call, and no Java code in this class
     * assigns it anywhere else.
     */
    private static SkyQCloudSdk skyQCloudSdk;
    /**
     * Builds the object on the first call and returns that same object afterwards. The object has
     * no instance fields, so whatever state the calls share is held by native code reached through
     * these instance methods.
     */
    public static SkyQCloudSdk Instance() {
        // Only callers who go through Instance() get the shared object; the class declares no
        // constructor, so the implicit public one is also reachable with new.
        if(skyQCloudSdk == null) {
            skyQCloudSdk = new SkyQCloudSdk();
        }

        return skyQCloudSdk;
    }

    /**
     * Takes the app key, an MQTT URL, an API URL and three int codes for store type, environment
     * type and log level, and returns the native success flag. The int codes are read only by
     * native code, so their valid ranges are not visible here.
     */
    public native boolean initialize(String strAppKey, String strMqttUrl, String strApiUrl, int nStoreType, int nEnvType, int nLogLevel);

    /**
     * Returns the native success flag directly and takes no callback, unlike most members.
     */
    public native boolean release();

    /*                               user service                                */
    public native void userLogin(User user, ResponseCallback<User> callback);

    /**
     * Overload that takes credentials as three strings and a Void callback, so a successful call
     * carries no payload (a Void value can only be null); the overload taking a User reports a
     * User instead.
     */
    public native void userLogin(String account, String password, String countryCode, ResponseCallback<Void> callback);

    /**
     * Takes no user or session argument, so which login it ends is chosen on the native side.
     */
    public native void userLogout(ResponseCallback<Void> callback);

    /**
     * Shares its shape with userClose below: a User goes in and the callback reports a User.
     */
    public native void userDelete(User user, ResponseCallback<User> callback);

    public native void userClose(User user, ResponseCallback<User> callback);

    /**
     * Reports through a Void callback, so the outcome is success or failure only.
     */
    public native void userModifyPassword(User user, ResponseCallback<Void> callback);

    /**
     * The request and the result are both User objects; which fields the native side reads or
     * fills is not set in Java.
     */
    public native void userGetUserInfo(User user, ResponseCallback<User> callback);

    /**
     * One of three registration entry points: this one takes a whole User, while the next two take
     * the mobile or email details as plain strings.
     */
    public native void userRegist(User user, ResponseCallback<Void> callback);

    /**
     * The captcha code is passed alongside the phone number and password; getVerifyCode below
     * takes a phone number too.
     */
    public native void userRegisterByMobile(String phone, String captchaCode, String password, ResponseCallback<Void> callback);

    /**
     * All three registration calls report through Void callbacks, so no account object comes back
     * from them.
     */
    public native void userRegisterByEmail(String email, String password, ResponseCallback<Void> callback);

    /**
     * Takes only an email string; userForgetPassword takes a User and userResetPasswordByEmail
     * takes a request and response pair.
     */
    public native void userResetPassword(String email, ResponseCallback<Void> callback);

    public native void userForgetPassword(User user, ResponseCallback<Void> callback);

    public native void userChangeUserInfo(User user, ResponseCallback<Void> callback);

    /**
     * The timestamp is passed as a String, so its format is checked only by native code.
     */
    public native void getVerifyCode(String strPhone, String strTimeStamp, ResponseCallback<Void> callback);

    /**
     * Takes email and password strings with no device identifier.
     */
    public native void checkDeviceVerify(String email, String password, ResponseCallback<Void> callback);

    /**
     * Takes a phone number and reports success or failure through a Void callback.
     */
    public native void validate(String strPhone, ResponseCallback<Void> callback);

    /**
     * First of many calls typed as an Object request plus an Object response. Because both are
     * Object, the compiler cannot catch the wrong model class here; the concrete types expected
     * are decided by native code.
     */
    public native void userGetServerAddress(Object request, Object response, ResponseCallback<User> callback);

    /**
     * Same request and response shape, with the parameter named respose; the result arrives as a
     * GetKvsInfo.
     */
    public native void userGetKvsInfo(Object request, Object respose, ResponseCallback<GetKvsInfo> callback);

    /**
     * The result is typed as User, the same callback type the login and info calls use.
     */
    public native void userGetSecondaryAuthCode(Object object_request, Object object_response, ResponseCallback<User> addon_callback);

    /**
     * Six String arguments in a fixed order; since all are Strings, swapped arguments still
     * compile, so order has to be kept by the caller.
     */
    public native void userSessionAuthorize(String qid, String serialNo, String cipherData, String data, String iv, String randomToken, ResponseCallback<User> callback);

    /**
     * The result is delivered as a CommonMessageListsModel rather than filled into a Java return
     * value.
     */
    public native void userQueryMessagelist(Object object_request, Object object_response, ResponseCallback<CommonMessageListsModel> addon_callback);

    /**
     * Has two result channels: a boolean returned at once and a Void callback; the two may reflect
     * different stages of the call.
     */
    public native boolean userSessionLogout(String strSession, ResponseCallback<Void> callback);

    /**
     * Activation by verify code; requestActiveAccountEmail below has the same shape and callback
     * type.
     */
    public native void userActivateAccountByVerifyCode(Object request, Object response, ResponseCallback<User> callback);

    public native void requestActiveAccountEmail(Object request, Object response, ResponseCallback<User> callback);

    /**
     * Takes a User like userLogin(User) does, but reports through a Void callback instead of a
     * User.
     */
    public native void userSessionLogin(User user, ResponseCallback<Void> callback);

    /**
     * The result comes back as a UserAppVersion model.
     */
    public native void userNeedVersionUpdate(Object request, Object response, ResponseCallback<UserAppVersion> callback);

    /**
     * Request and response pair with a User callback, the same shape as the three auth-enable
     * calls that follow.
     */
    public native void userChangeLanguage(Object request, Object response, ResponseCallback<User> callback);

    /**
     * Modify call paired with the two query calls below; all three report through a User callback.
     */
    public native void userModifyAuthEnable(Object request, Object response, ResponseCallback<User> callback);

    public native void userQueryAuthEnable(Object request, Object response, ResponseCallback<User> callback);

    /**
     * Differs from userQueryAuthEnable only by name on the Java side; both share the same
     * signature.
     */
    public native void userQueryAccountAuthEnable(Object request, Object response, ResponseCallback<User> callback);

    /**
     * Reports a CountMessageModel; modifyMessageAttribute below reports a MessageAttributeModel.
     */
    public native void userCountNewMessage(Object object_request, Object object_response, ResponseCallback<CountMessageModel> addon_callback);

    public native void modifyMessageAttribute(Object object_request, Object object_response, ResponseCallback<MessageAttributeModel> addon_callback);

    /**
     * Third password reset entry point, using the request and response pair shape.
     */
    public native void userResetPasswordByEmail(Object object_request, Object object_response, ResponseCallback<User> addon_callback);

    /**
     * Reports UserPackageInfo; the requestUserPackageInfo family further down reports
     * CloudUserPackageInfoModel instead.
     */
    public native void userGetPackageInfo(Object request, Object response, ResponseCallback<UserPackageInfo> callback);

    /**
     * Reports a UserPurchaseOrderInfo; requestReportOrderInfo below covers order reporting with a
     * different result model.
     */
    public native void userReportOrderInfo(Object request, Object response, ResponseCallback<UserPurchaseOrderInfo> callback);

    /**
     * First of four Alexe calls that share the request and response shape, each with its own
     * result model.
     */
    public native void userRequestAlexeUrl(Object request, Object response, ResponseCallback<UserRequestAlexeURL> callback);

    public native void userRequestAlexeAccountLinking(Object request, Object response, ResponseCallback<UserRequestAlexeAccountLinking> callback);

    public native void userRequestAlexeSkillStatus(Object request, Object response, ResponseCallback<UserRequestAlexeSkillStatus> callback);

    public native void userRequestAlexeUnlinkSkill(Object request, Object response, ResponseCallback<UserRequestAlexeUnlinkSkill> callback);

    /**
     * Name kept as useQueryPackageDiscount; it reports the same UserPackageInfo type as
     * userGetPackageInfo.
     */
    public native void useQueryPackageDiscount(Object request, Object response, ResponseCallback<UserPackageInfo> callback);

    /**
     * Synchronous setter that returns an int status straight from native code, with no callback.
     */
    public native int setConfigurationHelperUserId(String strUserId);

    /**
     * Same synchronous int-returning shape as setConfigurationHelperUserId.
     */
    public native int setConfigurationHelperRandom(String strRandom);

    /**
     * Takes a request and a callback but no response holder, typed for an
     * OpenModelMessageNotifyLoginOnByAnother payload.
     */
    public native void setMessageNotifyListener(Object object_request, ResponseCallback<OpenModelMessageNotifyLoginOnByAnother> callback);

    /**
     * These three request calls all report a CloudUserPackageInfoModel, including the order
     * report.
     */
    public native void requestUserPackageInfo(Object request, Object response, ResponseCallback<CloudUserPackageInfoModel> callback);

    public native void requestActiveUserPackageByQCard(Object request, Object response, ResponseCallback<CloudUserPackageInfoModel> callback);

    public native void requestReportOrderInfo(Object request, Object response, ResponseCallback<CloudUserPackageInfoModel> callback);

    /**
     * Get and set of push notification settings share one shape and both report a User.
     */
    public native void requestUserGetPushNotification(Object request, Object response, ResponseCallback<User> callback);

    public native void requestUserSetPushNotification(Object request, Object response, ResponseCallback<User> callback);


    /*                               device service                                */
    public native void pushNotificationToken(String strToken, String strType, ResponseCallback<Void> callback);

    /**
     * Takes only a callback; the device list arrives as an ArrayList of Device.
     */
    public native void getDevices(ResponseCallback<ArrayList<Device>> callback);

    /**
     * Looks a device up by its qid string and reports a DeviceInfo.
     */
    public native void getDeviceInformation(String strQid, ResponseCallback<DeviceInfo> callback);

    /**
     * Returns the URL synchronously as a String; setWebSocketUrl further down sets it and returns
     * an int status.
     */
    public native String getWebSocketUrl();

    /**
     * Addresses the device by qid and reports only success or failure.
     */
    public native void remoteWakeUp(String strQid, ResponseCallback<Void> callback);

    /**
     * The device is named strDevice here but strQid in neighbouring calls; the flag is a Java
     * boolean.
     */
    public native void requestPushNotificatonSwitch(String strDevice, boolean bEnable, ResponseCallback<Void> callback);

    /**
     * First of the calls taking an int timeout instead of a response holder. The timeout is handed
     * to native code unchanged; its unit is not defined on the Java side.
     */
    public native void requestCameraPIRModeModel(Object request, int timeout, ResponseCallback<Device> callback);

    /**
     * Takes the qid and the new name as strings with a Void callback.
     */
    public native void setDeviceName(String strQid, String strName, ResponseCallback<Void> callback);

    /**
     * deviceIsOnLine and deviceIsOnLineEx have identical Java signatures and result types; any
     * difference lies in native code.
     */
    public native void deviceIsOnLine(Object object_request, int timeout, ResponseCallback<VWPQueryOnlineStatusModel> addon_callback);

    public native void deviceIsOnLineEx(Object object_request, int timeout, ResponseCallback<VWPQueryOnlineStatusModel> addon_callback);

    /**
     * Query and modify for human detection both report OpenModelHumanModel, so a caller tells them
     * apart only by which method it called.
     */
    public native void queryHumanDetection(Object object_request, int timeout, ResponseCallback<OpenModelHumanModel> addon_callback);

    public native void modifyHumanDetection(Object object_request, int timeout, ResponseCallback<OpenModelHumanModel> addon_callback);

    /**
     * Vehicle detection and its detect rectangle each come as a query and modify pair with their
     * own model.
     */
    public native void queryVehicleDetection(Object object_request, int timeout, ResponseCallback<OpenModelVehicleModel> addon_callback);

    public native void modifyVehicleDetection(Object object_request, int timeout, ResponseCallback<OpenModelVehicleModel> addon_callback);

    public native void queryVehicleDetectRect(Object object_request, int timeout, ResponseCallback<OpenModelVehicleRectModel> addon_callback);

    public native void modifyVehicleDetectRect(Object object_request, int timeout, ResponseCallback<OpenModelVehicleRectModel> addon_callback);

    /**
     * Query, modify and setPIROffTime all report OpenModelPIRModel.
     */
    public native void queryPIRSnoozeTime(Object object_request, int timeout, ResponseCallback<OpenModelPIRModel> addon_callback);

    public native void modifyPIRSnoozeTime(Object object_request, int timeout, ResponseCallback<OpenModelPIRModel> addon_callback);

    public native void setPIROffTime(Object object_request, int timeout, ResponseCallback<OpenModelPIRModel> addon_callback);

    /**
     * Reports a VWPModifyMotionModel; setMotionMode at the end of the class uses a request and
     * response pair instead of a timeout.
     */
    public native void setMotionSensitivity(Object object_request, int timeout, ResponseCallback<VWPModifyMotionModel> addon_callback);

    /**
     * Update and query of the PIR schedule share OpenModelPIRScheduleModel.
     */
    public native void updatePIRSchedule(Object object_request, int timeout, ResponseCallback<OpenModelPIRScheduleModel> addon_callback);

    public native void queryPIRSchedule(Object object_request, int timeout, ResponseCallback<OpenModelPIRScheduleModel> addon_callback);

    /**
     * Modify and query of motion detection enable share MotionDetectEnableModel.
     */
    public native void modifyMotionDetectEnable(Object object_request, int timeout, ResponseCallback<MotionDetectEnableModel> addon_callback);

    public native void queryMotionDetectEnable(Object object_request, int timeout, ResponseCallback<MotionDetectEnableModel> addon_callback);

    /**
     * Query and modify of notification type share OpenModelNotificationModel.
     */
    public native void queryNotificationType(Object object_request, int timeout, ResponseCallback<OpenModelNotificationModel> addon_callback);

    public native void modifyNotificationType(Object object_request, int timeout, ResponseCallback<OpenModelNotificationModel> addon_callback);

    /**
     * Spotlight alarm settings have their own model, separate from the general spotlight model
     * below.
     */
    public native void querySpotlightAlarmSetting(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightAlarmModel> addon_callback);

    public native void modifySpotlightAlarmSetting(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightAlarmModel> addon_callback);

    /**
     * querySpotlightSetting, modifySpotlightSetting, modifySpotlightMode and querySpotlightStatus
     * all report OpenModelSpotlightModel.
     */
    public native void querySpotlightSetting(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightModel> addon_callback);

    public native void modifySpotlightSetting(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightModel> addon_callback);

    public native void modifySpotlightMode(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightModel> addon_callback);

    /**
     * Scene query and modify share OpenModelSpotlightSceneModel.
     */
    public native void querySpotlightScene(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightSceneModel> addon_callback);

    public native void modifySpotlightScene(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightSceneModel> addon_callback);

    /**
     * Security switch query and modify share OpenModelSecurityModel.
     */
    public native void querySecuritySwitch(Object object_request, int timeout, ResponseCallback<OpenModelSecurityModel> addon_callback);

    public native void modifySecuritySwitch(Object object_request, int timeout, ResponseCallback<OpenModelSecurityModel> addon_callback);

    /**
     * Active zone query and update share OpenModelActiveZoneModel.
     */
    public native void queryActiveZone(Object object_request, int timeout, ResponseCallback<OpenModelActiveZoneModel> addon_callback);

    public native void updateActiveZone(Object object_request, int timeout, ResponseCallback<OpenModelActiveZoneModel> addon_callback);

    /**
     * Pan-tilt-zoom control and its preset variant each have their own model.
     */
    public native void ctrlPtz(Object object_request, int timeout, ResponseCallback<OpenModelCtrlPtzModel> addon_callback);

    public native void ctrlPtzPreSet(Object object_request, int timeout, ResponseCallback<OpenModelCtrlPtzPreSetModel> addon_callback);

    public native void querySpotlightStatus(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightModel> addon_callback);

    /**
     * Get and set share OpenModelSnoozeStatusModel with the listener pair further down.
     */
    public native void getSnoozeStatus(Object object_request, int timeout, ResponseCallback<OpenModelSnoozeStatusModel> addon_callback);

    public native void setSnoozeStatus(Object object_request, int timeout, ResponseCallback<OpenModelSnoozeStatusModel> addon_callback);

    /**
     * Unlike its neighbours this takes a response holder rather than a timeout.
     */
    public native void queryAudioGreetingInfo(Object object_request, Object object_response, ResponseCallback<OpenModelAudioGreeting> addon_callback);

    /**
     * Timeout-based call reporting an OpenModelAudioRecording.
     */
    public native void ipcPlayAudio(Object object_request, int timeout, ResponseCallback<OpenModelAudioRecording> addon_callback);

    /**
     * Reboot and reset take neither a timeout nor a response holder, only a request and a
     * callback.
     */
    public native void rebootDevice(Object object_request, ResponseCallback<OpenModelRebootDevice> addon_callback);

    public native void resetDevice(Object object_request, ResponseCallback<OpenModelRestoreDefaults> addon_callback);

    /**
     * The set and remove listener calls both take a callback of the same type; removal is also
     * passed a callback.
     */
    public native void setDeviceBindListener(Object object_request, ResponseCallback<OpenModelDeviceBindingModel> addon_callback);

    public native void removeDeviceBindListener(Object object_request, ResponseCallback<OpenModelDeviceBindingModel> addon_callback);

    /**
     * Snooze status listener pair, typed like getSnoozeStatus and setSnoozeStatus.
     */
    public native void setSnoozeStatusListener(Object object_request, ResponseCallback<OpenModelSnoozeStatusModel> addon_callback);

    public native void removeSnoozeStatusListener(Object object_request, ResponseCallback<OpenModelSnoozeStatusModel> addon_callback);

    /**
     * Request and listener calls for network share OpenModelNetWork and take no timeout.
     */
    public native void requestNetWork(Object object_request, ResponseCallback<OpenModelNetWork> addon_callback);

    public native void setRequestNetWorkListener(Object object_request, ResponseCallback<OpenModelNetWork> addon_callback);

    /**
     * Five radar calls all report OpenModelRadarModel.
     */
    public native void modifyRadarPara(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback);

    public native void queryRadarPara(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback);

    public native void modifyRadarSensitivity(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback);

    public native void queryRadarSetting(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback);

    public native void modifyRadarMode(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback);

    /**
     * Query and modify of the siren working pattern share OpenModelSirenModel.
     */
    public native void querySirenWorkingPattern(Object object_request, int timeout, ResponseCallback<OpenModelSirenModel> addon_callback);

    public native void modifySirenWorkingPattern(Object object_request, int timeout, ResponseCallback<OpenModelSirenModel> addon_callback);

    /**
     * Reports an OpenModelFormatSDModel despite the query prefix.
     */
    public native void queryFormatSD(Object object_request, int timeout, ResponseCallback<OpenModelFormatSDModel> addon_callback);

    /**
     * Reports OpenModelSDCardInfoModel; queryDeviceSDCardInfo further down reports
     * VWPQueryDeviceSDCardInfoModel.
     */
    public native void querySDCardInfo(Object object_request, int timeout, ResponseCallback<OpenModelSDCardInfoModel> addon_callback);

    /**
     * Shares VWPQueryDeviceBatteryModel with requestBatteryThresholdModel.
     */
    public native void queryDeviceBatteryModel(Object object_request, int timeout, ResponseCallback<VWPQueryDeviceBatteryModel> addon_callback);

    /**
     * The three Ex firmware calls take a response holder named object_respond, while
     * requestCameraFWUpdate further down takes a timeout and reports the same update model.
     */
    public native void requestCameraFWInfoEx(Object object_request, Object object_respond, ResponseCallback<VWPModifyFwInfoModelEx> addon_callback);

    public native void requestCameraIsFwUpdateInfoEx(Object object_request, Object object_respond, ResponseCallback<VWPModifyFwInfoModel> addon_callback);

    public native void requestCameraFWUpdateEx(Object object_request, Object object_respond, ResponseCallback<VWPModifyFwUpdateModel> addon_callback);

    /**
     * Start of a run of timeout-based request calls, each typed with its own model.
     */
    public native void requestEventTimeModel(Object object_request, int timeout, ResponseCallback<VWPDeviceEventModel> addon_callback);

    public native void requestAutoGreetingModel(Object object_request, int timeout, ResponseCallback<CloudAutoGreetingModel> addon_callback);

    /**
     * Chime audio and chime volume requests, plus queryChimeVolumeModel below, all report
     * VWPModifyCameraModel.
     */
    public native void requestChimeAudioModel(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback);

    public native void requestChimeVolumeModel(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback);

    /**
     * Reports VMQuerySettingInfoModel, the same type as getIPCSetting.
     */
    public native void requestWaterMarkModel(Object object_request, int timeout, ResponseCallback<VMQuerySettingInfoModel> addon_callback);

    public native void requestBatteryThresholdModel(Object object_request, int timeout, ResponseCallback<VWPQueryDeviceBatteryModel> addon_callback);

    public native void queryChimeVolumeModel(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback);

    /**
     * Request and response pair, unlike the timeout-based siren calls after it.
     */
    public native void setDeviceSunriseSunsetInfo(Object object_request, Object object_respond, ResponseCallback<CloudDeviceSunriseSunset> addon_callback);

    /**
     * Siren operation reports VWPModifySirenOperationModel; the two calls after it share
     * VWPQuerySirenStatusModel.
     */
    public native void setCameraSirenOperation(Object object_request, int timeout, ResponseCallback<VWPModifySirenOperationModel> addon_callback);

    public native void getSirenAndLightStatus(Object object_request, int timeout, ResponseCallback<VWPQuerySirenStatusModel> addon_callback);

    public native void requestSirenTimeModel(Object object_request, int timeout, ResponseCallback<VWPQuerySirenStatusModel> addon_callback);

    /**
     * Set and get of the camera time zone share OpenModelModifyTimeZone.
     */
    public native void setCameraTimeZone(Object object_request, int timeout, ResponseCallback<OpenModelModifyTimeZone> addon_callback);

    public native void getCameraTimeZone(Object object_request, int timeout, ResponseCallback<OpenModelModifyTimeZone> addon_callback);

    /**
     * Sets Wi-Fi through VWPModifyWifiModel; queryWifiConfig reports the separate
     * OpenModelWifiConfig.
     */
    public native void setCameraWifi(Object object_request, int timeout, ResponseCallback<VWPModifyWifiModel> addon_callback);

    public native void queryWifiConfig(Object object_request, int timeout, ResponseCallback<OpenModelWifiConfig> addon_callback);

    /**
     * Rotation, brightness and contrast setters all report VWPModifyCameraModel.
     */
    public native void setDeviceCameraRotation(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback);

    public native void setDeviceBrightNess(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback);

    public native void setDeviceContrast(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback);

    /**
     * Light brightness, period and operation each have their own model.
     */
    public native void setDeviceLightBrightness(Object object_request, int timeout, ResponseCallback<VWPDeviceLightBrightnessModel> addon_callback);

    public native void setDeviceLightPeriod(Object object_request, int timeout, ResponseCallback<VWPDeviceLightPeriodModel> addon_callback);

    public native void setLightOperation(Object object_request, int timeout, ResponseCallback<VWPDeviceLightOperationModel> addon_callback);

    /**
     * Night mode setter with a timeout and a VWPModifyNightModel result.
     */
    public native void setDeviceNightMode(Object object_request, int timeout, ResponseCallback<VWPModifyNightModel> addon_callback);

    /**
     * The only timeout call whose result is a list: an ArrayList of VWPModifyWifiModel.
     */
    public native void getCameraWifi(Object object_request, int timeout, ResponseCallback<ArrayList<VWPModifyWifiModel>> addon_callback);

    /**
     * Reports a single VWPModifyWifiModel, the element type of the list above.
     */
    public native void requestWiFiStrengthModel(Object object_request, int timeout, ResponseCallback<VWPModifyWifiModel> addon_callback);

    /**
     * Timeout-based setter reporting VWPModifyTimeDelayModel.
     */
    public native void setCameraTimeDelay(Object object_request, int timeout, ResponseCallback<VWPModifyTimeDelayModel> addon_callback);

    public native void queryDeviceSDCardInfo(Object object_request, int timeout, ResponseCallback<VWPQueryDeviceSDCardInfoModel> addon_callback);

    /**
     * LED status, volume, doorbell mode and doorbell volume each come as a modify and query pair
     * sharing one model.
     */
    public native void modifyLEDStatus(Object object_request, int timeout, ResponseCallback<OpenModelLEDStatusModel> addon_callback);

    public native void queryLEDStatus(Object object_request, int timeout, ResponseCallback<OpenModelLEDStatusModel> addon_callback);

    public native void modifyVolume(Object object_request, int timeout, ResponseCallback<OpenModelVolumeModel> addon_callback);

    public native void queryVolume(Object object_request, int timeout, ResponseCallback<OpenModelVolumeModel> addon_callback);

    public native void modifyDoorBellMode(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellModel> addon_callback);

    public native void queryDoorBellMode(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellModel> addon_callback);

    public native void modifyDoorBellVolume(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellVolumeModel> addon_callback);

    public native void queryDoorBellVolume(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellVolumeModel> addon_callback);

    /**
     * Set and get of PIR snooze time here use a response holder and CloudDevicePIRSnoozeTime,
     * unlike the timeout-based queryPIRSnoozeTime pair.
     */
    public native void setDevicePIRSnoozeTime(Object object_request, Object object_respose, ResponseCallback<CloudDevicePIRSnoozeTime> addon_callback);

    public native void getDevicePIRSnoozeTime(Object object_request, Object object_respose, ResponseCallback<CloudDevicePIRSnoozeTime> addon_callback);

    /**
     * Reports the background URL inside a CloudDeviceBackgroundURL model.
     */
    public native void getDeviceBackgroundURL(Object object_request, Object object_respose, ResponseCallback<CloudDeviceBackgroundURL> addon_callback);

    /**
     * Set and get of the notification sound share CloudDeviceNotificationSound.
     */
    public native void setDeviceNotificationSound(Object object_request, Object object_respose, ResponseCallback<CloudDeviceNotificationSound> addon_callback);

    public native void getDeviceNotificationSound(Object object_request, Object object_respose, ResponseCallback<CloudDeviceNotificationSound> addon_callback);

    /**
     * Manual and automatic zone naming both report VWPDeviceAreaInfo, as does
     * requestDeviceAreaInfo.
     */
    public native void setDeviceZoneName(Object object_request, Object object_respose, ResponseCallback<VWPDeviceAreaInfo> addon_callback);

    public native void setDeviceZoneNameAuto(Object object_request, Object object_respose, ResponseCallback<VWPDeviceAreaInfo> addon_callback);

    /**
     * Reports the qid inside a CloudDeviceQid model.
     */
    public native void getDeviceQid(Object object_request, Object object_respose, ResponseCallback<CloudDeviceQid> addon_callback);

    /**
     * Takes the timeout as nTimeOut, the same int shape as the other timeout calls.
     */
    public native void setDevicePetMode(Object object_request, int nTimeOut, ResponseCallback<VMModifyPetMode> addon_callback);

    public native void getIPCSetting(Object object_request, int nTimeOut, ResponseCallback<VMQuerySettingInfoModel> addon_callback);

    public native void requestDeviceAreaInfo(Object object_request, Object object_respose, ResponseCallback<VWPDeviceAreaInfo> addon_callback);

    /**
     * Returns an int status at once; the string is handed to native code without checks.
     */
    public native int setWebSocketUrl(String strWebSocketUrl);

    /**
     * Takes a database path and returns an int status synchronously; the four data calls below
     * take only a request and a callback.
     */
    public native int CreateCoreStoreEngine(String strDBPath);

    public native void InsertSkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback);

    /**
     * QuerySkyData both returns an int and reports through the callback, while Insert, Update and
     * Delete return nothing.
     */
    public native int QuerySkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback);

    public native void UpdateSkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback);

    public native void DeleteSkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback);

    /**
     * Takes nothing but a callback and reports a CorturnInfo.
     */
    public native void getCorturnInfo(ResponseCallback<CorturnInfo> addon_callback);

    /**
     * Result is a boxed Integer, so the callback value may be null.
     */
    public native void checkDeviceOwnedByOther(String strQid, ResponseCallback<Integer> addon_callback);

    /**
     * Two overloads: one takes a request object, the other the vcode and qid as strings; both
     * report through Void.
     */
    public native void deviceLink(Object object_request, ResponseCallback<Void> addon_callback);

    public native void deviceLink(String strVcode, String strQid, ResponseCallback<Void> addon_callback);

    /**
     * Request and callback only, with a Void result.
     */
    public native void configureHubDeviceWifi(Object object_request, ResponseCallback<Void> addon_callback);

    /**
     * Deletes by qid and reports success or failure only.
     */
    public native void deviceDelete(String strQid, ResponseCallback<Void> addon_callback);

    /**
     * Qid and current version are passed as strings; the result is a FwInfo, the same type
     * getFwInfo reports.
     */
    public native void requestFwIsUpdate(String strQid, String strCurrentVersion, ResponseCallback<FwInfo> addon_callback);

    public native void requestCameraFWUpdate(Object object_request, int nTimeout, ResponseCallback<VWPModifyFwUpdateModel> addon_callback);

    public native void getFwInfo(String strQid, ResponseCallback<FwInfo> addon_callback);

    /**
     * Shares CloudSharingEventFilesModel with queryUserFileSharingInfo at the end of the class.
     */
    public native void reportUserFileSharing(Object object_request, Object object_respose, ResponseCallback<CloudSharingEventFilesModel> addon_callback);

    /**
     * Add, modify, sync and delete report a single CloudCallerInfo; getAllEmergencyCaller reports
     * a CloudCallerList.
     */
    public native void addEmergencyCaller(Object object_request,Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback);

    public native void getAllEmergencyCaller(Object object_request,Object object_respose, ResponseCallback<CloudCallerList> addon_callback);

    public native void modifyEmergencyCaller(Object object_request,Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback);

    public native void syncEmergencyCaller(Object object_request,Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback);

    public native void deleteEmergencyCaller(Object object_request,Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback);

    /**
     * Add, modify and delete of alarm modes report CloudAlarmMode; getAllAlarmInfo reports
     * CloudAlarmInfo.
     */
    public native void addNewAlarmMode(Object object_request,Object object_respose, ResponseCallback<CloudAlarmMode> addon_callback);

    public native void modifyAlarmMode(Object object_request,Object object_respose, ResponseCallback<CloudAlarmMode> addon_callback);

    public native void deleteAlarmMode(Object object_request,Object object_respose, ResponseCallback<CloudAlarmMode> addon_callback);

    public native void getAllAlarmInfo(Object object_request,Object object_respose, ResponseCallback<CloudAlarmInfo> addon_callback);

    /**
     * Night time and traveling outside each have a get-all and a modify call sharing one model;
     * getAllScenesInfo has its own.
     */
    public native void getAllNightTime(Object object_request,Object object_respose, ResponseCallback<CloudScenesNightTime> addon_callback);

    public native void getAllScenesInfo(Object object_request,Object object_respose, ResponseCallback<CloudScenesInfo> addon_callback);

    public native void getAllTravelingOutside(Object object_request,Object object_respose, ResponseCallback<CloudScenesTravelingOutside> addon_callback);

    public native void modifyNightTime(Object object_request,Object object_respose, ResponseCallback<CloudScenesNightTime> addon_callback);

    public native void modifyTravelingOutside(Object object_request,Object object_respose, ResponseCallback<CloudScenesTravelingOutside> addon_callback);

    /**
     * Start, end, offset and limit are all Strings, so their formats and numeric ranges are
     * checked only by native code.
     */
    public native void getDeviceAlertEvents(String strQid, String strStartTime, String strEndTime, String strOffset, String strLimit, ResponseCallback<ArrayList<Event>> addon_callback);

    /**
     * The GIF and video URL calls take an event id and report the URL as a plain String.
     */
    public native void getEventGifUrl(String strEventId, ResponseCallback<String> addon_callback);

    public native void getEventVideoUrl(String strEventId, ResponseCallback<String> addon_callback);

    /**
     * Monthly event info arrives in a VWPEventDateInfoModel.
     */
    public native void getEventInfoMonthly(Object object_request,Object object_respose, ResponseCallback<VWPEventDateInfoModel> addon_callback);

    /**
     * Reports a TotalEventListModel.
     */
    public native void getEventAlerList(Object object_request,Object object_respose,ResponseCallback<TotalEventListModel> addon_callback);

    /**
     * Bookmarked events come back as a VWPBookmarkEventListModel.
     */
    public native void getBookmarkEventList(Object object_request,Object object_respose,ResponseCallback<VWPBookmarkEventListModel> callback);

    /**
     * Shares CloudPreRecordingGreeting with setPreRecordingGreeting further down.
     */
    public native void getPreRecordingGreetingList(Object object_request,Object object_respose,ResponseCallback<CloudPreRecordingGreeting> callback);

    /**
     * Add, delete and modify report CloudAlarmScheduleInfo, while the query reports
     * CloudDeviceAlarmScheduleInfo.
     */
    public native void requestAddAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudAlarmScheduleInfo> callback);

    public native void requestDeleteAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudAlarmScheduleInfo> callback);

    public native void requestModifyAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudAlarmScheduleInfo> callback);

    public native void requestQueryAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudDeviceAlarmScheduleInfo> callback);

    /**
     * Modify and query of the disturb schedule share CloudDisturbScheduleInfo.
     */
    public native void requestModifyDisturbSchedule(Object object_request, Object object_respose, ResponseCallback<CloudDisturbScheduleInfo> callback);

    public native void requestQueryDisturbSchedule(Object object_request, Object object_respose, ResponseCallback<CloudDisturbScheduleInfo> callback);

    /**
     * Get and set of holiday greeting info share CloudHolidayGreetingInfoModel.
     */
    public native void requestGetHolidayGreetingInfo(Object object_request, Object object_respose, ResponseCallback<CloudHolidayGreetingInfoModel> callback);

    public native void requestSetHolidayGreetingInfo(Object object_request, Object object_respose, ResponseCallback<CloudHolidayGreetingInfoModel> callback);

    /**
     * Download and upload URL calls share GreetingURLInfoModel.
     */
    public native void getDownloadGreetingFileUrl(Object object_request, Object object_respose, ResponseCallback<GreetingURLInfoModel> callback);

    public native void getUploadGreetingFileUrl(Object object_request, Object object_respose, ResponseCallback<GreetingURLInfoModel> callback);

    /**
     * The list, detail and both bookmark calls all report VWPDeviceEventListModel.
     */
    public native void getEventGroupList(Object object_request, Object object_respose, ResponseCallback<VWPDeviceEventListModel> addon_callback);

    public native void getEventGroupListDetailInfo(Object object_request, Object object_respose,ResponseCallback<VWPDeviceEventListModel> addon_callback);

    public native void eventGroupListAddBookMark(Object object_request, Object object_respose, ResponseCallback<VWPDeviceEventListModel> addon_callback);

    public native void eventGroupListDeleteBookMark(Object object_request, Object object_respose,ResponseCallback<VWPDeviceEventListModel> addon_callback);

    /**
     * Request, accept and delete of sharing report a String, while the list and binder queries
     * report share models.
     */
    public native void requestShareDevice(Object object_request, Object object_respose, ResponseCallback<String> callback);

    /**
     * The sharer list arrives as an ArrayList of SkyCloudShareDeviceModel; queryAllShareInfo wraps
     * a list model instead.
     */
    public native void querySharerList(Object object_request, Object object_respose, ResponseCallback<ArrayList<SkyCloudShareDeviceModel>> callback);

    public native void requestAcceptShareDevice(Object object_request, Object object_respose, ResponseCallback<String> callback);

    public native void requestDeleteShareDevice(Object object_request, Object object_respose, ResponseCallback<String> callback);

    public native void queryAllShareInfo(Object object_request, Object object_respose, ResponseCallback<SkyCloudShareDeviceListModel> callback);

    public native void queryBinderInfo(Object object_request, Object object_respose, ResponseCallback<SkyCloudShareDeviceModel> callback);



    /**
     * Takes only a request and a callback, with no response holder.
     */
    public native void getCameraListWithModel(Object object_request, ResponseCallback<SkyCloudCameraListModel> callback);

    /**
     * Reports a VWPEventRelativeModel.
     */
    public native void getVideoUrlListWithModel(Object object_request, Object object_response, ResponseCallback<VWPEventRelativeModel> callback);

    public native void getEventPicturesUrlList(Object object_request, Object object_response, ResponseCallback<VWPPictureUrlList> addon_callback);

    /**
     * Request and callback only, reporting a VWPEventDownloadModel.
     */
    public native void getDownloadForEvent(Object object_request, ResponseCallback<VWPEventDownloadModel> addon_callback);

    /**
     * Request and response pair reporting CloudLiveStreamingData.
     */
    public native void reportLiveStreamingData(Object object_request, Object object_response, ResponseCallback<CloudLiveStreamingData> addon_callback);

    /**
     * Reports an OpenModelSchedule.
     */
    public native void requestSetGreetingSchedule(Object object_request, Object object_response, ResponseCallback<OpenModelSchedule> callback);

    /**
     * The callback is typed List<String>; its caller reads only the code and message.
     */
    public native void requestDeleteEventGroup(Object object_request, Object object_response, ResponseCallback<List<String>> callback);

    /**
     * Get and set of auto greeting share CloudAutoGreeting, separate from the
     * CloudAutoGreetingModel of requestAutoGreetingModel.
     */
    public native void getAutoGreetingInfo(Object object_request, Object object_response, ResponseCallback<CloudAutoGreeting> callback);

    public native void setAutoGreetingInfo(Object object_request, Object object_response, ResponseCallback<CloudAutoGreeting> callback);

    public native void setPreRecordingGreeting(Object object_request, Object object_response, ResponseCallback<CloudPreRecordingGreeting> callback);
    
    /**
     * The list call reports CloudCameraGroupList, while add, delete, modify and details report
     * CloudCameraGroupDetails.
     */
    public native void  getCameraGroupList(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupList> callback);
    
    public native void  addCameraToGroup(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback);
    
    public native void  deleteCameraGroup(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback);

    public native void  modifyCameraGroup(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback);

    /**
     * Snooze get and set share CloudCameraGroupSnooze.
     */
    public native void  getCameraGroupSnooze(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSnooze> callback);

    public native void  setCameraGroupSnooze(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSnooze> callback);

    /**
     * Disturb, night vision and motion sensitivity calls for a group all report
     * CloudCameraGroupSetting.
     */
    public native void  setCameraGroupDisturb(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSetting> callback);

    public native void  getCameraGroupDisturb(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSetting> callback);

    public native void  setCameraGroupNightVision(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSetting> callback);

    public native void  setCameraGroupMotionSensitivity(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSetting> callback);

    public native void  getCameraGroupDetails(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback);

    /**
     * Get and set of the widget link share CloudCameraGroupWidgetLink.
     */
    public native void  getCameraGroupWidgetLink(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupWidgetLink> callback);

    public native void  setCameraGroupWidgetLink(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupWidgetLink> callback);
    
    public native void  queryUserFileSharingInfo(Object object_request,Object object_response,ResponseCallback<CloudSharingEventFilesModel> addon_callback);

    /**
     * Request and response pair reporting OpenModelMotion, unlike the timeout-based
     * setMotionSensitivity.
     */
    public native void setMotionMode(Object object_request, Object object_response, ResponseCallback<OpenModelMotion> callback);

}
