/*
 * Connects the view fields of AutoGreetingSetting to views in its layout with ButterKnife, and
 * clears them again on unbind. The one-argument constructor searches from the activity window's
 * decor view. The two-argument constructor searches from any given root. Every lookup is required,
 * so the constructor fails at once if an id is missing or the view has an unexpected class. unbind
 * may run only once per binding instance.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class AutoGreetingSetting_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the bound fields; it is set to null on unbind, which marks this
   * binding as used up.
   */
  private AutoGreetingSetting target;

  public AutoGreetingSetting_ViewBinding(AutoGreetingSetting target) {
    // Defaults the search root to the whole window, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works for any root view, so the same binding can also target an inflated layout.
   */
  public AutoGreetingSetting_ViewBinding(AutoGreetingSetting target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TitleView; the quoted
    // field name only labels that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tv_greeting_on_or_off = Utils.findRequiredViewAsType(source, R.id.tv_greeting_on_or_off, "field 'tv_greeting_on_or_off'", TextView.class);
    target.sw_greeting_on_or_off = Utils.findRequiredViewAsType(source, R.id.sw_greeting_on_or_off, "field 'sw_greeting_on_or_off'", Switch.class);
    target.ll_greeting_on = Utils.findRequiredViewAsType(source, R.id.ll_greeting_on, "field 'll_greeting_on'", LinearLayout.class);
    target.rc_greeting = Utils.findRequiredViewAsType(source, R.id.rc_greeting, "field 'rc_greeting'", RecyclerView.class);
    target.ll_greeting_schedule_always_on = Utils.findRequiredViewAsType(source, R.id.ll_greeting_schedule_always_on, "field 'll_greeting_schedule_always_on'", LinearLayout.class);
    target.ll_greeting_schedule_set_time = Utils.findRequiredViewAsType(source, R.id.ll_greeting_schedule_set_time, "field 'll_greeting_schedule_set_time'", LinearLayout.class);
    target.tv_greeting_schedule_always_on = Utils.findRequiredViewAsType(source, R.id.tv_greeting_schedule_always_on, "field 'tv_greeting_schedule_always_on'", TextView.class);
    target.iv_greeting_schedule_always_on = Utils.findRequiredViewAsType(source, R.id.iv_greeting_schedule_always_on, "field 'iv_greeting_schedule_always_on'", ImageView.class);
    target.tv_greeting_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_greeting_schedule_time, "field 'tv_greeting_schedule_time'", TextView.class);
    target.tv_greeting_schedule_set_time = Utils.findRequiredViewAsType(source, R.id.tv_greeting_schedule_set_time, "field 'tv_greeting_schedule_set_time'", TextView.class);
    target.iv_greeting_schedule_set_time = Utils.findRequiredViewAsType(source, R.id.iv_greeting_schedule_set_time, "field 'iv_greeting_schedule_set_time'", ImageView.class);
  }

  @Override
  public void unbind() {
    AutoGreetingSetting target = this.target;
    // A second unbind call lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; any code that reads these
    // fields after unbind gets null.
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
    target.tv_greeting_schedule_set_time = null;
    target.iv_greeting_schedule_set_time = null;
  }
}
