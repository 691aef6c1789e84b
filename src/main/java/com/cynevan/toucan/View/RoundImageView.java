/*
 * Rebuilds a rounded clip path on every size change and applies it around AppCompatImageView's
 * normal drawing, so scaling and the drawable itself are left unchanged.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cynevan.toucan.Util.Utils;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners (6dp).
 */
public class RoundImageView extends AppCompatImageView {

    private static final float RADIUS_DP = 6;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Converted once at construction, so the corner size follows the screen density.
        radius = Utils.dp2px(context, RADIUS_DP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers the whole view, padding included, so the corners sit at the view's edges.
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip to this one draw call, so later drawing on the same
        // canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
