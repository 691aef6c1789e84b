package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynevan.toucan.R;

/**
 * Circular progress ring drawn clockwise from the top, sized from a bitmap when not given an exact
 * size.
 */
public final class CirclePgBar extends View {

    private Paint mBackPaint;
    private Paint mFrontPaint;

    private float mStrokeWidth = 12;
    private float mRadius;
    private int mWidth;
    private int mHeight;
    private RectF mRect;
    private int mMax;
    private int mProgress = 0,mTargetProgress;         // 当前进度,目标进度
    Bitmap bitmap ;


    public CirclePgBar(Context context) {
        super(context);
        init();
    }

    public CirclePgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirclePgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must be called with a nonzero max before drawing, since onDraw divides progress by it.
     * Progress then climbs toward targetProgress one step per setProgress call.
     */
    public void setProgressInfo(int max,int targetProgress) {
        mMax=max;
        this.mTargetProgress =(targetProgress);
    }

    private void init() {
        mBackPaint = new Paint();
        mBackPaint.setColor(Color.TRANSPARENT);    // non-target color
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mStrokeWidth);

        mFrontPaint = new Paint();
        mFrontPaint.setColor(getContext().getColor(R.color.main_orange));   // target color
        mFrontPaint.setAntiAlias(true);
        mFrontPaint.setStyle(Paint.Style.STROKE);
        mFrontPaint.setStrokeWidth(mStrokeWidth);
        bitmap=BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.autogreeting_recording);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);
        mRadius = (Math.min(mWidth, mHeight) - mStrokeWidth) / 2;
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initRect();
        // Fraction of max mapped to degrees, e.g. progress 25 of max 100 gives a 90 degree sweep.
        float sweepAngle = (float) mProgress / mMax * 360f;
        // A start angle of -90 puts the arc's origin at twelve o'clock.
        canvas.drawArc(mRect, -90, sweepAngle, false, mFrontPaint);
    }

    /**
     * Uses the spec size when exact; otherwise sizes the view (and the radius) from the bitmap width.
     */
    public int getRealSize(int pointSize) {

        int specMode = MeasureSpec.getMode(pointSize);
        int specSize = MeasureSpec.getSize(pointSize);

        // Only these modes set mRadius here. For a 100 px bitmap and 12 px stroke the radius is 44 and
        // the size is 100, so the stroke's outer edge meets the bitmap's edge.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            mRadius = (bitmap.getWidth() - mStrokeWidth) / 2;
            specSize = (int) (mRadius * 2 + mStrokeWidth);
        }
        return specSize;
    }

    private void initRect() {
        // The rect is created once and set on every draw from the current size and radius.
        if (mRect == null) {
            mRect = new RectF();
        }
        int diameter = (int) (mRadius * 2);
        int left = (mWidth - diameter) / 2;
        int top = (mHeight - diameter) / 2;
        mRect.set(left, top, left + diameter, top + diameter);

    }

    /** 设置进度
     *  每次增加一，直到目标进度
     */
    public void setProgress() {
        // Each call advances one step and redraws; calls at or past the target do nothing.
        if (mProgress<mTargetProgress) {
            mProgress++;
            invalidate();
        }
    }

    public void initProgress() {
        mProgress = 0;
        invalidate();
    }
}
