/*
 * Base screen for users who already hold a subscription. loadUI inflates
 * activity_subscription_buyed, has initSubscriptionData bind its views, and adds it to ui_layout.
 * initSubscriptionData copies the expiry time and two remaining-time values from static ServerApi
 * fields, then turns the manage text into a link that opens the store's subscriptions page.
 * Subclasses override initSubscriptionData to fill and show these views, and because loadUI calls
 * it, the override runs there.
 */
package com.cynevan.toucan.subscription;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.StringUtil;

public class SubscriptionForBuyBaseActivity extends SubscriptionBaseActivity {
    private static final String TAG = "<SubscriptionForBuyBaseActivity> ";
    protected SubscriptionRecyclerAdapter adapter;
    protected TextView tv_subscription_manage_link, tv_remaintime, tv_remaintime_description, tv_vip_type, tv_subscription, tv_subscription2;
    protected LinearLayout ll_line;
    /**
     * These are snapshots of ServerApi values taken in initSubscriptionData; later changes in
     * ServerApi are not seen until that method runs again.
     */
    protected long qcardProRemaintime;
    protected long qcardEliteRemaintime;

    @Override
    protected void loadUI() {
        View subscriptionBuyedView = View.inflate(mContext, R.layout.activity_subscription_buyed, null);
        // Runs before the view is attached to ui_layout, so subclass overrides fill the inflated
        // tree while it is still detached; findViewById works on it either way.
        initSubscriptionData(subscriptionBuyedView);
        ui_layout.addView(subscriptionBuyedView);
    }

    protected void initSubscriptionData(View subscriptionBuyedView) {
        expirytime = ServerApi.expiryTimeMillis;
        qcardProRemaintime = ServerApi.qcardProRemainTimeMillis;
        qcardEliteRemaintime = ServerApi.qcardEliteRemainTimeMillis;
        tv_subscription_manage_link = (TextView) subscriptionBuyedView.findViewById(R.id.tv_subscription_manage_link);
        tv_remaintime = (TextView) subscriptionBuyedView.findViewById(R.id.tv_remaintime);
        tv_remaintime_description = (TextView) subscriptionBuyedView.findViewById(R.id.tv_remaintime_description);
        tv_vip_type = (TextView) subscriptionBuyedView.findViewById(R.id.tv_vip_type);
        tv_subscription = (TextView) subscriptionBuyedView.findViewById(R.id.tv_subscription);
        tv_subscription2 = (TextView) subscriptionBuyedView.findViewById(R.id.tv_subscription2);
        ll_line = (LinearLayout) subscriptionBuyedView.findViewById(R.id.ll_line);

        // Opens the Play Store subscription management page
        StringUtil.setTextLink(getResources().getColor(R.color.main_text_black)
                ,tv_subscription_manage_link
                ,v -> {
                    // ACTION_VIEW with this URL lets Android choose which installed app handles
                    // the page.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                    startActivity(browserIntent);
                });
    }

}
