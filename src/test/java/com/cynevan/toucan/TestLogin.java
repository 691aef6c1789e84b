package com.cynevan.toucan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.activity.SelectRegionNewActivity;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For job tests: an account in the cloud stand-in, and the app signed in to it the way a user
 * signs in on a first run (the first region on the region screen, then email and password on the
 * login screen). What the app stores (region, user, session) is then what its own code stored.
 */
public final class TestLogin {

    public static final String EMAIL = "user@example.com";
    public static final String PASSWORD = "secret123";

    /** The Application of the test that freshProcess last ran in. */
    private static Object cleaned;

    private TestLogin() {
    }

    /**
     * As in a new process, only this test's Application listens on the EventBus: Robolectric keeps
     * static state from test to test, and the Applications of earlier tests stay subscribed to
     * EventBus.getDefault() (their pop-up queues would still answer the events of this test).
     * Call it first in a test; it acts once per test (signIn and createAccount call it).
     */
    @SuppressWarnings("unchecked")
    public static void freshProcess() {
        if (cleaned == RuntimeEnvironment.getApplication()) {
            return;
        }
        cleaned = RuntimeEnvironment.getApplication();
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            EventBus bus = EventBus.getDefault();
            for (Object s : new ArrayList<>(((Map<Object, ?>) subscribers.get(bus)).keySet())) {
                if (s != RuntimeEnvironment.getApplication()) {
                    bus.unregister(s);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An account registered through the SDK, as sign-up does, and activated from its mail. */
    public static void createAccount(String email, String password) {
        freshProcess();
        SkyQCloudSdk.Instance().userRegisterByEmail(email, password, null);
        FakeCloud.openActivationLink(email);
        idle();
    }

    /** Creates the account EMAIL / PASSWORD and signs in to it. */
    public static void signIn() {
        createAccount(EMAIL, PASSWORD);
        signIn(EMAIL, PASSWORD);
    }

    /**
     * Picks the first region and logs in with email and password on the login screen; returns
     * the Intent of the screen the login opened (MainActivity). Both screens are closed again.
     */
    public static Intent signIn(String email, String password) {
        ActivityController<SelectRegionNewActivity> region = Robolectric.buildActivity(SelectRegionNewActivity.class).setup();
        Shown.tap(region.get().findViewById(R.id.go_to_next));
        Intent toLogin = shadowOf(region.get()).getNextStartedActivity();
        region.pause().stop().destroy();

        ActivityController<Orbit_Login> login = Robolectric.buildActivity(Orbit_Login.class, toLogin).setup();
        Orbit_Login screen = login.get();
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_loginpw)).setText(password);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the login screen the region screen opened: the one after the login is wanted
        }
        afterAPause();
        Shown.tap(screen.findViewById(R.id.bt_login));
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        login.pause().stop().destroy();
        return next;
    }

    /**
     * A user comes to the next tap after a while: the app drops a tap that follows the last one
     * within its guard (ClickUtil, on the wall clock), which fast tests in one JVM would hit.
     */
    public static void afterAPause() {
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until what the app did on its background threads has arrived. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there within 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a moment, for answers that come back from background threads. */
    public static void idle() {
        long end = System.currentTimeMillis() + 200;
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
