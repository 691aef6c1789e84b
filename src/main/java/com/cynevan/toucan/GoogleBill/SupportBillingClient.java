package com.cynevan.toucan.GoogleBill;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's client of Google Play Billing. There is one for the app; getInstance(activity) keeps
 * the screen that the purchase flow is launched from. It connects to Play when first needed,
 * asks for the plans' product details (prices), launches a purchase or a plan change,
 * acknowledges what the store sells and tells the registered PurchaseListeners. Granting a level
 * is not done here: the listeners report the purchase to the cloud, which sets the user's level.
 */
public class SupportBillingClient implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "<SupportBillingClient> ";
    private static SupportBillingClient INSTANCE;

    /**
     * What the store answers. Every method has an empty default, so a screen overrides only what
     * it needs. The calls arrive on the main thread.
     */
    public interface PurchaseListener {
        /** A new purchase came back from the purchase flow: keep it and report it to the server. */
        default void onReportOrderInfo(Purchase purchase) {
        }

        /** A purchase that the store already holds for this Google account. */
        default void onPurchaseFound(Purchase purchase) {
        }

        /** A product found before is no longer held by the store (expired or refunded). */
        default void onPurchaseLost(String productId) {
        }

        /** The purchase flow ended without a purchase; the code is a BillingResponseCode. */
        default void onPurchaseFailed(int billingResponseCode) {
        }

        /** The product details (prices) asked for with onQuerySkuDetailsAsync. */
        default void onProductDetailsSus(List<ProductDetails> productDetailsList) {
        }
    }

    private final Context appContext;
    private final BillingClient billingClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /** Listener to the optional raw store answer registered with it (may be null). */
    private final Map<PurchaseListener, PurchasesUpdatedListener> listeners = new LinkedHashMap<>();
    /** Requests waiting for the connection to Play. */
    private final List<Runnable> pendingRequests = new ArrayList<>();
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /** Products held by the store at the last purchase query. */
    private final Set<String> ownedProducts = new HashSet<>();
    private boolean connecting = false;
    private int setupResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;

    private SupportBillingClient(Activity activity) {
        appContext = activity.getApplicationContext();
        billingClient = BillingClient.newBuilder(appContext)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Returns the app's billing client and makes activity the screen that launches purchases.
     * Held purchases are asked for again, so listeners learn of new and lost ones. A new
     * Application (a new process; under Robolectric, each test) gets a new client.
     */
    public static synchronized SupportBillingClient getInstance(Activity activity) {
        if (INSTANCE == null || INSTANCE.appContext != activity.getApplicationContext()) {
            INSTANCE = new SupportBillingClient(activity);
        }
        INSTANCE.activityRef = new WeakReference<>(activity);
        INSTANCE.executeServiceRequest(INSTANCE::queryPurchases);
        return INSTANCE;
    }

    /**
     * @param purchasesUpdatedListener also receives the store's raw answer to a purchase flow, or null
     * @param listener                 receives purchases, failures and product details until unregistered
     */
    public void registerPurchaseListener(PurchasesUpdatedListener purchasesUpdatedListener, PurchaseListener listener) {
        synchronized (listeners) {
            listeners.put(listener, purchasesUpdatedListener);
        }
    }

    public void unregisterPurchaseListener(PurchaseListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Asks Play for the details of the given products of one type (BillingClient.ProductType.SUBS
     * or INAPP). They go to BuyProInfoUtils and to the listeners' onProductDetailsSus.
     */
    public void onQuerySkuDetailsAsync(String productType, String... productIds) {
        executeServiceRequest(() -> queryProductDetails(productType, productIds, null));
    }

    /**
     * Launches the purchase of productId from the current screen. With an oldPurchaseToken the
     * purchase replaces that subscription (a plan change). The result comes through
     * onPurchasesUpdated.
     */
    public void purchaseItem(String productId, String oldPurchaseToken) {
        executeServiceRequest(() -> {
            ProductDetails details = productDetailsMap.get(productId);
            if (details == null) {
                details = BuyProInfoUtils.getInstance().getSkuDetails(productId);
            }
            if (details != null) {
                launchBillingFlow(details, oldPurchaseToken);
            } else if (!billingClient.isReady()) {
                notifyPurchaseFailed(setupResponseCode);
            } else {
                // The details were not asked for yet: ask, then launch
                queryProductDetails(BillingClient.ProductType.SUBS, new String[]{productId}, () -> {
                    ProductDetails queried = productDetailsMap.get(productId);
                    if (queried != null) {
                        launchBillingFlow(queried, oldPurchaseToken);
                    } else {
                        notifyPurchaseFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                    }
                });
            }
        });
    }

    private void launchBillingFlow(ProductDetails details, String oldPurchaseToken) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            notifyPurchaseFailed(BillingClient.BillingResponseCode.ERROR);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // A subscription is bought through one of its offers: the first one (the base plan)
        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            productParams.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()));
        if (!TextUtils.isEmpty(oldPurchaseToken)) {
            flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldPurchaseToken)
                    .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                    .build());
        }
        // A failure to launch is answered through onPurchasesUpdated as well.
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams.build());
        LogUtil.e(TAG + "launchBillingFlow " + details.getProductId() + ": " + result.getResponseCode());
    }

    private void queryProductDetails(String productType, String[] productIds, Runnable then) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, list) -> mainHandler.post(() -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                LogUtil.e(TAG + "queryProductDetails: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                BuyProInfoUtils.getInstance().onQueryFail(billingResult.getResponseCode());
            } else if (list == null || list.isEmpty()) {
                BuyProInfoUtils.getInstance().onQueryError();
            } else {
                for (ProductDetails details : list) {
                    productDetailsMap.put(details.getProductId(), details);
                }
                BuyProInfoUtils.getInstance().onQuerySuccess(productType, list);
                for (PurchaseListener listener : listenersCopy()) {
                    listener.onProductDetailsSus(list);
                }
            }
            if (then != null) {
                then.run();
            }
        }));
    }

    /**
     * Asks Play for the subscriptions it holds for this Google account: each is found (and
     * acknowledged if it is not yet); a product held at the last query and missing now is lost.
     */
    private void queryPurchases() {
        if (!billingClient.isReady()) {
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> mainHandler.post(() -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                LogUtil.e(TAG + "queryPurchases: " + billingResult.getResponseCode());
                return;
            }
            Set<String> nowOwned = new HashSet<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                nowOwned.addAll(purchase.getProducts());
                acknowledge(purchase);
                for (PurchaseListener listener : listenersCopy()) {
                    listener.onPurchaseFound(purchase);
                }
            }
            for (String productId : ownedProducts) {
                if (!nowOwned.contains(productId)) {
                    for (PurchaseListener listener : listenersCopy()) {
                        listener.onPurchaseLost(productId);
                    }
                }
            }
            ownedProducts.clear();
            ownedProducts.addAll(nowOwned);
        }));
    }

    /**
     * The store's answer to a purchase flow. A purchased item is acknowledged and given to the
     * listeners' onReportOrderInfo; a pending one waits for the store; any other answer is a
     * failure.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        mainHandler.post(() -> {
            Map<PurchaseListener, PurchasesUpdatedListener> current;
            synchronized (listeners) {
                current = new LinkedHashMap<>(listeners);
            }
            for (PurchasesUpdatedListener raw : current.values()) {
                if (raw != null) {
                    raw.onPurchasesUpdated(billingResult, purchases);
                }
            }
            int code = billingResult.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK) {
                if (purchases == null) {
                    return;
                }
                BuyProInfoUtils.getInstance().onPurchaseSuccess(purchases);
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        LogUtil.e(TAG + "purchase pending: " + purchase.getProducts());
                        continue;
                    }
                    ownedProducts.addAll(purchase.getProducts());
                    acknowledge(purchase);
                    for (PurchaseListener listener : current.keySet()) {
                        listener.onReportOrderInfo(purchase);
                    }
                }
            } else {
                BuyProInfoUtils.getInstance().onPurchaseFail(code);
                BuyProInfoUtils.getInstance().onPurchaseError(billingResult.getDebugMessage());
                for (PurchaseListener listener : current.keySet()) {
                    listener.onPurchaseFailed(code);
                }
            }
        });
    }

    /** Play refunds a purchase that is not acknowledged within three days. */
    private void acknowledge(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(params, billingResult ->
                LogUtil.e(TAG + "acknowledgePurchase " + purchase.getProducts() + ": " + billingResult.getResponseCode()));
    }

    private void notifyPurchaseFailed(int code) {
        mainHandler.post(() -> {
            BuyProInfoUtils.getInstance().onPurchaseFail(code);
            for (PurchaseListener listener : listenersCopy()) {
                listener.onPurchaseFailed(code);
            }
        });
    }

    private List<PurchaseListener> listenersCopy() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.keySet());
        }
    }

    /**
     * Runs request at once when connected to Play; otherwise connects first. Without Play the
     * request still runs, and the store's not-ready answer goes to the listeners.
     */
    private void executeServiceRequest(Runnable request) {
        if (billingClient.isReady()) {
            request.run();
            return;
        }
        synchronized (pendingRequests) {
            pendingRequests.add(request);
            if (connecting) {
                return;
            }
            connecting = true;
        }
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        LogUtil.e(TAG + "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        setupResponseCode = billingResult.getResponseCode();
        List<Runnable> requests;
        synchronized (pendingRequests) {
            connecting = false;
            requests = new ArrayList<>(pendingRequests);
            pendingRequests.clear();
        }
        for (Runnable request : requests) {
            request.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtil.e(TAG + "onBillingServiceDisconnected");
        synchronized (pendingRequests) {
            connecting = false;
        }
        setupResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    }
}
