package com.cynevan.toucan.alexa.accountlinking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cynevan.toucan.Util.LogUtil;

/**
 * Starts the Alexa account linking with the addresses kept in AlexaAppUtils: in the Alexa app when
 * it is installed and takes the link page (app-to-app linking), otherwise on the Login with Amazon
 * page in WebViewAlexaLinkActivity. Either way the auth code comes back as an AlexaLinkEvent.
 */
public class AccountLinkingHelper {
    /** The Alexa app. */
    private static final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";

    public void openAlexaAppToAppUrl(Context context) {
        AlexaAppUtils alexaAppUtils = AlexaAppUtils.getInstance();
        if (!TextUtils.isEmpty(alexaAppUtils.alexaURL)) {
            Intent alexaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(alexaAppUtils.alexaURL));
            alexaIntent.setPackage(ALEXA_PACKAGE_NAME);
            // Absent, or too old for app-to-app linking, the Alexa app does not take the page
            if (alexaIntent.resolveActivity(context.getPackageManager()) != null) {
                LogUtil.e("openAlexaAppToAppUrl: Alexa app");
                startActivity(context, alexaIntent);
                return;
            }
        }
        if (!TextUtils.isEmpty(alexaAppUtils.lwaURL)) {
            LogUtil.e("openAlexaAppToAppUrl: Login with Amazon page");
            startActivity(context, new Intent(context, WebViewAlexaLinkActivity.class));
        }
    }

    private void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
