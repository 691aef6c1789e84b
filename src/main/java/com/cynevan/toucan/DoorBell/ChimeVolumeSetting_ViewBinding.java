/*
 * Connects ChimeVolumeSetting's annotated fields to the views in its layout and routes taps on
 * sw_sounds to onClickView. Each field is looked up by id in the source view and cast to its
 * declared type, and the description string is what ButterKnife's Utils reports if the view is
 * missing or of the wrong type. unbind clears every field, removes the switch listener, and may be
 * called only once.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ChimeVolumeSetting_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also marks the binding as released.
   */
  private ChimeVolumeSetting target;

  /**
   * Kept only so that unbind can remove the click listener it installs.
   */
  private View swSoundsView;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * window.
   */
  public ChimeVolumeSetting_ViewBinding(ChimeVolumeSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChimeVolumeSetting_ViewBinding(final ChimeVolumeSetting target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_mute = Utils.findRequiredViewAsType(source, R.id.ll_mute, "field 'll_mute'", LinearLayout.class);
    target.ll_min = Utils.findRequiredViewAsType(source, R.id.ll_min, "field 'll_min'", LinearLayout.class);
    target.ll_mid = Utils.findRequiredViewAsType(source, R.id.ll_mid, "field 'll_mid'", LinearLayout.class);
    target.ll_max = Utils.findRequiredViewAsType(source, R.id.ll_max, "field 'll_max'", LinearLayout.class);
    target.iv_mute_icon = Utils.findRequiredViewAsType(source, R.id.iv_mute_icon, "field 'iv_mute_icon'", ImageView.class);
    target.iv_min_icon = Utils.findRequiredViewAsType(source, R.id.iv_min_icon, "field 'iv_min_icon'", ImageView.class);
    target.iv_mid_icon = Utils.findRequiredViewAsType(source, R.id.iv_mid_icon, "field 'iv_mid_icon'", ImageView.class);
    target.iv_max_icon = Utils.findRequiredViewAsType(source, R.id.iv_max_icon, "field 'iv_max_icon'", ImageView.class);
    target.tv_mute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'tv_mute'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_mid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tv_mid'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    target.iv_min = Utils.findRequiredViewAsType(source, R.id.iv_min, "field 'iv_min'", ImageView.class);
    target.iv_mid = Utils.findRequiredViewAsType(source, R.id.iv_mid, "field 'iv_mid'", ImageView.class);
    target.iv_max = Utils.findRequiredViewAsType(source, R.id.iv_max, "field 'iv_max'", ImageView.class);
    // sw_sounds is found and cast in two steps because the same view also receives the onClickView
    // listener.
    view = Utils.findRequiredView(source, R.id.sw_sounds, "field 'sw_sounds' and method 'onClickView'");
    target.sw_sounds = Utils.castView(view, R.id.sw_sounds, "field 'sw_sounds'", Switch.class);
    swSoundsView = view;
    // ButterKnife's debouncing listener ignores a second click until the first has been handled,
    // so a quick double tap on the switch triggers onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; fields are nulled
   * so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    ChimeVolumeSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ll_mute = null;
    target.ll_min = null;
    target.ll_mid = null;
    target.ll_max = null;
    target.iv_mute_icon = null;
    target.iv_min_icon = null;
    target.iv_mid_icon = null;
    target.iv_max_icon = null;
    target.tv_mute = null;
    target.tv_min = null;
    target.tv_mid = null;
    target.tv_max = null;
    target.tv_description = null;
    target.iv_mute = null;
    target.iv_min = null;
    target.iv_mid = null;
    target.iv_max = null;
    target.sw_sounds = null;

    swSoundsView.setOnClickListener(null);
    swSoundsView = null;
  }
}
