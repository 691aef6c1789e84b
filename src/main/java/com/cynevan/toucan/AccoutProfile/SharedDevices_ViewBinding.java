/*
 * Connects the SharedDevices screen's view fields to views found in a layout tree, following
 * ButterKnife's Unbinder contract. The constructor looks up thirteen views by id and writes them
 * straight into the target's package-visible fields, and unbind later sets those same fields back
 * to null. The binding has to be created after the target's content view is in place, because
 * every lookup below is required. unbind may be called only once.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class SharedDevices_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the target's fields and detect a second call. It becomes null
   * after the first unbind.
   */
  private SharedDevices target;

  public SharedDevices_ViewBinding(SharedDevices target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SharedDevices_ViewBinding(SharedDevices target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class. The quoted
    // text only names the field in that error message.
    target.fl_share_subscription = Utils.findRequiredViewAsType(source, R.id.fl_share_subscription, "field 'fl_share_subscription'", FrameLayout.class);
    target.btn_goto_subscription = Utils.findRequiredViewAsType(source, R.id.btn_goto_subscription, "field 'btn_goto_subscription'", Button.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", PercentRelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // The field tv_share_title is filled from the id tv_shared_title. The two names differ, so
    // renaming either side must keep this pairing.
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.tv_shared_title, "field 'tv_share_title'", TextView.class);
    target.tv_be_shared_title = Utils.findRequiredViewAsType(source, R.id.tv_be_shared_title, "field 'tv_be_shared_title'", TextView.class);
    target.rl_no_device = Utils.findRequiredViewAsType(source, R.id.rl_no_device, "field 'rl_no_device'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_list2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rv_list2'", RecyclerView.class);
    target.ll_be_shared_list = Utils.findRequiredViewAsType(source, R.id.ll_be_shared_list, "field 'll_be_shared_list'", LinearLayout.class);
    target.ll_shared_list = Utils.findRequiredViewAsType(source, R.id.ll_shared_list, "field 'll_shared_list'", LinearLayout.class);
    target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedDevices target = this.target;
    // Clearing target before touching the fields makes a repeated unbind fail here rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they can be collected
    // once the screen is gone.
    target.fl_share_subscription = null;
    target.btn_goto_subscription = null;
    target.pb_loading = null;
    target.rl_list = null;
    target.titleView = null;
    target.tv_share_title = null;
    target.tv_be_shared_title = null;
    target.rl_no_device = null;
    target.rv_list = null;
    target.rv_list2 = null;
    target.ll_be_shared_list = null;
    target.ll_shared_list = null;
    target.tv_link = null;
  }
}
