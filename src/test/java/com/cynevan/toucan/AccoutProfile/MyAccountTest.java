/*
 * Exercises the profile screen opened through the Settings row helper and the screens it leads to:
 * name editing, password change, logout and Q-card redemption. Each test builds its own MyAccount
 * through myAccount, which also records a picture of the screen; changePw and scanner build on it
 * to reach the password and scanner screens. Results are checked on screen and against the fake
 * cloud through cloudUser, canLogIn or a direct SDK query. The scanner helper depends on a hidden
 * row that repeated taps on the QR area reveal, and scan steps through the two dialogs that each
 * code produces.
 */
package com.cynevan.toucan.AccoutProfile;

import static com.cynevan.toucan.AccoutProfile.AccountScreens.canLogIn;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.cloudUser;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.dialogText;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.inDialog;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.next;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.onTop;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.tap;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.text;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.type;
import static com.cynevan.toucan.AccoutProfile.AccountScreens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.lob.light.QR_Scanner;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.user.CloudUserPackageInfoModel;
import com.sky.qrcodeview.QRCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile screen opened from the Settings tab: name, password, logout and Q-card. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * Package-private so that TwoFactorAuthenticationSettingTest can start from the same profile
     * screen; the intent comes from AccountScreens.settingsRow for the profile row.
     */
    static MyAccount myAccount() {
        MyAccount screen = Robolectric.buildActivity(MyAccount.class, AccountScreens.settingsRow(R.id.ll_profile)).setup().get();
        Shown.picture(screen.getWindow().getDecorView(), "MyAccount");
        return screen;
    }

    @Test
    public void changesTheProfileName() {
        MyAccount screen = myAccount();
        assertEquals(TestLogin.EMAIL, text(screen, R.id.tv_email));
        tap(screen.findViewById(R.id.iv_edit));
        Shown.picture(screen.getWindow().getDecorView(), "MyAccount-edit");
        type(screen, R.id.et_firstname, "Ann");
        type(screen, R.id.et_lastname, "Lee");
        tap(screen.findViewById(R.id.iv_save));
        // Saving goes to the cloud, so the test idles until the displayed name reads first name, a
        // space and last name, then checks the last name the cloud stored.
        TestLogin.idleUntil(() -> text(screen, R.id.tv_name).equals("Ann Lee"));
        assertEquals("Lee", cloudUser().getLastName());
    }

    @Test
    public void bothNamesAreNeeded() {
        MyAccount screen = myAccount();
        tap(screen.findViewById(R.id.iv_edit));
        // Rows are first name, last name and expected message. When both names are empty the
        // generic name error appears; otherwise the message names the one missing field.
        Object[][] cases = {{"", "", R.string.name_error}, {"Ann", "", R.string.lastname_null}, {"", "Lee", R.string.firstname_null}};
        for (Object[] c : cases) {
            type(screen, R.id.et_firstname, (String) c[0]);
            type(screen, R.id.et_lastname, (String) c[1]);
            tap(screen.findViewById(R.id.iv_save));
            // There is no idling, so this check must run on the form before any cloud call.
            assertEquals(screen.getString((Integer) c[2]), text(screen, R.id.tv_error));
        }
    }

    private static ChangePw changePw() {
        MyAccount account = myAccount();
        tap(account.findViewById(R.id.ll_changepw));
        ChangePw screen = next(account, ChangePw.class);
        Shown.picture(screen.getWindow().getDecorView(), "ChangePw");
        return screen;
    }

    /**
     * Fills all three password fields before sending, so each looped case sets every field itself.
     */
    private static void send(ChangePw screen, String old, String pw, String confirm) {
        type(screen, R.id.et_oldpw, old);
        type(screen, R.id.et_pw_orignal, pw);
        type(screen, R.id.et_confirmpw, confirm);
        Shown.tap(screen.findViewById(R.id.bt_send));
    }

    @Test
    public void changesThePasswordThenSignsOut() {
        ChangePw screen = changePw();
        onTop(ChangePw.class);
        send(screen, TestLogin.PASSWORD, "newsecret1", "newsecret1");
        // A successful change finishes the screen with StaticFunction.change_passwd as its result
        // code, and the login screen is then started.
        TestLogin.idleUntil(screen::isFinishing);

        assertEquals(StaticFunction.change_passwd, shadowOf(screen).getResultCode());
        waitForStart(Orbit_Login.class);
        assertTrue(canLogIn(TestLogin.EMAIL, "newsecret1"));
    }

    @Test
    public void newPasswordMustDifferMatchAndKeepTheLengthRules() {
        ChangePw screen = changePw();
        // Rows are old password, new password, confirmation and expected message. Idling after
        // each send lets any cloud answer arrive before the message is read.
        Object[][] cases = {
                {"wrongold1", "newsecret1", "newsecret1", R.string.password_error},
                {TestLogin.PASSWORD, TestLogin.PASSWORD, TestLogin.PASSWORD, R.string.same_password},
                {TestLogin.PASSWORD, "newsecret1", "newsecret2", R.string.pw_not_match},
                {TestLogin.PASSWORD, "abc", "abc", R.string.pw_limit_error},
                {TestLogin.PASSWORD, "", "", R.string.check_userpassword},
        };
        for (Object[] c : cases) {
            send(screen, (String) c[0], (String) c[1], (String) c[2]);
            TestLogin.idle();
            assertEquals(screen.getString((Integer) c[3]), text(screen, R.id.tv_wrongmessage));
        }
        // None of the refused attempts may have changed the stored password.
        assertTrue(canLogIn(TestLogin.EMAIL, TestLogin.PASSWORD));
    }

    @Test
    public void logsOutAfterConfirming() {
        MyAccount screen = myAccount();
        onTop(MyAccount.class);
        tap(screen.findViewById(R.id.bt_logout));
        assertEquals(screen.getString(R.string.confirm_logout), dialogText());
        inDialog(R.id.submit);
        waitForStart(Orbit_Login.class);
        // After logout the cloud user has no id.
        assertEquals(null, cloudUser().getUserId());
    }

    /**
     * The Q-card code used both to issue and to scan; the refused case derives a never-issued code
     * from it by replacing every '0' with 'f'.
     */
    private static final String CARD = "0123456789abcdef0123456789abcdef";

    /** The Q-card scanner, from the row that five taps on the QR area show. */
    private static QR_Scanner scanner() {
        MyAccount account = myAccount();
        // Camera permission is granted before the scanner screen is opened.
        shadowOf(account.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View row = account.findViewById(R.id.ll_promotion_code);
        // Each round taps the QR area five times, four with Shown.tap and the fifth with
        // AccountScreens.tap. A second round runs only if the row is still hidden after the first,
        // and the assertion fails if both rounds leave it hidden.
        for (int round = 0; round < 2 && row.getVisibility() != View.VISIBLE; round++) {
            for (int i = 0; i < 4; i++) {
                Shown.tap(account.findViewById(R.id.ll_qrcode_click));
            }
            tap(account.findViewById(R.id.ll_qrcode_click));
        }
        assertEquals(View.VISIBLE, row.getVisibility());
        tap(row);
        return next(account, QR_Scanner.class);
    }

    /**
     * Hands the code to the decoder view as if the camera had read it and confirms the verify
     * dialog. It then waits until the result dialog shows the expected answer and dismisses that
     * dialog, leaving the scanner ready for another code.
     */
    private static void scan(QR_Scanner scanner, String code, int answer) {
        ((QRCodeView) scanner.findViewById(R.id.qrdecoderview)).showQRCode(code);
        assertEquals(scanner.getString(R.string.qcode_scanner_verfiy_befor), dialogText());
        inDialog(R.id.submit);
        TestLogin.idleUntil(() -> scanner.getString(answer).equals(dialogText()));
        inDialog(R.id.submit);
    }

    @Test
    public void redeemsAQCardScannedFromMyAccount() {
        // The card is issued with 30L * 24 * 3600 * 1000 = 2,592,000,000 ms, thirty days. This is
        // above the int maximum of 2,147,483,647, which is why the first factor is a long.
        FakeCloud.issueQCard(CARD, true, 30L * 24 * 3600 * 1000);
        scan(scanner(), CARD, R.string.Account_codeAct);

        CloudUserPackageInfoModel[] plan = new CloudUserPackageInfoModel[1];
        // Queries the plan directly from the SDK. The callback stores the model in a one-element
        // array because a lambda can only capture effectively final locals, and the test idles
        // until the slot is filled.
        SkyQCloudSdk.Instance().requestUserPackageInfo(new CloudUserPackageInfoModel(), null, (code, msg, m) -> plan[0] = m);
        TestLogin.idleUntil(() -> plan[0] != null);
        assertEquals("ELITE", plan[0].getElitePackageName());
    }

    @Test
    public void aCardCountsOnceAndUnknownCodesAreRefused() {
        FakeCloud.issueQCard(CARD, false, 1000L);
        QR_Scanner scanner = scanner();
        // One scanner handles three codes in turn: the first scan activates the card, the second
        // gets the already-used answer, and the altered code is refused.
        scan(scanner, CARD, R.string.Account_codeAct);
        scan(scanner, CARD, R.string.QCard_is_used);
        scan(scanner, CARD.replace('0', 'f'), R.string.QCard_scan_error);
    }
}
