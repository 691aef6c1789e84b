/*
 * Binds two edit icons, iv_viv_edit and iv_viv_edit_h, so that a click on either one calls the
 * activity's onBtnVIVEdit. This adds to the views already bound by
 * LiveStreamBaseActivity_ViewBinding. The one-argument constructor binds against the window's
 * decor view. unbind may run once: it clears these two listeners before releasing the base
 * bindings.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class LiveStreamLBPActivity_ViewBinding extends LiveStreamBaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null here means the bindings were already released.
     */
    private LiveStreamLBPActivity target;
    /**
     * Held so that unbind can remove the click listener of this view.
     */
    private View ivVivEdit;
    private View ivVivEditH;

    @UiThread
    public LiveStreamLBPActivity_ViewBinding(LiveStreamLBPActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveStreamLBPActivity_ViewBinding(final LiveStreamLBPActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_viv_edit, "method 'onBtnVIVEdit'");
        ivVivEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnVIVEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_viv_edit_h, "method 'onBtnVIVEdit'");
        ivVivEditH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnVIVEdit();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws rather than clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ivVivEdit.setOnClickListener(null);
        ivVivEdit = null;
        ivVivEditH.setOnClickListener(null);
        ivVivEditH = null;

        super.unbind();
    }
}
