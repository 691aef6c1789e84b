/*
 * Subscription screen variant whose list holds a single entry: the elite plan with only its yearly
 * option. The header runs after the base initSubscriptionData and shows the summed remaining days,
 * the bold expiry date and the bold PRO badge. The footer builds msg1 and msg2 from priceMap with
 * constant fallbacks before the base uiButtom runs. As with the other variants, the base
 * initAdapter is reached only after list is complete.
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

public class SubscriptionForProYearActivity extends SubscriptionForBuyBaseActivity {
    private static final String TAG = "<SubscriptionForProYearActivity> ";

    @Override
    public void loadUI() {
        super.loadUI();
        // 初始化订阅内容数据
        initAdapter();
    }

    /**
     * 订阅信息
     */
    @Override
    public void initSubscriptionData(View inflate) {
        super.initSubscriptionData(inflate);
        // 分割线
        ll_line.setVisibility(View.VISIBLE);
        // 控制按钮文本
        tv_subscription2.setVisibility(View.VISIBLE);
        // 管理订阅链接
        tv_subscription_manage_link.setVisibility(View.VISIBLE);

        // Remaining whole days from both times are added. For example, 2 and 5 show "7", while a
        // total of 0 hides the count and its description.
        long remainTime = TimeTools.getDay(qcardProRemaintime) +
                TimeTools.getDay(qcardEliteRemaintime);
        if (remainTime != 0) {
            tv_remaintime_description.setVisibility(View.VISIBLE);
            tv_remaintime.setText(String.format(getString(R.string.Inapp_PROFree_remaintime), remainTime + ""));
        } else {
            tv_remaintime.setVisibility(View.GONE);
            tv_remaintime_description.setVisibility(View.GONE);
        }
        // The expiry date is rendered as day, short month and year, and only that date is bolded
        // inside Inapp_tips1.
        String time = TimeTools.formatTime(expirytime, "dd MMM, yyyy");
        StringUtil.setTextBold(getString(R.string.Inapp_tips1, time),
                time, tv_subscription, mContext.getColor(R.color.black));
        String pro = getString(R.string.Device_PRO);
        StringUtil.setTextBold(getString(R.string.Inapp_youare, pro),
                pro, tv_vip_type, mContext.getColor(R.color.main_orange), (int)
                DisplayUtils.sp2px(28f, mContext));
    }

    /**
     * 初始化订阅内容所需数据
     */
    @Override
    public void initAdapter() {
        // The list is recreated on every call and ends up with exactly one row holding exactly one
        // option.
        list = new ArrayList<>();
        List<SubscriptionDetailBean> detailBeanList1 = new ArrayList<>();
        // 获取年订阅内容
        String value = getString(R.string.Inapp_Evht) + " " + getString(R.string.Inapp_90d);
        // The three-argument form sets msg, which the row adapter reads for "elite" rows, bolding
        // the Inapp_90d text when it finds it there.
        SubscriptionInfoBean infoBean1 = new SubscriptionInfoBean("elite", value,
                getString(R.string.InApp_purchase_for_elite));
        // The only option uses the yearly elite key and its fallback price with an empty info
        // line. No priceMap lookup happens here for it.
        SubscriptionDetailBean detailBean4 = new SubscriptionDetailBean(99.99f, "year", BuyProInfoUtils
                .ELITEYearPrice, BuyProInfoUtils.ELITEYear, "",
                getString(R.string.upgrade));
        detailBeanList1.add(detailBean4);
        infoBean1.setSubscriptionDetailBeanList(detailBeanList1);
        // 设置年订阅内容
        list.add(infoBean1);
        // The base initAdapter is called once list holds its single elite entry.
        super.initAdapter();
    }

    /**
     * 底部
     */
    @Override
    public void uiButtom() {
        msg1 = getString(R.string.InApp_purchase_freeExplain1);
        // msg2 quotes all four prices, PRO and elite, monthly and yearly, regardless of which
        // options this list shows. Each price falls back to its constant when priceMap has no
        // non-empty entry.
        String extraPrice = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PRO);
        extraPrice = TextUtils.isEmpty(extraPrice) ? BuyProInfoUtils.PROPrice : extraPrice;
        String tenantForPrice = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PROYear);
        tenantForPrice = TextUtils.isEmpty(tenantForPrice) ? BuyProInfoUtils.PROYearPrice :
                tenantForPrice;
        String qcardPrice = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITE);
        qcardPrice = TextUtils.isEmpty(qcardPrice) ? BuyProInfoUtils.ELITEPrice : qcardPrice;
        String charge = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITEYear);
        charge = TextUtils.isEmpty(charge) ? BuyProInfoUtils.ELITEYearPrice : charge;
        msg2 = new StringBuffer(getString(R.string.vip_explainStr))
                .append(" ")
                .append(extraPrice)
                .append("/")
                .append(tenantForPrice)
                .append(" ")
                .append(getString(R.string.vip_explainStr2))
                .append(" ")
                .append(qcardPrice)
                .append("/")
                .append(charge)
                .append(" ")
                .append(getString(R.string.vip_explainStr3))
                .toString();
        super.uiButtom();
    }

}
