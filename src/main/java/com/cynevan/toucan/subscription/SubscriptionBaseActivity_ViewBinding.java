/*
 * ButterKnife binding that fills each @BindView field of SubscriptionBaseActivity from a root
 * view, and clears them on unbind. Each lookup is required, so a layout missing one of these ids
 * fails while binding instead of leaving a null field.
 */
package com.cynevan.toucan.subscription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class SubscriptionBaseActivity_ViewBinding implements Unbinder {
    private SubscriptionBaseActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched in the whole activity
     * layout.
     */
    public SubscriptionBaseActivity_ViewBinding(SubscriptionBaseActivity subscriptionBaseActivity) {
        this(subscriptionBaseActivity, subscriptionBaseActivity.getWindow().getDecorView());
    }

    public SubscriptionBaseActivity_ViewBinding(SubscriptionBaseActivity subscriptionBaseActivity, View view) {
        this.target = subscriptionBaseActivity;
        subscriptionBaseActivity.tv_privacy_policy = Utils.findRequiredViewAsType(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
        subscriptionBaseActivity.tv_terms_conditions = Utils.findRequiredViewAsType(view, R.id.tv_terms_conditions, "field 'tv_terms_conditions'", TextView.class);
        subscriptionBaseActivity.titleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'titleView'", TitleView.class);
        subscriptionBaseActivity.tv_link = Utils.findRequiredViewAsType(view, R.id.tv_link, "field 'tv_link'", TextView.class);
        subscriptionBaseActivity.subscription_list = Utils.findRequiredViewAsType(view, R.id.subscription_list, "field 'subscription_list'", RecyclerView.class);
        subscriptionBaseActivity.ui_layout = Utils.findRequiredViewAsType(view, R.id.ui_layout, "field 'ui_layout'", LinearLayout.class);
        // line1 is bound as a plain View, so no type check applies.
        subscriptionBaseActivity.line1 = Utils.findRequiredView(view, R.id.line1, "field 'line1'");
        subscriptionBaseActivity.tv_msg1 = Utils.findRequiredViewAsType(view, R.id.tv_msg1, "field 'tv_msg1'", TextView.class);
        subscriptionBaseActivity.tv_msg2 = Utils.findRequiredViewAsType(view, R.id.tv_msg2, "field 'tv_msg2'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscriptionBaseActivity subscriptionBaseActivity = this.target;
        if (subscriptionBaseActivity != null) {
            this.target = null;
            subscriptionBaseActivity.tv_privacy_policy = null;
            subscriptionBaseActivity.tv_terms_conditions = null;
            subscriptionBaseActivity.titleView = null;
            subscriptionBaseActivity.tv_link = null;
            subscriptionBaseActivity.subscription_list = null;
            subscriptionBaseActivity.ui_layout = null;
            subscriptionBaseActivity.line1 = null;
            subscriptionBaseActivity.tv_msg1 = null;
            subscriptionBaseActivity.tv_msg2 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
