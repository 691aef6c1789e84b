/*
 * Opens each live-view screen the way a dashboard tile does, from the Intent that
 * JumpIntentUtil.jumpLive builds, and waits until the info line reports a P2P stream before using
 * any control. Each test signs in, binds devices in FakeCloud and may report device state with
 * FakeCloud.report before the screen opens. It then taps the screen's tools and checks icons,
 * toasts, dialogs, started screens, album files or the values the cloud recorded. Screens opened
 * through start go into a shared list that the @After step finishes and destroys. Taps are spaced
 * on a static clock so that each one gets past the app's quick-tap filter.
 */
package com.cynevan.toucan.DoorBell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.Util.JumpIntentUtil;
import com.cynevan.toucan.videoplayer.SDCardHelper;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelCtrlPtzModel;
import com.sky.qcloud.sdk.model.device.CloudGreetingInfo;
import com.sky.qcloud.sdk.model.device.CloudPreRecordingGreeting;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.device.VWPQueryDeviceBatteryModel;
import com.sky.qcloud.sdk.model.siren.VWPQuerySirenStatusModel;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.display.ShadowShownSurfaceView;

/**
 * Live view, from the Intent a dashboard tile sends (JumpIntentUtil.jumpLive): the player
 * stand-in calls the camera up, and each tool of the screen reaches the cloud stand-in or the
 * album folder.
 */
@RunWith(RobolectricTestRunner.class)
// The dual-lens screen loads the WebRTC libraries; instrumented, System.loadLibrary loads nothing.
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowShownSurfaceView.class,
        instrumentedPackages = "com.cynevan.toucan.DoorBell.LiveStreamBaseDualActivity")
public class LiveStreamTest {

    /**
     * The application under test, set before each test and used to build Intents, grant
     * permissions and look up popups and strings.
     */
    private Application app;
    /**
     * Every controller started through start, or built directly in the offline test, is kept here
     * so closeScreens can finish and destroy it. Without this, screens from one test would keep
     * running into the next.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void signedIn() {
        // Android starts the libraries' initialisers (WorkManager) with the process.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.cynevan.toucan.androidx-startup");
        app = RuntimeEnvironment.getApplication();
        // Recording audio is granted up front, so the talk button finds the permission already
        // given.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Signs in as the first run does; the main screen then sets the user's album folder. */
    private void signIn() {
        signIn(false);
    }

    /**
     * With paid set, the account gets a plan ending 86_400_000 ms, one day, after now, so it stays
     * current for the whole test. The plan is set before TestLogin.signIn runs.
     */
    private void signIn(boolean paid) {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        if (paid) {
            FakeCloud.setPaid(TestLogin.EMAIL, "toucan_pro", 1, 1, System.currentTimeMillis() + 86_400_000L);
        }
        TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD);
        // This copies what the main screen does. The album path is built from ServerApi.userId, so
        // it must come after signIn. The save paths are set afterwards from it.
        StaticFunction.PATH_ALBUM = StaticFunction.PATH_ALBUM_STAR + ServerApi.userId;
        SDCardHelper.getInstance().setSavePath(app);
        AssetsTools.initFilePath(app);
        TestLogin.idle();
    }

    @After
    public void closeScreens() {
        // Each screen is finished and then taken through pause, stop and destroy. The final idle
        // runs work the teardown posted before the next test starts.
        for (ActivityController<? extends Activity> c : opened) {
            c.get().finish();
            c.pause().stop().destroy();
        }
        TestLogin.idle();
    }

    /** A device of the model, bound to the account and online, as its dashboard tile holds it. */
    private static Device bind(String qid, String model) {
        // For qid "Q1" and model "0461", the cloud gets serial "SNQ1", key "KEYQ1" and firmware
        // 1.02.60, bound under the name "Front door".
        FakeCloud.addDevice("SN" + qid, qid, "KEY" + qid, model, "1.02.60");
        FakeCloud.bindDevice(TestLogin.EMAIL, qid, model, "Front door");
        // The Device carries the same qid, model and name as the cloud entry, with online set to 1
        // and bind type 0, so jumpLive picks the screen for the model.
        Device device = new Device();
        device.setqId(qid);
        device.setDeviceModel(model);
        device.setDeviceName("Front door");
        device.setOnline(1);
        device.setBindType(0);
        return device;
    }

    /** Starts the screen the Intent names and waits until the camera is called up. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        try {
            // The screen class comes from the Intent's component name. If that class does not
            // exist, the test fails with an AssertionError instead of the checked exception.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume. The controller is
            // recorded before any wait, so teardown still reaches it if the wait fails.
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            opened.add(controller);
            T activity = controller.get();
            // The info line ends in "P2P" only once the stream is up, so every control tested
            // afterwards acts on a connected camera.
            TestLogin.idleUntil(() -> text(activity, R.id.video_info).endsWith("P2P"));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T live(String qid, String model) {
        return start(JumpIntentUtil.jumpLive(bind(qid, model), app));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The name of the picture an ImageView shows. */
    private static String image(Activity a, int id) {
        // The drawable's source resource id is turned into its entry name, such as
        // "live_tab_btn_mute", so assertions can compare icon names directly.
        int picture = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
        return a.getResources().getResourceEntryName(picture);
    }

    /**
     * A user's tap on a control shown at a finger's size. Taps come more than half a second
     * apart, on the wall clock that ClickUtil reads (it drops quicker ones).
     */
    private static void tap(Activity a, int id) {
        try {
            // Waits until 600 ms after the previous tap. For example, with lastTap at 1000 and now
            // at 1200, it sleeps 400 ms. With now at 1700, max turns -100 into 0 and it does not
            // sleep.
            Thread.sleep(Math.max(0, lastTap + 600 - System.nanoTime() / 1_000_000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The tap time is recorded after the sleep, so the next tap is measured from when this one
        // actually happened.
        lastTap = System.nanoTime() / 1_000_000;
        com.cynevan.toucan.Shown.tap(a.findViewById(id));
        TestLogin.idle();
    }

    /**
     * A static field, so the spacing holds across tests as well. It starts at 0, which lets the
     * first tap through without waiting.
     */
    private static long lastTap;

    /** The text of the app's last toast (ToastUtil shows its own view). */
    private static String toast() {
        // The toast uses the app's own view, so the text is read from its tv_toast_content field
        // and not from the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    /** The screen the activity started last among those of the given class (permission requests aside). */
    private static Intent started(Activity a, Class<?> screen) {
        // Pulls started Intents off the activity one at a time until one names the given class.
        // Intents without a component are skipped, and every Intent pulled before the match is
        // used up.
        for (Intent next = shadowOf(a).getNextStartedActivity(); next != null; next = shadowOf(a).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static void confirm() {
        // Taps the submit button of the latest dialog, which is the confirm step for deletes,
        // calls and failed connections.
        com.cynevan.toucan.Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
    }

    @Test
    public void watchLiveVideoOnEachKindOfDevice() {
        signIn();
        // Each pair is a model code and the screen class jumpLive must open for it. Two models
        // share LiveStreamLBPActivity.
        String[][] screens = {
                {"0471", "LiveStreamLTCActivity"}, {"0461", "LiveStreamLVDActivity"},
                {"0451", "LiveStreamLBPActivity"}, {"0452", "LiveStreamLBPActivity"},
                {"0465", "LiveStreamLVD05Activity"}, {"0481", "LiveStreamWPTCActivity"},
                {"0458", "LiveStreamWSC02Activity"}, {"0467", "LiveStreamLVD07Activity"},
                {"0466", "LiveStreamLVD06Activity"}};
        for (String[] s : screens) {
            // Each model is bound under its own qid, "Q" followed by the model code, so the
            // screens never share a device.
            Activity screen = live("Q" + s[0], s[0]);
            assertEquals(s[1], screen.getClass().getSimpleName());
            // One second of main-looper time lets the info line pick up a reading rate before its
            // text is compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the reader's bitrate and the way the stream came (P2P)
            assertEquals("50kB/s\nP2P", text(screen, R.id.video_info));
        }
    }

    @Test
    public void talkToTheVisitor() throws Exception {
        signIn();
        LiveStreamLVDActivity screen = live("Q1", "0461");

        // The first tap opens the talk channel: the icon switches and WorkManager holds work
        // tagged "audio". The second tap brings back the mute icon.
        tap(screen, R.id.full_duplex);
        assertEquals("live_tab_btn_taking", image(screen, R.id.full_duplex));
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag("audio").get().isEmpty());

        tap(screen, R.id.full_duplex);
        assertEquals("live_tab_btn_mute", image(screen, R.id.full_duplex));
    }

    @Test
    public void playAPreRecordedQuickReply() {
        signIn();
        Device device = bind("Q1", "0461");
        // Two greetings are reported to the cloud before the screen opens, so the popup list is
        // already filled when it appears.
        CloudPreRecordingGreeting onCamera = new CloudPreRecordingGreeting();
        onCamera.setPreRecordingGreetingList(new ArrayList<>(Arrays.asList(
                greeting("G1", "Please wait"), greeting("G2", "Leave it at the door"))));
        FakeCloud.report("Q1", onCamera);
        LiveStreamLVDActivity screen = start(JumpIntentUtil.jumpLive(device, app));

        // the first tap learns the camera's firmware (60: greetings come from the cloud list)
        tap(screen, R.id.iv_tab_icon_message);
        tap(screen, R.id.iv_tab_icon_message);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.voice_list);
        // Position 1 is the second greeting, so picking it must send "G2" to the cloud and close
        // the popup.
        assertEquals("Leave it at the door", list.getAdapter().getItem(1));
        list.performItemClick(com.cynevan.toucan.Shown.check(list.getChildAt(1)), 1, 1);
        TestLogin.idle();

        assertFalse(popup.isShowing());
        assertEquals("G2", FakeCloud.setting("Q1", CloudPreRecordingGreeting.class, "GreetingId"));
    }

    private static CloudGreetingInfo greeting(String id, String name) {
        CloudGreetingInfo g = new CloudGreetingInfo();
        g.setGreetingId(id);
        g.setGreetingName(name);
        return g;
    }

    @Test
    public void takeASnapshotAndRecordAClipIntoTheAlbum() {
        signIn();
        LiveStreamLVDActivity screen = live("Q1", "0461");

        // The snapshot button gives the ImageDownloaded toast at once. The record button shows the
        // timer, three seconds of looper time pass, and a second tap stops recording. The test
        // then waits for the VideoDownloaded toast.
        tap(screen, R.id.iv_screen);
        assertEquals(screen.getString(R.string.ImageDownloaded), toast());
        tap(screen, R.id.iv_video);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timer_tv).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(screen, R.id.iv_video);
        TestLogin.idleUntil(() -> screen.getString(R.string.VideoDownloaded).equals(toast()));

        // After sorting, the clip comes first and the snapshot second. The clip's name carries the
        // qid and model, and the snapshot file must not be empty.
        String[] album = new File(StaticFunction.PATH_ALBUM).list();
        Arrays.sort(album);
        assertEquals(2, album.length);
        assertTrue(album[0], album[0].matches("Q1_0461_.*\\.mp4"));
        assertTrue(album[1], album[1].matches("Q1_.*\\.jpg"));
        assertTrue(new File(StaticFunction.PATH_ALBUM, album[1]).length() > 0);
    }

    @Test
    public void aSecondClipShowsItsRecordingTimeToo() {
        signIn();
        LiveStreamLVDActivity screen = live("Q1", "0461");

        tap(screen, R.id.iv_video);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(screen, R.id.iv_video);
        TestLogin.idleUntil(() -> screen.getString(R.string.VideoDownloaded).equals(toast()));
        // A third tap starts a new clip after the first one was saved. The timer must show again
        // for it.
        tap(screen, R.id.iv_video);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timer_tv).getVisibility());
    }

    @Test
    public void soundTheSirenAndSwitchTheLight() {
        signIn();
        Device device = bind("Q1", "0461");
        VWPQuerySirenStatusModel alarmPeriod = new VWPQuerySirenStatusModel();
        // A siren duration of 30 is reported before the screen opens. The alarm icon goes back to
        // normal once 30 seconds of looper time have passed.
        alarmPeriod.setSirenDurationTime(30);
        FakeCloud.report("Q1", alarmPeriod);
        LiveStreamLVDActivity doorbell = start(JumpIntentUtil.jumpLive(device, app));
        tap(doorbell, R.id.iv_tab_icon_alarm);
        assertEquals("live_tab_icon_alarm_highlighted", image(doorbell, R.id.iv_tab_icon_alarm));
        // sirenStatus reads 1 back from the cloud, so the tap really started the siren and did not
        // only change the icon.
        assertEquals(1, sirenStatus("Q1"));
        // the icon goes back when the camera's alarm period is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("liveview_icon_alarm", image(doorbell, R.id.iv_tab_icon_alarm));

        LiveStreamLTCActivity lightCam = live("Q2", "0471");
        tap(lightCam, R.id.iv_light);
        // The light opens a duration dialog. Picking tv_dur_min_5 stores SpotlightStatus 1 and
        // RemainTimes 5 in the cloud and switches the icon to the lit one.
        com.cynevan.toucan.Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dur_min_5));
        TestLogin.idle();
        assertEquals(1, FakeCloud.setting("Q2", OpenModelSpotlightModel.class, "SpotlightStatus"));
        assertEquals(5, FakeCloud.setting("Q2", OpenModelSpotlightModel.class, "RemainTimes"));
        assertEquals("live_tab_icon_light", image(lightCam, R.id.iv_light));
    }

    public static int sirenStatus(String qid) {
        // The array holds -1 until the callback fills it in, and a one-element array is used
        // because the lambda cannot assign a local variable. The test waits until the value
        // changes.
        int[] status = {-1};
        VWPQuerySirenStatusModel query = new VWPQuerySirenStatusModel();
        query.setQid(qid);
        SkyQCloudSdk.Instance().getSirenAndLightStatus(query, 1, (code, msg, m) -> status[0] = m.getSirenStatus());
        TestLogin.idleUntil(() -> status[0] != -1);
        return status[0];
    }

    @Test
    public void callTheEmergencyContact() {
        signIn();
        Device device = bind("Q1", "0461");
        VWPDeviceAreaInfo area = new VWPDeviceAreaInfo();
        // A US country code is reported to the cloud before the contact is added and the screen
        // opens.
        area.setCountryCode("US");
        FakeCloud.report("Q1", area);
        // the contact as the emergency contacts screen adds it
        CloudCallerInfo contact = new CloudCallerInfo();
        contact.setqId("Q1");
        contact.setCallerName("Neighbour");
        contact.setAreaCode("+1");
        contact.setPhoneNo("(555) 010-0000");
        contact.setFirstCaller(1);
        // The contact is added through the SDK and the looper is idled, so it is stored before the
        // screen opens.
        SkyQCloudSdk.Instance().addEmergencyCaller(contact, null, (code, msg, c) -> { });
        TestLogin.idle();
        LiveStreamLVDActivity screen = start(JumpIntentUtil.jumpLive(device, app));

        tap(screen, R.id.iv_call911);
        // The dial number joins the area code and phone number as digits only: "+1" and "(555)
        // 010-0000" become "15550100000".
        assertEquals(String.format(screen.getString(R.string.call_911_comfirm), "15550100000"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        confirm();

        // After confirming, the next started Intent is ACTION_DIAL with that number as a tel: URI,
        // and the live screen finishes.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15550100000", dial.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showALowBattery() {
        signIn();
        Device device = bind("Q1", "0461");
        VWPQueryDeviceBatteryModel battery = new VWPQueryDeviceBatteryModel();
        // A battery value of 3 is reported before the screen opens, and the battery icon must then
        // be visible.
        battery.setDeviceBatteryValue(3);
        FakeCloud.report("Q1", battery);
        LiveStreamLVDActivity screen = start(JumpIntentUtil.jumpLive(device, app));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_battery).getVisibility());
    }

    @Test
    public void panAndTiltTheCamera() {
        signIn();
        LiveStreamWPTCActivity screen = live("Q1", "0481");
        // 200 ms of looper time lets the screen lay out, so the pad has a real size before it is
        // drawn and touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // the direction pad, drawn as on screen, pressed on its top wedge
        View pad = com.cynevan.toucan.Shown.check(screen.findViewById(R.id.control_view));
        // The pad is drawn once onto an offscreen bitmap, so its drawing pass has run before the
        // touch events, as it would on screen.
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        float x = pad.getWidth() / 2f;
        // The touch point is at mid-width and one eighth of the height. On a 400 by 400 pad that
        // is (200, 50), inside the top wedge.
        float y = pad.getHeight() / 8f;
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger is lifted 100 ms later at the same point. The cloud must then record
        // Direction 1.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        TestLogin.idle();
        assertEquals(1, FakeCloud.setting("Q1", OpenModelCtrlPtzModel.class, "Direction"));
    }

    @Test
    public void placeThePictureInPictureBox() {
        // Picture-in-picture needs a paid account, so this test signs in with the paid flag.
        signIn(true);
        LiveStreamLVDActivity screen = live("Q1", "0461");

        tap(screen, R.id.iv_viv_edit);
        Intent edit = started(screen, EditerViVActivity.class);
        // The edit button starts EditerViVActivity with a "path" extra naming a picture file, and
        // that file must not be empty.
        assertTrue(new File(edit.getStringExtra("path")).length() > 0);

        // The editor is built directly and is not in the teardown list, so the test destroys it
        // itself at the end.
        ActivityController<EditerViVActivity> editor = Robolectric.buildActivity(EditerViVActivity.class, edit).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        com.cynevan.toucan.Shown.tap(editor.get().findViewById(R.id.bt_save));
        assertTrue(editor.get().isFinishing());
        // Saving finishes the editor and stores the box position under "pip_pos_Q1" in
        // ServerApi.pIPMap for Q1.
        String box = ServerApi.pIPMap.get("Q1").get("pip_pos_Q1");
        assertNotNull(box);

        // The editor's return is passed back with StaticFunction.editer_viv and no data. The test
        // then waits until the picture-in-picture window is visible and its icon is highlighted.
        shadowOf(screen).receiveResult(edit, StaticFunction.editer_viv, null);
        TestLogin.idleUntil(() -> screen.findViewById(R.id.fl_viv_window).getVisibility() == View.VISIBLE);
        assertEquals("live_tab_icon_viv_highlighted", image(screen, R.id.iv_viv));
        editor.pause().stop().destroy();
    }

    @Test
    public void pictureInPictureIsForPaidAccounts() {
        signIn();
        LiveStreamLVDActivity screen = live("Q2", "0461");

        // On a free account the tap shows the pro icon and finishes the screen, and no box is
        // stored for Q2.
        tap(screen, R.id.iv_viv);
        assertEquals("live_tab_icon_viv_pro", image(screen, R.id.iv_viv));
        assertTrue(screen.isFinishing());
        assertNull(ServerApi.pIPMap.get("Q2"));
    }

    @Test
    public void jumpToTheDeviceSettings() {
        signIn();
        LiveStreamLVDActivity screen = live("Q1", "0461");

        tap(screen, R.id.lay_actionbar_right);
        // The Intent for the settings screen carries the Device under "device", with the same qid
        // the live screen was opened for.
        Intent settings = started(screen, DeviceSettingsActivity.class);
        assertEquals("Q1", ((Device) settings.getSerializableExtra("device")).getqId());
    }

    @Test
    public void watchTwoCamerasEachOnItsOwnSessionButNoneThatIsOfflineOrUnknown() throws Exception {
        signIn();
        live("Q0451P", "0451");
        live("Q0461D", "0461");
        // Each of the two online cameras lists only the signed-in user as its viewer, so each
        // screen opened its own session.
        assertEquals(Arrays.asList(ServerApi.userId), FakeCloud.viewersOf("Q0451P"));
        assertEquals(Arrays.asList(ServerApi.userId), FakeCloud.viewersOf("Q0461D"));

        Device offline = bind("Q0451O", "0451");
        FakeCloud.setOnline("Q0451O", false);
        // This device was never added to FakeCloud, so the cloud does not know it even though it
        // is marked online.
        Device unknown = new Device();
        unknown.setqId("Q0451X");
        unknown.setDeviceModel("0451");
        unknown.setDeviceName("Gone");
        unknown.setOnline(1);
        for (Device d : new Device[]{offline, unknown}) {
            Intent intent = JumpIntentUtil.jumpLive(d, app);
            // These screens are built directly and not through start, because start waits for the
            // "P2P" info line. Here the screen shows the ConnectF dialog instead.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(screen);
            TestLogin.idleUntil(() -> ShadowDialog.getLatestDialog() != null && app.getString(R.string.AddDevice_ConnectF)
                    .contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText()));
            com.cynevan.toucan.Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
            assertTrue(screen.get().isFinishing());
            // Tapping submit on the failure dialog finishes the screen, and the cloud lists no
            // viewer for the device.
            assertTrue(FakeCloud.viewersOf(d.getqId()).isEmpty());
        }
    }

    @Test
    public void turnTheSpotlightOff() {
        signIn();
        Device device = bind("Q2", "0471");
        OpenModelSpotlightModel on = new OpenModelSpotlightModel();
        on.setSpotlightStatus(1);
        on.setRemainTimes(600);
        // The spotlight is reported on, with RemainTimes 600, before the screen opens. The test
        // waits until the icon shows it lit.
        FakeCloud.report("Q2", on);
        LiveStreamLTCActivity screen = start(JumpIntentUtil.jumpLive(device, app));
        TestLogin.idleUntil(() -> "live_tab_icon_light".equals(image(screen, R.id.iv_light)));

        com.cynevan.toucan.Shown.tap(screen.findViewById(R.id.iv_light));
        TestLogin.idle();
        // Tapping a lit light opens a dialog that names the device. Submitting it turns the icon
        // gray and stores SpotlightStatus 0 in the cloud.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().contains("Front door"));
        com.cynevan.toucan.Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        TestLogin.idleUntil(() -> "live_tab_icon_light_gray".equals(image(screen, R.id.iv_light)));
        assertEquals(0, FakeCloud.setting("Q2", OpenModelSpotlightModel.class, "SpotlightStatus"));
    }
}
