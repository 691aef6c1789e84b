/*
 * Stand-in for the vendor's cloud behind com.sky.qcloud.sdk.api.SkyQCloudSdk (its native library
 * libskyqcloud-sdk and the servers it talks to cannot be had): a plain in-memory cloud that
 * ShadowSkyQCloudSdk answers the app from. It holds accounts and sessions, the devices and what
 * the app set on them, events, camera groups, shares, messages, packages and firmware, and it keeps
 * only what calls put there; it makes nothing up. Event pictures and videos, greeting uploads and
 * the other addresses it hands out are served by a small HTTP server on 127.0.0.1 (a free port).
 *
 * The static methods below are the other side of the cloud, for the device stand-ins and the tests
 * only (the app reaches the cloud through the SDK): a device that is made (addDevice), binds itself
 * to an account (bindDevice), comes online (setOnline), reports its state (report), raises an event
 * (raiseEvent); the vendor that releases firmware and app versions (releaseFirmware, releaseApp);
 * the lights server whose linked bulbs the camera list shows as well (shareLights); the mail and
 * SMS that the cloud sends (lastCodeSentTo, openActivationLink, openResetLink); messages, discount
 * offers and an advertisement from the operator (postMessage, offerDiscount, publishAdvertisement);
 * a paid package or a Q-card, which only test code may set (setPaid, issueQCard); the custom
 * greeting a phone recorded and uploaded (customGreeting). It also answers the video player
 * stand-in's relay (EdgeRelay): which devices it knows, which are online, who watches them.
 * Each test starts with an empty cloud.
 */
package com.sky.qcloud.sdk.fake;

import android.os.Handler;
import android.os.Looper;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.ResultModel;

import org.robolectric.RuntimeEnvironment;

import standin.lights.LightsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class FakeCloud {

    static final Object LOCK = new Object();

    /** An account as registered through the app. */
    static final class Account {
        String userId, email, mobile, areaCode, password, firstName, lastName, backupEmail;
        String language, autoLanguage;
        boolean activated;
        int authEnable, authType;
        /** Last code sent for two-factor login; a code for a new contact waits in pendingCode. */
        String authCode, pendingCode, pendingBackupEmail, pendingMobile, pendingAreaCode;
        String pushToken, pushAppVersion;
        /** The Amazon auth code the account's Alexa link was made with; null while unlinked. */
        String alexaCode;
        /** The operator offers the account a discount (a free month). */
        boolean discount;
        final List<Map<String, Object>> packages = new ArrayList<>();
        final List<String> orders = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<String> sharedFiles = new ArrayList<>();
        /** The plan of the Q-card the account redeemed. */
        Map<String, Object> qcard;
    }

    static final class Session {
        String userId, random, token, refreshToken, phoneId;
    }

    static final class Message {
        int id, type, attribute = 1;
        String title, content, h5Url;
        long releaseTime;
    }

    /** A device as made (sn, qid, qkey, model) and, once bound, its owner and settings. */
    static final class Dev {
        String sn, qid, qkey, model, name, owner, fwVersion = "";
        int deviceId;
        boolean online;
        int pushSwitch = 1;
        /** The users (ids) the device streams live video to now, through the player's relay. */
        final List<String> viewers = new ArrayList<>();
        /** What the app set and the device reported, per model class (and key). */
        final Map<String, Map<String, Object>> settings = new HashMap<>();
        long snoozeEnd, scheduleCancelledUntil, sirenOnAt, spotlightAt;
        int sirenStatus, lightStatus;
        final List<Map<String, Object>> callers = new ArrayList<>();
        final List<Map<String, Object>> alarmSchedules = new ArrayList<>();
        final Map<Integer, Map<String, Object>> notificationSounds = new HashMap<>();
    }

    static final class EventRec {
        String id, groupId, qid, type;
        long time;
        int duration, bookmark;
        byte[] picture, video;
    }

    static final class Group {
        String id, name, userId;
        final List<String> qids = new ArrayList<>();
        final List<Integer> widgets = new ArrayList<>();
        Map<String, Object> disturb = new HashMap<>();
        int snoozeRemain = -1;
        long snoozeAt;
    }

    static final class Share {
        String id, qid, ownerId, targetId;
        int type, state;
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Session> sessions = new HashMap<>();
    static Session current;
    static String helperUserId;
    static final Map<String, Dev> devices = new LinkedHashMap<>();
    static final List<EventRec> events = new ArrayList<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, Share> shares = new LinkedHashMap<>();
    static final Map<String, Integer> widgetLinks = new HashMap<>();
    static final Map<String, String> mailbox = new HashMap<>();
    static final Map<String, String> activationMail = new HashMap<>();
    static final Map<String, String> resetMail = new HashMap<>();
    static final Map<String, String> latestFirmware = new HashMap<>();
    /** Per app type (2 Android): the latest version released and the lowest version still allowed. */
    static final Map<Integer, String[]> appReleases = new HashMap<>();
    /** Each Amazon auth code that linked an account, and that account's user id (a code links once). */
    static final Map<String, String> alexaCodes = new HashMap<>();
    /** The advertisement the operator runs: its picture's address and its link; null when none. */
    static String[] advertisement;
    static final Map<String, Map<String, Object>> qcards = new HashMap<>();
    static final Map<String, String> coreStore = new LinkedHashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final List<ResponseCallback> bindListeners = new ArrayList<>();
    static final List<ResponseCallback> snoozeListeners = new ArrayList<>();
    static Object netModel;
    static ResponseCallback netListener;
    static int nextId = 1000;
    static final SecureRandom RANDOM = new SecureRandom();
    private static FileServer server, secureServer;
    private static Object application;
    /** The lights server whose bulbs, once linked, the camera list shows too (model 0401). */
    static LightsServer lights;

    private FakeCloud() {
    }

    /*
     * The relay the video player stand-in reaches a device through: the device streams to a user
     * while the cloud knows it and it is online.
     */
    static {
        com.raltania.cttstreamingplayer.EdgeRelay.install(new com.raltania.cttstreamingplayer.EdgeRelay.Directory() {
            @Override
            public int open(String edgeUid, String viewerUid) {
                synchronized (lock()) {
                    Dev d = edgeUid == null ? null : devices.get(edgeUid);
                    if (d == null) {
                        return com.raltania.cttstreamingplayer.EdgeRelay.UNKNOWN;
                    }
                    if (!d.online) {
                        return com.raltania.cttstreamingplayer.EdgeRelay.OFFLINE;
                    }
                    d.viewers.add(viewerUid);
                    return com.raltania.cttstreamingplayer.EdgeRelay.STREAMING;
                }
            }

            @Override
            public void close(String edgeUid, String viewerUid) {
                synchronized (lock()) {
                    Dev d = edgeUid == null ? null : devices.get(edgeUid);
                    if (d != null) {
                        d.viewers.remove(viewerUid);
                    }
                }
            }
        });
    }

    /**
     * The lock every call takes. A new test (a new application) finds the cloud empty, as after
     * reset(): Robolectric runs no resetter for a shadow listed in robolectric.properties.
     */
    static Object lock() {
        synchronized (LOCK) {
            Object app = RuntimeEnvironment.getApplication();
            if (app != application) {
                application = app;
                reset();
            }
        }
        return LOCK;
    }

    /** Empties the cloud (the file server keeps running); each test starts with it empty. */
    public static void reset() {
        synchronized (LOCK) {
            accounts.clear();
            sessions.clear();
            current = null;
            helperUserId = null;
            devices.clear();
            events.clear();
            groups.clear();
            shares.clear();
            widgetLinks.clear();
            mailbox.clear();
            activationMail.clear();
            resetMail.clear();
            latestFirmware.clear();
            appReleases.clear();
            alexaCodes.clear();
            advertisement = null;
            qcards.clear();
            lights = null;
            coreStore.clear();
            files.clear();
            bindListeners.clear();
            snoozeListeners.clear();
            netModel = null;
            netListener = null;
            nextId = 1000;
        }
    }

    // ------------------------------------------------------------------ device and test side

    /** A device as made: the cloud knows its serial number, qid, key, model and firmware. */
    public static void addDevice(String sn, String qid, String qkey, String model, String fwVersion) {
        synchronized (lock()) {
            Dev d = devices.get(qid);
            if (d == null) {
                d = new Dev();
                d.qid = qid;
                d.deviceId = ++nextId;
                devices.put(qid, d);
            }
            d.sn = sn;
            d.qkey = qkey;
            d.model = model;
            d.fwVersion = fwVersion == null ? "" : fwVersion;
        }
    }

    /**
     * The device binds itself to the account (login email or mobile, or user id) it was given, as after the
     * QR code: it is then online. Bind listeners of that account's session hear the result, whose
     * code is returned: 0, -20006 (already bound to this account) or -20007 (bound to another).
     */
    public static int bindDevice(String account, String qid, String model, String name) {
        int code;
        synchronized (lock()) {
            Account a = accountByLogin(account) != null ? accountByLogin(account) : accountById(account);
            if (a == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            Dev d = devices.get(qid);
            if (d == null) {
                addDevice(null, qid, null, model, "");
                d = devices.get(qid);
            }
            if (model != null) {
                d.model = model;
            }
            d.online = true;
            if (d.owner == null) {
                d.owner = a.userId;
                d.name = name;
                code = 0;
            } else if (d.owner.equals(a.userId)) {
                code = -20006;
            } else {
                code = -20007;
            }
            if (current != null && current.userId.equals(a.userId)) {
                for (ResponseCallback cb : bindListeners) {
                    Object m = newModel("com.sky.qcloud.sdk.model.SmartCamera.OpenModelDeviceBindingModel");
                    set(m, "BindingCode", code);
                    set(m, "BindingUserId", qid);
                    set(m, "BindingInfo", d.model);
                    post(cb, code, code == 0 ? OK_MSG : "bind " + code, m);
                }
            }
        }
        return code;
    }

    /** The device connects to the cloud or drops off. */
    public static void setOnline(String qid, boolean online) {
        synchronized (lock()) {
            Dev d = devices.get(qid);
            if (d == null) {
                throw new IllegalArgumentException("no device " + qid);
            }
            d.online = online;
        }
    }

    /**
     * The device reports its state in one of the SDK's models (Wi-Fi config, battery, SD card,
     * firmware details, area, a Device with battery and signal...): what it sets is kept and given
     * back by the calls that read that model.
     */
    public static void report(String qid, Object model) {
        synchronized (lock()) {
            Dev d = devices.get(qid);
            if (d == null) {
                throw new IllegalArgumentException("no device " + qid);
            }
            keep(model, slot(d, model.getClass().getSimpleName()));
        }
    }

    /**
     * The device reports a model it keeps under a name of its own: a spotlight scene
     * ("OpenModelSpotlightSceneModel#Alert"), the clock stamp ("VMQuerySettingInfoModel#watermark").
     */
    public static void report(String qid, String name, Object model) {
        synchronized (lock()) {
            keep(model, slot(devices.get(qid), name));
        }
    }

    /** A value kept on a device under such a name, by property. */
    public static Object setting(String qid, String name, String property) {
        synchronized (lock()) {
            Map<String, Object> s = devices.get(qid).settings.get(name);
            return s == null ? null : s.get(property);
        }
    }

    /** An event raised by the device at time (ms); returns its id. */
    public static String raiseEvent(String qid, String type, long time) {
        return raiseEvent(qid, type, time, 0, null, null);
    }

    /** An event with its length in seconds, a picture (GIF/JPEG) and a video clip, both may be null. */
    public static String raiseEvent(String qid, String type, long time, int duration, byte[] picture, byte[] video) {
        synchronized (lock()) {
            Dev d = devices.get(qid);
            if (d == null) {
                throw new IllegalArgumentException("no device " + qid);
            }
            EventRec e = new EventRec();
            e.id = String.valueOf(++nextId);
            e.groupId = e.id;
            e.qid = qid;
            e.type = type;
            e.time = time;
            e.duration = duration;
            e.picture = picture;
            e.video = video;
            events.add(e);
            if (picture != null) {
                files.put(eventPath(e, "gif"), picture);
            }
            if (video != null) {
                files.put(eventPath(e, "mp4"), video);
            }
            return e.id;
        }
    }

    /**
     * The two clouds share the bulbs: a bulb linked to a group on this lights server is in its
     * owner's camera list as model 0401, with its group, name, online and on/off state.
     */
    public static void shareLights(LightsServer server) {
        synchronized (lock()) {
            lights = server;
        }
    }

    /** The vendor releases firmware version for a device model. */
    public static void releaseFirmware(String model, String version) {
        synchronized (lock()) {
            latestFirmware.put(model, version);
        }
    }

    /**
     * The vendor releases version latest of its app for appType (2 Android) and allows no version
     * below lowest any more (null: every version is allowed).
     */
    public static void releaseApp(int appType, String latest, String lowest) {
        synchronized (lock()) {
            appReleases.put(appType, new String[]{latest, lowest});
        }
    }

    /**
     * For tests only: the vendor issues a Q-card, whose QR code holds token, worth an ELITE plan
     * (or a PRO one) for remainTimeMillis once an account redeems it; a card is redeemed once.
     */
    public static void issueQCard(String token, boolean elite, long remainTimeMillis) {
        synchronized (lock()) {
            Map<String, Object> card = new HashMap<>();
            card.put(elite ? "ElitePackageName" : "PackageName", elite ? "ELITE" : "PRO");
            card.put(elite ? "EliteRemainTimeMillis" : "RemainTimeMillis", remainTimeMillis);
            qcards.put(token, card);
        }
    }

    /** For tests only: the account holds a paid package until expiryTimeMillis. */
    public static void setPaid(String account, String packageId, int packageType, int packageLevel, long expiryTimeMillis) {
        synchronized (lock()) {
            Account a = accountByLogin(account);
            if (a == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            Map<String, Object> p = new HashMap<>();
            p.put("PackageId", packageId);
            p.put("PackageType", packageType);
            p.put("PackageLevel", packageLevel);
            p.put("ExpiryTimeMillis", expiryTimeMillis);
            a.packages.add(p);
        }
    }

    /** The purchase tokens the app reported for the account (userReportOrderInfo), in order. */
    public static List<String> ordersOf(String account) {
        synchronized (lock()) {
            Account a = accountByLogin(account);
            return a == null ? new ArrayList<>() : new ArrayList<>(a.orders);
        }
    }

    /** The operator offers the account a discount: a free month of the paid package. */
    public static void offerDiscount(String account) {
        synchronized (lock()) {
            Account a = accountByLogin(account);
            if (a == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            a.discount = true;
        }
    }

    /** A message from the operator to the account's message center; returns its id. */
    public static int postMessage(String account, int messageType, String title, String content) {
        synchronized (lock()) {
            Account a = accountByLogin(account);
            if (a == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            Message m = new Message();
            m.id = ++nextId;
            m.type = messageType;
            m.title = title;
            m.content = content;
            m.releaseTime = System.currentTimeMillis();
            a.messages.add(m);
            return m.id;
        }
    }

    /**
     * The operator runs an advertisement: picture (served on 127.0.0.1) and the address it links
     * to; the new-message count carries it from then on.
     */
    public static void publishAdvertisement(byte[] picture, String link) {
        synchronized (lock()) {
            String path = "/adv/" + (++nextId) + ".png";
            files.put(path, picture);
            advertisement = new String[]{url(path), link};
        }
    }

    /** A message's attribute as the app left it: 1 unread, 2 read, 3 deleted; -1 when there is none. */
    public static int messageAttribute(String account, int id) {
        synchronized (lock()) {
            Account a = accountByLogin(account);
            for (Message m : a == null ? new ArrayList<Message>() : a.messages) {
                if (m.id == id) {
                    return m.attribute;
                }
            }
            return -1;
        }
    }

    /** The Amazon auth code of the account's Alexa link, or null while it is not linked. */
    public static String alexaLinkOf(String account) {
        synchronized (lock()) {
            Account a = accountByLogin(account);
            return a == null ? null : a.alexaCode;
        }
    }

    /** The last code the cloud sent by mail or SMS to address (email, or area code + mobile). */
    public static String lastCodeSentTo(String address) {
        synchronized (lock()) {
            return mailbox.get(address);
        }
    }

    /** The user opens the activation link mailed to address; false when none was sent there. */
    public static boolean openActivationLink(String address) {
        synchronized (lock()) {
            Account a = accountById(activationMail.remove(address));
            if (a == null) {
                return false;
            }
            a.activated = true;
            return true;
        }
    }

    /** The user opens the password reset link mailed to address and sets newPassword. */
    public static boolean openResetLink(String address, String newPassword) {
        synchronized (lock()) {
            Account a = accountById(resetMail.remove(address));
            if (a == null) {
                return false;
            }
            a.password = newPassword;
            return true;
        }
    }

    /** The account (user id) a device is bound to, or null. */
    public static String ownerOf(String qid) {
        synchronized (lock()) {
            Dev d = devices.get(qid);
            return d == null ? null : d.owner;
        }
    }

    /** The users (ids) the device streams live video to now. */
    public static List<String> viewersOf(String qid) {
        synchronized (lock()) {
            Dev d = devices.get(qid);
            return d == null ? new ArrayList<>() : new ArrayList<>(d.viewers);
        }
    }

    /** A value the app set or the device reported on a device, by model class and property. */
    public static Object setting(String qid, Class<?> modelClass, String property) {
        synchronized (lock()) {
            Dev d = devices.get(qid);
            if (d == null) {
                return null;
            }
            Map<String, Object> s = d.settings.get(modelClass.getSimpleName());
            return s == null ? null : s.get(property);
        }
    }

    /** A do-not-disturb value the app set on a camera group, by group name and property. */
    public static Object groupDisturb(String groupName, String property) {
        synchronized (lock()) {
            for (Group g : groups.values()) {
                if (g.name != null && g.name.equals(groupName)) {
                    return g.disturb.get(property);
                }
            }
            return null;
        }
    }

    /** The recording uploaded as a device's custom greeting (see getUploadGreetingFileUrl), or null. */
    public static byte[] customGreeting(String qid) {
        synchronized (lock()) {
            Object id = setting(qid, com.sky.qcloud.sdk.model.device.CloudAutoGreeting.class, "CustomGreetingId");
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                if (id != null && f.getKey().startsWith("/greeting/" + id + "/")) {
                    return f.getValue();
                }
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ shared helpers

    static final String OK_MSG = "success";

    /** Answers through the callback on the main looper, as the app's callers expect. */
    @SuppressWarnings("unchecked")
    static void post(ResponseCallback cb, int code, String msg, Object data) {
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> cb.responseStatus(code, msg, data));
    }

    static Account accountByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (login.equalsIgnoreCase(a.email) || login.equals(a.mobile)
                    || (a.mobile != null && login.equals(nz(a.areaCode) + a.mobile))) {
                return a;
            }
        }
        return null;
    }

    static Account accountById(String userId) {
        return userId == null ? null : accounts.get(userId);
    }

    static Account sessionAccount() {
        return current == null ? null : accounts.get(current.userId);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String newId() {
        return String.valueOf(++nextId);
    }

    static String secret(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.US, "%02x", x));
        }
        return sb.toString();
    }

    /** Sends a six-digit code to address and returns it. */
    static String sendCode(String address) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        mailbox.put(address, code);
        return code;
    }

    static Map<String, Object> slot(Dev d, String name) {
        return d.settings.computeIfAbsent(name, k -> new HashMap<>());
    }

    // ------------------------------------------------------------------ model properties

    private static final List<String> IDENTITY = java.util.Arrays.asList("class", "kdstuid", "requesttimeout",
            "qid", "deviceqid", "deviceiqid", "userid", "responsestatus", "classname");

    /** Property name (the part after get/is) to getter, for the getters that have a setter. */
    static Map<String, Method> getters(Class<?> c) {
        Map<String, Method> out = new HashMap<>();
        for (Method m : c.getMethods()) {
            if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            String n = m.getName();
            String p = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
            if (p == null || p.isEmpty() || IDENTITY.contains(p.toLowerCase(Locale.US))) {
                continue;
            }
            if (setter(c, p, m.getReturnType()) != null) {
                out.put(p, m);
            }
        }
        return out;
    }

    static Method setter(Class<?> c, String p, Class<?> type) {
        try {
            return c.getMethod("set" + p, type);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Keeps what the model carries: values that are not null and not the model's -1 "unset". */
    static void keep(Object model, Map<String, Object> into) {
        Object fresh = newModel(model.getClass().getName());
        for (Map.Entry<String, Method> e : getters(model.getClass()).entrySet()) {
            try {
                Object v = e.getValue().invoke(model);
                if (v == null) {
                    continue;
                }
                if (fresh != null && Integer.valueOf(-1).equals(e.getValue().invoke(fresh)) && Integer.valueOf(-1).equals(v)) {
                    continue;
                }
                into.put(e.getKey(), v instanceof List ? new ArrayList<>((List<?>) v) : v);
            } catch (ReflectiveOperationException ignored) {
                // a getter that throws is not a property
            }
        }
    }

    /** Gives the kept values back to a model of the same (or a related) class. */
    static void give(Map<String, Object> from, Object model) {
        if (from == null) {
            return;
        }
        Map<String, Method> g = getters(model.getClass());
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Method get = g.get(e.getKey());
            if (get == null) {
                continue;
            }
            Object v = e.getValue() instanceof List ? new ArrayList<>((List<?>) e.getValue()) : e.getValue();
            set(model, e.getKey(), v);
        }
    }

    static void set(Object model, String property, Object value) {
        for (Method m : model.getClass().getMethods()) {
            if (m.getName().equals("set" + property) && m.getParameterCount() == 1) {
                try {
                    m.invoke(model, value);
                    return;
                } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                    // wrong overload, try the next
                }
            }
        }
    }

    static Object get(Object model, String property) {
        try {
            return model.getClass().getMethod("get" + property).invoke(model);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static Object newModel(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The device a request is for: kDstUid, or its qid / qId / deviceQid / deviceIqId. */
    static String qidOf(Object model) {
        if (model instanceof ResultModel && !empty(((ResultModel) model).getkDstUid())) {
            return ((ResultModel) model).getkDstUid();
        }
        for (String p : new String[]{"Qid", "qId", "DeviceQid", "DeviceIqId"}) {
            Object v = get(model, p);
            if (v instanceof String && !((String) v).isEmpty()) {
                return (String) v;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ files served on 127.0.0.1

    static String eventPath(EventRec e, String ext) {
        Dev d = devices.get(e.qid);
        return "/user/" + e.qid + "/" + (d == null ? "" : nz(d.owner)) + "/" + e.id + "." + ext;
    }

    /** http://127.0.0.1:port + path, starting the server on first use. */
    static String url(String path) {
        synchronized (LOCK) {
            if (server == null) {
                server = new FileServer();
            }
            return "http://127.0.0.1:" + server.socket.getLocalPort() + path;
        }
    }

    /**
     * https://127.0.0.1:port + path: the same files over TLS, for the addresses the real cloud
     * hands out as https (greeting uploads, which the app opens as an HttpsURLConnection). The
     * server's certificate (cloud.p12 beside this class, for 127.0.0.1) is made the phone's trusted
     * default on first use.
     */
    static String secureUrl(String path) {
        synchronized (LOCK) {
            if (secureServer == null) {
                try (InputStream in = FakeCloud.class.getResourceAsStream("cloud.p12")) {
                    char[] pass = "fakecloud".toCharArray();
                    KeyStore keys = KeyStore.getInstance("PKCS12");
                    keys.load(in, pass);
                    KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    km.init(keys, pass);
                    TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tm.init(keys);
                    SSLContext tls = SSLContext.getInstance("TLS");
                    tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
                    HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
                    secureServer = new FileServer(tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress()));
                } catch (IOException | GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            return "https://127.0.0.1:" + secureServer.socket.getLocalPort() + path;
        }
    }

    /** The path part of one of the cloud's own addresses, or null. */
    static String pathOf(String url) {
        String base = url("");
        return url != null && url.startsWith(base) ? url.substring(base.length()) : null;
    }

    /** Serves GET (and HEAD) from files, stores what PUT or POST sends; daemon threads only. */
    private static final class FileServer implements Runnable {
        final ServerSocket socket;

        FileServer() {
            this(null);
        }

        /** Serves on the given (TLS) server socket, or on a plain one on 127.0.0.1. */
        FileServer(ServerSocket given) {
            try {
                socket = given != null ? given : new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(this, "fake-cloud-files");
            t.setDaemon(true);
            t.start();
        }

        @Override
        public void run() {
            while (true) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(() -> serve(s), "fake-cloud-request");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void serve(Socket s) {
            try (Socket c = s; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
                String[] request = line(in).split(" ");
                int length = 0;
                for (String h = line(in); !h.isEmpty(); h = line(in)) {
                    if (h.toLowerCase(Locale.US).startsWith("content-length:")) {
                        length = Integer.parseInt(h.substring(15).trim());
                    }
                }
                if (request.length < 2) {
                    return;
                }
                String method = request[0];
                String path = request[1];
                int q = path.indexOf('?');
                if (q >= 0) {
                    path = path.substring(0, q);
                }
                byte[] body = null;
                int status;
                if (method.equals("PUT") || method.equals("POST")) {
                    byte[] data = in.readNBytes(length);
                    synchronized (LOCK) {
                        files.put(path, data);
                    }
                    status = 200;
                    body = new byte[0];
                } else {
                    synchronized (LOCK) {
                        body = files.get(path);
                    }
                    status = body == null ? 404 : 200;
                    if (body == null) {
                        body = new byte[0];
                    }
                }
                String type = path.endsWith(".gif") ? "image/gif" : path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                        + "Content-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!method.equals("HEAD")) {
                    out.write(body);
                }
                out.flush();
            } catch (IOException | RuntimeException ignored) {
                // the client went away
            }
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    b.write(c);
                }
            }
            return b.toString(StandardCharsets.ISO_8859_1.name());
        }
    }

    /** Removes every trace of a device from the accounts that had it (reset or delete by owner). */
    static void unbind(Dev d) {
        d.owner = null;
        d.settings.clear();
        d.callers.clear();
        d.alarmSchedules.clear();
        d.notificationSounds.clear();
        d.snoozeEnd = 0;
        d.sirenStatus = 0;
        for (Iterator<Share> it = shares.values().iterator(); it.hasNext(); ) {
            if (it.next().qid.equals(d.qid)) {
                it.remove();
            }
        }
        for (Group g : groups.values()) {
            g.qids.remove(d.qid);
        }
    }

    /** The phone's push token as the account keeps it (pushNotificationToken); null if none. */
    public static String pushToken(String account) {
        synchronized (lock()) {
            Account a = accountByLogin(account);
            return a == null ? null : a.pushToken;
        }
    }

    /** The phone's websocket as the cloud last reported it: 2 connected, 0 closed, -1 never opened. */
    public static int websocketState() {
        synchronized (lock()) {
            return netModel == null ? -1
                    : ((com.sky.qcloud.sdk.model.network.OpenModelNetWork) netModel).getNetWorkState();
        }
    }
}
