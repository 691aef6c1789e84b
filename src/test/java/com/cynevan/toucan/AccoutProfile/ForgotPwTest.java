/*
 * Covers the password-reset request screen, entered from the login screen's forgot-password link
 * with the email typed there carried over. A registered address leads to the email confirmation
 * screen. The fake cloud's reset link then sets a new password, which must work for login.
 * Malformed and unknown addresses keep the user on the form with a warning. The last test opens
 * the login screen as the app does after another login closed the session, and follows its dialog
 * to the reset screen.
 */
package com.cynevan.toucan.AccoutProfile;

import static com.cynevan.toucan.AccoutProfile.AccountScreens.canLogIn;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.next;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.text;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forgotten password: the reset mail asked for from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwTest {

    /**
     * The email is typed on the login screen before the link is tapped, and
     * sendsTheResetMailForTheEmailTypedAtLogin checks that the reset screen shows it prefilled.
     */
    private static ForgotPw forgotPw(String email) {
        Orbit_Login login = AccountScreens.loginScreen();
        type(login, R.id.et_email, email);
        Shown.tap(login.findViewById(R.id.tv_forgetpw));
        return next(login, ForgotPw.class);
    }

    @Test
    public void sendsTheResetMailForTheEmailTypedAtLogin() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        ForgotPw screen = forgotPw(TestLogin.EMAIL);
        assertEquals(TestLogin.EMAIL, text(screen, R.id.et_email));
        Shown.tap(screen.findViewById(R.id.bt_send));
        TestLogin.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        EmailConfirm confirm = next(screen, EmailConfirm.class);
        assertTrue(text(confirm, R.id.tv_confirmemail).contains(TestLogin.EMAIL));
        assertTrue(FakeCloud.openResetLink(TestLogin.EMAIL, "newsecret1"));
        assertTrue(canLogIn(TestLogin.EMAIL, "newsecret1"));
    }

    @Test
    public void badOrUnknownEmailIsShownOnTheForm() {
        // An address without a domain fails the local format check, and the warning is read
        // immediately without idling.
        ForgotPw screen = forgotPw("nobody@");
        Shown.tap(screen.findViewById(R.id.bt_send));
        assertEquals(screen.getString(R.string.wrong_email_format), text(screen, R.id.tv_warning_message));

        type(screen, R.id.et_email, "nobody@example.com");
        Shown.tap(screen.findViewById(R.id.bt_send));
        // A well-formed address that was never registered goes to the cloud. After idling, the
        // warning is the unactivated-account message and no confirmation screen has been started.
        TestLogin.idle();
        assertEquals(screen.getString(R.string.Account_unActivate), text(screen, R.id.tv_warning_message));
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aLoginElsewhereOffersTheReset() {
        // the login screen as the app opens it when the cloud closed the session for another login
        Intent closed = new Intent(RuntimeEnvironment.getApplication(), Orbit_Login.class).putExtra("other_login", true);
        // setup() takes the activity through create, start and resume, so the dialog raised for
        // the other_login extra is already showing when its text is read.
        Orbit_Login login = Robolectric.buildActivity(Orbit_Login.class, closed).setup().get();
        assertEquals(login.getString(R.string.login_by_other), AccountScreens.dialogText());
        // Submitting the dialog must start the reset screen, which next then takes.
        AccountScreens.inDialog(R.id.submit);
        next(login, ForgotPw.class);
    }
}
