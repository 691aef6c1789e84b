package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface the recording wave is drawn on by WaveCanvas. line_off is the band kept free at the
 * bottom; the wave is centred in the rest. Until the first bars arrive it shows an empty surface
 * with a thin middle line.
 */
public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private int line_off;
    private final Paint linePaint = new Paint();

    public WaveSurfaceView(Context context) {
        super(context);
        init();
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(1);
        getHolder().addCallback(this);
    }

    public int getLine_off() {
        return line_off;
    }

    public void setLine_off(int line_off) {
        this.line_off = line_off;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawEmpty(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawEmpty(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Clears the surface and draws the middle line at the same height WaveCanvas centres its bars
     * on: (height - line_off) / 2 + line_off / 2.
     */
    private void drawEmpty(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float y = (getHeight() - line_off) * 0.5f + line_off / 2;
        canvas.drawLine(0, y, getWidth(), y, linePaint);
        holder.unlockCanvasAndPost(canvas);
    }
}
