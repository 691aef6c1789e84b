/*
 * Connects NetWorkActivity's annotated fields and its onClick handler to views in the layout, and
 * later releases them. The constructor looks up each view by id, assigns it to the activity field,
 * and wraps the two clickable frames in listeners that forward to onClick. It keeps those two
 * frames so unbind can detach their listeners. unbind clears every field and listener and can run
 * only once.
 */
package com.cynevan.toucan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class NetWorkActivity_ViewBinding implements Unbinder {
  private NetWorkActivity target;

  private View view2131361965;

  private View view2131362017;

  /**
   * Uses the window's decor view as the search root, so the content layout must be set before
   * binding.
   */
  public NetWorkActivity_ViewBinding(NetWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetWorkActivity_ViewBinding(final NetWorkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleView.class);
    target.tv_wifi_signal_strength = Utils.findRequiredViewAsType(source, R.id.tv_wifi_signal_strength, "field 'tv_wifi_signal_strength'", TextView.class);
    target.tv_wifi_signal_strength_num = Utils.findRequiredViewAsType(source, R.id.tv_wifi_signal_strength_num, "field 'tv_wifi_signal_strength_num'", TextView.class);
    target.tv_mac_address = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tv_mac_address'", TextView.class);
    target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
    target.tv_ssid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tv_ssid'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.fl_change_network, "field 'fl_change_network' and method 'onClick'");
    target.fl_change_network = Utils.castView(view, R.id.fl_change_network, "field 'fl_change_network'", FrameLayout.class);
    view2131361965 = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_reboot_device, "field 'fl_reboot_device' and method 'onClick'");
    target.fl_reboot_device = Utils.castView(view, R.id.fl_reboot_device, "field 'fl_reboot_device'", FrameLayout.class);
    view2131362017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetWorkActivity target = this.target;
    // A second call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_wifi_signal_strength = null;
    target.tv_wifi_signal_strength_num = null;
    target.tv_mac_address = null;
    target.tv_ip_address = null;
    target.tv_ssid = null;
    target.fl_change_network = null;
    target.fl_reboot_device = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;
  }
}
