/*
 * Fills DeleteAccount's view fields by looking each one up by id in a source view, which is the
 * window's decor view by default. It also attaches debouncing click listeners that forward clicks
 * on both buttons to DeleteAccount.onClick. The two button views are kept in fields so that unbind
 * can detach their listeners and null every field it set.
 */
package com.cynevan.toucan.AccoutProfile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class DeleteAccount_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which marks the bindings as cleared.
   */
  private DeleteAccount target;

  private View view7f0a0084;

  private View view7f0a007d;

  public DeleteAccount_ViewBinding(DeleteAccount target) {
    // The required lookups fail if the layout has not been set on the window before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteAccount_ViewBinding(final DeleteAccount target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.prompt_info = Utils.findRequiredViewAsType(source, R.id.prompt_info, "field 'prompt_info'", TextView.class);
    target.info_1 = Utils.findRequiredViewAsType(source, R.id.info_1, "field 'info_1'", TextView.class);
    target.info_2 = Utils.findRequiredViewAsType(source, R.id.info_2, "field 'info_2'", TextView.class);
    target.info_3 = Utils.findRequiredViewAsType(source, R.id.info_3, "field 'info_3'", TextView.class);
    target.info_4 = Utils.findRequiredViewAsType(source, R.id.info_4, "field 'info_4'", TextView.class);
    target.info_5 = Utils.findRequiredViewAsType(source, R.id.info_5, "field 'info_5'", TextView.class);
    // The view is looked up once and then cast separately, because the same view is also kept in a
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'bt_delete' and method 'onClick'");
    target.bt_delete = Utils.castView(view, R.id.bt_delete, "field 'bt_delete'", Button.class);
    view7f0a0084 = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate logout requests from
    // the delete button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onClick'");
    target.bt_cancel = Utils.castView(view, R.id.bt_cancel, "field 'bt_cancel'", Button.class);
    view7f0a007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccount target = this.target;
    // A second call to unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.prompt_info = null;
    target.info_1 = null;
    target.info_2 = null;
    target.info_3 = null;
    target.info_4 = null;
    target.info_5 = null;
    target.bt_delete = null;
    target.bt_cancel = null;

    // Removing the listeners stops the button views from holding a reference to the finished
    // activity.
    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
    view7f0a007d.setOnClickListener(null);
    view7f0a007d = null;
  }
}
