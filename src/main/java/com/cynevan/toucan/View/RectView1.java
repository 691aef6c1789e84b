package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.cynevan.toucan.R;

/**
 * The picture-in-picture preview: a snapshot drawn into a frame of fixed size that the user drags
 * over the picture. The view may be laid out larger than its parent (the screens centre it with
 * negative offsets), so the frame is kept inside the part of the view the parent shows.
 */
public class RectView1 extends View {

    private RectF rect = new RectF();
    private Bitmap snapBitmap;
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint borderPaint = new Paint();
    private boolean dragging;
    private float lastX;
    private float lastY;

    public RectView1(Context context) {
        super(context);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(context.getColor(R.color.main_orange));
    }

    /**
     * Path of the snapshot shown in the frame. An unreadable or missing file leaves the frame
     * empty.
     */
    public void setFileStr(String fileStr) {
        snapBitmap = TextUtils.isEmpty(fileStr) ? null : BitmapFactory.decodeFile(fileStr);
        invalidate();
    }

    /**
     * Frame edges in this view's coordinates; its size stays as given from here on.
     */
    public void setOval(float left, float top, float right, float bottom) {
        rect.set(left, top, right, bottom);
        invalidate();
    }

    public float getRectBmpLeft() {
        return rect.left;
    }

    public float getRectBmpTop() {
        return rect.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect.isEmpty()) {
            return;
        }
        if (snapBitmap != null) {
            canvas.drawBitmap(snapBitmap, null, rect, bitmapPaint);
        }
        canvas.drawRect(rect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = rect.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    rect.offset(event.getX() - lastX, event.getY() - lastY);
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

    /**
     * The shown part runs from -getLeft() to parent width - getLeft() across (and the same
     * downwards), cut to the view itself. For example, a view laid out from -420 in a 1080-wide
     * parent shows 420..1500 of itself.
     */
    private void keepInside() {
        float minX = 0;
        float minY = 0;
        float maxX = getWidth();
        float maxY = getHeight();
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            minX = Math.max(minX, -getLeft());
            minY = Math.max(minY, -getTop());
            maxX = Math.min(maxX, parent.getWidth() - getLeft());
            maxY = Math.min(maxY, parent.getHeight() - getTop());
        }
        float dx = 0;
        float dy = 0;
        if (rect.left < minX) {
            dx = minX - rect.left;
        } else if (rect.right > maxX) {
            dx = maxX - rect.right;
        }
        if (rect.top < minY) {
            dy = minY - rect.top;
        } else if (rect.bottom > maxY) {
            dy = maxY - rect.bottom;
        }
        rect.offset(dx, dy);
    }
}
