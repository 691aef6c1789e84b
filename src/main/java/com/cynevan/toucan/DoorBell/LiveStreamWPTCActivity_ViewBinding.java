/*
 * Binds the WPTC stream activity's views and click handlers on top of the streaming base binding,
 * and releases them in unbind. Some views are stored in activity fields, such as the two
 * StreamView controls and the home icons. Others, such as the duplex and edit buttons, are looked
 * up only to attach a handler and are held only here. The home, duplex and edit views keep a local
 * reference, so their listeners can be removed when unbinding. The base class is unbound after
 * these.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.StreamView;

public class LiveStreamWPTCActivity_ViewBinding extends StreamingBaseActivity_ViewBinding {
  /**
   * Null once unbind has run, and that null value blocks a repeat unbind.
   */
  private LiveStreamWPTCActivity target;

  private View iv_home;

  private View full_duplex;

  private View full_duplex_h;

  private View iv_viv_edit;

  private View iv_viv_edit_h;

  @UiThread
  public LiveStreamWPTCActivity_ViewBinding(LiveStreamWPTCActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamWPTCActivity_ViewBinding(final LiveStreamWPTCActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws with the quoted field description.
    target.control_view = Utils.findRequiredViewAsType(source, R.id.control_view, "field 'control_view'", StreamView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'onBtnGoHome'");
    target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    iv_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGoHome();
      }
    });
    // iv_home_h is assigned with no listener here, so only iv_home triggers onBtnGoHome.
    target.iv_home_h = Utils.findRequiredViewAsType(source, R.id.iv_home_h, "field 'iv_home_h'", ImageView.class);
    target.control_view_h = Utils.findRequiredViewAsType(source, R.id.control_view_h, "field 'control_view_h'", StreamView.class);
    // The description names just a method, because this view is not stored in the activity. The
    // local field exists only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.full_duplex, "method 'onBtnTakeAudio'");
    full_duplex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeAudio();
      }
    });
    // The _h duplex view calls the same onBtnTakeAudio handler as full_duplex.
    view = Utils.findRequiredView(source, R.id.full_duplex_h, "method 'onBtnTakeAudio'");
    full_duplex_h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_viv_edit, "method 'onBtnVIVEdit'");
    iv_viv_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_viv_edit_h, "method 'onBtnVIVEdit'");
    iv_viv_edit_h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
  }

  @Override
  public void unbind() {
    LiveStreamWPTCActivity target = this.target;
    // This throws when the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields assigned above are cleared here, and the rest belong to the base
    // binding.
    target.control_view = null;
    target.iv_home = null;
    target.iv_home_h = null;
    target.control_view_h = null;

    // Each clickable view loses its listener before its local reference is dropped.
    iv_home.setOnClickListener(null);
    iv_home = null;
    full_duplex.setOnClickListener(null);
    full_duplex = null;
    full_duplex_h.setOnClickListener(null);
    full_duplex_h = null;
    iv_viv_edit.setOnClickListener(null);
    iv_viv_edit = null;
    iv_viv_edit_h.setOnClickListener(null);
    iv_viv_edit_h = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
