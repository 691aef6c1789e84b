package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Dark veil of the first-use guide with clear holes over the controls the guide points at. Holes
 * are added with addGuideDrawInfo and drawn on the next applyChanage.
 */
public class HollowOutView extends View {

    private static final int VEIL_COLOR = Color.parseColor("#B3000000");

    private final List<RectHollowedShapeInfo> guideDrawInfos = new ArrayList<>();
    private final Paint veilPaint = new Paint();
    private final Paint holePaint = new Paint();

    public HollowOutView(Context context) {
        super(context);
        init();
    }

    public HollowOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        veilPaint.setColor(VEIL_COLOR);
        holePaint.setAntiAlias(true);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR only punches through on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void addGuideDrawInfo(RectHollowedShapeInfo info) {
        if (info != null) {
            guideDrawInfos.add(info);
        }
    }

    public void clearGuideDrawInfo() {
        guideDrawInfos.clear();
        invalidate();
    }

    /**
     * Redraws the veil with the holes added so far.
     */
    public void applyChanage() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), veilPaint);
        for (RectHollowedShapeInfo info : guideDrawInfos) {
            canvas.drawRect(info.left, info.top, info.width, info.height, holePaint);
        }
    }

    /**
     * One rectangular hole. Despite their names, width and height take the right and bottom
     * edges (the callers pass left + width and top + height), all in this view's coordinates.
     */
    public static class RectHollowedShapeInfo {
        float left;
        float top;
        float width;
        float height;

        public RectHollowedShapeInfo setLeft(float left) {
            this.left = left;
            return this;
        }

        public RectHollowedShapeInfo setTop(float top) {
            this.top = top;
            return this;
        }

        public RectHollowedShapeInfo setWidth(float width) {
            this.width = width;
            return this;
        }

        public RectHollowedShapeInfo setHeight(float height) {
            this.height = height;
            return this;
        }
    }
}
