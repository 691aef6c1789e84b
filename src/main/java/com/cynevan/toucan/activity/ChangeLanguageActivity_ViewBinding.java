/*
 * Connects ChangeLanguageActivity's annotated fields to its views. The constructors look up the
 * title bar, list, label, switch and row by resource id, and fail with the field's name if a view
 * is missing or of the wrong type. unbind sets all five fields to null, drops the activity, and
 * throws if it is called a second time.
 */
package com.cynevan.toucan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
  private ChangeLanguageActivity target;

  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target) {
    // The decor view is the root of the whole window, so every id from the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_language_auto = Utils.findRequiredViewAsType(source, R.id.tv_language_auto, "field 'tv_language_auto'", TextView.class);
    target.sw_language_auto = Utils.findRequiredViewAsType(source, R.id.sw_language_auto, "field 'sw_language_auto'", Switch.class);
    target.language_auto_fr = Utils.findRequiredViewAsType(source, R.id.language_auto_fr, "field 'language_auto_fr'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeLanguageActivity target = this.target;
    // target is set to null after the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerview = null;
    target.tv_language_auto = null;
    target.sw_language_auto = null;
    target.language_auto_fr = null;
  }
}
