/*
 * Finds the five views of a greeting row by id, checks that each has the expected class, and
 * stores it in the matching holder field. A missing id or wrong class makes the constructor throw,
 * naming the field. unbind nulls the fields and clears the target, so calling it twice throws
 * IllegalStateException.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class GreetingRecyclerAdapter$Greeting_ViewHolder_ViewBinding implements Unbinder {
  private GreetingRecyclerAdapter.Greeting_ViewHolder target;

  public GreetingRecyclerAdapter$Greeting_ViewHolder_ViewBinding(
      GreetingRecyclerAdapter.Greeting_ViewHolder target, View source) {
    this.target = target;

    target.ll_greeting = Utils.findRequiredViewAsType(source, R.id.ll_greeting, "field 'll_greeting'", LinearLayout.class);
    target.tv_greeting_name = Utils.findRequiredViewAsType(source, R.id.tv_greeting_name, "field 'tv_greeting_name'", TextView.class);
    target.tv_greeting_holiday_pro = Utils.findRequiredViewAsType(source, R.id.tv_greeting_holiday_pro, "field 'tv_greeting_holiday_pro'", TextView.class);
    target.iv_greeting_select = Utils.findRequiredViewAsType(source, R.id.iv_greeting_select, "field 'iv_greeting_select'", ImageView.class);
    target.iv_voice_play = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'iv_voice_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    GreetingRecyclerAdapter.Greeting_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what the null check above relies on for a repeated unbind.
    this.target = null;

    target.ll_greeting = null;
    target.tv_greeting_name = null;
    target.tv_greeting_holiday_pro = null;
    target.iv_greeting_select = null;
    target.iv_voice_play = null;
  }
}
