/*
 * Tests device sharing between two fake-cloud accounts through the shared-devices screen, opened
 * once per account with that account's credentials. shareAndAccept sets up both accounts and a
 * bound device, has the owner share it with FRIEND, and has FRIEND accept it; the removal tests
 * start from that state. answer ties each tap to the toast it produces, so outcomes are read from
 * toasts. The lists are inspected through row to check names, buttons and the empty-state view.
 */
package com.cynevan.toucan.AccoutProfile;

import static com.cynevan.toucan.AccoutProfile.AccountScreens.inDialog;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.row;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.toastText;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a camera with another account from the Settings tab, accepting and removing shares. */
@RunWith(RobolectricTestRunner.class)
public class SharedDevicesTest {

    /**
     * The second account, created in shareAndAccept with password secret456; the same password
     * opens the friend's screen each time.
     */
    private static final String FRIEND = "bob@example.com";

    private static SharedDevices sharedDevices(String email, String password) {
        SharedDevices screen = Robolectric.buildActivity(SharedDevices.class,
                AccountScreens.settingsRow(email, password, R.id.ll_share)).setup().get();
        // Loading counts as finished once the progress view is gone, and callers read rows only
        // after that point.
        TestLogin.idleUntil(() -> screen.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        Shown.picture(screen.getWindow().getDecorView(), "SharedDevices-" + email);
        return screen;
    }

    /**
     * list is a view id; in these tests rv_list holds the account's own devices and rv_list2 the
     * devices shared with it.
     */
    private static View firstRow(SharedDevices screen, int list) {
        return row(screen.findViewById(list), 0);
    }

    /** Taps view and waits for the toast that tells how the request went, and the list queried again. */
    private static String answer(View view) {
        // Clearing earlier toasts first means the wait below ends only on the toast caused by this
        // tap. The extra idle lets the list query finish before callers read rows.
        ShadowToast.reset();
        Shown.tap(view);
        TestLogin.idleUntil(() -> toastText() != null);
        TestLogin.idle();
        return toastText();
    }

    /** The owner shares a doorbell with FRIEND, who accepts it. */
    private static void shareAndAccept() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        TestLogin.createAccount(FRIEND, "secret456");
        // One device is bound to the owner, so it is row 0 of the owner's list.
        FakeCloud.bindDevice(TestLogin.EMAIL, "QID00001", "0461", "Front door");

        SharedDevices owner = sharedDevices(TestLogin.EMAIL, TestLogin.PASSWORD);
        Shown.tap(firstRow(owner, R.id.rv_list).findViewById(R.id.iv_share));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_name)).setText(FRIEND);
        // The owner's toast names FRIEND through the Device_youHave format string.
        assertEquals(owner.getString(R.string.Device_youHave, FRIEND), answer(ask.findViewById(R.id.tv_ok)));

        SharedDevices friend = sharedDevices(FRIEND, "secret456");
        View row = firstRow(friend, R.id.rv_list2);
        assertEquals("Front door", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(friend.getString(R.string.AcceptShareSuccess), answer(row.findViewById(R.id.btn_accept)));
        // Once the share is accepted, the accept button in that same row is hidden.
        assertEquals(View.GONE, firstRow(friend, R.id.rv_list2).findViewById(R.id.btn_accept).getVisibility());
    }

    @Test
    public void sharesADeviceThatTheOtherAccountAccepts() {
        shareAndAccept();
    }

    @Test
    public void theOwnerRemovesTheShare() {
        shareAndAccept();
        SharedDevices owner = sharedDevices(TestLogin.EMAIL, TestLogin.PASSWORD);
        // The share entry is row 0 of the nested list inside the device's row.
        View shared = row(firstRow(owner, R.id.rv_list).findViewById(R.id.id_rv_orders), 0);
        assertEquals(FRIEND, ((TextView) shared.findViewById(R.id.tv_share_name)).getText().toString());
        Shown.tap(shared.findViewById(R.id.iv_share_delete));
        assertEquals(owner.getString(R.string.Device_shareS), answer(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)));

        SharedDevices friend = sharedDevices(FRIEND, "secret456");
        // With the share removed, FRIEND's screen shows the empty-device view.
        assertEquals(View.VISIBLE, friend.findViewById(R.id.rl_no_device).getVisibility());
    }

    @Test
    public void theSharedWithAccountRemovesTheShare() {
        shareAndAccept();
        SharedDevices friend = sharedDevices(FRIEND, "secret456");
        Shown.tap(firstRow(friend, R.id.rv_list2).findViewById(R.id.iv_be_shared_delete));
        assertEquals(friend.getString(R.string.Device_shareS), answer(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)));
        assertEquals(View.VISIBLE, friend.findViewById(R.id.rl_no_device).getVisibility());
    }

    @Test
    public void theShareEmailMustBeValid() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        FakeCloud.bindDevice(TestLogin.EMAIL, "QID00001", "0461", "Front door");
        SharedDevices owner = sharedDevices(TestLogin.EMAIL, TestLogin.PASSWORD);
        Shown.tap(firstRow(owner, R.id.rv_list).findViewById(R.id.iv_share));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Rows are the typed text and the expected error: empty text gets the format message, and
        // an address without a domain gets the email error.
        Object[][] cases = {{"", R.string.wrong_email_format}, {"bob@", R.string.email_error}};
        for (Object[] c : cases) {
            ((EditText) ask.findViewById(R.id.et_name)).setText((String) c[0]);
            // inDialog taps OK, and the error is then read from the same dialog for both rows.
            inDialog(R.id.tv_ok);
            assertEquals(owner.getString((Integer) c[1]), ((TextView) ask.findViewById(R.id.tv_error)).getText().toString());
        }
    }
}
