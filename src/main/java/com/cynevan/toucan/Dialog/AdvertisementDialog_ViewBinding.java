/*
 * Connects AdvertisementDialog's view fields and click handler to its layout, and undoes that on
 * unbind. The constructor finds close_iv, adv_iv and ll_dialog under the given root view and
 * stores them on the target. It routes clicks on the two images through a debouncing listener to
 * target.onClick. ll_dialog gets no listener. unbind nulls those fields and removes the listeners.
 */
package com.cynevan.toucan.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class AdvertisementDialog_ViewBinding implements Unbinder {
  private AdvertisementDialog target;

  private View closeIvView;
  private View advIvView;

  public AdvertisementDialog_ViewBinding(AdvertisementDialog target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisementDialog_ViewBinding(final AdvertisementDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onClick'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adv_iv, "field 'adv_iv' and method 'onClick'");
    target.adv_iv = Utils.castView(view, R.id.adv_iv, "field 'adv_iv'", ImageView.class);
    advIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvertisementDialog target = this.target;
    // Because target is nulled below, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_iv = null;
    target.adv_iv = null;
    target.ll_dialog = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    advIvView.setOnClickListener(null);
    advIvView = null;
  }
}
