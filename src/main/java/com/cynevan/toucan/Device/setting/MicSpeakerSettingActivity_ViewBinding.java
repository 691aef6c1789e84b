/*
 * Connects the title bar and the four volume and gain fields of MicSpeakerSettingActivity to their
 * views by resource ID. unbind releases them again.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class MicSpeakerSettingActivity_ViewBinding implements Unbinder {
  private MicSpeakerSettingActivity target;

  /**
   * Searches from the activity window's decor view, so the content layout must already be in place
   * when this runs.
   */
  public MicSpeakerSettingActivity_ViewBinding(MicSpeakerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is filled through a checked lookup that fails if the ID is absent or the view has
   * another type. The quoted text names the field in that failure.
   */
  public MicSpeakerSettingActivity_ViewBinding(MicSpeakerSettingActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.et_mic_volume = Utils.findRequiredViewAsType(source, R.id.et_mic_volume, "field 'et_mic_volume'", EditText.class);
    target.et_mic_gain = Utils.findRequiredViewAsType(source, R.id.et_mic_gain, "field 'et_mic_gain'", EditText.class);
    target.et_speaker_volume = Utils.findRequiredViewAsType(source, R.id.et_speaker_volume, "field 'et_speaker_volume'", EditText.class);
    target.et_speaker_gain = Utils.findRequiredViewAsType(source, R.id.et_speaker_gain, "field 'et_speaker_gain'", EditText.class);
  }

  @Override
  public void unbind() {
    MicSpeakerSettingActivity target = this.target;
    // Nulls target before clearing the fields, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.et_mic_volume = null;
    target.et_mic_gain = null;
    target.et_speaker_volume = null;
    target.et_speaker_gain = null;
  }
}
