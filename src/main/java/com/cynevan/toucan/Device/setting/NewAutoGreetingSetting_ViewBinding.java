/*
 * Connects a NewAutoGreetingSetting screen to its layout. The constructor finds twelve views by id
 * and stores each one in a field of the target. Three of those views also get click listeners, and
 * all three forward to target.onClick. unbind reverses the binding: it nulls the target's fields
 * and detaches the three listeners. After unbind the binding is spent, and a second call throws.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class NewAutoGreetingSetting_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind. The null that unbind writes here is what marks the
   * binding as already cleared.
   */
  private NewAutoGreetingSetting target;

  /**
   * Keeps the first clickable view so unbind can detach its listener. The target's own field for
   * this view is nulled before the listener is removed.
   */
  private View view7f0b0229;

  private View view7f0b022a;

  private View view7f0b03c2;

  public NewAutoGreetingSetting_ViewBinding(NewAutoGreetingSetting target) {
    // Uses the window's decor view as the search root, so every view id in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewAutoGreetingSetting_ViewBinding(final NewAutoGreetingSetting target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type. The quoted text names the field in
    // that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tv_greeting_on_or_off = Utils.findRequiredViewAsType(source, R.id.tv_greeting_on_or_off, "field 'tv_greeting_on_or_off'", TextView.class);
    target.sw_greeting_on_or_off = Utils.findRequiredViewAsType(source, R.id.sw_greeting_on_or_off, "field 'sw_greeting_on_or_off'", Switch.class);
    target.ll_greeting_on = Utils.findRequiredViewAsType(source, R.id.ll_greeting_on, "field 'll_greeting_on'", LinearLayout.class);
    target.rc_greeting = Utils.findRequiredViewAsType(source, R.id.rc_greeting, "field 'rc_greeting'", RecyclerView.class);
    // The view is found and cast in two separate steps because the uncast view is also kept for
    // detaching the listener later.
    view = Utils.findRequiredView(source, R.id.ll_greeting_schedule_always_on, "field 'll_greeting_schedule_always_on' and method 'onClick'");
    target.ll_greeting_schedule_always_on = Utils.castView(view, R.id.ll_greeting_schedule_always_on, "field 'll_greeting_schedule_always_on'", LinearLayout.class);
    view7f0b0229 = view;
    // The debouncing listener filters out rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same target.onClick, so the screen has to tell them
        // apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_greeting_schedule_set_time, "field 'll_greeting_schedule_set_time' and method 'onClick'");
    target.ll_greeting_schedule_set_time = Utils.castView(view, R.id.ll_greeting_schedule_set_time, "field 'll_greeting_schedule_set_time'", LinearLayout.class);
    view7f0b022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_greeting_schedule_always_on = Utils.findRequiredViewAsType(source, R.id.tv_greeting_schedule_always_on, "field 'tv_greeting_schedule_always_on'", TextView.class);
    target.iv_greeting_schedule_always_on = Utils.findRequiredViewAsType(source, R.id.iv_greeting_schedule_always_on, "field 'iv_greeting_schedule_always_on'", ImageView.class);
    target.tv_greeting_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_greeting_schedule_time, "field 'tv_greeting_schedule_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_greeting_schedule_set, "field 'iv_greeting_schedule_set' and method 'onClick'");
    target.iv_greeting_schedule_set = Utils.castView(view, R.id.iv_greeting_schedule_set, "field 'iv_greeting_schedule_set'", ImageView.class);
    view7f0b03c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_greeting_schedule_set_time = Utils.findRequiredViewAsType(source, R.id.iv_greeting_schedule_set_time, "field 'iv_greeting_schedule_set_time'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewAutoGreetingSetting target = this.target;
    // Rejects a second unbind instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the guard above.
    this.target = null;

    target.titleView = null;
    target.tv_greeting_on_or_off = null;
    target.sw_greeting_on_or_off = null;
    target.ll_greeting_on = null;
    target.rc_greeting = null;
    target.ll_greeting_schedule_always_on = null;
    target.ll_greeting_schedule_set_time = null;
    target.tv_greeting_schedule_always_on = null;
    target.iv_greeting_schedule_always_on = null;
    target.tv_greeting_schedule_time = null;
    target.iv_greeting_schedule_set = null;
    target.iv_greeting_schedule_set_time = null;

    // Removing the listeners ends each view's reference to an anonymous listener, which captures
    // the target.
    view7f0b0229.setOnClickListener(null);
    view7f0b0229 = null;
    view7f0b022a.setOnClickListener(null);
    view7f0b022a = null;
    view7f0b03c2.setOnClickListener(null);
    view7f0b03c2 = null;
  }
}
