/*
 * Draws a dimmed overlay with a round window cut out of it. Two movable vertical lines and two
 * movable horizontal lines split the window into nine regions, and the user can toggle regions and
 * drag the lines. Callers set the size with setmHorizontalPadding, the split indices with
 * setClipType and the grid and selection with setGrids; onDraw draws nothing until the row count
 * is nonzero. Each draw rebuilds the nine region rectangles from the split indices and marks the
 * regions listed in zoneList as selected. It then fills the in-circle part of each unselected
 * region. Touches go through checkInRect, isDrag, dragResult and dragEnd, and getGridsList turns
 * the selection into cell indices.
 */
package com.cynevan.toucan.Device.setting.zone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.cynevan.toucan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A custom clip view providing a circle viewfinder split into zones.
 */

public class ClipCircleView extends View {

    /**
     * Used only in onDraw, where it carries the DST_OUT mode to punch the round window out of the
     * dimmed layer.
     */
    private Paint paint = new Paint();
    /**
     * Strokes the white circle at clipBorderWidth, then at width 1 the tick marks and split lines;
     * the handle bitmaps are also drawn with it.
     */
    private Paint borderPaint = new Paint();
    /**
     * Distance from the view's left edge to the clip square. It is the x origin of every grid
     * column and sets where the tick marks start and end.
     */
    private float mHorizontalPadding;

    /**
     * Stroke width of the circle outline; 0 until setClipBorderWidth is called.
     */
    private int clipBorderWidth;

    /**
     * Circle radius in pixels, derived from the screen width in setmHorizontalPadding; 0 until one
     * of those setters runs.
     */
    private int clipRadiusWidth;
    private Xfermode xfermode;

    /**
     * Side of the square the grid divides into rows. The intersection helpers put the circle
     * centre at the square's top plus the radius, so their points sit on the drawn circle only
     * when this equals twice the radius.
     */
    private int clipWidth;
    /**
     * Handle hit by the last isDrag call, or null if none was hit. dragResult and dragEnd compare
     * it by reference against the four handle boxes.
     */
    RectF selectRectF;
    /**
     * Hit boxes of the handles on the two vertical split lines. Between draws their left edge
     * holds the line's position (line x = left + half the bitmap width). They are null until the
     * first onDraw after setGrids.
     */
    RectF horizontalRectF1;
    RectF horizontalRectF2;
    /**
     * Hit boxes of the handles on the two horizontal split lines; their top edge holds the line's
     * position (line y = top + half the bitmap height).
     */
    RectF verticalRectF1;
    RectF verticalRectF2;
    /**
     * Size of the vertical-line handle bitmap, cached by onDraw; the drag code needs at least one
     * draw to have run first.
     */
    float bitmapW, bitmapH;
    /**
     * Row height and column width of the grid from the last onDraw, e.g. a 600 px square with 10
     * columns gives xThird 60.
     */
    float yThird;
    float xThird;
    /**
     * Top edge of the clip square, copied from onDraw so that dragResult and dragEnd can convert y
     * into row indices.
     */
    private float mVerticalPadding;
    ArrayList<Integer> zoneList = new ArrayList<>();//已选中的区域
    HashMap<Integer, ZoneDetectionBean> gridMap;//九宫格分区
    HashMap<Integer, ZoneDetectionBean> zoneMap = new HashMap<>();//检测的区域
    /**
     * Cell counts across and down the clip square; a vertical count of 0 makes onDraw return at
     * once.
     */
    int horizontalGrids = 0, verticalGrids = 0;
    /**
     * Column indices of the two vertical split lines and row indices of the two horizontal ones,
     * counted in cells from the square's top left. dragEnd keeps each pair strictly ordered, with
     * the first at least 2 and the second at most the grid count minus 2.
     */
    int drawVPosition1 = 2, drawVPosition2 = 5, drawHPosition1 = 2, drawHPosition2 = 5;
    public int shuLine = 2;//移动侦测纵向线
    public int hengLine = 3;//移动侦测横向线

    /**
     * Stores both values without redrawing.
     */
    public void setValues(int shuLine, int hengLine) {
        this.shuLine = shuLine;
        this.hengLine = hengLine;
    }

    /**
     * 设置检测布防区域数
     */
    public void setGrids(int horizontalGrids, int verticalGrids, ArrayList<Integer> zoneList) {
        // Replaces the grid and the selection, then redraws. A null list becomes an empty one, and
        // an empty list leaves every region unfilled.
        this.horizontalGrids = horizontalGrids;
        this.verticalGrids = verticalGrids;
        // Only the reference is kept, so the additions and removals made by checkInRect show up in
        // the caller's list too.
        this.zoneList = zoneList;
        if (zoneList == null)
            this.zoneList = new ArrayList<>();
        // Emptying the cell map and dropping the handle boxes makes the next onDraw rebuild the
        // cells for the new grid and place the handles at the current split indices again.
        zoneMap.clear();
        horizontalRectF1 = null;
        horizontalRectF2 = null;
        verticalRectF1 = null;
        verticalRectF2 = null;
        invalidate();

    }

    public ClipCircleView(Context context) {
        this(context, null);
    }

    public ClipCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets up the paints once; geometry comes later from the setters, and nothing is drawn until
     * setGrids supplies a nonzero row count.
     */
    public ClipCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // clipBorderWidth is still 0 here; setClipBorderWidth and onDraw apply the real width
        // later.
        borderPaint.setStrokeWidth(clipBorderWidth);
        borderPaint.setAntiAlias(true);


        // DST_OUT clears the destination wherever the source is drawn, so the filled circle erases
        // the dim colour inside it.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);


    }


    /**
     * Runs in one pass: dim, cut the circle, ticks, region rectangles, fills for unselected
     * regions, then split lines and handles. The layer is composited at the end.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No rows means xThird and yThird cannot be derived, so nothing is drawn and no rectangles
        // are built.
        if (verticalGrids == 0)
            return;
        // The offscreen layer confines DST_OUT to the dim colour drawn here, so the cut-out shows
        // whatever lies beneath the view instead of clearing it.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.parseColor("#a8000000"));

        paint.setXfermode(xfermode);
        //draw clip rectangle border
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(clipBorderWidth);
        borderPaint.setAntiAlias(true);
        // b is the handle for vertical lines and b1 the handle for horizontal lines. Their sizes
        // fix the handle hit boxes and the bitmapW/bitmapH used while dragging.
        Bitmap b = BitmapFactory.decodeResource(getContext().getResources(), com.cynevan.toucan.R.mipmap.zone_detection_bt);
        Bitmap b1 = BitmapFactory.decodeResource(getContext().getResources(), com.cynevan.toucan.R.mipmap.zone_detection_bt_v);
        bitmapW = b.getWidth();
        bitmapH = b.getHeight();
        // The clip square is centred vertically and spans the width between the two paddings; its
        // top is stored for the drag and snap code.
        float rectLeft = mHorizontalPadding;
        float rectTop = getHeight() / 2 - clipWidth / 2;
        mVerticalPadding = rectTop;
        float rectRight = getWidth() - mHorizontalPadding;
        float rectBottom = getHeight() / 2 + clipWidth / 2;

        // Erases the window through the dim layer, then outlines it at the border width.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, clipRadiusWidth, paint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, clipRadiusWidth, borderPaint);


        // Every line drawn after this point is 1 px wide; the next onDraw restores the border
        // width before drawing the circle.
        borderPaint.setStrokeWidth(1);
        // The cell size is the square's side divided by the counts; e.g. a 600 px square with 10
        // columns and 10 rows gives 60 by 60.
        xThird = (rectRight - rectLeft) / horizontalGrids;
        yThird = (rectBottom - rectTop) / verticalGrids;
        // Tick marks at each inner column boundary sit below the square, from half a padding to a
        // full padding past its bottom. Matching marks for each row boundary sit to the right of
        // the square. With 10 columns this draws 9 marks.
        for (int i = 1; i < horizontalGrids; i++) {
            canvas.drawLine(rectLeft + xThird * i, rectBottom + mHorizontalPadding / 2, rectLeft + xThird * i, rectBottom + mHorizontalPadding, borderPaint);
        }
        for (int i = 1; i < verticalGrids; i++) {
            canvas.drawLine(rectRight + mHorizontalPadding / 2, rectTop + yThird * i, rectRight + mHorizontalPadding, rectTop + yThird * i, borderPaint);
        }
        // Filled once after each setGrids clears the map, with one unselected cell per grid
        // square. Cells are numbered row-major, index = row × horizontalGrids + column, the same
        // numbering getGridsList uses.
        if (zoneMap.size() == 0) {
            //先初始化内部所有像素点
            int index = 0;
            for (int i = 0; i < verticalGrids; i++) {//行
                for (int j = 0; j < horizontalGrids; j++) {//列
                    zoneMap.put(index, new ZoneDetectionBean(new RectF(rectLeft + j * xThird, rectTop + yThird * i, rectLeft + xThird * (j + 1), rectTop + yThird * (i + 1)), false));
                    index++;

                }
            }
        }
        // Rebuilt on every draw, so the regions always match the current split indices. Beans are
        // created fresh and carry only the selection that zoneList gives them below.
        if (gridMap == null) {
            gridMap = new HashMap<>();
        } else
            gridMap.clear();
        // Keys 1–3 are the top band from left to right, 4–6 the middle band and 7–9 the bottom
        // band. The outer regions reach the edges of the clip square at column horizontalGrids and
        // row verticalGrids.
        gridMap.put(1, new ZoneDetectionBean(new RectF(mHorizontalPadding, mVerticalPadding, mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition1)));
        gridMap.put(2, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding, mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition1)));
        gridMap.put(3, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding, mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * drawHPosition1)));
        gridMap.put(4, new ZoneDetectionBean(new RectF(mHorizontalPadding, mVerticalPadding + yThird * drawHPosition1, mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition2)));
        gridMap.put(5, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition1, mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition2)));
        gridMap.put(6, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition1, mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * drawHPosition2)));
        gridMap.put(7, new ZoneDetectionBean(new RectF(mHorizontalPadding, mVerticalPadding + yThird * drawHPosition2, mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * verticalGrids)));
        gridMap.put(8, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition2, mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * verticalGrids)));
        gridMap.put(9, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition2, mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * verticalGrids)));

        // Only a non-empty list marks and fills anything; with an empty list no region gets a
        // fill.
        if (zoneList != null && zoneList.size() > 0) {
            Paint shapePaint = new Paint();
            shapePaint.setStyle(Paint.Style.FILL);

            //将存储zoneList数据统一设置为选择的画块状态
            for (Integer gridPostion : zoneList) {
                // Every entry in zoneList must be a key from 1 to 9, because the result of
                // gridMap.get is used without a check.
                ZoneDetectionBean zoneDetectionBean = gridMap.get(gridPostion);
                zoneDetectionBean.setSelectStatus(true);
            }
            shapePaint.setColor(getContext().getColor(com.cynevan.toucan.R.color.motion_zones));
            // The fill colour marks unselected regions; selected regions stay clear inside the
            // window.
            for (int i = 1; i <= 9; i++) {
                ZoneDetectionBean zoneDetectionBean = gridMap.get(i);
                if (!zoneDetectionBean.isSelectStatus()) {
                    drawSelectArc(canvas, shapePaint, i, zoneDetectionBean.getRectF());
                }

            }
        }


        // Pass 1 draws the first vertical split line and pass 2 the second. Each line is clipped
        // to the circle, with its handle centred on it in the middle of row 5 (the sixth row).
        for (int i = 1; i < 3; i++) {
            if (i == 1) {
                if (horizontalRectF1 == null) {
                    // Finds how far inside the square the circle's top and bottom lie at this x.
                    // E.g. r 100, rectLeft 0, xThird 20, index 2: v = 60, half chord 80, vv = 20,
                    // so the line runs from rectTop+20 to rectBottom−20.
                    float v = (clipRadiusWidth - (drawVPosition1 * xThird + rectLeft));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (v * v));
                    float vv = clipRadiusWidth - sqrt;
                    canvas.drawLine(drawVPosition1 * xThird + rectLeft, rectTop + vv, rectLeft + xThird * drawVPosition1, rectBottom - vv, borderPaint);
                    // The handle's hit box is recorded only on this first pass; later draws take
                    // the line's x from the box's left edge, which the drag code moves.
                    canvas.drawBitmap(b, rectLeft + xThird * drawVPosition1 - b.getWidth() / 2, rectTop + yThird * 5 + yThird / 2 - b.getHeight() / 2, borderPaint);
                    horizontalRectF1 = new RectF(rectLeft + xThird * drawVPosition1 - b.getWidth() / 2, rectTop + yThird * 5 + yThird / 2 - b.getHeight() / 2, rectLeft + xThird * drawVPosition1 + b.getWidth() / 2, rectTop + yThird * 5 + yThird / 2 + b.getHeight() / 2);
                } else {
                    // Here the line's x is read back from the handle box, so the line follows a
                    // drag immediately, before dragEnd snaps it to a column.
                    float clipRectTop = horizontalRectF1.left + bitmapW / 2;
                    float a = (clipRadiusWidth - (clipRectTop - mHorizontalPadding));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (a * a));
                    float aa = clipRadiusWidth - sqrt;
                    canvas.drawLine(horizontalRectF1.left + bitmapW / 2, rectTop + aa, horizontalRectF1.left + bitmapW / 2, rectBottom - aa, borderPaint);
                    canvas.drawBitmap(b, horizontalRectF1.left, rectTop + yThird * 5 + yThird / 2 - b.getHeight() / 2, borderPaint);
                }
            } else {
                // Same as the first line, but for split index drawVPosition2.
                if (horizontalRectF2 == null) {
                    float v = (clipRadiusWidth - (drawVPosition2 * xThird + rectLeft));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (v * v));
                    float vv = clipRadiusWidth - sqrt;
                    canvas.drawLine(drawVPosition2 * xThird + rectLeft, rectTop + vv, rectLeft + xThird * drawVPosition2, rectBottom - vv, borderPaint);
                    canvas.drawBitmap(b, rectLeft + xThird * drawVPosition2 - b.getWidth() / 2, rectTop + yThird * 5 + yThird / 2 - b.getHeight() / 2, borderPaint);
                    horizontalRectF2 = new RectF(rectLeft + xThird * drawVPosition2 - b.getWidth() / 2, rectTop + yThird * 5 + yThird / 2 - b.getHeight() / 2, rectLeft + xThird * drawVPosition2 + b.getWidth() / 2, rectTop + yThird * 5 + yThird / 2 + b.getHeight() / 2);
                } else {
                    float clipRectTop = horizontalRectF2.left + bitmapW / 2;
                    float a = (clipRadiusWidth - (clipRectTop - mHorizontalPadding));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (a * a));
                    float aa = clipRadiusWidth - sqrt;
                    canvas.drawLine(horizontalRectF2.left + bitmapW / 2, rectTop + aa, horizontalRectF2.left + bitmapW / 2, rectBottom - aa, borderPaint);
                    canvas.drawBitmap(b, horizontalRectF2.left, rectTop + yThird * 5 + yThird / 2 - b.getHeight() / 2, borderPaint);
                }
            }


        }
        // Draws the two horizontal split lines clipped to the circle, with their handles centred
        // at four columns in from the right edge of the square.
        for (int i = 1; i < 3; i++) {
            rectTop = getHeight() / 2 - clipWidth / 2;
            if (i == 1) {
                if (verticalRectF1 == null) {
                    // The +rectTop and −rectTop cancel, so v is the radius minus the line's offset
                    // from the square's top. E.g. r 100, yThird 20, row 2: v 60, vv 20, so the
                    // line runs from rectLeft+20 to rectRight−20.
                    float v = (clipRadiusWidth - (drawHPosition1 * yThird + rectTop - rectTop));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (v * v));
                    float vv = clipRadiusWidth - sqrt;
                    canvas.drawLine(rectLeft + vv, rectTop + yThird * drawHPosition1, rectRight - vv, rectTop + yThird * drawHPosition1, borderPaint);
                    canvas.drawBitmap(b1, rectRight - xThird * 4 - bitmapW / 2, rectTop + yThird * drawHPosition1 - bitmapH / 2, borderPaint);

                    verticalRectF1 = new RectF(rectRight - xThird * 4 - bitmapW / 2, rectTop + yThird * drawHPosition1 - bitmapH / 2, rectRight - xThird * 4 + bitmapW / 2, rectTop + yThird * drawHPosition1 + bitmapH / 2);
                } else {
                    // On later draws the line's y is the handle box's top plus half the bitmap
                    // height, so a drag moves the line before it snaps.
                    float clipRectTop = verticalRectF1.top + bitmapH / 2;
                    float a = (clipRadiusWidth - (clipRectTop - rectTop));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (a * a));
                    float aa = clipRadiusWidth - sqrt;
                    canvas.drawLine(rectLeft + aa, verticalRectF1.top + bitmapH / 2, rectRight - aa, verticalRectF1.top + bitmapH / 2, borderPaint);
                    canvas.drawBitmap(b1, verticalRectF1.left, verticalRectF1.top, borderPaint);
                }
            } else {
                if (verticalRectF2 == null) {
                    float v = (clipRadiusWidth - (drawHPosition2 * yThird + rectTop - rectTop));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (v * v));
                    float vv = clipRadiusWidth - sqrt;
                    canvas.drawLine(rectLeft + vv, rectTop + yThird * drawHPosition2, rectRight - vv, rectTop + yThird * drawHPosition2, borderPaint);
                    canvas.drawBitmap(b1, rectRight - xThird * 4 - b.getWidth() / 2, rectTop + yThird * drawHPosition2 - b.getHeight() / 2, borderPaint);

                    verticalRectF2 = new RectF(rectRight - xThird * 4 - b.getWidth() / 2, rectTop + yThird * drawHPosition2 - b.getHeight() / 2, rectRight - xThird * 4 + b.getWidth() / 2, rectTop + yThird * drawHPosition2 + b.getHeight() / 2);
                } else {
                    float clipRectTop = verticalRectF2.top + bitmapH / 2;
                    float a = (clipRadiusWidth - (clipRectTop - rectTop));
                    float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - (a * a));
                    float aa = clipRadiusWidth - sqrt;
                    canvas.drawLine(rectLeft + aa, verticalRectF2.top + bitmapH / 2, rectRight - aa, verticalRectF2.top + bitmapH / 2, borderPaint);
                    canvas.drawBitmap(b1, verticalRectF2.left, verticalRectF2.top, borderPaint);
                }
            }


        }
        // Composites the dimmed, cut-out layer onto the view's canvas.
        canvas.restore();


        Paint textPaint = new Paint();
        textPaint.setColor(getContext().getColor(com.cynevan.toucan.R.color.motion_zones));
        textPaint.setStyle(Paint.Style.FILL);//设置实心
    }

    /**
     * Toggles the region under a touch point, using the rectangles from the last draw. The first
     * region containing the point wins, and the view redraws only if something changed.
     */
    public void checkInRect(float x, float y) {

        if (gridMap != null && gridMap.entrySet() != null) {
            Iterator<Map.Entry<Integer, ZoneDetectionBean>> iterator = gridMap.entrySet().iterator();
            boolean dispatchStatus = false;
            while (iterator.hasNext()) {
                Map.Entry<Integer, ZoneDetectionBean> next = iterator.next();
                Integer key = next.getKey();
                ZoneDetectionBean zoneDetectionBean = next.getValue();

                RectF rectF = zoneDetectionBean.getRectF();
                // The bounds are strict, so a point exactly on a split line or on the square's
                // edge hits no region.
                if (x > rectF.left && x < rectF.right && y > rectF.top && y < rectF.bottom) {
                    if (zoneDetectionBean.isSelectStatus()) {
                        // Keeps at least one region selected: when the touched region is the last
                        // one in the list, nothing changes and nothing is redrawn.
                        if (zoneList.size() == 1) {
                            break;
                        }
                        zoneDetectionBean.setSelectStatus(false);
                        // next.getKey() is an Integer, so this calls remove(Object) and deletes
                        // the key by value, not the element at that index.
                        zoneList.remove(next.getKey());
                    } else {

                        // Only the list changes here; the bean's flag is set when the following
                        // onDraw rebuilds gridMap from zoneList.
                        zoneList.add(key);
                    }

                    dispatchStatus = true;
                    break;
                } else {
                    // Logged once for each region the point misses before a hit, or for all nine
                    // on a miss.
                    Log.e("不在点击区域" + key, "===========");
                }
            }
            // invalidate runs only after a toggle, so onDraw re-marks the selection from zoneList.
            if (dispatchStatus)
                invalidate();

        }

    }

    /**
     * 两点线判没
     */
    private boolean isOverLapping(final PointF dot1, final PointF dot2, final PointF dot3, final PointF dot4) {
        // Multiplies two cross products to see which side of the line through dot1 and dot2 each
        // of dot3 and dot4 lies on. The result is true only when they lie strictly on opposite
        // sides; a point on the line makes the product 0 and gives false.
        return ((dot3.x - dot1.x) * (dot2.y - dot1.y) - (dot3.y - dot1.y) * (dot2.x - dot1.x))
                * ((dot4.x - dot1.x) * (dot2.y - dot1.y) - (dot4.y - dot1.y) * (dot2.x - dot1.x)) < 0;
    }

    /**
     * 单点判没
     */
    private boolean isSamePoint(final PointF dot1, final PointF dot2) {
        // Exact float comparison, so points that differ by rounding count as different.
        return dot1.x == dot2.x && dot1.y == dot2.y;
    }

    /**
     * 点1不动，按照顺时针方向绘制扇形
     */
    private void helpDrawPosition1(Canvas canvas, RectF arcRectF, RectF rectF, Paint shapePaint) {
        // Fills the in-circle part of top-left region 1. A is the left crossing of the first
        // horizontal line, B the upper crossing of the first vertical line, and C their inner
        // corner. Triangle ABC plus the arc segment cut off by chord AB covers the region.
        PointFBean pointFBean = checkShuLineInShanPoint(drawVPosition1);
        PointFBean leftPointFBean1 = checkHengLineInLeftPoint(drawHPosition1);
        PointF to = leftPointFBean1.pointF;//圆与横线坐标交汇点
        float startAngle = leftPointFBean1.angle;//圆与横线上一点构成的弧度
        shapeCornerA.set(to.x, to.y);
        to = pointFBean.pointF;//圆与纵线坐标交汇点
        shapeCornerB.set(to.x, to.y);

        float sweepAngle = pointFBean.angle - startAngle;//圆与纵线上一点构成的弧度
        shapeCornerC.set(pointFBean.getPointF().x, leftPointFBean1.getPointF().y);
        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, arcRectF, shapePaint, 1);

    }

    /**
     * Scratch corners shared by all helpDrawPosition methods and overwritten on each call.
     * Triangles use only A, B and C; D keeps whatever the last four-corner shape left in it.
     */
    PointF shapeCornerA = new PointF();
    PointF shapeCornerB = new PointF();
    PointF shapeCornerC = new PointF();
    PointF shapeCornerD = new PointF();
    /**
     * Reset and recoloured inside drawShape for every polygon; the arc is drawn with the paint
     * passed in instead.
     */
    Paint shapePaint = new Paint();

    /**
     * Fills top-middle region 2. A and B are the upper crossings of the two vertical lines, and C
     * and D lie below them on the first horizontal line. The quad ABCD plus the segment under arc
     * A→B covers the region.
     */
    private void helpDrawPosition2(Canvas canvas, RectF arcRectF, RectF rectF1, Paint shapePaint) {
        //top
        PointFBean pointFBean = checkShuLineInShanPoint(drawVPosition1);
        PointFBean pointFBean1 = checkShuLineInShanPoint(drawVPosition2);
        PointFBean pointFBean2 = checkHengLineInLeftPoint(drawHPosition1);
        PointFBean pointFBean3 = checkHengLineInRightPoint(drawHPosition1);
        //circle点
        PointF to = pointFBean.pointF;//圆与纵线坐标交汇点
        shapeCornerA.set(to.x, to.y);

        float startAngle = pointFBean.angle;//圆与纵线上一点构成的弧度


        to = pointFBean1.pointF;//圆与纵线坐标2交汇点
        shapeCornerB.set(to.x, to.y);

        // C and D take their height from the first horizontal line, so the quad's bottom edge
        // follows that split.
        shapeCornerC.set(shapeCornerB.x, pointFBean2.getPointF().y);
        shapeCornerD.set(shapeCornerA.x, pointFBean2.getPointF().y);
        float sweepAngle = pointFBean1.angle - startAngle;//圆与纵线2上一点构成的弧度
        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, arcRectF, shapePaint, 2);

    }


    /**
     * a 点不动，按照顺时针方向绘制扇形
     */

    private void helpDrawPosition3(Canvas canvas, RectF arcRectF, RectF rectF1, Paint shapePaint) {
        // Fills top-right region 3 from the second vertical line's upper crossing A, round the arc
        // to the first horizontal line's right crossing B. C is the inner corner below A.
        PointFBean pointFBean = checkShuLineInShanPoint(drawVPosition2);
        PointFBean pointFBean3 = checkHengLineInRightPoint(drawHPosition1);
        PointF to = pointFBean.pointF;//圆与纵线坐标交汇点
        float startAngle = pointFBean.angle;//圆与纵线上一点构成的弧度
        shapeCornerA.set(to.x, to.y);


        to = pointFBean3.pointF;//圆与横线坐标交汇点
        shapeCornerB.set(to.x, to.y);

        float sweepAngle = pointFBean3.angle;
        // A right crossing below 90° means the arc passes 0° (3 o'clock), so 360° is added. E.g.
        // start 300°, end 20°: sweep 80°.
        if (sweepAngle < 90) {//跨过0度
            sweepAngle = 360 - startAngle + pointFBean3.angle;
        } else {
            sweepAngle = pointFBean3.angle - startAngle;//圆与横线上一点构成的弧度
        }
        shapeCornerC.set(pointFBean.getPointF().x, pointFBean3.getPointF().y);

        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, arcRectF, shapePaint, 1);

    }

    /**
     * d 点不动，按照顺时针方向绘制扇形
     */
    private void helpDrawPosition4(Canvas canvas, RectF arcRectF, RectF rectF, Paint shapePaint) {
        // Fills middle-left region 4. The arc runs from the second horizontal line's left crossing
        // A up to the first horizontal line's left crossing B, and C and D sit on the first
        // vertical line at B's and A's heights.
        PointFBean pointFBean = checkShuLineInShanPoint(drawVPosition1);
        PointFBean pointFBean1 = checkHengLineInLeftPoint(drawHPosition1);
        PointFBean pointFBean2 = checkHengLineInLeftPoint(drawHPosition2);

        PointF to = pointFBean2.pointF;//圆与横线2坐标交汇点
        float startAngle = pointFBean2.angle;//圆与横线上2一点构成的弧度
        shapeCornerA.set(to.x, to.y);

        //circle点
        to = pointFBean1.pointF;//圆与横线坐标交汇点
        shapeCornerB.set(to.x, to.y);


        shapeCornerC.set(pointFBean.getPointF().x, shapeCornerB.y);
        shapeCornerD.set(pointFBean.getPointF().x, shapeCornerA.y);
        // Both ends are on the left half, so a plain difference works. E.g. A at 156° and B at
        // 217° give 61° clockwise, going up the left side.
        float sweepAngle = pointFBean1.angle - startAngle;//圆与横线上一点构成的弧度


        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, arcRectF, shapePaint, 2);
    }

    /**
     * 单个正方形
     */
    private void helpDrawPosition5(Canvas canvas, RectF arcRectF, RectF rectF, Paint shapePaint) {

        // The centre region never reaches the circle in the default layout, so it is filled as its
        // plain rectangle with no arc.
        canvas.drawRect(
                rectF.left,
                rectF.top,
                rectF.right,
                rectF.bottom, shapePaint);
    }

    /**
     * c 点不动，按照顺时针方向绘制扇形
     */
    private void helpDrawPosition6(Canvas canvas, RectF arcRectF, RectF rectF, Paint shapePaint) {
        // Fills middle-right region 6. The arc runs from the first horizontal line's right
        // crossing A down to the second's, B, and C and D sit on the second vertical line.
        PointFBean pointFBean = checkShuLineInShanPoint(drawVPosition2);
        PointFBean leftPointFBean1 = checkHengLineInRightPoint(drawHPosition1);
        PointFBean leftPointFBean = checkHengLineInRightPoint(drawHPosition2);

        PointF to = leftPointFBean1.pointF;//圆与横线坐标交汇点
        float startAngle = leftPointFBean1.angle;//圆与横线上一点构成的弧度
        shapeCornerA.set(to.x, to.y);


        //circle点
        to = leftPointFBean.pointF;//圆与横线2坐标交汇点
        shapeCornerB.set(to.x, to.y);
        shapeCornerC.set(pointFBean.getPointF().x, shapeCornerB.y);
        shapeCornerD.set(pointFBean.getPointF().x, shapeCornerA.y);


        float sweepAngle;
        //处理两条线交汇角度
        if (leftPointFBean.angle < 90 && leftPointFBean1.angle > 270) {
            float angle = 360 - startAngle;
            sweepAngle = leftPointFBean.angle + angle;
        } else {
            sweepAngle = leftPointFBean.angle - startAngle;//圆与横线2上一点构成的弧度
        }

        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, arcRectF, shapePaint, 2);
    }

    /**
     * b点不动，按照顺时针方向绘制扇形
     */
    private void helpDrawPosition7(Canvas canvas, RectF arcRectF, RectF rectF, Paint shapePaint) {
        // Fills bottom-left region 7 from the first vertical line's lower crossing A, round the
        // arc to the second horizontal line's left crossing B. C is the corner at A's x and B's y.
        PointFBean shuLineInlowerPointFBean = checkShuLineInXiaPoint(drawVPosition1);
        PointFBean leftPointFBean = checkHengLineInLeftPoint(drawHPosition2);
        PointF to = shuLineInlowerPointFBean.pointF;//圆与纵线坐标交汇点
        float startAngle = shuLineInlowerPointFBean.angle;//圆与纵线上一点构成的弧度
        shapeCornerA.set(to.x, to.y);

        //circle点
        to = leftPointFBean.pointF;//圆与横线坐标交汇点
        shapeCornerB.set(to.x, to.y);

        float sweepAngle = leftPointFBean.angle - startAngle;//圆与横线上一点构成的弧度

        shapeCornerC.set(shapeCornerA.x, shapeCornerB.y);
        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, arcRectF, shapePaint, 1);

    }

    /**
     * d 点不动，按照顺时针方向绘制扇形
     */
    private void helpDrawPosition8(Canvas canvas, RectF circleRectF, RectF rectF1, Paint shapePaint) {
        // Fills bottom-middle region 8. The arc runs from the second vertical line's lower
        // crossing A clockwise to the first's, B. C and D lie on the second horizontal line, so
        // the quad closes the region above the chord.
        RectF rectF = new RectF(rectF1.left, rectF1.top, rectF1.right, rectF1.bottom);
        PointFBean pointFBean = checkShuLineInXiaPoint(drawVPosition1);//圆与纵线交汇点及弧度
        PointFBean pointFBean1 = checkShuLineInXiaPoint(drawVPosition2);//圆与纵线2交汇点及弧度
        PointFBean pointFBean2 = checkHengLineInRightPoint(drawHPosition2);//圆与横线交汇点及弧度

        PointF to = pointFBean1.pointF;//圆与纵线2坐标交汇点
        float startAngle = pointFBean1.angle;//圆与纵线上一点构成的弧度
        shapeCornerA.set(to.x, to.y);

        //circle点
        to = pointFBean.pointF;//圆与纵线坐标交汇点
        shapeCornerB.set(to.x, to.y);

        // Both crossings are on the lower half, so the angles grow from right to left. E.g. 60° to
        // 120° gives a sweep of 60°.
        float sweepAngle = pointFBean.angle - startAngle;//圆与纵线上一点构成的弧度


        shapeCornerC.set(shapeCornerB.x, pointFBean2.getPointF().y);
        shapeCornerD.set(shapeCornerA.x, pointFBean2.getPointF().y);

        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, circleRectF, shapePaint, 2);

    }

    /**
     * c点不动，按照顺时针方向绘制扇形。Start ：从横线右面开始；End：纵线与圆的交汇点。
     */
    private void helpDrawPosition9(Canvas canvas, RectF circleRectF, RectF rectF, Paint shapePaint) {
        // Fills bottom-right region 9 from the second horizontal line's right crossing A, down the
        // arc to the second vertical line's lower crossing B. C is the corner at B's x and A's y.
        PointFBean pointFBean = checkShuLineInXiaPoint(drawVPosition2);
        PointFBean pointFBean3 = checkHengLineInRightPoint(drawHPosition2);
        PointF to = pointFBean3.pointF;//圆与横线坐标交汇点
        float startAngle = pointFBean3.angle;//圆与横线2上一点构成的弧度
        shapeCornerA.set(to.x, to.y);


        to = pointFBean.pointF;//圆与纵线坐标交汇点
        shapeCornerB.set(to.x, to.y);
        float sweepAngle;
        // A right-hand crossing above 270° lies above the centre, so the arc crosses 0° and 360°
        // is added to the end angle before subtracting.
        if (pointFBean3.angle > 270) {
            sweepAngle = 360 - startAngle + pointFBean.angle;//圆与纵线上一点构成的弧度
        } else {
            sweepAngle = pointFBean.angle - startAngle;//圆与纵线上一点构成的弧度
        }


        shapeCornerC.set(shapeCornerB.x, shapeCornerA.y);
        drawShape(shapeCornerA, shapeCornerB, shapeCornerC, shapeCornerD, startAngle, sweepAngle, canvas, circleRectF, shapePaint, 1);

    }

    /**
     * Replaced with a new Path on each drawShape call, so no outline from an earlier shape is
     * carried over.
     */
    Path path1 = new Path();

    /**
     * Type 1 fills triangle A-B-C and type 2 fills quad A-B-C-D. Then it fills the arc from
     * startAngle over sweepAngle without the centre, which paints only the segment between the arc
     * and chord A–B. Any other type draws just the segment.
     */
    private void drawShape(PointF shapeCornerA, PointF pointF1, PointF shapeCornerC, PointF pointF2, float startAngle, float sweepAngle, Canvas canvas, RectF circleRectF, Paint shapePaint, int shapeType) {

        shapePaint.setStyle(Paint.Style.FILL);
        //shape: 1:三角形；2：四边形。

        switch (shapeType) {

            case 1:
                // reset() also clears anti-aliasing and any style, leaving a plain fill in the
                // zone colour for the polygon.
                this.shapePaint.reset();
                this.shapePaint.setColor(getContext().getColor(com.cynevan.toucan.R.color.motion_zones));
                path1 = new Path();
                path1.moveTo(shapeCornerA.x, shapeCornerA.y);
                path1.lineTo(pointF1.x, pointF1.y);
                path1.lineTo(shapeCornerC.x, shapeCornerC.y);
                path1.close();
                canvas.drawPath(path1, this.shapePaint);
                break;
            case 2:
                this.shapePaint.reset();
                this.shapePaint.setColor(getContext().getColor(com.cynevan.toucan.R.color.motion_zones));
                path1 = new Path();
                path1.moveTo(shapeCornerA.x, shapeCornerA.y);
                path1.lineTo(pointF1.x, pointF1.y);
                path1.lineTo(shapeCornerC.x, shapeCornerC.y);
                path1.lineTo(pointF2.x, pointF2.y);
                path1.close();
                canvas.drawPath(path1, this.shapePaint);
                break;
        }
        // Angles are in degrees, clockwise from 3 o'clock, because canvas y grows downward. A
        // filled arc without its centre fills the area between the arc and the chord joining its
        // ends.
        canvas.drawArc(circleRectF, startAngle, sweepAngle, false, shapePaint);
    }

    /**
     * Picks the fill routine for one region key. Keys outside 1–9 draw nothing.
     */
    private void drawSelectArc(Canvas canvas, Paint shapePaint, int position, RectF rectF) {
        float clipLeft = mHorizontalPadding;
        float clipTop = getHeight() / 2 - clipWidth / 2;
        float clipRight = getWidth() - mHorizontalPadding;
        float clipBottom = getHeight() / 2 + clipWidth / 2;
        // The arc's oval is the clip square, so it matches the drawn circle only when that square
        // is centred and twice the radius wide.
        RectF circleRectF = new RectF(clipLeft,
                clipTop,
                clipRight,
                clipBottom);

        switch (position) {
            case 1:
                helpDrawPosition1(canvas, circleRectF, rectF, shapePaint);
                break;
            case 2:
                helpDrawPosition2(canvas, circleRectF, rectF, shapePaint);
                break;
            case 3:
                helpDrawPosition3(canvas, circleRectF, rectF, shapePaint);
                break;
            case 4:
                helpDrawPosition4(canvas, circleRectF, rectF, shapePaint);
                break;
            case 5:
                helpDrawPosition5(canvas, circleRectF, rectF, shapePaint);
                break;
            case 6:
                helpDrawPosition6(canvas, circleRectF, rectF, shapePaint);
                break;
            case 7:
                helpDrawPosition7(canvas, circleRectF, rectF, shapePaint);
                break;
            case 8:
                helpDrawPosition8(canvas, circleRectF, rectF, shapePaint);
                break;
            case 9:
                helpDrawPosition9(canvas, circleRectF, rectF, shapePaint);
                break;

        }
    }

    /**
     * Extra pixels added on every side of a handle's box when hit-testing, so the small bitmaps
     * are easier to grab.
     */
    int addValue = 20;

    /**
     * Hit-tests the four handles in a fixed order: both vertical-line handles first, then both
     * horizontal-line handles. The first match becomes selectRectF. The null check on the first
     * box stands for all four, since one onDraw pass creates them together.
     */
    public boolean isDrag(float x, float y) {
        if (horizontalRectF1 == null)
            return false;
        Log.e("isDrag", "x=" + x);
        boolean dragStatus = false;
        // E.g. a box spanning x 100–140 accepts touches with x from 80 to 160 at the default slack
        // of 20.
        if (x > horizontalRectF1.left - addValue && x < horizontalRectF1.right + addValue && y > horizontalRectF1.top - addValue && y < horizontalRectF1.bottom + addValue) {
            selectRectF = horizontalRectF1;//点在第一根竖线上，滑动第一根竖线
            dragStatus = true;
            Log.e("拖动了", "horizontalRectF1");
        } else if (x > horizontalRectF2.left - addValue && x < horizontalRectF2.right + addValue && y > horizontalRectF2.top - addValue && y < horizontalRectF2.bottom + addValue) {
            selectRectF = horizontalRectF2;//点在第二根竖线上，滑动第二根竖线
            dragStatus = true;
            Log.e("拖动了", "horizontalRectF2");
        } else if (x > verticalRectF1.left - addValue && x < verticalRectF1.right + addValue && y > verticalRectF1.top - addValue && y < verticalRectF1.bottom + addValue) {
            selectRectF = verticalRectF1;//点在第一根横线上，滑动第一根横线
            dragStatus = true;
            Log.e("拖动了", "verticalRectF1");
        } else if (x > verticalRectF2.left - addValue && x < verticalRectF2.right + addValue && y > verticalRectF2.top - addValue && y < verticalRectF2.bottom + addValue) {
            selectRectF = verticalRectF2;//点在第二根横线上
            dragStatus = true;
            Log.e("拖动了", "verticalRectF2");
        }

        // A miss clears any earlier selection, so dragResult and dragEnd then do nothing.
        if (!dragStatus) {
            selectRectF = null;
        }
        return dragStatus;
    }

    /**
     * Moves the grabbed handle while the finger moves, keeping it in range. Only left or top
     * changes, and an in-range move redraws at once. The split indices and regions stay as they
     * are until dragEnd.
     */
    public void dragResult(float x, float y, float oldx, float oldy) {
        if (selectRectF == horizontalRectF1) {//拖动第一根线
            //边界判断：1.到horizontalRectF2相邻;2.判断到起始位置
            if (x > horizontalRectF2.left + bitmapW / 2 - xThird || x < mHorizontalPadding + xThird * 2 - bitmapW / 2) {
                if (x < xThird * 2 + mHorizontalPadding - bitmapW / 2)
                    horizontalRectF1.left = mHorizontalPadding + xThird * 2 - bitmapW / 2;
                else
                    horizontalRectF1.left = horizontalRectF2.left + bitmapW / 2 - xThird;
            } else {
                horizontalRectF1.left = x;
                invalidate();
            }
        } else if (selectRectF == horizontalRectF2) {//拖动第二根线
            //判断：1.horizontalRectF2到horizontalRectF1相邻;2.判断到起始位置-1
            int horizontalGrids2 = horizontalGrids - 2;
            // The second vertical line stays between the first line's x and column
            // horizontalGrids−2. E.g. with 10 columns it cannot pass column 8.
            if (x < horizontalRectF1.left + bitmapW / 2 || x > mHorizontalPadding + xThird * horizontalGrids2 - bitmapW / 2) {
                if (x > xThird * horizontalGrids2 + mHorizontalPadding - bitmapW / 2)
                    horizontalRectF2.left = mHorizontalPadding + xThird * horizontalGrids2 - bitmapW / 2;
                else
                    horizontalRectF2.left = horizontalRectF1.left + bitmapW / 2;
            } else {
                horizontalRectF2.left = x;
                invalidate();
            }
        } else if (selectRectF == verticalRectF1) {
            // The first horizontal line's top edge stays between row 2 and one row above the
            // second line's y.
            if (y > verticalRectF2.top + bitmapH / 2 - yThird || y < mVerticalPadding + yThird * 2 - bitmapH / 2) {
                if (y < mVerticalPadding + yThird * 2 - bitmapH / 2)
                    verticalRectF1.top = mVerticalPadding + yThird * 2 - bitmapH / 2;
                else
                    verticalRectF1.top = verticalRectF2.top + bitmapH / 2 - yThird;
            } else {
                verticalRectF1.top = y;
                invalidate();
            }
        } else if (selectRectF == verticalRectF2) {
            int verticalGrids2 = verticalGrids - 2;

            // The second horizontal line stays between one row below the first line and row
            // verticalGrids−2.
            if (y < verticalRectF1.top + bitmapH / 2 + yThird || y > mVerticalPadding + verticalGrids2 * yThird - bitmapH / 2) {
                if (y > mVerticalPadding + yThird * verticalGrids2 - bitmapH / 2)
                    verticalRectF2.top = mVerticalPadding + yThird * verticalGrids2 - bitmapH / 2;
                else
                    verticalRectF2.top = verticalRectF1.top + bitmapH / 2 + yThird;
            } else {
                verticalRectF2.top = y;
                invalidate();
            }
        }
    }


    /********************************************************************************************************************************/
    //计算被圆盖住的坐标线交汇点和弧度方法
    private PointFBean checkShuLineInRightXiaPoint(int verticalLine) {
        // Lower crossing for the right half. It measures the line's x offset from the centre and
        // takes the half chord below the centre. The angle is acos(offset/r), which lies between
        // 0° and 90° for a line right of centre.
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtY = (xThird * verticalLine - clipRadiusWidth);
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtY * sqrtY);
        float pointY = sqrt;
        float aA = (float) Math.toDegrees(Math.acos(sqrtY / clipRadiusWidth));
        float mHorizontalPadding = (clipRadiusWidth + sqrtY + this.mHorizontalPadding);
        float mVerticalPadding = (rectTop + clipRadiusWidth + pointY);
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与纵线交汇点
        return new PointFBean(aA, to);
    }

    private PointFBean checkShuLineInRightShanPoint(int verticalLine) {
        // Upper crossing for the right half. The angle 360° − acos(offset/r) lies between 270° and
        // 360°, and the point is one half chord above the centre.
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtY = (xThird * verticalLine - clipRadiusWidth);
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtY * sqrtY);

        float pointY = (-sqrt);
        float aA = (float) -Math.toDegrees(Math.acos(sqrtY / clipRadiusWidth)) + 360;
        float mHorizontalPadding = (clipRadiusWidth + sqrtY + this.mHorizontalPadding);//圆与线交汇点
        float mVerticalPadding = (rectTop + clipRadiusWidth + pointY);
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与纵线交汇点
        return new PointFBean(aA, to);
    }

    /**
     * Index 5 or lower goes to the left formula. Since acos(−t) = 180° − acos(t), both formulas
     * give the same point and angle for any line that meets the circle.
     */
    public PointFBean checkShuLineInXiaPoint(int verticalLine) {
        PointFBean bean;
        if (verticalLine <= 5) {
            bean = checkShuLineInLeftXiaPoint(verticalLine);
        } else {
            bean = checkShuLineInRightXiaPoint(verticalLine);
        }
        return bean;
    }


    /**
     * Upper crossing measured from the left: offset = r − x position. The angle 180° +
     * acos(offset/r) runs from 180° at the left edge to 270° at the top. E.g. r 100, x 50: 240°,
     * at the point (padding+50, centre−86.6).
     */
    private PointFBean checkShuLineInLeftShanPoint(int verticalLine) {
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtY = (clipRadiusWidth - xThird * verticalLine);
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtY * sqrtY);
        float pointY = (-sqrt);
        float aA = (float) Math.toDegrees(Math.acos(sqrtY / clipRadiusWidth)) + 180;
        float mHorizontalPadding = (clipRadiusWidth - sqrtY + this.mHorizontalPadding);
        float mVerticalPadding = (rectTop + clipRadiusWidth + pointY);
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与纵线交汇点
        return new PointFBean(aA, to);
    }

    /**
     * Lower crossing measured from the left: 180° − acos(offset/r), between 90° and 180° for a
     * line left of centre. E.g. x 50 with r 100 gives 120°.
     */
    private PointFBean checkShuLineInLeftXiaPoint(int verticalLine) {
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtY = (clipRadiusWidth - xThird * verticalLine);
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtY * sqrtY);
        float pointY = sqrt;
        float aA = (float) (180 - Math.toDegrees(Math.acos(sqrtY / clipRadiusWidth)));
        float mHorizontalPadding = (clipRadiusWidth - sqrtY + this.mHorizontalPadding);
        float mVerticalPadding = (rectTop + clipRadiusWidth + pointY);
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与纵线交汇点
        return new PointFBean(aA, to);
    }

    /**
     * Index 5 or lower goes to the left formula. As for the lower crossing, both formulas agree
     * wherever the line meets the circle.
     */
    public PointFBean checkShuLineInShanPoint(int verticalLine) {
        PointFBean bean;
        if (verticalLine <= 5) {
            bean = checkShuLineInLeftShanPoint(verticalLine);
        } else {
            bean = checkShuLineInRightShanPoint(verticalLine);
        }
        return bean;
    }


    /**
     * Right crossing for a lower horizontal line. Its offset is measured from row 5, not from the
     * line's own y, so the point lies on the line only when row 5 is the circle's centre, i.e.
     * when 5 × yThird equals the radius.
     */
    private PointFBean checkHengLineInRightXiaPoint(int horizontalLine) {
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtX = (yThird * (horizontalLine - 5));
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtX * sqrtX);
        float aA = (float) Math.toDegrees(Math.asin(sqrtX / clipRadiusWidth));

        float mHorizontalPadding = (clipRadiusWidth + sqrt + this.mHorizontalPadding);
        float mVerticalPadding = (rectTop + clipRadiusWidth + sqrtX);
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与横线交汇点
        return new PointFBean(aA, to);
    }


    /**
     * Right crossing for an upper line. The offset above the centre is r − y, the point is one
     * half chord right of centre, and the angle is 360° − asin(offset/r): 270° at the top, 360° at
     * the centre row.
     */
    private PointFBean checkHengLineInRightShangPoint(int horizontalLine) {
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtX = (clipRadiusWidth - yThird * horizontalLine);
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtX * sqrtX);
        float pointY = (-sqrt);

        float aA = (float) -Math.toDegrees(Math.asin(sqrtX / clipRadiusWidth)) + 360;

        float mHorizontalPadding = (clipRadiusWidth - pointY + this.mHorizontalPadding);// 圆与横线交汇点
        float mVerticalPadding = (rectTop + clipRadiusWidth - sqrtX );
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与横线交汇点
        return new PointFBean(aA, to);
    }

    /**
     * Index 5 or lower is measured from the square's top; higher indices are measured from row 5.
     */
    public PointFBean checkHengLineInRightPoint(int horizontalLine) {
        PointFBean bean;
        if (horizontalLine <= 5) {
            bean = checkHengLineInRightShangPoint(horizontalLine);
        } else {
            bean = checkHengLineInRightXiaPoint(horizontalLine);
        }
        return bean;
    }


    private PointFBean checkHengLineInLeftShangPoint(int horizontalLine) {
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtX = (clipRadiusWidth - yThird * horizontalLine);
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtX * sqrtX);
        float pointY = (-sqrt);
        float aA = (float) Math.toDegrees(Math.asin(sqrtX / clipRadiusWidth)) + 180;

        float mHorizontalPadding = (clipRadiusWidth + pointY + this.mHorizontalPadding);
        float mVerticalPadding = (rectTop + clipRadiusWidth - sqrtX);
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与横线交汇点
        return new PointFBean(aA, to);
    }

    /**
     * Left crossing for a lower line, at 180° − asin(offset/r) and one half chord left of centre.
     * Like the right-hand version, it counts the offset from row 5, e.g. row 7 with yThird 20 sits
     * 40 px below the centre at 156.42°.
     */
    private PointFBean checkHengLineInLeftXiaPoint(int horizontalLine) {
        float rectTop = getHeight() / 2 - clipWidth / 2;
        float sqrtX = (yThird * (horizontalLine - 5));
        float sqrt = (float) Math.sqrt(clipRadiusWidth * clipRadiusWidth - sqrtX * sqrtX);
        float pointY = (-sqrt);
        float aA = (float) (180 - (Math.toDegrees(Math.asin(sqrtX / clipRadiusWidth))));

        float mHorizontalPadding = (clipRadiusWidth + pointY + this.mHorizontalPadding);
        float mVerticalPadding = (rectTop + clipRadiusWidth + sqrtX);
        PointF to = new PointF(mHorizontalPadding, mVerticalPadding);//圆与横线交汇点
        return new PointFBean(aA, to);
    }

    /**
     * Index 5 or lower is measured from the square's top; higher indices are measured from row 5.
     */
    public PointFBean checkHengLineInLeftPoint(int horizontalLine) {
        PointFBean bean;
        if (horizontalLine <= 5) {
            bean = checkHengLineInLeftShangPoint(horizontalLine);
        } else {
            bean = checkHengLineInLeftXiaPoint(horizontalLine);
        }
        return bean;
    }


    /**
     * hand up:
     * 将拖动的线吸附到最近的网格线位置，并限制在另一根线和边界之间。
     */
    public void dragEnd(float x, float y) {
        // Rounds the finger x to the nearest column boundary. E.g. padding 20, xThird 30, x 118
        // gives round(3.27) = 3. The result is clamped to at least 2 and to below drawVPosition2.
        if (selectRectF == horizontalRectF1) {
            int horizontalDValue = Math.round((x - mHorizontalPadding) / xThird);
            if (horizontalDValue < 2) {
                horizontalDValue = 2;
                drawVPosition1 = horizontalDValue;
            } else if (drawVPosition2 <= horizontalDValue) {
                horizontalDValue = drawVPosition2 - 1;
                drawVPosition1 = horizontalDValue;
            } else
                drawVPosition1 = horizontalDValue;

            // Recentres the handle on the snapped column and restores its width, since dragResult
            // moved only the left edge.
            horizontalRectF1.left = (mHorizontalPadding + xThird * horizontalDValue - bitmapW / 2);
            horizontalRectF1.right = (horizontalRectF1.left + bitmapW);
            invalidate();
        } else if (selectRectF == horizontalRectF2) {
            // The second vertical line snaps to at most horizontalGrids−2 and to at least one
            // column past the first line, so the middle band is never empty.
            int horizontalDValue = Math.round((x - mHorizontalPadding) / xThird);
            Log.e("position", horizontalDValue + "  " + drawVPosition1);
            if (horizontalDValue > horizontalGrids - 2) {
                horizontalDValue = horizontalGrids - 2;
                drawVPosition2 = horizontalDValue;
            } else if (drawVPosition1 >= horizontalDValue) {
                horizontalDValue = drawVPosition1 + 1;
                drawVPosition2 = horizontalDValue;
            } else {
                drawVPosition2 = horizontalDValue;
            }

            horizontalRectF2.left = (mHorizontalPadding + xThird * horizontalDValue - bitmapW / 2);
            horizontalRectF2.right = (horizontalRectF2.left + bitmapW);
            invalidate();
        } else if (selectRectF == verticalRectF1) {

            // Rows snap the same way from the square's top: at least row 2 and at most one row
            // above the second horizontal line.
            int verticalDValue = Math.round((y - mVerticalPadding) / yThird);
            if (verticalDValue < 2) {
                verticalDValue = 2;
                drawHPosition1 = verticalDValue;
            } else if (drawHPosition2 <= verticalDValue) {
                verticalDValue = drawHPosition2 - 1;
                drawHPosition1 = verticalDValue;
            } else
                drawHPosition1 = verticalDValue;

            verticalRectF1.top = (mVerticalPadding + yThird * verticalDValue - bitmapH / 2);
            verticalRectF1.bottom = (verticalRectF1.top + bitmapH);
            invalidate();
        } else if (selectRectF == verticalRectF2) {
            // The second horizontal line snaps to at most verticalGrids−2 and to at least one row
            // below the first line.
            int verticalDValue = Math.round((y - mVerticalPadding) / yThird);
            if (verticalDValue > verticalGrids - 2) {
                verticalDValue = verticalGrids - 2;
                drawHPosition2 = verticalDValue;
            } else if (drawHPosition1 >= verticalDValue) {
                verticalDValue = drawHPosition1 + 1;
                drawHPosition2 = verticalDValue;
            } else {
                drawHPosition2 = verticalDValue;
            }

            verticalRectF2.top = (mVerticalPadding + yThird * verticalDValue - bitmapH / 2);
            verticalRectF2.bottom = (verticalRectF2.top + bitmapH);
            invalidate();
        }
    }

    /**
     * Expands each selected region into the row-major indices (row × horizontalGrids + column) of
     * the cells it covers, using the current split indices. Selection is read from the beans,
     * which onDraw sets from zoneList, so it reflects the last draw. The order follows the map's
     * iteration.
     */
    public ArrayList<Integer> getGridsList() {

        // gridMap exists only after the first onDraw, so before that there is no list at all.
        if (gridMap == null)
            return null;

        ArrayList<Integer> gridsList = new ArrayList<>();
        Set<Map.Entry<Integer, ZoneDetectionBean>> entries = gridMap.entrySet();
        for (Map.Entry<Integer, ZoneDetectionBean> intZoneDeEntry : entries) {
            int key = intZoneDeEntry.getKey();
            ZoneDetectionBean zoneDetectionBean = intZoneDeEntry.getValue();
            if (zoneDetectionBean.isSelectStatus()) {
                switch (key) {
                    case 1:
                        // E.g. 10 columns with both first splits at 2: region 1 yields cells 0, 1,
                        // 10 and 11.
                        for (int i = 0; i < drawHPosition1; i++) {
                            for (int j = 0; j < drawVPosition1; j++) {
                                gridsList.add(horizontalGrids * i + j);

                            }
                        }
                        break;
                    case 2:
                        Log.e("drawHPosition1", drawHPosition1 + "  " + horizontalGrids);
                        for (int i = 0; i < drawHPosition1; i++) {
                            for (int j = drawVPosition1; j < drawVPosition2; j++) {
                                gridsList.add(horizontalGrids * i + j);

                            }
                        }
                        break;
                    case 3:
                        for (int i = 0; i < drawHPosition1; i++) {
                            for (int j = drawVPosition2; j < horizontalGrids; j++) {
                                gridsList.add(horizontalGrids * i + j);
                            }
                        }
                        break;
                    case 4:
                        for (int i = drawHPosition1; i < drawHPosition2; i++) {
                            for (int j = 0; j < drawVPosition1; j++) {
                                gridsList.add(horizontalGrids * i + j);

                            }
                        }
                        break;
                    case 5:

                        for (int i = drawHPosition1; i < drawHPosition2; i++) {
                            for (int j = drawVPosition1; j < drawVPosition2; j++) {
                                gridsList.add(horizontalGrids * i + j);

                            }
                        }
                        break;
                    case 6:
                        for (int i = drawHPosition1; i < drawHPosition2; i++) {
                            for (int j = drawVPosition2; j < horizontalGrids; j++) {
                                gridsList.add(horizontalGrids * i + j);
                            }
                        }
                        break;
                    case 7:
                        for (int i = drawHPosition2; i < verticalGrids; i++) {
                            for (int j = 0; j < drawVPosition1; j++) {
                                gridsList.add(horizontalGrids * i + j);

                            }
                        }
                        break;
                    case 8:
                        for (int i = drawHPosition2; i < verticalGrids; i++) {
                            for (int j = drawVPosition1; j < drawVPosition2; j++) {
                                gridsList.add(horizontalGrids * i + j);

                            }
                        }
                        break;
                    case 9:
                        for (int i = drawHPosition2; i < verticalGrids; i++) {
                            for (int j = drawVPosition2; j < horizontalGrids; j++) {
                                gridsList.add(horizontalGrids * i + j);
                            }
                        }
                        break;


                }
            }
        }

        return gridsList;
    }


    /**
     * Square bounding the drawn circle, centred in the view; integer division drops half a pixel
     * from an odd view size.
     */
    public Rect getClipRect() {
        Rect rect = new Rect();
        rect.left = getWidth() / 2 - clipRadiusWidth;
        rect.right = getWidth() / 2 + clipRadiusWidth;
        rect.top = getHeight() / 2 - clipRadiusWidth;
        rect.bottom = getHeight() / 2 + clipRadiusWidth;
        return rect;
    }


    /**
     * Set View finder border width
     */
    public void setClipBorderWidth(int borderWidth) {
        // onDraw also re-applies this width each frame before the circle, so the outline picks it
        // up on the redraw this triggers.
        clipBorderWidth = borderWidth;
        borderPaint.setStrokeWidth(clipBorderWidth);
        invalidate();
    }


    /**
     * Set View finder size
     */
    public void setmHorizontalPadding(float horizontalPadding) {
        // The cast applies to the difference, and the division by 2 is then integer. E.g. screen
        // 1080, padding 40.5: 999 / 2 = 499, clipWidth 998. This uses the screen's width, so the
        // circle meets the paddings only when the view spans the screen.
        mHorizontalPadding = horizontalPadding;
        clipRadiusWidth = (int) (getScreenWidth(getContext()) - (2 * mHorizontalPadding)) / 2;
        clipWidth = clipRadiusWidth * 2;

    }

    /**
     * Like the other overload, except the clip side comes from the caller and is not derived from
     * the radius.
     */
    public void setmHorizontalPadding(float horizontalPadding, int clipWidth) {
        mHorizontalPadding = horizontalPadding;
        clipRadiusWidth = (int) (getScreenWidth(getContext()) - (2 * mHorizontalPadding)) / 2;

        this.clipWidth = clipWidth;

    }


    /**
     * Get phone screen width
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display's width in pixels from the window manager.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 设置分割线所在的网格位置
     */
    public void setClipType(int drawCol1, int drawCol2, int drawRow1, int drawRow2) {

        // Only stores the indices, with no redraw. Handles that already exist keep their old
        // positions, since onDraw places them from these values only after setGrids clears them,
        // so call this before setGrids.
        this.drawVPosition1 = drawCol1;
        this.drawVPosition2 = drawCol2;
        this.drawHPosition1 = drawRow1;
        this.drawHPosition2 = drawRow2;
    }

    private int[] getZonePostion() {

        return null;
    }
}
