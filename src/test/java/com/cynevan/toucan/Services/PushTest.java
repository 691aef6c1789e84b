/*
 * Tests push handling end to end under Robolectric. Before each test Firebase starts as in a new
 * process, a user signs in, and the doorbell Q1 is added and bound. Some tests wait for the
 * phone's token to reach the account's record in the cloud. Others build data messages with push,
 * hand them straight to MyFirebaseMessagingService, and read the notifications from the shadow
 * NotificationManager. A tap is modelled by opening the intent saved in a notification's
 * PendingIntent, with trampoline and message-center hops followed one started activity at a time,
 * or by sending an action's PendingIntent.
 */
package com.cynevan.toucan.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.AccoutProfile.SharedDevices;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.DoorBell.RingCallActivity;
import com.cynevan.toucan.DoorBell.LiveStreamTest;
import com.cynevan.toucan.EventBus.WebSocketStatusEvent;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.TrampolineActivity;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.msgCenter.MessageCenterActivity;
import com.cynevan.toucan.msgCenter.MessageDetailActivity;
import com.cynevan.toucan.msgCenter.WebViewCommon;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.device.CloudDisturbScheduleInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.lights.LightsServer;
import standin.push.ShadowTokenService;

/**
 * The phone's push token in the cloud; pushes as Firebase hands them to the app's service, the
 * notifications they make, and their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void signedInWithADoorbell() {
        // app must be set first, since startFirebase uses it.
        app = RuntimeEnvironment.getApplication();
        startFirebase();
        TestLogin.signIn();
        // The device is added first and then bound to the test account as Front door, the name the
        // pushes carry.
        FakeCloud.addDevice("SN1", "Q1", "K1", "0461", "1.0.0");
        FakeCloud.bindDevice(TestLogin.EMAIL, "Q1", "0461", "Front door");
    }

    /**
     * A phone with Play services, whose Firebase starts with the app's process and gets its first
     * token: Android makes the manifest's providers with the process (Robolectric makes one when its
     * authority is first asked for) and binds Firebase to the app's messaging service (Robolectric
     * when asked to).
     */
    private void startFirebase() {
        // Clearing first means leftovers from an earlier test are gone before this start.
        firebaseGone();
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowTokenService.installPlayServices();
        // Asking for the provider's authority makes Robolectric create it, which starts Firebase;
        // the client is closed at once, since only the creation is needed.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".firebaseinitprovider").close();
        // Waits for the first token, then idles once more to drain the work that followed it.
        TestLogin.idleUntil(() -> ShadowTokenService.token() != null);
        TestLogin.idle();
    }

    /** Firebase keeps its app and token store in statics: a later test starts without them, as a new process. */
    @After
    public void firebaseGone() {
        System.clearProperty("robolectric.bindRealServices");
        // Clears the Firebase apps, the broadcast processor and the messaging token store.
        FirebaseApp.clearInstancesForTest();
        FcmBroadcastProcessor.reset();
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "store", null);
    }

    private static boolean cloudHasTheToken() {
        String token = ShadowTokenService.token();
        // When no token exists yet this returns false, so a null never counts as a match.
        return token != null && token.equals(FakeCloud.pushToken(TestLogin.EMAIL));
    }

    @Test
    public void aLoginGivesTheCloudThePhonesToken() {
        TestLogin.idleUntil(PushTest::cloudHasTheToken);
    }

    @Test
    public void aNewTokenReplacesItInTheCloud() {
        TestLogin.idleUntil(PushTest::cloudHasTheToken);
        String old = ShadowTokenService.token();
        ShadowTokenService.newToken();
        // Requires both a changed token and a cloud match; the cloud check alone would already
        // pass on the old token.
        TestLogin.idleUntil(() -> !old.equals(ShadowTokenService.token()) && cloudHasTheToken());
    }

    /** The data message as the system gives it to the app's messaging service. */
    private static void push(String... keysAndValues) {
        // Arguments come as key and value pairs; an odd count indexes past the end and throws.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Each push gets a freshly created service. Calling onMessageReceived directly skips
        // Firebase's own delivery.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("toucan").setData(data).build());
        // Idling runs the main-thread work the handler posted, so callers can read the
        // notifications right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A motion alert with a snapshot for a paid (VIP) account, as it is shown. */
    private Notification vipAlert() throws Exception {
        // A 4×4 PNG written to the cache gives the push an image its file URI can point at.
        File shot = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        push("EI", "PirDetection", "qId", "Q1", "DN", "Front door", "model", "0461", "packageLevel", "1",
                "title", "Front door", "body", "Motion detected", "image", Uri.fromFile(shot).toString());
        // Unlike the plain pushes, this one polls until a notification shows before it reads the
        // first one.
        TestLogin.idleUntil(() -> !shown().isEmpty());
        return shown().get(0);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The class check comes before the build, since buildActivity would make a screen instance
        // whatever the intent named.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aRingShowsANotificationAndTheCallScreen() {
        push("EI", "DoorbellRing", "qId", "Q1", "DN", "Front door", "model", "0461",
                "title", "Front door", "body", "Someone is at the door");
        // Reading at once relies on push having idled the main looper.
        Notification n = shown().get(0);
        assertEquals("Front door", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Someone is at the door", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Besides the notification, a ring starts the call screen directly, as the first activity
        // started.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(RingCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Q1", ((Device) call.getSerializableExtra("device")).getqId());
    }

    @Test
    public void tappingAMustUpgradePushOpensTheUpdateScreen() {
        push("EI", "MustBeUpgraded", "qId", "Q1", "DN", "Front door", "model", "0461",
                "title", "Front door", "body", "This camera needs new firmware");
        // The saved intent of the notification's content PendingIntent must name DeviceUpdate and
        // start it without throwing.
        open(DeviceUpdate.class, shadowOf(shown().get(0).contentIntent).getSavedIntent());
    }

    @Test
    public void tappingAPromotionOpensItsPage() {
        // The web view only records this URL, and no server is started in this test.
        String page = "http://127.0.0.1:18080/offer.html";
        push("EI", "PromotionSNS", "title", "Spring offer", "body", "Two months for one", "h5Url", page);
        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        // The tap goes through the trampoline, which starts the message center once it has done
        // its work.
        TrampolineActivity trampoline = open(TrampolineActivity.class, tap);
        TestLogin.idleUntil(() -> shadowOf(trampoline).peekNextStartedActivity() != null);
        MessageCenterActivity center = open(MessageCenterActivity.class, shadowOf(trampoline).getNextStartedActivity());
        // the detail screen hands the page to the web screen and finishes in onCreate: Android starts it no further
        Intent toDetail = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // Only create is run, because the detail screen finishes there.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, toDetail).create().get();
        assertTrue(detail.isFinishing());
        WebViewCommon web = open(WebViewCommon.class, shadowOf(detail).getNextStartedActivity());
        WebView view = web.findViewById(R.id.qm_webview);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // a link on the page into the app
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                link("toucanapp://action?android=" + SharedDevices.class.getName()));
        assertEquals(SharedDevices.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAnAlertOfASharedCameraOpensItsLiveViewAsShared() {
        // The shareId field marks the camera as shared with this account.
        push("EI", "PirDetection", "qId", "Q1", "DN", "Front door", "model", "0461", "shareId", "S1",
                "title", "Front door", "body", "Motion detected");
        TrampolineActivity trampoline = open(TrampolineActivity.class, shadowOf(shown().get(0).contentIntent).getSavedIntent());
        TestLogin.idleUntil(() -> shadowOf(trampoline).peekNextStartedActivity() != null);
        Intent live = shadowOf(trampoline).getNextStartedActivity();
        // Bind type 1 is the value the live view must receive for a shared camera.
        assertEquals(1, ((Device) live.getSerializableExtra("device")).getBindType());
    }

    @Test
    public void doNotDisturbButtonOfAVipAlert() throws Exception {
        Notification n = vipAlert();
        // The first action of the VIP alert is the do-not-disturb button.
        assertEquals(app.getString(R.string.CameraSetting_disturb), n.actions[0].title.toString());
        n.actions[0].actionIntent.send();
        // Waits until the cloud's do-not-disturb setting for Q1 reads 1.
        TestLogin.idleUntil(() -> Integer.valueOf(1).equals(FakeCloud.setting("Q1", CloudDisturbScheduleInfo.class, "DisturbEnable")));
    }

    @Test
    public void aSirenTapWhoseLoginFailsDoesNotSoundTheSirenWhenTheSocketConnectsLater() throws Exception {
        Notification n = vipAlert();
        assertEquals(app.getString(R.string.Siren), n.actions[1].title.toString());
        // the app's socket is down and its stored session has run out: the tap's login fails
        AppStatusUtils.getInstance().isWebsocketOnline = false;
        CacheDataUtils.saveSharedPreference(app, "usertoken", "expired");
        n.actions[1].actionIntent.send();
        TestLogin.idle();
        // later the socket connects again (the user opens the app and signs in)
        EventBus.getDefault().post(new WebSocketStatusEvent(true));
        TestLogin.idle();
        assertEquals(0, LiveStreamTest.sirenStatus("Q1"));
    }

    @Test
    public void vehicleAlertButtonsTurnTheAlarmOffAndShowTheCamera() throws Exception {
        // The server listens on port 18080, and finally stops it even when an assertion fails.
        LightsServer server = LightsServer.start(18080);
        try {
            // Gives the server the stored user id and random value, so it can match the user id of
            // the requests that arrive.
            server.setAccount(CacheDataUtils.getStringFromSP(app, "userId"), CacheDataUtils.getStringFromSP(app, "random"));
            push("EI", "VehicleInterferenceSNS", "qId", "Q1", "DN", "Driveway", "model", "0461",
                    "title", "Driveway", "body", "Someone at your car");
            Notification n = shown().get(0);
            assertEquals("Turn off Alarm", n.actions[1].title.toString());
            n.actions[1].actionIntent.send();
            String path = "/cloud/common/app/device/vehicleSnooze/setVehicleSnooze";
            // Polls until a request to the snooze path arrives, then checks that it carries the
            // user, the camera and disablealert set to 1.
            TestLogin.idleUntil(() -> server.received().stream().anyMatch(r -> r.path.equals(path)));
            LightsServer.Received r = server.received().stream().filter(x -> x.path.equals(path)).findFirst().get();
            assertEquals(CacheDataUtils.getStringFromSP(app, "userId"), r.userId);
            assertEquals("Q1", r.fields.get("qId"));
            assertEquals("1", r.fields.get("disablealert"));
            // Tapping Turn off Alarm also removes the notification.
            assertTrue(shown().isEmpty());

            // "Live View" opens the stream of the camera
            TrampolineActivity trampoline = open(TrampolineActivity.class, shadowOf(n.actions[0].actionIntent).getSavedIntent());
            TestLogin.idleUntil(() -> shadowOf(trampoline).peekNextStartedActivity() != null);
            Intent live = shadowOf(trampoline).getNextStartedActivity();
            // The test checks only that the class name contains .LiveStream and that the device is
            // Q1.
            assertTrue(live.getComponent().getClassName().contains(".LiveStream"));
            assertEquals("Q1", ((Device) live.getSerializableExtra("device")).getqId());
        } finally {
            server.stop();
        }
    }

    /** The request a tap on a link of the page gives the web view's client. */
    private static WebResourceRequest link(String url) {
        // The request shows a user's tap on a GET link in the main frame: a gesture, no redirect
        // and no headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
