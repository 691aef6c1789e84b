/*
 * Opens the device's mail apps to write a support message. One overload takes the recipient
 * address. The other picks a support address by matching the server base address against regional
 * values, then follows the same steps. If no app can handle a mailto intent, a notice dialog is
 * shown and nothing is sent. Otherwise the subject and a body holding the OS version, app version
 * and login name are filled in, and a chooser is launched.
 */
package com.cynevan.toucan.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;

public class EmailUtil {

    public static void sendEmail(String emailto, Context mContext) {
        //define mailto URI
        Uri uri = Uri.parse("mailto:" + emailto);
        //define Intent
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        PackageManager packageManager = mContext.getPackageManager();
        // resolveActivity returns null when no installed app accepts ACTION_SENDTO with a mailto
        // URI, so starting the intent would find no target.
        if (intent.resolveActivity(packageManager) == null) {//Check whether the mailbox is installed
            // Either button only dismisses the dialog.
            CommomDialog setPhoneDialog = new CommomDialog(mContext, R.style.dialog, mContext.getString(R.string.CouldNotSend_content), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setTitle(mContext.getString(R.string.CouldNotSend_title)).setNegativeButton("").setPositiveButton(mContext.getString(R.string.ok));
            setPhoneDialog.show();
            // Returning here ensures no chooser is started when no mail app exists.
            return;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.email_title));
        String systemVersionInfo = Build.VERSION.RELEASE;//System Version
        String appVersionInfo = AppUtils.getVersionName(ToucanApplication.getContext());
        String login_name = ServerApi.login_name;
        // The email_content template's three placeholders receive, in order, the OS release, the
        // app version and the login name.
        String extraText = String.format(mContext.getString(R.string.email_content), systemVersionInfo, appVersionInfo, login_name);
        intent.putExtra(Intent.EXTRA_TEXT, extraText);
        // createChooser shows the app picker even when the user has set a default mail app.
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.select_email)));
    }

    public static void sendEmail(Context mContext) {
        String email = mContext.getString(R.string.support_email);
        // The default is support_email. A base address equal to the EU string switches to
        // support_email_uk, and one equal to the NA string switches to support_email_na; for
        // example, base_ser matching eu_app_base_ser yields support_email_uk.
        if (ServerApi.base_ser.equals(mContext.getString(R.string.eu_app_base_ser))) {
            email = mContext.getString(R.string.support_email_uk);
        } else if (ServerApi.base_ser.equals(mContext.getString(R.string.na_app_base_ser))) {
            email = mContext.getString(R.string.support_email_na);
        }
        //define mailto URI
        Uri uri = Uri.parse("mailto:" + email);
        //define Intent
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        PackageManager packageManager = mContext.getPackageManager();
        // From here on the steps match the other overload.
        if (intent.resolveActivity(packageManager) == null) {//Check whether the mailbox is installed
            CommomDialog setPhoneDialog = new CommomDialog(mContext, R.style.dialog, mContext.getString(R.string.CouldNotSend_content), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setTitle(mContext.getString(R.string.CouldNotSend_title)).setNegativeButton("").setPositiveButton(mContext.getString(R.string.ok));
            setPhoneDialog.show();
            return;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.email_title));
        String systemVersionInfo = Build.VERSION.RELEASE;//System Version
        String appVersionInfo = AppUtils.getVersionName(ToucanApplication.getContext());
        String login_name = ServerApi.login_name;
        String extraText = String.format(mContext.getString(R.string.email_content), systemVersionInfo, appVersionInfo, login_name);
        intent.putExtra(Intent.EXTRA_TEXT, extraText);
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.select_email)));
    }

}
