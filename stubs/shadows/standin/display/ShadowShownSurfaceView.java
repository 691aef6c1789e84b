/*
 * Stand-in for the host's window system under a SurfaceView (test-only shadow of
 * android.view.SurfaceView). Robolectric's own shadow keeps the SurfaceHolder callbacks but never
 * calls them. On a device the surface is created when the view is attached and shown, and
 * destroyed when the view is hidden or detached; the live views wait for that (they hand the
 * surface to the player on surfaceCreated, and let the player session go only once
 * surfaceDestroyed has run). This shadow calls surfaceCreated / surfaceChanged / surfaceDestroyed
 * at those moments. For a test class: @Config(shadows = ShadowShownSurfaceView.class).
 */
package standin.display;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class ShadowShownSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;
    private boolean created;

    @Implementation
    protected void onAttachedToWindow() {
        update();
    }

    @Implementation
    protected void onDetachedFromWindow() {
        if (created) {
            created = false;
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
        reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
    }

    @Implementation
    protected void setVisibility(int visibility) {
        reflector(SurfaceViewReflector.class, view).setVisibility(visibility);
        update();
    }

    private void update() {
        boolean shown = view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE;
        if (shown == created) {
            return;
        }
        created = shown;
        SurfaceHolder holder = getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
            if (shown) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGB_565, view.getWidth(), view.getHeight());
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void setVisibility(int visibility);

        @Direct
        void onDetachedFromWindow();
    }
}
