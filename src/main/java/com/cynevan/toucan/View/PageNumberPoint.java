/*
 * Draws a horizontal step indicator: countPoint circles linked by lines, with the circle at
 * selectPos drawn filled. Each of setFailed and addPagerPoint first clears the list point and
 * every child view, then rebuilds the row. The overloads that take arguments also store the new
 * selected index and count, which later calls without arguments reuse. setFailed tints each circle
 * and line with promotion_color2, while addPagerPoint sets no color, so Circle and Line fall back
 * to main_orange in onDraw. Views go into point in the order circle, line, circle, so circle k
 * sits at index k*2.
 */
package com.cynevan.toucan.View;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cynevan.toucan.R;

import java.util.ArrayList;

public class PageNumberPoint extends LinearLayout {
    private Context context;
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;
    /**
     * Child views in the order they were added; a full build holds countPoint*2-1 of them.
     */
    private ArrayList<View> point;
    /**
     * Number of circles used by the calls without arguments; the overloads with arguments replace
     * it.
     */
    private int countPoint =6;
    /**
     * Index of the filled circle; it starts at 0, so the first circle is filled until an overload
     * sets another index.
     */
    int selectPos;

    public PageNumberPoint(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public PageNumberPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public PageNumberPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initView();
    }

    private void initView() {

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.setClickable(false);


    }

    /**
     * Rebuilds the row with the stored count and selection, giving each circle and line the color
     * promotion_color2.
     */
    public void setFailed() {

        if (point != null) {

            //清除point集合&LinearLayout子View
            point.clear();
            this.removeAllViews();
            this.invalidate();

        } else {

            point = new ArrayList<>();
        }


        // Each step adds a 60x60 circle and, after every circle but the last, an 80x50 line. With
        // the default count of 6, that makes 6 circles and 5 lines, 11 views in all.
        for (int i = 0; i < countPoint; i++) {

            Circle circle = new Circle(context);
            LayoutParams params = new LayoutParams(60, 60);
            params.setMargins(0, 0, 0, 0);
            circle.setLayoutParams(params);
            circle.setColor(context.getColor(R.color.promotion_color2));
            if (this.selectPos == i) {
                circle.setChecked(true);
            }
            this.addView(circle);
            point.add(circle);


            // Ends the method as soon as the last circle is added, so no trailing line follows it.
            if (i == countPoint - 1) return;

            Line line = new Line(context);
            line.setColor(context.getColor(R.color.promotion_color2));
            LayoutParams params2 = new LayoutParams(80, 50);
            params2.setMargins(0, 0, 0, 0);
            line.setLayoutParams(params2);
            this.addView(line);
            point.add(line);

        }


        if (point.size() > selectPos * 2) {
            Circle temp_circle = (Circle) point.get(selectPos * 2);
            temp_circle.setChecked(true);
        }


    }

    /**
     * Stores both arguments before building, so later calls without arguments reuse them. A
     * selectPos outside 0 to countPoint-1 leaves every circle hollow.
     */
    public void setFailed(int selectPos, int countPoint) {

        if (point != null) {
            //清除point集合&LinearLayout子View
            point.clear();
            this.removeAllViews();
        } else {
            point = new ArrayList<>();
        }

        this.countPoint = countPoint;
        this.selectPos = selectPos;

        for (int i = 0; i < this.countPoint; i++) {
            Circle circle = new Circle(context);
            LayoutParams params = new LayoutParams(60, 60);
            params.setMargins(0, 0, 0, 0);
            circle.setLayoutParams(params);
            circle.setColor(context.getColor(R.color.promotion_color2));
            if (selectPos == i) {
                circle.setChecked(true);
            }
            this.addView(circle);
            point.add(circle);


            if (i == this.countPoint - 1) return;

            Line line = new Line(context);
            LayoutParams params2 = new LayoutParams(80, 50);
            params2.setMargins(0, 0, 0, 0);
            line.setLayoutParams(params2);
            line.setColor(context.getColor(R.color.promotion_color2));
            this.addView(line);
            point.add(line);

        }


        if (point.size() > selectPos * 2) {
            Circle temp_circle = (Circle) point.get(selectPos * 2);
            temp_circle.setChecked(true);
        }


    }

    /**
     * Builds the same row as setFailed() but never calls setColor, so each view's color stays 0
     * and it paints itself main_orange on its first draw.
     */
    public void addPagerPoint() {

        if (point != null) {

            //清除point集合&LinearLayout子View
            point.clear();
            this.removeAllViews();
        } else {

            point = new ArrayList<>();
        }


        for (int i = 0; i < countPoint; i++) {

            Circle circle = new Circle(context);
            LayoutParams params = new LayoutParams(60, 60);

            params.setMargins(0, 0, 0, 0);
            circle.setLayoutParams(params);
            if (this.selectPos == i) {
                circle.setChecked(true);
            }
            this.addView(circle);
            point.add(circle);


            if (i == countPoint - 1) return;

            Line line = new Line(context);
            LayoutParams params2 = new LayoutParams(80, 50);
            params2.setMargins(0, 0, 0, 0);
            line.setLayoutParams(params2);
            this.addView(line);
            point.add(line);

        }


        if (point.size() > selectPos * 2) {
            Circle temp_circle = (Circle) point.get(selectPos * 2);
            temp_circle.setChecked(true);
        }


    }

    /**
     * Stores the new selection and count before building, like setFailed(int, int), but leaves the
     * colors at their default.
     */
    public void addPagerPoint(int selectPos, int countPoint) {

        if (point != null) {

            //清除point集合&LinearLayout子View
            point.clear();
            this.removeAllViews();
        } else {

            point = new ArrayList<>();
        }

        this.countPoint = countPoint;
        this.selectPos = selectPos;

        for (int i = 0; i < this.countPoint; i++) {
            Circle circle = new Circle(context);
            LayoutParams params = new LayoutParams(60, 60);
            params.setMargins(0, 0, 0, 0);
            circle.setLayoutParams(params);

            if (selectPos == i) {
                circle.setChecked(true);
            }

            this.addView(circle);
            point.add(circle);


            if (i == this.countPoint - 1) return;

            Line line = new Line(context);
            LayoutParams params2 = new LayoutParams(80, 50);
            params2.setMargins(0, 0, 0, 0);
            line.setLayoutParams(params2);
            this.addView(line);
            point.add(line);

        }


        if (point != null && point.size() > selectPos * 2) {
            Circle temp_circle = (Circle) point.get(selectPos * 2);
            temp_circle.setChecked(true);

        }


    }

    /**
     * 凸显radio缩放
     *
     * @param view
     */
    private void playAnimator(View view) {

        // Grows the view from zero to full size on both axes together over 300 ms.
        scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        /* 后面两个参数是x轴的放大倍数,即刚开始放大倍数为0, 最终扩大到1倍 */
        scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        /* 后面两个参数是y轴的放大倍数,即刚开始放大倍数为0, 最终扩大到1倍 */

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY);
        animSet.setDuration(300);
        animSet.start();
    }


    /**
     * One step of the row. A checked circle draws a solid dot with radius circleRadius minus 6
     * inside a ring 4 pixels wide; an unchecked one draws only the ring.
     */
    public class Circle extends View {

        /**
         * The default 26.5 plus half of the 4-pixel stroke gives 28.5, which fits inside the
         * 30-pixel half-width of the 60x60 cell.
         */
        private float circleRadius = 26.5f;
        private int color;
        private boolean checked = false;

        public Circle(Context context) {
            super(context);
        }

        public Circle(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public Circle(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }


        public void setColor(int color) {
            this.color = color;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A color of 0 means none was set; it is replaced with main_orange here and kept on
            // later draws, so 0 itself can never be used as a color.
            if (color == 0) {
                color = context.getColor(R.color.main_orange);
            }
            int top = getHeight() / 2;
            int left = getWidth() / 2;

            Paint p = new Paint();
            p.setAntiAlias(true);//抗锯齿
            p.setStrokeWidth(0);
            p.setDither(true);
            p.setStyle(Paint.Style.FILL_AND_STROKE);//实心

            if (checked) {
                p.setColor(color);
                canvas.drawCircle(top, left, circleRadius - 6f, p);

                p.setStrokeWidth(4);
                p.setStyle(Paint.Style.STROKE);//空心
                canvas.drawCircle(top, left, circleRadius, p);
            } else {
                p.setStyle(Paint.Style.STROKE);//空心
                p.setStrokeWidth(4);
                p.setColor(color);
                canvas.drawCircle(top, left, circleRadius, p);
            }
        }


        /**
         * Unlike setColor, this redraws at once.
         */
        public void setCircleRadius(float circleRadius) {
            this.circleRadius = circleRadius;
            this.invalidate();
        }

        /**
         * Redraws at once so the fill change shows without waiting for a layout pass.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;

            this.invalidate();
        }
    }

    /**
     * Connector between two circles: a 3-pixel line across its full width at half its height.
     */
    public class Line extends View {

        private int color;

        public Line(Context context) {
            super(context);
        }

        public Line(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public Line(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }


        /**
         * Does not redraw; the new color applies on the next draw, which is why the build methods
         * set it before adding the view.
         */
        public void setColor(int color) {
            this.color = color;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int top = getHeight() / 2;

            Paint p = new Paint();
            p.setStrokeWidth(3);

            if (color == 0) {
                color = context.getColor(R.color.main_orange);
            }

            p.setColor(color);
            p.setAntiAlias(true);//抗锯齿
            p.setDither(true);
            p.setStyle(Paint.Style.FILL_AND_STROKE);//实心
            canvas.drawLine(0, top, getWidth(), top, p);

        }


    }


}
