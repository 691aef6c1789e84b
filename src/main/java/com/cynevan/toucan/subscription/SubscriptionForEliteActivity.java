/*
 * Screen for a user on the elite plan, built on the purchased-state layout. It shows the second
 * subscription text, the separator and the manage link, a combined count of remaining free days
 * when that count is nonzero, the expiry date in bold and an emphasized elite label. It then
 * offers one yearly elite option through the inherited adapter setup. It also builds a footer
 * listing monthly and yearly prices for both plans, preferring entries from BuyProInfoUtils' price
 * map over built-in constants.
 */
package com.cynevan.toucan.subscription;

import android.text.TextUtils;
import android.view.View;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.videoplayer.stream.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionForEliteActivity extends SubscriptionForBuyBaseActivity {
    private static final String TAG = "<SubscriptionForEliteActivity> ";
    public SubscriptionRecyclerAdapter adapter;
    @Override
    public void loadUI() {
        // super.loadUI() calls initSubscriptionData through dynamic dispatch, so the override
        // below has filled the views before initAdapter runs.
        super.loadUI();
        initAdapter();
    }

    @Override
    public void initSubscriptionData(View subscriptionBuyedView) {
        super.initSubscriptionData(subscriptionBuyedView);
        ll_line.setVisibility(View.VISIBLE);
        tv_subscription2.setVisibility(View.VISIBLE);
        tv_subscription_manage_link.setVisibility(View.VISIBLE);
        // Adds the day counts TimeTools.getDay returns for both remaining times; for example, 10
        // and 5 give 15, which is inserted as text into the Inapp_PROFree_remaintime format.
        long remaintime = TimeTools.getDay(qcardProRemaintime) + TimeTools.getDay(qcardEliteRemaintime);
        // A zero sum hides both the value and its description.
        if(remaintime != 0) {
            tv_remaintime_description.setVisibility(View.VISIBLE);
            tv_remaintime.setText(String.format(getString(R.string.Inapp_PROFree_remaintime),remaintime+""));
        } else {
            tv_remaintime.setVisibility(View.GONE);
            tv_remaintime_description.setVisibility(View.GONE);
        }

        // The formatted expiry date is placed inside the tips1 sentence and also passed as the
        // part of that sentence to show in bold.
        String date = TimeTools.formatTime(expirytime,"dd MMM, yyyy");
        String tips1 = getString(R.string.Inapp_tips1,date);
        StringUtil.setTextBold(tips1,date,tv_subscription,mContext.getColor(R.color.black));

        String elite = getString(R.string.vip_elite);
        String youare = getString(R.string.Inapp_youare, elite);
        // Only the elite word inside the sentence is emphasized, in orange and at 28sp converted
        // to pixels.
        StringUtil.setTextBold(youare,elite,tv_vip_type,mContext.getColor(R.color.main_orange)
                ,(int)DisplayUtils.sp2px(28,mContext));

    }


    @Override
    public void initAdapter() {
        // Replaces the inherited list with a single group: the elite plan with one yearly option
        // whose button reads upgrade. The list is complete before super.initAdapter() is called.
        list = new ArrayList<>();
        List<SubscriptionDetailBean> list1 = new ArrayList<>();
        String freetialStr = new StringBuilder(getString(R.string.Inapp_Evht)).append(" ").append(getString(R.string.Inapp_90d)).toString();
        SubscriptionInfoBean qcardElite = new SubscriptionInfoBean("elite", freetialStr,getString(R.string.InApp_purchase_for_elite));
        list1.add(new SubscriptionDetailBean(99.99f,"year", BuyProInfoUtils.ELITEYearPrice,BuyProInfoUtils.ELITEYear,"",getString(R.string.upgrade)));
        qcardElite.setSubscriptionDetailBeanList(list1);
        list.add(qcardElite);
        super.initAdapter();
    }

    @Override
    public void uiButtom() {
        msg1 = getString(R.string.InApp_purchase_freeExplain1);
        // Each price is read from the BuyProInfoUtils singleton's price map and falls back to the
        // matching constant when the entry is missing or empty; for example, with no ELITEYear
        // entry, ELITEYearPrice is shown.
        String proPriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PRO);
        String PROPrice2 = TextUtils.isEmpty(proPriceStr) ? BuyProInfoUtils.PROPrice : proPriceStr;
        String proYearPriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PROYear);
        String PROYearPrice2 = TextUtils.isEmpty(proYearPriceStr) ? BuyProInfoUtils.PROYearPrice : proYearPriceStr;
        String elitePriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITE);
        String ELITEPrice2 = TextUtils.isEmpty(elitePriceStr) ? BuyProInfoUtils.ELITEPrice : elitePriceStr;
        String eliteYearPriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITEYear);
        String ELITEYearPrice2 = TextUtils.isEmpty(eliteYearPriceStr) ? BuyProInfoUtils.ELITEYearPrice : eliteYearPriceStr;
        // Produces vip_explainStr, the PRO month/year prices, vip_explainStr2, the ELITE
        // month/year prices and vip_explainStr3, separated by single spaces. Both msg1 and msg2
        // are set before super.uiButtom() is called.
        msg2 = new StringBuffer()
                .append(getString(R.string.vip_explainStr)).append(" ")
                .append(PROPrice2).append("/").append(PROYearPrice2).append(" ")
                .append(getString(R.string.vip_explainStr2)).append(" ")
                .append(ELITEPrice2).append("/").append(ELITEYearPrice2).append(" ")
                .append(getString(R.string.vip_explainStr3)).toString();
        super.uiButtom();
    }
}
