/*
 * Routes links from in-app web pages to native screens, the mail app or a Google Play subscription
 * purchase, and handles the billing callbacks for purchases it starts. jumpApp picks a handler by
 * URL prefix; product and subscriptionPop read the query string through getParam, the first
 * opening an activity named by the android parameter and the second buying the product id it
 * names. One shared instance is registered as the billing client's purchase listener, so the
 * purchase, report and package-info callbacks all come back here and share commomDialog, mContext,
 * try_count and priceMap. subscriptionPop must run before those callbacks, since it creates the
 * dialog they show.
 */
package com.cynevan.toucan.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.common.base.Splitter;
import com.cynevan.toucan.Database.SubscriptionBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.GoogleBill.SupportBillingClient;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.XinAnRequestCallBack;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class H5IntoAppUtil implements SupportBillingClient.PurchaseListener {
    /**
     * Counts report attempts made by userReportOrderInfo, first attempt included; once it reaches
     * 3 no more reports are sent.
     */
    private int try_count=0;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same state.
     */
    private static H5IntoAppUtil INSTANCE = new H5IntoAppUtil();
    /**
     * Assigned only from ToucanApplication.getContext() in the failure and success paths when
     * still null; the mContext parameters of jumpApp, product and subscriptionPop shadow this
     * field rather than set it.
     */
    Context mContext;
    /**
     * Built anew by each subscriptionPop call and reused by onPurchaseFail and getPackageInfo,
     * which reset its title and content before showing it.
     */
    private CommomDialog commomDialog;
    /**
     * Formatted prices keyed by product id, filled by onProductDetailsSus and read by
     * getSubscriptionPrice for the confirmation text.
     */
    public HashMap<String, String> priceMap=new HashMap<>();
    private H5IntoAppUtil(){

    }
    public static H5IntoAppUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true when the link was handled natively and false for any other URL. For a mailto:
     * link, every occurrence of the prefix is removed and the rest is handed to EmailUtil as the
     * recipient.
     */
    public boolean jumpApp(String url, Context mContext){
        boolean isIntoApp = false;
        if(url.startsWith("toucanapp://action")){
            isIntoApp=true;
            product(mContext,url);
        }else if(url.startsWith("toucanapp://subscription")){
            isIntoApp=true;
            subscriptionPop(mContext, url);
        }else if(url.startsWith("mailto:")){
            isIntoApp=true;
            EmailUtil.sendEmail(url.replaceAll("mailto:",""),mContext);
        }
        return isIntoApp;
    }
    /*
     * 获取参数
     */
    public Map<String, String> getParam(String url) {
        String query = url.substring(url.indexOf("?") + 1,url.length());
        Map<String, String> kv = Splitter.on("&").withKeyValueSeparator("=").split(query);
        return kv;
    }
    public void product(Context mContext, String url){
        //获取参数
        Map<String, String> stringStringMap = getParam(url);
        if (stringStringMap.isEmpty()){
            return;
        }
        Set<Map.Entry<String, String>> entries = stringStringMap.entrySet();
        Bundle bundle = null;
        String android = "";
        // The android value becomes the launch target, ios pairs are dropped, and every other pair
        // is copied into the Bundle as a string extra.
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("ios")){

            }else if (key.equals("android")){
                android=value;
            }else {
                // Created lazily, so a link carrying only android and ios adds no extras to the
                // Intent.
                if (bundle==null)
                    bundle = new Bundle();
                bundle.putString(key,value);
            }
        }//目前参数只给android传
        // A value containing "subscription" opens the purchase screen from BuyProInfoUtils; any
        // other value must be a fully qualified class name. A missing class, an empty value or a
        // failed launch is caught and only printed, while jumpApp still reports the link as
        // handled.
        try {
            if (android.contains("subscription")){
                mContext.startActivity(BuyProInfoUtils.getInstance().jumpToActivity(mContext));
            }else {
                Class<?> aClass = Class.forName(android);
                Intent intent = new Intent(mContext, aClass);
                if (bundle!=null){
                    intent.putExtras(bundle);
                }
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void subscriptionPop(Context mContext, String url) {
        //获取参数
        Map<String, String> stringStringMap = getParam(url);
        if (stringStringMap.isEmpty()){
            return;
        }
        Set<Map.Entry<String, String>> entries = stringStringMap.entrySet();
        String android = "";
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("ios")){

            }else if (key.equals("android")){
                android=value;
            }
        }//目前参数只给android传
        // Without an android product id there is nothing to buy, so no dialog, price query or
        // billing call is made.
        if (TextUtils.isEmpty (android)){
            return;
        }
        // The button handler only dismisses; the text given here is replaced by onPurchaseFail or
        // getPackageInfo before the dialog is shown.
        commomDialog = new CommomDialog (mContext, R.style.dialog, mContext.getString (R.string.vip_paysuccesful), (dialog, result) -> {
            if (result) {
                dialog.dismiss ();
            }
        });
        // The cast throws ClassCastException when the link came from a context that is not an
        // Activity.
        SupportBillingClient strapBuyClient = SupportBillingClient.getInstance ((Activity) mContext);
        //查询价格
        if (BuyProInfoUtils.getInstance ().priceMap.size () == 0) {
            strapBuyClient.onQuerySkuDetailsAsync ("subs", BuyProInfoUtils.PRO, BuyProInfoUtils.PROYear, BuyProInfoUtils.ELITE, BuyProInfoUtils.ELITEYear);
        }
        // Registering before purchaseItem sends this purchase's outcome to the listener methods
        // below. The empty second argument carries no old purchase token, unlike the replacement
        // path in gotoSubscription.
        strapBuyClient.registerPurchaseListener (null, H5IntoAppUtil.this);
        strapBuyClient.purchaseItem(android, "");
    }
    @Override
    public void onReportOrderInfo(Purchase purchase) {
        // The new token becomes the one gotoSubscription passes on a later plan change. The record
        // is saved as unreported before the server call, and only the first product of the
        // purchase is kept.
        ServerApi.oldPurchaseToken = purchase.getPurchaseToken ();
        SubscriptionBean subscriptionBean = new SubscriptionBean ();
        //首次初始化记录是未上报状态
        subscriptionBean.setIsReport (false);
        subscriptionBean.setUser_id(ServerApi.userId);
        subscriptionBean.setPackage_id(purchase.getProducts ().get (0));
        subscriptionBean.setToken(purchase.getPurchaseToken ());
        subscriptionBean.save ();
        userReportOrderInfo (purchase);
    }
    @Override
    public void onPurchaseFound(Purchase historyPurchase) {

        LogUtil.e ("bay success PackageName: " + historyPurchase.getPackageName ());
        LogUtil.e ("bay success OriginalJson: " + historyPurchase.getOriginalJson ());
        LogUtil.e ("bay success PurchaseState: " + historyPurchase.getPurchaseState ());
        LogUtil.e ("bay success PurchaseTime: " + historyPurchase.getPurchaseTime ());
        LogUtil.e ("bay success PurchaseToken: " + historyPurchase.getPurchaseToken ());
        LogUtil.e ("bay success Signature: " + historyPurchase.getSignature ());
        LogUtil.e ("bay success isAcknowledged: " + historyPurchase.isAcknowledged ());
        LogUtil.e ("bay success isAutoRenewing: " + historyPurchase.isAutoRenewing ());
        LogUtil.e ("bay success toString: " + historyPurchase.toString ());
        // A purchase whose developer payload equals the current user id is taken as this
        // account's, and its token is kept for gotoSubscription; any other purchase is only
        // logged.
        if (historyPurchase.getDeveloperPayload ().equals(ServerApi.userId)){
            LogUtil.e ("此toucan帐号已购买的套餐:");
            LogUtil.e ("DeveloperPayload: " + historyPurchase.getDeveloperPayload ());
            LogUtil.e ("OrderId: " + historyPurchase.getOrderId ());
            LogUtil.e ("product id: " + historyPurchase.getProducts ().get (0));
            ServerApi.oldPurchaseToken = historyPurchase.getPurchaseToken ();
        }else {
            LogUtil.e ("不是toucan帐号买的套餐");
            LogUtil.e ("DeveloperPayload: " + historyPurchase.getDeveloperPayload ());
            LogUtil.e ("OrderId: " + historyPurchase.getOrderId ());
            LogUtil.e ("product id: " + historyPurchase.getProducts ().get (0));
        }

    }

    @Override
    public void onPurchaseFailed(int billingResponseCode) {
        // The response code is not used; every failure shows the same message.
        onPurchaseFail();
    }
    public void onPurchaseFail() {

        if (mContext == null){
            mContext = ToucanApplication.getContext();
        }
        // Relies on commomDialog having been created by subscriptionPop. Made non-cancelable so
        // the dialog closes only through its button.
        commomDialog.setCancelable(false);
        commomDialog.setTitle(mContext.getResources().getString(R.string.subscription_fail_title))
                .setContent((mContext.getString(R.string.vip_failed)))
                .setNegativeButton("")
                .setPositiveButton(mContext.getResources().getString(R.string.ok))
                .show();
    }
    @Override
    public void onPurchaseLost(String purchaseToken) {

    }
    /**
     * 支付成功上报订单
     */
    private void userReportOrderInfo(Purchase purchase) {
        // On a server code of 0 the flow moves on to getPackageInfo; any other code calls this
        // method again from the callback, so a failing server is tried three times in all.
        if (try_count == 3) {
            return;
        }

        try_count++;
        BuyProInfoUtils.getInstance ().userReportOrderInfo (mContext, purchase.getProducts ().get (0), purchase.getPurchaseToken (), new XinAnRequestCallBack () {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                if (mode.code == 0) {
                    getPackageInfo();
                } else {
                    userReportOrderInfo(purchase);
                }
            }
        });
    }
    /**
     * 获取套餐信息
     */
    private void getPackageInfo() {
        BuyProInfoUtils.getInstance ().getPackageInfo (new XinAnRequestCallBack () {
            @Override
            public void reqestFinish(ResponseMode mode) {
                super.reqestFinish(mode);
                // A zero code or a blank message counts as success and shows the success dialog;
                // any other response shows nothing.
                if (mode.code == 0 || "".equals(mode.msg.trim())) {
                    if (mContext == null){
                        mContext = ToucanApplication.getContext();
                    }

                    commomDialog.setTitle(mContext.getResources().getString(R.string.subscription_success_title))
                            .setContent((mContext.getString(R.string.vip_paysuccesful)))
                            .setNegativeButton("")
                            .setPositiveButton(mContext.getResources().getString(R.string.ok))
                            .show();

                }
            }
        });
    }
    public void gotoSubscription(String productId,SupportBillingClient billingClient) {

        // packageType 1 takes the direct or token-carrying purchase path, 2 only shows a notice,
        // and any other value buys directly.
        if (ServerApi.packageType==1){
            if (TextUtils.isEmpty (ServerApi.oldPurchaseToken)) { //用户没有付费的，直接打开支付
                billingClient.purchaseItem (productId, "");
            } else { //用户已付费，本次购买为降级，升级
                if (TextUtils.isEmpty (ServerApi.oldPurchaseToken)) {
                    billingClient.purchaseItem (productId, "");
                } else {
                    String downgrade_content = mContext.getString(R.string.qcard_goto_subscription_tip);
                    // The tip is a format string filled with the plan name and then its price; the
                    // price comes from priceMap, so it is present only after onProductDetailsSus
                    // has run for that id. Confirming passes the saved token with the purchase.
                    CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, String.format(downgrade_content, getSubscriptionName(productId), getSubscriptionPrice(productId)), (resultDialog, result) -> {
                        if (result) {
                            billingClient.purchaseItem(productId, ServerApi.oldPurchaseToken);
                            resultDialog.dismiss();
                        }
                    });
                    dialog.setTitle("")
                            .setNegativeButton(mContext.getString(R.string.cancel))
                            .setPositiveButton(mContext.getString(R.string.ok)).show();
                }
            }
        }else {
            if (ServerApi.packageType==2){
                // The handler ignores the result, so neither button starts a purchase.
                CommomDialog alertDialog = new CommomDialog(mContext, R.style.dialog, mContext.getString(R.string.Inapp_tips2), (dialog, result) -> {
                });
                alertDialog.setTitle("")
                        .setNegativeButton(mContext.getString(R.string.cancel))
                        .setPositiveButton(mContext.getString(R.string.ok))
                        .show();
            }else {
                billingClient.purchaseItem (productId, "");
            }

        }
    }
    /**
     * Matches the four known product ids; any other id gives an empty name.
     */
    private String getSubscriptionName(String productId) {
        String name = "";

        if (BuyProInfoUtils.ELITE.equals(productId)) {
            name = "ELITE-Monthly";
        } else if(BuyProInfoUtils.ELITEYear.equals(productId)) {
            name = "ELITE-Annual";
        } else if(BuyProInfoUtils.PRO.equals(productId)) {
            name = "PRO-Monthly";
        } else if(BuyProInfoUtils.PROYear.equals(productId)) {
            name = "PRO-Annaul";
        }

        return name;
    }
    private String getSubscriptionPrice(String productId) {
        // HashMap.get returns null for an id that onProductDetailsSus has not stored.
        String price = priceMap.get(productId);

        return price;
    }
    @Override
    public void onProductDetailsSus(List<ProductDetails> skuDetailsList){
        String priceStr = "";

        // Only the first subscription offer of each product is read. Phases priced at zero micros,
        // such as free trials, are skipped and the last paid phase wins: phases of 0 then 9990000
        // micros give the getPriceStr result for 9990000.
        for (ProductDetails skuDetails : skuDetailsList){
            List<ProductDetails.PricingPhase> pricingPhases = skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            for (ProductDetails.PricingPhase phase : pricingPhases){
                if (phase.getPriceAmountMicros() > 0){
                    String price = phase.getFormattedPrice();
                    long priceAmountMicr = phase.getPriceAmountMicros();
                    String priceCurrencyCode = phase.getPriceCurrencyCode();
                    priceStr = BuyProInfoUtils.getInstance ().getPriceStr(price, priceAmountMicr, priceCurrencyCode);
                }
            }
            // Written to both maps; the BuyProInfoUtils copy is what subscriptionPop checks to
            // decide whether prices need querying again.
            priceMap.put(skuDetails.getProductId(),priceStr);
            BuyProInfoUtils.getInstance ().priceMap.put(skuDetails.getProductId(),priceStr);
        }
    }
}
