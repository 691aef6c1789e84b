/*
 * Robolectric tests of the message center against FakeCloud. Each test posts messages to the
 * signed-in account, builds the screen, taps rows and title-bar controls, then waits on both the
 * cloud's record and the screen's unread count. waitFor drives the main looper in 100 ms steps
 * under a 10-second real-time limit, and row finds a visible row by its title. The assertions
 * check a message attribute of 1 as posted, 2 once read and 3 once deleted.
 */
package com.cynevan.toucan.msgCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.AccoutProfile.SharedDevices;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The message center opened from the dashboard's title bar: list, read, mark read, delete, unread count. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /** Runs the main looper with its clock (the pull-to-refresh animates before it loads). */
    static void waitFor(BooleanSupplier done) {
        // The limit is wall-clock time, not looper time, so a condition that never comes true
        // fails after about 10 s even though each round advances the looper only 100 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there within 10 s");
            }
            // Advancing the clock, not just idling, also runs delayed posts such as the refresh
            // animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, since waitFor declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
    }

    /** The row whose title is the given one, or null. */
    static View row(MessageCenterActivity screen, String title) {
        // Only rows attached to the RecyclerView are searched, so a message scrolled out of view
        // counts as absent.
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_message_title)).getText().toString())) {
                return row;
            }
        }
        // Returns null both before the list has loaded and after the row is deleted; the waits
        // below rely on both cases.
        return null;
    }

    @Test
    public void readsMarksAndDeletesMessages() {
        TestLogin.signIn();
        // The numbers 213 and 224 are passed as given; the returned ids are how FakeCloud looks
        // each message up later.
        int update = FakeCloud.postMessage(TestLogin.EMAIL, 213, "Firmware update", "New firmware for your doorbell");
        int share = FakeCloud.postMessage(TestLogin.EMAIL, 224, "Device shared", "Ann shared a camera with you");
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        waitFor(() -> row(screen, "Firmware update") != null && row(screen, "Device shared") != null);
        // Both posted messages start unread.
        assertEquals(2, screen.getMessageNumber());
        Shown.picture(screen.getWindow().getDecorView(), "MessageCenterActivity");

        // reading a message marks it read and opens its page
        Shown.tap(row(screen, "Device shared").findViewById(R.id.constraint_left));
        // Reading moves the shared message's attribute to 2 and the unread count from 2 to 1.
        waitFor(() -> FakeCloud.messageAttribute(TestLogin.EMAIL, share) == 2 && screen.getMessageNumber() == 1);
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, toDetail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Shown.picture(detail.getWindow().getDecorView(), "MessageDetailActivity");
        assertEquals("Ann shared a camera with you", ((TextView) detail.findViewById(R.id.tv_msg_detail_content)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_msg_detail_link).getVisibility());
        Shown.tap(detail.findViewById(R.id.tv_msg_detail_link));
        assertEquals(SharedDevices.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the title bar marks all read, once confirmed
        Shown.tap(screen.findViewById(R.id.v_actionbar_delete));
        // The confirm dialog's submit button; marking happens only after it.
        Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // The other message is now read too, so the unread count reaches 0.
        waitFor(() -> FakeCloud.messageAttribute(TestLogin.EMAIL, update) == 2 && screen.getMessageNumber() == 0);

        // deleting one takes it out of the list and out of the cloud
        Shown.tap(row(screen, "Firmware update").findViewById(R.id.delete));
        waitFor(() -> row(screen, "Firmware update") == null);
        // 3 after deletion, while the adapter keeps only the shared message.
        assertEquals(3, FakeCloud.messageAttribute(TestLogin.EMAIL, update));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void deletingNeedsASelection() {
        TestLogin.signIn();
        int id = FakeCloud.postMessage(TestLogin.EMAIL, 201, "Welcome", "Welcome to the app");
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        waitFor(() -> row(screen, "Welcome") != null);
        // Enters selection mode, which shows the bottom controls.
        Shown.tap(screen.findViewById(R.id.lay_actionbar_right));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom_controller).getVisibility());
        Shown.picture(screen.getWindow().getDecorView(), "MessageCenterActivity-select");
        Shown.tap(screen.findViewById(R.id.tv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content);
        assertEquals("Please select at least one", toast.getText().toString());
        // The attribute is still 1, as posted: with nothing selected, nothing was deleted and no
        // screen opened.
        assertEquals(1, FakeCloud.messageAttribute(TestLogin.EMAIL, id));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
