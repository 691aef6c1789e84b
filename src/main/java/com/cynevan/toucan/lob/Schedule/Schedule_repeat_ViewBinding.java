/*
 * Binds the Schedule_repeat screen's views to its fields and clears them again. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches any
 * given root. Construction looks up sixteen views, and unbind nulls the same sixteen fields, so
 * both lists must change together when a view is added or removed.
 */
package com.cynevan.toucan.lob.Schedule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class Schedule_repeat_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private Schedule_repeat target;

  @UiThread
  public Schedule_repeat_ViewBinding(Schedule_repeat target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Schedule_repeat_ViewBinding(Schedule_repeat target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class,
    // and the quoted text names the field in that message. Order does not matter, but every id
    // must exist in the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ll_sunday = Utils.findRequiredViewAsType(source, R.id.ll_sunday, "field 'll_sunday'", LinearLayout.class);
    target.ll_monday = Utils.findRequiredViewAsType(source, R.id.ll_monday, "field 'll_monday'", LinearLayout.class);
    target.ll_tuesday = Utils.findRequiredViewAsType(source, R.id.ll_tuesday, "field 'll_tuesday'", LinearLayout.class);
    target.ll_wednesday = Utils.findRequiredViewAsType(source, R.id.ll_wednesday, "field 'll_wednesday'", LinearLayout.class);
    target.ll_thursday = Utils.findRequiredViewAsType(source, R.id.ll_thursday, "field 'll_thursday'", LinearLayout.class);
    target.ll_friday = Utils.findRequiredViewAsType(source, R.id.ll_friday, "field 'll_friday'", LinearLayout.class);
    target.ll_saturday = Utils.findRequiredViewAsType(source, R.id.ll_saturday, "field 'll_saturday'", LinearLayout.class);
    target.iv_sun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'iv_sun'", ImageView.class);
    target.iv_mon = Utils.findRequiredViewAsType(source, R.id.iv_mon, "field 'iv_mon'", ImageView.class);
    target.iv_tue = Utils.findRequiredViewAsType(source, R.id.iv_tue, "field 'iv_tue'", ImageView.class);
    target.iv_wed = Utils.findRequiredViewAsType(source, R.id.iv_wed, "field 'iv_wed'", ImageView.class);
    target.iv_thur = Utils.findRequiredViewAsType(source, R.id.iv_thur, "field 'iv_thur'", ImageView.class);
    target.iv_fri = Utils.findRequiredViewAsType(source, R.id.iv_fri, "field 'iv_fri'", ImageView.class);
    target.iv_sat = Utils.findRequiredViewAsType(source, R.id.iv_sat, "field 'iv_sat'", ImageView.class);
    target.bt_done = Utils.findRequiredViewAsType(source, R.id.bt_done, "field 'bt_done'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the field before clearing the views, so a repeated call
    // throws instead of silently clearing nothing. Because of CallSuper, a subclass that overrides
    // this must still call it.
    Schedule_repeat target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.ll_sunday = null;
    target.ll_monday = null;
    target.ll_tuesday = null;
    target.ll_wednesday = null;
    target.ll_thursday = null;
    target.ll_friday = null;
    target.ll_saturday = null;
    target.iv_sun = null;
    target.iv_mon = null;
    target.iv_tue = null;
    target.iv_wed = null;
    target.iv_thur = null;
    target.iv_fri = null;
    target.iv_sat = null;
    target.bt_done = null;
  }
}
