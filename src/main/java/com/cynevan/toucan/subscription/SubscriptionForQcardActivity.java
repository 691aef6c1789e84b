/*
 * Subscription screen variant whose header hides the divider, the second button text, the manage
 * link and the remaining-days views. It shows an expiry date measured from now and labels the user
 * with Inapp_PROFree or Inapp_ELITEFree depending on ServerApi.userLevel. The list offers monthly
 * and yearly options for both PRO and elite; the monthly info lines use the priceMap price when
 * one is present. The footer uses InApp_purchase_qcardExplain1 as msg1 and the same four-price
 * msg2 as the other variants.
 */
package com.cynevan.toucan.subscription;

import android.text.TextUtils;
import android.view.View;

import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.videoplayer.stream.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionForQcardActivity extends SubscriptionForBuyBaseActivity {
	private static final String TAG = "<SubscriptionForQcardActivity> ";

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
		ll_line.setVisibility(View.GONE);
		// 控制按钮文本
		tv_subscription2.setVisibility(View.GONE);
		// 管理订阅链接
		tv_subscription_manage_link.setVisibility(View.GONE);

		// No remaining-day count is computed here; both views are hidden unconditionally.
		tv_remaintime.setVisibility(View.GONE);
		tv_remaintime_description.setVisibility(View.GONE);

		// expirytime is treated as a duration from now and overwritten with the absolute time. For
		// example, 86400000 ms (one day) becomes the current moment plus one day, and that is the
		// date formatted below.
		expirytime += System.currentTimeMillis();
		String time = TimeTools.formatTime(expirytime, "dd MMM, yyyy");
		StringUtil.setTextBold(getString(R.string.Inapp_tips1, time),
				time, tv_subscription, mContext.getColor(R.color.black));
		// A level equal to QCARD_PRO gets the PRO-free label, and every other level gets the
		// elite-free label. Both pass the plan word and the Inapp_Free word along with two sizes
		// converted from 28sp and 13sp.
		if (ServerApi.userLevel.equals(BuyProInfoUtils.QCARD_PRO)) {
			String Inapp_PROFree = getString(R.string.Inapp_PROFree);
			String pro = getString(R.string.Device_PRO);
			String free = getString(R.string.Inapp_Free);
			StringUtil.setTextBold(getString(R.string.Inapp_youare, Inapp_PROFree),
					pro, free, Inapp_PROFree, tv_vip_type, mContext.getColor(R.color.main_orange),
					(int) DisplayUtils.sp2px(28f, mContext), (int) DisplayUtils.sp2px(13f, mContext));
		} else {
			String Inapp_ELITEFree = getString(R.string.Inapp_ELITEFree);
			String pro = getString(R.string.vip_elite);
			String free = getString(R.string.Inapp_Free);
			StringUtil.setTextBold(getString(R.string.Inapp_youare, Inapp_ELITEFree),
					pro, free, Inapp_ELITEFree, tv_vip_type,
					mContext.getColor(R.color.main_orange), (int) DisplayUtils.sp2px(28f, mContext),
					(int) DisplayUtils.sp2px(13f, mContext));
		}
	}

	@Override
	public void initAdapter() {
		list = new ArrayList<>();
		List<SubscriptionDetailBean> detailBeanList = new ArrayList<>();
		// 获取并设置月订阅内容
		SubscriptionInfoBean infoBean = new SubscriptionInfoBean("pro",
				getString(R.string.InApp_purchase_for_pro));
		// The monthly PRO info starts from the fallback PROPrice and is rebuilt with the priceMap
		// PRO price when that is non-empty. This is the five-argument form, without the trailing
		// string the other variants pass.
		SubscriptionDetailBean detailBean5 = new SubscriptionDetailBean(2.99f, "month", BuyProInfoUtils
				.PROPrice, BuyProInfoUtils.PRO,
				getString(R.string.vip_static_text, BuyProInfoUtils.PROPrice));
		String Price = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.PRO);
		if (!TextUtils.isEmpty(Price)) {
			detailBean5.setInfo(getString(R.string.vip_static_text, Price));
		}
		detailBeanList.add(detailBean5);
		// 获取并设置年订阅内容
		SubscriptionDetailBean detailBean6 = new SubscriptionDetailBean(29.99f, "year", BuyProInfoUtils
				.PROYearPrice, BuyProInfoUtils.PROYear, "");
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
				getString(R.string.Inapp_90d2, BuyProInfoUtils.ELITEPrice).replaceAll("\\n\\n",""));
		// The monthly elite info follows the same pattern as monthly PRO: fallback first, replaced
		// by a non-empty map price, with double newlines stripped.
		String Price1 = BuyProInfoUtils.getInstance().priceMap.get(BuyProInfoUtils.ELITE);
		if (!TextUtils.isEmpty(Price1)) {
			detailBean3.setInfo(getString(R.string.Inapp_90d2, Price1).replaceAll("\\n\\n",""));
		}
		detailBeanList1.add(detailBean3);
		SubscriptionDetailBean detailBean4 = new SubscriptionDetailBean(99.99f, "year", BuyProInfoUtils
				.ELITEYearPrice, BuyProInfoUtils.ELITEYear, "");
		detailBeanList1.add(detailBean4);
		infoBean1.setSubscriptionDetailBeanList(detailBeanList1);
		// 设置elite订阅内容
		list.add(infoBean1);
		// The base initAdapter runs once list holds the PRO row followed by the elite row.
		super.initAdapter();
	}

	/**
	 * 底部
	 */
	@Override
	public void uiButtom() {
		// Only msg1 differs from the other variants; msg2 is assembled the same way from the four
		// prices with constant fallbacks.
		msg1 = getString(R.string.InApp_purchase_qcardExplain1);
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
