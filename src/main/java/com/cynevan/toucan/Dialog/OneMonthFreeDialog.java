/*
 * An activity styled as a dialog that offers a free trial of the PRO subscription and starts the
 * purchase when the user accepts. onClick handles three buttons. Close records that the offer was
 * seen. Try records the same and starts a purchase through SupportBillingClient, with this
 * activity as the purchase listener. Link opens the plan description. Purchase callbacks save a
 * SubscriptionBean record, report the order to the server with up to three attempts, then fetch
 * package info and show the success message. The goJump flag makes the activity finish when it
 * resumes after the user has left for a browser or the purchase screen.
 */
package com.cynevan.toucan.Dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Database.SubscriptionBean;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.GoogleBill.SupportBillingClient;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneMonthFreeDialog extends baseActivity implements View.OnClickListener, SupportBillingClient.PurchaseListener {
    private static final String TAG = "<" + OneMonthFreeDialog.class.getSimpleName() + ">";
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;
    @BindView(R.id.tv_free_dialog_content)
    TextView tv_free_dialog_content;
    @BindView(R.id.tv_link)
    TextView tv_link;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_terms_conditions)
    TextView tv_terms_conditions;

    /**
     * Fetched in onCreate, but this activity is registered as its purchase listener only when the
     * try button starts a purchase; onDestroy unregisters it.
     */
    SupportBillingClient billingClient;

    /**
     * Created only in onPurchaseFail; getPackageInfo reuses this same instance to show the success
     * title and text.
     */
    private CommomDialog commomDialog;
    /**
     * Set by the try and link buttons; onResume then finishes the activity, so coming back from
     * the browser or the purchase flow closes the dialog.
     */
    boolean goJump = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();
    /**
     * Counts order-report attempts for this activity instance; userReportOrderInfo stops making
     * requests once it reaches 3.
     */
    private int try_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except Android 8.0 (O); on O the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置屏幕是否是横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//如果不是，设置屏幕为竖屏
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 获取屏幕宽高
        Rect mScreenRect = new Rect();
        // The visible frame's right and bottom edges are used as the screen width and height.
        // Example: right 1080 and bottom 2340 give side margins of 1080/35 = 30 px (integer
        // division) and top and bottom margins of 2340/40 = 58 px. The cast requires ll_dialog's
        // parent to be a RelativeLayout.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(mScreenRect);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_dialog.getLayoutParams();
        params.setMargins(mScreenRect.right / 35, mScreenRect.bottom / 40, mScreenRect.right / 35, mScreenRect.bottom / 40);//4个参数按顺序分别是左上右下
        String free30Dialog = getString(R.string.Device_proFreelabel3);
        tv_free_dialog_content.setText(free30Dialog);

        // Paint.setFlags replaces the whole flag set, so the link text keeps only the underline
        // flag.
        tv_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // The privacy text becomes a coloured link whose handler logs a "privacy_policy" event
        // through the GA instance. It then opens WebActivity with the URL and title extras, using
        // request code StaticFunction.about_us.
        StringUtil.setTextLink(getResources().getColor(R.color.main_text_black), tv_privacy_policy, view -> {
            //GA
            ToucanApplication.getAppInstance().getGAInstance().logEvent("privacy_policy", null);
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("KEY_URL", getString(R.string.uri_privacy_policy));
            intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.vip_Privacy));

            startActivityForResult(intent, StaticFunction.about_us);
        });

        // Same pattern as the privacy link: logs "term_n_conditions" and opens the terms URL in
        // WebActivity.
        StringUtil.setTextLink(getResources().getColor(R.color.main_text_black), tv_terms_conditions, view -> {
            //GA
            ToucanApplication.getAppInstance().getGAInstance().logEvent("term_n_conditions", null);
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("KEY_URL", getString(R.string.uri_terms_conditions));
            intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.terms_conditions));

            startActivityForResult(intent, StaticFunction.about_us);
        });

        billingClient = SupportBillingClient.getInstance(this);
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish(), with no enter animation for the screen
        // underneath.
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit_anim);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_one_month_free;
    }

    @Override
    @OnClick({R.id.tv_link, R.id.tv_go_try, R.id.tv_close})
    public void onClick(View view) {
        // Rapid repeat taps are dropped here, on top of the debouncing listener that the binding
        // class installs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_close:
                // Two-stage flag: the first dismissal sets "30dayFree7day" in shared preferences
                // and in its static copy. Once that is "1", later dismissals set "30dayFree37day"
                // instead. The try button below uses the same rule.
                if (!StaticFunction.dayFor30Free7day.equals("1")) {
                    CacheDataUtils.saveSharedPreference(mContext, "30dayFree7day", "1");
                    StaticFunction.dayFor30Free7day = "1";
                } else {
                    CacheDataUtils.saveSharedPreference(mContext, "30dayFree37day", "1");
                    StaticFunction.dayFor30Free37day = "1";
                }
                finish();
                break;
            case R.id.tv_go_try:
                goJump = true;
                // Marks the offer as seen by the same two-stage rule as close, then starts the
                // purchase. Because goJump is now true, returning to this activity finishes it.
                if (!StaticFunction.dayFor30Free7day.equals("1")) {
                    CacheDataUtils.saveSharedPreference(mContext, "30dayFree7day", "1");
                    StaticFunction.dayFor30Free7day = "1";
                } else {
                    CacheDataUtils.saveSharedPreference(mContext, "30dayFree37day", "1");
                    StaticFunction.dayFor30Free37day = "1";
                }
                getPackageInfoAndJump();
                break;
            case R.id.tv_link:
                goJump = true;
                // If no installed app handles ACTION_VIEW for the URI, ActivityNotFoundException
                // sends the user to the in-app WebActivity instead, with request code 0.
                try {
                    Uri uri = Uri.parse(getString(R.string.URI_PLAN_DESC));
                    //用ACTION_VIEW调用系统的浏览器，如果url不是http://那么在没有浏览器时将找不到应用程序
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("KEY_URL", getString(R.string.URI_PLAN_DESC));
                    intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.app_name));

                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCompositeDisposable != null) {
            // clear() disposes any pending subscriptions but leaves the container usable for later
            // additions.
            mCompositeDisposable.clear();
        }
    }

    private void getPackageInfoAndJump() {
        // The outcome arrives later through the listener callbacks: onPurchaseSuccess,
        // onReportOrderInfo, onPurchaseFound, onPurchaseFailed and onPurchaseLost.
        billingClient.purchaseItem(BuyProInfoUtils.PRO, "");
        billingClient.registerPurchaseListener(null, this);
    }

    public void onPurchaseSuccess(List<Purchase> purchaseList) {
        // The progress bar is shown only while the activity is not finishing. It is hidden by the
        // report and package-info callbacks.
        if (!isFinishing())
            showProgressBar("");

        for (Purchase purchase : purchaseList) {
            // Only the first product id of each purchase is stored and reported; any further
            // products in the same purchase are ignored.
            String product_id = purchase.getProducts().get(0);

            SubscriptionBean item = new SubscriptionBean();
            // Saved with isReport false before the server report is sent.
            item.setIsReport(false);
            item.setUser_id(ServerApi.userId);
            item.setPackage_id(product_id);
            item.setToken(purchase.getPurchaseToken());
            item.save();

            userReportOrderInfo(purchase);
        }
    }

    public void onPurchaseFail() {
        //购买失败
        if (!isFinishing()) {
            // The dialog cannot be cancelled, so the user must press OK. OK dismisses it and
            // finishes this activity. The negative button is given an empty label.
            commomDialog = new CommomDialog(this, R.style.dialog, getString(R.string.vip_failed), (dialog, confirm) -> {
                if (confirm) {
                    dialog.dismiss();
                    finish();
                }
            });
            commomDialog.setCancelable(false);
            commomDialog.setTitle(getResources().getString(R.string.subscription_fail_title)).setNegativeButton("").setPositiveButton(getResources().getString(R.string.ok)).show();
        }
    }

    private void userReportOrderInfo(Purchase purchase) {
        // Give up after three report attempts
        if (try_count == 3) {
            dismissProgressBar();
            return;
        }
        try_count++;
        BuyProInfoUtils.getInstance().userReportOrderInfo(this, purchase.getProducts().get(0), purchase.getPurchaseToken(), new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode response) {
                super.reqestFinish(response);
                // The progress bar is hidden after every response, including failed ones that lead
                // straight into a retry.
                dismissProgressBar();
                // A response code of 0 counts as a successful report and moves on to refreshing
                // the package info; any other code triggers another attempt.
                if (response.code == 0) {
                    getPackageInfo();
                } else {
                    userReportOrderInfo(purchase);
                }
            }
        });
    }

    private void getPackageInfo() {
        BuyProInfoUtils.getInstance().getPackageInfo(new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode response) {
                super.reqestFinish(response);
                dismissProgressBar();
                // The success message is shown when the code is 0 or when the response message is
                // blank after trimming.
                if (response.code == 0 || "".equals(response.msg.trim())) {
                    //购买成功
                    commomDialog.setTitle(getResources().getString(R.string.subscription_success_title)).setContent(getString(R.string.vip_paysuccesful)).setNegativeButton("").setPositiveButton(getResources().getString(R.string.ok)).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts DialogFinishedEvent on the default EventBus so that subscribers learn this dialog
        // has closed, then detaches from the billing client.
        EventBus.getDefault().post(new DialogFinishedEvent());
        billingClient.unregisterPurchaseListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes only if the user left through the try or link button; any other return leaves
        // the dialog open.
        if (goJump) {
            LogUtil.e("接收，jump return finish");
            finish();
        }
    }

    @Override
    public void onReportOrderInfo(Purchase purchase) {
        if (!isFinishing())
            showProgressBar("");
        ServerApi.oldPurchaseToken = purchase.getPurchaseToken();

        SubscriptionBean item = new SubscriptionBean();
        item.setIsReport(false);
        item.setUser_id(ServerApi.userId);
        item.setPackage_id(purchase.getProducts().get(0));
        item.setToken(purchase.getPurchaseToken());
        item.save();

        userReportOrderInfo(purchase);
    }

    @Override
    public void onPurchaseFound(Purchase purchase) {
        LogUtil.e("bay success PackageName: " + purchase.getPackageName());
        LogUtil.e("bay success OriginalJson: " + purchase.getOriginalJson());
        LogUtil.e("bay success PurchaseState: " + purchase.getPurchaseState());
        LogUtil.e("bay success PurchaseTime: " + purchase.getPurchaseTime());
        LogUtil.e("bay success PurchaseToken: " + purchase.getPurchaseToken());
        LogUtil.e("bay success Signature: " + purchase.getSignature());
        LogUtil.e("bay success isAcknowledged: " + purchase.isAcknowledged());
        LogUtil.e("bay success isAutoRenewing: " + purchase.isAutoRenewing());
        LogUtil.e("bay success toString: " + purchase.toString());

        if (purchase.getDeveloperPayload().equals(ServerApi.userId)) {
            LogUtil.e("此toucan帐号已购买的套餐:");
            LogUtil.e("DeveloperPayload: " + purchase.getDeveloperPayload());
            LogUtil.e("OrderId: " + purchase.getOrderId());
            LogUtil.e("product id: " + purchase.getProducts().get(0));

            ServerApi.oldPurchaseToken = purchase.getPurchaseToken();
        } else {
            LogUtil.e("不是toucan帐号买的套餐");
            LogUtil.e("DeveloperPayload: " + purchase.getDeveloperPayload());
            LogUtil.e("OrderId: " + purchase.getOrderId());
            LogUtil.e("product id: " + purchase.getProducts().get(0));
        }
    }

    @Override
    public void onPurchaseLost(String productId) {
    }

    @Override
    public void onPurchaseFailed(int code) {
        onPurchaseFail();
    }
}
