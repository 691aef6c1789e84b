/*
 * Connects the LTC activity's light views to its fields and routes clicks on iv_light and
 * iv_light_h to lightClick. LiveStreamBaseActivity_ViewBinding binds the shared views first. Each
 * lookup fails in the constructor if the source view lacks that id, so all four views must be
 * present. unbind releases the fields, then the listeners, then the base bindings.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class LiveStreamLTCActivity_ViewBinding extends LiveStreamBaseActivity_ViewBinding {
    private LiveStreamLTCActivity target;

    /**
     * view7f0a0243 and view7f0a0244 hold the two clickable icons so that unbind can remove their
     * listeners.
     */
    private View view7f0a0243;
    private View view7f0a0244;

    @UiThread
    public LiveStreamLTCActivity_ViewBinding(LiveStreamLTCActivity target) {
        // Binds against the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveStreamLTCActivity_ViewBinding(final LiveStreamLTCActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ll_light = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'll_light'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'lightClick'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        view7f0a0243 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap triggers lightClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lightClick();
            }
        });
        target.ll_light_h = Utils.findRequiredViewAsType(source, R.id.ll_light_h, "field 'll_light_h'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_light_h, "field 'iv_light_h' and method 'lightClick'");
        target.iv_light_h = Utils.castView(view, R.id.iv_light_h, "field 'iv_light_h'", ImageView.class);
        view7f0a0244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lightClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so its views can still be
        // nulled; a second call throws.
        LiveStreamLTCActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_light = null;
        target.iv_light = null;
        target.ll_light_h = null;
        target.iv_light_h = null;

        view7f0a0243.setOnClickListener(null);
        view7f0a0243 = null;
        view7f0a0244.setOnClickListener(null);
        view7f0a0244 = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
