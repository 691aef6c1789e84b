/*
 * Lists subscription plans, loads their prices from Google Play Billing, starts purchases and
 * reports finished ones to the server. onCreate binds the header and links. Unless the user's
 * level is ELITEYear, it then asks the shared SupportBillingClient for four subscription products
 * and registers this activity as the purchase listener. Prices arrive in onProductDetailsSus, go
 * into priceMap and reach the adapter through uiHandler 500 ms later. A plan tap runs through
 * gotoSubscription, which uses ServerApi.oldPurchaseToken to choose between a fresh purchase and a
 * replacement. A completed purchase is saved as a SubscriptionBean, reported with at most three
 * requests, and then package info is reloaded before the success dialog. list, msg1 and msg2 are
 * not assigned in this class, loadUI is an empty hook, and initAdapter is not called here.
 */
package com.cynevan.toucan.subscription;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.sky.qcloud.sdk.model.user.UserPackageInfo;
import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Database.SubscriptionBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.GoogleBill.SupportBillingClient;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.dashboard.DashboardUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

public class SubscriptionBaseActivity extends baseActivity implements View.OnClickListener, ActionBarClickListener, SupportBillingClient.PurchaseListener {

    private static final String TAG = "<SubscriptionBaseActivity> ";
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_terms_conditions)
    TextView tv_terms_conditions;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_link)
    TextView tv_link;
    @BindView(R.id.subscription_list)
    RecyclerView subscription_list;
    /**
     * Created by initAdapter; null until then, which is why updateUiRunnable checks it before
     * pushing prices.
     */
    public SubscriptionRecyclerAdapter adapter;
    /**
     * Handed to the adapter as is by initAdapter; nothing in this class fills it.
     */
    protected List<SubscriptionInfoBean> list;

    @BindView(R.id.ui_layout)
    LinearLayout ui_layout;

    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_msg1)
    TextView tv_msg1;
    @BindView(R.id.tv_msg2)
    TextView tv_msg2;

    /**
     * Stays null when ServerApi.userLevel is ELITEYear, because onCreate skips billing setup then;
     * onDestroy checks for that.
     */
    SupportBillingClient billingClient;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CloudUserPackageItemModel userPackageInfo = new CloudUserPackageItemModel();
    private CommomDialog commomDialog;
    /**
     * Maps product id to the display price string built in onProductDetailsSus; read by
     * getSubscriptionPrice and pushed to the adapter by updateUiRunnable.
     */
    public HashMap<String, String> priceMap = new HashMap<>();
    /**
     * Bottom texts written to tv_msg1/tv_msg2 by uiButtom; still null when onCreate first calls it
     * unless set earlier.
     */
    protected String msg1, msg2;
    /**
     * Passed as remaintime to gotoSubscription, which does not read that parameter.
     */
    protected long expirytime;
    /**
     * Counts report requests in userReportOrderInfo; it is an instance field, so all purchases
     * reported while this activity lives share it.
     */
    private int try_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.account_settings_profile_status), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        tv_link.setOnClickListener(this);
        // initView must run first: it creates commomDialog, which the purchase result paths show.
        // uiButtom then shows whatever msg1/msg2 hold after loadUI.
        initView();
        loadUI();
        uiButtom();
        tv_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (!ServerApi.userLevel.equals(BuyProInfoUtils.ELITEYear)) {
            // Users already on ELITEYear get no price query and no purchase listener, so
            // onProductDetailsSus and the purchase callbacks never fire for them.
            billingClient = SupportBillingClient.getInstance(this);
            //询价
            billingClient.onQuerySkuDetailsAsync(
                    BillingClient.ProductType.SUBS,
                    BuyProInfoUtils.PRO, BuyProInfoUtils.PROYear, BuyProInfoUtils.ELITE, BuyProInfoUtils.ELITEYear);
            //购买
            billingClient.registerPurchaseListener(null, this);
        }
    }

    /**
     * Builds the plan list. A tap normally goes straight to gotoSubscription. Only a tap on
     * "toucan_pro" at position 0 first checks the 30-day offer.
     */
    protected void initAdapter() {
        adapter = new SubscriptionRecyclerAdapter(mContext, list);
        adapter.setClickListener(new SubscriptionDetailRecyclerAdapter.ClickListener() {
            @Override
            public void itemClicked(String subscriptionType, int pos) {
                if (!TextUtils.isEmpty(subscriptionType) && subscriptionType.equals("toucan_pro") && pos == 0) {
                    DashboardUtils.getInstance().checkIsHas30DaysFree(new XinAnRequestCallBack() {
                        @Override
                        public void reqestFinish(ResponseMode responseMode) {
                            super.reqestFinish(responseMode);
                            // Non-zero code, or a hasDiscount other than 1, both fall through to a
                            // plain purchase. The cast assumes a code-0 response carries a
                            // UserPackageInfo.
                            if (responseMode.code == 0) {
                                if (((UserPackageInfo) responseMode.mode).getHasDiscount() == 1) {
                                    // Only confirming starts the purchase. Cancel leaves the
                                    // dialog to the dialog class itself, with no purchase.
                                    CommomDialog commonDialog = new CommomDialog(SubscriptionBaseActivity.this.mContext, R.style.dialog, getString(R.string.pro_30_tip), (dialog, confirm) -> {
                                        if (confirm) {
                                            dialog.dismiss();
                                            gotoSubscription(subscriptionType, expirytime);
                                        }
                                    }).setTitle("").setNegativeButton(SubscriptionBaseActivity.this.getString(R.string.cancel)).setPositiveButton(SubscriptionBaseActivity.this.getString(R.string.ok));
                                    commonDialog.show();
                                    // The views are restyled after show(): the message is
                                    // left-aligned at 12sp, and the positive button text is
                                    // overwritten with "OK".
                                    TextView tv = commonDialog.findViewById(R.id.content);
                                    tv.setGravity(Gravity.START);
                                    tv.setTextSize(12);
                                    TextView tvOk = commonDialog.findViewById(R.id.submit);
                                    tvOk.setText("OK");
                                } else {
                                    gotoSubscription(subscriptionType, expirytime);
                                }
                            } else {
                                gotoSubscription(subscriptionType, expirytime);
                            }
                        }
                    });
                } else {
                    gotoSubscription(subscriptionType, expirytime);
                }

            }
        });

        subscription_list.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setStackFromEnd(false);
        mLayoutManager.setSmoothScrollbarEnabled(false);
        subscription_list.setLayoutManager(mLayoutManager);
        // Turning off change animations stops rows from cross-fading when updatePrice rebinds
        // them. The cast relies on the list still having its default animator.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) subscription_list.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Label used only in the replacement dialog text; an unknown id gives "".
     */
    private String getSubscriptionName(String subscriptionType) {
        if (BuyProInfoUtils.ELITE.equals(subscriptionType)) {
            return "ELITE-Monthly";
        } else if (BuyProInfoUtils.ELITEYear.equals(subscriptionType)) {
            return "ELITE-Annual";
        } else if (BuyProInfoUtils.PRO.equals(subscriptionType)) {
            return "PRO-Monthly";
        } else if (BuyProInfoUtils.PROYear.equals(subscriptionType)) {
            return "PRO-Annaul";
        } else {
            return "";
        }
    }

    /**
     * Returns null if prices have not arrived yet or the id was not in the query, so the formatted
     * dialog text then shows "null".
     */
    private String getSubscriptionPrice(String subscriptionType) {
        return priceMap.get(subscriptionType);
    }

    /**
     * packageType 1 buys fresh when no old token exists, and otherwise asks before replacing. Type
     * 2 only shows a notice. Any other type buys fresh. Example: type 1, token "abc", ELITE tapped
     * → the dialog names "ELITE-Monthly" with priceMap's ELITE price, and confirming calls
     * purchaseItem(ELITE, "abc").
     */
    public void gotoSubscription(String subscriptionType, long remaintime) {
        if (ServerApi.packageType == 1) {
            // An empty token means there is nothing to replace, so "" is passed as the old token.
            if (TextUtils.isEmpty(ServerApi.oldPurchaseToken)) {
                billingClient.purchaseItem(subscriptionType, "");
            } else if (TextUtils.isEmpty(ServerApi.oldPurchaseToken)) {
                billingClient.purchaseItem(subscriptionType, "");
            } else {
                // An existing subscription is replaced: confirm the switch first
                String rawString = getString(R.string.qcard_goto_subscription_tip);
                new CommomDialog(mContext, R.style.dialog, String.format(rawString, getSubscriptionName(subscriptionType), getSubscriptionPrice(subscriptionType)), (dialog, confirm) -> {
                    if (confirm) {
                        billingClient.purchaseItem(subscriptionType, ServerApi.oldPurchaseToken);
                        dialog.dismiss();
                    }
                }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
            }
        } else if (ServerApi.packageType == 2) {
            // The confirm callback is empty, so for packageType 2 this notice is all that happens.
            new CommomDialog(mContext, R.style.dialog, getString(R.string.Inapp_tips2), (dialog, confirm) -> {
            }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok)).show();
        } else {
            billingClient.purchaseItem(subscriptionType, "");
        }

    }

    public void initView() {
        // Both links log an analytics event and open WebActivity with the page URL and title
        // passed as extras.
        StringUtil.setTextLink(getResources().getColor(R.color.main_text_black), tv_privacy_policy, view -> {
            ToucanApplication.getAppInstance().getGAInstance().logEvent("privacy_policy", null);
            Intent intent = new Intent(SubscriptionBaseActivity.this, WebActivity.class);
            intent.putExtra("KEY_URL", getString(R.string.uri_privacy_policy));
            intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.vip_Privacy));
            startActivityForResult(intent, 0);
        });
        StringUtil.setTextLink(getResources().getColor(R.color.main_text_black), tv_terms_conditions, view -> {
            ToucanApplication.getAppInstance().getGAInstance().logEvent("term_n_conditions", null);
            Intent intent = new Intent(SubscriptionBaseActivity.this, WebActivity.class);
            intent.putExtra("KEY_URL", getString(R.string.uri_terms_conditions));
            intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.terms_conditions));
            startActivityForResult(intent, 0);
        });

        // One dialog instance serves both success and failure: getPackageInfo and onPurchaseFail
        // rewrite its title and content. Because of this shared callback, confirming either one
        // finishes the activity.
        commomDialog = new CommomDialog(SubscriptionBaseActivity.this, R.style.dialog, getString(R.string.vip_paysuccesful), (dialog, confirm) -> {
            if (confirm) {
                dialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so the only way out is the positive button, which finishes the screen.
        commomDialog.setCancelable(false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_subscription;
    }

    protected void loadUI() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_link) {
            // Prefers an external app for the plan page. If no app handles ACTION_VIEW, it falls
            // back to the in-app WebActivity with the same URL.
            try {
                Uri uri = Uri.parse(getString(R.string.URI_PLAN_DESC));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(SubscriptionBaseActivity.this, WebActivity.class);
                intent.putExtra("KEY_URL", getString(R.string.URI_PLAN_DESC));
                intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.app_name));
                startActivityForResult(intent, 0);
                e.getMessage();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billingClient is null for ELITEYear users, who never registered.
        if (billingClient != null) {
            billingClient.unregisterPurchaseListener(this);
        }
        // Drops a pending price refresh so it cannot touch views after destroy.
        uiHandler.removeCallbacks(updateUiRunnable);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Retries by recursion until the server returns code 0. Example from a fresh count: calls at
     * 0, 1 and 2 each add one and send a request, and a fourth call sees 3, hides the progress bar
     * and stops. That gives at most three requests. Success moves on to getPackageInfo.
     */
    private void userReportOrderInfo(Purchase purchase) {
        if (try_count == 3) {
            dismissProgressBar();
            return;
        } else {
            try_count++;
        }
        // Reports only the first product id of the purchase together with its token.
        BuyProInfoUtils.getInstance().userReportOrderInfo(this, purchase.getProducts().get(0), purchase.getPurchaseToken(), new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode responseMode) {
                super.reqestFinish(responseMode);
                if (responseMode.code == 0) {
                    getPackageInfo();
                } else {
                    userReportOrderInfo(purchase);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() disposes the held subscriptions but keeps the container usable, so work can be
        // added again after resume.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();

        }
    }

    private void getPackageInfo() {
        BuyProInfoUtils.getInstance().getPackageInfo(new XinAnRequestCallBack() {
            @Override
            public void reqestFinish(ResponseMode responseMode) {
                super.reqestFinish(responseMode);
                // Treats a blank message as success too; any other response shows no dialog.
                if (responseMode.code == 0 || "".equals(responseMode.msg.trim())) {
                    dismissProgressBar();
                    commomDialog.setTitle(getResources().getString(R.string.subscription_success_title)).setContent(getString(R.string.vip_paysuccesful)).setNegativeButton("").setPositiveButton(getResources().getString(R.string.ok)).show();
                }
            }
        });
    }

    @Override
    public void onPurchaseLost(String sku) {
    }

    public void onPurchaseFail() {
        // Skipped while finishing, so no dialog is attached to a closing window.
        if (!isFinishing())
            commomDialog.setTitle(getResources().getString(R.string.subscription_fail_title)).setContent(getString(R.string.vip_failed)).setNegativeButton("").setPositiveButton(getResources().getString(R.string.ok)).show();
    }

    @Override
    public void onLeftClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress bar shows, which keeps the user on screen during
        // purchase reporting.
        if (!progressBarIsShowing()) {
            LogUtil.e(TAG + "==============press back!");
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Created on the thread that builds the activity, so posted refreshes run there.
     */
    Handler uiHandler = new Handler();
    /**
     * Posted by onProductDetailsSus. It pushes the collected prices into the adapter and
     * re-applies msg1/msg2.
     */
    Runnable updateUiRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.updatePrice(priceMap);
            }
            uiButtom();
        }
    };

    protected void uiButtom() {
        tv_msg1.setText(msg1);
        tv_msg2.setText(msg2);
    }

    /**
     * Code 0 is the billing library's OK. Each purchase becomes oldPurchaseToken, so the last one
     * in the list wins, is saved locally as not yet reported, and is reported with retries.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        LogUtil.e("onPurchasesUpdated======");
        if (!isFinishing())
            showProgressBar("");

        if (billingResult.getResponseCode() == 0) {
            LogUtil.e(TAG + "buy success!");
            //订阅成功回调
            for (Purchase purchase : purchases) {
                ServerApi.oldPurchaseToken = purchase.getPurchaseToken();
                SubscriptionBean subscriptionBean = new SubscriptionBean();
                subscriptionBean.setIsReport(false);
                subscriptionBean.setUser_id(ServerApi.userId);
                subscriptionBean.setPackage_id(purchase.getProducts().get(0));
                subscriptionBean.setToken(purchase.getPurchaseToken());
                subscriptionBean.save();

                userReportOrderInfo(purchase);
            }
        }
    }

    @Override
    public void onProductDetailsSus(List<ProductDetails> skuDetailsList) {
        String price = "";
        for (ProductDetails details : skuDetailsList) {
            LogUtil.e(TAG + "details.getProductId(): " + details.getProductId());
            for (ProductDetails.PricingPhase pricingPhase : details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()) {
                if (pricingPhase.getPriceAmountMicros() > 0) {
                    String priceStr_ori = pricingPhase.getFormattedPrice(); // eg: $0.99
                    long lpriceLong = pricingPhase.getPriceAmountMicros();
                    String priceCurrencyCode = pricingPhase.getPriceCurrencyCode(); //eg: USD

                    price = BuyProInfoUtils.getInstance().getPriceStr(priceStr_ori, lpriceLong, priceCurrencyCode);
                }
                LogUtil.e(TAG + "price: " + price);
            }
            priceMap.put(details.getProductId(), price);
            // The same price is also stored in BuyProInfoUtils's shared map.
            BuyProInfoUtils.getInstance().priceMap.put(details.getProductId(), price);
        }
        // The delayed post batches the UI update after all products in this callback are stored.
        uiHandler.postDelayed(updateUiRunnable, 500);
    }

    @Override
    public void onReportOrderInfo(Purchase purchase) {
        if (!isFinishing())
            showProgressBar("");
        ServerApi.oldPurchaseToken = purchase.getPurchaseToken();

        SubscriptionBean subscriptionBean = new SubscriptionBean();
        subscriptionBean.setIsReport(false);
        subscriptionBean.setUser_id(ServerApi.userId);
        subscriptionBean.setPackage_id(purchase.getProducts().get(0));
        subscriptionBean.setToken(purchase.getPurchaseToken());
        subscriptionBean.save();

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
    public void onPurchaseFailed(int responseCode) {
        onPurchaseFail();
    }

}
