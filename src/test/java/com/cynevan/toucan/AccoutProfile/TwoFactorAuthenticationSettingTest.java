/*
 * Exercises turning two-factor login on and off from the screen reached through the profile
 * screen's authentication row. setting opens that screen and waits for the account email.
 * smsScreen goes on to the SMS setup screen with an area picked from the list, and askCode and
 * enterCode run the code exchange against the fake cloud. Every change is checked on screen and
 * through cloud, which reads the stored auth state straight from the SDK; the tests expect auth
 * type 1 after the email path and 2 after the SMS path.
 */
package com.cynevan.toucan.AccoutProfile;

import static com.cynevan.toucan.AccoutProfile.AccountScreens.dialogText;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.inDialog;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.next;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.row;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.tap;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.text;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.toastText;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cynevan.toucan.R;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Two-factor login turned on and off from the profile screen, by email or by SMS. */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorAuthenticationSettingTest {

    private static TwoFactorAuthenticationSetting setting() {
        MyAccount account = MyAccountTest.myAccount();
        tap(account.findViewById(R.id.ll_authentication));
        TwoFactorAuthenticationSetting screen = next(account, TwoFactorAuthenticationSetting.class);
        // The email row is filled asynchronously, so the screen counts as ready only once it shows
        // the account's address.
        TestLogin.idleUntil(() -> text(screen, R.id.tv_two_factor_auth_email).equals(TestLogin.EMAIL));
        return screen;
    }

    /** Two-factor state as the cloud keeps it. */
    private static User cloud() {
        // A one-element array lets the callback hand the user back, and idling until it is set
        // turns the asynchronous query into a plain return value.
        User[] out = new User[1];
        SkyQCloudSdk.Instance().userQueryAccountAuthEnable(new User(), null, (code, msg, user) -> out[0] = user);
        TestLogin.idleUntil(() -> out[0] != null);
        return out[0];
    }

    private static int shown(TwoFactorAuthenticationSetting screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void turnsOnByEmailAndOffAgain() {
        TwoFactorAuthenticationSetting screen = setting();
        assertEquals(View.VISIBLE, shown(screen, R.id.iv_auth));

        tap(screen.findViewById(R.id.ll_two_factor_auth_email));
        // The wait re-queries the cloud on each check, until the flag reads 1 and the email tick
        // is shown; the auth type then reads 1.
        TestLogin.idleUntil(() -> cloud().getAuthEnable() == 1 && shown(screen, R.id.iv_email_check) == View.VISIBLE);
        assertEquals(1, cloud().getAuthType());

        // Tapping the on/off row again turns the feature off: the flag reads 0, the off mark is
        // visible again and the email tick hides.
        tap(screen.findViewById(R.id.ll_authentication));
        TestLogin.idleUntil(() -> cloud().getAuthEnable() == 0 && shown(screen, R.id.iv_auth) == View.VISIBLE);
        assertEquals(View.GONE, shown(screen, R.id.iv_email_check));
    }

    /** The SMS screen, with a UK number typed after the area picked from the area list. */
    private static TwoFactorAuthAccountSetting smsScreen(String number) {
        TwoFactorAuthenticationSetting setting = setting();
        tap(setting.findViewById(R.id.ll_sms_add));
        TwoFactorAuthAccountSetting screen = next(setting, TwoFactorAuthAccountSetting.class);
        tap(screen.findViewById(R.id.tv_area));
        // Row 6 of the area list must be the entry with code +44, which the assertion below
        // checks.
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.my_recyclerview), 6));
        assertEquals("+44", text(screen, R.id.tv_area));
        type(screen, R.id.et_phone_number, number);
        return screen;
    }

    /** Asks for a code by SMS; returns the code the cloud sent. */
    private static String askCode(TwoFactorAuthAccountSetting screen) {
        tap(screen.findViewById(R.id.fl_next));
        TestLogin.idleUntil(() -> screen.findViewById(R.id.verification).getVisibility() == View.VISIBLE);
        // The fake cloud records codes by full number, the area code followed by the typed digits:
        // +44 and 7700900123 give +447700900123.
        return FakeCloud.lastCodeSentTo("+447700900123");
    }

    /**
     * The code field is the second child of the verification container. After the text is set, the
     * tests tap nothing else before waiting on the outcome.
     */
    private static void enterCode(TwoFactorAuthAccountSetting screen, String code) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.verification)).getChildAt(1)).setText(code);
    }

    @Test
    public void turnsOnBySmsWithTheAreaListAndACode() {
        TwoFactorAuthAccountSetting screen = smsScreen("7700900123");
        enterCode(screen, askCode(screen));
        TestLogin.idleUntil(screen::isFinishing);
        User cloud = cloud();
        assertEquals(1, cloud.getAuthEnable());
        // The cloud reports type 2 after the SMS path, where the email path gives 1.
        assertEquals(2, cloud.getAuthType());
        assertEquals("+44", cloud.getAreaCode());
        assertEquals("7700900123", cloud.getMobile());
    }

    @Test
    public void theCodeEntryShowsAfterLeavingTheScreenWhileTheCodeIsAsked() {
        TwoFactorAuthAccountSetting screen = smsScreen("7700900123");
        // The click is sent, then the screen is paused and resumed before the request has
        // answered, and the verification view must still appear afterwards.
        screen.findViewById(R.id.fl_next).performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        TestLogin.idleUntil(() -> screen.findViewById(R.id.verification).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ukNumbersDropTheLeadingZeroAndAWrongCodeIsRefused() {
        // A leading zero is refused locally: the warning dialog shows, and no code is sent to +44
        // followed by 07700900123.
        TwoFactorAuthAccountSetting screen = smsScreen("07700900123");
        tap(screen.findViewById(R.id.fl_next));
        assertEquals(screen.getString(R.string.AlertView_uk_mobileNum), dialogText());
        inDialog(R.id.submit);
        assertNull(FakeCloud.lastCodeSentTo("+4407700900123"));

        type(screen, R.id.et_phone_number, "7700900123");
        String sent = askCode(screen);
        ShadowToast.reset();
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        enterCode(screen, sent.equals("000000") ? "111111" : "000000");
        // The refusal arrives as a toast containing the cloud's error code. The screen stays open
        // and two-factor remains off.
        TestLogin.idleUntil(() -> toastText() != null && toastText().contains("-20155"));
        assertFalse(screen.isFinishing());
        assertEquals(0, cloud().getAuthEnable());
    }

    @Test
    public void turnsOnWithTheOnOffRow() {
        TwoFactorAuthenticationSetting screen = setting();
        // Only the on/off row is tapped. Once the cloud reports the flag on and the screen has
        // idled, the off mark is hidden.
        com.cynevan.toucan.Shown.tap(screen.findViewById(R.id.ll_authentication));
        TestLogin.idleUntil(() -> cloud().getAuthEnable() == 1);
        TestLogin.idle();
        assertEquals(View.GONE, shown(screen, R.id.iv_auth));
    }
}
