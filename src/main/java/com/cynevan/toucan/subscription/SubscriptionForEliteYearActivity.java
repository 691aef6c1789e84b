/*
 * Purchased-state screen for the yearly elite plan. It fills the same views as the elite screen:
 * the remaining free days, the bold expiry date and the emphasized elite label. Unlike that
 * screen, it leaves the separator as the layout defines it and hides line1. It builds the same
 * four-price footer before handing off to the inherited uiButtom, and it defines no plan list of
 * its own.
 */
package com.cynevan.toucan.subscription;

import android.text.TextUtils;
import android.view.View;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.videoplayer.stream.DisplayUtils;

public class SubscriptionForEliteYearActivity extends SubscriptionForBuyBaseActivity{
    @Override
    public void initSubscriptionData(View subscriptionBuyedView) {
        super.initSubscriptionData(subscriptionBuyedView);
        tv_subscription2.setVisibility(View.VISIBLE);
        tv_subscription_manage_link.setVisibility(View.VISIBLE);
        // Sums both plans' day counts; a zero sum hides the value and its description, and any
        // other sum is shown through Inapp_PROFree_remaintime.
        long remaintime = TimeTools.getDay(qcardProRemaintime) + TimeTools.getDay(qcardEliteRemaintime);

        if(remaintime != 0) {
            tv_remaintime_description.setVisibility(View.VISIBLE);
            tv_remaintime.setText(String.format(getString(R.string.Inapp_PROFree_remaintime),remaintime+""));
        } else {
            tv_remaintime.setVisibility(View.GONE);
            tv_remaintime_description.setVisibility(View.GONE);
        }

        // The formatted expiry date is both inserted into tips1 and passed as the part to show in
        // bold black.
        String date = TimeTools.formatTime(expirytime,"dd MMM, yyyy");
        String tips1 = getString(R.string.Inapp_tips1,date);
        StringUtil.setTextBold(tips1,date,tv_subscription,mContext.getColor(R.color.black));
        String elite = getString(R.string.vip_elite);
        String youare = getString(R.string.Inapp_youare, elite);
        StringUtil.setTextBold(youare,elite,tv_vip_type,mContext.getColor(R.color.main_orange)
                ,(int)DisplayUtils.sp2px(28,mContext));
        // line1 is inherited, and only this screen hides it.
        line1.setVisibility(View.GONE);
    }


    @Override
    public void uiButtom() {
        msg1 = getString(R.string.InApp_purchase_freeExplain1);
        // Prices come from the BuyProInfoUtils singleton's map, and a null or empty entry falls
        // back to the constant; for example, with no PRO entry, PROPrice is used.
        String proPriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PRO);
        String PROPrice2 = TextUtils.isEmpty(proPriceStr) ? BuyProInfoUtils.PROPrice : proPriceStr;
        String proYearPriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PROYear);
        String PROYearPrice2 = TextUtils.isEmpty(proYearPriceStr) ? BuyProInfoUtils.PROYearPrice : proYearPriceStr;
        String elitePriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITE);
        String ELITEPrice2 = TextUtils.isEmpty(elitePriceStr) ? BuyProInfoUtils.ELITEPrice : elitePriceStr;
        String eliteYearPriceStr = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITEYear);
        String ELITEYearPrice2 = TextUtils.isEmpty(eliteYearPriceStr) ? BuyProInfoUtils.ELITEYearPrice : eliteYearPriceStr;
        // Joins vip_explainStr, the PRO month/year prices, vip_explainStr2, the ELITE month/year
        // prices and vip_explainStr3 with spaces, and sets the result before super.uiButtom() is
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
