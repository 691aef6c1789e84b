/*
 * Binds Greeting_ViewHolder's views by id from an inflated ringtone row. Clicks on change_layout
 * go to the holder's onClickListener through a debouncing listener. unbind clears the holder's
 * view fields and the click listener, and may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.cynevan.toucan.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class NotificationRingtoneItemRecyclerAdapter$Greeting_ViewHolder_ViewBinding implements Unbinder {
  private NotificationRingtoneItemRecyclerAdapter.Greeting_ViewHolder target;

  private View view7f0a00b2;

  @UiThread
  public NotificationRingtoneItemRecyclerAdapter$Greeting_ViewHolder_ViewBinding(final NotificationRingtoneItemRecyclerAdapter.Greeting_ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the row. The description string names the
    // field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.change_layout, "field 'change_layout' and method 'onClickListener'");
    target.change_layout = Utils.castView(view, R.id.change_layout, "field 'change_layout'", LinearLayout.class);
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ringtone_name = Utils.findRequiredViewAsType(source, R.id.ringtone_name, "field 'ringtone_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationRingtoneItemRecyclerAdapter.Greeting_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_layout = null;
    target.tv_name = null;
    target.ringtone_name = null;

    // The view is stored only so that its click listener can be removed here.
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
  }
}
