/*
 * Tests an incoming doorbell ring from push to live view, under Robolectric with a fake cloud.
 * Before each test, one account is created and signed in, and a doorbell is bound to it. ring()
 * feeds a cloud push to the messaging service and builds the ring screen from the Intent the
 * service started. One test answers and follows the started Intent into a live view whose info
 * line must end in "P2P". The other advances the main looper's clock to show the unanswered ring
 * screen closes by itself and opens nothing.
 */
package com.cynevan.toucan.DoorBell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Services.MyFirebaseMessagingService;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.google.firebase.messaging.RemoteMessage;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import standin.display.ShadowShownSurfaceView;

/** A doorbell rings: the push opens the ring screen, and answering opens the doorbell's live view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowShownSurfaceView.class)
public class RingCallTest {

    private Application app;

    @Before
    public void signedInWithADoorbell() {
        // Runs the androidx startup initializers, as the app's provider would at launch, before
        // the application is used.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.cynevan.toucan.androidx-startup");
        app = RuntimeEnvironment.getApplication();
        // the phone's media player plays the ringtone (three seconds, looped)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD);
        // The qId "Q1" and model "0461" here must match the push data in ring(), and "Front door"
        // is the name the ring title must show.
        FakeCloud.addDevice("SNQ1", "Q1", "KEYQ1", "0461", "1.02.60");
        FakeCloud.bindDevice(TestLogin.EMAIL, "Q1", "0461", "Front door");
    }

    /** The push the cloud sends when the doorbell's button is pressed. */
    private ActivityController<RingCallActivity> ring() {
        RemoteMessage push = new RemoteMessage.Builder("app@fcm")
                .addData("EI", "DoorbellRing").addData("qId", "Q1").addData("DN", "Front door")
                .addData("model", "0461").addData("title", "Front door").addData("body", "Someone is at the door")
                .build();
        // The push goes straight to onMessageReceived; the service must then start
        // RingCallActivity, which is read back from the application's started-activity queue.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RingCallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RingCallActivity.class, intent).setup();
    }

    @Test
    public void answerADoorbellRing() {
        ActivityController<RingCallActivity> ring = ring();
        RingCallActivity screen = ring.get();
        assertEquals(screen.getString(R.string.ring_title, "Front door"), ((TextView) screen.findViewById(R.id.ring_location)).getText().toString());

        Shown.tap(screen.findViewById(R.id.bt_accept));
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveStreamLVDActivity.class.getName(), answer.getComponent().getClassName());
        // A default of 0 makes a missing "live_time" extra fail the check instead of passing.
        assertEquals(2, answer.getIntExtra("live_time", 0));
        assertTrue(screen.isFinishing());
        // The ring screen is torn down before the live view is built, so only one screen is
        // running at a time.
        ring.pause().stop().destroy();

        ActivityController<LiveStreamLVDActivity> live = Robolectric.buildActivity(LiveStreamLVDActivity.class, answer).setup();
        // The live screen connects asynchronously, so the test polls its info line instead of
        // waiting a fixed time.
        TestLogin.idleUntil(() -> ((TextView) live.get().findViewById(R.id.video_info)).getText().toString().endsWith("P2P"));
        live.get().finish();
        live.pause().stop().destroy();
    }

    @Test
    public void anUnansweredRingStopsAfterTwentySeconds() {
        ActivityController<RingCallActivity> ring = ring();
        // 19 s of idling must leave the screen open, and 1 s more (20 s in total) must close it,
        // so the timeout fires at 20 s and not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(!ring.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ring.get().isFinishing());

        ring.pause().stop().destroy();
        // Once destroyed, the unanswered ring screen has started no live view.
        assertNull(shadowOf(ring.get()).getNextStartedActivity());
    }
}
