/*
 * Binds views in a HowToGuideSingleActivity layout to the activity's fields, sends clicks on two
 * of those views to the activity's click method, and undoes all of this in unbind. One constructor
 * takes only the activity and uses its window's decor view as the root. The other looks up each
 * view by id under the given root and fails at once if a view is missing or has the wrong type.
 * The two clickable views are kept in fields so unbind can detach their listeners later, and
 * unbind may run only once.
 */
package com.cynevan.toucan.subscription;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

/**
 * A non-null target means the bindings are live; unbind sets it to null, and that is how a
 * repeated unbind is detected.
 */
public class HowToGuideSingleActivity_ViewBinding implements Unbinder {
    private HowToGuideSingleActivity target;
    /**
     * Holds the tv_link view so unbind can remove the click listener set on it.
     */
    private View view7f0a0628;
    /**
     * Holds the tv_subscription_plans view so unbind can remove its listener; that view is never
     * stored on the activity itself.
     */
    private View view7f0a06b9;

    public HowToGuideSingleActivity_ViewBinding(HowToGuideSingleActivity howToGuideSingleActivity) {
        // Uses the decor view of the activity's window as the root, so the lookups search the
        // whole window; the content must already be set, or the required lookups fail.
        this(howToGuideSingleActivity, howToGuideSingleActivity.getWindow().getDecorView());
    }

    public HowToGuideSingleActivity_ViewBinding(final HowToGuideSingleActivity howToGuideSingleActivity, View view) {
        this.target = howToGuideSingleActivity;
        howToGuideSingleActivity.titleView = Utils.findRequiredViewAsType(view, R.id.ll_title, "field 'titleView'", TitleView.class);
        // tv_link is found once as a plain View and then cast, because the same view both fills a
        // field and receives a listener; the description names both uses so a failure message
        // points at either one.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_link, "field 'tv_link' and method 'click'");
        howToGuideSingleActivity.tv_link = Utils.castView(findRequiredView, R.id.tv_link, "field 'tv_link'", TextView.class);
        this.view7f0a0628 = findRequiredView;
        // Both listeners call the same click(View) method, so the activity tells the two sources
        // apart by the view passed in; the debouncing base class drops rapid repeat taps before
        // doClick runs.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                howToGuideSingleActivity.click(view2);
            }
        });
        // Each field below must resolve to a TextView under the root; a missing id or a view of
        // another type throws with the quoted field name in its message.
        howToGuideSingleActivity.tv_elite_share = Utils.findRequiredViewAsType(view, R.id.tv_elite_share, "field 'tv_elite_share'", TextView.class);
        howToGuideSingleActivity.tv_free_share = Utils.findRequiredViewAsType(view, R.id.tv_free_share, "field 'tv_free_share'", TextView.class);
        howToGuideSingleActivity.tv_pro_share = Utils.findRequiredViewAsType(view, R.id.tv_pro_share, "field 'tv_pro_share'", TextView.class);
        howToGuideSingleActivity.tv_free_record = Utils.findRequiredViewAsType(view, R.id.tv_free_record, "field 'tv_free_record'", TextView.class);
        howToGuideSingleActivity.tv_pro_record = Utils.findRequiredViewAsType(view, R.id.tv_pro_record, "field 'tv_pro_record'", TextView.class);
        howToGuideSingleActivity.tv_elite_record = Utils.findRequiredViewAsType(view, R.id.tv_elite_record, "field 'tv_elite_record'", TextView.class);
        howToGuideSingleActivity.tv_free_bookmark = Utils.findRequiredViewAsType(view, R.id.tv_free_bookmark, "field 'tv_free_bookmark'", TextView.class);
        howToGuideSingleActivity.tv_pro_bookmark = Utils.findRequiredViewAsType(view, R.id.tv_pro_bookmark, "field 'tv_pro_bookmark'", TextView.class);
        howToGuideSingleActivity.tv_elite_bookmark = Utils.findRequiredViewAsType(view, R.id.tv_elite_bookmark, "field 'tv_elite_bookmark'", TextView.class);
        howToGuideSingleActivity.tv_free_download = Utils.findRequiredViewAsType(view, R.id.tv_free_download, "field 'tv_free_download'", TextView.class);
        howToGuideSingleActivity.tv_pro_download = Utils.findRequiredViewAsType(view, R.id.tv_pro_download, "field 'tv_pro_download'", TextView.class);
        howToGuideSingleActivity.tv_elite_download = Utils.findRequiredViewAsType(view, R.id.tv_elite_download, "field 'tv_elite_download'", TextView.class);
        howToGuideSingleActivity.tv_free_record_limit = Utils.findRequiredViewAsType(view, R.id.tv_free_record_limit, "field 'tv_free_record_limit'", TextView.class);
        howToGuideSingleActivity.tv_pro_record_limit = Utils.findRequiredViewAsType(view, R.id.tv_pro_record_limit, "field 'tv_pro_record_limit'", TextView.class);
        howToGuideSingleActivity.tv_elite_record_limit = Utils.findRequiredViewAsType(view, R.id.tv_elite_record_limit, "field 'tv_elite_record_limit'", TextView.class);
        howToGuideSingleActivity.tv_free_viv = Utils.findRequiredViewAsType(view, R.id.tv_free_viv, "field 'tv_free_viv'", TextView.class);
        howToGuideSingleActivity.tv_pro_viv = Utils.findRequiredViewAsType(view, R.id.tv_pro_viv, "field 'tv_pro_viv'", TextView.class);
        howToGuideSingleActivity.tv_elite_viv = Utils.findRequiredViewAsType(view, R.id.tv_elite_viv, "field 'tv_elite_viv'", TextView.class);
        howToGuideSingleActivity.tv_pro_month = Utils.findRequiredViewAsType(view, R.id.tv_pro_month, "field 'tv_pro_month'", TextView.class);
        howToGuideSingleActivity.tv_pro_year = Utils.findRequiredViewAsType(view, R.id.tv_pro_year, "field 'tv_pro_year'", TextView.class);
        howToGuideSingleActivity.tv_elite_month = Utils.findRequiredViewAsType(view, R.id.tv_elite_month, "field 'tv_elite_month'", TextView.class);
        howToGuideSingleActivity.tv_elite_year = Utils.findRequiredViewAsType(view, R.id.tv_elite_year, "field 'tv_elite_year'", TextView.class);
        // The "method 'click'" description is used because this view is only clicked, so a failed
        // lookup names the method rather than a field.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_subscription_plans, "method 'click'");
        this.view7f0a06b9 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                howToGuideSingleActivity.click(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HowToGuideSingleActivity howToGuideSingleActivity = this.target;
        // A second unbind fails loudly here instead of silently clearing fields that are already
        // null.
        if (howToGuideSingleActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field resets means any later call hits the guard above, even
        // if a step below throws.
        this.target = null;
        // Nulling each field stops the activity from keeping view references after unbind, so code
        // must not use these fields once unbound.
        howToGuideSingleActivity.titleView = null;
        howToGuideSingleActivity.tv_link = null;
        howToGuideSingleActivity.tv_elite_share = null;
        howToGuideSingleActivity.tv_free_share = null;
        howToGuideSingleActivity.tv_pro_share = null;
        howToGuideSingleActivity.tv_free_record = null;
        howToGuideSingleActivity.tv_pro_record = null;
        howToGuideSingleActivity.tv_elite_record = null;
        howToGuideSingleActivity.tv_free_bookmark = null;
        howToGuideSingleActivity.tv_pro_bookmark = null;
        howToGuideSingleActivity.tv_elite_bookmark = null;
        howToGuideSingleActivity.tv_free_download = null;
        howToGuideSingleActivity.tv_pro_download = null;
        howToGuideSingleActivity.tv_elite_download = null;
        howToGuideSingleActivity.tv_free_record_limit = null;
        howToGuideSingleActivity.tv_pro_record_limit = null;
        howToGuideSingleActivity.tv_elite_record_limit = null;
        howToGuideSingleActivity.tv_free_viv = null;
        howToGuideSingleActivity.tv_pro_viv = null;
        howToGuideSingleActivity.tv_elite_viv = null;
        howToGuideSingleActivity.tv_pro_month = null;
        howToGuideSingleActivity.tv_pro_year = null;
        howToGuideSingleActivity.tv_elite_month = null;
        howToGuideSingleActivity.tv_elite_year = null;
        // The anonymous listeners captured the activity, so detaching them stops the views from
        // keeping the activity reachable.
        this.view7f0a0628.setOnClickListener(null);
        this.view7f0a0628 = null;
        this.view7f0a06b9.setOnClickListener(null);
        this.view7f0a06b9 = null;
    }
}
