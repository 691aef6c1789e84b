/*
 * Adds click bindings for the two edit icons on top of the base activity bindings. Both icons
 * route to onBtnVIVEdit through debouncing listeners. unbind detaches the listeners and drops the
 * view and target references before delegating to the base unbind.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class LiveStreamWSCActivity_ViewBinding extends LiveStreamBaseActivity_ViewBinding {
  private LiveStreamWSCActivity target;

  private View ivVivEdit;

  private View ivVivEditH;

  @UiThread
  public LiveStreamWSCActivity_ViewBinding(LiveStreamWSCActivity target) {
    // By default views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamWSCActivity_ViewBinding(final LiveStreamWSCActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the bound method in the error thrown when the id is not found
    // in source.
    view = Utils.findRequiredView(source, R.id.iv_viv_edit, "method 'onBtnVIVEdit'");
    ivVivEdit = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_viv_edit_h, "method 'onBtnVIVEdit'");
    ivVivEditH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so a second call throws instead of clearing
    // twice.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivVivEdit.setOnClickListener(null);
    ivVivEdit = null;
    ivVivEditH.setOnClickListener(null);
    ivVivEditH = null;

    // The base bindings are released last, after this class's own listeners.
    super.unbind();
  }
}
