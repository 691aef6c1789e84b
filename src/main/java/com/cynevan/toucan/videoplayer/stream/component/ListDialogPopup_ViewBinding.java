/*
 * Connects a ListDialogPopup's cancel label and voice list to views inside a source view, and
 * later detaches them so the popup stops holding those views.
 */
package com.cynevan.toucan.videoplayer.stream.component;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class ListDialogPopup_ViewBinding implements Unbinder {
  private ListDialogPopup target;

  public ListDialogPopup_ViewBinding(ListDialogPopup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when either id is absent under source or has the wrong view
    // class, so a bad layout fails here at construction.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.voice_list = Utils.findRequiredViewAsType(source, R.id.voice_list, "field 'voice_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ListDialogPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.cancel = null;
    target.voice_list = null;
  }
}
