/*
 * Binds the theme screen's views into a ThemeFragment: a grid, nine tile layouts with their
 * labels, and a list of eight grey image views. The constructor resolves each id in the root view
 * and casts it, failing at once if any id is absent or of another class. unbind nulls every field
 * and refuses a second call.
 */
package com.cynevan.toucan.lob.Fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class ThemeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private ThemeFragment target;

  public ThemeFragment_ViewBinding(ThemeFragment target, View source) {
    this.target = target;

    // Every lookup here is required, so once the constructor returns none of these fields is null.
    target.gv_customize = Utils.findRequiredViewAsType(source, R.id.gv_customize, "field 'gv_customize'", GridView.class);
    // Nine tile layouts, in the same order as the nine labels bound after them.
    target.rl_warmlight = Utils.findRequiredViewAsType(source, R.id.rl_warmlight, "field 'rl_warmlight'", RelativeLayout.class);
    target.rl_energetic = Utils.findRequiredViewAsType(source, R.id.rl_energetic, "field 'rl_energetic'", RelativeLayout.class);
    target.rl_nightlight = Utils.findRequiredViewAsType(source, R.id.rl_nightlight, "field 'rl_nightlight'", RelativeLayout.class);
    target.rl_romantic = Utils.findRequiredViewAsType(source, R.id.rl_romantic, "field 'rl_romantic'", RelativeLayout.class);
    target.rl_party = Utils.findRequiredViewAsType(source, R.id.rl_party, "field 'rl_party'", RelativeLayout.class);
    target.rl_cheerful = Utils.findRequiredViewAsType(source, R.id.rl_cheerful, "field 'rl_cheerful'", RelativeLayout.class);
    target.rl_leisure = Utils.findRequiredViewAsType(source, R.id.rl_leisure, "field 'rl_leisure'", RelativeLayout.class);
    target.rl_peaceful = Utils.findRequiredViewAsType(source, R.id.rl_peaceful, "field 'rl_peaceful'", RelativeLayout.class);
    target.rl_relaxing = Utils.findRequiredViewAsType(source, R.id.rl_relaxing, "field 'rl_relaxing'", RelativeLayout.class);
    target.tv_warmlight = Utils.findRequiredViewAsType(source, R.id.tv_warmlight, "field 'tv_warmlight'", TextView.class);
    target.tv_energetic = Utils.findRequiredViewAsType(source, R.id.tv_energetic, "field 'tv_energetic'", TextView.class);
    target.tv_nightlight = Utils.findRequiredViewAsType(source, R.id.tv_nightlight, "field 'tv_nightlight'", TextView.class);
    target.tv_romantic = Utils.findRequiredViewAsType(source, R.id.tv_romantic, "field 'tv_romantic'", TextView.class);
    target.tv_party = Utils.findRequiredViewAsType(source, R.id.tv_party, "field 'tv_party'", TextView.class);
    target.tv_cheerful = Utils.findRequiredViewAsType(source, R.id.tv_cheerful, "field 'tv_cheerful'", TextView.class);
    target.tv_leisure = Utils.findRequiredViewAsType(source, R.id.tv_leisure, "field 'tv_leisure'", TextView.class);
    target.tv_peaceful = Utils.findRequiredViewAsType(source, R.id.tv_peaceful, "field 'tv_peaceful'", TextView.class);
    target.tv_relaxing = Utils.findRequiredViewAsType(source, R.id.tv_relaxing, "field 'tv_relaxing'", TextView.class);
    // List order follows argument order: index 0 is the warmlight image, 1 energetic, 2 romantic,
    // and so on to 7 relaxing. There is no nightlight entry, so the list holds eight views and its
    // indexes do not line up with the nine tiles above; for example, index 2 is romantic, while
    // romantic is the fourth tile. Each element carries the list field's description, so a missing
    // image names imageViewList in the error.
    target.imageViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_warmlight_grey, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_energetic_grey, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_romantic_grey, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_party_grey, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_cheerful_grey, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_leisure_grey, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_peaceful_grey, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_relaxing_grey, "field 'imageViewList'", ImageView.class));
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be reached; a
    // second unbind finds null and throws.
    ThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_customize = null;
    target.rl_warmlight = null;
    target.rl_energetic = null;
    target.rl_nightlight = null;
    target.rl_romantic = null;
    target.rl_party = null;
    target.rl_cheerful = null;
    target.rl_leisure = null;
    target.rl_peaceful = null;
    target.rl_relaxing = null;
    target.tv_warmlight = null;
    target.tv_energetic = null;
    target.tv_nightlight = null;
    target.tv_romantic = null;
    target.tv_party = null;
    target.tv_cheerful = null;
    target.tv_leisure = null;
    target.tv_peaceful = null;
    target.tv_relaxing = null;
    // Only the field is cleared; code that kept its own reference to the list still reaches the
    // views.
    target.imageViewList = null;
  }
}
