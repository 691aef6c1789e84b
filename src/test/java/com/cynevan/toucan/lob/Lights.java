package com.cynevan.toucan.lob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Object.Api_Response.AppCreatGroup;
import com.cynevan.toucan.Object.Api_Response.AppQuerySchedule;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TestLogin;
import com.raltania.utils.TimeUtil;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import standin.lights.LightsServer;

/**
 * For the light job tests: the app signed in, the lights server on the port the region points the
 * app at (the signed-in account known to it, its linked bulbs shared with the cloud's device list),
 * a group with a bulb in it as the add-a-bulb job leaves it, the group's screen opened from the
 * dashboard, screens followed as the app starts them, and what the server holds read back as the
 * app reads it.
 */
public final class Lights {

    /** Each screen opened by next(): the screen that started it and the Intent it sent. */
    private static final Map<Activity, Object[]> STARTED_BY = new WeakHashMap<>();

    private Lights() {
    }

    public static LightsServer signInAndStart() throws IOException {
        TestLogin.signIn();
        Activity any = Robolectric.buildActivity(Activity.class).get();
        while (shadowOf(any).getNextStartedActivityForResult() != null | shadowOf(any).getNextStartedActivity() != null) {
            // the screens the sign-in opened
        }
        LightsServer lights = LightsServer.start(18080);
        lights.setAccount(ServerApi.userId, ServerApi.random);
        FakeCloud.shareLights(lights);
        return lights;
    }

    /** A bulb made, online and linked to a new group named groupName; returns the group id. */
    public static String linkedBulb(LightsServer lights, String qId, String qKey, String groupName) throws Exception {
        lights.addBulb(qId, qKey, "1.0.0", 80);
        lights.setBulbLive(qId, true);
        JSONObject group = new JSONObject().put("userId", ServerApi.userId).put("groupName", groupName);
        String groupId = new Persister().read(AppCreatGroup.class, send(ServerApi.creatGroupSirius,
                ServerApi.appCreatGroup_header, group)).getGroupId();
        String dateTime = TimeUtil.getISO8601(RuntimeEnvironment.getApplication());
        JSONObject link = new JSONObject().put("userId", ServerApi.userId).put("qId", qId)
                .put("encodeQKey", StaticFunction.generate_encodedQkey(qKey, dateTime, RuntimeEnvironment.getApplication()))
                .put("groupId", groupId).put("dateTime", dateTime);
        send(ServerApi.link_device, ServerApi.appDeviceLink_header, link);
        return groupId;
    }

    /**
     * The main screen, as the login opens it, with the group's tile tapped on its settings: the
     * group screen opened by the Intent the dashboard sends, once its tabs are shown.
     */
    public static DeviceSetting openGroup(String groupName) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rv_devicegroup);
        View[] tile = new View[1];
        TestLogin.idleUntil(() -> (tile[0] = withText(tiles, groupName)) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }
        Shown.tap(tile[0].findViewById(R.id.ll_setting));
        DeviceSetting group = Robolectric.buildActivity(DeviceSetting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestLogin.idleUntil(() -> group.getSupportFragmentManager().findFragmentById(R.id.home_container) != null);
        return group;
    }

    /** Taps tab (0 colour, 1 theme, 2 schedule, 3 timer, 4 devices) and waits for its page. */
    public static void tab(DeviceSetting group, int tab, Class<?> page) {
        Shown.tap(((ViewGroup) group.findViewById(R.id.custom_tab_container)).getChildAt(tab));
        TestLogin.idleUntil(() -> page.isInstance(group.getSupportFragmentManager().findFragmentById(R.id.home_container)));
    }

    /** The child of list (its window laid out, as the next frame does) that shows text somewhere in it, or null. */
    public static View withText(RecyclerView list, String text) {
        View window = list.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen from started (for a result), opened by the Intent it sent. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        while (shadowOf(from).getNextStartedActivity() != null) {
            // the same start, as the list of all started screens has it
        }
        try {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            STARTED_BY.put(screen, new Object[] {from, intent});
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Once screen (opened by next) finishes, hands its result to the screen that started it. */
    public static void finished(Activity screen) {
        TestLogin.idleUntil(screen::isFinishing);
        Object[] by = STARTED_BY.get(screen);
        shadowOf((Activity) by[0]).receiveResult((Intent) by[1], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Waits until the server has received the request (its ServerApi path) count times. */
    public static void sent(LightsServer lights, String path, int count) {
        TestLogin.idleUntil(() -> lights.received().stream().filter(r -> r.path.equals(path)).count() >= count);
    }

    /** The group as the server holds it, read as the app reads it. */
    public static QueryGroupStatus group(String groupId) throws Exception {
        JSONObject query = new JSONObject().put("groupId", groupId).put("userId", ServerApi.userId);
        return new Persister().read(QueryGroupStatus.class, send(ServerApi.get_group_light_devices,
                ServerApi.queryGroupStatus_header, query));
    }

    /** The group's schedule as the server holds it, read as the app reads it. */
    public static AppQuerySchedule schedule(String groupId) throws Exception {
        JSONObject query = new JSONObject().put("groupId", groupId).put("userId", ServerApi.userId);
        return new Persister().read(AppQuerySchedule.class, send(ServerApi.queryScheduleSirius,
                ServerApi.appQuerySchedule_header, query));
    }

    /** A request sent as the app sends it (its ServerApi path and header); the server's reply. */
    public static String send(String path, String header, JSONObject body) {
        return LOBApi.callToServer_WithDigest(path, LOBApi.json_convert_xmlchangeHeader(header, body),
                RuntimeEnvironment.getApplication()).blockingFirst();
    }
}
