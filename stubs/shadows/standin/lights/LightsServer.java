/*
 * Stand-in for the lights server: the bulbs' own cloud that LOBApi talks to at ServerApi.base_ser
 * (paths /sklcloud/app/..., XML bodies, header "Authorization: Digest userId=..,response=..").
 * A small HTTP server on 127.0.0.1 for tests. It answers every request LOBApi sends from its own
 * state, in the XML that the app's Object/Api_Response classes read: accounts (userId and random,
 * for the digest), bulbs (what the factory made and what each bulb reports), groups with their
 * colour and timer, one schedule per group, firmware versions. The state changes only by the
 * app's requests and by what a test does in place of the world outside the app (an account that
 * logged in, a bulb that was made, came online, a firmware that was published); nothing is made
 * up. Status code "0" is success, "1" a refusal, as the app reads them.
 */
package standin.lights;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class LightsServer {

    private static final String APP = "/sklcloud/app/";
    private static final Pattern IS_LIVE = Pattern.compile(APP + "device/([^/]+)/isLiveDevice.app");
    private static final Pattern DIGEST =
            Pattern.compile("Digest userId=\"([^\"]*)\",response=\"([^\"]*)\"");
    private static final String[] COLOR_FIELDS =
            {"red", "green", "blue", "bright", "marker", "theme", "saturation"};

    /** A bulb: what the factory made (qId, qKey), what it reports, and whose group it is in. */
    public static final class Bulb {
        private final String qId;
        private final String qKey;
        private String fwVersion;
        private int percent;
        private boolean live;
        private boolean on;
        private boolean indicator;
        private boolean lightSensor;
        private String name;
        private String userId;
        private String groupId;
        private String groupName;

        private Bulb(String qId, String qKey) {
            this.qId = qId;
            this.qKey = qKey;
        }

        private Bulb copy(String groupName) {
            Bulb b = new Bulb(qId, qKey);
            b.fwVersion = fwVersion;
            b.percent = percent;
            b.live = live;
            b.on = on;
            b.indicator = indicator;
            b.lightSensor = lightSensor;
            b.name = name;
            b.userId = userId;
            b.groupId = groupId;
            b.groupName = groupName;
            return b;
        }

        public String getQId() { return qId; }
        public String getFwVersion() { return fwVersion; }
        public int getPercent() { return percent; }
        public boolean isLive() { return live; }
        public boolean isOn() { return on; }
        public boolean isIndicator() { return indicator; }
        public boolean isLightSensor() { return lightSensor; }
        /** Null until the app names it (modifyBulbName). */
        public String getName() { return name; }
        public String getUserId() { return userId; }
        public String getGroupId() { return groupId; }
        public String getGroupName() { return groupName; }
    }

    /** One request as received: its path and its fields (nested ones as "color.red"). */
    public static final class Received {
        public final String path;
        public final String userId;
        public final Map<String, String> fields;

        private Received(String path, String userId, Map<String, String> fields) {
            this.path = path;
            this.userId = userId;
            this.fields = Collections.unmodifiableMap(fields);
        }
    }

    private static final class Group {
        final String id;
        final String userId;
        String name;
        String timer = "0"; // index of R.array.timer_display; 0 is "never"
        final Map<String, String> color = new LinkedHashMap<>();

        Group(String id, String userId, String name) {
            this.id = id;
            this.userId = userId;
            this.name = name;
        }
    }

    private static final class Schedule {
        final String id;
        final String groupId;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, String> color = new LinkedHashMap<>();

        Schedule(String id, String groupId) {
            this.id = id;
            this.groupId = groupId;
        }
    }

    private final HttpServer http;
    private final Map<String, String> randoms = new HashMap<>();
    private final Map<String, Bulb> bulbs = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Schedule> schedules = new LinkedHashMap<>();
    private final List<Received> received = new ArrayList<>();
    private String latestFirmware;
    private int nextGroupId = 1;
    private int nextScheduleId = 1;

    private LightsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0: any free port). */
    public static LightsServer start(int port) throws IOException {
        return new LightsServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** What ServerApi.base_ser holds for this server: "http://127.0.0.1:port", no trailing "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** An account that logged in: its userId and the random the login gave it (the digest key). */
    public synchronized void setAccount(String userId, String random) {
        randoms.put(userId, random);
    }

    /** A bulb the factory made, with the firmware it carries and the battery it reports. */
    public synchronized void addBulb(String qId, String qKey, String fwVersion, int percent) {
        Bulb b = new Bulb(qId, qKey);
        b.fwVersion = fwVersion;
        b.percent = percent;
        bulbs.put(qId, b);
    }

    /** The bulb reached this server (after it got the Wi-Fi settings) or lost it. */
    public synchronized void setBulbLive(String qId, boolean live) {
        bulbs.get(qId).live = live;
    }

    /** A newer bulb firmware is on the server; updateFwSirius brings a group's bulbs to it. */
    public synchronized void publishFirmware(String version) {
        latestFirmware = version;
    }

    /** Every request received so far, in order. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The bulbs linked to this account, as they are now (copies). */
    public synchronized List<Bulb> bulbsOf(String userId) {
        List<Bulb> list = new ArrayList<>();
        for (Bulb b : bulbs.values()) {
            if (userId.equals(b.userId)) {
                Group g = groups.get(b.groupId);
                list.add(b.copy(g == null ? null : g.name));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        int code = 200;
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                String userId = authenticate(ex.getRequestHeaders().getFirst("Authorization"),
                        method.toLowerCase() + ":" + path);
                Map<String, String> fields = body.length == 0 ? new LinkedHashMap<>() : parse(body);
                received.add(new Received(path, userId, fields));
                if (userId == null) {
                    code = 401;
                    reply = status("ResponseStatus", "1", "Unauthorized", "");
                } else if ("GET".equals(method)) {
                    Matcher m = IS_LIVE.matcher(path);
                    reply = m.matches() ? isLiveDevice(m.group(1)) : null;
                } else {
                    reply = post(path, userId, fields);
                }
                if (reply == null) {
                    code = 404;
                    reply = status("ResponseStatus", "1", "Unknown request", "");
                }
            }
        } catch (Exception e) {
            code = 400;
            reply = status("ResponseStatus", "1", "Bad request", "");
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * LOBApi's digest: X = MD5(userId:random), Y = MD5(method:path), response = MD5(X:random:Y),
     * method "post" or "get". The userId of a matching known account, or null.
     */
    private String authenticate(String header, String methodAndPath) {
        if (header == null) {
            return null;
        }
        Matcher m = DIGEST.matcher(header);
        if (!m.matches() || !randoms.containsKey(m.group(1))) {
            return null;
        }
        String userId = m.group(1);
        String random = randoms.get(userId);
        String x = md5(userId + ":" + random);
        String z = md5(x + ":" + random + ":" + md5(methodAndPath));
        return z.equals(m.group(2)) ? userId : null;
    }

    private String post(String path, String userId, Map<String, String> f) {
        if (!path.startsWith(APP)) {
            return null;
        }
        switch (path.substring(APP.length())) {
            case "device/validity/query.app":
                return verifyDevice(userId, f);
            case "Security/AAA/users/creatGroupSirius.app":
                return createGroup(userId, f);
            case "Security/AAA/users/deviceLinkSirius.app":
                return linkDevice(userId, f);
            case "Security/AAA/users/deleteLinkSirius.app":
                return deleteLink(userId, f);
            case "Security/AAA/users/deleteGroupSirius.app":
                return deleteGroup(userId, f);
            case "device/queryGroupStatus.app":
                return queryGroupStatus(userId, f);
            case "device/lightOperation.app":
                return lightOperation(userId, f);
            case "device/changeColorPageColor.app":
                return changeColor(userId, f, null);
            case "device/changeColorPageBright.app":
                return changeColor(userId, f, null);
            case "device/changeTempPageWhite.app":
                return changeColor(userId, f, "2");
            case "device/changeColorPageColorBright.app":
                // a theme; theme 1 is the night light
                return changeColor(userId, f, "1".equals(f.get("color.theme")) ? "4" : "3");
            case "Security/AAA/users/modifyGroupName.app":
                return modifyGroupName(userId, f);
            case "Security/AAA/users/modifyBulbName.app":
                return modifyBulb(userId, f, "bulbName");
            case "device/modifyIndicator.app":
                return modifyBulb(userId, f, "indicator");
            case "device/modifyLightSensor.app":
                return modifyBulb(userId, f, "lightSensor");
            case "Security/AAA/users/modifyTimer.app":
                return modifyTimer(userId, f);
            case "device/queryScheduleSirius.app":
                return querySchedule(userId, f);
            case "device/creatScheduleSirius.app":
                return createSchedule(userId, f);
            case "device/modifyScheduleSirius.app":
            case "device/changeScheduleEnable.app":
            case "device/changeScheduleName.app":
                return modifySchedule(userId, f);
            case "device/system/queryGroupFw.app":
                return queryGroupFw(userId, f);
            case "device/system/updateFwSirius.app":
                return updateFw(userId, f);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- adding a bulb

    private String isLiveDevice(String qId) {
        Bulb b = bulbs.get(qId);
        if (b == null) {
            return status("isLiveDevice", "1", "Unknown device", "");
        }
        return status("isLiveDevice", "0", "OK", el("isLive", String.valueOf(b.live)));
    }

    /** The bulb exists, the app holds its qKey, and no other account has it. */
    private String verifyDevice(String userId, Map<String, String> f) {
        String refusal = checkBulb(userId, f);
        return refusal == null ? ok() : fail(refusal);
    }

    private String checkBulb(String userId, Map<String, String> f) {
        Bulb b = bulbs.get(f.get("qId"));
        if (b == null) {
            return "Unknown device";
        }
        if (!encodedQKey(b.qKey, f.get("dateTime")).equals(f.get("encodeQKey"))) {
            return "Wrong device key";
        }
        if (b.userId != null && !b.userId.equals(userId)) {
            return "Device belongs to another account";
        }
        return null;
    }

    private String createGroup(String userId, Map<String, String> f) {
        String name = f.get("groupName");
        if (name == null || name.isEmpty()) {
            return status("AppCreatGroup", "1", "No group name", "");
        }
        Group g = new Group(String.valueOf(nextGroupId++), userId, name);
        groups.put(g.id, g);
        return status("AppCreatGroup", "0", "OK", el("groupId", g.id));
    }

    /** Links a bulb that is online to a group of the account. */
    private String linkDevice(String userId, Map<String, String> f) {
        String refusal = checkBulb(userId, f);
        if (refusal != null) {
            return fail(refusal);
        }
        Group g = ownGroup(userId, f);
        if (g == null) {
            return fail("Unknown group");
        }
        Bulb b = bulbs.get(f.get("qId"));
        if (!b.live) {
            return fail("Device is offline");
        }
        b.userId = userId;
        b.groupId = g.id;
        return ok();
    }

    private String deleteLink(String userId, Map<String, String> f) {
        Bulb b = ownBulb(userId, f);
        if (b == null) {
            return fail("Unknown device");
        }
        unlink(b);
        return ok();
    }

    private static void unlink(Bulb b) {
        b.userId = null;
        b.groupId = null;
        b.name = null;
    }

    /** Removes the group, its schedule, and unlinks the bulbs still in it. */
    private String deleteGroup(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        if (g == null) {
            return fail("Unknown group");
        }
        groups.remove(g.id);
        schedules.values().removeIf(s -> s.groupId.equals(g.id));
        for (Bulb b : bulbs.values()) {
            if (g.id.equals(b.groupId)) {
                unlink(b);
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- a group and its bulbs

    private String queryGroupStatus(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        if (g == null) {
            return status("queryGroupStatus", "1", "Unknown group", "");
        }
        StringBuilder list = new StringBuilder();
        for (Bulb b : bulbsIn(g)) {
            list.append("<bulb>").append(el("qId", b.qId)).append(el("percent", String.valueOf(b.percent)))
                    .append(el("isLive", String.valueOf(b.live))).append(el("bulbStatus", String.valueOf(b.on)))
                    .append(el("bulbName", b.name)).append(el("indicator", String.valueOf(b.indicator)))
                    .append(el("lightSensor", String.valueOf(b.lightSensor)))
                    .append(el("fwVersion", b.fwVersion)).append("</bulb>");
        }
        return status("queryGroupStatus", "0", "OK", "<bulbList>" + list + "</bulbList>"
                + el("timer", g.timer) + el("groupName", g.name) + color(g.color));
    }

    private String lightOperation(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        String operation = f.get("operation");
        if (g == null || !("turnOn".equals(operation) || "turnOff".equals(operation))) {
            return fail(g == null ? "Unknown group" : "Unknown operation");
        }
        for (Bulb b : bulbsIn(g)) {
            b.on = "turnOn".equals(operation);
        }
        return ok();
    }

    /**
     * Keeps the colour fields sent (at the top level, as "bright", or under "color") and the
     * marker of the page that sent them: 1 colour page, 2 white, 3 theme, 4 night light.
     */
    private String changeColor(String userId, Map<String, String> f, String marker) {
        Group g = ownGroup(userId, f);
        if (g == null) {
            return fail("Unknown group");
        }
        for (String name : COLOR_FIELDS) {
            String value = f.containsKey("color." + name) ? f.get("color." + name) : f.get(name);
            if (value != null) {
                g.color.put(name, value);
            }
        }
        g.color.put("marker", marker == null ? "1" : marker);
        return ok();
    }

    private String modifyGroupName(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        String name = f.get("groupName");
        if (g == null || name == null || name.isEmpty()) {
            return fail(g == null ? "Unknown group" : "No group name");
        }
        g.name = name;
        return ok();
    }

    private String modifyBulb(String userId, Map<String, String> f, String field) {
        Bulb b = ownBulb(userId, f);
        String value = f.get(field);
        if (b == null || value == null) {
            return fail(b == null ? "Unknown device" : "No " + field);
        }
        if ("bulbName".equals(field)) {
            if (value.isEmpty()) {
                return fail("No bulbName");
            }
            b.name = value;
        } else if ("indicator".equals(field)) {
            b.indicator = Boolean.parseBoolean(value);
        } else {
            b.lightSensor = Boolean.parseBoolean(value);
        }
        return ok();
    }

    private String modifyTimer(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        String timer = f.get("timer");
        if (g == null || timer == null || !timer.matches("[0-9]+")) {
            return fail(g == null ? "Unknown group" : "Bad timer");
        }
        g.timer = timer;
        return ok();
    }

    // ---------------------------------------------------------------- schedules

    private String querySchedule(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        Schedule s = g == null ? null : scheduleOf(g.id);
        if (s == null) {
            return status("appQuerySchedule", "1", g == null ? "Unknown group" : "No schedule", "");
        }
        StringBuilder body = new StringBuilder(el("scheduleId", s.id));
        for (Map.Entry<String, String> e : s.fields.entrySet()) {
            body.append(el(e.getKey(), e.getValue()));
        }
        return status("appQuerySchedule", "0", "OK", body + color(s.color));
    }

    /** One schedule per group. */
    private String createSchedule(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        if (g == null || scheduleOf(g.id) != null) {
            return status("appCreatSchedule", "1", g == null ? "Unknown group" : "Schedule exists", "");
        }
        Schedule s = new Schedule(String.valueOf(nextScheduleId++), g.id);
        schedules.put(s.id, s);
        keepSchedule(s, f);
        return status("appCreatSchedule", "0", "OK", el("scheduleId", s.id));
    }

    /** modifyScheduleSirius, changeScheduleEnable, changeScheduleName: keeps what is sent. */
    private String modifySchedule(String userId, Map<String, String> f) {
        Schedule s = schedules.get(f.get("scheduleId"));
        Group g = s == null ? null : groups.get(s.groupId);
        if (g == null || !g.userId.equals(userId)) {
            return fail("Unknown schedule");
        }
        keepSchedule(s, f);
        return ok();
    }

    private static void keepSchedule(Schedule s, Map<String, String> f) {
        for (String name : new String[] {"scheduleEnable", "scheduleName", "timeZone", "turnOnTime",
                "duration", "repeat", "dayOfWeek"}) {
            if (f.containsKey(name)) {
                s.fields.put(name, f.get(name));
            }
        }
        for (String name : COLOR_FIELDS) {
            if (f.containsKey("color." + name)) {
                s.color.put(name, f.get("color." + name));
            }
        }
    }

    private Schedule scheduleOf(String groupId) {
        for (Schedule s : schedules.values()) {
            if (s.groupId.equals(groupId)) {
                return s;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- firmware

    private String queryGroupFw(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        if (g == null) {
            return status("queryGroupFW", "1", "Unknown group", "");
        }
        StringBuilder list = new StringBuilder();
        for (Bulb b : bulbsIn(g)) {
            list.append("<fw>").append(el("qId", b.qId)).append(el("bulbName", b.name))
                    .append(el("fwVersion", b.fwVersion))
                    .append(el("fwLatestVersion", latestFirmware == null ? b.fwVersion : latestFirmware))
                    .append("</fw>");
        }
        return status("queryGroupFW", "0", "OK", "<fwList>" + list + "</fwList>");
    }

    /** The group's bulbs take the published firmware; "" or that version may be asked for. */
    private String updateFw(String userId, Map<String, String> f) {
        Group g = ownGroup(userId, f);
        String version = f.get("fwLatestVersion");
        if (g == null) {
            return fail("Unknown group");
        }
        if (version != null && !version.isEmpty() && !version.equals(latestFirmware)) {
            return fail("Unknown firmware");
        }
        if (latestFirmware != null) {
            for (Bulb b : bulbsIn(g)) {
                b.fwVersion = latestFirmware;
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- helpers

    private Group ownGroup(String userId, Map<String, String> f) {
        Group g = groups.get(f.get("groupId"));
        return g != null && g.userId.equals(userId) ? g : null;
    }

    private Bulb ownBulb(String userId, Map<String, String> f) {
        Bulb b = bulbs.get(f.get("qId"));
        return b != null && userId.equals(b.userId) ? b : null;
    }

    private List<Bulb> bulbsIn(Group g) {
        List<Bulb> list = new ArrayList<>();
        for (Bulb b : bulbs.values()) {
            if (g.id.equals(b.groupId)) {
                list.add(b);
            }
        }
        return list;
    }

    /**
     * The encodeQKey the app makes from the bulb's qKey (StaticFunction.generate_encodedQkey):
     * AES/CBC (IV sixteen "0") of the 16 middle characters of MD5(qKey) in capitals, keyed by
     * their first 12 and the minutes and seconds of dateTime, in Base64.
     */
    private static String encodedQKey(String qKey, String dateTime) {
        try {
            String total = md5(qKey).toUpperCase().substring(8, 24);
            String key = total.substring(0, 12) + dateTime.split(":")[1] + dateTime.split(":")[2].substring(0, 2);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(total.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of the request's root element; those of a nested element as "parent.child". */
    private static Map<String, String> parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        Map<String, String> fields = new LinkedHashMap<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                boolean nested = false;
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element) {
                        nested = true;
                        fields.put(n.getNodeName() + "." + c.getNodeName(), c.getTextContent());
                    }
                }
                if (!nested) {
                    fields.put(n.getNodeName(), n.getTextContent());
                }
            }
        }
        return fields;
    }

    private static String ok() {
        return status("ResponseStatus", "0", "OK", "");
    }

    private static String fail(String why) {
        return status("ResponseStatus", "1", why, "");
    }

    /**
     * A reply: with root ResponseStatus the status is the root (read as ResponseStatus), with any
     * other root it is a nested ResponseStatus element beside the content.
     */
    private static String status(String root, String code, String text, String content) {
        String s = el("statusCode", code) + el("statusString", text);
        if ("ResponseStatus".equals(root)) {
            return "<ResponseStatus version=\"1.0\">" + s + "</ResponseStatus>";
        }
        return "<" + root + " version=\"1.0\"><ResponseStatus>" + s + "</ResponseStatus>" + content + "</" + root + ">";
    }

    private static String color(Map<String, String> color) {
        StringBuilder sb = new StringBuilder("<color>");
        for (Map.Entry<String, String> e : color.entrySet()) {
            sb.append(el(e.getKey(), e.getValue()));
        }
        return sb.append("</color>").toString();
    }

    /** An element, left out when the value is null or empty (the app then reads null). */
    private static String el(String name, String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
        return "<" + name + ">" + text + "</" + name + ">";
    }
}
