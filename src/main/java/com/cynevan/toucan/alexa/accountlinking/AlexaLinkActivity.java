/*
 * Receives the account-linking redirect as a VIEW intent and reads the code and state query
 * parameters from its URI. It broadcasts the code as an AlexaLinkEvent on the default EventBus and
 * then finishes at once, without setting a layout. If the SDK login has not finished, it first
 * stores the code in AppStatusUtils and restarts the app through SplashActivity.
 */
package com.cynevan.toucan.alexa.accountlinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.cynevan.toucan.EventBus.AlexaLinkEvent;
import com.cynevan.toucan.SplashActivity;
import com.cynevan.toucan.Util.ActivityHook;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.LoginUtil;

import org.greenrobot.eventbus.EventBus;

public class AlexaLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running gets later links here, so both entry points share
        // one handler.
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        Log.d("tmorgan", "Handling LinkActivity Intent");

        final String action = intent.getAction();
        final Uri data = intent.getData();
        LogUtil.e("tmorgan", "Link data: " + data);

        // Any other action, or a missing URI, posts an empty code, which FirstFragment ignores.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            final String code = data.getQueryParameter("code");
            final String state = data.getQueryParameter("state");

            //如果登录没有完成，需要启动SplashActivity完成sdk初始化
            if (!LoginUtil.getInstance().isSdkInitFinished()) {
                AppStatusUtils.getInstance().alexaAuthCode=code;
                Intent spiltIntent = new Intent(getBaseContext(), SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK drops the activities of the existing task, so
                // the splash screen starts the app afresh; the event below is still posted either
                // way.
                spiltIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(spiltIntent);

            }

            LogUtil.e("tmorgan", "Code: " + code + " State: " + state);
            EventBus.getDefault().post(new AlexaLinkEvent(code));
        } else {
            LogUtil.e("tmorgan", "App link action was not valid");
            EventBus.getDefault().post(new AlexaLinkEvent(""));
        }
        // Reached in every branch, so this activity never stays on screen.
        finish();
    }
}
