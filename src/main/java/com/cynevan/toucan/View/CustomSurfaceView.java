package com.cynevan.toucan.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.cynevan.toucan.Util.LogUtil;

/**
 * Surface the live picture is rendered on. The screen sizes and places it inside its frame (the
 * "father") and tells it the frame size and the placement it chose; the user can then pinch to
 * zoom the picture and drag it around, and it always keeps the frame covered (or, when smaller
 * than the frame, centred in it). A tap without movement is passed on as a click.
 */
public class CustomSurfaceView extends SurfaceView {
    private static final String TAG = "<CustomSurfaceView> ";

    /**
     * Zoom never goes below the placement the screen chose; the upper limit depends on how many
     * video pixels that placement shows (see maxScale).
     */
    private static final float SCALE_MIN = 1.0f;
    private static final float SCALE_MAX_LOW = 2.0f;
    private static final float SCALE_MAX_HIGH = 4.0f;

    protected int fatherWidth;
    protected int fatherHeight;
    /**
     * Unzoomed placement inside the frame. initWidth 0 means none was given, and it is then read
     * from the current layout when a gesture starts.
     */
    protected int initWidth;
    protected int initHeight;
    protected int initLeft;
    protected int initTop;

    private int videoWidth;
    private int videoHeight;
    private String ipcType;
    private boolean isPortrait = true;

    private float scale = SCALE_MIN;
    private ScaleGestureDetector scaleGestureDetector;
    private float lastX;
    private float lastY;
    private int touchSlop;
    private boolean moved;

    public CustomSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAt(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setVideoWidthAndHeight(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    /**
     * A change of orientation drops the zoom, because the screen lays the surface out anew.
     */
    public void setIPCTypeAndIsPortrait(String ipcType, boolean isPortrait) {
        if (this.isPortrait != isPortrait) {
            scale = SCALE_MIN;
        }
        this.ipcType = ipcType;
        this.isPortrait = isPortrait;
    }

    /**
     * Size of the frame the picture is shown in; the picture is kept covering it.
     */
    public void setFatherW_H(int fatherWidth, int fatherHeight) {
        this.fatherWidth = fatherWidth;
        this.fatherHeight = fatherHeight;
    }

    /**
     * The frame seen from above and below: its width and its bottom edge (the top is 0). Vertical
     * dragging stops at these edges.
     */
    public void setFatherTopAndBottom(int fatherWidth, int fatherBottom) {
        this.fatherWidth = fatherWidth;
        this.fatherHeight = fatherBottom;
    }

    /**
     * The placement the screen chose, given as size plus right and bottom edges. For example,
     * 2160 x 2160 ending at 1620, 1620 starts at -540, -540. This is the unzoomed state.
     */
    public void setInitW_H(int width, int height, int right, int bottom) {
        this.initWidth = width;
        this.initHeight = height;
        this.initLeft = right - width;
        this.initTop = bottom - height;
        this.scale = SCALE_MIN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (initWidth <= 0) {
                    takeInitFromLayout();
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the drag anchor, so the picture does not jump.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX() + event.getX(stay) - event.getX();
                lastY = event.getRawY() + event.getY(stay) - event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleGestureDetector.isInProgress()) {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        place(getLeft() + (int) dx, getTop() + (int) dy, getWidth(), getHeight());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                } else {
                    LogUtil.e(TAG + ipcType + " portrait:" + isPortrait + " scale:" + scale + " ltrb="
                            + getLeft() + ":" + getTop() + ":" + getRight() + ":" + getBottom());
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Reads the unzoomed placement from where the surface is now, for screens that only size it.
     */
    protected void takeInitFromLayout() {
        initWidth = getWidth();
        initHeight = getHeight();
        initLeft = getLeft();
        initTop = getTop();
        scale = SCALE_MIN;
    }

    /**
     * Zooms to newScale (clamped) around the focus point, given in this view's coordinates.
     */
    private void zoomAt(float newScale, float focusX, float focusY) {
        if (initWidth <= 0 || initHeight <= 0) {
            return;
        }
        newScale = Math.max(SCALE_MIN, Math.min(maxScale(), newScale));
        int width = Math.round(initWidth * newScale);
        int height = Math.round(initHeight * newScale);
        // The point under the fingers stays under the fingers.
        float fx = getWidth() > 0 ? focusX / getWidth() : 0.5f;
        float fy = getHeight() > 0 ? focusY / getHeight() : 0.5f;
        int left = Math.round(getLeft() + focusX - fx * width);
        int top = Math.round(getTop() + focusY - fy * height);
        scale = newScale;
        if (newScale == SCALE_MIN) {
            // Back at the start the picture returns to the screen's own placement.
            left = initLeft;
            top = initTop;
        }
        place(left, top, width, height);
    }

    /**
     * The largest zoom: four screen pixels per video pixel at most, and never less than 2x. For
     * example, 1920-wide video on a 1080-wide surface allows 2 * 1920 / 1080 = 3.5x.
     */
    private float maxScale() {
        if (videoWidth <= 0 || initWidth <= 0) {
            return SCALE_MAX_LOW;
        }
        float max = 2.0f * videoWidth / initWidth;
        return Math.max(SCALE_MAX_LOW, Math.min(SCALE_MAX_HIGH, max));
    }

    /**
     * Lays the surface out at the given place, pulled back so that it keeps covering the frame on
     * each axis where it is larger than the frame, and centred on each axis where it is smaller.
     */
    private void place(int left, int top, int width, int height) {
        int boxWidth = fatherWidth > 0 ? fatherWidth : width;
        int boxHeight = fatherHeight > 0 ? fatherHeight : height;
        left = clamp(left, width, boxWidth);
        top = clamp(top, height, boxHeight);
        layout(left, top, left + width, top + height);
        invalidate();
    }

    private static int clamp(int start, int size, int box) {
        if (size <= box) {
            return (box - size) / 2;
        }
        return Math.max(box - size, Math.min(0, start));
    }
}
