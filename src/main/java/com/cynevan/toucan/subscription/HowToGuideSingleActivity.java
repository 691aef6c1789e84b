/*
 * Shows a plan comparison screen with free, pro and elite columns, and opens either the plan
 * description page or the purchase flow. initWidget first fills cloudAbilityList with fixed
 * ability values and writes each tier's limits into the bound text views. It then asks
 * SupportBillingClient for subscription product details and registers this activity as the
 * listener. When onProductDetailsSus delivers prices, they are stored in the shared
 * BuyProInfoUtils priceMap, and the four price cells are redrawn after a short delay on the main
 * thread. The listener is removed in onDestroy, and the disposable container is cleared in both
 * onPause and finish.
 */
package com.cynevan.toucan.subscription;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.GoogleBill.SupportBillingClient;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.videoplayer.stream.DisplayUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own title bar click handler and as the billing callback, so the billing client holds
 * a reference to this activity from registration in initWidget until onDestroy.
 */
public class HowToGuideSingleActivity extends baseActivity implements ActionBarClickListener, SupportBillingClient.PurchaseListener {
    private static final String TAG = "<HowToGuideSingleActivit>";
    /**
     * Text views are bound by ButterKnife in three groups named free, pro and elite, one per table
     * column; they are only usable after binding, which initWidget relies on.
     */
    @BindView(R.id.tv_link)
    TextView tv_link;
    @BindView(R.id.tv_free_share)
    TextView tv_free_share;
    @BindView(R.id.tv_free_record)
    TextView tv_free_record;
    @BindView(R.id.tv_free_bookmark)
    TextView tv_free_bookmark;
    @BindView(R.id.tv_free_download)
    TextView tv_free_download;
    @BindView(R.id.tv_free_record_limit)
    TextView tv_free_record_limit;
    @BindView(R.id.tv_free_viv)
    TextView tv_free_viv;
    @BindView(R.id.tv_pro_share)
    TextView tv_pro_share;
    @BindView(R.id.tv_pro_record)
    TextView tv_pro_record;
    @BindView(R.id.tv_pro_bookmark)
    TextView tv_pro_bookmark;
    @BindView(R.id.tv_pro_download)
    TextView tv_pro_download;
    @BindView(R.id.tv_pro_record_limit)
    TextView tv_pro_record_limit;
    @BindView(R.id.tv_pro_viv)
    TextView tv_pro_viv;
    @BindView(R.id.tv_pro_month)
    TextView tv_pro_month;
    @BindView(R.id.tv_pro_year)
    TextView tv_pro_year;
    @BindView(R.id.tv_elite_share)
    TextView tv_elite_share;
    @BindView(R.id.tv_elite_record)
    TextView tv_elite_record;
    @BindView(R.id.tv_elite_bookmark)
    TextView tv_elite_bookmark;
    @BindView(R.id.tv_elite_download)
    TextView tv_elite_download;
    @BindView(R.id.tv_elite_record_limit)
    TextView tv_elite_record_limit;
    @BindView(R.id.tv_elite_viv)
    TextView tv_elite_viv;
    @BindView(R.id.tv_elite_month)
    TextView tv_elite_month;
    @BindView(R.id.tv_elite_year)
    TextView tv_elite_year;
    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Holds RxJava subscriptions for this screen; it is cleared rather than disposed, so it can
     * still accept additions after onPause.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Keyed by the BuyProInfoUtils plan ids; initWidget reads the FREE, PRO and ELITE entries
     * without null checks, so initAbilityData must fill all three first.
     */
    HashMap<String, CloudSubscriptionAbility> cloudAbilityList = new HashMap<>();
    /**
     * Set in initWidget; onDestroy checks it for null because the screen may be destroyed before
     * initWidget assigns it.
     */
    SupportBillingClient billingClient;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_howto_guide_single;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must run before the cloudAbilityList lookups below; otherwise get returns null and the
        // first getter call throws.
        this.initAbilityData();

        Intent intent = getIntent();
        billingClient = SupportBillingClient.getInstance(this);
        // Requests details for the four subscription ids (pro and elite, monthly and yearly) as
        // "subs" products; the result arrives later through onProductDetailsSus.
        billingClient.onQuerySkuDetailsAsync("subs", BuyProInfoUtils.PRO, BuyProInfoUtils.PROYear, BuyProInfoUtils.ELITE, BuyProInfoUtils.ELITEYear);
        // Registers this activity for billing callbacks; the first argument is passed as null.
        billingClient.registerPurchaseListener(null, this);
        // A two-line title takes precedence when KEY_ACTIVITY_TITLE_TOP is non-empty; otherwise a
        // non-empty KEY_ACTIVITY_TITLE gives a single-line title; with neither extra the title
        // view is left as the layout defines it.
        if (intent.getStringExtra("KEY_ACTIVITY_TITLE_TOP") != null && !TextUtils.isEmpty(intent.getStringExtra("KEY_ACTIVITY_TITLE_TOP"))) {
            String top = intent.getStringExtra("KEY_ACTIVITY_TITLE_TOP");
            String bottom = intent.getStringExtra("KEY_ACTIVITY_TITLE_BOTTOM");
            titleView.setData("", R.drawable.icon_back_selector, "", 0, "", this);
            // The bottom line may be null when the caller sends only the top extra.
            titleView.setDoubleLineTitle(top, bottom);
        } else if (intent.getStringExtra("KEY_ACTIVITY_TITLE") != null && !TextUtils.isEmpty(intent.getStringExtra("KEY_ACTIVITY_TITLE"))) {
            String title = intent.getStringExtra("KEY_ACTIVITY_TITLE");
            titleView.setData(title, R.drawable.icon_back_selector, "", 0, "", this);
        }
        // 添加下划线
        tv_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The free column and the two below it use the same formatting rules: share count as a
        // number, keep time with a unit, "-" for zero bookmarks, "Unlimited" for zero downloads,
        // joined record lengths, and "yes" or "-" for the viv flag.
        CloudSubscriptionAbility free = cloudAbilityList.get(BuyProInfoUtils.FREE);
        tv_free_share.setText(free.getShareUserCount() + "");
        // The keep unit decides the suffix: "hours" gives, for the free data of 24 hours, "24
        // Hrs"; any other unit takes the days branch.
        if (free.getRecordKeepUnit().equals("hours")) {
            String freeString = free.getRecordKeepTime() + " Hrs";
            String in_app_free_period = "";
            if (!TextUtils.isEmpty(in_app_free_period)) {
                freeString = free.getRecordKeepTime() + " " + in_app_free_period;
            }

            tv_free_record.setText(freeString);
        } else {
            // The days branch takes the unit word from the localized Inapp_90d resource by
            // removing "90" and any dots, then appends it after the keep time; if nothing is left,
            // " Days" is used instead.
            String days = getString(R.string.Inapp_90d).replace("90", "");
            days = days.replace(".", "");
            String freeString = free.getRecordKeepTime() + " Days";
            if (!TextUtils.isEmpty(days)) {
                freeString = free.getRecordKeepTime() + " " + days;
            }

            tv_free_record.setText(freeString);
        }
        // Zero bookmarks is shown as "-" rather than "0".
        if (free.getRecordBookMarkCount() == 0) {
            tv_free_bookmark.setText("-");
        } else {
            tv_free_bookmark.setText(free.getRecordBookMarkCount() + "");
        }
        // Zero downloads is shown as unlimited; a non-zero count is only written when the period
        // is "month", so any other period leaves the layout's text in place.
        if (free.getDownloadCount() == 0) {
            tv_free_download.setText(getString(R.string.Tutorial_Inapp_Unlimited));
        } else {
            if (free.getDownloadPeriod().equals("month")) {
                String month = getString(R.string.InApp_purchase_perMonth);
                // With the free data (5 per month) the text becomes "5" followed directly by the
                // localized per-month string, with no space; the pro branch below inserts a space.
                String freeDownload = free.getDownloadCount() + "/Month";
                if (!TextUtils.isEmpty(month)) {
                    freeDownload = free.getDownloadCount() + month;
                }

                tv_free_download.setText(freeDownload);
            }
        }
        // Record lengths in seconds are joined by how many there are: two give a "*" prefix and a
        // slash, so {30, 60} becomes "*30s/60s"; three or more are joined by commas, so {30, 60,
        // 90} becomes "30s,60s,90s"; one gives "30s"; none gives "-".
        int freeRecordLimitSize = free.getRecordLimitList().length;
        if (freeRecordLimitSize > 0) {
            if (freeRecordLimitSize >= 2) {
                StringBuffer buffer;
                if (freeRecordLimitSize == 2) {
                    buffer = new StringBuffer("*");
                    for (int i : free.getRecordLimitList()) {
                        buffer.append(i + "s/");
                    }

                } else {
                    buffer = new StringBuffer();
                    for (int i : free.getRecordLimitList()) {
                        buffer.append(i + "s,");
                    }
                }
                // Drops the trailing separator added by the loop; this needs at least one appended
                // item, which the size check guarantees.
                tv_free_record_limit.setText(buffer.substring(0, buffer.toString().length() - 1));
            } else {
                tv_free_record_limit.setText(free.getRecordLimitList()[0] + "s");
            }

        } else {
            tv_free_record_limit.setText("-");
        }
        if (free.isVivAble()) {
            tv_free_viv.setText(getString(R.string.yes));
        } else {
            tv_free_viv.setText("-");
        }

        // Pro data from initAbilityData: 7 days keep, 10 shares, 10 bookmarks, lengths {30, 60,
        // 90} and viv on, so the record limit cell reads "30s,60s,90s".
        CloudSubscriptionAbility pro = cloudAbilityList.get(BuyProInfoUtils.PRO);
        tv_pro_share.setText(pro.getShareUserCount() + "");
        if (pro.getRecordKeepUnit().equals("hours")) {
            String proString = pro.getRecordKeepTime() + " Hrs";
            String in_app_pro_period = "";
            if (!TextUtils.isEmpty(in_app_pro_period)) {
                proString = pro.getRecordKeepTime() + " " + in_app_pro_period;
            }

            tv_pro_record.setText(proString);
        } else {
            String days = getString(R.string.Inapp_90d).replace("90", "");
            days = days.replace(".", "");
            String proString = pro.getRecordKeepTime() + " Days";
            if (!TextUtils.isEmpty(days)) {
                proString = pro.getRecordKeepTime() + " " + days;
            }

            tv_pro_record.setText(proString);
        }
        if (pro.getRecordBookMarkCount() == 0) {
            tv_pro_bookmark.setText("-");
        } else {
            tv_pro_bookmark.setText(pro.getRecordBookMarkCount() + "");
        }
        // initAbilityData sets no download count or period for pro, so this branch depends on the
        // default value CloudSubscriptionAbility gives.
        if (pro.getDownloadCount() == 0) {
            tv_pro_download.setText(getString(R.string.Tutorial_Inapp_Unlimited));
        } else {
            if (pro.getDownloadPeriod().equals("month")) {
                String month = getString(R.string.InApp_purchase_perMonth);
                String proDownload = pro.getDownloadCount() + "/Month";
                if (!TextUtils.isEmpty(month)) {
                    proDownload = pro.getDownloadCount() + " " + month;
                }

                tv_pro_download.setText(proDownload);
            }
        }

        int proRecordLimitSize = pro.getRecordLimitList().length;
        if (proRecordLimitSize > 0) {
            if (proRecordLimitSize >= 2) {
                StringBuffer buffer;
                if (proRecordLimitSize == 2) {
                    buffer = new StringBuffer("*");
                    for (int i : pro.getRecordLimitList()) {
                        buffer.append(i + "s/");
                    }
                } else {
                    buffer = new StringBuffer();
                    for (int i : pro.getRecordLimitList()) {
                        buffer.append(i + "s,");
                    }
                }
                tv_pro_record_limit.setText(buffer.substring(0, buffer.toString().length() - 1));
            } else {
                tv_pro_record_limit.setText(pro.getRecordLimitList()[0] + "s");
            }

        } else {
            tv_pro_record_limit.setText("-");
        }


        if (pro.isVivAble()) {
            tv_pro_viv.setText(getString(R.string.yes));
        } else {
            tv_pro_viv.setText("-");
        }


        // Elite differs from pro only in its 90-day keep time, which goes through the days branch
        // below.
        CloudSubscriptionAbility eclite = cloudAbilityList.get(BuyProInfoUtils.ELITE);
        tv_elite_share.setText(eclite.getShareUserCount() + "");
        if (eclite.getRecordKeepUnit().equals("hours")) {
            String eliteString = eclite.getRecordKeepTime() + " Hrs";
            String in_app_elite_period = "";
            if (!TextUtils.isEmpty(in_app_elite_period)) {
                eliteString = eclite.getRecordKeepTime() + " " + in_app_elite_period;
            }
            tv_elite_record.setText(eliteString);
        } else {
            String days = getString(R.string.Inapp_90d).replace("90", "");
            days = days.replace(".", "");
            String eliteString = eclite.getRecordKeepTime() + " Days";
            if (!TextUtils.isEmpty(days)) {
                eliteString = eclite.getRecordKeepTime() + " " + days;
            }
            tv_elite_record.setText(eliteString);
        }
        if (eclite.getRecordBookMarkCount() == 0) {
            tv_elite_bookmark.setText("-");
        } else {
            tv_elite_bookmark.setText(eclite.getRecordBookMarkCount() + "");
        }
        if (eclite.getDownloadCount() == 0) {
            tv_elite_download.setText(getString(R.string.Tutorial_Inapp_Unlimited));
        } else {
            if (eclite.getDownloadPeriod().equals("month")) {
                String month = getString(R.string.InApp_purchase_perMonth);
                String eliteDownload = eclite.getDownloadCount() + "/Month";
                if (!TextUtils.isEmpty(month)) {
                    eliteDownload = eclite.getDownloadCount() + month;
                }
                tv_elite_download.setText(eliteDownload);
            }
        }
        int eliteRecordLimitSize = eclite.getRecordLimitList().length;
        if (eliteRecordLimitSize > 0) {
            if (eliteRecordLimitSize >= 2) {
                StringBuffer buffer;
                if (eliteRecordLimitSize == 2) {
                    buffer = new StringBuffer("*");
                    for (int i : eclite.getRecordLimitList()) {
                        buffer.append(i + "s/");
                    }
                } else {
                    buffer = new StringBuffer();
                    for (int i : eclite.getRecordLimitList()) {
                        buffer.append(i + "s,");
                    }
                }
                tv_elite_record_limit.setText(buffer.substring(0, buffer.toString().length() - 1));
            } else {
                tv_elite_record_limit.setText(eclite.getRecordLimitList()[0] + "s");
            }

        } else {
            tv_elite_record_limit.setText("-");
        }


        if (eclite.isVivAble()) {
            tv_elite_viv.setText(getString(R.string.yes));
        } else {
            tv_elite_viv.setText("-");
        }

        // Each price cell starts from the static default in BuyProInfoUtils and is replaced by the
        // product's entry in priceMap when one exists; setTextBold then gets the full text and the
        // price part, with a colour and a 12sp size, for styling.
        String monthPrice = BuyProInfoUtils.PROPrice + getString(R.string.InApp_purchase_perMonth);
        String priceRRP = BuyProInfoUtils.PROPrice;
        // priceMap is shared through the BuyProInfoUtils singleton, so prices fetched on an
        // earlier visit are shown here at once.
        HashMap<String, String> priceMap = BuyProInfoUtils.getInstance().priceMap;
        if (priceMap.containsKey(BuyProInfoUtils.PRO)) {
            priceRRP = priceMap.get(BuyProInfoUtils.PRO);
            monthPrice = priceRRP + getString(R.string.InApp_purchase_perMonth);
        }
        StringUtil.setTextBold(monthPrice, priceRRP, tv_pro_month, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));

        String yearPrice = BuyProInfoUtils.PROYearPrice + getString(R.string.InApp_purchase_perYear);
        priceRRP = BuyProInfoUtils.PROYearPrice;
        if (priceMap.containsKey(BuyProInfoUtils.PROYear)) {
            priceRRP = priceMap.get(BuyProInfoUtils.PROYear);
            yearPrice = priceRRP + getString(R.string.InApp_purchase_perYear);
        }
        StringUtil.setTextBold(yearPrice, priceRRP, tv_pro_year, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));

        String monthPriceElite = BuyProInfoUtils.ELITEPrice + getString(R.string.InApp_purchase_perMonth);
        priceRRP = BuyProInfoUtils.ELITEPrice;
        if (priceMap.containsKey(BuyProInfoUtils.ELITE)) {
            priceRRP = priceMap.get(BuyProInfoUtils.ELITE);
            monthPriceElite = priceRRP + getString(R.string.InApp_purchase_perMonth);
        }
        StringUtil.setTextBold(monthPriceElite, priceRRP, tv_elite_month, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));

        String yearPriceElite = BuyProInfoUtils.ELITEYearPrice + getString(R.string.InApp_purchase_perYear);
        priceRRP = BuyProInfoUtils.ELITEYearPrice;
        if (priceMap.containsKey(BuyProInfoUtils.ELITEYear)) {
            priceRRP = priceMap.get(BuyProInfoUtils.ELITEYear);
            yearPriceElite = priceRRP + getString(R.string.InApp_purchase_perYear);
        }
        StringUtil.setTextBold(yearPriceElite, priceRRP, tv_elite_year, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));
    }

    @Override
    public void onProductDetailsSus(List<ProductDetails> productDetailsList) {
        // Declared outside the product loop, so each product's price is built on whatever the
        // previous iteration left.
        String price = "";

        for (ProductDetails productDetails : productDetailsList) {
            LogUtil.e(TAG + "details.getProductId(): " + productDetails.getProductId());

            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            // Only the first offer of each product is read; getSubscriptionOfferDetails is
            // returned for subscription products, which is the type requested.
            ProductDetails.SubscriptionOfferDetails selectedOfferDetails = subscriptionOfferDetails.get(0);

            for (ProductDetails.PricingPhase pricingPhase : selectedOfferDetails.getPricingPhases().getPricingPhaseList()) {
                // Phases with a zero amount are skipped, so a zero-priced phase never becomes the
                // shown price; among positive phases the last one in the list wins.
                if (pricingPhase.getPriceAmountMicros() > 0) {

                    String formattedPrice = pricingPhase.getFormattedPrice();
                    long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                    String priceCurrencyCode = pricingPhase.getPriceCurrencyCode();

                    // BuyProInfoUtils turns the formatted price, the amount in micros (millionths
                    // of the currency unit) and the currency code into the display string.
                    price = BuyProInfoUtils.getInstance().getPriceStr(formattedPrice, priceAmountMicros, priceCurrencyCode);
                }


                LogUtil.e(TAG + "price: " + price);
            }

            // Stored under the product id, which matches the PRO, PROYear, ELITE and ELITEYear
            // keys the price cells look up.
            BuyProInfoUtils.getInstance().priceMap.put(productDetails.getProductId(), price);
        }

        // The redraw is posted to the main looper, where views may be updated, after a 500 ms
        // delay; the runnable repeats the price logic from initWidget but now reads the updated
        // priceMap.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String monthPrice = BuyProInfoUtils.PROPrice + getString(R.string.InApp_purchase_perMonth);
                String priceRRP = BuyProInfoUtils.PROPrice;
                HashMap<String, String> priceMap = BuyProInfoUtils.getInstance().priceMap;
                if (priceMap.containsKey(BuyProInfoUtils.PRO)) {
                    priceRRP = priceMap.get(BuyProInfoUtils.PRO);
                    monthPrice = priceRRP + getString(R.string.InApp_purchase_perMonth);
                }
                StringUtil.setTextBold(monthPrice, priceRRP, tv_pro_month, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));

                String yearPrice = BuyProInfoUtils.PROYearPrice + getString(R.string.InApp_purchase_perYear);
                priceRRP = BuyProInfoUtils.PROYearPrice;
                if (priceMap.containsKey(BuyProInfoUtils.PROYear)) {
                    priceRRP = priceMap.get(BuyProInfoUtils.PROYear);
                    yearPrice = priceRRP + getString(R.string.InApp_purchase_perYear);
                }
                StringUtil.setTextBold(yearPrice, priceRRP, tv_pro_year, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));

                String monthPriceElite = BuyProInfoUtils.ELITEPrice + getString(R.string.InApp_purchase_perMonth);
                priceRRP = BuyProInfoUtils.ELITEPrice;
                if (priceMap.containsKey(BuyProInfoUtils.ELITE)) {
                    priceRRP = priceMap.get(BuyProInfoUtils.ELITE);
                    monthPriceElite = priceRRP + getString(R.string.InApp_purchase_perMonth);
                }
                StringUtil.setTextBold(monthPriceElite, priceRRP, tv_elite_month, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));

                String yearPriceElite = BuyProInfoUtils.ELITEYearPrice + getString(R.string.InApp_purchase_perYear);
                priceRRP = BuyProInfoUtils.ELITEYearPrice;
                if (priceMap.containsKey(BuyProInfoUtils.ELITEYear)) {
                    priceRRP = priceMap.get(BuyProInfoUtils.ELITEYear);
                    yearPriceElite = priceRRP + getString(R.string.InApp_purchase_perYear);
                }
                StringUtil.setTextBold(yearPriceElite, priceRRP, tv_elite_year, getColor(R.color.main_text_black), (int) DisplayUtils.sp2px(12, mContext));
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Builds the fixed ability table for the three plans; initWidget reads these values rather
     * than any server data.
     */
    void initAbilityData() {
        CloudSubscriptionAbility ability = new CloudSubscriptionAbility();
        ability.setSubscriptionId(BuyProInfoUtils.FREE);
        ability.setShareUserCount(1);
        ability.setRecordKeepTime(24);
        ability.setRecordKeepUnit("hours");
        ability.setRecordBookMarkCount(0);
        ability.setDownloadCount(5);
        ability.setDownloadPeriod("month");
        // Two entries, so the free record limit cell takes the "*" and slash format.
        ability.setRecordLimitList(new int[]{30, 60});
        ability.setVivAble(false);
        cloudAbilityList.put(BuyProInfoUtils.FREE, ability);


        CloudSubscriptionAbility pro = new CloudSubscriptionAbility();
        pro.setSubscriptionId(BuyProInfoUtils.PRO);
        pro.setShareUserCount(10);
        pro.setRecordKeepTime(7);
        pro.setRecordKeepUnit("days");
        pro.setRecordBookMarkCount(10);
        pro.setRecordLimitList(new int[]{30, 60, 90});
        pro.setVivAble(true);
        cloudAbilityList.put(BuyProInfoUtils.PRO, pro);


        CloudSubscriptionAbility eclite = new CloudSubscriptionAbility();
        eclite.setSubscriptionId(BuyProInfoUtils.ELITE);
        eclite.setShareUserCount(10);
        eclite.setRecordKeepTime(90);
        eclite.setRecordKeepUnit("days");
        eclite.setRecordBookMarkCount(10);
        eclite.setRecordLimitList(new int[]{30, 60, 90});
        eclite.setVivAble(true);
        cloudAbilityList.put(BuyProInfoUtils.ELITE, eclite);
    }

    /**
     * Handles both the underlined link and the plans button by view id.
     */
    @OnClick({R.id.tv_link, R.id.tv_subscription_plans})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_link:
                try {
                    // Tries an external viewer for the plan description URI first.
                    Uri uri = Uri.parse(getString(R.string.URI_PLAN_DESC));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("KEY_URL", getString(R.string.URI_PLAN_DESC));
                    intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.app_name));
                    startActivityForResult(intent, 0);
                    e.getMessage();
                }
                break;
            case R.id.tv_subscription_plans:
                // BuyProInfoUtils chooses the purchase screen; a null intent means no screen is
                // started, yet this screen still finishes and the analytics event is still logged.
                Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
                if (intent != null) {
                    startActivityForResult(intent, 0);
                }
                finish();
                // Logs a tutorial-to-VIP event through the application's analytics instance, with
                // no parameters.
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Dashboard_Tutorial_ToVIP", null);
                break;
        }
    }

    @Override
    public void finish() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the billing listener so the client no longer calls back into a destroyed
        // activity; a callback already queued in the 500 ms handler is not removed.
        if (billingClient != null) {
            billingClient.unregisterPurchaseListener(this);
        }
    }

}
