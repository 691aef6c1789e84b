/*
 * Hosts a support menu whose rows open the phone dialer, email composers, in-app web pages,
 * voice-assistant linking and account deletion. All of these rows are routed through one click
 * handler keyed on view id. On creation it sets up the title bar and passes FileUtils.sendLog the
 * folder name zipTemp and the file name logSendFileName. The feedback row later attaches the file
 * found at that same pair of names, so both fields must stay in step. Phone rows store the chosen
 * number in fields before dialling, and onResume sends the user to login whenever no user id is
 * held.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ljuns.logcollector.util.FileUtils;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.EmailUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.alexa.accountlinking.SmartHomeLinkActivity;

import java.io.File;

public class Support extends baseActivity implements ActionBarClickListener, View.OnClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Read both in onCreate and in the feedback branch of onClick, where it names the email
     * attachment.
     */
    String logSendFileName="toucan_log.zip";
    String zipTemp="zipTemp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is passed as the title bar's listener, so the bar's actions arrive in
        // onLeftClick and onRightClick.
        titleView.setData(getString(R.string.Account_Support), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        // Runs on every creation, before any click can happen. It uses the same folder and file
        // names that the feedback branch rebuilds later.
        FileUtils.sendLog(this,zipTemp,logSendFileName);
    }

    @Override
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        return file.exists() && file.isFile() && file.delete();
    }




    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_support;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * This id list has to match the branches below and the ten views that Support_ViewBinding
     * wires to this method. A listed id with no branch is simply ignored.
     */
    @OnClick({R.id.na_mobile, R.id.uk_mobile, R.id.ll_delete_account, R.id.uk_email, R.id.na_email, R.id.ll_help_registration, R.id.ll_help_support, R.id.ll_work_with_alexa, R.id.ll_work_with_google_home,R.id.ll_feedback})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.na_mobile) {
            // The first string is stored as phoneNumber, but only the second one, number, reaches
            // the dialer through requestCallPhone.
            call(getString(R.string.support_mobile_na),getString(R.string.mobile_na));
        } else if (v.getId() == R.id.uk_mobile) {
            call(getString(R.string.support_mobile_uk),getString(R.string.mobile_uk));
        } else if (v.getId() == R.id.ll_delete_account) {
            startActivity(new Intent(ToucanApplication.getContext(), DeleteAccount.class));
        } else if (v.getId() == R.id.uk_email) {
            EmailUtil.sendEmail(getString(R.string.support_email_uk), mContext);
        } else if (v.getId() == R.id.na_email) {
            EmailUtil.sendEmail(getString(R.string.support_email_na), mContext);
        }else if (v.getId() == R.id.ll_help_registration) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("KEY_URL", getString(R.string.URI_REGISTER_WARRANTY));
            intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.Account_registration));
            // Web pages open in WebActivity, with the URL and title passed under the extra keys it
            // reads. Every WebActivity launch in this method uses the same request code,
            // StaticFunction.help_support.
            this.startActivityForResult(intent, StaticFunction.help_support);
        } else if (v.getId() == R.id.ll_help_support) {
            // Logs a help_support analytics event with no parameters before the page opens.
            ToucanApplication.getAppInstance().getGAInstance().logEvent("help_n_support", null);
            Intent intent2 = new Intent(ToucanApplication.getContext(), WebActivity.class);
            intent2.putExtra("KEY_URL", getString(R.string.uri_help_support));
            intent2.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.helpnsupport));
            this.startActivityForResult(intent2, StaticFunction.help_support);
        } else if (v.getId() == R.id.ll_work_with_alexa) {
            Intent intent = new Intent(ToucanApplication.getContext(), SmartHomeLinkActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_work_with_google_home) {
            Intent intent = new Intent(ToucanApplication.getContext(), WebActivity.class);
            intent.putExtra("KEY_URL", getString(R.string.uri_support_google_home));
            intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.work_with_google_home));
            this.startActivityForResult(intent, StaticFunction.help_support);
        }else if (v.getId() == R.id.ll_feedback) {
            // Nothing is sent until the user answers the dialog. The callback's confirm flag
            // chooses between sending and just dismissing.
            new CommomDialog(this, R.style.dialog, getString(R.string.confirm_sendLogs), (dialog, confirm) -> {
                String emailContent = null;
                // The recipient address defaults to support_email. It is replaced by the NA or UK
                // address when ServerApi.base_ser equals the matching server string, and any other
                // server keeps the default.
                String emailTitle = getString(R.string.support_email);
                if (ServerApi.base_ser.equals(getString(R.string.na_app_base_ser))) {
                    emailTitle = getString(R.string.support_email_na);
                } else if (ServerApi.base_ser.equals(getString(R.string.eu_app_base_ser))) {
                    emailTitle = getString(R.string.support_email_uk);
                }
                if (confirm) {
                    // Rebuilds the path from the same folder and file names that were handed to
                    // FileUtils.sendLog in onCreate.
                    File file = new File(FileUtils.getCacheFileDir(Support.this.mContext ,zipTemp), logSendFileName);
                    LogUtil.e("======>>Path: " + file.getAbsolutePath());
                    // FileProvider.getUriForFile throws IllegalArgumentException if no provider
                    // with authority com.cynevan.toucan is declared, or if the file lies outside
                    // that provider's configured paths.
                    Uri contentUri = FileProvider.getUriForFile(ToucanApplication.getContext(), "com.cynevan.toucan", file);
                    LogUtil.e("======>>contentUri: " + contentUri);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTitle});
                        // The binary MIME type plus the stream extra attach the file, and any app
                        // that accepts ACTION_SEND with this type can be chosen.
                        intent.setType("application/octet-stream");
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title));
                    String os = Build.VERSION.RELEASE;
                    String app = AppUtils.getVersionName(ToucanApplication.getContext());
                    String user_name = ServerApi.login_name;
                    emailContent = getString(R.string.email_content);
                    // The email_content resource is used as a format string. Its placeholders are
                    // filled with the OS release, the app version name and the login name, in that
                    // order.
                    LogUtil.e("email content: " + String.format(emailContent, os, app, user_name));
                    intent.putExtra(Intent.EXTRA_TEXT, String.format(emailContent, os, app, user_name));
                    // Wrapping the intent in a chooser shows the app picker every time. The dialog
                    // is dismissed only after the chooser is started.
                    startActivity(Intent.createChooser(intent, getString(R.string.select_email)));
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }).setTitle("").setNegativeButton(getString(R.string.no)).setPositiveButton(getString(R.string.yes)).show();
        }
    }

    String phoneNumber;
    String number;
    /**
     * Keeps both strings in fields so that requestCallPhone, which takes no arguments, can be run
     * again later with the same number, as SupportPermissionsDispatcher does after a permission
     * result.
     */
    private void call(String phoneNumber,String number) {
        this.phoneNumber = phoneNumber;
        this.number = number;
        requestCallPhone();
    }

    public void requestCallPhone() {
        // Passes the stored number and ACTION_DIAL to AppUtils.callPhone. phoneNumber is not used
        // here.
        AppUtils.callPhone(this, number, Intent.ACTION_DIAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty treats both null and "" as missing. Either one opens Orbit_Login and
        // finishes this screen, so it is removed from the back stack.
        if (TextUtils.isEmpty(ServerApi.userId)){
            startActivity(new Intent(mContext,Orbit_Login.class));
            finish();
        }
    }
}
