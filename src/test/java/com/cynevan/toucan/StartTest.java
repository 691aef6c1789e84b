/*
 * Drives the app's start flows in Robolectric, as a user would, against the fake cloud.
 * Robolectric only records the activities a screen starts, so each test follows them by hand:
 * started() waits for and takes the next recorded Intent, and open() builds the activity that
 * Intent names and returns it for the next taps. Every tap goes through Shown, which first asserts
 * that the view is on screen and large enough for a finger. Every wait goes through
 * TestLogin.idleUntil, which runs the main looper until the condition holds, because the app's
 * answers arrive from background threads.
 */
package com.cynevan.toucan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.AccoutProfile.EmailConfirm;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Dialog.AdvertisementDialog;
import com.cynevan.toucan.Dialog.DashboardShareDialog;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.Dialog.FirstInstallFreeDialog;
import com.cynevan.toucan.Dialog.UpdateFWDialog;
import com.cynevan.toucan.DoorBell.LiveStreamLBPActivity;
import com.cynevan.toucan.EventBus.DialogProductEvent;
import com.cynevan.toucan.Fragments.DashboardFragment;
import com.cynevan.toucan.Fragments.EventsFragment;
import com.cynevan.toucan.Fragments.SettingsFragment;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LoginUtil;
import com.cynevan.toucan.activity.ChangeLanguageActivity;
import com.cynevan.toucan.activity.ChangeRegionActivity;
import com.cynevan.toucan.activity.EmailVerificationActivity;
import com.cynevan.toucan.activity.PhoneVerificationActivity;
import com.cynevan.toucan.activity.SelectRegionActivity;
import com.cynevan.toucan.activity.SelectRegionNewActivity;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.user.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The start of the program: launcher, region, login, the main screen and what the Application shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Robolectric makes a new Application for each test, so this field is that test's own
     * instance, and shadowOf(app) records only what that test started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Runs before every test, so the EventBus subscribers left by earlier tests' Applications
        // are gone before a test posts anything.
        TestLogin.freshProcess();
    }

    @Test
    public void firstRunPicksRegionAndOpensLogin() {
        // Cleared first, so the final assertion shows that picking a region and going on set this
        // flag, rather than an earlier test.
        LoginUtil.getInstance().setSdkInitFinished(false);
        Intent toRegion = launch();
        // The first screen the launcher's activity starts must be the new region screen, because
        // no region is stored yet.
        assertEquals(SelectRegionNewActivity.class.getName(), name(toRegion));
        SelectRegionNewActivity region = open(toRegion);
        RecyclerView list = region.findViewById(R.id.recyclerView);
        // The region list must hold exactly five rows; adding or removing a region changes this
        // count.
        assertEquals(5, list.getAdapter().getItemCount());
        Shown.picture(region.getWindow().getDecorView(), "SelectRegionNewActivity");
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on setup() having laid out the list at the configured screen size. The assertion
        // below shows that row 1 leads to the EU base server.
        Shown.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Shown.tap(region.findViewById(R.id.go_to_next));

        assertEquals(Orbit_Login.class.getName(), name(started()));
        assertEquals(app.getString(R.string.eu_app_base_ser), CacheDataUtils.getStringFromSP(app, "base_ser"));
        assertTrue(LoginUtil.getInstance().isSdkInitFinished());
    }

    /** A region picked on the first start and the screen turned, so the system makes it anew: the pick stays. */
    @Test
    public void aPickedRegionStaysWhenTheRegionScreenIsMadeAnew() {
        // Uses the controller rather than open(), because recreate() is needed to rebuild the
        // screen as the system does after a rotation.
        ActivityController<SelectRegionNewActivity> region = Robolectric.buildActivity(SelectRegionNewActivity.class, launch()).setup();
        RecyclerView list = region.get().findViewById(R.id.recyclerView);
        Shown.tap(list.findViewHolderForAdapterPosition(1).itemView);
        region.recreate();
        // After recreate() the controller holds a new activity, so get() must be called again;
        // views of the old instance would no longer be attached.
        Shown.tap(region.get().findViewById(R.id.go_to_next));

        assertEquals(app.getString(R.string.eu_app_base_ser), CacheDataUtils.getStringFromSP(app, "base_ser"));
    }

    /** The older region screen, reached through the language on the first start, keeps both servers of the region picked. */
    @Test
    public void theOlderRegionScreenKeepsBothServersOfThePickedRegion() {
        SelectRegionNewActivity first = open(launch());
        Shown.tap(first.findViewById(R.id.change_language));
        ChangeLanguageActivity language = open(started());
        Shown.tap(language.findViewById(R.id.lay_actionbar_left));
        // The older region screen is reached only through the language screen's back button from
        // the first-run region screen.
        SelectRegionActivity region = open(started());
        Shown.tap(region.findViewById(R.id.changeRegion));
        // The region choices of this screen appear in a PopupWindow, not in the activity's layout,
        // so they are found through the shadow's latest pop-up.
        RecyclerView regions = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_wifi);
        // The tap goes to the row's inner ll_wifi_info view, which is where the row's click is
        // handled.
        Shown.tap(regions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_wifi_info));
        Shown.tap(region.findViewById(R.id.go_to_next));

        assertEquals(Orbit_Login.class.getName(), name(started()));
        // Checks ipc_base_ser, the second server of the region, as well as the main one this path
        // stores.
        assertEquals(app.getString(R.string.eu_ipc_base_ser), CacheDataUtils.getStringFromSP(app, "ipc_base_ser"));
    }

    @Test
    public void loginWithEmailAndPasswordOpensMain() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        // login() opens a fresh login screen, fills both fields, taps login and idles 200 ms.
        Orbit_Login login = login(TestLogin.EMAIL, TestLogin.PASSWORD);

        assertEquals(MainActivity.class.getName(), name(started()));
        assertTrue(QCloudUser.getInstance().sIsLogin);
        assertEquals(TestLogin.EMAIL, CacheDataUtils.getStringFromSP(login, "login_name"));
        // A non-empty stored user token shows the login went through the cloud and was saved, not
        // only shown.
        assertFalse(CacheDataUtils.getStringFromSP(login, "usertoken").isEmpty());
    }

    @Test
    public void loginShowsWhatIsWrong() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        // The three cases fail at different stages: a malformed address, a wrong password for an
        // existing account, and an unknown account. Each uses a new login screen, so no warning
        // carries over.
        assertEquals(app.getString(R.string.wrong_email_format), warning(login("user.example.com", "x")));
        assertEquals(app.getString(R.string.login_error), warning(login(TestLogin.EMAIL, "wrong")));
        assertEquals(app.getString(R.string.user_no_existed), warning(login("nobody@example.com", "x")));
    }

    @Test
    public void twoFactorLoginTakesTheCodeTheCloudSent() {
        // Signs in first so the SDK has a session; the auth change below is made on that session's
        // account before the user logs in again.
        TestLogin.signIn();
        User on = new User();
        on.setAuthEnable(1);
        on.setAuthType(1);
        // Turns on two-factor auth for the account through the SDK, so the next password login
        // must lead to the code screen instead of MainActivity.
        SkyQCloudSdk.Instance().userModifyAuthEnable(on, null, null);
        login(TestLogin.EMAIL, TestLogin.PASSWORD);
        Intent intent = started();
        assertEquals(TwoFactorAuthentication.class.getName(), name(intent));

        TwoFactorAuthentication twoFactor = open(intent);
        Shown.picture(twoFactor.getWindow().getDecorView(), "TwoFactorAuthentication");
        assertEquals(TestLogin.EMAIL, ((TextView) twoFactor.findViewById(R.id.tv_email)).getText().toString());
        // The code field is child 1 of the verification group. Setting its text is enough: no
        // button is tapped, and the assertion shows the app goes on by itself once the code is
        // filled in.
        ViewGroup code = twoFactor.findViewById(R.id.verification);
        ((EditText) code.getChildAt(1)).setText(FakeCloud.lastCodeSentTo(TestLogin.EMAIL));
        assertEquals(MainActivity.class.getName(), name(started()));
    }

    @Test
    public void unverifiedAccountVerifiesByEmail() {
        // Registered but never activated (createAccount would open the activation link), so login
        // leads to the dialog about an unverified account.
        SkyQCloudSdk.Instance().userRegisterByEmail(TestLogin.EMAIL, TestLogin.PASSWORD, null);
        login(TestLogin.EMAIL, TestLogin.PASSWORD);
        Intent intent = verifyBy(R.id.tv_email_verification);
        assertEquals(EmailVerificationActivity.class.getName(), name(intent));

        EmailVerificationActivity screen = open(intent);
        ((EditText) screen.findViewById(R.id.et_backup_email)).setText("backup@example.com");
        Shown.picture(screen.getWindow().getDecorView(), "EmailVerificationActivity");
        Shown.tap(screen.findViewById(R.id.btn_next));
        assertEquals(EmailConfirm.class.getName(), name(started()));
        // The activation link must now exist for the backup address typed on the screen, not for
        // the login address.
        assertTrue(FakeCloud.openActivationLink("backup@example.com"));
    }

    @Test
    public void unverifiedAccountVerifiesByPhone() {
        SkyQCloudSdk.Instance().userRegisterByEmail(TestLogin.EMAIL, TestLogin.PASSWORD, null);
        login(TestLogin.EMAIL, TestLogin.PASSWORD);
        Intent intent = verifyBy(R.id.tv_phone_verification);
        assertEquals(PhoneVerificationActivity.class.getName(), name(intent));

        PhoneVerificationActivity screen = open(intent);
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("5550100");
        Shown.tap(screen.findViewById(R.id.btn_next));
        // The fake cloud records the code under the full number as it was sent ("+15550100"), not
        // under the digits typed in the field.
        TestLogin.idleUntil(() -> FakeCloud.lastCodeSentTo("+15550100") != null);
        Shown.picture(screen.getWindow().getDecorView(), "PhoneVerificationActivity");
        String sms = FakeCloud.lastCodeSentTo("+15550100");
        // One box per digit: each receives a single character of the code, so the code must have
        // at least six characters, or substring throws.
        int[] boxes = {R.id.code_0, R.id.code_1, R.id.code_2, R.id.code_3, R.id.code_4, R.id.code_5};
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(sms.substring(i, i + 1));
        }
        // The screen finishes itself once the code is accepted; waiting for that keeps the next
        // login from running before the account is verified.
        TestLogin.idleUntil(screen::isFinishing);

        // A second login, now with the verified account, must go straight to MainActivity without
        // the dialog.
        login(TestLogin.EMAIL, TestLogin.PASSWORD);
        assertEquals(MainActivity.class.getName(), name(started()));
    }

    @Test
    public void phoneVerificationResendSendsANewCode() {
        SkyQCloudSdk.Instance().userRegisterByEmail(TestLogin.EMAIL, TestLogin.PASSWORD, null);
        login(TestLogin.EMAIL, TestLogin.PASSWORD);
        PhoneVerificationActivity screen = open(verifyBy(R.id.tv_phone_verification));
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("5550100");
        Shown.tap(screen.findViewById(R.id.btn_next));
        TestLogin.idleUntil(() -> FakeCloud.lastCodeSentTo("+15550100") != null);
        // Kept to compare with later, so the wait below ends only once a different code has been
        // sent.
        String first = FakeCloud.lastCodeSentTo("+15550100");
        // idleFor moves the looper's clock forward, so the screen's countdown finishes at once
        // instead of after a real minute of waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // no code came: the countdown ends
        Shown.tap(screen.findViewById(R.id.resend));
        TestLogin.idleUntil(() -> !first.equals(FakeCloud.lastCodeSentTo("+15550100")));
    }

    @Test
    public void secondStartWithStoredUserOpensMain() {
        TestLogin.signIn();
        QCloudUser.getInstance().setIsLogin(false); // a new process: only what the app stored is left
        // The launcher must reach MainActivity from stored data alone, and the login flag must be
        // set again by that start.
        assertEquals(MainActivity.class.getName(), name(launch()));
        assertTrue(QCloudUser.getInstance().sIsLogin);
    }

    @Test
    public void refusedSessionGoesBackToLogin() {
        TestLogin.signIn();
        SkyQCloudSdk.Instance().userSessionLogout(ServerApi.userId, null); // the cloud ends the session
        assertEquals(Orbit_Login.class.getName(), name(launch()));
        // A session the cloud refused must also clear the stored user id, so the next start does
        // not try it again.
        assertEquals("", CacheDataUtils.getStringFromSP(app, "userId"));
    }

    @Test
    public void mainShowsItsTabsAndSwitches() {
        TestLogin.signIn();
        // The isAuto extra opens MainActivity as an automatic login after signIn, instead of
        // through the splash.
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra("isAuto", true));
        ViewGroup tabs = main.findViewById(R.id.custom_tab_container);
        // Without the service config's group switch there are exactly three tabs: dashboard,
        // events and settings, in this order.
        assertEquals(3, tabs.getChildCount());
        assertTrue(shown(main) instanceof DashboardFragment);
        Shown.tap(tabs.getChildAt(1));
        assertTrue(shown(main) instanceof EventsFragment);
        Shown.tap(tabs.getChildAt(2));
        assertTrue(shown(main) instanceof SettingsFragment);
    }

    @Test
    public void eightTapsOnTheLogoOpenServiceConfigWhichTurnsOnGroups() {
        Orbit_Login login = open(new Intent(app, Orbit_Login.class));
        for (int i = 0; i < 8; i++) {
            // Each tap of the logo comes one second of looper time after the previous one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Shown.tap(login.findViewById(R.id.iv_logo));
        }
        // test_change_tv is expected to be visible only after the eight logo taps; Shown.tap fails
        // if it is not shown.
        Shown.tap(login.findViewById(R.id.test_change_tv));
        ServiceConfigActivity config = open(started());
        RecyclerView servers = config.findViewById(R.id.recyclerview);
        // Row 0 of the server list; the assertion below shows it stands for ServerApi.test_ser.
        Shown.tap(servers.findViewHolderForAdapterPosition(0).itemView);
        Shown.tap(config.findViewById(R.id.openGroupStatus));
        ((EditText) config.findViewById(R.id.et_timeout)).setText("10");
        Shown.picture(config.getWindow().getDecorView(), "ServiceConfigActivity");
        Shown.tap(config.findViewById(R.id.lay_actionbar_right));
        // Done (the right action-bar button) must store the chosen server as base_ser.
        assertEquals(ServerApi.test_ser, CacheDataUtils.getStringFromSP(app, "base_ser"));

        TestLogin.signIn();
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra("isAuto", true));
        ViewGroup tabs = main.findViewById(R.id.custom_tab_container);
        // With groups on, a fourth tab appears, and the assertion below shows it is inserted at
        // index 1, ahead of events.
        assertEquals(4, tabs.getChildCount());
        assertEquals(app.getString(R.string.Group), ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_content_text)).getText().toString());
    }

    @Test
    public void serviceConfigDoneWithAnEmptyTimeoutKeepsTheTimeoutAndSwitches() {
        // Read before the screen opens, so the assertion proves an empty field leaves the timeout
        // unchanged rather than resetting it.
        int timeOut = ServerApi.timeOut;
        ServiceConfigActivity config = open(new Intent(app, ServiceConfigActivity.class));
        RecyclerView servers = config.findViewById(R.id.recyclerview);
        Shown.tap(servers.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) config.findViewById(R.id.et_timeout)).setText("");
        Shown.tap(config.findViewById(R.id.lay_actionbar_right));
        assertEquals(ServerApi.test_ser, CacheDataUtils.getStringFromSP(app, "base_ser"));
        assertEquals(timeOut, ServerApi.timeOut);
    }

    @Test
    public void regionChangesFromTheLoginScreen() {
        Orbit_Login login = open(new Intent(app, Orbit_Login.class));
        Shown.tap(login.findViewById(R.id.address_change_tv));
        Intent toRegion = started();
        ChangeRegionActivity region = open(toRegion);
        RecyclerView list = region.findViewById(R.id.recyclerView);
        // Row 3 of the list; the assertions below show it is stored as region_address_4 and shown
        // as Asia.
        Shown.tap(list.findViewHolderForAdapterPosition(3).itemView);
        // The privacy box is ticked too, before the picture is taken and the region is confirmed.
        Shown.tap(region.findViewById(R.id.cb_privacy));
        Shown.picture(region.getWindow().getDecorView(), "ChangeRegionActivity");
        // Leaving by the back button brings up a confirm dialog; its submit button applies the
        // change and finishes the screen.
        Shown.tap(region.findViewById(R.id.lay_actionbar_left));
        Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        assertTrue(region.isFinishing());
        assertEquals(AppStatusUtils.getInstance().region_address_4, CacheDataUtils.getStringFromSP(app, "base_ser_name"));
        // Robolectric does not pass results between activities built on their own, so the region
        // screen's RESULT_OK is handed to the login screen here; only then does it refresh the
        // region label.
        shadowOf(login).receiveResult(toRegion, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.Region_asia), ((TextView) login.findViewById(R.id.address_change_tv)).getText().toString());
    }

    @Test
    public void languageChangesFromTheLoginScreen() {
        Orbit_Login login = open(new Intent(app, Orbit_Login.class));
        Shown.tap(login.findViewById(R.id.change_language));
        ChangeLanguageActivity language = open(started());
        RecyclerView list = language.findViewById(R.id.recyclerview);
        Shown.picture(language.getWindow().getDecorView(), "ChangeLanguageActivity");
        Shown.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // The change of language is applied after the dialog closes, so the test waits until the
        // app's current language shows "de", the code of row 0.
        TestLogin.idleUntil(() -> "de".equals(AppStatusUtils.getInstance().currectLanguage));

        assertEquals("de", CacheDataUtils.getStringFromSP(app, "language"));
        Shown.tap(language.findViewById(R.id.lay_actionbar_left));
        // Back from the language screen must start the login screen again, so that it shows in the
        // new language.
        assertEquals(Orbit_Login.class.getName(), name(started()));
    }

    @Test
    public void popUpsOfTheApplicationShowOneAtATime() {
        TestLogin.signIn();
        FwUpdateDataModel fw = new FwUpdateDataModel();
        fw.setDeviceModel("0451");
        fw.setFwLatestVersion("2.0");
        EventBus bus = EventBus.getDefault();
        // Five pop-up requests are posted at once. The loop below checks that the Application
        // shows them one after another, each only after the previous one has closed.
        bus.post(new DialogProductEvent(new DialogInfo("Rating", 1, 6)));
        bus.post(new DialogProductEvent(new DialogInfo("Free", 1, 4)));
        bus.post(new DialogProductEvent(new DialogInfo("FWupdate", 1, 1, "QID1", fw)));
        bus.post(new DialogProductEvent(new DialogInfo("HasShare", 1, 2)));
        bus.post(new DialogProductEvent(new DialogInfo("advertisement", 1, 2, app.getCacheDir() + "/ad.png", "", "")));

        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            Intent intent = started();
            TestLogin.idle();
            // Exactly one pop-up may be waiting at a time: a second started activity here means
            // two were queued together.
            assertEquals(null, shadowOf(app).peekNextStartedActivity());
            ActivityController<? extends Activity> popUp = Robolectric.buildActivity(type(intent), intent).setup();
            // A second of looper time, so a pop-up that shows its close button after a delay has
            // it ready.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View close = popUp.get().findViewById(R.id.close_iv);
            // Pop-ups without a close_iv button are dismissed with the back button instead.
            if (close != null) {
                Shown.tap(close);
            } else {
                popUp.get().onBackPressed();
            }
            assertTrue(popUp.get().isFinishing());
            // The pop-up is taken through its full teardown, so the Application sees it gone and
            // starts the next one.
            popUp.pause().stop().destroy();
            shown.add(name(intent));
        }
        // Compared as a set: the order of the five may vary, but each must appear exactly once.
        assertEquals(new HashSet<>(Arrays.asList(RatingActivity.class.getName(), FirstInstallFreeDialog.class.getName(),
                UpdateFWDialog.class.getName(), DashboardShareDialog.class.getName(), AdvertisementDialog.class.getName())), shown);
    }

    @Test
    public void notificationTapLogsInAgainAndOpensTheCamera() {
        TestLogin.signIn();
        // The device must exist in the fake cloud and be bound to the account, so the trampoline
        // can open its live stream.
        FakeCloud.addDevice("SN1", "QID1", "KEY1", "0451", "1.0");
        FakeCloud.bindDevice(TestLogin.EMAIL, "QID1", "0451", "Front door");
        // the app's process was ended since: only what it stored is left
        QCloudUser.getInstance().setIsLogin(false);
        // With the websocket marked offline and the login flag cleared, the trampoline has to log
        // in again from stored data before it opens the camera.
        AppStatusUtils.getInstance().isWebsocketOnline = false;
        Intent tap = new Intent(app, TrampolineActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("qId", "QID1").putExtra("DN", "Front door").putExtra("model", "0451")
                .putExtra("EI", EventIDConst.pir_detection).putExtra("from_notification", true);
        Robolectric.buildActivity(TrampolineActivity.class, tap).setup();

        Intent live = started();
        assertEquals(LiveStreamLBPActivity.class.getName(), name(live));
        assertTrue(QCloudUser.getInstance().sIsLogin);
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the app's launcher icon; returns the screen the splash opens. */
    private Intent launch() {
        // The launch Intent comes from the package manager, as for a tap on the launcher icon, so
        // the activity used is the one the manifest marks for launching.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(type(launcher), launcher).setup();
        return started();
    }

    private Orbit_Login login(String email, String password) {
        Orbit_Login login = open(new Intent(app, Orbit_Login.class));
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_loginpw)).setText(password);
        Shown.picture(login.getWindow().getDecorView(), "Orbit_Login");
        Shown.tap(login.findViewById(R.id.bt_login));
        // A fixed 200 ms of looper runs, so the cloud's answer to the login has time to arrive;
        // callers that need a specific outcome wait on it themselves.
        TestLogin.idle();
        return login;
    }

    private static String warning(Orbit_Login login) {
        TextView warning = login.findViewById(R.id.tv_warning_message);
        // The warning is filled in from a background answer, so the text is read only after the
        // view becomes visible.
        TestLogin.idleUntil(() -> warning.getVisibility() == View.VISIBLE);
        return warning.getText().toString();
    }

    /** In the dialog about an account not yet verified, picks a way to verify it. */
    private Intent verifyBy(int choice) {
        // Waits for a dialog that is showing, not just made, so the choice view can pass Shown's
        // on-screen check.
        TestLogin.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Shown.picture saves the whole window holding the view, so this saves the dialog's
        // window.
        Shown.picture(dialog.findViewById(choice), "Orbit_Login-unverified");
        Shown.tap(dialog.findViewById(choice));
        return started();
    }

    private static Fragment shown(MainActivity main) {
        // Idling lets pending fragment transactions run, so the container holds the fragment of
        // the tab just tapped.
        TestLogin.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private Intent started() {
        // Fails with an AssertionError after ten seconds if nothing is started.
        // getNextStartedActivity then removes the Intent, so each started screen is taken only
        // once.
        TestLogin.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        // The cast is unchecked: a caller that assigns the result to the wrong activity type gets
        // a ClassCastException at its own line.
        return (T) Robolectric.buildActivity(type(intent), intent).setup().get();
    }

    private static Class<? extends Activity> type(Intent intent) {
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity, for
            // example an Intent that does not start an activity.
            return Class.forName(name(intent)).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String name(Intent intent) {
        // Works only for explicit Intents; for an implicit Intent getComponent() returns null, and
        // this throws NullPointerException.
        return intent.getComponent().getClassName();
    }

    /** The dialog showing that the app must be updated, or null. */
    private Dialog forcedUpdate() {
        // Picks the forced-update dialog among all dialogs shown so far by the text of its content
        // view, and only while it is still showing, since earlier dialogs stay in this list.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View content = d.findViewById(R.id.content);
            if (d.isShowing() && content instanceof TextView
                    && app.getString(R.string.Account_updateAppVersion).contentEquals(((TextView) content).getText())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void anAppBelowTheLowestAllowedVersionMustUpdateFromTheStore() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        // a newer version that this one may still run beside: no dialog
        com.sky.qcloud.sdk.fake.FakeCloud.releaseApp(2, "3.1.0.500", "3.0.0.0");
        login(TestLogin.EMAIL, TestLogin.PASSWORD);
        // Opens the screen the login started, so its startup checks run against the first release.
        open(started());
        TestLogin.idle();
        // No dialog must be showing for this release.
        assertEquals(null, forcedUpdate());

        // The second release changes only the last version string; the screen is opened again so
        // the check runs against it.
        com.sky.qcloud.sdk.fake.FakeCloud.releaseApp(2, "3.1.0.500", "3.1.0.0");
        open(new Intent(app, MainActivity.class).putExtra("isAuto", true));
        TestLogin.idleUntil(() -> forcedUpdate() != null);
        Shown.tap(forcedUpdate().findViewById(R.id.submit));
        // Other screens may have been started before the store Intent, so started Intents are
        // skipped until the first ACTION_VIEW one.
        Intent store = shadowOf(app).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("market://details?id=com.cynevan.toucan", store.getDataString());
        // The Intent must name the store's package, so the store app opens the page instead of a
        // browser.
        assertEquals("com.android.vending", store.getPackage());
    }
}
