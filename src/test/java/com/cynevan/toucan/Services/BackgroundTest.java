/*
 * Runs app components under Robolectric and reads the results through the platform's shadows. It
 * covers the websocket state FakeCloud reports as the main activity goes to the background and
 * comes back. It also covers the audio mode and speakerphone set by the audio service and worker,
 * the speakerphone changes made by headset broadcasts, and the alarm broadcast reaching the boot
 * receiver's listener. Tests that change process-wide statics (the WorkManager singletons, the
 * receiver's alarm listener) set them back at the end, so a later test does not see them.
 */
package com.cynevan.toucan.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.receiver.BootBroadcastReceiver;
import com.cynevan.toucan.receiver.HeadsetPlugReceiver;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The websocket as the app goes to the background and back; audio routing while greetings play and
 * streams talk, headset events, and the alarm broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        // Both fields are fetched again before each test, so each test reads the AudioManager of
        // its own application.
        app = RuntimeEnvironment.getApplication();
        // Components and tests share this AudioManager, so a mode or speakerphone change made by a
        // service or receiver can be read here.
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void theWebsocketIsDroppedInTheBackgroundAndReconnectedInTheForeground() {
        // Android makes the manifest's providers with the process; Robolectric makes one when its
        // authority is first asked for (lifecycle-process: the process lifecycle ApplicationObserver follows)
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        // The account is created first, so the sign-in that builds the main activity's intent can
        // succeed.
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD)).setup();
        // Idling runs the connection work the start posted before the state is read.
        TestLogin.idle();
        assertEquals(2, FakeCloud.websocketState());

        // the last screen stops (home button): after the process lifecycle's delay the app drops it
        main.pause().stop();
        // One second of looper time lets the lifecycle's delayed stop report run; a plain idle
        // would not run a task scheduled for later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestLogin.idle();
        assertEquals(0, FakeCloud.websocketState());

        // Starting and resuming the same controller models a return from the home screen, not a
        // new launch.
        main.start().resume();
        TestLogin.idle();
        assertEquals(2, FakeCloud.websocketState());
        // The activity is destroyed and the delay is left to pass again, so no lifecycle task is
        // left pending for the next test.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void audioServiceSetsTheCallRouteAndGivesItBack() {
        // startCommand passes flags 0 and start id 1; after create and this one command the route
        // must already be set.
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class, new Intent(app, AudioService.class))
                .create().startCommand(0, 1);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        // Destroying the service must give the route back: normal mode and speakerphone off.
        service.destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void audioWorkerSetsTheRoute() throws Exception {
        // Android starts WorkManager with the process; Robolectric keeps the one of an earlier test
        // (bound to that test's Application): this test gets its own, and the earlier one is put back.
        Field[] statics = {WorkManagerImpl.class.getDeclaredField("sDelegatedInstance"),
                WorkManagerImpl.class.getDeclaredField("sDefaultInstance")};
        // Keeps the two singletons so the finally block can put them back.
        Object[] before = new Object[statics.length];
        for (int i = 0; i < statics.length; i++) {
            // The fields are private statics, so reflection must be allowed first. Nulling them
            // lets WorkManager.initialize run, since it throws when an instance already exists.
            statics[i].setAccessible(true);
            before[i] = statics[i].get(null);
            statics[i].set(null, null);
        }
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AudioWorker.class).addTag("audio").build();
            WorkManager.getInstance(app).enqueue(request);
            // getWorkInfoById returns a future whose get throws checked exceptions; they are
            // rethrown as AssertionError so the poll lambda can stay free of checked exceptions.
            TestLogin.idleUntil(() -> {
                try {
                    return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            // Once the work has succeeded, the worker must have set the same route as the service.
            assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
            assertTrue(audio.isSpeakerphoneOn());
        } finally {
            for (int i = 0; i < statics.length; i++) {
                statics[i].set(null, before[i]);
            }
        }
    }

    @Test
    public void headsetEventsMoveTheSound() {
        HeadsetPlugReceiver receiver = new HeadsetPlugReceiver();
        // One receiver takes both headset plug and becoming-noisy broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        app.registerReceiver(receiver, filter);
        // The speakerphone starts on, so the first real plug event shows a change.
        audio.setSpeakerphoneOn(true);
        // the first one is the sticky broadcast Android delivers on registering: it changes nothing
        plug(1);
        assertTrue(audio.isSpeakerphoneOn());
        // A plug with state 1 turns the speakerphone off, and a plug with state 0 turns it back
        // on.
        plug(1);
        assertFalse(audio.isSpeakerphoneOn());
        plug(0);
        assertTrue(audio.isSpeakerphoneOn());
        // Becoming noisy must turn the speakerphone back on from off.
        audio.setSpeakerphoneOn(false);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio.isSpeakerphoneOn());
        app.unregisterReceiver(receiver);
    }

    /**
     * Android's headset plug broadcast gives 1 for plugged and 0 for unplugged in the state extra;
     * idling the main looper delivers the broadcast before the caller checks.
     */
    private void plug(int state) {
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmBroadcastReachesTheListener() {
        AtomicInteger arrived = new AtomicInteger();
        // The method reference counts each delivery.
        BootBroadcastReceiver.setAlarmListener(arrived::incrementAndGet);
        // setClass makes the broadcast explicit, so it reaches the receiver without any
        // registration in the test.
        app.sendBroadcast(new Intent(BootBroadcastReceiver.BC_ALARM_ACTION).setClass(app, BootBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one delivery is expected.
        assertEquals(1, arrived.get());
        // The listener is static, so it is cleared for later tests.
        BootBroadcastReceiver.setAlarmListener(null);
    }

    @Test
    public void alarmBroadcastInANewProcessWithNoListenerYet() {
        // the process was started again for the alarm: no screen has set a listener
        BootBroadcastReceiver.setAlarmListener(null);
        // This test passes when delivery with a null listener does not throw.
        app.sendBroadcast(new Intent(BootBroadcastReceiver.BC_ALARM_ACTION).setClass(app, BootBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
