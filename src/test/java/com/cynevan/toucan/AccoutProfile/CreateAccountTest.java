/*
 * Drives the sign-up screen reached from the login screen under Robolectric, filling the form
 * through the form helper and checking either the screen that follows or the error text shown on
 * the form. A successful registration is followed through the fake cloud: the activation link is
 * opened and a login with the new password must then succeed. The validation table checks that
 * each bad field produces its own message before anything reaches the cloud, which the still
 * unusable activation link afterwards shows. The last test ties the register button's enabled
 * state to the privacy checkbox and checks that the cloud refuses an address that is already
 * registered.
 */
package com.cynevan.toucan.AccoutProfile;

import static com.cynevan.toucan.AccoutProfile.AccountScreens.canLogIn;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.next;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.text;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing up from the login screen: the form's own checks, then the cloud and the mail it sends. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

    /**
     * Builds a fresh login screen on each call, taps its create-account button and takes the
     * screen that was started, so every form starts empty. The privacy checkbox is tapped only
     * when consent is true, and registerNeedsPolicyConsentAndAFreeEmail relies on it staying
     * unticked when false.
     */
    private static CreateAccount form(String first, String last, String email, String pw, String confirm, boolean consent) {
        Orbit_Login login = AccountScreens.loginScreen();
        Shown.tap(login.findViewById(R.id.bt_createac));
        CreateAccount screen = next(login, CreateAccount.class);
        type(screen, R.id.et_firstname, first);
        type(screen, R.id.et_lastname, last);
        type(screen, R.id.et_email, email);
        type(screen, R.id.et_pw, pw);
        type(screen, R.id.et_confirmpw, confirm);
        if (consent) {
            Shown.tap(screen.findViewById(R.id.cb_privacy));
        }
        return screen;
    }

    @Test
    public void createsTheAccountAndAsksToConfirmTheEmail() {
        CreateAccount screen = form("Ann", "Lee", "ann@example.com", "secret12", "secret12", true);
        Shown.tap(screen.findViewById(R.id.bt_register));
        // Registration answers asynchronously, so the test idles until a next activity has been
        // started before reading it.
        TestLogin.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        EmailConfirm confirm = next(screen, EmailConfirm.class);
        assertTrue(text(confirm, R.id.tv_confirmemail).contains("ann@example.com"));
        // The activation link must work for the new address, and canLogIn then shows that
        // activation took effect for the chosen password.
        assertTrue(FakeCloud.openActivationLink("ann@example.com"));
        assertTrue(canLogIn("ann@example.com", "secret12"));
    }

    @Test
    public void acceptsAnEmailWithALongTopLevelDomain() {
        // The top-level domain here is longer than three letters, and the confirmation screen must
        // still follow.
        CreateAccount screen = form("Ann", "Lee", "ann@studio.photography", "secret12", "secret12", true);
        Shown.tap(screen.findViewById(R.id.bt_register));
        TestLogin.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        next(screen, EmailConfirm.class);
        assertTrue(FakeCloud.openActivationLink("ann@studio.photography"));
    }

    @Test
    public void formChecksComeBeforeTheCloud() {
        // Each row holds email, password, confirmation, first name and the expected message id.
        // All other fields are valid, so each row breaks only one check; for example, the fourth
        // row uses matching three-letter passwords, so only the length rule fails.
        Object[][] cases = {
                {"", "secret12", "secret12", "Ann", R.string.register_email},
                {"ann@", "secret12", "secret12", "Ann", R.string.email_error},
                {"ann@example.com", "", "", "Ann", R.string.check_userpassword},
                {"ann@example.com", "abc", "abc", "Ann", R.string.pw_limit_error},
                {"ann@example.com", "secret12", "secret13", "Ann", R.string.pw_not_match},
                {"ann@example.com", "secret12", "secret12", "", R.string.name_error},
        };
        for (Object[] c : cases) {
            // The columns are not in form's parameter order: c[3] is the first name and c[0] the
            // email.
            CreateAccount screen = form((String) c[3], "Lee", (String) c[0], (String) c[1], (String) c[2], true);
            Shown.tap(screen.findViewById(R.id.bt_register));
            // The message is read right after the tap without idling, so the form's own check must
            // set it synchronously.
            assertEquals(screen.getString((Integer) c[4]), text(screen, R.id.tv_wrongmessage));
        }
        // Idling lets any queued cloud call finish, so the failed activation link below shows that
        // none of the rows registered the address.
        TestLogin.idle();
        assertFalse(FakeCloud.openActivationLink("ann@example.com"));
    }

    @Test
    public void registerNeedsPolicyConsentAndAFreeEmail() {
        // The address is registered first so that the later attempt collides with it.
        TestLogin.createAccount("ann@example.com", "secret12");
        CreateAccount screen = form("Ann", "Lee", "ann@example.com", "secret12", "secret12", false);
        // Without consent the register button is disabled.
        assertFalse(screen.findViewById(R.id.bt_register).isEnabled());

        // Ticking the checkbox enables the button. After idling, the cloud's refusal of the
        // duplicate address appears as the form message.
        Shown.tap(screen.findViewById(R.id.cb_privacy));
        Shown.tap(screen.findViewById(R.id.bt_register));
        TestLogin.idle();
        assertEquals(screen.getString(R.string.email_already_registered), text(screen, R.id.tv_wrongmessage));
    }
}
