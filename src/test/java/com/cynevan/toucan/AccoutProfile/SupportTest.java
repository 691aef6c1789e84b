/*
 * Checks each action of the support screen, which every test builds from the Settings row intent
 * and pictures once. Outgoing actions are verified from the intents Robolectric records as
 * started, not by opening other apps: a wrapped mail intent, a dial intent and a log mail with an
 * attachment URI. Help rows and account deletion are followed into WebActivity, whose last loaded
 * URL is compared. Deletion also leaves the cloud user without an id.
 */
package com.cynevan.toucan.AccoutProfile;

import static com.cynevan.toucan.AccoutProfile.AccountScreens.cloudUser;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.dialogText;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.inDialog;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help and support screen from the Settings tab: mail, logs, help pages, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private static Support support() {
        Support screen = Robolectric.buildActivity(Support.class, AccountScreens.settingsRow(R.id.ll_support)).setup().get();
        Shown.picture(screen.getWindow().getDecorView(), "Support");
        return screen;
    }

    @Test
    public void mailsSupportWithTheMailApp() {
        Support screen = support();
        // A mail activity is registered with the package manager and given a filter for SENDTO
        // with the mailto scheme in the default category, so the screen finds a handler for its
        // mail intent.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(mail, filter);

        Shown.tap(screen.findViewById(R.id.na_email));
        // The started intent carries the mail intent in EXTRA_INTENT, the way a chooser does, and
        // the assertions inspect that inner intent.
        Intent sent = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:" + screen.getString(R.string.support_email_na), sent.getDataString());
    }

    @Test
    public void callsSupportWithTheDialer() {
        Support screen = support();
        Shown.tap(screen.findViewById(R.id.uk_mobile));
        // The dial intent is started directly, with a tel: URI as its data.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());
    }

    @Test
    public void withoutAMailAppItSaysSo() {
        Support screen = support();
        // No mail activity is registered in this test, so the screen shows the could-not-send
        // dialog and starts nothing.
        Shown.tap(screen.findViewById(R.id.uk_email));
        assertEquals(screen.getString(R.string.CouldNotSend_content), dialogText());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void sendsTheLogsByMail() {
        Support screen = support();
        Shown.tap(screen.findViewById(R.id.ll_feedback));
        assertEquals(screen.getString(R.string.confirm_sendLogs), dialogText());
        inDialog(R.id.submit);

        // The mail also goes to the support address. The logs are attached through EXTRA_STREAM as
        // a URI whose authority is the app package and whose last segment is the zipped log file.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{screen.getString(R.string.support_email_na)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Uri logs = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cynevan.toucan", logs.getAuthority());
        assertEquals("toucan_log.zip", logs.getLastPathSegment());
    }

    @Test
    public void helpPagesOpenInTheWebScreen() {
        Support screen = support();
        // Each pair is a row id and the string resource holding the URL that row must load.
        int[][] pages = {
                {R.id.ll_help_support, R.string.uri_help_support},
                {R.id.ll_help_registration, R.string.URI_REGISTER_WARRANTY},
                {R.id.ll_work_with_google_home, R.string.uri_support_google_home},
        };
        for (int[] page : pages) {
            Shown.tap(screen.findViewById(page[0]));
            // Each tap starts a new WebActivity, and next takes the one just started.
            WebActivity web = next(screen, WebActivity.class);
            assertEquals(screen.getString(page[1]), shadowOf((WebView) web.findViewById(R.id.vb_show)).getLastLoadedUrl());
        }
    }

    @Test
    public void deletesTheAccount() {
        Support screen = support();
        Shown.tap(screen.findViewById(R.id.ll_delete_account));
        DeleteAccount delete = next(screen, DeleteAccount.class);
        Shown.tap(delete.findViewById(R.id.bt_delete));
        // Deletion answers asynchronously, so the test waits until the deletion screen starts its
        // next activity.
        TestLogin.idleUntil(() -> shadowOf(delete).peekNextStartedActivity() != null);

        WebActivity page = next(delete, WebActivity.class);
        assertEquals("https://account-service.example/cloud/toucan/delete_account_English.html",
                shadowOf((WebView) page.findViewById(R.id.vb_show)).getLastLoadedUrl());
        // After deletion the cloud user has no id.
        assertNull(cloudUser().getUserId());
    }
}
