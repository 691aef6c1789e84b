/*
 * Connects EditerViVActivity's four view fields to their layout ids with ButterKnife's Unbinder
 * contract. Each field is looked up and type-checked when the binding is created, and unbind sets
 * them all to null. A binding can be unbound only once.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.RectView;

public class EditerViVActivity_ViewBinding implements Unbinder {
  private EditerViVActivity target;

  public EditerViVActivity_ViewBinding(EditerViVActivity target) {
    // Binding against the activity searches its window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  public EditerViVActivity_ViewBinding(EditerViVActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has a different type, so the
    // activity never sees a half-bound set.
    target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", CustomSurfaceView.class);
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.RectView, "field 'rectView'", RectView.class);
  }

  @Override
  public void unbind() {
    EditerViVActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qcloudSurfaceView = null;
    target.bt_save = null;
    target.frame = null;
    target.rectView = null;
  }
}
