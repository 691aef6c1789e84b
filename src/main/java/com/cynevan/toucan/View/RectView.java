package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cynevan.toucan.R;

/**
 * Frame laid over the live picture that marks where the picture-in-picture goes. It starts
 * centred at half the view's width and height; the user drags it, and it stays inside the view.
 * oval holds the frame in this view's coordinates.
 */
public class RectView extends View {

    public RectF oval = new RectF();

    private Paint borderPaint = new Paint();
    private Paint fillPaint = new Paint();
    private boolean dragging;
    private float lastX;
    private float lastY;

    public RectView(Context context) {
        super(context);
        init(context);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(context.getColor(R.color.main_orange));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    /**
     * The first real size places the frame in the middle. Later size changes (the screens lay the
     * view out again on rotation) keep its size and pull it back inside.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        if (oval.isEmpty()) {
            oval.set(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
        } else {
            keepInside();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (oval.isEmpty()) {
            return;
        }
        canvas.drawRect(oval, fillPaint);
        canvas.drawRect(oval, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the frame moves it.
                dragging = oval.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    oval.offset(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    keepInside();
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return dragging;
    }

    private void keepInside() {
        float dx = 0;
        float dy = 0;
        if (oval.left < 0) {
            dx = -oval.left;
        } else if (oval.right > getWidth()) {
            dx = getWidth() - oval.right;
        }
        if (oval.top < 0) {
            dy = -oval.top;
        } else if (oval.bottom > getHeight()) {
            dy = getHeight() - oval.bottom;
        }
        oval.offset(dx, dy);
    }
}
