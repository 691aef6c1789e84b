/*
 * A small replacement of the library ColorSeekBar (com.rtugeek.android.colorseekbar), written from
 * its callers (lob/Fragments/ColorFragment, Dialog/SelectColorAndBrightnessDialog): a horizontal
 * bar of the 360 hues. The color bar position is the hue (0 to 359) under the thumb and the color
 * is that hue at full saturation and value; the saturation is kept as set and handed back with
 * each change. Every change (a setter, or the finger on the bar) calls the listener;
 * mMovingRelease is false while the finger moves and true from the moment it is lifted.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    private static final int MAX_POSITION = 359;

    public static boolean mMovingRelease = false;

    private int mColorBarPosition = 0;
    private int mSaturation = 0;
    private OnColorChangeListener mOnColorChangeListener;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();

    public ColorSeekBar(Context context) {
        super(context);
    }

    /**
     * Custom XML attributes are not read in this stub, so the bar always shows the fixed hues,
     * unlike the library, which reads its styled attributes such as its color list here.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        mOnColorChangeListener = onColorChangeListener;
    }

    public void setColorBarPosition(int value) {
        mColorBarPosition = Math.max(0, Math.min(MAX_POSITION, value));
        onChanged();
    }

    /** Moves the thumb to the hue of the color. */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        setColorBarPosition(Math.round(hsv[0]) % (MAX_POSITION + 1));
    }

    public void setSaturation(int saturation) {
        mSaturation = saturation;
        onChanged();
    }

    private int getColor() {
        return Color.HSVToColor(new float[]{mColorBarPosition, 1f, 1f});
    }

    private void onChanged() {
        invalidate();
        if (mOnColorChangeListener != null) {
            // The second argument here is the saturation last set, not the position of an alpha
            // bar, which is what the library passes in that place.
            mOnColorChangeListener.onColorChangeListener(mColorBarPosition, mSaturation, getColor());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                mMovingRelease = false;
                setColorBarPosition(positionAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                mMovingRelease = true;
                setColorBarPosition(positionAt(event.getX()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float thumbRadius() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private int positionAt(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        if (width <= 0) {
            return mColorBarPosition;
        }
        return Math.round(Math.max(0f, Math.min(1f, (x - left) / width)) * MAX_POSITION);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        if (right <= left) {
            return;
        }
        float centerY = getPaddingTop() + radius;
        float barHalf = radius / 3f;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        mBarPaint.setShader(new LinearGradient(left, 0, right, 0, hues, null, Shader.TileMode.CLAMP));
        mBarRect.set(left, centerY - barHalf, right, centerY + barHalf);
        canvas.drawRoundRect(mBarRect, barHalf, barHalf, mBarPaint);

        float thumbX = left + (right - left) * mColorBarPosition / MAX_POSITION;
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, centerY, radius, mThumbPaint);
        mThumbPaint.setColor(getColor());
        canvas.drawCircle(thumbX, centerY, radius * 0.75f, mThumbPaint);
    }
}
