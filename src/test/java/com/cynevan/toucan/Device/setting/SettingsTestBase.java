package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.activity.SelectRegionNewActivity;
import com.sky.qcloud.sdk.fake.FakeCloud;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Shared setup of the device settings tests: an account signed in on the login screen, a
 * device of the model under test bound to it, the settings screen opened as the dashboard opens it,
 * and the screens its rows start, on a phone screen of 360x640 dp that is really drawn (pictures
 * of the screens go to target/screens/).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class SettingsTestBase {
    protected static final String QID = "QID00001";

    protected Device device;

    /**
     * A fresh app process: no settings cached in memory from an earlier test, and no main screen
     * of an earlier test still polling the cloud (its poll, answered "no session" while this
     * test signs in, would send the app back to the login screen). The phone plays any sound it
     * is given (a second each), as a real media player would.
     */
    @Before
    public void freshProcess() {
        Schedulers.computation().shutdown();
        Schedulers.computation().start();
        AppStatusUtils.getInstance().cameraSettingBeanMap.clear();
        ServerApi.versionMap.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected void signIn() {
        signIn(false);
    }

    /**
     * An account (TestLogin's), paid for a day if asked, signed in as a user signs in on a first
     * run: the first region, then email and password on the login screen, which opens the main
     * screen.
     */
    protected void signIn(boolean paid) {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        if (paid) {
            FakeCloud.setPaid(TestLogin.EMAIL, "toucan_pro", 1, 1, System.currentTimeMillis() + 86_400_000L);
        }
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SelectRegionNewActivity> region = Robolectric.buildActivity(SelectRegionNewActivity.class).setup();
        Shown.tap(region.get().findViewById(R.id.go_to_next));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the login screen the region screen opens; it is started below
        }
        region.pause().stop().destroy();
        ActivityController<Orbit_Login> login = Robolectric.buildActivity(Orbit_Login.class).setup();
        ((EditText) login.get().findViewById(R.id.et_email)).setText(TestLogin.EMAIL);
        ((EditText) login.get().findViewById(R.id.et_loginpw)).setText(TestLogin.PASSWORD);
        TestLogin.afterAPause();
        Shown.tap(login.get().findViewById(R.id.bt_login));
        Intent[] main = new Intent[1];
        TestLogin.idleUntil(() -> isMain(main[0] = shadowOf(app).getNextStartedActivity()));
        login.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
    }

    private static boolean isMain(Intent i) {
        return i != null && i.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /** A device of model with firmware fw, bound to the signed-in account and online. */
    protected Device bind(String model, String fw) {
        return device = bind(QID, model, fw);
    }

    protected static Device bind(String qid, String model, String fw) {
        FakeCloud.addDevice("SN" + qid, qid, "KEY" + qid, model, fw);
        FakeCloud.bindDevice(TestLogin.EMAIL, qid, model, "Front door");
        Device d = new Device();
        d.setqId(qid);
        d.setDeviceModel(model);
        d.setDeviceName("Front door");
        d.setOnline(1);
        d.setBindType(0);
        return d;
    }

    /** Signs in, binds a device and opens its settings as the dashboard does. */
    protected DeviceSettingsActivity openSettings(String model, String fw) {
        signIn();
        bind(model, fw);
        return settings();
    }

    protected DeviceSettingsActivity settings() {
        return settings(device);
    }

    protected static DeviceSettingsActivity settings(Device d) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingsActivity.class);
        intent.putExtra("device", d);
        DeviceSettingsActivity a = Robolectric.buildActivity(DeviceSettingsActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /** Taps the view with id as a user does and returns the screen it starts (null when none). */
    protected static Intent click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        tap(v);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the screen that intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        assertNotNull("no screen started", intent);
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T a = Robolectric.buildActivity(c, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks row on the settings screen and starts the screen it opens. */
    protected static <T extends Activity> T open(Activity settings, int row) {
        return start(click(settings, row));
    }

    /** Leaves screen with back and hands its result to the screen that started it. */
    protected static void back(Activity from, Intent started, Activity screen) {
        screen.onBackPressed();
        settle();
        returnResult(from, started, screen);
    }

    /** Hands the result a finished screen set to the screen that started it. */
    protected static void returnResult(Activity from, Intent started, Activity screen) {
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Taps a view as a user does, once it is shown at a finger's size, and lets the app answer. */
    protected static void tap(View v) {
        Shown.tap(v);
        settle();
    }

    /** Presses the confirm button of the dialog showing now. */
    protected static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        tap(d.findViewById(R.id.submit));
    }

    /** A user's tap on a switch (the screens act only on a pressed switch). */
    protected static void press(Activity a, int id) {
        View v = Shown.check(a.findViewById(id));
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        settle();
    }

    /** Saves a picture of the screen as target/screens/{name}.png. */
    protected static void picture(Activity a, String name) {
        Shown.picture(a.getWindow().getDecorView(), name);
    }

    /** Paints the screen once, as the display would (Robolectric lays views out but never draws). */
    protected static void draw(Activity a) {
        View root = a.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks row pos of a list, on the view of the row that takes the click. */
    protected static void clickRow(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        settle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        View v = clickable(h.itemView);
        assertNotNull("row " + pos + " takes no click", v);
        tap(v);
    }

    /** The text of view id in row pos of a list. */
    protected static String rowText(RecyclerView list, int pos, int id) {
        list.scrollToPosition(pos);
        settle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** The position of the row whose mark (view id mark) shows, or -1. */
    protected static int markedRow(RecyclerView list, int mark) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(mark).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper, a frame at a time, until background work and the answers and
     * layout passes it posts are done.
     */
    protected static void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 10; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            quiet = idle ? quiet + 1 : 0;
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
