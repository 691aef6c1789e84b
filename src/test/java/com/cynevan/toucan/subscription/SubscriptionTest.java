package com.cynevan.toucan.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.cynevan.toucan.AccoutProfile.AccountScreens;
import com.cynevan.toucan.AccoutProfile.MyAccount;
import com.cynevan.toucan.Dialog.FirstInstallFreeDialog;
import com.cynevan.toucan.GoogleBill.SupportBillingClient;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.sky.qcloud.sdk.fake.FakeCloud;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The plan screens opened from the Settings tab and the upgrade offer, and buying a plan through Play Billing. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private static final long YEAR = 365L * 24 * 3600 * 1000;

    /** As in a new process: no plan to replace (the purchase of an earlier test stays in ServerApi). */
    @Before
    @After
    public void noEarlierPurchase() {
        ServerApi.oldPurchaseToken = "";
        ServerApi.packageType = 0;
    }

    /** Settings tab, Profile, then the subscription row; returns the plan screen it opened. */
    private static <T extends Activity> T plans(Class<T> screen) {
        MyAccount account = Robolectric.buildActivity(MyAccount.class, AccountScreens.settingsRow(R.id.ll_profile)).setup().get();
        AccountScreens.tap(account.findViewById(R.id.ll_subscription));
        return AccountScreens.next(account, screen);
    }

    /** The buy button of a plan: card (pro 0, elite 1), then period (month 0, year 1). */
    private static View buyButton(Activity screen, int card, int period) {
        RecyclerView cards = screen.findViewById(R.id.subscription_list);
        RecyclerView periods = AccountScreens.row(cards, card).findViewById(R.id.subscription_detail_list);
        return AccountScreens.row(periods, period).findViewById(R.id.btn_subscription);
    }

    /** The message of the newest showing dialog that has one (a pop-up of the app may show beside it). */
    private static String dialogText() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView content = shown.get(i).findViewById(R.id.content);
            if (shown.get(i).isShowing() && content != null) return content.getText().toString();
        }
        return null;
    }

    /** Play's answer to a purchase flow, as only a test may give it: productId bought. */
    private static void playSells(Activity screen, String productId, String token) throws JSONException {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.cynevan.toucan\",\"productId\":\""
                + productId + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}", "signature");
        SupportBillingClient.getInstance(screen).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
    }

    @Test
    public void buysAPlanThatTheAppReportsToTheCloud() throws Exception {
        SubscriptionForFreeActivity screen = plans(SubscriptionForFreeActivity.class);
        Shown.tap(buyButton(screen, 0, 1));
        // No Play service here: the store answers unpaid
        TestLogin.idleUntil(() -> screen.getString(R.string.vip_failed).equals(dialogText()));
        assertEquals(BuyProInfoUtils.FREE, ServerApi.userLevel);

        // Play sells the plan, and the cloud learns of it from Google
        FakeCloud.setPaid(TestLogin.EMAIL, BuyProInfoUtils.PROYear, 1, 1, System.currentTimeMillis() + YEAR);
        playSells(screen, BuyProInfoUtils.PROYear, "token-1");
        TestLogin.idleUntil(() -> screen.getString(R.string.vip_paysuccesful).equals(dialogText()));
        assertEquals(Collections.singletonList("token-1"), FakeCloud.ordersOf(TestLogin.EMAIL));
        assertEquals(BuyProInfoUtils.PROYear, ServerApi.userLevel);
    }

    @Test
    public void aPurchaseTheCloudDoesNotConfirmGivesNoPlan() throws Exception {
        SubscriptionForFreeActivity screen = plans(SubscriptionForFreeActivity.class);
        playSells(screen, BuyProInfoUtils.ELITE, "token-2");
        // reported three times, then given up
        TestLogin.idleUntil(() -> FakeCloud.ordersOf(TestLogin.EMAIL).size() == 3);
        TestLogin.idle();
        assertNotEquals(screen.getString(R.string.vip_paysuccesful), dialogText());
        assertEquals(BuyProInfoUtils.FREE, ServerApi.userLevel);
    }

    @Test
    public void aPaidUserSeesTheScreenOfTheirPlan() throws Exception {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        FakeCloud.setPaid(TestLogin.EMAIL, BuyProInfoUtils.ELITE, 1, 2, System.currentTimeMillis() + YEAR);
        FakeCloud.setPaid(TestLogin.EMAIL, BuyProInfoUtils.PRO, 1, 1, System.currentTimeMillis() + YEAR);
        MyAccount account = Robolectric.buildActivity(MyAccount.class,
                AccountScreens.settingsRow(TestLogin.EMAIL, TestLogin.PASSWORD, R.id.ll_profile)).setup().get();
        TestLogin.idleUntil(() -> BuyProInfoUtils.ELITE.equals(ServerApi.userLevel));
        AccountScreens.tap(account.findViewById(R.id.ll_subscription));
        AccountScreens.next(account, SubscriptionForEliteActivity.class);

        // the upgrade offer the app shows after a first device leads there too
        FirstInstallFreeDialog offer = Robolectric.buildActivity(FirstInstallFreeDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), FirstInstallFreeDialog.class)).setup().get();
        TestLogin.idle();
        Thread.sleep(550); // ClickUtil drops taps within 500 ms of the last one
        Shown.tap(offer.findViewById(R.id.tv_want_more));
        assertEquals(SubscriptionForEliteActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());

        // and so does the plan guide's button
        HowToGuideSingleActivity guide = Robolectric.buildActivity(HowToGuideSingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HowToGuideSingleActivity.class)).setup().get();
        Shown.picture(guide.getWindow().getDecorView(), "HowToGuideSingleActivity");
        Shown.tap(guide.findViewById(R.id.tv_subscription_plans));
        assertEquals(SubscriptionForEliteActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
