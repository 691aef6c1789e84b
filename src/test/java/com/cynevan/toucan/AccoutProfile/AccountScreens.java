package com.cynevan.toucan.AccoutProfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.activity.SelectRegionNewActivity;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.user.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** For the account and settings-tab tests: the screens that open the jobs, and what a user sees. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /**
     * ButterKnife's click handlers take one click until a post to the main looper enables them
     * again; Robolectric drops that post when a test ends, so each flow starts with it done.
     */
    private static void clickable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The login screen as a first run reaches it: the first region, then Orbit_Login. */
    public static Orbit_Login loginScreen() {
        clickable();
        SelectRegionNewActivity region = Robolectric.buildActivity(SelectRegionNewActivity.class).setup().get();
        Shown.tap(region.findViewById(R.id.go_to_next));
        return Robolectric.buildActivity(Orbit_Login.class, shadowOf(region).getNextStartedActivity()).setup().get();
    }

    /** Signs in to TestLogin's account, opens the Settings tab and taps a row; returns what it started. */
    public static Intent settingsRow(int row) {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        return settingsRow(TestLogin.EMAIL, TestLogin.PASSWORD, row);
    }

    /** The same, signed in to the account given. */
    public static Intent settingsRow(String email, String password, int row) {
        clickable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestLogin.signIn(email, password)).setup().get();
        Shown.tap(((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(2));
        TestLogin.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself (queued dialogs) is not the row's screen
        }
        Shown.picture(main.getWindow().getDecorView(), "settings-tab");
        Shown.tap(main.findViewById(row));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the screen that activity started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        Shown.picture(opened.getWindow().getDecorView(), screen.getSimpleName());
        return opened;
    }

    /** Waits until the app has started screen (among what else it started meanwhile). */
    static void waitForStart(Class<?> screen) {
        TestLogin.idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Android's answer to "which screen is on top", which logout asks before it opens the login. */
    static void onTop(Class<?> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** A user's tap, not sooner than 500 ms after the last one (MyAccount drops faster taps). */
    public static void tap(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Shown.tap(view);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the dialog showing last, or null. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.content)).getText().toString();
    }

    /** Taps a view of the dialog showing last. */
    static void inDialog(int id) {
        Shown.tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The text of the toast the app showed last (its toasts have their own view). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    /** A row of a list as the screen shows it, once the screen has laid out what it was given. */
    public static View row(RecyclerView list, int index) {
        for (int frame = 0; frame < 20 && (list.isLayoutRequested() || list.getChildCount() <= index); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return list.getChildAt(index);
    }

    /** Whether the cloud takes this email and password for a login. */
    static boolean canLogIn(String email, String password) {
        User user = new User();
        user.setEmail(email);
        user.setPassword(password);
        int[] code = {Integer.MIN_VALUE};
        SkyQCloudSdk.Instance().userQueryAuthEnable(user, null, (c, msg, u) -> code[0] = c);
        TestLogin.idleUntil(() -> code[0] != Integer.MIN_VALUE);
        return code[0] == 0;
    }

    /** The signed-in user as the cloud keeps it (no user id when no one is signed in). */
    static User cloudUser() {
        User[] out = new User[1];
        SkyQCloudSdk.Instance().userGetUserInfo(new User(), (code, msg, user) -> out[0] = user);
        TestLogin.idleUntil(() -> out[0] != null);
        return out[0];
    }
}
