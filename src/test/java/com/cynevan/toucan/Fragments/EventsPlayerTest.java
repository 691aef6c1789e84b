/*
 * Robolectric tests of the event player screens, built on EventsFragmentTest's helpers. Each test
 * fills the fake cloud, opens the Events tab, taps a row and builds the player activity from the
 * intent the main screen queued. Which player class opens depends on the camera model passed to
 * camera. Playback advances only as the test moves the main looper forward in 100 ms steps. The
 * @After step idles the looper once more so that the next test starts with taps taken.
 */
package com.cynevan.toucan.Fragments;

import static com.cynevan.toucan.Fragments.EventsFragmentTest.at;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.camera;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.list;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.motion;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.openEvents;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.pause;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.ApplicationContant;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.DoorBell.PlayerEventActivity;
import com.cynevan.toucan.DoorBell.PlayerEventDualActivity;
import com.cynevan.toucan.DoorBell.PlayerWPTCEventActivity;
import com.cynevan.toucan.View.QCloudVideoView;
import com.cynevan.toucan.activity.EventBookMarkActivity;
import com.cynevan.toucan.subscription.SubscriptionForFreeActivity;
import com.cynevan.toucan.videoplayer.MyOrientationListener;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** An event's video from the Events tab: playing it, bookmarking it, saving it to the album. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventsPlayerTest {

    @Before
    public void newInstall() {
        // Clears the app info bean, so an event filter left by another test cannot hide rows.
        ApplicationContant.getInstance().setAppInfoBean(null);
    }

    /**
     * Lets the taps' own follow-ups run: ButterKnife takes no tap until the main looper has run
     * the one it posted after the last tap, and a test that ends first leaves taps off for the
     * next one.
     */
    @After
    public void idleAfterTheLastTap() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps an event of the tab and returns the player screen it opened. */
    public static <T extends Activity> T play(MainActivity main, int row, Class<T> player) {
        // Row indexes follow the list's order, newest first, so row 0 is the latest event.
        Shown.tap(list(main).getChildAt(row).findViewById(R.id.itemGroup));
        // peek waits without taking the intent; get then removes it, so the next call to play sees
        // only the intent that its own tap started.
        TestLogin.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(player.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(player, intent).setup().get();
    }

    /** An account with one camera of model and a motion event of 10 s today at noon; the player. */
    static <T extends Activity> T playOne(String model, Class<T> player) {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", model, "Porch");
        motion("Q100", at(0, 12), 10);
        MainActivity main = openEvents();
        waitShown(main, "Porch 12:00");
        // The noon event is the only row, at index 0.
        return play(main, 0, player);
    }

    /** Lets the video play (the player reports its position as time passes). */
    public static void playUntil(java.util.function.BooleanSupplier done) {
        // Each check first moves the main looper 100 ms forward, so the player's position can
        // advance between checks; done is read after that step.
        TestLogin.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    @Test
    public void playsTheVideoOfTheEventTapped() {
        PlayerEventActivity player = playOne("0451", PlayerEventActivity.class);
        assertEquals("Porch", ((TextView) player.findViewById(R.id.tv_doubleline_actionbar_top)).getText().toString());
        TextView time = player.findViewById(R.id.tv_time);
        // tv_time shows position and length in seconds, so "3/10" is three seconds into the
        // 10-second clip that playOne raised.
        playUntil(() -> time.getText().toString().equals("3/10"));
        // pausing stops the clock
        Shown.tap(player.findViewById(R.id.iv_play_pause));
        // Two seconds of looper time pass after the pause tap, and the text staying "3/10" shows
        // that the position stopped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("3/10", time.getText().toString());
    }

    @Test
    public void turningThePhoneToItsOtherSideTurnsThePlayerToo() {
        PlayerEventActivity player = playOne("0451", PlayerEventActivity.class);
        // Auto-rotate is switched on in system settings, then the listener is fed sensor angles
        // directly.
        Settings.System.putInt(player.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // the phone turned a quarter clockwise: its top to the right
        new MyOrientationListener(player).onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, player.getRequestedOrientation());
        new MyOrientationListener(player).onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void theDoorbellWithTwoLensesAndThePanTiltCameraHaveTheirPlayers() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", "0466", "Door");
        camera("Q200", "0481", "Yard");
        motion("Q100", at(0, 12), 10);
        motion("Q200", at(0, 13), 10);
        MainActivity main = openEvents();
        waitShown(main, "Yard 13:00", "Door 12:00");
        // Row 0 is Yard (Q200, model 0481, 13:00), which opens PlayerWPTCEventActivity; row 1 is
        // Door (Q100, model 0466, 12:00), which opens PlayerEventDualActivity.
        play(main, 0, PlayerWPTCEventActivity.class);
        play(main, 1, PlayerEventDualActivity.class);
    }

    @Test
    public void aPaidAccountBookmarksTheEventAndFindsItAmongTheBookmarks() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        // The expiry is 86,400,000 ms, one day from now, so the paid plan is active for the whole
        // test.
        FakeCloud.setPaid(TestLogin.EMAIL, "toucan_pro", 1, 1, System.currentTimeMillis() + 86_400_000L);
        camera("Q100", "0451", "Porch");
        motion("Q100", at(0, 12), 10);
        motion("Q100", at(0, 13), 10);
        MainActivity main = openEvents();
        waitShown(main, "Porch 13:00", "Porch 12:00");

        // Newest first, row 1 is the 12:00 event, the one the bookmark list must later show.
        PlayerEventActivity player = play(main, 1, PlayerEventActivity.class);
        Shown.tap(player.findViewById(R.id.iv_bookmark));
        // Checks which resource the bookmark icon's drawable was made from, and waits until it is
        // the highlighted picture.
        TestLogin.idleUntil(() -> R.mipmap.event_icon_bookmark_highlighted
                == shadowOf(((android.widget.ImageView) player.findViewById(R.id.iv_bookmark)).getDrawable()).getCreatedFromResId());

        // Waits past the half-second double-tap window before the next tap.
        pause();
        Shown.tap(main.findViewById(R.id.title_bar_event).findViewById(R.id.lay_actionbar_left));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EventBookMarkActivity.class.getName(), intent.getComponent().getClassName());
        EventBookMarkActivity bookmarks = Robolectric.buildActivity(EventBookMarkActivity.class, intent).setup().get();
        RecyclerView rows = bookmarks.findViewById(R.id.rv_event);
        // Each check lets the list lay out for 50 ms, then waits until the first row has a time
        // view reading "12:00".
        TestLogin.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.event_dTime) != null
                    && ((TextView) rows.getChildAt(0).findViewById(R.id.event_dTime)).getText().toString().equals("12:00");
        });
        // The adapter counts one item beyond the bookmarks, so a count of 2 means exactly the one
        // bookmarked event.
        assertEquals(1, rows.getAdapter().getItemCount() - 1);
    }

    @Test
    public void aFreeAccountThatSavedFiveClipsIsOfferedTheUpgrade() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        // Signs in before reporting, so the five shares are counted for this account.
        TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD);
        for (int i = 1; i <= 5; i++) {
            CloudSharingEventFilesModel shared = new CloudSharingEventFilesModel();
            shared.setShareId("e" + i + ":g" + i);
            SkyQCloudSdk.Instance().reportUserFileSharing(shared, null, null);
        }
        PlayerEventActivity player = playOne("0451", PlayerEventActivity.class);
        // the share icon shows that no clip is left
        android.widget.ImageView share = player.findViewById(R.id.iv_share);
        // Once no free clip is left, the share icon turns to the pro download picture; the loop
        // waits for that resource.
        TestLogin.idleUntil(() -> share.getDrawable() != null
                && shadowOf(share.getDrawable()).getCreatedFromResId() == R.mipmap.event_download_pro);
        Shown.tap(share);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.vip_share), ((TextView) offer.findViewById(R.id.content)).getText().toString());
        // Keeps the tap on submit out of the double-tap window of the tap on the share icon.
        pause();
        Shown.tap(offer.findViewById(R.id.submit));
        assertEquals(SubscriptionForFreeActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
