/*
 * Screen for users without a plan. loadUI inflates activity_subscription_free, sets up a four-page
 * ViewPager with a row of dot indicators, adds the view to ui_layout and then builds the plan
 * list. The list has two groups, pro and elite, each with a monthly and a yearly option; the
 * monthly info text uses a price from the inherited priceMap when one is present, otherwise a
 * constant. The dots are created in code, one per page, and the page-change listener shares
 * previousPosition with setSelectItem to move the highlight from the old dot to the new one.
 * uiButtom builds the four-price footer before calling the inherited version.
 */
package com.cynevan.toucan.subscription;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cynevan.toucan.Adapter.ViewPagerAdapter;
import com.cynevan.toucan.R;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionForFreeActivity extends SubscriptionBaseActivity {
    private static final String TAG = "<SubscriptionForFreeActivity> ";
    public SubscriptionRecyclerAdapter adapter;
    ViewPager mViewPager;
    ViewPagerAdapter viewPagerAdapter;
    private List<View> views;
    /**
     * Index of the dot last highlighted; it starts at 0 to match setSelectItem(0).
     */
    private int previousPosition = 0;
    /**
     * Dot views in page order; the list holds fewer than the page count if a dot cannot be found
     * after it is added.
     */
    private List<View> mDots;
    LinearLayout linearLayoutDots;


    @Override
    public void loadUI() {
        View subscriptionFreeView = View.inflate(mContext, R.layout.activity_subscription_free, null);
        // Both views are looked up before initViewPager, which needs them for the pager adapter
        // and the dots.
        mViewPager = (ViewPager) subscriptionFreeView.findViewById(R.id.viewPager);
        linearLayoutDots = (LinearLayout) subscriptionFreeView.findViewById(R.id.lineLayout_dot);

        initViewPager(subscriptionFreeView);
        ui_layout.addView(subscriptionFreeView);
        initAdapter();
    }

    @Override
    public void initAdapter() {
        list = new ArrayList<>();
        List<SubscriptionDetailBean> list1 = new ArrayList<>();
        SubscriptionInfoBean proBean = new SubscriptionInfoBean("pro",getString(R.string.InApp_purchase_for_pro));
        SubscriptionDetailBean peoBeanMonth = new SubscriptionDetailBean(2.99f,"month", BuyProInfoUtils.PROPrice,BuyProInfoUtils.PRO,getString(R.string.vip_static_text,BuyProInfoUtils.PROPrice));
        // A non-empty price from priceMap replaces the constant in the monthly info text;
        // otherwise the text built with PROPrice stays.
        String price = priceMap.get(BuyProInfoUtils.PRO);
        if(!TextUtils.isEmpty(price)) {
            peoBeanMonth.setInfo(getString(R.string.vip_static_text,price));
        }
        list1.add(peoBeanMonth);
        list1.add(new SubscriptionDetailBean(29.99f,"year", BuyProInfoUtils.PROYearPrice,BuyProInfoUtils.PROYear,""));
        proBean.setSubscriptionDetailBeanList(list1);
        list.add(proBean);
        String freetialStr = new StringBuilder(getString(R.string.Inapp_Evht)).append(" ").append(getString(R.string.Inapp_90d)).toString();
        SubscriptionInfoBean eliteBean = new SubscriptionInfoBean("elite", freetialStr, getString(R.string.InApp_purchase_for_elite));
        List<SubscriptionDetailBean> list2 = new ArrayList<>();
        // replaceAll reads \\n\\n as a regex for two newline characters and removes each such
        // pair, so a template of "a\n\nb" becomes "ab".
        SubscriptionDetailBean eliteBeanMonth = new SubscriptionDetailBean(9.99f,"month", BuyProInfoUtils.ELITEPrice,BuyProInfoUtils.ELITE,getString(R.string.Inapp_90d2,BuyProInfoUtils.ELITEPrice).replaceAll("\\n\\n",""));
        String price2 = priceMap.get(BuyProInfoUtils.ELITE);
        if(!TextUtils.isEmpty(price2)) {
            eliteBeanMonth.setInfo(getString(R.string.Inapp_90d2,price2).replaceAll("\\n\\n",""));
        }
        list2.add(eliteBeanMonth);
        list2.add(new SubscriptionDetailBean(99.99f,"year", BuyProInfoUtils.ELITEYearPrice,BuyProInfoUtils.ELITEYear,""));
        eliteBean.setSubscriptionDetailBeanList(list2);
        list.add(eliteBean);
        // Both groups are in list before super.initAdapter() is called.
        super.initAdapter();
    }

    public void initViewPager(View subscriptionFreeView) {
        views = new ArrayList<>();
        LayoutInflater lf = LayoutInflater.from(this);
        View view1 = lf.inflate(R.layout.view_subscription_1, null);
        views.add(view1);
        View view2 = lf.inflate(R.layout.view_subscription_2, null);
        views.add(view2);
        View view3 = lf.inflate(R.layout.view_subscription_3, null);
        views.add(view3);
        View view4 = lf.inflate(R.layout.view_subscription_4, null);
        views.add(view4);
        // Creates one dot per page (four here), all starting with the grey drawable.
        mDots = addDots(subscriptionFreeView, (LinearLayout) linearLayoutDots, fromResToDrawable(this, R.drawable.ic_dot_grey), views.size());
        viewPagerAdapter = new ViewPagerAdapter(views, mViewPager);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Highlights the dot of the selected page and greys out the previous one
            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index within the dot list; for example, position 5 with
                // four pages maps to dot 1.
                position = position % views.size();
                View currentDot = mDots.get(position);
                if (currentDot != null) {
                    currentDot.setBackgroundResource(R.drawable.ic_dot_normal);
                }
                // The previous dot is greyed after the current one is highlighted, and then
                // previousPosition moves on for the next change.
                View previousDot = mDots.get(previousPosition);
                if (previousDot != null) {
                    previousDot.setBackgroundResource(R.drawable.ic_dot_grey);
                }
                previousPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on page 0 and highlights its dot; because previousPosition is already 0, the first
        // page change greys this dot.
        setSelectItem(0);
    }

    public Drawable fromResToDrawable(Context context, int drawable) {
        Resources resources = context.getResources();
        return resources.getDrawable(drawable);
    }

    private void setSelectItem(int selectItem) {
        mViewPager.setCurrentItem(selectItem);
        View currentDot = mDots.get(selectItem);
        if (currentDot != null) {
            mDots.get(selectItem).setBackgroundResource(R.drawable.ic_dot_normal);
        }

    }


    /**
     * Adds a square dot of 32 by 32 pixels with 10 pixels of margin on the left and right. The
     * fixed width and height replace the MATCH_PARENT and WRAP_CONTENT values. The dot gets a
     * newly generated id, which is returned so addDots can find the view again.
     */
    public int addDot(final LinearLayout linearLayout, Drawable background) {
        View view = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = 32;
        params.width = padding;
        params.height = padding;
        params.setMargins(10, 0, 10, 0);
        view.setLayoutParams(params);
        view.setBackground(background);
        view.setId(View.generateViewId());
        linearLayout.addView(view);
        return view.getId();
    }

    /**
     * Creates count dots in the given layout and looks each one up by id inside
     * subscriptionFreeView, which contains that layout; a dot not found there is left out of the
     * returned list. The same Drawable object becomes the background of every dot.
     */
    public List<View> addDots(View subscriptionFreeView, final LinearLayout list, Drawable background, int count) {
        List<View> mDots = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int id = addDot(list, background);
            View view = subscriptionFreeView.findViewById(id);
            if (view != null) {
                mDots.add(view);
            }
        }
        return mDots;
    }

    @Override
    public void uiButtom() {
        msg1 = getString(R.string.InApp_purchase_freeExplain1);
        // Unlike the elite screens, these prices come from the inherited priceMap; null or empty
        // entries fall back to the BuyProInfoUtils constants.
        String proPriceStr = priceMap.get(BuyProInfoUtils.PRO);
        String PROPrice2 = TextUtils.isEmpty(proPriceStr) ? BuyProInfoUtils.PROPrice : proPriceStr;
        String proYearPriceStr = priceMap.get(BuyProInfoUtils.PROYear);
        String PROYearPrice2 = TextUtils.isEmpty(proYearPriceStr) ? BuyProInfoUtils.PROYearPrice : proYearPriceStr;
        String elitePriceStr = priceMap.get(BuyProInfoUtils.ELITE);
        String ELITEPrice2 = TextUtils.isEmpty(elitePriceStr) ? BuyProInfoUtils.ELITEPrice : elitePriceStr;
        String eliteYearPriceStr = priceMap.get(BuyProInfoUtils.ELITEYear);
        String ELITEYearPrice2 = TextUtils.isEmpty(eliteYearPriceStr) ? BuyProInfoUtils.ELITEYearPrice : eliteYearPriceStr;
        // Uses the same footer layout as the other screens, with the PRO and ELITE month/year
        // prices between the three explanation strings, and is set before super.uiButtom() is
        // called.
        msg2 = new StringBuffer()
                .append(getString(R.string.vip_explainStr)).append(" ")
                .append(PROPrice2).append("/").append(PROYearPrice2).append(" ")
                .append(getString(R.string.vip_explainStr2)).append(" ")
                .append(ELITEPrice2).append("/").append(ELITEYearPrice2).append(" ")
                .append(getString(R.string.vip_explainStr3)).toString();
        super.uiButtom();
    }
}
