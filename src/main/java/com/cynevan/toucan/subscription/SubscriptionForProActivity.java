/*
 * Subscription screen variant whose list offers a yearly PRO option plus monthly and yearly elite
 * options. loadUI runs the base setup and then initAdapter. initAdapter fills list and only then
 * hands off to the base initAdapter. initSubscriptionData runs after the base version and fills
 * the header: remaining days, the bold expiry date and the bold PRO badge. uiButtom sets msg1 and
 * msg2 from priceMap, using constant fallbacks, before the base uiButtom runs.
 */
package com.cynevan.toucan.subscription;

import android.text.TextUtils;
import android.view.View;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.videoplayer.stream.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionForProActivity extends SubscriptionForBuyBaseActivity {
    private static final String TAG = "<SubscriptionForProActivity> ";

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

        // Whole days from both remaining times are summed. For example, 3 days plus 4 days gives
        // 7, which is formatted into Inapp_PROFree_remaintime as a string. A sum of 0 hides both
        // the count and its description.
        long remainTime = TimeTools.getDay(qcardProRemaintime) +
                TimeTools.getDay(qcardEliteRemaintime);
        if (remainTime != 0) {
            tv_remaintime_description.setVisibility(View.VISIBLE);
            tv_remaintime.setText(String.format(getString(R.string.Inapp_PROFree_remaintime), remainTime + ""));
        } else {
            tv_remaintime.setVisibility(View.GONE);
            tv_remaintime_description.setVisibility(View.GONE);
        }
        // expirytime is formatted as day, short month and year, and that date is the part bolded
        // in black inside Inapp_tips1.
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
        // A fresh list replaces any earlier one, so a second call rebuilds the entries rather than
        // appending to them.
        list = new ArrayList<>();
        List<SubscriptionDetailBean> detailBeanList = new ArrayList<>();
        // 获取并设置年订阅内容
        String value1 = getString(R.string.InApp_purchase_proYearTips).replaceAll("\\.", "");
        LogUtil.e(TAG + "ww value1: " + value1);
        String value2 = value1 + " " + getString(R.string.InApp_purchase_for);
        String title = getString(R.string.InApp_purchase_for_pro);
        // The two-argument form leaves msg null, which the row adapter tolerates because it reads
        // msg only for rows of type "elite".
        SubscriptionInfoBean infoBean = new SubscriptionInfoBean("pro", title);
        // The yearly PRO option starts from the fallback price constant. Its key,
        // BuyProInfoUtils.PROYear, is the same key the row adapter's updatePrice uses to look up
        // prices.
        SubscriptionDetailBean detailBean6 = new SubscriptionDetailBean(29.99f, "year", BuyProInfoUtils
                .PROYearPrice, BuyProInfoUtils.PROYear, "",
                getString(R.string.change));
        detailBeanList.add(detailBean6);
        infoBean.setSubscriptionDetailBeanList(detailBeanList);
        list.add(infoBean);

        // 获取并设置elite订阅内容
        String value = getString(R.string.Inapp_Evht) + " " + getString(R.string.Inapp_90d);
        SubscriptionInfoBean infoBean1 = new SubscriptionInfoBean("elite", value,
                getString(R.string.InApp_purchase_for_elite));
        List<SubscriptionDetailBean> detailBeanList1 = new ArrayList<>();
        SubscriptionDetailBean detailBean3 = new SubscriptionDetailBean(9.99f, "month", BuyProInfoUtils
                .ELITEPrice, BuyProInfoUtils.ELITE,
                getString(R.string.Inapp_90d2, BuyProInfoUtils.ELITEPrice).replaceAll("\\n\\n", ""),
                getString(R.string.upgrade));
        // The info line is first built from the fallback ELITEPrice. It is replaced only when
        // priceMap holds a non-empty ELITE price, so a null or empty entry keeps the fallback
        // text. replaceAll drops each pair of consecutive newlines.
        String Price = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITE);
        if (!TextUtils.isEmpty(Price)) {
            detailBean3.setInfo(getString(R.string.Inapp_90d2, Price).replaceAll("\\n\\n", ""));
        }
        detailBeanList1.add(detailBean3);
        SubscriptionDetailBean detailBean4 = new SubscriptionDetailBean(99.99f, "year", BuyProInfoUtils
                .ELITEYearPrice, BuyProInfoUtils.ELITEYear, "",
                getString(R.string.upgrade));
        detailBeanList1.add(detailBean4);
        infoBean1.setSubscriptionDetailBeanList(detailBeanList1);
        list.add(infoBean1);
        // The base initAdapter runs only after list holds both the PRO and the elite entries.
        super.initAdapter();
    }

    /**
     * 底部
     */
    @Override
    public void uiButtom() {
        msg1 = getString(R.string.InApp_purchase_freeExplain1);
        // Each of the four prices comes from priceMap and falls back to its BuyProInfoUtils
        // constant when the entry is null or empty.
        String extraPrice = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PRO);
        extraPrice = TextUtils.isEmpty(extraPrice) ? BuyProInfoUtils.PROPrice : extraPrice;
        String tenantForPrice = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PROYear);
        tenantForPrice = TextUtils.isEmpty(tenantForPrice) ? BuyProInfoUtils.PROYearPrice :
                tenantForPrice;
        String qcardPrice = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITE);
        qcardPrice = TextUtils.isEmpty(qcardPrice) ? BuyProInfoUtils.ELITEPrice : qcardPrice;
        String charge = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITEYear);
        charge = TextUtils.isEmpty(charge) ? BuyProInfoUtils.ELITEYearPrice : charge;
        // msg2 is built as: vip_explainStr, the PRO monthly/yearly prices, vip_explainStr2, the
        // elite monthly/yearly prices, vip_explainStr3, with single spaces between parts. For
        // example, prices a, b, c, d give "S1 a/b S2 c/d S3".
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
