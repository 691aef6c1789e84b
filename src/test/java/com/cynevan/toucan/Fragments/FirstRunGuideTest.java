package com.cynevan.toucan.Fragments;

import static com.cynevan.toucan.Fragments.EventsFragmentTest.at;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.motion;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevan.toucan.ApplicationContant;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Dialog.FirstInstallFreeDialog;
import com.cynevan.toucan.DoorBell.PlayerEventActivity;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.SplashActivity;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.View.HollowOutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

/** The first-run guides a new user is walked through: the dashboard's, the Events tab's, the event player's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// mdpi: the host reads the density bucket from the icon's decoded width before scaling (34 px at
// any density), so the guides' size tables match the pictures at mdpi only
@Config(qualifiers = "w360dp-h640dp")
public class FirstRunGuideTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newInstall() {
        DashboardFragmentTest.newProcess();
        ApplicationContant.getInstance().setAppInfoBean(null);
    }

    /** The program's start: the launcher screen, which readies the guides, and what it opens. */
    void start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        TestLogin.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the region or login screen, which TestLogin opens itself
        }
    }

    /** The main screen after the first login, from the program's start. */
    MainActivity firstLogin() {
        start();
        return Robolectric.buildActivity(MainActivity.class, TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD)).setup().get();
    }

    /** The dashboard guide's first step; the free-plan offer, which queues with it, is closed as a user closes it. */
    static ViewGroup dashboardGuide(MainActivity main) {
        ViewGroup guide = main.findViewById(R.id.guid_layout);
        TestLogin.idleUntil(() -> {
            Intent offer = shadowOf(main.getApplication()).getNextStartedActivity();
            if (offer != null && offer.getComponent() != null && FirstInstallFreeDialog.class.getName().equals(offer.getComponent().getClassName())) {
                ActivityController<FirstInstallFreeDialog> free = Robolectric.buildActivity(FirstInstallFreeDialog.class, offer).setup();
                TestLogin.afterAPause();
                Shown.tap(free.get().findViewById(R.id.tv_cancel));
                free.pause().stop().destroy();
            }
            return guide.isShown() && cutOuts(guide) > 0;
        });
        return guide;
    }

    /** The cut-outs of the guide's veil. */
    static int cutOuts(ViewGroup guide) {
        try {
            Field holes = HollowOutView.class.getDeclaredField("guideDrawInfos");
            holes.setAccessible(true);
            return ((List<?>) holes.get(guide.getChildAt(0))).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks that the guide shows the picture made from res on the screen. */
    static void image(ViewGroup guide, int res) {
        Object art = guide.getResources().getDrawable(res, null).getConstantState();
        for (int i = 0; i < guide.getChildCount(); i++) {
            View v = guide.getChildAt(i);
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && art.equals(((ImageView) v).getDrawable().getConstantState())) {
                onScreen(v);
                return;
            }
        }
        throw new AssertionError("the guide shows no " + guide.getResources().getResourceEntryName(res));
    }

    /** Checks that the guide shows the text of string res on the screen. */
    static void text(ViewGroup guide, int res) {
        String want = guide.getResources().getString(res);
        for (int i = 0; i < guide.getChildCount(); i++) {
            View v = guide.getChildAt(i);
            if (v instanceof TextView && want.contentEquals(((TextView) v).getText())) {
                onScreen(v);
                Rect shown = new Rect();
                v.getGlobalVisibleRect(shown);
                assertEquals("\"" + want + "\" is cut off", v.getWidth(), shown.width());
                return;
            }
        }
        throw new AssertionError("the guide shows no \"" + want + "\"");
    }

    static void onScreen(View v) {
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue("outside the screen", v.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void dashboardGuideWalksThroughItsStepsOnce() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        DashboardFragmentTest.camera("Q0471A01", "0471", "Yard", "V0.2.01.030");
        MainActivity main = firstLogin();

        // the title bar's info icon, with the pictures that tell of it (this step and the status
        // step show their words in their pictures, not in a text)
        ViewGroup guide = dashboardGuide(main);
        assertEquals(1, cutOuts(guide));
        image(guide, R.mipmap.tutorial_dashboard_01a);
        image(guide, R.mipmap.tutorial_dashboard_01b);
        Shown.picture(guide, "guide_dashboard_1");

        // the camera's tile: its status, and the light of this light camera
        Shown.tap(guide);
        assertEquals(1, cutOuts(guide));
        image(guide, R.mipmap.tutorial_dashboard_02a);
        image(guide, R.mipmap.tutorial_arrow05);
        text(guide, R.string.Dashboard_tutorial_device_06);
        Shown.picture(guide, "guide_dashboard_2");

        Shown.tap(guide);
        assertFalse(guide.isShown());
        assertEquals("2", GuidUtils.firstOpenDashboard);
        assertEquals("2", CacheDataUtils.getStringFromSP(app, "firstOpenDashboard"));

        // the next login shows the dashboard without it
        MainActivity next = Robolectric.buildActivity(MainActivity.class, TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD)).setup().get();
        DashboardFragmentTest.row(next.findViewById(R.id.rv_devicegroup), "Yard");
        TestLogin.idle();
        assertFalse(next.findViewById(R.id.guid_layout).isShown());
    }

    @Test
    public void eventsTabGuidePointsAtTheDayAndTheFirstEvent() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        EventsFragmentTest.camera("Q100", "0451", "Porch");
        motion("Q100", at(0, 12), 10);
        MainActivity main = firstLogin();
        ViewGroup guide = dashboardGuide(main);
        Shown.tap(guide);
        Shown.tap(guide);

        Shown.tap(((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(1));
        waitShown(main, "Porch 12:00");
        TestLogin.idleUntil(() -> guide.isShown() && cutOuts(guide) == 2);
        image(guide, R.mipmap.tutorial_arrow12);
        text(guide, R.string.EventListView_tutorial_02);
        image(guide, R.mipmap.tutorial_arrow13);
        text(guide, R.string.EventListView_tutorial_01);
        Shown.picture(guide, "guide_events_1");

        Shown.tap(guide);
        assertEquals(1, cutOuts(guide));
        image(guide, R.mipmap.tutorial_arrow11);
        text(guide, R.string.EventListView_tutorial_03);
        text(guide, R.string.EventListView_tutorial_label2);
        Shown.picture(guide, "guide_events_2");
        Shown.tap(guide);
        assertFalse(guide.isShown());
    }

    @Test
    public void eventPlayerGuidePointsAtBookmarkShareAndPlay() {
        start();
        PlayerEventActivity player = EventsPlayerTest.playOne("0451", PlayerEventActivity.class);
        ViewGroup guide = player.findViewById(R.id.guid_layout);
        EventsPlayerTest.playUntil(() -> cutOuts(guide) == 2);
        image(guide, R.mipmap.tutorial_arrow06);
        text(guide, R.string.EventPlayView_tutorial_02);
        image(guide, R.mipmap.tutorial_arrow09);
        text(guide, R.string.EventPlayView_tutorial_03);
        Shown.picture(guide, "guide_player_1");

        Shown.tap(guide);
        assertEquals(1, cutOuts(guide));
        image(guide, R.mipmap.tutorial_arrow01);
        text(guide, R.string.EventPlayView_tutorial_01);
        Shown.picture(guide, "guide_player_2");
        Shown.tap(guide);
        assertFalse(guide.isShown());
    }
}
