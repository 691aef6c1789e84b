/*
 * Robolectric tests of linking the Alexa skill from Support. The link button opens a local sign-in
 * page, the returning app link carrying an auth code is delivered to AlexaLinkActivity or
 * SplashActivity, and SmartHomeLinkActivity switches between its link and linked layouts as the
 * cloud reports. Helpers ask the cloud for the link state through the SDK, read the text of the
 * latest showing dialog, and check whether a view is visible. The auth code kept in AppStatusUtils
 * and LoginUtil's SDK-init flag are static, so each test puts them back afterwards. One test sends
 * a code before sign-in and expects the app to restart through its start screen and link after
 * signing in.
 */
package com.cynevan.toucan.alexa.accountlinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cynevan.toucan.AccoutProfile.AccountScreens;
import com.cynevan.toucan.AccoutProfile.Support;
import com.cynevan.toucan.R;
import com.cynevan.toucan.SplashActivity;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LoginUtil;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeSkillStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Linking the Alexa skill from Support's "Work with Alexa", and the app link that brings the auth code back. */
@RunWith(RobolectricTestRunner.class)
public class AlexaLinkTest {

    private final boolean sdkInit = LoginUtil.getInstance().isSdkInitFinished();

    /** The stored code and the SDK flag are static: later tests start without them. */
    @After
    public void forgetTheCode() {
        // Without this reset, a code kept by one test could be used to link in the next.
        AppStatusUtils.getInstance().alexaAuthCode = null;
        LoginUtil.getInstance().setSdkInitFinished(sdkInit);
    }

    /** Whether the cloud holds the skill as linked for the signed-in user. */
    private static boolean linkedInCloud() {
        // -1 means no answer yet. The callback stores the cloud's enable value, and only 1 counts
        // as linked.
        int[] enable = {-1};
        SkyQCloudSdk.Instance().userRequestAlexeSkillStatus(new UserRequestAlexeSkillStatus(), 0, (code, msg, m) -> enable[0] = m.getEnable());
        TestLogin.idleUntil(() -> enable[0] != -1);
        return enable[0] == 1;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or it was dismissed, so callers that compare it
        // with equals keep polling until the dialog with that text is up.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.content)).getText().toString();
    }

    private static boolean shows(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a button that opens the Login with Amazon page (no Alexa app here); returns its redirect address. */
    private static String linkOnAmazon(Activity screen, int button) {
        AccountScreens.tap(screen.findViewById(button));
        TestLogin.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(WebViewAlexaLinkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AlexaAppUtils.getInstance().lwaURL.startsWith("http://127.0.0.1:"));
        return AlexaAppUtils.getInstance().redirectUri;
    }

    private static Intent appLink(String redirectUri, String code) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri + "?code=" + code + "&state=s1"));
    }

    @Test
    public void linksRelinksAndUnlinksTheSkill() {
        // settingsRow supplies the intent that the Support row of the settings list would send.
        Support support = Robolectric.buildActivity(Support.class, AccountScreens.settingsRow(R.id.ll_support)).setup().get();
        AccountScreens.tap(support.findViewById(R.id.ll_work_with_alexa));
        SmartHomeLinkActivity screen = AccountScreens.next(support, SmartHomeLinkActivity.class);
        // ll_status appears once the screen has loaded the link state; for an unlinked account,
        // ll_link shows.
        TestLogin.idleUntil(() -> shows(screen, R.id.ll_status));
        assertTrue(shows(screen, R.id.ll_link));

        String redirect = linkOnAmazon(screen, R.id.fl_link);
        // The link activity built from the app link updates the screen that is still open, which
        // then switches to ll_linked.
        Robolectric.buildActivity(AlexaLinkActivity.class, appLink(redirect, "amzn-1")).setup();
        TestLogin.idleUntil(() -> shows(screen, R.id.ll_linked));
        assertEquals(screen.getString(R.string.Alexa_linkTips), ((TextView) screen.findViewById(R.id.link_status_content)).getText().toString());
        assertTrue(linkedInCloud());

        // relinking goes the same way
        assertEquals(redirect, linkOnAmazon(screen, R.id.fl_relink));

        AccountScreens.tap(screen.findViewById(R.id.fl_unlink));
        TestLogin.idleUntil(() -> screen.getString(R.string.Alexa_unlinkTips).equals(dialogText()));
        AccountScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // ll_link is shown right after confirming, with no wait, and the cloud then reports the
        // skill as not linked.
        assertTrue(shows(screen, R.id.ll_link));
        assertFalse(linkedInCloud());

        // the app link may reach the app through its start screen as well
        redirect = linkOnAmazon(screen, R.id.fl_link);
        // Only create() is run here; that is enough for the link to be handled and the open screen
        // to turn linked.
        Robolectric.buildActivity(SplashActivity.class, appLink(redirect, "amzn-2")).create();
        TestLogin.idleUntil(() -> shows(screen, R.id.ll_linked));
        assertTrue(linkedInCloud());
    }

    @Test
    public void aCodeThatArrivesBeforeSignInLinksAfterIt() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        // Marks the SDK as not initialised, as on a cold start. The link activity then restarts
        // the app through SplashActivity, clearing the task, and finishes itself.
        LoginUtil.getInstance().setSdkInitFinished(false);
        AlexaLinkActivity link = Robolectric.buildActivity(AlexaLinkActivity.class,
                appLink("http://127.0.0.1/alexa/return", "amzn-3")).setup().get();
        Intent restart = shadowOf(link).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(link.isFinishing());

        // Signing in after the restart uses the code kept earlier, so the skill ends up linked
        // without any further tap.
        TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD);
        TestLogin.idle();
        assertTrue(linkedInCloud());
    }

    /** Work with Alexa, opened from Support as a user opens it; waits until it shows the link state. */
    private static SmartHomeLinkActivity workWithAlexa(Support support) {
        // Waits out the app's double-tap guard before tapping, as a user's second tap would arrive
        // after it.
        TestLogin.afterAPause();
        com.cynevan.toucan.Shown.tap(support.findViewById(R.id.ll_work_with_alexa));
        TestLogin.idle();
        SmartHomeLinkActivity screen = AccountScreens.next(support, SmartHomeLinkActivity.class);
        TestLogin.idleUntil(() -> shows(screen, R.id.ll_status));
        return screen;
    }

    @Test
    public void anUnlinkShowsTheSkillUnlinkedWhenTheTipIsCancelled() {
        Support support = Robolectric.buildActivity(Support.class, AccountScreens.settingsRow(R.id.ll_support)).setup().get();
        SmartHomeLinkActivity screen = workWithAlexa(support);
        AccountScreens.tap(screen.findViewById(R.id.fl_link));
        // Taking the started web-view intent clears it, so later checks of started activities do
        // not see it.
        TestLogin.idleUntil(() -> shadowOf(screen).getNextStartedActivity() != null);
        Robolectric.buildActivity(AlexaLinkActivity.class, appLink(AlexaAppUtils.getInstance().redirectUri, "amzn-6")).setup();
        TestLogin.idleUntil(() -> shows(screen, R.id.ll_linked));

        AccountScreens.tap(screen.findViewById(R.id.fl_unlink));
        TestLogin.idleUntil(() -> screen.getString(R.string.Alexa_unlinkTips).equals(dialogText()));
        // Cancelling the tip dialog still leaves the skill unlinked in the cloud, and the screen
        // shows ll_link.
        AccountScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertFalse(linkedInCloud());
        assertTrue(shows(screen, R.id.ll_link));
    }

    @Test
    public void theLinkShownFollowsTheCloudAndACodeLinksOnce() {
        Support support = Robolectric.buildActivity(Support.class, AccountScreens.settingsRow(R.id.ll_support)).setup().get();
        SmartHomeLinkActivity screen = workWithAlexa(support);
        com.cynevan.toucan.Shown.tap(screen.findViewById(R.id.fl_link));
        TestLogin.idleUntil(() -> shadowOf(screen).getNextStartedActivity() != null);
        Robolectric.buildActivity(AlexaLinkActivity.class, appLink(AlexaAppUtils.getInstance().redirectUri, "amzn-5")).setup();
        TestLogin.idleUntil(() -> shows(screen, R.id.ll_linked));
        // The cloud keeps the auth code itself as the user's link.
        assertEquals("amzn-5", com.sky.qcloud.sdk.fake.FakeCloud.alexaLinkOf(TestLogin.EMAIL));

        // opened again, the screen shows the link the cloud keeps; unlinking drops it
        SmartHomeLinkActivity again = workWithAlexa(support);
        assertTrue(shows(again, R.id.ll_linked));
        com.cynevan.toucan.Shown.tap(again.findViewById(R.id.fl_unlink));
        TestLogin.idleUntil(() -> again.getString(R.string.Alexa_unlinkTips).equals(dialogText()));
        com.cynevan.toucan.Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals(null, com.sky.qcloud.sdk.fake.FakeCloud.alexaLinkOf(TestLogin.EMAIL));
        // A freshly opened screen after the unlink reads the state from the cloud and shows
        // ll_link.
        assertTrue(shows(workWithAlexa(support), R.id.ll_link));

        // the code Amazon gave is spent: it links no second time
        Robolectric.buildActivity(AlexaLinkActivity.class, appLink(AlexaAppUtils.getInstance().redirectUri, "amzn-5")).setup();
        TestLogin.idleUntil(() -> again.getString(R.string.link_alexa_failed).equals(((TextView) again.findViewById(R.id.link_status_content)).getText().toString()));
        assertTrue(shows(again, R.id.ll_link));
        assertEquals(null, com.sky.qcloud.sdk.fake.FakeCloud.alexaLinkOf(TestLogin.EMAIL));
    }
}
