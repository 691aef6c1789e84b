/*
 * Looks up AlbumActivity's views by resource id inside a source view and assigns them to the
 * activity's fields. It wires the delete and share icons to the activity's onClick through
 * debouncing listeners. The binding keeps its own references to those two clickable views so that
 * unbind can detach their listeners after it nulls the activity's fields. unbind can succeed only
 * once; a second call throws because the target reference is cleared first.
 */
package com.cynevan.toucan.album;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View ivDeleteView;

  private View ivShareView;

  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the activity's content
    // view must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.constraint_bottom = Utils.findRequiredView(source, R.id.constraint_bottom, "field 'constraint_bottom'");
    View view;
    // A required lookup fails when the id is missing from the source tree; the description string
    // names the field and method for that failure message.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_none = Utils.findRequiredView(source, R.id.view_none, "field 'view_none'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
    target.constraint_bottom = null;
    target.iv_delete = null;
    target.iv_share = null;
    target.view_none = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
