/*
 * Shows an advertisement image as an activity and closes it when the user taps close or returns
 * from the ad's link. onCreate reads the "photoUrl", "hyperLink" and "localUrl" extras and loads
 * the image with Glide, preferring the local file. onClick opens the link or finishes, then
 * deletes the local file. The goJump flag it sets makes onResume finish the activity. onDestroy
 * posts a DialogFinishedEvent on the default EventBus for subscribers.
 */
package com.cynevan.toucan.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.LogUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AdvertisementDialog extends Activity {

    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.adv_iv)
    ImageView adv_iv;
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;
    protected Unbinder mUnbinder;
    String photoUrl, hyperLink;
    /**
     * Set only when a link is opened; onResume reads it so that coming back from the link's app
     * closes the ad.
     */
    boolean goJump;

    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0,0);//进入无动画
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_advertisement);
        mUnbinder = ButterKnife.bind(this);
        photoUrl = getIntent().getStringExtra("photoUrl");
        hyperLink = getIntent().getStringExtra("hyperLink");

        String filePath = getIntent().getStringExtra("localUrl");
        // The "localUrl" extra must be present: a null path makes the File constructor throw, and
        // the activity fails to start.
        file = new File(filePath);
        // A cached file on disk wins; photoUrl is fetched only when that file is missing.
        if (file.exists()) {
            Glide.with(this).load(file).into(adv_iv);
        } else {
            Glide.with(this).load(photoUrl).into(adv_iv);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.adv_iv,R.id.close_iv})

    public void onClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.adv_iv:
                if (!TextUtils.isEmpty(hyperLink)) {
                    goJump = true;
                    Uri uri = Uri.parse(hyperLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            case R.id.close_iv:
                finish();
                break;
        }

        // Runs after any accepted tap, even when hyperLink is empty, so a later launch with the
        // same localUrl falls back to photoUrl.
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("destory=========");
        EventBus.getDefault().post(new DialogFinishedEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (goJump) {
            LogUtil.e("接收，jump return finish");
            finish();
        }
    }
}
