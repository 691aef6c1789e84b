/*
 * Robolectric tests that drive the Events tab against FakeCloud. Each test creates the account,
 * binds cameras and raises events at whole hours. It then signs in, switches MainActivity to its
 * second tab and compares the rows on screen as "camera HH:mm" strings, newest first. The static
 * helpers are also used by the other test classes of this package. Events must be in the fake
 * cloud before openEvents; one raised afterwards appears only after a pull to refresh or a new
 * visit of the tab.
 */
package com.cynevan.toucan.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.ApplicationContant;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.DoorBell.EventsFilter;
import com.cynevan.toucan.View.DataView;
import com.cynevan.toucan.room.AppDatabase;
import com.cynevan.toucan.room.EventViewDao;
import com.cynevan.toucan.subscription.SubscriptionForFreeActivity;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The Events tab: the events of a day, the filter, deleting, and the bookmark gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventsFragmentTest {

    /**
     * A new install: no event filter yet and no events seen (both outlive a test otherwise, the
     * filter in the process and the database in its single instance).
     */
    @Before
    public void newInstall() {
        ApplicationContant.getInstance().setAppInfoBean(null);
        EventViewDao seen = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).eventViewDao();
        // Deletes every row getAll returns, so a later findById can only find events that this
        // test's own screens stored.
        seen.delete(seen.getAll());
    }

    /** A camera that binds itself to the test account. */
    public static void camera(String qid, String model, String name) {
        // The device's other identifiers are built from qid, so Q100 gives SNQ100 and KQ100 and
        // cameras with different qids never clash; the device has to exist in the fake cloud
        // before it can be bound.
        FakeCloud.addDevice("SN" + qid, qid, "K" + qid, model, "1.0");
        FakeCloud.bindDevice(TestLogin.EMAIL, qid, model, name);
    }

    /** hour:00 on the day that is days from today. */
    public static long at(int days, int hour) {
        // Works in the default time zone, and add rolls over month ends, so at(1, 9) on the last
        // day of a month is 09:00 on the first of the next.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    /** A 1 x 1 GIF, the picture of an event. */
    static final byte[] GIF = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    /** A motion event with a picture and a clip of seconds. */
    public static String motion(String qid, long time, int seconds) {
        // Returns the id FakeCloud gives the event, which the tests use as the key of the
        // seen-events table.
        return FakeCloud.raiseEvent(qid, "Motion", time, seconds, GIF, new byte[]{0, 0, 0, 8});
    }

    /** Signs in (the account exists), opens the Events tab and waits for the day's list. */
    public static MainActivity openEvents() {
        // setup() runs create, start and resume; the intent from TestLogin.signIn opens the main
        // screen already signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD)).setup().get();
        // Child 1 of the tab strip is the Events tab, the second tab.
        Shown.tap(((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(1));
        TestLogin.idle();
        // Each getNextStartedActivity call removes one queued intent, so after draining, a later
        // getNextStartedActivity returns only what a tap in the test started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself is not the tab's
        }
        return main;
    }

    /** The event list, as the next frame shows it. */
    static RecyclerView list(MainActivity main) {
        // Advancing the main looper by 50 ms runs the RecyclerView's posted layout, so its
        // children match the adapter's latest data.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return main.findViewById(R.id.rv_event);
    }

    /** "camera time" of each row shown. */
    static List<String> shown(MainActivity main) {
        // Only rows laid out as children are read, so the comparison covers what fits on the
        // screen, not the whole adapter.
        RecyclerView rv = list(main);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.event_name) == null) {
                continue; // the load-more footer
            }
            // The noon event of Porch, for example, gives "Porch 12:00".
            rows.add(((TextView) row.findViewById(R.id.event_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.event_dTime)).getText());
        }
        return rows;
    }

    /**
     * Waits until the shown rows equal rows, in the same order; with no rows given it waits for an
     * empty list.
     */
    public static void waitShown(MainActivity main, String... rows) {
        List<String> want = java.util.Arrays.asList(rows);
        // If idleUntil gives up by throwing AssertionError, the comparison is asserted again so
        // that the failure lists the expected and the actual rows instead of only timing out.
        try {
            TestLogin.idleUntil(() -> shown(main).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, shown(main));
        }
    }

    /** The app takes a second tap within half a second for a double tap. */
    static void pause() {
        try {
            // 600 ms is past the half-second window, so the next tap counts as a new single tap;
            // this is a wall-clock sleep, not looper time.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String day(int days) {
        // Formats noon of that day, so day(-1) is yesterday's date as yyyy-MM-dd, the form the day
        // label shows for any day other than today.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(at(days, 12));
    }

    @Test
    public void showsTheEventsOfTheDayPickedAndKeepsThemSeen() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", "0451", "Porch");
        // The id is kept to check that the event is stored as seen once it is listed.
        String today = motion("Q100", at(0, 12), 10);
        // a free account keeps yesterday and tomorrow as well; one of them is in this week
        Calendar now = Calendar.getInstance();
        // If today is the first day of the week, yesterday falls in the previous week's strip, so
        // tomorrow (+1) is used; on any other day yesterday (-1) is in the same strip.
        int other = now.get(Calendar.DAY_OF_WEEK) == now.getFirstDayOfWeek() ? 1 : -1;
        motion("Q100", at(other, 9), 20);

        MainActivity main = openEvents();
        // At first only today's event is listed, and the day label reads the localized word for
        // today.
        waitShown(main, "Porch 12:00");
        assertEquals(main.getString(R.string.Event_today), ((TextView) main.findViewById(R.id.tv_first_day)).getText().toString());
        // what was seen is kept on the phone
        TestLogin.idleUntil(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).eventViewDao().findById(today) != null);

        // The week strip has one child per day, and child 1 of each day is its day-of-month label;
        // the loop finds the cell of the other day.
        DataView week = main.findViewById(R.id.week_ss);
        int index = -1;
        for (int i = 0; i < week.getChildCount(); i++) {
            // substring(8) takes the dd part and parseInt drops a leading zero, so "07" becomes
            // "7", the form the label shows.
            if (((TextView) ((ViewGroup) week.getChildAt(i)).getChildAt(1)).getText().toString().equals(
                    String.valueOf(Integer.parseInt(day(other).substring(8))))) {
                index = i;
            }
        }
        Shown.tap(week.getChildAt(index));
        waitShown(main, "Porch 09:00");
        assertEquals(day(other), ((TextView) main.findViewById(R.id.tv_first_day)).getText().toString());
    }

    @Test
    public void keepsANewEventOfATypeAlreadySeen() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", "0451", "Porch");
        String first = motion("Q100", at(0, 10), 10);
        EventViewDao seen = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).eventViewDao();
        // Each openEvents builds a new MainActivity, so this visit loads from the cloud again.
        waitShown(openEvents(), "Porch 10:00");
        TestLogin.idleUntil(() -> seen.findById(first) != null);

        // A second motion event, a type already stored as seen, must be stored too once the next
        // visit lists it.
        String next = motion("Q100", at(0, 11), 10);
        waitShown(openEvents(), "Porch 11:00", "Porch 10:00");
        TestLogin.idleUntil(() -> seen.findById(next) != null);
    }

    /** Taps the row of a filter list that shows name. */
    static void tapRow(RecyclerView rows, String name) {
        // Lets the filter list lay out first; the first row whose tv_name equals name is tapped,
        // and no match fails the test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                Shown.tap(rows.getChildAt(i).findViewById(R.id.ll_item));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void filterShowsOnlyTheCameraAndTypePicked() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", "0451", "Porch");
        camera("Q200", "0451", "Garage");
        motion("Q100", at(0, 10), 10);
        motion("Q200", at(0, 11), 10);
        // A ring at noon gives Garage two event types, so filtering by both camera and type should
        // leave only the Garage ring.
        FakeCloud.raiseEvent("Q200", EventIDConst.doorbell_ring, at(0, 12));
        MainActivity main = openEvents();
        waitShown(main, "Garage 12:00", "Garage 11:00", "Porch 10:00");

        // The title bar's right action starts EventsFilter for a result; the test builds that
        // activity itself from the queued intent.
        Shown.tap(main.findViewById(R.id.title_bar_event).findViewById(R.id.lay_actionbar_right));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EventsFilter.class.getName(), intent.getComponent().getClassName());
        EventsFilter filter = Robolectric.buildActivity(EventsFilter.class, intent).setup().get();
        RecyclerView cameras = filter.findViewById(R.id.rv_event_qid_filter);
        // The camera list is filled asynchronously, so the taps wait until it holds three items.
        TestLogin.idleUntil(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 3);
        tapRow(cameras, "Garage");
        tapRow(filter.findViewById(R.id.rv_event_type_filter), filter.getString(R.string.EventFilter_eventType_ring));
        // Back sets the result code event_filter; Robolectric does not deliver it to the caller,
        // so receiveResult hands it to the main screen.
        filter.onBackPressed();
        assertEquals(StaticFunction.event_filter, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(intent, StaticFunction.event_filter, null);
        waitShown(main, "Garage 12:00");
    }

    @Test
    public void pullingTheListDownShowsWhatCameSince() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", "0451", "Porch");
        motion("Q100", at(0, 10), 10);
        MainActivity main = openEvents();
        waitShown(main, "Porch 10:00");
        motion("Q100", at(0, 11), 10);

        // A drag on the pull-to-refresh frame: down at y 10, then 25 moves of 40 px up to y 1000,
        // then up; each event's time is t plus its y in ms, and the up comes 100 ms after the last
        // move.
        View frame = main.findViewById(R.id.ptr_class);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        waitShown(main, "Porch 11:00", "Porch 10:00");
    }

    @Test
    public void deletesTheEventsChecked() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", "0451", "Porch");
        motion("Q100", at(0, 10), 10);
        motion("Q100", at(0, 11), 10);
        MainActivity main = openEvents();
        waitShown(main, "Porch 11:00", "Porch 10:00");

        // The delete action shows the bottom bar and a checkbox on each row; row 0 is the 11:00
        // event, so deleting it leaves 10:00.
        Shown.tap(main.findViewById(R.id.title_bar_event).findViewById(R.id.v_actionbar_delete));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_delete).getVisibility());
        Shown.tap(list(main).getChildAt(0).findViewById(R.id.cb_delete));
        Shown.tap(main.findViewById(R.id.tv_delete_event));
        // getLatestDialog returns the confirmation that the delete tap opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.Event_tips1), ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        Shown.tap(confirm.findViewById(R.id.submit));

        waitShown(main, "Porch 10:00");
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom_delete).getVisibility());
        // what the cloud keeps: a new visit of the tab lists the one left
        assertEquals(java.util.Collections.singletonList("Porch 10:00"), shown(openEvents()));
    }

    @Test
    public void bookmarksAreOfferedAsAnUpgradeToAFreeAccount() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        MainActivity main = openEvents();

        // a free account's title has no bookmark icon: the one beside the day offers the upgrade
        Shown.tap(main.findViewById(R.id.iv_bookmark));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.Event_bookmark_tip), ((TextView) offer.findViewById(R.id.content)).getText().toString());
        // Without this wait, the tap on iv_bookmark and the tap on submit would fall within half a
        // second and count as a double tap.
        pause();
        Shown.tap(offer.findViewById(R.id.submit));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionForFreeActivity.class.getName(), next.getComponent().getClassName());
        // Confirming the offer both starts the subscription screen and closes the dialog.
        assertTrue(!offer.isShowing());
    }
}
