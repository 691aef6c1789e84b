/*
 * Wires LiveStreamLVD07Activity's picture-in-picture controls after the base binding has wired the
 * shared live-view fields. The constructor looks up each view, stores it in the activity's field
 * and attaches its click handler. unbind clears those fields and listeners and then hands over to
 * the base unbind. The views that have listeners are also kept in this object so that unbind can
 * detach them.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

/**
 * Binds LiveStreamLVD07Activity's picture-in-picture views on top of the base binding. Each "_h"
 * view is the landscape copy of a control and calls the same handler.
 */
public class LiveStreamLVD07Activity_ViewBinding extends LiveStreamBaseActivity_ViewBinding {
  private LiveStreamLVD07Activity target;

  private View iv_viv;

  private View iv_viv_edit;

  private View iv_viv_h;

  private View iv_viv_edit_h;

  @UiThread
  public LiveStreamLVD07Activity_ViewBinding(LiveStreamLVD07Activity target) {
    // An activity binds against its whole window, the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamLVD07Activity_ViewBinding(final LiveStreamLVD07Activity target, View source) {
    // The base binding runs first, so the shared fields are set before this screen's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id, so every id used here must exist in this activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_viv, "field 'iv_viv' and method 'onBtnViv'");
    target.iv_viv = Utils.castView(view, R.id.iv_viv, "field 'iv_viv'", ImageView.class);
    // Kept only so that unbind can remove the listener.
    iv_viv = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a double tap toggles the window once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViv();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_viv_edit, "field 'iv_viv_edit' and method 'onBtnVIVEdit'");
    target.iv_viv_edit = Utils.castView(view, R.id.iv_viv_edit, "field 'iv_viv_edit'", ImageView.class);
    iv_viv_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
    // Views without listeners are only stored in the activity; this binding keeps no reference to
    // them.
    target.iv_viv_window = Utils.findRequiredViewAsType(source, R.id.iv_viv_window, "field 'iv_viv_window'", ImageView.class);
    target.fl_viv_window = Utils.findRequiredViewAsType(source, R.id.fl_viv_window, "field 'fl_viv_window'", FrameLayout.class);
    // The landscape button shares onBtnViv with the portrait one, so both orientations toggle the
    // same state.
    view = Utils.findRequiredView(source, R.id.iv_viv_h, "field 'iv_viv_h' and method 'onBtnViv'");
    target.iv_viv_h = Utils.castView(view, R.id.iv_viv_h, "field 'iv_viv_h'", ImageView.class);
    iv_viv_h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViv();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_viv_edit_h, "field 'iv_viv_edit_h' and method 'onBtnVIVEdit'");
    target.iv_viv_edit_h = Utils.castView(view, R.id.iv_viv_edit_h, "field 'iv_viv_edit_h'", ImageView.class);
    iv_viv_edit_h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
      }
    });
    target.iv_viv_window_h = Utils.findRequiredViewAsType(source, R.id.iv_viv_window_h, "field 'iv_viv_window_h'", ImageView.class);
    target.fl_viv_window_h = Utils.findRequiredViewAsType(source, R.id.fl_viv_window_h, "field 'fl_viv_window_h'", FrameLayout.class);
    target.ll_viv = Utils.findRequiredViewAsType(source, R.id.ll_viv, "field 'll_viv'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveStreamLVD07Activity target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches a repeated call.
    this.target = null;

    target.iv_viv = null;
    target.iv_viv_edit = null;
    target.iv_viv_window = null;
    target.fl_viv_window = null;
    target.iv_viv_h = null;
    target.iv_viv_edit_h = null;
    target.iv_viv_window_h = null;
    target.fl_viv_window_h = null;
    target.ll_viv = null;

    // Listeners are removed so that the views no longer call into the finished activity.
    iv_viv.setOnClickListener(null);
    iv_viv = null;
    iv_viv_edit.setOnClickListener(null);
    iv_viv_edit = null;
    iv_viv_h.setOnClickListener(null);
    iv_viv_h = null;
    iv_viv_edit_h.setOnClickListener(null);
    iv_viv_edit_h = null;

    // The base unbind runs last and clears the shared fields.
    super.unbind();
  }
}
