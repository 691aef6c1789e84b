/*
 * Robolectric shadow of com.sky.qcloud.sdk.api.SkyQCloudSdk, the Java face of the vendor's native
 * cloud library (libskyqcloud-sdk), which cannot be had: a stand-in. Its static initializer loads
 * nothing, and each native method that the app calls gets a Java body that answers from the plain
 * in-memory cloud in FakeCloud. It is listed in src/test/resources/robolectric.properties, which
 * also instruments the package com.sky.qcloud.sdk.api so that the shadow applies.
 *
 * Answers come through the callback the call was given, posted to the main looper (the native
 * library answers later, on its own thread). Success is code 0 with the model; the data is never
 * null except for Void calls and absent String answers, because the callers read it before they
 * look at the code. Query models are filled in place and handed back, as the native library does
 * (some callers read the request object after the answer). Failures carry the codes the callers
 * test: 401 without a session, -20001 unknown account, -20132 wrong password, -20143 account not
 * activated, -20148 email already registered, -20155 wrong verification code, 0x50020004 (message
 * "0x50020004") wrong old password, -20006 / -20007 device bound by this / another account,
 * 0x50010001 unknown device, 3 "timeout" when the device the call goes to is offline. Calls that
 * take a timeout go to the device and need it online; the others are answered by the cloud.
 * Besides what calls put there, the cloud knows only: the event types a camera or doorbell raises
 * (listed for do-not-disturb), its relay (STUN/TURN on 127.0.0.1:3478), sunrise and sunset
 * computed for the place given, that a new device sends notifications until switched off, and that
 * a new camera group's do-not-disturb is off with a schedule of 7:00 to 8:00 every day (the
 * default the app's own group snooze schedule starts from), and that a device's emergency callers
 * start with the emergency services (911), called first until another caller is chosen.
 */
package com.sky.qcloud.sdk.fake;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.callback.ResponseCallbackList;
import com.sky.qcloud.sdk.model.Audio.CloudAutoGreetingModel;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioGreeting;
import com.sky.qcloud.sdk.model.Audio.OpenModelAudioRecording;
import com.sky.qcloud.sdk.model.Audio.OpenModelSchedule;
import com.sky.qcloud.sdk.model.Camera.VWPModifyCameraModel;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerList;
import com.sky.qcloud.sdk.model.OpenCoreStore.VWPCoreStoreModel;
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
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelPIRScheduleModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSDCardInfoModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSecurityModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSnoozeStatusModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVehicleRectModel;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVolumeModel;
import com.sky.qcloud.sdk.model.device.CloudAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudAutoGreeting;
import com.sky.qcloud.sdk.model.device.CloudCameraGroup;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupDetails;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupInfo;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupList;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupSetting;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupSnooze;
import com.sky.qcloud.sdk.model.device.CloudCameraGroupWidgetLink;
import com.sky.qcloud.sdk.model.device.CloudCameraInfo;
import com.sky.qcloud.sdk.model.device.CloudDeviceAlarmScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudDeviceBackgroundURL;
import com.sky.qcloud.sdk.model.device.CloudDeviceNotificationSound;
import com.sky.qcloud.sdk.model.device.CloudDevicePIRSnoozeTime;
import com.sky.qcloud.sdk.model.device.CloudDeviceQid;
import com.sky.qcloud.sdk.model.device.CloudDeviceSunriseSunset;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;
import com.sky.qcloud.sdk.model.device.CloudEventType;
import com.sky.qcloud.sdk.model.device.CloudGreetingInfo;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingInfoModel;
import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingItemModel;
import com.sky.qcloud.sdk.model.device.CloudLiveStreamingData;
import com.sky.qcloud.sdk.model.device.CloudPreRecordingGreeting;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.device.GreetingURLInfoModel;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraBinderModel;
import com.sky.qcloud.sdk.model.device.SkyCloudCameraListModel;
import com.sky.qcloud.sdk.model.device.VWPBindCameraModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.deviceSetting.VMQuerySettingInfoModel;
import com.sky.qcloud.sdk.model.deviceStatus.VWPQueryOnlineStatusModel;
import com.sky.qcloud.sdk.model.event.VWPBookmarkEventListModel;
import com.sky.qcloud.sdk.model.event.VWPDateInfoModel;
import com.sky.qcloud.sdk.model.event.VWPDeviceEventListModel;
import com.sky.qcloud.sdk.model.event.VWPEventDateInfoModel;
import com.sky.qcloud.sdk.model.event.VWPEventDownloadModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModel;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwInfoModelEx;
import com.sky.qcloud.sdk.model.fw.VWPModifyFwUpdateModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightOperationModel;
import com.sky.qcloud.sdk.model.light.VWPDeviceLightPeriodModel;
import com.sky.qcloud.sdk.model.message.CommonMessageListsModel;
import com.sky.qcloud.sdk.model.message.CommonMessageModel;
import com.sky.qcloud.sdk.model.message.CountMessageModel;
import com.sky.qcloud.sdk.model.message.MessageAttributeModel;
import com.sky.qcloud.sdk.model.motion.OpenModelMotion;
import com.sky.qcloud.sdk.model.motion.VWPModifyMotionModel;
import com.sky.qcloud.sdk.model.network.OpenModelNetWork;
import com.sky.qcloud.sdk.model.night.VWPModifyNightModel;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRebootDevice;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRestoreDefaults;
import com.sky.qcloud.sdk.model.siren.VWPModifySirenOperationModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelRadarModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightSceneModel;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageInfoModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.sky.qcloud.sdk.model.user.CorturnInfo;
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

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import standin.lights.LightsServer;

import static com.sky.qcloud.sdk.fake.FakeCloud.Account;
import static com.sky.qcloud.sdk.fake.FakeCloud.Dev;
import static com.sky.qcloud.sdk.fake.FakeCloud.EventRec;
import static com.sky.qcloud.sdk.fake.FakeCloud.Group;
import static com.sky.qcloud.sdk.fake.FakeCloud.Message;
import static com.sky.qcloud.sdk.fake.FakeCloud.OK_MSG;
import static com.sky.qcloud.sdk.fake.FakeCloud.Session;
import static com.sky.qcloud.sdk.fake.FakeCloud.Share;
import static com.sky.qcloud.sdk.fake.FakeCloud.accountById;
import static com.sky.qcloud.sdk.fake.FakeCloud.accountByLogin;
import static com.sky.qcloud.sdk.fake.FakeCloud.accounts;
import static com.sky.qcloud.sdk.fake.FakeCloud.devices;
import static com.sky.qcloud.sdk.fake.FakeCloud.empty;
import static com.sky.qcloud.sdk.fake.FakeCloud.events;
import static com.sky.qcloud.sdk.fake.FakeCloud.files;
import static com.sky.qcloud.sdk.fake.FakeCloud.get;
import static com.sky.qcloud.sdk.fake.FakeCloud.give;
import static com.sky.qcloud.sdk.fake.FakeCloud.groups;
import static com.sky.qcloud.sdk.fake.FakeCloud.keep;
import static com.sky.qcloud.sdk.fake.FakeCloud.newId;
import static com.sky.qcloud.sdk.fake.FakeCloud.nz;
import static com.sky.qcloud.sdk.fake.FakeCloud.post;
import static com.sky.qcloud.sdk.fake.FakeCloud.qidOf;
import static com.sky.qcloud.sdk.fake.FakeCloud.secret;
import static com.sky.qcloud.sdk.fake.FakeCloud.sendCode;
import static com.sky.qcloud.sdk.fake.FakeCloud.sessionAccount;
import static com.sky.qcloud.sdk.fake.FakeCloud.set;
import static com.sky.qcloud.sdk.fake.FakeCloud.shares;
import static com.sky.qcloud.sdk.fake.FakeCloud.slot;
import static com.sky.qcloud.sdk.fake.FakeCloud.url;

@Implements(value = SkyQCloudSdk.class, isInAndroidSdk = false)
public class ShadowSkyQCloudSdk {

    static final int NO_SESSION = 401;
    static final int NO_ACCOUNT = -20001;
    static final int WRONG_PASSWORD = -20132;
    static final int NOT_ACTIVATED = -20143;
    static final int EMAIL_TAKEN = -20148;
    static final int WRONG_CODE = -20155;
    static final int BAD_ADDRESS = -1004;
    static final int BOUND_BY_SELF = -20006;
    static final int BOUND_BY_OTHER = -20007;
    static final int UNKNOWN_DEVICE = 0x50010001;
    static final int OLD_PASSWORD_WRONG = 0x50020004;
    static final int TIMEOUT = 3;
    static final int FAILED = -1;

    /** Loads nothing: there is no native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    // ================================================================== helpers

    private static void ok(ResponseCallback cb, Object data) {
        post(cb, 0, OK_MSG, data);
    }

    private static void fail(ResponseCallback cb, int code, String msg, Object data) {
        post(cb, code, msg, data);
    }

    private static boolean noSession(ResponseCallback cb, Object data) {
        if (FakeCloud.current == null) {
            fail(cb, NO_SESSION, "Unauthorized", data);
            return true;
        }
        return false;
    }

    private static String me() {
        return FakeCloud.current.userId;
    }

    /** The device if the session's account owns it or holds an accepted share of it. */
    private static Dev accessible(String qid) {
        Dev d = qid == null ? null : devices.get(qid);
        if (d == null || FakeCloud.current == null || d.owner == null) {
            return null;
        }
        if (d.owner.equals(me())) {
            return d;
        }
        for (Share s : shares.values()) {
            if (s.qid.equals(qid) && s.targetId.equals(me()) && s.state == 1) {
                return d;
            }
        }
        return null;
    }

    /** For cloud calls about a device: session and access; answers the error and returns null. */
    private static Dev cloudDevice(String qid, ResponseCallback cb, Object data) {
        if (noSession(cb, data)) {
            return null;
        }
        Dev d = accessible(qid);
        if (d == null) {
            fail(cb, UNKNOWN_DEVICE, "The qid of the device not exist.", data);
        }
        return d;
    }

    /** For calls that go to the device: as cloudDevice, and the device must be online. */
    private static Dev onDevice(Object req, ResponseCallback cb) {
        Dev d = cloudDevice(qidOf(req), cb, req);
        if (d != null && !d.online) {
            fail(cb, TIMEOUT, "timeout", req);
            return null;
        }
        return d;
    }

    private static void modify(Object req, ResponseCallback cb) {
        Dev d = onDevice(req, cb);
        if (d != null) {
            keep(req, slot(d, req.getClass().getSimpleName()));
            ok(cb, req);
        }
    }

    private static void query(Object req, ResponseCallback cb) {
        Dev d = onDevice(req, cb);
        if (d != null) {
            give(d.settings.get(req.getClass().getSimpleName()), req);
            ok(cb, req);
        }
    }

    /** Copies one kept value of a device onto a property of model, when the value was kept. */
    private static void copy(Dev d, String slotName, String from, Object model, String to) {
        Map<String, Object> s = d.settings.get(slotName);
        if (s != null && s.containsKey(from)) {
            set(model, to, s.get(from));
        }
    }

    private static Object kept(Dev d, String slotName, String property) {
        Map<String, Object> s = d.settings.get(slotName);
        return s == null ? null : s.get(property);
    }

    private static int keptInt(Dev d, String slotName, String property, int otherwise) {
        Object v = kept(d, slotName, property);
        return v instanceof Integer ? (Integer) v : otherwise;
    }

    private static TimeZone zoneOf(Dev d) {
        Object zone = kept(d, "VWPDeviceAreaInfo", "ZoneName");
        if (zone instanceof String && Arrays.asList(TimeZone.getAvailableIDs()).contains(zone)) {
            return TimeZone.getTimeZone((String) zone);
        }
        return TimeZone.getDefault();
    }

    private static boolean isDoorbell(String model) {
        return Arrays.asList("0461", "0465", "0466", "0467").contains(model);
    }

    private static User newUser(Object req) {
        return req instanceof User ? (User) req : new User();
    }

    private static void end(Session s) {
        if (s != null) {
            FakeCloud.sessions.remove(s.userId);
            if (FakeCloud.current == s) {
                FakeCloud.current = null;
            }
        }
    }

    // ================================================================== SDK

    @Implementation
    protected boolean initialize(String strAppKey, String strMqttUrl, String strApiUrl, int nStoreType, int nEnvType, int nLogLevel) {
        return true;
    }

    @Implementation
    protected boolean release() {
        return true;
    }

    @Implementation
    protected int setConfigurationHelperUserId(String strUserId) {
        synchronized (FakeCloud.lock()) {
            FakeCloud.helperUserId = strUserId;
            return 0;
        }
    }

    /** With the user id given before, the session of that user and random becomes the SDK's. */
    @Implementation
    protected int setConfigurationHelperRandom(String strRandom) {
        synchronized (FakeCloud.lock()) {
            Session s = FakeCloud.sessions.get(nz(FakeCloud.helperUserId));
            if (s != null && s.random.equals(strRandom)) {
                FakeCloud.current = s;
            }
            return 0;
        }
    }

    // ================================================================== accounts

    private static Account register(String email, String password, ResponseCallback cb) {
        if (empty(email) || empty(password)) {
            fail(cb, FAILED, "The email or password is empty.", null);
            return null;
        }
        if (accountByLogin(email) != null) {
            fail(cb, EMAIL_TAKEN, "The email has been registered.", null);
            return null;
        }
        Account a = new Account();
        a.userId = newId();
        a.email = email;
        a.password = password;
        accounts.put(a.userId, a);
        FakeCloud.activationMail.put(email, a.userId);
        sendCode(email);
        return a;
    }

    @Implementation
    protected void userRegist(User user, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            Account a = register(user.getEmail(), user.getPassword(), callback);
            if (a != null) {
                a.firstName = user.getFirstName();
                a.lastName = user.getLastName();
                a.language = user.getLanguage();
                ok(callback, null);
            }
        }
    }

    @Implementation
    protected void userRegisterByEmail(String email, String password, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            if (register(email, password, callback) != null) {
                ok(callback, null);
            }
        }
    }

    /** Sends a code by SMS to country code + number. */
    @Implementation
    protected void getVerifyCode(String strPhone, String strTimeStamp, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            if (empty(strPhone)) {
                fail(callback, FAILED, "The mobile number is empty.", null);
                return;
            }
            sendCode(nz(strTimeStamp) + strPhone);
            ok(callback, null);
        }
    }

    /**
     * With a mobile number: sends an activation code by SMS. With a backup email: keeps it and
     * mails the activation link there. Otherwise mails the link to the account's email.
     */
    @Implementation
    protected void requestActiveAccountEmail(Object request, Object response, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            User u = newUser(request);
            Account a = accountByLogin(u.getEmail());
            if (a == null) {
                fail(callback, NO_ACCOUNT, "The account does not exist.", u);
                return;
            }
            if (!empty(u.getMobile())) {
                a.pendingCode = sendCode(nz(u.getAreaCode()) + u.getMobile());
                a.pendingMobile = u.getMobile();
                a.pendingAreaCode = u.getAreaCode();
            } else {
                String to = empty(u.getBackupEmail()) ? a.email : u.getBackupEmail();
                if (!empty(u.getBackupEmail())) {
                    a.backupEmail = u.getBackupEmail();
                }
                FakeCloud.activationMail.put(to, a.userId);
                sendCode(to);
            }
            ok(callback, u);
        }
    }

    @Implementation
    protected void userActivateAccountByVerifyCode(Object request, Object response, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            User u = newUser(request);
            Account a = accountByLogin(u.getEmail());
            if (a == null) {
                fail(callback, NO_ACCOUNT, "The account does not exist.", u);
            } else if (a.pendingCode == null || !a.pendingCode.equals(u.getVerifyCode())) {
                fail(callback, WRONG_CODE, "The verification code is wrong.", u);
            } else {
                a.activated = true;
                a.mobile = a.pendingMobile;
                a.areaCode = a.pendingAreaCode;
                a.pendingCode = null;
                ok(callback, u);
            }
        }
    }

    /** Checks login name and password as a login does; answers -1 when they are right. */
    private static int check(Account a, String password) {
        if (a == null) {
            return NO_ACCOUNT;
        }
        if (!a.password.equals(password)) {
            return WRONG_PASSWORD;
        }
        if (!a.activated) {
            return NOT_ACTIVATED;
        }
        return -1;
    }

    private static String message(int code) {
        switch (code) {
            case NO_ACCOUNT:
                return "The account does not exist.";
            case WRONG_PASSWORD:
                return "The password is wrong.";
            case NOT_ACTIVATED:
                return "The account is not activated.";
            default:
                return "The verification code is wrong.";
        }
    }

    /** Two-factor state for a login; with it on, a login code is sent to the chosen contact. */
    @Implementation
    protected void userQueryAuthEnable(Object request, Object response, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            User u = newUser(request);
            Account a = accountByLogin(u.getEmail() != null ? u.getEmail() : u.getMobile());
            int c = check(a, u.getPassword());
            // an account not yet activated learns that from the login itself (authorize)
            if (c != -1 && c != NOT_ACTIVATED) {
                fail(callback, c, message(c), u);
                return;
            }
            u.setAuthEnable(a.authEnable);
            u.setAuthType(a.authType);
            u.setAuthCodeSendingEmail(empty(a.backupEmail) ? a.email : a.backupEmail);
            u.setAreaCode(a.areaCode);
            u.setMobile(a.mobile);
            if (a.authEnable == 1) {
                a.authCode = sendCode(a.authType == 1 ? u.getAuthCodeSendingEmail() : nz(a.areaCode) + nz(a.mobile));
            }
            ok(callback, u);
        }
    }

    /** Login name (qid), password (serialNo), app model, phone id, two-factor code. */
    @Implementation
    protected void userSessionAuthorize(String qid, String serialNo, String cipherData, String data, String iv, String randomToken, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            Account a = accountByLogin(qid);
            int c = check(a, serialNo);
            if (c == -1 && a.authEnable == 1 && (a.authCode == null || !a.authCode.equals(iv))) {
                c = WRONG_CODE;
            }
            if (c != -1) {
                fail(callback, c, message(c), new User());
                return;
            }
            a.authCode = null;
            Session s = new Session();
            s.userId = a.userId;
            s.random = secret(16);
            s.token = secret(16);
            s.refreshToken = secret(16);
            s.phoneId = data;
            FakeCloud.sessions.put(s.userId, s);
            User u = new User();
            u.setUserId(a.userId);
            u.setEmail(a.email);
            u.setRandom(s.random);
            u.setToken(s.token);
            u.setRefreshToken(s.refreshToken);
            u.setLanguage(a.language);
            u.setAutoLanguage(a.autoLanguage);
            ok(callback, u);
        }
    }

    /** Opens the session that authorize made; the credentials must be the ones it gave. */
    @Implementation
    protected void userSessionLogin(User user, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            Session s = FakeCloud.sessions.get(nz(user.getUserId()));
            if (s == null || !s.random.equals(user.getRandom()) || !s.token.equals(user.getToken())) {
                fail(callback, NO_SESSION, "Unauthorized", null);
                return;
            }
            if (!empty(user.getPhoneId())) {
                s.phoneId = user.getPhoneId();
            }
            FakeCloud.current = s;
            ok(callback, null);
        }
    }

    @Implementation
    protected boolean userSessionLogout(String strSession, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            end(FakeCloud.sessions.get(nz(strSession)));
            ok(callback, null);
            return true;
        }
    }

    @Implementation
    protected void userClose(User user, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            end(FakeCloud.current);
            ok(callback, user == null ? new User() : user);
        }
    }

    /** Ends the session and forgets the phone's push token. */
    @Implementation
    protected void userLogout(ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(callback, null)) {
                return;
            }
            Account a = sessionAccount();
            a.pushToken = null;
            end(FakeCloud.current);
            ok(callback, null);
        }
    }

    @Implementation
    protected void userModifyPassword(User user, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(callback, null)) {
                return;
            }
            Account a = sessionAccount();
            if (!a.password.equals(user.getPassword())) {
                fail(callback, OLD_PASSWORD_WRONG, "0x50020004", null);
            } else if (empty(user.getModeifyPassword())) {
                fail(callback, FAILED, "The new password is empty.", null);
            } else {
                a.password = user.getModeifyPassword();
                ok(callback, null);
            }
        }
    }

    /** Mails a link that lets the user set a new password (FakeCloud.openResetLink). */
    @Implementation
    protected void userResetPassword(String email, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            Account a = accountByLogin(email);
            if (a == null || !a.activated) {
                fail(callback, NO_ACCOUNT, a == null ? "The account does not exist." : "The account is not activated.", null);
                return;
            }
            FakeCloud.resetMail.put(email, a.userId);
            sendCode(email);
            ok(callback, null);
        }
    }

    /** A new password with the code last sent to the account's email or mobile. */
    @Implementation
    protected void userForgetPassword(User user, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            Account a = accountByLogin(user.getEmail() != null ? user.getEmail() : user.getMobile());
            if (a == null) {
                fail(callback, NO_ACCOUNT, "The account does not exist.", null);
                return;
            }
            String code = user.getVerifyCode();
            boolean sent = code != null && (code.equals(FakeCloud.mailbox.get(a.email))
                    || code.equals(FakeCloud.mailbox.get(nz(a.areaCode) + nz(a.mobile))));
            String password = empty(user.getModeifyPassword()) ? user.getPassword() : user.getModeifyPassword();
            if (!sent || empty(password)) {
                fail(callback, WRONG_CODE, "The verification code is wrong.", null);
                return;
            }
            a.password = password;
            ok(callback, null);
        }
    }

    @Implementation
    protected void userGetUserInfo(User user, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(callback, user)) {
                return;
            }
            Account a = sessionAccount();
            user.setUserId(a.userId);
            user.setEmail(a.email);
            user.setFirstName(a.firstName);
            user.setLastName(a.lastName);
            user.setMobile(a.mobile);
            user.setAreaCode(a.areaCode);
            user.setBackupEmail(a.backupEmail);
            user.setLanguage(a.language);
            user.setAutoLanguage(a.autoLanguage);
            user.setAuthEnable(a.authEnable);
            user.setAuthType(a.authType);
            ok(callback, user);
        }
    }

    @Implementation
    protected void userChangeUserInfo(User user, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(callback, null)) {
                return;
            }
            Account a = sessionAccount();
            if (user.getFirstName() != null) {
                a.firstName = user.getFirstName();
            }
            if (user.getLastName() != null) {
                a.lastName = user.getLastName();
            }
            ok(callback, null);
        }
    }

    @Implementation
    protected void userChangeLanguage(Object request, Object response, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            User u = newUser(request);
            // before a login (the login screen) there is no account to keep it on
            if (FakeCloud.current == null) {
                ok(callback, u);
                return;
            }
            Account a = sessionAccount();
            if (u.getLanguage() != null) {
                a.language = u.getLanguage();
            }
            if (u.getAutoLanguage() != null) {
                a.autoLanguage = u.getAutoLanguage();
            }
            ok(callback, u);
        }
    }

    /** Sends a code to a new two-factor contact: backup email, or area code + mobile. */
    @Implementation
    protected void userGetSecondaryAuthCode(Object object_request, Object object_response, ResponseCallback<User> addon_callback) {
        synchronized (FakeCloud.lock()) {
            User u = newUser(object_request);
            if (noSession(addon_callback, u)) {
                return;
            }
            Account a = sessionAccount();
            String to = !empty(u.getBackupEmail()) ? u.getBackupEmail()
                    : empty(u.getMobile()) ? null : nz(u.getAreaCode()) + u.getMobile();
            if (to == null) {
                fail(addon_callback, BAD_ADDRESS, "The address is not valid.", u);
                return;
            }
            a.pendingCode = sendCode(to);
            a.pendingBackupEmail = u.getBackupEmail();
            a.pendingMobile = u.getMobile();
            a.pendingAreaCode = u.getAreaCode();
            ok(addon_callback, u);
        }
    }

    /** Two-factor on or off and its type; with a code, the new contact it was sent to is kept. */
    @Implementation
    protected void userModifyAuthEnable(Object request, Object response, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            User u = newUser(request);
            if (noSession(callback, u)) {
                return;
            }
            Account a = sessionAccount();
            if (!empty(u.getAuthCode())) {
                if (!u.getAuthCode().equals(a.pendingCode)) {
                    fail(callback, WRONG_CODE, "The verification code is wrong.", u);
                    return;
                }
                if (!empty(a.pendingBackupEmail)) {
                    a.backupEmail = a.pendingBackupEmail;
                } else {
                    a.mobile = a.pendingMobile;
                    a.areaCode = a.pendingAreaCode;
                }
                a.pendingCode = null;
            }
            a.authEnable = u.getAuthEnable();
            if (u.getAuthType() != 0) {
                a.authType = u.getAuthType();
            }
            ok(callback, u);
        }
    }

    @Implementation
    protected void userQueryAccountAuthEnable(Object request, Object response, ResponseCallback<User> callback) {
        synchronized (FakeCloud.lock()) {
            User u = newUser(request);
            if (noSession(callback, u)) {
                return;
            }
            Account a = sessionAccount();
            u.setAuthEnable(a.authEnable);
            u.setAuthType(a.authType);
            // a contact the account has not set is an empty string in the answer
            u.setBackupEmail(nz(a.backupEmail));
            u.setMobile(nz(a.mobile));
            u.setAreaCode(nz(a.areaCode));
            ok(callback, u);
        }
    }

    /**
     * The app's version against the release of its type (FakeCloud.releaseApp): 3 below the
     * lowest version allowed (it must update), 1 below the latest, 0 up to date or none released.
     */
    @Implementation
    protected void userNeedVersionUpdate(Object request, Object response, ResponseCallback<UserAppVersion> callback) {
        synchronized (FakeCloud.lock()) {
            UserAppVersion v = request instanceof UserAppVersion ? (UserAppVersion) request : new UserAppVersion();
            String[] release = FakeCloud.appReleases.get(v.getUserAppType());
            String mine = nz(v.getUserAppVersion());
            int state = 0;
            if (release != null && release[1] != null && older(mine, release[1])) {
                state = 3;
            } else if (release != null && older(mine, release[0])) {
                state = 1;
            }
            v.setUserAppNeedUpdate(state);
            ok(callback, v);
        }
    }

    /** Whether dotted version a is below b, part by part as numbers (a missing part is 0). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    @Implementation
    protected void pushNotificationToken(String strToken, String strType, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(callback, null)) {
                return;
            }
            Account a = sessionAccount();
            a.pushToken = strToken;
            a.pushAppVersion = strType;
            ok(callback, null);
        }
    }

    // ================================================================== messages

    @Implementation
    protected void userQueryMessagelist(Object object_request, Object object_response, ResponseCallback<CommonMessageListsModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CommonMessageListsModel m = (CommonMessageListsModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            List<Message> all = new ArrayList<>();
            for (Message x : sessionAccount().messages) {
                if (x.attribute != 3) {
                    all.add(x);
                }
            }
            all.sort((x, y) -> Long.compare(y.releaseTime, x.releaseTime));
            int size = m.getPerPageCount() > 0 ? m.getPerPageCount() : all.size();
            int from = Math.max(0, (Math.max(1, m.getPageNo()) - 1) * size);
            ArrayList<CommonMessageModel> page = new ArrayList<>();
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                Message x = all.get(i);
                CommonMessageModel c = new CommonMessageModel();
                c.setMessageId(x.id);
                c.setMessageType(x.type);
                c.setMessageHeader(x.title);
                c.setMessageTitle(x.title);
                c.setMessageContent(x.content);
                // as the cloud sends it: "" for a message without a page (the app takes no null)
                c.setH5Url(x.h5Url == null ? "" : x.h5Url);
                c.setReleaseTime(x.releaseTime);
                c.setAttribute(x.attribute);
                page.add(c);
            }
            m.setListCommonMessage(page);
            ok(addon_callback, m);
        }
    }

    /** Unread messages (attribute 1), and the advertisement the operator runs, if any. */
    @Implementation
    protected void userCountNewMessage(Object object_request, Object object_response, ResponseCallback<CountMessageModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CountMessageModel m = (CountMessageModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            int n = 0;
            for (Message x : sessionAccount().messages) {
                if (x.attribute == 1) {
                    n++;
                }
            }
            m.setMessageNo(n);
            if (FakeCloud.advertisement != null) {
                m.setPhotoUrl(FakeCloud.advertisement[0]);
                m.setHyperlink(FakeCloud.advertisement[1]);
            }
            ok(addon_callback, m);
        }
    }

    /** Attribute 2 read, 3 deleted, for the ids listed or, with "0", for all. */
    @Implementation
    protected void modifyMessageAttribute(Object object_request, Object object_response, ResponseCallback<MessageAttributeModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            MessageAttributeModel m = (MessageAttributeModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            List<Integer> ids = new ArrayList<>();
            boolean all = "0".equals(m.getMessageIdInfo());
            if (!all && !empty(m.getMessageIdInfo())) {
                for (String id : m.getMessageIdInfo().split(",")) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            if (m.getMessageIdList() != null) {
                ids.addAll(m.getMessageIdList());
            }
            for (Message x : sessionAccount().messages) {
                if (all || ids.contains(x.id)) {
                    x.attribute = m.getAttribute();
                }
            }
            ok(addon_callback, m);
        }
    }

    // ================================================================== packages and services

    /** Free unless test code set a paid package (FakeCloud.setPaid) or a Q-card was redeemed. */
    @Implementation
    protected void requestUserPackageInfo(Object request, Object response, ResponseCallback<CloudUserPackageInfoModel> callback) {
        synchronized (FakeCloud.lock()) {
            CloudUserPackageInfoModel m = request instanceof CloudUserPackageInfoModel ? (CloudUserPackageInfoModel) request : new CloudUserPackageInfoModel();
            if (noSession(callback, m)) {
                return;
            }
            ArrayList<CloudUserPackageItemModel> list = new ArrayList<>();
            for (Map<String, Object> p : sessionAccount().packages) {
                if ((Long) p.get("ExpiryTimeMillis") > System.currentTimeMillis()) {
                    CloudUserPackageItemModel item = new CloudUserPackageItemModel();
                    give(p, item);
                    list.add(item);
                }
            }
            m.setUserId(me());
            m.setPackageList(list);
            give(sessionAccount().qcard, m);
            ok(callback, m);
        }
    }

    /** The cloud cannot verify an order here: only a package the account holds is confirmed. */
    @Implementation
    protected void userReportOrderInfo(Object request, Object response, ResponseCallback<UserPurchaseOrderInfo> callback) {
        synchronized (FakeCloud.lock()) {
            UserPurchaseOrderInfo o = request instanceof UserPurchaseOrderInfo ? (UserPurchaseOrderInfo) request : new UserPurchaseOrderInfo();
            if (noSession(callback, o)) {
                return;
            }
            Account a = sessionAccount();
            a.orders.add(o.getOrderToken());
            for (Map<String, Object> p : a.packages) {
                if (p.get("PackageId").equals(o.getPackageId())) {
                    ok(callback, o);
                    return;
                }
            }
            fail(callback, FAILED, "The order could not be verified.", o);
        }
    }

    /** A Q-card the vendor issued (FakeCloud.issueQCard) gives its plan to the account, once. */
    @Implementation
    protected void requestActiveUserPackageByQCard(Object request, Object response, ResponseCallback<CloudUserPackageInfoModel> callback) {
        synchronized (FakeCloud.lock()) {
            CloudUserPackageInfoModel m = request instanceof CloudUserPackageInfoModel ? (CloudUserPackageInfoModel) request : new CloudUserPackageInfoModel();
            if (noSession(callback, m)) {
                return;
            }
            Map<String, Object> card = FakeCloud.qcards.get(nz(m.getmQCardToken()));
            if (card == null) {
                fail(callback, FAILED, "The card is not valid.", m);
            } else if (card.containsKey("UsedBy")) {
                fail(callback, -2002, "The card has been used.", m);
            } else {
                sessionAccount().qcard = new HashMap<>(card);
                card.put("UsedBy", me());
                give(card, m);
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void useQueryPackageDiscount(Object request, Object response, ResponseCallback<UserPackageInfo> callback) {
        synchronized (FakeCloud.lock()) {
            UserPackageInfo m = request instanceof UserPackageInfo ? (UserPackageInfo) request : new UserPackageInfo();
            if (noSession(callback, m)) {
                return;
            }
            m.setHasDiscount(sessionAccount().discount ? 1 : 0);
            ok(callback, m);
        }
    }

    /** The addresses for linking the Alexa skill, on this machine. */
    @Implementation
    protected void userRequestAlexeUrl(Object request, Object response, ResponseCallback<UserRequestAlexeURL> callback) {
        synchronized (FakeCloud.lock()) {
            UserRequestAlexeURL m = request instanceof UserRequestAlexeURL ? (UserRequestAlexeURL) request : new UserRequestAlexeURL();
            if (noSession(callback, m)) {
                return;
            }
            m.setLexaAppUrl(url("/alexa/app"));
            // Login with Amazon names the app-link address that brings the auth code back
            m.setLwaFallbackUrl(url("/alexa/lwa") + "?redirect_uri="
                    + java.net.URLEncoder.encode(url("/alexa/return"), java.nio.charset.StandardCharsets.UTF_8));
            ok(callback, m);
        }
    }

    /** Links the session's account with the code Amazon gave; a code links once. */
    @Implementation
    protected void userRequestAlexeAccountLinking(Object request, Object response, ResponseCallback<UserRequestAlexeAccountLinking> callback) {
        synchronized (FakeCloud.lock()) {
            UserRequestAlexeAccountLinking m = request instanceof UserRequestAlexeAccountLinking ? (UserRequestAlexeAccountLinking) request : new UserRequestAlexeAccountLinking();
            if (noSession(callback, m)) {
                return;
            }
            if (empty(m.getAmazonAuthCode())) {
                fail(callback, FAILED, "The Amazon auth code is empty.", m);
                return;
            }
            if (FakeCloud.alexaCodes.containsKey(m.getAmazonAuthCode())) {
                fail(callback, FAILED, "The Amazon auth code has been used.", m);
                return;
            }
            FakeCloud.alexaCodes.put(m.getAmazonAuthCode(), me());
            sessionAccount().alexaCode = m.getAmazonAuthCode();
            ok(callback, m);
        }
    }

    @Implementation
    protected void userRequestAlexeSkillStatus(Object request, Object response, ResponseCallback<UserRequestAlexeSkillStatus> callback) {
        synchronized (FakeCloud.lock()) {
            UserRequestAlexeSkillStatus m = request instanceof UserRequestAlexeSkillStatus ? (UserRequestAlexeSkillStatus) request : new UserRequestAlexeSkillStatus();
            if (noSession(callback, m)) {
                return;
            }
            m.setEnable(sessionAccount().alexaCode != null ? 1 : 0);
            ok(callback, m);
        }
    }

    @Implementation
    protected void userRequestAlexeUnlinkSkill(Object request, Object response, ResponseCallback<UserRequestAlexeUnlinkSkill> callback) {
        synchronized (FakeCloud.lock()) {
            UserRequestAlexeUnlinkSkill m = request instanceof UserRequestAlexeUnlinkSkill ? (UserRequestAlexeUnlinkSkill) request : new UserRequestAlexeUnlinkSkill();
            if (noSession(callback, m)) {
                return;
            }
            sessionAccount().alexaCode = null;
            ok(callback, m);
        }
    }

    /** STUN and TURN relay on this machine. */
    @Implementation
    protected void getCorturnInfo(ResponseCallback<CorturnInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CorturnInfo info = new CorturnInfo();
            if (noSession(addon_callback, info)) {
                return;
            }
            info.setStunIp("127.0.0.1");
            info.setStunPort(3478);
            info.setTurnIp("127.0.0.1");
            info.setTurnPort(3478);
            ok(addon_callback, info);
        }
    }

    @Implementation
    protected void reportLiveStreamingData(Object object_request, Object object_response, ResponseCallback<CloudLiveStreamingData> addon_callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(addon_callback, object_request)) {
                return;
            }
            ok(addon_callback, object_request);
        }
    }

    // ================================================================== websocket

    /** Connect (state 1): a session's websocket reports connected (2); disconnect (0): closed. */
    @Implementation
    protected void requestNetWork(Object object_request, ResponseCallback<OpenModelNetWork> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelNetWork m = (OpenModelNetWork) object_request;
            ok(addon_callback, m);
            if (m.getNetWorkState() == 1) {
                reportNet(FakeCloud.current != null ? 2 : -1);
            } else if (m.getNetWorkState() == 0) {
                reportNet(0);
            }
        }
    }

    @Implementation
    protected void setRequestNetWorkListener(Object object_request, ResponseCallback<OpenModelNetWork> addon_callback) {
        synchronized (FakeCloud.lock()) {
            FakeCloud.netModel = object_request;
            FakeCloud.netListener = addon_callback;
            if (FakeCloud.current != null) {
                reportNet(2);
            }
        }
    }

    private static void reportNet(int state) {
        if (state < 0 || FakeCloud.netListener == null) {
            return;
        }
        OpenModelNetWork m = (OpenModelNetWork) FakeCloud.netModel;
        m.setNetWorkState(state);
        m.setNetWorkHandleTimeMs(0);
        ok(FakeCloud.netListener, m);
    }

    // ================================================================== the phone's local store

    @Implementation
    protected int CreateCoreStoreEngine(String strDBPath) {
        return 0;
    }

    @Implementation
    protected void InsertSkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPCoreStoreModel m = (VWPCoreStoreModel) object_request;
            FakeCloud.coreStore.put(m.getkMetaName(), m.getkMetaData());
            ok(addon_callback, m);
        }
    }

    /** Returns how many rows the name has (0 or 1) and answers with the row's data. */
    @Implementation
    protected int QuerySkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPCoreStoreModel m = (VWPCoreStoreModel) object_request;
            if (!FakeCloud.coreStore.containsKey(m.getkMetaName())) {
                fail(addon_callback, FAILED, "No data.", m);
                return 0;
            }
            m.setkMetaData(FakeCloud.coreStore.get(m.getkMetaName()));
            ok(addon_callback, m);
            return 1;
        }
    }

    @Implementation
    protected void UpdateSkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback) {
        InsertSkyData(object_request, addon_callback);
    }

    @Implementation
    protected void DeleteSkyData(Object object_request, ResponseCallback<VWPCoreStoreModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPCoreStoreModel m = (VWPCoreStoreModel) object_request;
            FakeCloud.coreStore.remove(m.getkMetaName());
            ok(addon_callback, m);
        }
    }

    // ================================================================== binding devices

    @Implementation
    protected void getDeviceQid(Object object_request, Object object_respose, ResponseCallback<CloudDeviceQid> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudDeviceQid m = (CloudDeviceQid) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            for (Dev d : devices.values()) {
                if (d.sn != null && d.sn.equals(m.getSn())) {
                    m.setQid(d.qid);
                    m.setQkey(d.qkey);
                    m.setModel(d.model);
                    ok(addon_callback, m);
                    return;
                }
            }
            fail(addon_callback, UNKNOWN_DEVICE, "The qid of the device not exist.", m);
        }
    }

    @Implementation
    protected void checkDeviceVerify(String email, String password, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(callback, null)) {
                return;
            }
            Dev d = devices.get(nz(email));
            if (d == null || d.qkey == null || !d.qkey.equals(password)) {
                fail(callback, UNKNOWN_DEVICE, "The qid of the device not exist.", null);
            } else {
                ok(callback, null);
            }
        }
    }

    /** 0 not bound, 1 bound to this account, 2 bound to another account. */
    @Implementation
    protected void checkDeviceOwnedByOther(String strQid, ResponseCallback<Integer> addon_callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(addon_callback, 0)) {
                return;
            }
            Dev d = devices.get(nz(strQid));
            int state = d == null || d.owner == null ? 0 : d.owner.equals(me()) ? 1 : 2;
            ok(addon_callback, state);
        }
    }

    private static void link(String qid, String qkey, String name, ResponseCallback cb) {
        if (noSession(cb, null)) {
            return;
        }
        Dev d = devices.get(nz(qid));
        if (d == null || (qkey != null && d.qkey != null && !d.qkey.equals(qkey))) {
            fail(cb, UNKNOWN_DEVICE, "The qid of the device not exist.", null);
        } else if (d.owner != null && !d.owner.equals(me())) {
            fail(cb, BOUND_BY_OTHER, "Device is bound by other user", null);
        } else if (!d.online) {
            fail(cb, TIMEOUT, "timeout", null);
        } else {
            d.owner = me();
            if (!empty(name)) {
                d.name = name;
            }
            ok(cb, null);
        }
    }

    @Implementation
    protected void deviceLink(Object object_request, ResponseCallback<Void> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPBindCameraModel m = (VWPBindCameraModel) object_request;
            link(m.getDeviceQid(), m.getDeviceQKey(), m.getDeviceName(), addon_callback);
        }
    }

    @Implementation
    protected void deviceLink(String strVcode, String strQid, ResponseCallback<Void> addon_callback) {
        synchronized (FakeCloud.lock()) {
            link(strQid, strVcode, null, addon_callback);
        }
    }

    /** The owner unbinds the device; an account it is shared with drops its share. */
    @Implementation
    protected void deviceDelete(String strQid, ResponseCallback<Void> addon_callback) {
        synchronized (FakeCloud.lock()) {
            Dev d = cloudDevice(strQid, addon_callback, null);
            if (d == null) {
                return;
            }
            if (d.owner.equals(me())) {
                FakeCloud.unbind(d);
            } else {
                shares.values().removeIf(s -> s.qid.equals(strQid) && s.targetId.equals(me()));
            }
            ok(addon_callback, null);
        }
    }

    @Implementation
    protected void setDeviceBindListener(Object object_request, ResponseCallback<OpenModelDeviceBindingModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            if (addon_callback != null) {
                FakeCloud.bindListeners.add(addon_callback);
            }
        }
    }

    /** Removes the listeners set before (the app passes a new callback object to remove). */
    @Implementation
    protected void removeDeviceBindListener(Object object_request, ResponseCallback<OpenModelDeviceBindingModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            FakeCloud.bindListeners.clear();
            ok(addon_callback, object_request);
        }
    }

    // ================================================================== device list and state

    /** The account's devices and those shared with it; with a ResponseCallbackList, a list. */
    @Implementation
    protected void getCameraListWithModel(Object object_request, ResponseCallback<SkyCloudCameraListModel> callback) {
        synchronized (FakeCloud.lock()) {
            SkyCloudCameraListModel m = (SkyCloudCameraListModel) object_request;
            boolean list = callback instanceof ResponseCallbackList;
            if (noSession(callback, list ? new ArrayList<>() : m)) {
                return;
            }
            ArrayList<Device> cameras = new ArrayList<>();
            ArrayList<SkyCloudCameraBinderModel> binders = new ArrayList<>();
            for (Dev d : devices.values()) {
                if (accessible(d.qid) == null) {
                    continue;
                }
                cameras.add(deviceModel(d));
                SkyCloudCameraBinderModel b = new SkyCloudCameraBinderModel();
                b.setkDstUid(d.qid);
                binders.add(b);
            }
            if (FakeCloud.lights != null) {
                for (LightsServer.Bulb b : FakeCloud.lights.bulbsOf(me())) {
                    cameras.add(bulbModel(b));
                }
            }
            m.setCameraList(cameras);
            m.setHaveNewShare(0);
            m.setShareId(null);
            for (Share s : shares.values()) {
                if (s.targetId.equals(me()) && s.state == 0) {
                    m.setHaveNewShare(1);
                    m.setShareId(s.id);
                    break;
                }
            }
            post(callback, 0, OK_MSG, list ? binders : m);
        }
    }

    /** A linked bulb as the camera list shows it: model 0401 (LOB) with its group. */
    private static Device bulbModel(LightsServer.Bulb b) {
        Device x = new Device();
        x.setqId(b.getQId());
        x.setBindType(Device.DEVICE_OWN);
        x.setDeviceModel("0401");
        x.setModel("0401");
        x.setDeviceName(b.getName());
        x.setName(b.getName());
        x.setUserId(b.getUserId());
        x.setGroupId(b.getGroupId());
        x.setGroupName(b.getGroupName());
        x.setOnlineStatus(b.isLive() ? 1 : 0);
        x.setDeviceStatus(b.isOn() ? "1" : "0");
        x.setDeviceBattery(b.getPercent());
        return x;
    }

    private static Device deviceModel(Dev d) {
        Device x = new Device();
        give(d.settings.get("Device"), x);
        x.setqId(d.qid);
        x.setDeviceId(d.deviceId);
        x.setBindType(d.owner.equals(me()) ? Device.DEVICE_OWN : Device.DEVICE_SHARED);
        x.setDeviceModel(d.model);
        x.setModel(d.model);
        x.setDeviceName(d.name);
        x.setName(d.name);
        x.setUserId(d.owner);
        x.setOnlineStatus(d.online ? 1 : 0);
        if (x.getDeviceStatus() == null) {
            x.setDeviceStatus("0");
        }
        Object battery = kept(d, "VWPQueryDeviceBatteryModel", "DeviceBatteryValue");
        if (battery instanceof Integer) {
            x.setDeviceBattery((Integer) battery);
        }
        Object wifi = kept(d, "OpenModelWifiConfig", "WifiStrength");
        if (wifi instanceof Integer) {
            x.setWifiStrength((Integer) wifi);
        }
        Object spot = kept(d, "OpenModelSpotlightModel", "SpotlightEnable");
        if (spot instanceof Integer) {
            x.setSpotlightEnable((Integer) spot);
        }
        x.setSnoozeRemain(snoozeRemain(d));
        return x;
    }

    @Implementation
    protected void deviceIsOnLineEx(Object object_request, int timeout, ResponseCallback<VWPQueryOnlineStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPQueryOnlineStatusModel m = (VWPQueryOnlineStatusModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            Dev d = devices.get(nz(qidOf(m)));
            m.setIsOnline(d != null && d.online ? 1 : 0);
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void remoteWakeUp(String strQid, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            Dev d = cloudDevice(strQid, callback, null);
            if (d == null) {
                return;
            }
            if (!d.online) {
                fail(callback, TIMEOUT, "timeout", null);
            } else {
                ok(callback, null);
            }
        }
    }

    @Implementation
    protected void setDeviceName(String strQid, String strName, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            Dev d = cloudDevice(strQid, callback, null);
            if (d == null) {
                return;
            }
            if (!d.owner.equals(me())) {
                fail(callback, BOUND_BY_OTHER, "Device is bound by other user", null);
                return;
            }
            d.name = strName;
            ok(callback, null);
        }
    }

    @Implementation
    protected void getDeviceInformation(String strQid, ResponseCallback<DeviceInfo> callback) {
        synchronized (FakeCloud.lock()) {
            DeviceInfo info = new DeviceInfo();
            Dev d = cloudDevice(strQid, callback, info);
            if (d == null) {
                return;
            }
            give(d.settings.get("DeviceInfo"), info);
            info.setDeviceName(d.name);
            copy(d, "OpenModelWifiConfig", "WifiSsid", info, "WifiSSid");
            copy(d, "VWPDeviceAreaInfo", "CityName", info, "City");
            copy(d, "VWPDeviceAreaInfo", "ZoneName", info, "TimeZone");
            if (kept(d, "VWPDeviceAreaInfo", "ZoneName") != null) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                f.setTimeZone(zoneOf(d));
                info.setDataTime(f.format(new Date()));
            }
            info.setNotification(d.pushSwitch);
            info.setSubscription(accountById(d.owner).packages.isEmpty() ? 0 : 1);
            int greeting = keptInt(d, "CloudAutoGreeting", "AutoGreetingEnable", -1);
            if (greeting < 0) {
                greeting = keptInt(d, "CloudAutoGreetingModel", "AutoGreetingSwitch", 0);
            }
            info.setGreetingEnable(greeting);
            ok(callback, info);
        }
    }

    @Implementation
    protected void requestPushNotificatonSwitch(String strDevice, boolean bEnable, ResponseCallback<Void> callback) {
        synchronized (FakeCloud.lock()) {
            Dev d = cloudDevice(strDevice, callback, null);
            if (d != null) {
                d.pushSwitch = bEnable ? 1 : 0;
                ok(callback, null);
            }
        }
    }

    /** The settings the app made and the device reported, in the one model that carries them. */
    @Implementation
    protected void getIPCSetting(Object object_request, int nTimeOut, ResponseCallback<VMQuerySettingInfoModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VMQuerySettingInfoModel m = (VMQuerySettingInfoModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            give(d.settings.get("VMQuerySettingInfoModel"), m);
            copy(d, "VWPModifyNightModel", "NightMode", m, "NightMode");
            copy(d, "VWPModifyNightModel", "SecondaryForSpotlight", m, "SecondaryForSpotlight");
            copy(d, "VWPModifyMotionModel", "MotionSensitivity", m, "MotionSensitivity");
            copy(d, "OpenModelMotion", "MotionMode", m, "MotionMode");
            copy(d, "VWPModifyCameraModel#rotation", "CameraRotation", m, "ViewRotation");
            copy(d, "VWPDeviceLightPeriodModel", "LightPeriod", m, "LightingPeriod");
            copy(d, "Device", "CameraPIRMode", m, "PirMode");
            copy(d, "VWPDeviceEventModel", "DurationTime", m, "EventPeriod");
            copy(d, "VWPQuerySirenStatusModel", "SirenDurationTime", m, "AlarmPeriod");
            copy(d, "VMQuerySettingInfoModel#watermark", "WatermarkMode", m, "WatermarkMode");
            copy(d, "VMQuerySettingInfoModel#watermark", "WatermarkMode", m, "WaterMarkSwitch");
            copy(d, "CloudAutoGreetingModel", "AutoGreetingSwitch", m, "AutoGreetingMode");
            copy(d, "CloudAutoGreetingModel", "AudioName", m, "AutoGreetingSoundName");
            ok(addon_callback, m);
        }
    }

    // ================================================================== settings that go to the device

    @Implementation
    protected void requestCameraPIRModeModel(Object request, int timeout, ResponseCallback<Device> callback) {
        synchronized (FakeCloud.lock()) {
            Device m = (Device) request;
            Dev d = onDevice(m, callback);
            if (d != null) {
                slot(d, "Device").put("CameraPIRMode", m.getCameraPIRMode());
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void queryHumanDetection(Object object_request, int timeout, ResponseCallback<OpenModelHumanModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifyHumanDetection(Object object_request, int timeout, ResponseCallback<OpenModelHumanModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifyVehicleDetectRect(Object object_request, int timeout, ResponseCallback<OpenModelVehicleRectModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void setMotionSensitivity(Object object_request, int timeout, ResponseCallback<VWPModifyMotionModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void setMotionMode(Object object_request, Object object_response, ResponseCallback<OpenModelMotion> callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelMotion m = (OpenModelMotion) object_request;
            Dev d = cloudDevice(qidOf(m), callback, m);
            if (d != null) {
                keep(m, slot(d, "OpenModelMotion"));
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void updatePIRSchedule(Object object_request, int timeout, ResponseCallback<OpenModelPIRScheduleModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelPIRScheduleModel m = (OpenModelPIRScheduleModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            if (empty(m.getScheduleId())) {
                Object id = kept(d, "OpenModelPIRScheduleModel", "ScheduleId");
                m.setScheduleId(id instanceof String ? (String) id : newId());
            }
            keep(m, slot(d, "OpenModelPIRScheduleModel"));
            d.scheduleCancelledUntil = 0;
            ok(addon_callback, m);
            notifySnooze(d);
        }
    }

    @Implementation
    protected void queryPIRSchedule(Object object_request, int timeout, ResponseCallback<OpenModelPIRScheduleModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryNotificationType(Object object_request, int timeout, ResponseCallback<OpenModelNotificationModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifyNotificationType(Object object_request, int timeout, ResponseCallback<OpenModelNotificationModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    /** Turns the spotlight on or off for the duration given. */
    @Implementation
    protected void modifySpotlightMode(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelSpotlightModel m = (OpenModelSpotlightModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            Map<String, Object> s = slot(d, "OpenModelSpotlightModel");
            keep(m, s);
            s.put("SpotlightStatus", m.getSpotlightEnable());
            if (m.getSpotlighduration() >= 0) {
                s.put("RemainTimes", m.getSpotlighduration());
            }
            d.lightStatus = m.getSpotlightEnable() == 1 ? 1 : 0;
            give(s, m);
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void querySpotlightStatus(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    /** One scene per sceneType (Manual, Alert, Motion, Schedule). */
    @Implementation
    protected void modifySpotlightScene(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightSceneModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelSpotlightSceneModel m = (OpenModelSpotlightSceneModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                keep(m, slot(d, "OpenModelSpotlightSceneModel#" + m.getSceneType()));
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void querySpotlightScene(Object object_request, int timeout, ResponseCallback<OpenModelSpotlightSceneModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelSpotlightSceneModel m = (OpenModelSpotlightSceneModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                give(d.settings.get("OpenModelSpotlightSceneModel#" + m.getSceneType()), m);
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void querySecuritySwitch(Object object_request, int timeout, ResponseCallback<OpenModelSecurityModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifySecuritySwitch(Object object_request, int timeout, ResponseCallback<OpenModelSecurityModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryActiveZone(Object object_request, int timeout, ResponseCallback<OpenModelActiveZoneModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void updateActiveZone(Object object_request, int timeout, ResponseCallback<OpenModelActiveZoneModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    /** The device turns; nothing is kept. */
    @Implementation
    protected void ctrlPtz(Object object_request, int timeout, ResponseCallback<OpenModelCtrlPtzModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            Dev d = onDevice(object_request, addon_callback);
            if (d != null) {
                keep(object_request, slot(d, "OpenModelCtrlPtzModel"));
                ok(addon_callback, object_request);
            }
        }
    }

    /** The device goes to a preset or stores one; a preset value given is kept under its index. */
    @Implementation
    protected void ctrlPtzPreSet(Object object_request, int timeout, ResponseCallback<OpenModelCtrlPtzPreSetModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelCtrlPtzPreSetModel m = (OpenModelCtrlPtzPreSetModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            Map<String, Object> s = slot(d, "OpenModelCtrlPtzPreSetModel");
            // The last order (index, action: 1 store here, 2 go there) is kept beside the presets.
            s.put("PreSetIndex", m.getPreSetIndex());
            s.put("PreSetAction", m.getPreSetAction());
            if (m.getPreSetValue() != null) {
                s.put(String.valueOf(m.getPreSetIndex()), m.getPreSetValue());
            } else if (s.get(String.valueOf(m.getPreSetIndex())) != null) {
                m.setPreSetValue((String) s.get(String.valueOf(m.getPreSetIndex())));
            }
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void ipcPlayAudio(Object object_request, int timeout, ResponseCallback<OpenModelAudioRecording> addon_callback) {
        synchronized (FakeCloud.lock()) {
            if (onDevice(object_request, addon_callback) != null) {
                ok(addon_callback, object_request);
            }
        }
    }

    @Implementation
    protected void rebootDevice(Object object_request, ResponseCallback<OpenModelRebootDevice> addon_callback) {
        synchronized (FakeCloud.lock()) {
            // The request the device got is kept (a test reads it back).
            modify(object_request, addon_callback);
        }
    }

    /** Factory reset: the device forgets its settings and is unbound from its owner. */
    @Implementation
    protected void resetDevice(Object object_request, ResponseCallback<OpenModelRestoreDefaults> addon_callback) {
        synchronized (FakeCloud.lock()) {
            Dev d = onDevice(object_request, addon_callback);
            if (d == null) {
                return;
            }
            if (!d.owner.equals(me())) {
                fail(addon_callback, BOUND_BY_OTHER, "Device is bound by other user", object_request);
                return;
            }
            FakeCloud.unbind(d);
            ok(addon_callback, object_request);
        }
    }

    /** Sensitivity 1 to 4 each keep their own parameters; radarEnable is the device's. */
    @Implementation
    protected void modifyRadarPara(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelRadarModel m = (OpenModelRadarModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            Map<String, Object> s = new HashMap<>();
            keep(m, s);
            Object enable = s.remove("RadarEnable");
            if (enable != null) {
                slot(d, "OpenModelRadarModel").put("RadarEnable", enable);
            }
            slot(d, "OpenModelRadarModel#" + m.getRadarSensitivity()).putAll(s);
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void queryRadarPara(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelRadarModel m = (OpenModelRadarModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            give(d.settings.get("OpenModelRadarModel"), m);
            give(d.settings.get("OpenModelRadarModel#" + m.getRadarSensitivity()), m);
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void modifyRadarMode(Object object_request, int timeout, ResponseCallback<OpenModelRadarModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelRadarModel m = (OpenModelRadarModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                slot(d, "OpenModelRadarModel").put("RadarEnable", m.getRadarEnable());
                ok(addon_callback, m);
            }
        }
    }

    /** Formats the card the device reported: all its space is free again. */
    @Implementation
    protected void queryFormatSD(Object object_request, int timeout, ResponseCallback<OpenModelFormatSDModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            Dev d = onDevice(object_request, addon_callback);
            if (d == null) {
                return;
            }
            Map<String, Object> card = d.settings.get("OpenModelSDCardInfoModel");
            if (card == null || !Integer.valueOf(1).equals(card.get("SdcardStatus"))) {
                fail(addon_callback, FAILED, "No SD card.", object_request);
                return;
            }
            card.put("FreeBytes", card.get("TotalBytes"));
            ok(addon_callback, object_request);
        }
    }

    @Implementation
    protected void querySDCardInfo(Object object_request, int timeout, ResponseCallback<OpenModelSDCardInfoModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryDeviceBatteryModel(Object object_request, int timeout, ResponseCallback<VWPQueryDeviceBatteryModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryWifiConfig(Object object_request, int timeout, ResponseCallback<OpenModelWifiConfig> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void requestEventTimeModel(Object object_request, int timeout, ResponseCallback<VWPDeviceEventModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPDeviceEventModel m = (VWPDeviceEventModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                slot(d, "VWPDeviceEventModel").put("DurationTime", m.getDurationTime());
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void requestAutoGreetingModel(Object object_request, int timeout, ResponseCallback<CloudAutoGreetingModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void requestChimeVolumeModel(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPModifyCameraModel m = (VWPModifyCameraModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                slot(d, "VWPModifyCameraModel#chime").put("ChimeVolume", m.getChimeVolume());
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void queryChimeVolumeModel(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPModifyCameraModel m = (VWPModifyCameraModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                copy(d, "VWPModifyCameraModel#chime", "ChimeVolume", m, "ChimeVolume");
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void setDeviceCameraRotation(Object object_request, int timeout, ResponseCallback<VWPModifyCameraModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPModifyCameraModel m = (VWPModifyCameraModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                slot(d, "VWPModifyCameraModel#rotation").put("CameraRotation", m.getCameraRotation());
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void requestWaterMarkModel(Object object_request, int timeout, ResponseCallback<VMQuerySettingInfoModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VMQuerySettingInfoModel m = (VMQuerySettingInfoModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                slot(d, "VMQuerySettingInfoModel#watermark").put("WatermarkMode", m.getWatermarkMode());
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void setDeviceLightPeriod(Object object_request, int timeout, ResponseCallback<VWPDeviceLightPeriodModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void setLightOperation(Object object_request, int timeout, ResponseCallback<VWPDeviceLightOperationModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPDeviceLightOperationModel m = (VWPDeviceLightOperationModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                d.lightStatus = m.getLightOperation();
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void setDeviceNightMode(Object object_request, int timeout, ResponseCallback<VWPModifyNightModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifyLEDStatus(Object object_request, int timeout, ResponseCallback<OpenModelLEDStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryLEDStatus(Object object_request, int timeout, ResponseCallback<OpenModelLEDStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifyVolume(Object object_request, int timeout, ResponseCallback<OpenModelVolumeModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryVolume(Object object_request, int timeout, ResponseCallback<OpenModelVolumeModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifyDoorBellMode(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryDoorBellMode(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    @Implementation
    protected void modifyDoorBellVolume(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellVolumeModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            modify(object_request, addon_callback);
        }
    }

    @Implementation
    protected void queryDoorBellVolume(Object object_request, int timeout, ResponseCallback<OpenModelDoorBellVolumeModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            query(object_request, addon_callback);
        }
    }

    // ================================================================== siren and light

    /** Siren 1 sounds for the alarm period set (requestSirenTimeModel), or until turned off. */
    @Implementation
    protected void setCameraSirenOperation(Object object_request, int timeout, ResponseCallback<VWPModifySirenOperationModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPModifySirenOperationModel m = (VWPModifySirenOperationModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                d.sirenStatus = m.getSirenStatus();
                d.sirenOnAt = System.currentTimeMillis();
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void getSirenAndLightStatus(Object object_request, int timeout, ResponseCallback<VWPQuerySirenStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPQuerySirenStatusModel m = (VWPQuerySirenStatusModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            int period = keptInt(d, "VWPQuerySirenStatusModel", "SirenDurationTime", 0);
            if (d.sirenStatus == 1 && period > 0 && System.currentTimeMillis() >= d.sirenOnAt + period * 1000L) {
                d.sirenStatus = 0;
            }
            m.setSirenStatus(d.sirenStatus);
            m.setLightStatus(d.lightStatus);
            m.setSirenDurationTime(period);
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void requestSirenTimeModel(Object object_request, int timeout, ResponseCallback<VWPQuerySirenStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPQuerySirenStatusModel m = (VWPQuerySirenStatusModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                slot(d, "VWPQuerySirenStatusModel").put("SirenDurationTime", m.getSirenDurationTime());
                ok(addon_callback, m);
            }
        }
    }

    // ================================================================== snooze

    /** Seconds left of the snooze set with setDevicePIRSnoozeTime. */
    private static int snoozeRemain(Dev d) {
        long left = d.snoozeEnd - System.currentTimeMillis();
        return left > 0 ? (int) (left / 1000) : 0;
    }

    /** The PIR schedule window around now: {start, end} of the current one, or {next start, 0}. */
    private static long[] window(Dev d, long now) {
        Map<String, Object> s = d.settings.get("OpenModelPIRScheduleModel");
        if (s == null || !Integer.valueOf(1).equals(s.get("ScheduleEnable"))) {
            return null;
        }
        int start = minutes((String) s.get("ScheduleStartime"));
        int end = minutes((String) s.get("ScheduleEndtime"));
        String repeat = (String) s.get("ScheduleRepeat");
        if (start < 0 || end < 0 || repeat == null) {
            return null;
        }
        List<String> days = Arrays.asList(repeat.replace(" ", "").split(","));
        long next = 0;
        for (int off = -1; off <= 7; off++) {
            Calendar c = Calendar.getInstance(zoneOf(d));
            c.setTimeInMillis(now);
            c.add(Calendar.DAY_OF_MONTH, off);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            if (!days.contains(String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1))) {
                continue;
            }
            long ws = c.getTimeInMillis() + start * 60000L;
            long we = c.getTimeInMillis() + end * 60000L + (end <= start ? 86400000L : 0);
            if (ws <= now && now < we) {
                return new long[]{ws, we};
            }
            if (ws > now && (next == 0 || ws < next)) {
                next = ws;
            }
        }
        return next == 0 ? null : new long[]{next, 0};
    }

    private static int minutes(String hhmm) {
        try {
            String[] p = hhmm.split(":");
            return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static OpenModelSnoozeStatusModel snoozeStatus(Dev d, OpenModelSnoozeStatusModel m) {
        long now = System.currentTimeMillis();
        int remain = snoozeRemain(d);
        m.setSnoozeStatus(remain > 0 ? 1 : 0);
        m.setRemainTimeOfSnooze(remain);
        m.setSnoozeScheduleStatus(0);
        m.setRemainTimeOfSnoozeSchedule(0);
        m.setRemainTimeOfNextSnoozeSchedule(0);
        long[] w = window(d, now);
        if (w != null && w[1] != 0 && now >= d.scheduleCancelledUntil) {
            m.setSnoozeScheduleStatus(1);
            m.setRemainTimeOfSnoozeSchedule((int) ((w[1] - now) / 1000));
        } else if (w != null && w[1] == 0) {
            m.setRemainTimeOfNextSnoozeSchedule((int) ((w[0] - now) / 1000));
        }
        return m;
    }

    private static void notifySnooze(Dev d) {
        for (ResponseCallback cb : FakeCloud.snoozeListeners) {
            OpenModelSnoozeStatusModel m = new OpenModelSnoozeStatusModel();
            m.setkDstUid(d.qid);
            ok(cb, snoozeStatus(d, m));
        }
    }

    @Implementation
    protected void getSnoozeStatus(Object object_request, int timeout, ResponseCallback<OpenModelSnoozeStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelSnoozeStatusModel m = (OpenModelSnoozeStatusModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d != null) {
                ok(addon_callback, snoozeStatus(d, m));
            }
        }
    }

    /** cancleSnooze 1 ends the snooze; cancleSnoozeSchedule 1 ends the current schedule window. */
    @Implementation
    protected void setSnoozeStatus(Object object_request, int timeout, ResponseCallback<OpenModelSnoozeStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelSnoozeStatusModel m = (OpenModelSnoozeStatusModel) object_request;
            Dev d = onDevice(m, addon_callback);
            if (d == null) {
                return;
            }
            long now = System.currentTimeMillis();
            if (m.getCancleSnooze() == 1) {
                d.snoozeEnd = 0;
            }
            long[] w = window(d, now);
            if (m.getCancleSnoozeSchedule() == 1 && w != null && w[1] != 0) {
                d.scheduleCancelledUntil = w[1];
            }
            ok(addon_callback, m);
            notifySnooze(d);
        }
    }

    @Implementation
    protected void setSnoozeStatusListener(Object object_request, ResponseCallback<OpenModelSnoozeStatusModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            if (addon_callback != null) {
                FakeCloud.snoozeListeners.add(addon_callback);
            }
        }
    }

    /** Snoozes motion alerts for remainTime seconds from dateTime. */
    @Implementation
    protected void setDevicePIRSnoozeTime(Object object_request, Object object_respose, ResponseCallback<CloudDevicePIRSnoozeTime> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudDevicePIRSnoozeTime m = (CloudDevicePIRSnoozeTime) object_request;
            Dev d = cloudDevice(m.getQid(), addon_callback, m);
            if (d != null) {
                long from = m.getDateTime() > 0 ? m.getDateTime() : System.currentTimeMillis();
                d.snoozeEnd = m.getRemainTime() > 0 ? from + m.getRemainTime() * 1000L : 0;
                ok(addon_callback, m);
                notifySnooze(d);
            }
        }
    }

    // ================================================================== firmware

    private static String latest(Dev d) {
        String v = FakeCloud.latestFirmware.get(nz(d.model));
        return v == null ? d.fwVersion : v;
    }

    @Implementation
    protected void requestCameraFWInfoEx(Object object_request, Object object_respond, ResponseCallback<VWPModifyFwInfoModelEx> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPModifyFwInfoModelEx m = (VWPModifyFwInfoModelEx) object_request;
            Dev d = cloudDevice(qidOf(m), addon_callback, m);
            if (d == null) {
                return;
            }
            VWPModifyFwInfoModel fw = new VWPModifyFwInfoModel();
            fw.setQid(d.qid);
            fw.setFwType(1);
            fw.setFwVersion(d.fwVersion);
            fw.setFwLatestVersion(latest(d));
            ArrayList<VWPModifyFwInfoModel> list = new ArrayList<>();
            list.add(fw);
            m.setFwList(list);
            m.setModel(d.model);
            m.setDeviceSN(d.sn);
            m.setHardwareVersion(nz((String) kept(d, "FwInfo", "HardwareVersion")));
            m.setMac(nz((String) kept(d, "FwInfo", "Mac")));
            ok(addon_callback, m);
        }
    }

    private static void update(Object req, ResponseCallback cb) {
        Dev d = cloudDevice(qidOf(req), cb, req);
        if (d == null) {
            return;
        }
        if (!d.online) {
            fail(cb, TIMEOUT, "timeout", req);
            return;
        }
        d.fwVersion = latest(d);
        ok(cb, req);
    }

    /** The device updates to the latest firmware released for its model. */
    @Implementation
    protected void requestCameraIsFwUpdateInfoEx(Object object_request, Object object_respond, ResponseCallback<VWPModifyFwInfoModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            update(object_request, addon_callback);
        }
    }

    @Implementation
    protected void requestCameraFWUpdateEx(Object object_request, Object object_respond, ResponseCallback<VWPModifyFwUpdateModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            update(object_request, addon_callback);
        }
    }

    // ================================================================== place, sounds, schedules

    @Implementation
    protected void setDeviceZoneName(Object object_request, Object object_respose, ResponseCallback<VWPDeviceAreaInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPDeviceAreaInfo m = (VWPDeviceAreaInfo) object_request;
            Dev d = cloudDevice(m.getqId(), addon_callback, m);
            if (d != null) {
                keep(m, slot(d, "VWPDeviceAreaInfo"));
                ok(addon_callback, m);
            }
        }
    }

    /** The zone and city the device reported (it knows where it is); nothing when it did not. */
    @Implementation
    protected void setDeviceZoneNameAuto(Object object_request, Object object_respose, ResponseCallback<VWPDeviceAreaInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            requestDeviceAreaInfo(object_request, object_respose, addon_callback);
        }
    }

    @Implementation
    protected void requestDeviceAreaInfo(Object object_request, Object object_respose, ResponseCallback<VWPDeviceAreaInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPDeviceAreaInfo m = (VWPDeviceAreaInfo) object_request;
            Dev d = cloudDevice(m.getqId(), addon_callback, m);
            if (d != null) {
                give(d.settings.get("VWPDeviceAreaInfo"), m);
                ok(addon_callback, m);
            }
        }
    }

    /** Sunrise and sunset ("HH:mm", in the device's zone) for today at the place given. */
    @Implementation
    protected void setDeviceSunriseSunsetInfo(Object object_request, Object object_respond, ResponseCallback<CloudDeviceSunriseSunset> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudDeviceSunriseSunset m = (CloudDeviceSunriseSunset) object_request;
            Dev d = cloudDevice(m.getQid(), addon_callback, m);
            if (d == null) {
                return;
            }
            double lat, lon;
            try {
                lat = Double.parseDouble(m.getLatitude());
                lon = Double.parseDouble(m.getLongitude());
            } catch (RuntimeException e) {
                fail(addon_callback, FAILED, "The location is not valid.", m);
                return;
            }
            TimeZone zone = zoneOf(d);
            Calendar c = Calendar.getInstance(zone);
            m.setSunrise(sunTime(c, lat, lon, true, zone));
            m.setSunset(sunTime(c, lat, lon, false, zone));
            keep(m, slot(d, "CloudDeviceSunriseSunset"));
            ok(addon_callback, m);
        }
    }

    /** The sunrise/sunset algorithm of the Almanac for Computers (zenith 90.833 degrees). */
    private static String sunTime(Calendar day, double lat, double lon, boolean rising, TimeZone zone) {
        int n = day.get(Calendar.DAY_OF_YEAR);
        double lngHour = lon / 15;
        double t = n + ((rising ? 6 : 18) - lngHour) / 24;
        double mean = 0.9856 * t - 3.289;
        double l = norm(mean + 1.916 * sin(mean) + 0.020 * sin(2 * mean) + 282.634, 360);
        double ra = norm(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * sin(l);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * sin(lat)) / (cosDec * Math.cos(Math.toRadians(lat)));
        if (cosH > 1 || cosH < -1) {
            return "";
        }
        double h = (rising ? 360 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH))) / 15;
        double ut = norm(h + ra - 0.06571 * t - 6.622 - lngHour, 24);
        double local = norm(ut + zone.getOffset(day.getTimeInMillis()) / 3600000.0, 24);
        int minutes = (int) Math.round(local * 60) % (24 * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double norm(double v, double range) {
        return ((v % range) + range) % range;
    }

    /** Type 0 general, 1 doorbell, 2 person, 3 motion: the ring chosen for each. */
    @Implementation
    protected void setDeviceNotificationSound(Object object_request, Object object_respose, ResponseCallback<CloudDeviceNotificationSound> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudDeviceNotificationSound m = (CloudDeviceNotificationSound) object_request;
            Dev d = cloudDevice(m.getQid(), addon_callback, m);
            if (d != null) {
                Map<String, Object> s = new HashMap<>();
                s.put("RingName", m.getRingName());
                s.put("SystemType", m.getSystemType());
                d.notificationSounds.put(m.getNotificationType(), s);
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void getDeviceNotificationSound(Object object_request, Object object_respose, ResponseCallback<CloudDeviceNotificationSound> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudDeviceNotificationSound m = (CloudDeviceNotificationSound) object_request;
            Dev d = cloudDevice(m.getQid(), addon_callback, m);
            if (d == null) {
                return;
            }
            String[] fields = {"GeneralRing", "DoorbellRing", "PersonDetected", "MotionDetected"};
            for (int type = 0; type < fields.length; type++) {
                Map<String, Object> s = d.notificationSounds.get(type);
                if (s != null) {
                    set(m, fields[type], s.get("RingName"));
                }
            }
            ok(addon_callback, m);
        }
    }

    /** The event types a device kind raises, as the cloud lists them for do-not-disturb. */
    private static ArrayList<CloudEventType> eventTypes(Dev d) {
        ArrayList<CloudEventType> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(Arrays.asList("PirDetection", "HumanDetectionSNS", "VehicleDetection", "CameraStatus"));
        if (isDoorbell(d.model)) {
            ids.add("DoorbellRing");
        }
        for (String id : ids) {
            CloudEventType e = new CloudEventType();
            e.setEventId(id);
            e.setEnable(1);
            list.add(e);
        }
        return list;
    }

    @Implementation
    protected void requestModifyDisturbSchedule(Object object_request, Object object_respose, ResponseCallback<CloudDisturbScheduleInfo> callback) {
        synchronized (FakeCloud.lock()) {
            CloudDisturbScheduleInfo m = (CloudDisturbScheduleInfo) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d != null) {
                keep(m, slot(d, "CloudDisturbScheduleInfo"));
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void requestQueryDisturbSchedule(Object object_request, Object object_respose, ResponseCallback<CloudDisturbScheduleInfo> callback) {
        synchronized (FakeCloud.lock()) {
            CloudDisturbScheduleInfo m = (CloudDisturbScheduleInfo) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d == null) {
                return;
            }
            m.setEventTypeList(eventTypes(d));
            give(d.settings.get("CloudDisturbScheduleInfo"), m);
            ok(callback, m);
        }
    }

    private static CloudAlarmScheduleInfo alarm(Map<String, Object> s, String qid) {
        CloudAlarmScheduleInfo x = new CloudAlarmScheduleInfo();
        give(s, x);
        x.setQid(qid);
        return x;
    }

    private static Map<String, Object> alarmById(String id) {
        if (FakeCloud.current == null) {
            return null;
        }
        for (Dev d : devices.values()) {
            if (accessible(d.qid) == null) {
                continue;
            }
            for (Map<String, Object> s : d.alarmSchedules) {
                if (s.get("ScheduleId").equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    @Implementation
    protected void requestAddAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudAlarmScheduleInfo> callback) {
        synchronized (FakeCloud.lock()) {
            CloudAlarmScheduleInfo m = (CloudAlarmScheduleInfo) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d != null) {
                m.setScheduleId(newId());
                Map<String, Object> s = new HashMap<>();
                keep(m, s);
                d.alarmSchedules.add(s);
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void requestModifyAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudAlarmScheduleInfo> callback) {
        synchronized (FakeCloud.lock()) {
            CloudAlarmScheduleInfo m = (CloudAlarmScheduleInfo) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Map<String, Object> s = alarmById(m.getScheduleId());
            if (s == null) {
                fail(callback, FAILED, "The schedule does not exist.", m);
            } else {
                keep(m, s);
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void requestDeleteAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudAlarmScheduleInfo> callback) {
        synchronized (FakeCloud.lock()) {
            CloudAlarmScheduleInfo m = (CloudAlarmScheduleInfo) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Map<String, Object> s = alarmById(m.getScheduleId());
            if (s == null) {
                fail(callback, FAILED, "The schedule does not exist.", m);
                return;
            }
            for (Dev d : devices.values()) {
                d.alarmSchedules.remove(s);
            }
            ok(callback, m);
        }
    }

    @Implementation
    protected void requestQueryAlarmSchedule(Object object_request, Object object_respose, ResponseCallback<CloudDeviceAlarmScheduleInfo> callback) {
        synchronized (FakeCloud.lock()) {
            CloudDeviceAlarmScheduleInfo m = (CloudDeviceAlarmScheduleInfo) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d == null) {
                return;
            }
            ArrayList<CloudAlarmScheduleInfo> list = new ArrayList<>();
            for (Map<String, Object> s : d.alarmSchedules) {
                list.add(alarm(s, d.qid));
            }
            m.setDeviceAlarmScheduleList(list);
            ok(callback, m);
        }
    }

    // ================================================================== emergency callers

    private static CloudCallerInfo caller(Map<String, Object> s, String qid) {
        CloudCallerInfo x = new CloudCallerInfo();
        give(s, x);
        x.setqId(qid);
        return x;
    }

    /** Only one caller is first: a new first caller takes the place of the old one. */
    private static void putCaller(Dev d, CloudCallerInfo m, Map<String, Object> s) {
        if (m.getFirstCaller() == 1) {
            for (Map<String, Object> o : d.callers) {
                o.put("FirstCaller", 0);
            }
        }
        keep(m, s);
    }

    @Implementation
    protected void addEmergencyCaller(Object object_request, Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudCallerInfo m = (CloudCallerInfo) object_request;
            Dev d = cloudDevice(m.getqId(), addon_callback, m);
            if (d != null) {
                m.setCallerId(++FakeCloud.nextId);
                Map<String, Object> s = new HashMap<>();
                putCaller(d, m, s);
                d.callers.add(s);
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void getAllEmergencyCaller(Object object_request, Object object_respose, ResponseCallback<CloudCallerList> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudCallerList m = (CloudCallerList) object_request;
            Dev d = cloudDevice(m.getqId(), addon_callback, m);
            if (d == null) {
                return;
            }
            if (d.callers.isEmpty()) {
                Map<String, Object> services = new HashMap<>();
                services.put("CallerId", ++FakeCloud.nextId);
                services.put("CallerName", "Emergency services");
                services.put("PhoneNo", "911");
                services.put("FirstCaller", 1);
                d.callers.add(services);
            }
            ArrayList<CloudCallerInfo> list = new ArrayList<>();
            for (Map<String, Object> s : d.callers) {
                list.add(caller(s, d.qid));
            }
            m.setCallerInfoList(list);
            ok(addon_callback, m);
        }
    }

    private static Object[] callerById(int id) {
        for (Dev d : devices.values()) {
            if (accessible(d.qid) == null) {
                continue;
            }
            for (Map<String, Object> s : d.callers) {
                if (Integer.valueOf(id).equals(s.get("CallerId"))) {
                    return new Object[]{d, s};
                }
            }
        }
        return null;
    }

    @Implementation
    protected void modifyEmergencyCaller(Object object_request, Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudCallerInfo m = (CloudCallerInfo) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            Object[] found = callerById(m.getCallerId());
            if (found == null) {
                fail(addon_callback, FAILED, "The caller does not exist.", m);
                return;
            }
            putCaller((Dev) found[0], m, (Map<String, Object>) found[1]);
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void deleteEmergencyCaller(Object object_request, Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudCallerInfo m = (CloudCallerInfo) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            Object[] found = callerById(m.getCallerId());
            if (found == null) {
                fail(addon_callback, FAILED, "The caller does not exist.", m);
                return;
            }
            ((Dev) found[0]).callers.remove(found[1]);
            ok(addon_callback, m);
        }
    }

    /** Hands the stored callers to the device. */
    @Implementation
    protected void syncEmergencyCaller(Object object_request, Object object_respose, ResponseCallback<CloudCallerInfo> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudCallerInfo m = (CloudCallerInfo) object_request;
            if (cloudDevice(m.getqId(), addon_callback, m) != null) {
                ok(addon_callback, m);
            }
        }
    }

    // ================================================================== greetings

    @Implementation
    protected void queryAudioGreetingInfo(Object object_request, Object object_response, ResponseCallback<OpenModelAudioGreeting> addon_callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelAudioGreeting m = (OpenModelAudioGreeting) object_request;
            if (cloudDevice(m.getQid(), addon_callback, m) != null) {
                ok(addon_callback, m);
            }
        }
    }

    @Implementation
    protected void getAutoGreetingInfo(Object object_request, Object object_response, ResponseCallback<CloudAutoGreeting> callback) {
        synchronized (FakeCloud.lock()) {
            CloudAutoGreeting m = (CloudAutoGreeting) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d == null) {
                return;
            }
            m.setNormalGreetingList(new ArrayList<>());
            m.setHolidayGreetingList(new ArrayList<>());
            give(d.settings.get("CloudAutoGreeting"), m);
            ok(callback, m);
        }
    }

    @Implementation
    protected void setAutoGreetingInfo(Object object_request, Object object_response, ResponseCallback<CloudAutoGreeting> callback) {
        synchronized (FakeCloud.lock()) {
            CloudAutoGreeting m = (CloudAutoGreeting) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d != null) {
                keep(m, slot(d, "CloudAutoGreeting"));
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void requestSetGreetingSchedule(Object object_request, Object object_response, ResponseCallback<OpenModelSchedule> callback) {
        synchronized (FakeCloud.lock()) {
            OpenModelSchedule m = (OpenModelSchedule) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d != null) {
                keep(m, slot(d, "OpenModelSchedule"));
                ok(callback, m);
            }
        }
    }

    /** The holiday greeting chosen; the cloud holds no greeting recordings of its own. */
    @Implementation
    protected void requestGetHolidayGreetingInfo(Object object_request, Object object_respose, ResponseCallback<CloudHolidayGreetingInfoModel> callback) {
        synchronized (FakeCloud.lock()) {
            CloudHolidayGreetingInfoModel m = (CloudHolidayGreetingInfoModel) object_request;
            Dev d = cloudDevice(m.getDeviceQid(), callback, m);
            if (d == null) {
                return;
            }
            m.setHolidayGreetingList(new ArrayList<CloudHolidayGreetingItemModel>());
            copy(d, "CloudHolidayGreetingInfoModel", "GreetingId", m, "GreetingId");
            ok(callback, m);
        }
    }

    @Implementation
    protected void requestSetHolidayGreetingInfo(Object object_request, Object object_respose, ResponseCallback<CloudHolidayGreetingInfoModel> callback) {
        synchronized (FakeCloud.lock()) {
            CloudHolidayGreetingInfoModel m = (CloudHolidayGreetingInfoModel) object_request;
            Dev d = cloudDevice(m.getDeviceQid(), callback, m);
            if (d != null) {
                slot(d, "CloudHolidayGreetingInfoModel").put("GreetingId", m.getGreetingId());
                ok(callback, m);
            }
        }
    }

    @Implementation
    protected void getPreRecordingGreetingList(Object object_request, Object object_respose, ResponseCallback<CloudPreRecordingGreeting> callback) {
        synchronized (FakeCloud.lock()) {
            CloudPreRecordingGreeting m = (CloudPreRecordingGreeting) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d == null) {
                return;
            }
            m.setPreRecordingGreetingList(new ArrayList<CloudGreetingInfo>());
            copy(d, "CloudPreRecordingGreeting", "PreRecordingGreetingList", m, "PreRecordingGreetingList");
            copy(d, "CloudPreRecordingGreeting", "GreetingId", m, "GreetingId");
            ok(callback, m);
        }
    }

    @Implementation
    protected void setPreRecordingGreeting(Object object_request, Object object_response, ResponseCallback<CloudPreRecordingGreeting> callback) {
        synchronized (FakeCloud.lock()) {
            CloudPreRecordingGreeting m = (CloudPreRecordingGreeting) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d != null) {
                slot(d, "CloudPreRecordingGreeting").put("GreetingId", m.getGreetingId());
                ok(callback, m);
            }
        }
    }

    /** An address on this machine that takes the recording by PUT (a custom one is the device's). */
    @Implementation
    protected void getUploadGreetingFileUrl(Object object_request, Object object_respose, ResponseCallback<GreetingURLInfoModel> callback) {
        synchronized (FakeCloud.lock()) {
            GreetingURLInfoModel m = (GreetingURLInfoModel) object_request;
            Dev d = cloudDevice(m.getQid(), callback, m);
            if (d == null) {
                return;
            }
            long uuid = ++FakeCloud.nextId;
            m.setUuid(uuid);
            m.setUrlPath(FakeCloud.secureUrl("/greeting/" + uuid + "/" + nz(m.getFileName())));
            if ("custom_voice".equals(m.getServiceType())) {
                // the device's custom greeting is the recording at this address from now on
                slot(d, "CloudAutoGreeting").put("CustomGreetingId", String.valueOf(uuid));
            }
            ok(callback, m);
        }
    }

    /** The address of a recording uploaded before, by its uuid. */
    @Implementation
    protected void getDownloadGreetingFileUrl(Object object_request, Object object_respose, ResponseCallback<GreetingURLInfoModel> callback) {
        synchronized (FakeCloud.lock()) {
            GreetingURLInfoModel m = (GreetingURLInfoModel) object_request;
            if (noSession(callback, m)) {
                return;
            }
            String prefix = "/greeting/" + m.getUuid() + "/";
            for (String path : files.keySet()) {
                if (path.startsWith(prefix)) {
                    m.setFileName(path.substring(prefix.length()));
                    m.setUrlPath(url(path));
                    ok(callback, m);
                    return;
                }
            }
            fail(callback, FAILED, "The file does not exist.", m);
        }
    }

    // ================================================================== events

    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    private static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat(ISO, Locale.US);
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getOffset(time) / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return f.format(new Date(time)) + String.format(Locale.US, "%c%02d:%02d", sign, offset / 60, offset % 60);
    }

    private static long parseIso(String s, long otherwise) {
        if (empty(s)) {
            return otherwise;
        }
        try {
            return new SimpleDateFormat(ISO + "XXX", Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private static VWPDeviceEventModel eventModel(EventRec e) {
        Dev d = devices.get(e.qid);
        VWPDeviceEventModel m = new VWPDeviceEventModel();
        m.setId(e.id);
        m.setEventId(e.type);
        m.setGroupId(e.groupId);
        m.setGroupIndex(0);
        m.setDeviceIqId(e.qid);
        m.setDeviceModel(d.model);
        m.setCameraName(d.name);
        m.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(e.time)));
        m.setIsoDateTime(iso(e.time));
        m.setEventDes(e.type);
        m.setBookMark(e.bookmark);
        // the device gives seconds, the app reads milliseconds (TimeTools.getMS, the playlist)
        m.setEventDuration(e.duration * 1000);
        m.setGroupEventDuration(e.duration * 1000);
        m.setDurationTime(e.duration);
        if (e.video != null) {
            m.setVideoUrl(url(FakeCloud.eventPath(e, "mp4")));
        }
        return m;
    }

    /** The session's events, newest first. */
    private static List<EventRec> myEvents() {
        List<EventRec> list = new ArrayList<>();
        for (EventRec e : events) {
            if (accessible(e.qid) != null) {
                list.add(e);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static ArrayList<VWPDeviceEventModel> page(List<EventRec> list, String pageNo, String perPage) {
        int size = list.size();
        int page = 1;
        try {
            size = Integer.parseInt(perPage);
            page = Math.max(1, Integer.parseInt(pageNo));
        } catch (RuntimeException ignored) {
            // all on one page
        }
        ArrayList<VWPDeviceEventModel> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(eventModel(list.get(i)));
        }
        return out;
    }

    private static EventRec event(String id) {
        for (EventRec e : events) {
            if (e.id.equals(id) && accessible(e.qid) != null) {
                return e;
            }
        }
        return null;
    }

    /** Event groups between startTime and endTime, of the devices and types listed (comma lists). */
    @Implementation
    protected void getEventGroupList(Object object_request, Object object_respose, ResponseCallback<VWPDeviceEventListModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPDeviceEventListModel m = (VWPDeviceEventListModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            long from = parseIso(m.getStartTime(), Long.MIN_VALUE);
            long to = parseIso(m.getEndTime(), Long.MAX_VALUE);
            List<String> qids = empty(m.getqId()) ? null : Arrays.asList(m.getqId().split(","));
            List<String> types = empty(m.getEventType()) ? null : Arrays.asList(m.getEventType().split(","));
            List<EventRec> list = new ArrayList<>();
            for (EventRec e : myEvents()) {
                if (e.time >= from && e.time <= to && (qids == null || qids.contains(e.qid))
                        && (types == null || types.contains(e.type))) {
                    list.add(e);
                }
            }
            m.setEventList(page(list, m.getPageNo(), m.getPerPageCount()));
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void getEventGroupListDetailInfo(Object object_request, Object object_respose, ResponseCallback<VWPDeviceEventListModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPDeviceEventListModel m = (VWPDeviceEventListModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            ArrayList<VWPDeviceEventModel> list = new ArrayList<>();
            for (EventRec e : myEvents()) {
                if (e.groupId.equals(m.getEventGroupID())) {
                    list.add(eventModel(e));
                }
            }
            m.setEventList(list);
            ok(addon_callback, m);
        }
    }

    private static void bookmark(Object request, ResponseCallback cb, int mark) {
        VWPDeviceEventListModel m = (VWPDeviceEventListModel) request;
        if (FakeCloud.current == null) {
            fail(cb, NO_SESSION, String.valueOf(NO_SESSION), m);
            return;
        }
        boolean found = false;
        for (EventRec e : myEvents()) {
            if (e.groupId.equals(m.getEventGroupID())) {
                e.bookmark = mark;
                found = true;
            }
        }
        if (found) {
            ok(cb, m);
        } else {
            fail(cb, FAILED, String.valueOf(FAILED), m);
        }
    }

    @Implementation
    protected void eventGroupListAddBookMark(Object object_request, Object object_respose, ResponseCallback<VWPDeviceEventListModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            bookmark(object_request, addon_callback, 1);
        }
    }

    @Implementation
    protected void eventGroupListDeleteBookMark(Object object_request, Object object_respose, ResponseCallback<VWPDeviceEventListModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            bookmark(object_request, addon_callback, 0);
        }
    }

    @Implementation
    protected void getBookmarkEventList(Object object_request, Object object_respose, ResponseCallback<VWPBookmarkEventListModel> callback) {
        synchronized (FakeCloud.lock()) {
            VWPBookmarkEventListModel m = (VWPBookmarkEventListModel) object_request;
            if (noSession(callback, m)) {
                return;
            }
            List<EventRec> list = new ArrayList<>();
            for (EventRec e : myEvents()) {
                if (e.bookmark == 1) {
                    list.add(e);
                }
            }
            m.setEventList(page(list, m.getPageNo(), m.getPerPageCount()));
            ok(callback, m);
        }
    }

    /** Deletes the event groups listed (object_response); the event ids come as object_request. */
    @Implementation
    protected void requestDeleteEventGroup(Object object_request, Object object_response, ResponseCallback<List<String>> callback) {
        synchronized (FakeCloud.lock()) {
            List<String> groupIds = object_response instanceof List ? (List<String>) object_response : new ArrayList<>();
            List<String> eventIds = object_request instanceof List ? (List<String>) object_request : new ArrayList<>();
            if (noSession(callback, new ArrayList<String>())) {
                return;
            }
            ArrayList<String> deleted = new ArrayList<>();
            for (Iterator<EventRec> it = events.iterator(); it.hasNext(); ) {
                EventRec e = it.next();
                if (accessible(e.qid) != null && (groupIds.contains(e.groupId) || eventIds.contains(e.id))) {
                    files.remove(FakeCloud.eventPath(e, "gif"));
                    files.remove(FakeCloud.eventPath(e, "mp4"));
                    deleted.add(e.id);
                    it.remove();
                }
            }
            ok(callback, deleted);
        }
    }

    /** Days between startTime and endTime ("yyyy-MM-dd") and whether each has an event. */
    @Implementation
    protected void getEventInfoMonthly(Object object_request, Object object_respose, ResponseCallback<VWPEventDateInfoModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPEventDateInfoModel m = (VWPEventDateInfoModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            long from = parseIso(m.getStartTime(), System.currentTimeMillis());
            long to = parseIso(m.getEndTime(), from);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            List<String> withEvents = new ArrayList<>();
            for (EventRec e : myEvents()) {
                if (e.time >= from && e.time <= to) {
                    withEvents.add(day.format(new Date(e.time)));
                }
            }
            ArrayList<VWPDateInfoModel> list = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(from);
            while (c.getTimeInMillis() <= to) {
                VWPDateInfoModel x = new VWPDateInfoModel();
                x.setDatetime(day.format(c.getTime()));
                x.setHasEvent(withEvents.contains(x.getDatetime()) ? 1 : 0);
                list.add(x);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            m.setEventDateInfoList(list);
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void getEventGifUrl(String strEventId, ResponseCallback<String> addon_callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(addon_callback, null)) {
                return;
            }
            EventRec e = event(strEventId);
            if (e == null || e.picture == null) {
                fail(addon_callback, FAILED, "The event has no picture.", null);
            } else {
                ok(addon_callback, url(FakeCloud.eventPath(e, "gif")));
            }
        }
    }

    @Implementation
    protected void getEventVideoUrl(String strEventId, ResponseCallback<String> addon_callback) {
        synchronized (FakeCloud.lock()) {
            if (noSession(addon_callback, null)) {
                return;
            }
            EventRec e = event(strEventId);
            if (e == null || e.video == null) {
                fail(addon_callback, FAILED, "The event has no video.", null);
            } else {
                ok(addon_callback, url(FakeCloud.eventPath(e, "mp4")));
            }
        }
    }

    /**
     * Saves a file the cloud serves to filePath, answering code 101 with the progress, then 0.
     * An event video downloaded is noted in the local store as "event.<id>".
     */
    @Implementation
    protected void getDownloadForEvent(Object object_request, ResponseCallback<VWPEventDownloadModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            VWPEventDownloadModel m = (VWPEventDownloadModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            String path = FakeCloud.pathOf(m.getDownloadUrl());
            byte[] data = path == null ? null : files.get(path);
            if (data == null || empty(m.getFilePath())) {
                fail(addon_callback, FAILED, "The file does not exist.", m);
                return;
            }
            File out = new File(m.getFilePath());
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (FileOutputStream o = new FileOutputStream(out)) {
                o.write(data);
            } catch (IOException e) {
                fail(addon_callback, FAILED, "The file could not be written.", m);
                return;
            }
            m.setDownloadProcess(100);
            post(addon_callback, 101, "downloading", m);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".mp4")) {
                FakeCloud.coreStore.put("event." + name.substring(0, name.length() - 4), m.getFilePath());
            }
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void reportUserFileSharing(Object object_request, Object object_respose, ResponseCallback<CloudSharingEventFilesModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudSharingEventFilesModel m = (CloudSharingEventFilesModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            List<String> shared = sessionAccount().sharedFiles;
            if (m.getShareId() != null && !shared.contains(m.getShareId())) {
                shared.add(m.getShareId());
            }
            m.setSharedFileList(new ArrayList<>(shared));
            ok(addon_callback, m);
        }
    }

    @Implementation
    protected void queryUserFileSharingInfo(Object object_request, Object object_response, ResponseCallback<CloudSharingEventFilesModel> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudSharingEventFilesModel m = (CloudSharingEventFilesModel) object_request;
            if (noSession(addon_callback, m)) {
                return;
            }
            m.setSharedFileList(new ArrayList<>(sessionAccount().sharedFiles));
            ok(addon_callback, m);
        }
    }

    /** The picture of the device's latest event, served on this machine. */
    @Implementation
    protected void getDeviceBackgroundURL(Object object_request, Object object_respose, ResponseCallback<CloudDeviceBackgroundURL> addon_callback) {
        synchronized (FakeCloud.lock()) {
            CloudDeviceBackgroundURL m = (CloudDeviceBackgroundURL) object_request;
            Dev d = cloudDevice(m.getQid(), addon_callback, m);
            if (d == null) {
                return;
            }
            for (EventRec e : myEvents()) {
                if (e.qid.equals(d.qid) && e.picture != null) {
                    m.setUrl(url(FakeCloud.eventPath(e, "gif")));
                    ok(addon_callback, m);
                    return;
                }
            }
            fail(addon_callback, FAILED, "The device has no picture.", m);
        }
    }

    // ================================================================== shares

    private static SkyCloudShareDeviceModel shareModel(Share s) {
        Dev d = devices.get(s.qid);
        Account owner = accountById(s.ownerId);
        Account target = accountById(s.targetId);
        SkyCloudShareDeviceModel m = new SkyCloudShareDeviceModel();
        m.setQid(d.qid);
        m.setDeviceId(d.qid);
        m.setDeviceName(d.name);
        m.setDeviceModel(d.model);
        m.setModelType(d.model);
        m.setShareId(s.id);
        m.setShareType(s.type);
        m.setShareState(s.state);
        m.setShareEmail(target.email);
        m.setShareMobile(target.mobile);
        m.setAreaCode(target.areaCode);
        m.setShareName(name(target));
        m.setBinderName(name(owner));
        m.setBinderEmail(owner.email);
        m.setBinderMobile(owner.mobile);
        m.setBinderAreaCode(owner.areaCode);
        m.setBinderShareState(s.state);
        return m;
    }

    private static String name(Account a) {
        String n = (nz(a.firstName) + " " + nz(a.lastName)).trim();
        return n.isEmpty() ? null : n;
    }

    @Implementation
    protected void queryAllShareInfo(Object object_request, Object object_respose, ResponseCallback<SkyCloudShareDeviceListModel> callback) {
        synchronized (FakeCloud.lock()) {
            SkyCloudShareDeviceListModel m = (SkyCloudShareDeviceListModel) object_request;
            if (noSession(callback, m)) {
                return;
            }
            ArrayList<SkyCloudShareDeviceModel> own = new ArrayList<>();
            for (Dev d : devices.values()) {
                if (!me().equals(d.owner)) {
                    continue;
                }
                SkyCloudShareDeviceModel x = new SkyCloudShareDeviceModel();
                x.setQid(d.qid);
                x.setDeviceId(d.qid);
                x.setDeviceName(d.name);
                x.setDeviceModel(d.model);
                x.setModelType(d.model);
                x.setShareType(1);
                ArrayList<SkyCloudShareDeviceModel> shared = new ArrayList<>();
                for (Share s : shares.values()) {
                    if (s.qid.equals(d.qid)) {
                        shared.add(shareModel(s));
                    }
                }
                x.setSharedList(shared);
                own.add(x);
            }
            ArrayList<SkyCloudShareDeviceModel> sharers = new ArrayList<>();
            for (Share s : shares.values()) {
                if (s.targetId.equals(me())) {
                    sharers.add(shareModel(s));
                }
            }
            m.setOwnDeviceList(own);
            m.setSharerList(sharers);
            ok(callback, m);
        }
    }

    /** Shares the owner's device with the account of shareEmail; it waits to be accepted. */
    @Implementation
    protected void requestShareDevice(Object object_request, Object object_respose, ResponseCallback<String> callback) {
        synchronized (FakeCloud.lock()) {
            SkyCloudShareDeviceModel m = (SkyCloudShareDeviceModel) object_request;
            if (noSession(callback, null)) {
                return;
            }
            String qid = empty(m.getQid()) ? m.getDeviceId() : m.getQid();
            Dev d = devices.get(nz(qid));
            if (d == null || !me().equals(d.owner)) {
                fail(callback, UNKNOWN_DEVICE, "The qid of the device not exist.", null);
                return;
            }
            Account target = accountByLogin(m.getShareEmail());
            if (target == null) {
                fail(callback, NO_ACCOUNT, "The account does not exist.", null);
                return;
            }
            if (target.userId.equals(me())) {
                fail(callback, FAILED, "The device can not be shared with its owner.", null);
                return;
            }
            for (Share s : shares.values()) {
                if (s.qid.equals(d.qid) && s.targetId.equals(target.userId)) {
                    ok(callback, s.id);
                    return;
                }
            }
            Share s = new Share();
            s.id = newId();
            s.qid = d.qid;
            s.ownerId = me();
            s.targetId = target.userId;
            s.type = m.getShareType();
            shares.put(s.id, s);
            ok(callback, s.id);
        }
    }

    /** shareOptions 1 accepts the share, 0 refuses or leaves it. */
    @Implementation
    protected void requestAcceptShareDevice(Object object_request, Object object_respose, ResponseCallback<String> callback) {
        synchronized (FakeCloud.lock()) {
            SkyCloudShareDeviceModel m = (SkyCloudShareDeviceModel) object_request;
            if (noSession(callback, null)) {
                return;
            }
            Share s = shares.get(nz(m.getShareId()));
            if (s == null || !s.targetId.equals(me())) {
                fail(callback, FAILED, "The share does not exist.", null);
                return;
            }
            if (m.getShareOptions() == 1) {
                s.state = 1;
            } else {
                shares.remove(s.id);
            }
            ok(callback, s.id);
        }
    }

    @Implementation
    protected void requestDeleteShareDevice(Object object_request, Object object_respose, ResponseCallback<String> callback) {
        synchronized (FakeCloud.lock()) {
            SkyCloudShareDeviceModel m = (SkyCloudShareDeviceModel) object_request;
            if (noSession(callback, null)) {
                return;
            }
            Share s = shares.get(nz(m.getShareId()));
            if (s == null || !(s.ownerId.equals(me()) || s.targetId.equals(me()))) {
                fail(callback, FAILED, "The share does not exist.", null);
                return;
            }
            shares.remove(s.id);
            ok(callback, s.id);
        }
    }

    /** The shares of the session's device with the id given. */
    @Implementation
    protected void querySharerList(Object object_request, Object object_respose, ResponseCallback<ArrayList<SkyCloudShareDeviceModel>> callback) {
        synchronized (FakeCloud.lock()) {
            SkyCloudShareDeviceModel m = (SkyCloudShareDeviceModel) object_request;
            ArrayList<SkyCloudShareDeviceModel> list = new ArrayList<>();
            if (noSession(callback, list)) {
                return;
            }
            for (Share s : shares.values()) {
                if (s.qid.equals(m.getDeviceId()) && s.ownerId.equals(me())) {
                    list.add(shareModel(s));
                }
            }
            post(callback, 0, OK_MSG, list);
        }
    }

    /** Who the device with the id given is bound to. */
    @Implementation
    protected void queryBinderInfo(Object object_request, Object object_respose, ResponseCallback<SkyCloudShareDeviceModel> callback) {
        synchronized (FakeCloud.lock()) {
            SkyCloudShareDeviceModel m = (SkyCloudShareDeviceModel) object_request;
            Dev d = cloudDevice(m.getDeviceId(), callback, m);
            if (d == null) {
                return;
            }
            Account owner = accountById(d.owner);
            m.setBinderName(name(owner));
            m.setBinderEmail(owner.email);
            m.setBinderMobile(owner.mobile);
            m.setBinderAreaCode(owner.areaCode);
            ok(callback, m);
        }
    }

    // ================================================================== camera groups

    private static Group myGroup(String id) {
        Group g = groups.get(nz(id));
        return g != null && g.userId.equals(me()) ? g : null;
    }

    private static CloudCameraGroup groupEntry(Dev d, String groupId, String groupName) {
        CloudCameraGroup x = new CloudCameraGroup();
        x.setQid(d.qid);
        x.setModel(d.model);
        x.setDeviceName(d.name);
        x.setCameraGroupId(groupId);
        x.setCameraGroupName(groupName);
        return x;
    }

    /**
     * One entry per camera of each of the account's groups, a group's entries together, then one
     * per camera in no group, whose group id and name are "null" (as the cloud's null reaches the
     * app).
     */
    @Implementation
    protected void getCameraGroupList(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupList> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupList m = (CloudCameraGroupList) object_request;
            if (noSession(callback, m)) {
                return;
            }
            ArrayList<CloudCameraGroup> list = new ArrayList<>();
            List<String> grouped = new ArrayList<>();
            for (Group g : groups.values()) {
                if (!g.userId.equals(me())) {
                    continue;
                }
                for (String qid : g.qids) {
                    list.add(groupEntry(devices.get(qid), g.id, g.name));
                    grouped.add(qid);
                }
            }
            for (Dev d : devices.values()) {
                if (accessible(d.qid) != null && !grouped.contains(d.qid)) {
                    list.add(groupEntry(d, "null", "null"));
                }
            }
            m.setCameraGroupList(list);
            ok(callback, m);
        }
    }

    private static void members(Group g, List<String> qids) {
        g.qids.clear();
        for (String qid : qids) {
            if (accessible(qid) != null && !g.qids.contains(qid)) {
                g.qids.add(qid);
            }
        }
    }

    @Implementation
    protected void addCameraToGroup(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupDetails m = (CloudCameraGroupDetails) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = new Group();
            g.id = newId();
            g.userId = me();
            g.name = m.getCameraGroupName();
            g.disturb.put("Enable", 0);
            g.disturb.put("ScheduleEnable", 0);
            g.disturb.put("StartTime", "7:00");
            g.disturb.put("EndTime", "8:00");
            g.disturb.put("Repeat", "0,1,2,3,4,5,6");
            members(g, m.getCameraQidList() == null ? new ArrayList<>() : m.getCameraQidList());
            groups.put(g.id, g);
            m.setCameraGroupId(g.id);
            ok(callback, m);
        }
    }

    @Implementation
    protected void deleteCameraGroup(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupDetails m = (CloudCameraGroupDetails) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = myGroup(m.getCameraGroupId());
            if (g == null) {
                fail(callback, FAILED, "The group does not exist.", m);
                return;
            }
            groups.remove(g.id);
            ok(callback, m);
        }
    }

    @Implementation
    protected void modifyCameraGroup(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupDetails m = (CloudCameraGroupDetails) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = myGroup(m.getCameraGroupId());
            if (g == null) {
                fail(callback, FAILED, "The group does not exist.", m);
                return;
            }
            if (!empty(m.getCameraGroupName())) {
                g.name = m.getCameraGroupName();
            }
            if (m.getCameraQidList() != null) {
                members(g, m.getCameraQidList());
            }
            if (m.getWidgetList() != null) {
                g.widgets.clear();
                g.widgets.addAll(m.getWidgetList());
            }
            ok(callback, m);
        }
    }

    private static int groupSnoozeLeft(Group g) {
        if (g.snoozeRemain < 0) {
            return -1;
        }
        long left = g.snoozeRemain - (System.currentTimeMillis() - g.snoozeAt) / 1000;
        return (int) Math.max(0, left);
    }

    @Implementation
    protected void getCameraGroupDetails(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupDetails> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupDetails m = (CloudCameraGroupDetails) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = myGroup(m.getCameraGroupId());
            if (g == null) {
                fail(callback, FAILED, "The group does not exist.", m);
                return;
            }
            m.setCameraGroupName(g.name);
            ArrayList<CloudCameraInfo> cams = new ArrayList<>();
            for (String qid : g.qids) {
                Dev d = devices.get(qid);
                CloudCameraInfo c = new CloudCameraInfo();
                c.setQid(qid);
                c.setDeviceName(d.name);
                c.setModel(d.model);
                c.setOnlineStatus(d.online ? 1 : 0);
                cams.add(c);
            }
            m.setCameraGroupDetailsList(cams);
            m.setCameraQidList(new ArrayList<>(g.qids));
            // a group no call gave widgets to answers without the list
            if (!g.widgets.isEmpty()) {
                m.setWidgetList(new ArrayList<>(g.widgets));
            }
            Object enable = g.disturb.get("Enable");
            if (enable instanceof Integer) {
                m.setDisturbEnable((Integer) enable);
            }
            int left = groupSnoozeLeft(g);
            if (left >= 0) {
                m.setSnoozeEnable(left > 0 ? 1 : 0);
                m.setSnoozeRemainTime(left);
            }
            ok(callback, m);
        }
    }

    /** The group's cameras with the link type set for widget (1 do-not-disturb, 2 snooze), if any. */
    private static ArrayList<CloudCameraGroupInfo> groupCameras(Group g, int widget) {
        ArrayList<CloudCameraGroupInfo> list = new ArrayList<>();
        for (String qid : g.qids) {
            Dev d = devices.get(qid);
            CloudCameraGroupInfo c = new CloudCameraGroupInfo();
            c.setQid(qid);
            c.setDeviceName(d.name);
            c.setModel(d.model);
            Integer link = FakeCloud.widgetLinks.get(qid + "/" + widget);
            if (link != null) {
                c.setLinkType(link);
            }
            list.add(c);
        }
        return list;
    }

    /** Do-not-disturb for the group, and for each of its cameras. */
    @Implementation
    protected void setCameraGroupDisturb(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSetting> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupSetting m = (CloudCameraGroupSetting) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = myGroup(m.getCameraGroupId());
            if (g == null) {
                fail(callback, FAILED, "The group does not exist.", m);
                return;
            }
            keep(m, g.disturb);
            for (String qid : g.qids) {
                Map<String, Object> s = slot(devices.get(qid), "CloudDisturbScheduleInfo");
                s.put("DisturbEnable", m.getEnable());
            }
            ok(callback, m);
        }
    }

    @Implementation
    protected void getCameraGroupDisturb(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSetting> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupSetting m = (CloudCameraGroupSetting) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = myGroup(m.getCameraGroupId());
            if (g == null) {
                fail(callback, FAILED, "The group does not exist.", m);
                return;
            }
            give(g.disturb, m);
            m.setCameraGroupSettingList(groupCameras(g, 1));
            ok(callback, m);
        }
    }

    /** Snoozes every camera of the group for remainTime seconds from dateTime. */
    @Implementation
    protected void setCameraGroupSnooze(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSnooze> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupSnooze m = (CloudCameraGroupSnooze) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = myGroup(m.getCameraGroupId());
            if (g == null) {
                fail(callback, FAILED, "The group does not exist.", m);
                return;
            }
            g.snoozeAt = m.getDateTime() > 0 ? m.getDateTime() : System.currentTimeMillis();
            g.snoozeRemain = Math.max(0, m.getRemainTime());
            for (String qid : g.qids) {
                Dev d = devices.get(qid);
                d.snoozeEnd = g.snoozeRemain > 0 ? g.snoozeAt + g.snoozeRemain * 1000L : 0;
                notifySnooze(d);
            }
            ok(callback, m);
        }
    }

    @Implementation
    protected void getCameraGroupSnooze(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupSnooze> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupSnooze m = (CloudCameraGroupSnooze) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Group g = myGroup(m.getCameraGroupId());
            if (g == null) {
                fail(callback, FAILED, "The group does not exist.", m);
                return;
            }
            int left = groupSnoozeLeft(g);
            if (left >= 0) {
                m.setRemainTime(left);
                m.setDateTime(g.snoozeAt);
                m.setEnable(left > 0 ? 1 : 0);
            }
            m.setCameraGroupSettingList(groupCameras(g, 2));
            ok(callback, m);
        }
    }

    /** The link type set for (qid, widget); for a camera without one, that of its group. */
    @Implementation
    protected void getCameraGroupWidgetLink(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupWidgetLink> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupWidgetLink m = (CloudCameraGroupWidgetLink) object_request;
            if (noSession(callback, m)) {
                return;
            }
            Integer type = FakeCloud.widgetLinks.get(m.getQid() + "/" + m.getWidgetId());
            if (type == null) {
                for (Group g : groups.values()) {
                    if (g.userId.equals(me()) && g.qids.contains(m.getQid())) {
                        type = FakeCloud.widgetLinks.get(g.id + "/" + m.getWidgetId());
                        if (type != null) {
                            break;
                        }
                    }
                }
            }
            if (type != null) {
                m.setLinkType(type);
            }
            ok(callback, m);
        }
    }

    @Implementation
    protected void setCameraGroupWidgetLink(Object object_request, Object object_response, ResponseCallback<CloudCameraGroupWidgetLink> callback) {
        synchronized (FakeCloud.lock()) {
            CloudCameraGroupWidgetLink m = (CloudCameraGroupWidgetLink) object_request;
            if (noSession(callback, m)) {
                return;
            }
            FakeCloud.widgetLinks.put(m.getQid() + "/" + m.getWidgetId(), m.getLinkType());
            ok(callback, m);
        }
    }
}
