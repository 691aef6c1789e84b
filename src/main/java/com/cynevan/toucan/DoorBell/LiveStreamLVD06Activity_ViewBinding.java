/*
 * super binds the shared dual-lens views first, then this level adds its own fields and click
 * handlers, keeping each clickable view in a private field as well. Unbind reverses that order: it
 * nulls the activity's fields, removes the listeners through the private copies, then lets the
 * base binding unbind.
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
 * Binds LiveStreamLVD06Activity's own views on top of the dual base binding: picture-in-picture,
 * the bottom light and the frame switch. Each "_h" view is the landscape copy of a control and
 * calls the same handler.
 */
public class LiveStreamLVD06Activity_ViewBinding extends LiveStreamBaseDualActivity_ViewBinding {
  /**
   * This level's own reference to the activity; once nulled by unbind it marks this level as
   * already unbound.
   */
  private LiveStreamLVD06Activity target;

  /**
   * These private copies hold the clicked views themselves, so listeners can still be removed
   * after the activity's fields are nulled.
   */
  private View iv_viv;

  private View iv_viv_h;

  private View iv_bottomlight;

  private View iv_bottomlight_h;

  private View iv_changeview;

  private View iv_viv_edit;

  private View iv_viv_edit_h;

  @UiThread
  public LiveStreamLVD06Activity_ViewBinding(LiveStreamLVD06Activity target) {
    // Looks up views from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamLVD06Activity_ViewBinding(final LiveStreamLVD06Activity target, View source) {
    // A required view missing at either level throws here, before any of this level's fields are
    // bound.
    super(target, source);

    this.target = target;

    View view;
    // Lookup and type check are split so the raw View can be kept for listener removal; the
    // message names both the field and its handler for the error case.
    view = Utils.findRequiredView(source, R.id.iv_viv, "field 'iv_viv' and method 'onBtnViv'");
    target.iv_viv = Utils.castView(view, R.id.iv_viv, "field 'iv_viv'", ImageView.class);
    iv_viv = view;
    // ButterKnife's debouncing listener drops any further click on a debounced view until a posted
    // re-enable runs on the main thread, so a quick double tap calls onBtnViv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViv();
      }
    });
    // Bound as a field only; it takes no click here.
    target.ll_viv = Utils.findRequiredViewAsType(source, R.id.ll_viv, "field 'll_viv'", LinearLayout.class);
    // The handler gets no view, so it cannot tell whether the portrait or the landscape copy was
    // tapped.
    view = Utils.findRequiredView(source, R.id.iv_viv_h, "field 'iv_viv_h' and method 'onBtnViv'");
    target.iv_viv_h = Utils.castView(view, R.id.iv_viv_h, "field 'iv_viv_h'", ImageView.class);
    iv_viv_h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViv();
      }
    });
    // Both bottom-light copies call onBtnBottomLight the same way.
    view = Utils.findRequiredView(source, R.id.iv_bottomlight, "field 'iv_bottomlight' and method 'onBtnBottomLight'");
    target.iv_bottomlight = Utils.castView(view, R.id.iv_bottomlight, "field 'iv_bottomlight'", ImageView.class);
    iv_bottomlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBottomLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottomlight_h, "field 'iv_bottomlight_h' and method 'onBtnBottomLight'");
    target.iv_bottomlight_h = Utils.castView(view, R.id.iv_bottomlight_h, "field 'iv_bottomlight_h'", ImageView.class);
    iv_bottomlight_h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBottomLight();
      }
    });
    // The frame switch has a single view with no landscape copy.
    view = Utils.findRequiredView(source, R.id.iv_changeview, "field 'iv_changeview' and method 'onBtnChangeView'");
    target.iv_changeview = Utils.castView(view, R.id.iv_changeview, "field 'iv_changeview'", ImageView.class);
    iv_changeview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnChangeView();
      }
    });
    // Both edit buttons lead to onBtnVIVEdit.
    view = Utils.findRequiredView(source, R.id.iv_viv_edit, "field 'iv_viv_edit' and method 'onBtnVIVEdit'");
    target.iv_viv_edit = Utils.castView(view, R.id.iv_viv_edit, "field 'iv_viv_edit'", ImageView.class);
    iv_viv_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVIVEdit();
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
    // The four window views are bound as fields only and get no handlers.
    target.iv_viv_window = Utils.findRequiredViewAsType(source, R.id.iv_viv_window, "field 'iv_viv_window'", ImageView.class);
    target.iv_viv_window_h = Utils.findRequiredViewAsType(source, R.id.iv_viv_window_h, "field 'iv_viv_window_h'", ImageView.class);
    target.fl_viv_window = Utils.findRequiredViewAsType(source, R.id.fl_viv_window, "field 'fl_viv_window'", FrameLayout.class);
    target.fl_viv_window_h = Utils.findRequiredViewAsType(source, R.id.fl_viv_window_h, "field 'fl_viv_window_h'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveStreamLVD06Activity target = this.target;
    // A second call throws, since target is nulled at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_viv = null;
    target.ll_viv = null;
    target.iv_viv_h = null;
    target.iv_bottomlight = null;
    target.iv_bottomlight_h = null;
    target.iv_changeview = null;
    target.iv_viv_edit = null;
    target.iv_viv_edit_h = null;
    target.iv_viv_window = null;
    target.iv_viv_window_h = null;
    target.fl_viv_window = null;
    target.fl_viv_window_h = null;

    // Removing the listeners drops the hold each anonymous handler keeps on the activity through
    // its captured target.
    iv_viv.setOnClickListener(null);
    iv_viv = null;
    iv_viv_h.setOnClickListener(null);
    iv_viv_h = null;
    iv_bottomlight.setOnClickListener(null);
    iv_bottomlight = null;
    iv_bottomlight_h.setOnClickListener(null);
    iv_bottomlight_h = null;
    iv_changeview.setOnClickListener(null);
    iv_changeview = null;
    iv_viv_edit.setOnClickListener(null);
    iv_viv_edit = null;
    iv_viv_edit_h.setOnClickListener(null);
    iv_viv_edit_h = null;

    // The base binding unbinds last, releasing the shared views it bound before this level's.
    super.unbind();
  }
}
