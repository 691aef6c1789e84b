/*
 * Fills the view fields of LTCRadarSettingActivity by resource ID and empties them again on
 * unbind. The fields cover a title bar and four levels: low, mid, high and max. Each level has a
 * label, a value field, and start and end fields, and the set also includes the layout that holds
 * them and a radar switch.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class LTCRadarSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which also marks the binding
   * as spent.
   */
  private LTCRadarSettingActivity target;

  /**
   * Searches the activity's whole window, starting from its decor view.
   */
  public LTCRadarSettingActivity_ViewBinding(LTCRadarSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the ID is missing from source or the view is not of the given
   * class, so the layout must hold every ID with a matching type. The quoted field name goes into
   * that error.
   */
  public LTCRadarSettingActivity_ViewBinding(LTCRadarSettingActivity target, View source) {
    this.target = target;

    // The field title_bar is bound to the view with ID titleView, so renaming either side has to
    // keep this pairing.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'title_bar'", TitleView.class);
    target.tv_low_setting = Utils.findRequiredViewAsType(source, R.id.tv_low_setting, "field 'tv_low_setting'", TextView.class);
    target.tv_mid_setting = Utils.findRequiredViewAsType(source, R.id.tv_mid_setting, "field 'tv_mid_setting'", TextView.class);
    target.tv_high_setting = Utils.findRequiredViewAsType(source, R.id.tv_high_setting, "field 'tv_high_setting'", TextView.class);
    target.tv_max_setting = Utils.findRequiredViewAsType(source, R.id.tv_max_setting, "field 'tv_max_setting'", TextView.class);
    target.et_low = Utils.findRequiredViewAsType(source, R.id.et_low, "field 'et_low'", EditText.class);
    target.et_low_start = Utils.findRequiredViewAsType(source, R.id.et_low_start, "field 'et_low_start'", EditText.class);
    target.et_low_end = Utils.findRequiredViewAsType(source, R.id.et_low_end, "field 'et_low_end'", EditText.class);
    target.et_mid = Utils.findRequiredViewAsType(source, R.id.et_mid, "field 'et_mid'", EditText.class);
    target.et_mid_start = Utils.findRequiredViewAsType(source, R.id.et_mid_start, "field 'et_mid_start'", EditText.class);
    target.et_mid_end = Utils.findRequiredViewAsType(source, R.id.et_mid_end, "field 'et_mid_end'", EditText.class);
    target.et_high = Utils.findRequiredViewAsType(source, R.id.et_high, "field 'et_high'", EditText.class);
    target.et_high_start = Utils.findRequiredViewAsType(source, R.id.et_high_start, "field 'et_high_start'", EditText.class);
    target.et_high_end = Utils.findRequiredViewAsType(source, R.id.et_high_end, "field 'et_high_end'", EditText.class);
    target.et_max = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'et_max'", EditText.class);
    target.et_max_start = Utils.findRequiredViewAsType(source, R.id.et_max_start, "field 'et_max_start'", EditText.class);
    target.et_max_end = Utils.findRequiredViewAsType(source, R.id.et_max_end, "field 'et_max_end'", EditText.class);
    target.setting_layout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'setting_layout'", LinearLayout.class);
    target.sw_radar = Utils.findRequiredViewAsType(source, R.id.sw_radar, "field 'sw_radar'", Switch.class);
  }

  @Override
  public void unbind() {
    LTCRadarSettingActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target before it touches the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity no longer holds these views after unbind.
    target.title_bar = null;
    target.tv_low_setting = null;
    target.tv_mid_setting = null;
    target.tv_high_setting = null;
    target.tv_max_setting = null;
    target.et_low = null;
    target.et_low_start = null;
    target.et_low_end = null;
    target.et_mid = null;
    target.et_mid_start = null;
    target.et_mid_end = null;
    target.et_high = null;
    target.et_high_start = null;
    target.et_high_end = null;
    target.et_max = null;
    target.et_max_start = null;
    target.et_max_end = null;
    target.setting_layout = null;
    target.sw_radar = null;
  }
}
