/*
 * Keeps the user's subscription tier and the store's product data in one shared instance.
 * getPackageInfo asks the cloud SDK for the user's packages and picks the highest-level one. It
 * writes the resulting tier, expiry and package type into static fields of ServerApi.
 * jumpToActivity and the is* checks then read ServerApi.userLevel. Store query callbacks fill
 * skuDetails and priceMap, so getSkuDetails returns null until a non-empty query result has
 * arrived. userReportOrderInfo sends a purchase token to the server and marks matching local
 * subscription records as reported.
 */
package com.cynevan.toucan.subscription;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.CloudUserPackageInfoModel;
import com.sky.qcloud.sdk.model.user.CloudUserPackageItemModel;
import com.sky.qcloud.sdk.model.user.UserPurchaseOrderInfo;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Database.SubscriptionBean;
import com.cynevan.toucan.EventBus.UserLevelFinishedEvent;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.XiAnRequestFace;
import com.cynevan.toucan.XinAnRequestCallBack;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyProInfoUtils {

    private final String TAG = "<BuyProInfoUtils> ";
    /**
     * getPackageInfo only stores FREE, PRO, PROYear, ELITE, ELITEYear, QCARD_PRO or QCARD_ELITE in
     * ServerApi.userLevel. The ios ids are only matched as incoming package ids and folded onto
     * their Android counterparts.
     */
    public static String FREE = "free";
    public static String PRO = "toucan_pro";
    public static String ELITE = "toucan_elite";
    public static String PROYear = "toucan_pro_year";
    public static String ELITEYear = "toucan_elite_year";
    public static String QCARD_PRO = "qcard_pro";
    public static String QCARD_ELITE = "qcard_elite";
    public static String  iosPRO = "toucan_ios_pro";
    public static String  iosELITE = "toucan_ios_elite";
    public static String  iosPROYear = "toucan_ios_pro_year";
    public static String  iosELITEYear = "toucan_ios_elite_year";

    /**
     * Fixed display prices held as plain strings; onQuerySuccess writes store-formatted prices
     * into priceMap and does not touch these.
     */
    public static String PROPrice = "$2.99";
    public static String ELITEPrice = "$9.99";
    public static String PROYearPrice = "$29.99";
    public static String ELITEYearPrice = "$99.99";

    /**
     * Holds the last non-empty product list from onQuerySuccess. Each such result replaces the
     * whole list rather than merging into it, and getSkuDetails searches it.
     */
    public List<ProductDetails> skuDetails = new ArrayList<ProductDetails>();
    /**
     * Maps a product id to the formatted price of that product's last paid pricing phase. Each
     * query overwrites the entry for an id, and entries are never removed.
     */
    public HashMap<String,String> priceMap = new HashMap<>();

    private BuyProInfoUtils() {
    }
    /**
     * Returns the single instance, created when SingletonHolder is first loaded.
     */
    public final static BuyProInfoUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sorts the caller's list in place from highest to lowest package level and returns its first
     * element; e.g. levels [1, 3, 2] become [3, 2, 1] and the level-3 package is returned. Equal
     * levels compare as 0, and Collections.sort is stable, so the earliest of tied packages wins.
     * The list must be non-empty, since get(0) sits outside the try.
     */
    public CloudUserPackageItemModel getMaxLevelPackage(ArrayList<CloudUserPackageItemModel> cloudUserPackageItemList) {
        try {
            for (CloudUserPackageItemModel model : cloudUserPackageItemList){
                LogUtil.e(TAG + "排序前：" + model.getPackageLevel());
            }
            Collections.sort(cloudUserPackageItemList, new Comparator<CloudUserPackageItemModel>() {
                @Override
                public int compare(CloudUserPackageItemModel o1, CloudUserPackageItemModel o2) {
                    /**
                     * 按套餐等级从高到低排序
                     */
                    if (o1.getPackageLevel() < o2.getPackageLevel()) {
                        return 1;
                    } else if (o1.getPackageLevel() == o2.getPackageLevel()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            for (CloudUserPackageItemModel model : cloudUserPackageItemList){
                LogUtil.e(TAG + "排序后：" + model.getPackageLevel());
            }
        } catch (Exception e) {
        }

        return cloudUserPackageItemList.get(0);
    }

    /**
     * Runs the package query through XiAnRequestFace. request emits a ResponseMode only on code 0
     * and otherwise completes the emitter without a value. onFinished persists the expiry, posts
     * UserLevelFinishedEvent for listeners, then calls back.
     */
    public void getPackageInfo(XinAnRequestCallBack callback) {
        new XiAnRequestFace() {
            @Override
            protected void request(final ObservableEmitter emitter) {
                CloudUserPackageInfoModel packageinfo = new CloudUserPackageInfoModel();
                SkyQCloudSdk.Instance().requestUserPackageInfo(packageinfo, null, new ResponseCallback<CloudUserPackageInfoModel>() {
                    @Override
                    public void responseStatus(final int code, final String msg, CloudUserPackageInfoModel cloudUserPackageInfoModel) {
                        LogUtil.e(TAG + "SKY_SDK.requestUserPackageInfo recv msg code: " + code + ",msg: " + msg);
                        // On a non-zero code none of the ServerApi fields are touched, so the
                        // previous tier stays in place.
                        if (code == 0) {
                            // Purchased packages take priority; the model's qcard fields decide
                            // the tier only when the package list is null or empty.
                            if (cloudUserPackageInfoModel.getPackageList() != null && cloudUserPackageInfoModel.getPackageList().size() > 0) {
                                // The size check above guarantees getMaxLevelPackage receives a
                                // non-empty list.
                                CloudUserPackageItemModel maxLevelPackage = getInstance().getMaxLevelPackage(cloudUserPackageInfoModel.getPackageList());
                                ServerApi.packageType = maxLevelPackage.getPackageType();
                                String packageName = maxLevelPackage.getPackageId();
                                LogUtil.e("当前套餐为："+packageName);
                                // Ids are matched ignoring case, and each iOS id maps to the same
                                // Android tier constant; e.g. "TOUCAN_IOS_PRO_YEAR" yields
                                // PROYear. A non-empty id matching none of these leaves userLevel
                                // as it was.
                                if(TextUtils.isEmpty(packageName)) {
                                    ServerApi.userLevel = BuyProInfoUtils.FREE;
                                }else if (packageName.equalsIgnoreCase(PRO)){
                                    ServerApi.userLevel = BuyProInfoUtils.PRO;
                                }else if (packageName.equalsIgnoreCase(iosPRO)){
                                    ServerApi.userLevel = BuyProInfoUtils.PRO;
                                }else if (packageName.equalsIgnoreCase(PROYear)){
                                    ServerApi.userLevel = BuyProInfoUtils.PROYear;
                                }else if (packageName.equalsIgnoreCase(iosPROYear)){
                                    ServerApi.userLevel = BuyProInfoUtils.PROYear;
                                }else if (packageName.equalsIgnoreCase(ELITE)){
                                    ServerApi.userLevel = BuyProInfoUtils.ELITE;
                                }else if (packageName.equalsIgnoreCase(iosELITE)){
                                    ServerApi.userLevel = BuyProInfoUtils.ELITE;
                                }else if (packageName.equalsIgnoreCase(ELITEYear)){
                                    ServerApi.userLevel = BuyProInfoUtils.ELITEYear;
                                }else if (packageName.equalsIgnoreCase(iosELITEYear)){
                                    ServerApi.userLevel = BuyProInfoUtils.ELITEYear;
                                }
                                // In this branch the expiry comes from the chosen package, even
                                // when qcard remaining times are also present.
                                ServerApi.expiryTimeMillis = maxLevelPackage.getExpiryTimeMillis();

                                // Qcard remaining times are stored next to a purchased package
                                // only when the matching qcard name is non-empty; otherwise the
                                // old values remain.
                                if(!TextUtils.isEmpty(cloudUserPackageInfoModel.getElitePackageName())){
                                    ServerApi.qcardEliteRemainTimeMillis = cloudUserPackageInfoModel.getEliteRemainTimeMillis();
                                }
                                if(!TextUtils.isEmpty(cloudUserPackageInfoModel.getPackageName())){
                                    ServerApi.qcardProRemainTimeMillis = cloudUserPackageInfoModel.getRemainTimeMillis();
                                }
                                ServerApi.packageType = maxLevelPackage.getPackageType();
                            } else {//qcard权益
                                // Elite qcard wins when both qcard names are set, and
                                // expiryTimeMillis receives that qcard's remaining time.
                                if(!TextUtils.isEmpty(cloudUserPackageInfoModel.getElitePackageName())){
                                    ServerApi.userLevel = BuyProInfoUtils.QCARD_ELITE;
                                    ServerApi.expiryTimeMillis = cloudUserPackageInfoModel.getEliteRemainTimeMillis();
                                }else if (!TextUtils.isEmpty(cloudUserPackageInfoModel.getPackageName())){
                                    ServerApi.userLevel = BuyProInfoUtils.QCARD_PRO;
                                    ServerApi.expiryTimeMillis = cloudUserPackageInfoModel.getRemainTimeMillis();
                                }else{
                                    ServerApi.userLevel = BuyProInfoUtils.FREE;
                                }
                            }

                            emitter.onNext(new ResponseMode(code, msg));
                        } else {
                            emitter.onComplete();
                        }
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                LogUtil.e("发送更新套餐信息========");
                CacheDataUtils.saveSharedPreference(ToucanApplication.getAppInstance(), "expiryTimeMillis", ServerApi.expiryTimeMillis);
                EventBus.getDefault().post(new UserLevelFinishedEvent());
                callback.reqestFinish(responseMode);
            }
        }.onAction();
    }

    /**
     * @param packageId     套餐 id
     * @param token 或 orderToken订单标识。 购买支付成功后通知服务器的订单信息
     * @param callback
     */
    //上报订单信息
    public void userReportOrderInfo(Context mContext, String packageId, String token, XinAnRequestCallBack callback){
        // Reports a purchase token for a package under ServerApi.userId. The response goes to the
        // callback whatever the code, and the local record is only marked on the codes accepted
        // below.
        new XiAnRequestFace() {
            @Override
            protected void request(final ObservableEmitter emitter) {
                UserPurchaseOrderInfo userInfo = new UserPurchaseOrderInfo();
                userInfo.setUserId(ServerApi.userId);
                userInfo.setPackageId(packageId);
                userInfo.setOrderToken(token);
                SkyQCloudSdk.Instance().userReportOrderInfo(userInfo, 0,new ResponseCallback<UserPurchaseOrderInfo>() {
                    @Override
                    public void responseStatus(final int code, final String msg, UserPurchaseOrderInfo userPurchaseOrderInfo) {
                        LogUtil.e(TAG + "userReportOrderInfo: code=" + code + "  msg=" + msg );
                        // Code -20311 is handled the same as 0. Every SubscriptionBean row whose
                        // token column equals this token gets isReport set to true.
                        if(code == 0 || code == -20311){//上报成功
                            SubscriptionBean bean = new SubscriptionBean();
                            bean.setIsReport(true);
                            bean.updateAll(SubscriptionBean.KEY_TOKEN +" = ?", token);
                        }
                        // Emitted for every code, so callers see failures as a ResponseMode code
                        // rather than as an error.
                        emitter.onNext(new ResponseMode(code, msg,userPurchaseOrderInfo));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                callback.reqestFinish(responseMode);
            }
        }.onAction();
    }

    /**
     * Only logs each purchase's fields; no state in this class changes.
     */
    public void onPurchaseSuccess(List<Purchase> purchases){
        for(Purchase purchase : purchases){
            LogUtil.e(TAG + "bay success id: " + purchase.getProducts().get(0));
            LogUtil.e(TAG + "bay success DeveloperPayload: " + purchase.getDeveloperPayload());
            LogUtil.e("成功 bay success OrderId: " + purchase.getOrderId());
            LogUtil.e(TAG + "bay success PackageName: " + purchase.getPackageName());
            LogUtil.e(TAG + "bay success PurchaseState: " + purchase.getPurchaseState());
            LogUtil.e(TAG + "bay success PurchaseTime: " + purchase.getPurchaseTime());
            LogUtil.e(TAG + "bay success Signature: " + purchase.getSignature());
            LogUtil.e(TAG + "bay success isAcknowledged: " + purchase.isAcknowledged());
            LogUtil.e(TAG + "bay success isAutoRenewing: " + purchase.isAutoRenewing());
        }
    }
    /**
     * Failure and error callbacks only log, so skuDetails and priceMap keep their earlier
     * contents.
     */
    public void onPurchaseFail(int responseCode){
        LogUtil.e(TAG + "error code: " + responseCode);
    }
    public void onPurchaseError(String error_msg){
        LogUtil.e(TAG + "error message: " + error_msg);
    }

    /**
     * For each product, reads the pricing phases of its first subscription offer and keeps the
     * formatted price of the last phase with a positive amount. For example, phases [trial at 0
     * micros, 2,990,000 micros formatted "$2.99"] give "$2.99". Each product must have at least
     * one subscription offer.
     */
    public void onQuerySuccess(String skuType, List<ProductDetails> list){
        LogUtil.e(TAG + "query success!");
        LogUtil.e(TAG + "list size: " + list.size());
        String price = "";
        for(ProductDetails details:list){
            LogUtil.e(TAG + "details.getProductId(): " + details.getProductId());
            List<ProductDetails.PricingPhase> tt = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            for(ProductDetails.PricingPhase phase:tt){
                // Zero-priced phases such as free trials are skipped, so a later paid phase
                // overrides an earlier one.
                if(phase.getPriceAmountMicros()>0){
                    price = phase.getFormattedPrice();
                }
                LogUtil.e(TAG + "price: " + price);
            }
            priceMap.put(details.getProductId(),price);
        }

        // An empty result leaves skuDetails as it was.
        if(list.size()>0){
            skuDetails.clear();
            skuDetails.addAll(list);
        }
    }
    public void onQueryFail(int responseCode){
        LogUtil.e(TAG + "subscription query fail!");
    }
    public void onQueryError(){
        LogUtil.e(TAG + "subscription query error!");
    }

    /**
     * Matches the product id ignoring case. Returns null before any non-empty query result or when
     * the id is absent; id must not be null.
     */
    public ProductDetails getSkuDetails(String id){
        for(ProductDetails details:skuDetails){
            if(id.equalsIgnoreCase(details.getProductId())){
                return details;
            }
        }
        return null;
    }
    /**
     * Chooses the subscription screen from ServerApi.userLevel using case-sensitive equals,
     * relying on the exact constants getPackageInfo stores. Both qcard levels share one screen.
     * Any other value, including FREE, opens the free screen; userLevel must be non-null.
     */
    public Intent jumpToActivity(Context context){
        Intent intent;
        String type = ServerApi.userLevel;
        if(type.equals(QCARD_ELITE) || type.equals(QCARD_PRO)){//qcard权益
            intent = new Intent(context, SubscriptionForQcardActivity.class);
        }else if(type.equals(PRO)){
            intent = new Intent(context, SubscriptionForProActivity.class);
        }else if(type.equals(PROYear)){
            intent = new Intent(context, SubscriptionForProYearActivity.class);
        }else if(type.equals(ELITEYear)){
            intent = new Intent(context, SubscriptionForEliteYearActivity.class);
        }else if(type.equals(ELITE)){
            intent = new Intent(context, SubscriptionForEliteActivity.class);
        }else{
            intent = new Intent(context,SubscriptionForFreeActivity.class);
        }
       return intent;
    }

    /**
     * When the formatted price contains a pound sign, rebuilds it from the ISO currency code's
     * symbol and the micros amount with two decimals; e.g. 2,990,000 micros gives 2.99. Other
     * prices are returned unchanged. code must be a valid ISO 4217 code, or Currency.getInstance
     * throws IllegalArgumentException. The symbol and the decimal separator follow the device's
     * default locale.
     */
    public String getPriceStr(String price, long priceAmountMicros, String code){
        String priceStr = "";
        //获取货币符号
        if(price.contains("£")){
            Currency c = Currency.getInstance(code);
            String type= c.getSymbol();
            float b=(float) priceAmountMicros/1000000;
            priceStr = type + String.format("%.2f",b);
        }else{
            priceStr = price;
        }
        return priceStr;
    }

    /**
     * The three tier checks compare ServerApi.userLevel ignoring case and group the monthly,
     * yearly and qcard variants. An unrecognised level makes all three return false.
     */
    public boolean isPRO(){
       String level = ServerApi.userLevel;
       if(level.equalsIgnoreCase(BuyProInfoUtils.PRO)
               ||level.equalsIgnoreCase(BuyProInfoUtils.QCARD_PRO)
               ||level.equalsIgnoreCase(BuyProInfoUtils.PROYear)){
           return true;
       }
       return false;
    }

    public boolean isELITE(){
        String level = ServerApi.userLevel;
        if(level.equalsIgnoreCase(BuyProInfoUtils.ELITE)
                ||level.equalsIgnoreCase(BuyProInfoUtils.QCARD_ELITE)
                ||level.equalsIgnoreCase(BuyProInfoUtils.ELITEYear)){
            return true;
        }
        return false;
    }

    public boolean isFREE(){
        String level = ServerApi.userLevel;
        if(level.equalsIgnoreCase(BuyProInfoUtils.FREE)){
            return true;
        }
        return false;
    }
    /**
     * Holder idiom: the JVM builds INSTANCE once, during class initialisation on the first
     * getInstance call.
     */
    private static class SingletonHolder{
        private static final BuyProInfoUtils INSTANCE = new BuyProInfoUtils();
    }
}
