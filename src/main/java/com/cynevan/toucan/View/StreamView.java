/*
 * Draws a round four-way control: an outline circle, four quarter wedges for top, right, bottom
 * and left, and two diagonal separators. Each wedge carries the same arrow icon turned its way.
 * Each onDraw rebuilds every wedge's Path and a Region from it in centre-origin coordinates, and
 * records the centre. onTouchEvent shifts touch points by that centre and hit-tests the regions,
 * so touches register only after a draw. Pressing a wedge sets its flag so it redraws pressed.
 * Releasing over a wedge clears the flag and reports 1, 4, 3 or 2 for top, right, bottom or left
 * to ClickFanXian.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cynevan.toucan.R;

public class StreamView extends View {
    Region mRegionTop = new Region();
    Path ovalPathTop = new Path();
    Region mRegionRight = new Region();
    Path ovalPathRight = new Path();
    Region mRegionButtom = new Region();
    Path ovalPathButtom = new Path();
    Region mRegionLeft = new Region();
    Path ovalPathLeft = new Path();
    /**
     * Centre of the padded content area, used to move touch points into the regions' centre-origin
     * coordinates; both stay 0 until the first onDraw.
     */
    float mCenterCircleX;
    float mCenterCircleY;

    /**
     * Set on ACTION_DOWN and cleared on release or cancel; true switches that wedge to the pressed
     * colour and icon.
     */
    boolean topTouched = false;
    boolean rightTouched = false;
    boolean buttomTouched = false;
    boolean leftTouched = false;
    private Paint paint;

    public Paint getPaint() {
        return paint;
    }

    public StreamView(Context context) {
        super(context);
        init(context);
    }


    public StreamView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    private ClickFanXian clickFanXian;

    public void setClickFanXian(ClickFanXian clickFanXian) {
        this.clickFanXian = clickFanXian;
    }

    public interface ClickFanXian {
        void click(int position);
    }

    protected void init(Context context) {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#c8000000"));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    public StreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds one wedge, records its hit region and paints it with its icon. startJiao is the arc's
     * start angle in degrees, measured clockwise from the positive x axis, and the sweep is always
     * 90. fanxiang picks the icon rotation, and the topTouched parameter receives whichever
     * wedge's flag the caller passes.
     */
    private void draw(Path ovalPath, Region mRegion, boolean topTouched, Canvas canvas, int noColor, int onColor, int startJiao, final int fanxiang) {
        ovalPath.reset();
        ovalPath.moveTo(0, 0);
        // addArc starts its own contour on a square of half-side getWidth()/2 - 10 around the
        // origin, and the lineTo back to the centre plus close turn the arc into a closed sector.
        // For a 200-pixel-wide view the wedge radius is 90.
        ovalPath.addArc(new RectF(-getWidth() / 2 + 10, -getWidth() / 2 + 10, getWidth() / 2 - 10, getWidth() / 2 - 10), startJiao, 90);
        ovalPath.lineTo(0, 0);
        ovalPath.close();
        RectF rectF = new RectF();
        ovalPath.computeBounds(rectF, true);
        // Clipping the path by its own bounds yields a region covering the wedge. The path is
        // built around (0,0), so the region is in centre-origin coordinates; the canvas
        // translation affects only drawing.
        mRegion.setPath(ovalPath,
                new Region((int) rectF.left, (int) rectF.top, (int) rectF.right,
                        (int) rectF.bottom));
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Bitmap bitmap = null;
        // Unpressed uses noColor with control_up, and pressed uses onColor with control_up_click;
        // onDraw passes main_orange as noColor and color_74 as onColor.
        if (!topTouched) {
            paint.setColor(noColor);
            bitmap = getBitmap(getContext(), R.mipmap.control_up);
        } else {

            paint.setColor(onColor);
            bitmap = getBitmap(getContext(), R.mipmap.control_up_click);
        }

        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        canvas.drawPath(ovalPath, paint);
        if (bitmap != null) {
            // Case 1 draws the icon unrotated, while 2, 3 and 4 rotate it 90, 180 and 270 degrees
            // clockwise first. Each position is computed from the wedge bounds, and any other
            // value draws no icon.
            switch (fanxiang) {
                case 1:
                    canvas.drawBitmap(bitmap, (int) rectF.left + (rectF.width() / 2) - bitmap.getWidth() / 2,
                            (int) rectF.top + rectF.height() / 2, paint);
                    break;
                case 2:
                    Matrix matrix = new Matrix();
                    //旋转90度
                    matrix.postRotate(90);
                    Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    canvas.drawBitmap(b, (int) rectF.width() / 2 - bitmap.getWidth(),
                            (int) rectF.top + rectF.height() / 2 - bitmap.getHeight() / 2, paint);
                    break;
                case 3:
                    Matrix matrix1 = new Matrix();
                    //旋转180度
                    matrix1.postRotate(180);
                    Bitmap b1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
                    canvas.drawBitmap(b1, (int) rectF.left + (rectF.width() / 2.0f) - bitmap.getWidth() / 2,
                            (int) rectF.top + rectF.height() / 4.0f, paint);
                    break;
                case 4:
                    Matrix matrix11 = new Matrix();
                    //旋转270度
                    matrix11.postRotate(270);
                    Bitmap b11 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix11, true);
                    canvas.drawBitmap(b11, (int) rectF.left + (rectF.width() / 2.0f),
                            (int) rectF.top + rectF.height() / 2.0f - bitmap.getHeight() / 2, paint);
                    break;
            }
        }
    }

    /**
     * Rasterises any drawable, vector ones included, at its intrinsic size into a new ARGB_8888
     * bitmap. The drawable needs a positive intrinsic width and height, since createBitmap rejects
     * zero or negative sizes.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Moves the origin to the centre of the area inside the padding, using integer division.
        // For width 200 with left padding 20 and right padding 0, x = (200 + 20 - 0) / 2 = 110.
        canvas.translate((getWidth() + getPaddingLeft() - getPaddingRight()) / 2, (getHeight() + getPaddingTop() - getPaddingBottom()) / 2);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(getContext().getColor(R.color.color_74));
        // The outline radius getWidth()/2 - 6 sits just outside the wedges' radius getWidth()/2 -
        // 10: 94 against 90 for a 200-pixel width.
        canvas.drawCircle(0, 0, (getWidth() / 2 - 6), paint);
        // Each wedge sweeps 90 degrees from its start angle, and because y grows downward, -135 to
        // -45 is the top, -45 to 45 the right, 45 to 135 the bottom, and 135 to 225 the left.
        draw(ovalPathTop, mRegionTop, topTouched, canvas, getContext().getColor(R.color.main_orange), getContext().getColor(R.color.color_74), -135, 1);
        draw(ovalPathRight, mRegionRight, rightTouched, canvas, getContext().getColor(R.color.main_orange), getContext().getColor(R.color.color_74), -45, 2);
        draw(ovalPathButtom, mRegionButtom, buttomTouched, canvas, getContext().getColor(R.color.main_orange), getContext().getColor(R.color.color_74), 45, 3);
        draw(ovalPathLeft, mRegionLeft, leftTouched, canvas, getContext().getColor(R.color.main_orange), getContext().getColor(R.color.color_74), 135, 4);


        // Uses the same expression as the translation above, so a touch minus this centre lands in
        // the regions' coordinates. For a 200x200 view with no padding, a touch at (100, 30)
        // becomes (0, -70), inside the top wedge of radius 90.
        mCenterCircleX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        mCenterCircleY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;


        Paint separatorPaint = new Paint();
        separatorPaint.setColor(getContext().getColor(R.color.color_74));
        separatorPaint.setAntiAlias(true);
        separatorPaint.setStrokeWidth(3);
        // Diagonal separators between wedges. For a 200x200 view separatorInset is 50, so the first
        // line runs from (-50,-50) to (50,50), along the 45° wedge boundary.
        float separatorInset = getWidth() / 4;
        canvas.drawLine(-getWidth() / 2 + separatorInset, -getHeight() / 2 + separatorInset, getWidth() / 2 - separatorInset, getHeight() / 2 - separatorInset, separatorPaint);
        canvas.drawLine(getWidth() / 2 - separatorInset, -getHeight() / 2 + separatorInset, -getWidth() / 2 + separatorInset, getHeight() / 2 - separatorInset, separatorPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Wedges are tested top, right, bottom, left, and testing stops at the first hit.
                // Each wedge tested has its flag set to the result, and only a hit triggers a
                // redraw.
                b = mRegionTop.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                topTouched = b;
                Log.e("HEHE", "onTouchEvent: b: " + b + " x: " +
                        (event.getX() - mCenterCircleX) + " y: " + (event.getY() - mCenterCircleY));
                if (b) {
                    invalidate();
                } else {
                    b = mRegionRight.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                    rightTouched = b;
                    if (b) {
                        invalidate();
                    } else {
                        b = mRegionButtom.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                        buttomTouched = b;
                        if (b) {
                            invalidate();
                        } else {
                            b = mRegionLeft.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                            leftTouched = b;
                            if (b) {
                                invalidate();
                            }
                        }
                    }
                }

                break;
            // Only redraws; flags are not re-tested, so dragging off a pressed wedge keeps it
            // drawn pressed until release or cancel.
            case MotionEvent.ACTION_MOVE:

                invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
                topTouched = false;
                rightTouched = false;
                buttomTouched = false;
                leftTouched = false;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:

                // The release point is tested afresh, so the callback fires for the wedge under
                // the finger at release, whichever wedge the press began on. clickFanXian has to
                // be set before any release lands on a wedge, as it is called without a null
                // check.
                b = mRegionTop.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                topTouched = b;
                Log.e("HEHE12", "onTouchEvent: b: " + b + " x: " +
                        (event.getX() - mCenterCircleX) + " y: " + (event.getY() - mCenterCircleY));
                if (b) {
                    topTouched = false;
                    clickFanXian.click(1);
                    invalidate();
                } else {
                    b = mRegionRight.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                    rightTouched = b;
                    if (b) {
                        rightTouched = false;
                        clickFanXian.click(4);
                        invalidate();
                    } else {
                        b = mRegionButtom.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                        buttomTouched = b;
                        if (b) {
                            buttomTouched = false;
                            clickFanXian.click(3);
                            invalidate();
                        } else {
                            // A release outside every wedge leaves all four flags false and
                            // redraws.
                            b = mRegionLeft.contains((int) (event.getX() - mCenterCircleX), (int) (event.getY() - mCenterCircleY));
                            leftTouched = b;
                            if (b) {
                                leftTouched = false;
                                clickFanXian.click(2);
                                invalidate();
                            } else {
                                invalidate();
                            }
                        }
                    }
                }


                break;
        }


        // Returning true for every event keeps the later MOVE, UP and CANCEL events of the gesture
        // coming to this view.
        return true;
    }

}
