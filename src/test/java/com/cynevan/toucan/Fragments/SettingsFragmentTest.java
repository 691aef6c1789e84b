/*
 * Checks that each row of the Settings tab leads to the right screen. Each row's intent comes from
 * AccountScreens.settingsRow. The test starts that screen under Robolectric at a fixed phone size
 * with native graphics and records a picture of it. The helper open returns the started activity,
 * so a test can look further: at the URL a web screen last loaded, or at the language list. The
 * language test taps through the list and a dialog, then asks the cloud SDK again and again until
 * the account's language reads German.
 */
package com.cynevan.toucan.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cynevan.toucan.AccoutProfile.AccountScreens;
import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.AccoutProfile.MyAccount;
import com.cynevan.toucan.AccoutProfile.SharedDevices;
import com.cynevan.toucan.AccoutProfile.Support;
import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.AccoutProfile.WebShop;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.activity.ChangeLanguageActivity;
import com.cynevan.toucan.album.AlbumActivity;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Settings tab of the main screen and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsFragmentTest {

    /**
     * Takes a row's view id and the activity class it should open. Robolectric.buildActivity makes
     * an instance of screen whatever the intent names, so the class-name assertion is what ties
     * the row to its screen.
     */
    private static <T extends Activity> T open(int row, Class<T> screen) {
        Intent intent = AccountScreens.settingsRow(row);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the decor view has its
        // content before the picture is taken.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        Shown.picture(opened.getWindow().getDecorView(), screen.getSimpleName());
        return opened;
    }

    @Test
    public void rowsOpenProfileSharingDevicesAlbumAndSupport() {
        // The five rows are checked one after another and their activities are left running; the
        // test passes when each row names its class and its screen starts without throwing.
        open(R.id.ll_profile, MyAccount.class);
        open(R.id.ll_share, SharedDevices.class);
        open(R.id.ll_device, DeviceUpdate.class);
        open(R.id.ll_album, AlbumActivity.class);
        open(R.id.ll_support, Support.class);
    }

    @Test
    public void termsAndPrivacyShowTheirPages() {
        // Terms and privacy open the same WebActivity class, so what tells the pages apart must
        // travel in each row's intent; the check compares the URL last loaded by the vb_show web
        // view with the string resource.
        WebActivity terms = open(R.id.ll_terms_conditions, WebActivity.class);
        assertEquals(terms.getString(R.string.uri_terms_conditions), shadowOf((WebView) terms.findViewById(R.id.vb_show)).getLastLoadedUrl());
        WebActivity privacy = open(R.id.ll_privacy_policy, WebActivity.class);
        assertEquals(privacy.getString(R.string.uri_privacy_policy), shadowOf((WebView) privacy.findViewById(R.id.vb_show)).getLastLoadedUrl());
    }

    @Test
    public void shopShowsTheShopPage() {
        // The shop screen uses its own web view id, qm_webview, and the URI_SHOP_NEW resource.
        WebShop shop = open(R.id.ll_shop, WebShop.class);
        assertEquals(shop.getString(R.string.URI_SHOP_NEW), shadowOf((WebView) shop.findViewById(R.id.qm_webview)).getLastLoadedUrl());
    }

    @Test
    public void languageRowChangesTheAccountLanguage() {
        ChangeLanguageActivity screen = open(R.id.ll_language, ChangeLanguageActivity.class);
        // Taps position 0 of the language list; the poll below waits for German, so that is the
        // language the first row must set.
        Shown.tap(AccountScreens.row(screen.findViewById(R.id.recyclerview), 0));
        // The row tap opens a dialog, and its submit button is what sends the change.
        Shown.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        // A one-element array lets the callback lambda store the reply, since a lambda can capture
        // only effectively final locals.
        User[] cloud = new User[1];
        // Each poll sends a fresh request and tests whatever reply has arrived; while none has,
        // cloud[0] stays null and the poll returns false.
        TestLogin.idleUntil(() -> {
            SkyQCloudSdk.Instance().userGetUserInfo(new User(), (code, msg, user) -> cloud[0] = user);
            return cloud[0] != null && "German".equals(cloud[0].getLanguage());
        });
    }
}
