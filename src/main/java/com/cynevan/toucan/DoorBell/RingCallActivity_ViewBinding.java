/*
 * Looks up RingCallActivity's decline button, accept button and location text by id and assigns
 * them to its fields, failing if an id is missing or has the wrong type. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the three fields and throws
 * IllegalStateException if it was already called.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class RingCallActivity_ViewBinding implements Unbinder {
  private RingCallActivity target;

  public RingCallActivity_ViewBinding(RingCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RingCallActivity_ViewBinding(RingCallActivity target, View source) {
    this.target = target;

    target.bt_decline = Utils.findRequiredViewAsType(source, R.id.bt_decline, "field 'bt_decline'", Button.class);
    target.bt_accept = Utils.findRequiredViewAsType(source, R.id.bt_accept, "field 'bt_accept'", Button.class);
    target.ring_location = Utils.findRequiredViewAsType(source, R.id.ring_location, "field 'ring_location'", TextView.class);
  }

  @Override
  public void unbind() {
    RingCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_decline = null;
    target.bt_accept = null;
    target.ring_location = null;
  }
}
