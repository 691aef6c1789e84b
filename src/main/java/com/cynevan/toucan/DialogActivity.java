/*
 * Short-lived activity that either runs the in-app store review flow or opens an email composer
 * for support, then finishes. Its onDestroy posts a DialogFinishedEvent on the default EventBus so
 * listeners learn that it has closed. The intent extra "action" picks the path: 0, which is also
 * the default when the extra is absent, means review, and any other value means email.
 */
package com.cynevan.toucan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.Util.ActivityHook;
import com.cynevan.toucan.Util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends Activity {

  Context context;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ActivityHook.hookOrientation(this);
    super.onCreate(savedInstanceState);


    context=this;

    int action = getIntent().getIntExtra("action",0);

    if(action == 0){
      showGoogleScore(this);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      });
    }else{
      // The support address follows the server region: the default address is used unless base_ser
      // equals the EU or the NA base string from resources.
      String email = context.getString(R.string.support_email);
      if(ServerApi.base_ser.equals(context.getString(R.string.eu_app_base_ser))){
        email = context.getString(R.string.support_email_uk);
      }else if(ServerApi.base_ser.equals(context.getString(R.string.na_app_base_ser))){
        email = context.getString(R.string.support_email_na);
      }
      Uri uri = Uri.parse("mailto:" + email);
      Intent itEmail = new Intent(Intent.ACTION_SENDTO, uri);
      // When no app can handle a mailto intent, a dialog explains this, and either button
      // dismisses it and finishes the activity; the early return skips building the email.
      if(itEmail.resolveActivity(context.getPackageManager()) == null) {
        new CommomDialog(context, R.style.dialog, context.getString(R.string.CouldNotSend_content), (dialog, v) -> {
          if(v){
            dialog.dismiss();
          }else {
            dialog.dismiss();
          }
          finish();
        }).setTitle(context.getString(R.string.CouldNotSend_content)).setNegativeButton("").setPositiveButton(context.getString(R.string.ok)).show();
        return;
      }
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      });
      itEmail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_title));
      String systemString = Build.VERSION.RELEASE;
      String appString = AppUtils.getVersionName(ToucanApplication.getContext());
      String userName = ServerApi.login_name;
      // The email_content format string receives three values in order: the Android release, the
      // app version name, then the login name.
      String emailBodyString =String.format(context.getString(R.string.email_content),systemString,appString,userName);
      itEmail.putExtra(Intent.EXTRA_TEXT, emailBodyString);
      context.startActivity(Intent.createChooser(itEmail,context.getString(R.string.select_email)));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  public void showGoogleScore(Context mContext) {
    long time = System.currentTimeMillis();
    ReviewManager manager = ReviewManagerFactory.create(mContext);
    Task<ReviewInfo> request = manager.requestReviewFlow();
    // The review flow is requested asynchronously. On success the activity is finished before the
    // flow is launched against this activity; a failed request is only logged.
    request.addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        ReviewInfo reviewInfo = task.getResult();
        finish();
        Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(task2 -> {
          long time2 = System.currentTimeMillis();
          // A flow that returns almost at once showed no review UI, so open the store page instead
          if(time2-time < 1000){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
          }

        });
      }else{
        Log.e("hehe11","-=============");
      }
    });
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Posted on every destroy, whichever path ran, so subscribers can react to the dialog closing.
    EventBus.getDefault().post(new DialogFinishedEvent());
  }
}
