/*
 * Declares the Java side of a cloud-camera SDK as one shared object whose methods are all native
 * except the Instance() accessor, so each call goes straight into native code. Callers get the
 * object through Instance() and invoke its methods; the only Java state kept is that single static
 * reference. Most methods return void and hand their outcome to a ResponseCallback whose type
 * argument names the model delivered, such as Void, User, FwInfo or an ArrayList of Device. The
 * exceptions are initialize and release, which return boolean with no callback; userSessionLogout,
 * which returns boolean and also takes a callback; CreateCoreStoreEngine and
 * DestroyCoreStoreEngine, which return int with no callback; and QuerySkyData, which returns int
 * and also takes a callback. Many device calls pass an untyped Object (fusHandler, requestModel or
 * reserve), often with an int channel, so the compiler accepts any object there and the native
 * side decides what it must contain.
 */
package com.cynevan.toucan.Util;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.Alarm.CloudAlarmInfo;
import com.sky.qcloud.sdk.model.Alarm.CloudAlarmMode;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioRecording;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.OpenCoreStore.VWPCoreStoreModel;
import com.sky.qcloud.sdk.model.Scenes.CloudScenesInfo;
import com.sky.qcloud.sdk.model.Scenes.CloudScenesNightTime;
import com.sky.qcloud.sdk.model.Scenes.CloudScenesTravelingOutside;
import com.sky.qcloud.sdk.model.device.CloudLiveStreamingData;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceSDCardInfoModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.deviceStatus.VWPQueryOnlineStatusModel;
import com.sky.qcloud.sdk.model.event.Event;
import com.sky.qcloud.sdk.model.event.VWPBookmarkEventListModel;
import com.sky.qcloud.sdk.model.event.VWPDeviceEventListModel;
import com.sky.qcloud.sdk.model.event.VWPEventDateInfoModel;
import com.sky.qcloud.sdk.model.event.VWPEventDownloadModel;
import com.sky.qcloud.sdk.model.event.VWPEventRelativeModel;
import com.sky.qcloud.sdk.model.fw.FwInfo;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwUpdateModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightBrightnessModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightOperationModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightPeriodModel;
import com.sky.qcloud.sdk.model.modifySetting.VMModifyPetMode;
import com.sky.qcloud.sdk.model.modifySetting.VWPModifyTimeDelayModel;
import com.sky.qcloud.sdk.model.motion.VWPModifyMotionModel;
import com.sky.qcloud.sdk.model.mq.OpenModelMessageNotifyLoginOnByAnother;
import com.sky.qcloud.sdk.model.network.OpenModelNetWork;
import com.sky.qcloud.sdk.model.night.VWPModifyNightModel;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRestoreDefaults;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.timeZone.OpenModelModifyTimeZone;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageInfoModel;
import com.sky.qcloud.sdk.model.user.CorturnInfo;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceListModel;
import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.sky.qcloud.sdk.model.user.User;
import com.sky.qcloud.sdk.model.user.UserPackageInfo;
import com.sky.qcloud.sdk.model.user.UserPurchaseOrderInfo;
import com.sky.qcloud.sdk.model.wifi.VWPModifyWifiModel;

import java.util.ArrayList;

/**
 * Holds no instance fields, so every instance behaves the same. The native methods are instance
 * methods rather than static ones, which is why callers need an object from Instance() before they
 * can call any of them.
 */
public class QCloudSDK_Code_Docment {

    /**
     * Shared instance, null until the first Instance() call fills it. Nothing in this class ever
     * sets it back to null, so once created the same reference is returned for the rest of the
     * process.
     */
    private static QCloudSDK_Code_Docment skyQCloudSdk=null;

    /**
     * Returns the shared instance, creating it on first use. Example: the first call finds the
     * field null, constructs an object and stores it; a second call finds the field already set,
     * skips construction and returns that same reference. The class declares no constructor, so
     * Java supplies an implicit public no-argument one, and other code can still create separate
     * instances with new.
     */
    public static QCloudSDK_Code_Docment Instance() {
        // Construction happens only on the path where no earlier call has stored an object yet.
        if (skyQCloudSdk == null) {
            skyQCloudSdk = new QCloudSDK_Code_Docment();
        }

        // Never null at this point, because the branch above fills the field whenever it was empty
        // and no code clears it.
        return skyQCloudSdk;
    }

    //1.   ------------- SDK 相关 ---------------
    // SDK 初始化
    public native boolean initialize(String appId, String appKey);

    // SDK 销毁
    public native boolean release();

    //--3.-----------状态信息-----------------
    // 请求网络状态
    public native void requestNetWork(
            Object fusHandler,
            ResponseCallback<OpenModelNetWork> fusCallback);

    //--1.-----------SDK------------------
    // 设置网络状态监听
    public native void  setRequestNetWorkListener(
            Object fusHandler,
            ResponseCallback<OpenModelNetWork> fusCallback);

    // 设置消息通知监听（帐号在其他设备登录）
    public native void setMessageNotifyListener(
            Object fusHandler,
            ResponseCallback<OpenModelMessageNotifyLoginOnByAnother> fusCallback);

    //--1.-----------认证------------------
    public native void userLogin(String username, String password,String uniqueId,ResponseCallback<Void> fusCallback);

    /**
     * Overload of userLogin that takes the credentials bundled in a User model instead of separate
     * username, password and uniqueId strings. Unlike the string form, its callback is typed User
     * rather than Void, so it is the login variant here that can deliver a User object back to the
     * caller.
     */
    public native void userLogin(User fusUser, ResponseCallback<User> fusCallback);

    /**
     * Takes the same User model as the User-based userLogin but reports through a Void callback,
     * so no User object comes back from this call. By contrast userSessionAuthorize takes
     * username, password and a session id as strings and does return a User through its callback.
     */
    public native void userSessionLogin(User fusUser, ResponseCallback<Void> fusCallback);

    /// 会话授权
    public native void userSessionAuthorize(String username, String password,String sessionid,ResponseCallback<User> fusCallback);

    /**
     * Registers from a whole User model and reports through a Void callback. The string-based
     * register methods below are separate entry points: userRegisterByEmail takes a mail address
     * and password, and userRegisterByMobile additionally takes a code string, which getVerifyCode
     * and checkDeviceVerify deal in as well.
     */
    public native void userRegist(User fusUser, ResponseCallback<Void> fusCallback);

    /**
     * 邮箱注册
     *
     * @param strMail     : 注册邮箱地址
     * @param strPassword : 密码
     * @param fusCallback : 回调
     */
    public native void userRegisterByEmail(String strMail, String strPassword, ResponseCallback<Void> fusCallback);

    /**
     * Takes nothing but a callback, so the caller does not name which account or session this
     * applies to; any such context has to be held on the native side. Compare userSessionLogout,
     * which takes a username explicitly.
     */
    public native void userLogout(ResponseCallback<Void> fusCallback);

    /**
     * The only method in the authentication group with a non-void return: it yields a boolean as
     * soon as the call returns and also reports through a Void callback. The boolean is available
     * immediately, while when and on which thread the callback runs is decided by the native side,
     * so callers should handle each outcome without assuming they arrive together.
     */
    public native boolean userSessionLogout(String username, ResponseCallback<Void> fusCallback);

    /**
     * Sends the changes as a whole User model. The callback is typed Void, so the updated account
     * is not handed back through it; a caller that needs the account as stored would have to
     * obtain it through another call.
     */
    public native void userChangeUserInfo(User fusUser, ResponseCallback<Void> fusCallback);

    /**
     * Works from a username string alone, unlike userModifyPassword and userForgetPassword below,
     * which both take a full User model. Like them it reports only through a Void callback, so no
     * data comes back through the callback.
     */
    public native void userResetPassword(String username, ResponseCallback<Void> fusCallback);

    /**
     * Takes the password details inside a User model rather than as separate strings, so whichever
     * fields the native side reads must be set on that object before the call. The Void callback
     * gives back no model.
     */
    public native void userModifyPassword(User fusUser, ResponseCallback<Void> fusCallback);

    /**
     * Same shape as userModifyPassword, a User model in and a Void callback out; the two are
     * separate native entry points, so choosing one or the other selects different native
     * behaviour even though their Java signatures match.
     */
    public native void userForgetPassword(User fusUser, ResponseCallback<Void> fusCallback);

    /**
     * Its callback is typed Void even though the call takes a User model, so the callback itself
     * carries no User object back to the caller. Contrast the User-based userLogin and
     * userSessionAuthorize, whose callbacks are typed User.
     */
    public native void userGetUserInfo(User fusUser, ResponseCallback<Void> fusCallback);

    //--2.------------设备操作------------------
    /// 配置Hub设备Wifi
    public native void configureHubDeviceWifi(Object fusHandler, ResponseCallback<Void> fusCallback);

    /// 根据WifiName，密码执行配网
    public native void deviceLink(String wifiName, String wifiPassword, ResponseCallback<Void> fusCallback);

    /// 执行配网
    public native void deviceLink(Object fusHandler,  ResponseCallback<Void> fusCallback);

    /// 别名修改
    public native void setDeviceName(String deviceId, String deviceName, ResponseCallback<Void> fusCallback);

    /// 删除设备
    public native void deviceDelete(String deviceId, ResponseCallback<Void> fusCallback);

    /// 设备唤醒
    public native void remoteWakeUp(String deviceId, ResponseCallback<Void> fusCallback);

    /// 获取设备固件
    public native void getFwInfo(String deviceId, ResponseCallback<FwInfo> fusCallback);

    /// 查询固件是否需要升级
    public native void requestFwIsUpdate(String deviceId, String fwVersion, ResponseCallback<FwInfo> fusCallback);

    /// 上传推送通知Token
    public native void pushNotificationToken(String strva,  ResponseCallback<Void> fusCallback);

    /// 设置接收通知/不接收通知, 保存的alias上传服务器
    public native void requestPushNotificatonSwitch(String alias, boolean flag, ResponseCallback<Void> fusCallback);

    /**
     * 检验邮箱发送验证码
     *
     * @param strva       : 邮箱或手机号码
     * @param fusCallback : 回调
     */
    public native void checkDeviceVerify(String strva, String strToken, ResponseCallback<Void> fusCallback);

    /**
     * 邮箱或手机号码注册接口
     *
     * @param strva       : 邮箱或手机号码
     * @param fusCallback : 回调
     */
    public native void userRegisterByMobile(String strva, String strPassword, String strCode, ResponseCallback<Void> fusCallback);

    /**
     * 邮箱发送验证码
     *
     * @param strva       : 邮箱或手机号码
     * @param fusCallback : 回调
     */
    public native void getVerifyCode(String strva, String strRegion, ResponseCallback<Void> fusCallback);

    /**
     * 手机号码检查该帐号是否已注册
     *
     * @param strMobile   : 手机号码
     * @param fusCallback : 检查回调
     */
    public native void validate(String strMobile, ResponseCallback<Void> fusCallback);

    // 查询保修时间
    public native void getCorturnInfo(ResponseCallback<CorturnInfo> fusCallback);

    // 查询设备归属于第三方公司信息
    public native void checkDeviceOwnedByOther(String strva, ResponseCallback<Integer> fusCallback);

    //--3.-----------用户设备相关------------------
    /// 获取设备列表
    public native void getDevices(ResponseCallback<ArrayList<Device>> fusCallback);

    /// 获取设备信息
    public native void getDeviceInformation(String deviceId,  ResponseCallback<DeviceInfo> fusCallback);

    // 获取设备列表
    public native void getCameraListWithModel(Object requestModel, ResponseCallback<SkyCloudCameraListModel> fusCallback);

    /// 查询设备在线状态
    public native void deviceIsOnLine(Object fusHandler,  int channel, ResponseCallback<VWPQueryOnlineStatusModel> fusCallback);

    // 查询设备在线状态
    public native void deviceIsOnLineEx(Object fusHandler, int channel, ResponseCallback<VWPQueryOnlineStatusModel> fusCallback);

    /// 查询设备区域信息
    public native void requestDeviceAreaInfo(Object fusHandler, Object reserve, ResponseCallback<VWPDeviceAreaInfo> fusCallback);

    // 查询设备事件时间
    public native void requestEventTimeModel(Object requestModel,  int channel, ResponseCallback<VWPDeviceEventModel> fusCallback);

    // 查询Siren Time
    public native void requestSirenTimeModel(Object requestModel,  int channel, ResponseCallback<VWPQuerySirenStatusModel> fusCallback);

    // 查询Chime音量
    public native void queryChimeVolumeModel(Object fusHandler,  int channel, ResponseCallback<VWPModifyCameraModel> fusCallback);

    // 查询 Chim 是否有声音
    public native void requestChimeAudioModel(Object fusHandler,  int channel, ResponseCallback<VWPModifyCameraModel> fusCallback);

    // 请求摄像头固件升级
    public native void requestCameraFWUpdate(Object fusHandler, int channel, ResponseCallback<VWPModifyFwUpdateModel> fusCallback);

    // Chim的音量
    public native void requestChimeVolumeModel(Object fusHandler,  int channel, ResponseCallback<VWPModifyCameraModel> fusCallback);

    // 查询电池状态阈值
    public native void requestBatteryThresholdModel(Object fusHandler, int channel, ResponseCallback<VWPQueryDeviceBatteryModel> fusCallback);

    // 查询所有用户设备的固件信息
    public native void requestCameraFWInfoEx(Object requestModel, Object fusHandler, ResponseCallback<VWPModifyFwInfoModelEx> fusCallback);

    // 查询设备水印
    public native void requestWaterMarkModel(Object fusHandler,  int channel, ResponseCallback<VMQuerySettingInfoModel> fusCallback);

    // 查询摄像头PIR模式
    public native void requestCameraPIRModeModel(Object fusHandler,  int channel, ResponseCallback<Device> fusCallback);

    // 请求用户套餐信息
    public native void requestUserPackageInfo(Object fusHandler, Object reserve, ResponseCallback<CloudUserPackageInfoModel> fusCallback);

    // 查询用户套餐信息
    public native void userGetPackageInfo(Object fusHandler, Object reserve, ResponseCallback<UserPackageInfo> fusCallback);

    // 请求设备固件升级
    public native void requestCameraFWUpdateEx(Object requestModel, Object fusHandler, ResponseCallback<VWPModifyFwUpdateModel> fusCallback);

    // 查询设备固件是否需要升级
    public native void requestCameraIsFwUpdateInfoEx(Object fusHandler, Object reserve, ResponseCallback<VWPModifyFwInfoModel> fusCallback);

    // 查询存储卡信息
    public native void queryDeviceSDCardInfo(Object fusHandler,  int channel, ResponseCallback<VWPQueryDeviceSDCardInfoModel> fusCallback);

    // 获取设备的摄像头Wifi信息
    public native void getCameraWifi(Object fusHandler,  int channel, ResponseCallback<ArrayList<VWPModifyWifiModel>> fusCallback);

    // 获取摄像头一些设置状态
    public native void getIPCSetting(Object fusHandler,  int channel, ResponseCallback<VMQuerySettingInfoModel> fusCallback);

    // 获取摄像头时区
    public native void  getCameraTimeZone(Object fusHandler,  int channel, ResponseCallback<OpenModelModifyTimeZone> fusCallback);

    // 获取警笛和灯光状态
    public native void getSirenAndLightStatus(Object fusHandler,  int channel, ResponseCallback<VWPQuerySirenStatusModel> fusCallback);

    // 获取事件视频的的URl
    public native void getEventVideoUrl(String eventName, ResponseCallback<String> fusCallback);

    // 获取设备的电量状态
    public native void queryDeviceBatteryModel(Object fusHandler,  int channel, ResponseCallback<VWPQueryDeviceBatteryModel> fusCallback);

    /// 获取设备报警事件
    public native void getDeviceAlertEvents(String startTime, String endTime, String hubID, String cameraIdKey, String branch, ResponseCallback<ArrayList<Event>> fusCallback);

    // 上报订单信息
    public native void requestReportOrderInfo(Object fusHandler, Object reserve, ResponseCallback<CloudUserPackageInfoModel> fusCallback);

    // 请求上报套餐信息
    public native void userReportOrderInfo(Object fusHandler, Object reserve, ResponseCallback<UserPurchaseOrderInfo> fusCallback);

    // 获取事件组详细信息
    public native void getEventGroupListDetailInfo(Object fusHandler, Object reserve, ResponseCallback<VWPDeviceEventListModel> fusCallback);

    // 通过QCard激活用户套餐
    public native void requestActiveUserPackageByQCard(Object fusHandler, Object reserve, ResponseCallback<CloudUserPackageInfoModel> fusCallback);

    // 恢复出厂设置
    public native void resetDevice(Object fusHandler, ResponseCallback<OpenModelRestoreDefaults> fusCallback);

    // 获取视频URL列表
    public native void getVideoUrlListWithModel(Object requestModel, Object fusHandler, ResponseCallback<VWPEventRelativeModel> fusCallback);

    //--7.-----------视频文件下载------------------
    //根据EventId获取当前Event的具体视频URL
    public native void getDownloadForEvent(Object fusHandler, ResponseCallback<VWPEventDownloadModel> fusCallback);

    //--8.-----------设备交互------------------
    //设备的月分组事件
    public native void getEventInfoMonthly(Object requestModel, Object fusHandler, ResponseCallback<VWPEventDateInfoModel> fusCallback);

    //Siren灯打开/关闭
    public native void setCameraSirenOperation(Object requestModel, int channel, ResponseCallback<VWPModifySirenOperationModel> fusCallback);

    // 修改设备对比度
    public native void setDeviceContrast(Object requestModel, int channel, ResponseCallback<VWPModifyCameraModel> fusCallback);

    // 设置设备亮度
    public native void setDeviceBrightNess(Object requestModel, int channel, ResponseCallback<VWPModifyCameraModel> fusCallback);

    // 设置移动侦测灵敏度
    public native void setMotionSensitivity(Object requestModel, int channel, ResponseCallback<VWPModifyMotionModel> fusCallback);

    // 获取事件GIF的URL
    public native void getEventGifUrl(String eventName, ResponseCallback<String> fusCallback);

    // 上传录制的音频文件并使用摄像头播放
    public native void ipcPlayAudio(Object requestModel, int channel, ResponseCallback<OpenModelAudioRecording> fusCallback);

    // 查询WiFi信号强度
    public native void requestWiFiStrengthModel(Object fusHandler,  int channel, ResponseCallback<VWPModifyWifiModel> fusCallback);

    //------------------  场景  -----------------
    // 获取所有的场景信息
    public native void getAllScenesInfo(Object requestModel, Object fusHandler, ResponseCallback<CloudScenesInfo> fusCallback);

    ///获取所有警报信息
    public native void getAllAlarmInfo(Object fusHandler, Object reserve, ResponseCallback<CloudAlarmInfo> fusCallback);

    ///修改警报模式
    public native void modifyAlarmMode(Object requestModel, Object fusHandler, ResponseCallback<CloudAlarmMode> fusCallback);

    ///添加警报模式
    public native void addNewAlarmMode(Object requestModel, Object fusHandler, ResponseCallback<CloudAlarmMode> fusCallback);

    ///删除警报模式
    public native void deleteAlarmMode(Object requestModel, Object fusHandler, ResponseCallback<CloudAlarmMode> fusCallback);

    /// 获取夜间模式信息
    public native void getAllNightTime(Object requestModel, Object fusHandler, ResponseCallback<CloudScenesNightTime> fusCallback);

    /// 修改夜间信息
    public native void modifyNightTime(Object requestModel, Object fusHandler, ResponseCallback<CloudScenesNightTime> fusCallback);

    ///获取出门信息
    public native void getAllTravelingOutside(Object requestModel, Object fusHandler, ResponseCallback<CloudScenesTravelingOutside> fusCallback);

    ///修改出门信息
    public native void modifyTravelingOutside(Object requestModel, Object fusHandler, ResponseCallback<CloudScenesTravelingOutside> fusCallback);

    //-----------------CloudVideo--------------------
    // 上报直播数据
    public native void reportLiveStreamingData(Object requestModel, Object fusHandler, ResponseCallback<CloudLiveStreamingData> fusCallback);

    //-----------------Corestore--------------------
    /// 初始化Corestore
    public native int CreateCoreStoreEngine(String path);

    /// 查询数据
    public native int QuerySkyData(Object requestModel, ResponseCallback<VWPCoreStoreModel> fusCallback);

    /// 插入数据
    public native void InsertSkyData(Object requestModel, ResponseCallback<VWPCoreStoreModel> fusCallback);

    /// 更新数据
    public native void UpdateSkyData(Object requestModel, ResponseCallback<VWPCoreStoreModel> fusCallback);

    /// 删除数据
    public native void DeleteSkyData(Object requestModel, ResponseCallback<VWPCoreStoreModel> fusCallback);

    /// 销毁Corestore
    public native int DestroyCoreStoreEngine();

    //----------------- Wifi --------------------
    // 设置摄像头Wifi
    public native void setCameraWifi(Object fusHandler, int channel, ResponseCallback<VWPModifyWifiModel> fusCallback);

    // 夜间模式
    public native void setDeviceNightMode(Object fusHandler,  int channel, ResponseCallback<VWPModifyNightModel> fusCallback);

    // 设置摄像头旋转
    public native void setDeviceCameraRotation(Object fusHandler, int channel, ResponseCallback<VWPModifyCameraModel> fusCallback);

    // 修改设备时区
    public native void setCameraTimeZone(Object fusHandler, int channel, ResponseCallback<OpenModelModifyTimeZone> fusCallback);

    //修改设备延时情况
    public native void setCameraTimeDelay(Object fusHandler, int channel, ResponseCallback<VWPModifyTimeDelayModel> fusCallback);

    // 设置灯光时段
    public native void setDeviceLightPeriod(Object fusHandler, int channel, ResponseCallback<VWPDeviceLightPeriodModel> fusCallback);

    // 调整灯光亮度
    public native void setDeviceLightBrightness(Object fusHandler, int channel, ResponseCallback<VWPDeviceLightBrightnessModel> fusCallback);

    // 灯光开关
    public native void setLightOperation(Object fusHandler, int channel, ResponseCallback<VWPDeviceLightOperationModel> fusCallback);

    // 设置宠物模式
    public native void setDevicePetMode(Object fusHandler, int channel, ResponseCallback<VMModifyPetMode> fusCallback);

    //------------- Event Group List Menu  -----------------
    // 获取 Event Group List信息
    public native void getEventGroupList(Object fusHandler, Object reserve, ResponseCallback<VWPDeviceEventListModel> fusCallback);

    //------------- 向服务器上报用户录制的视频  -----------------
    // 向服务上传录制的视频文件
    public native void reportUserFileSharing(Object fusHandler, Object reserve, ResponseCallback<CloudSharingEventFilesModel> fusCallback);

    //------------- 删除事件组  -----------------
    // 删除事件组
    public native void requestDeleteEventGroup(Object fusHandler, Object reserve, ResponseCallback<Void> fusCallback);

    //------------- 事件组收藏标签  -----------------
    // 删除事件组收藏标签
    public native void eventGroupListDeleteBookMark(Object fusHandler, Object reserve, ResponseCallback<VWPDeviceEventListModel> fusCallback);

    // 添加事件组收藏标签
    public native void eventGroupListAddBookMark(Object fusHandler, Object reserve, ResponseCallback<VWPDeviceEventListModel> fusCallback);

    // 查询所有的分享设备的群组
    public native void queryAllShareInfo(Object fusHandler, Object reserve, ResponseCallback<SkyCloudShareDeviceListModel> fusCallback);

    // 分享事件群组的分享人员
    public native void querySharerList(Object fusHandler, Object reserve,  ResponseCallback<ArrayList<SkyCloudShareDeviceModel>> fusCallback);

    // 查询用户分享的文件信息
    public native void queryUserFileSharingInfo(Object fusHandler, Object reserve,  ResponseCallback<CloudSharingEventFilesModel> fusCallback);

    // 接受分享设备
    public native void requestAcceptShareDevice(Object fusHandler, Object reserve, ResponseCallback<SkyCloudShareDeviceModel> fusCallback);

    // 删除分享设备
    public native void requestDeleteShareDevice(Object fusHandler, Object reserve, ResponseCallback<SkyCloudShareDeviceModel> fusCallback);

    // 查询绑定者信息
    public native void queryBinderInfo(Object fusHandler, Object reserve, ResponseCallback<SkyCloudShareDeviceModel> fusCallback);

    // 分享设备
    public native void requestShareDevice(Object fusHandler, Object reserve, ResponseCallback<SkyCloudShareDeviceModel> fusCallback);

    // 获取收藏事件列表
    public native void getBookmarkEventList(Object fusHandler, Object reserve, ResponseCallback<VWPBookmarkEventListModel> fusCallback);

}
