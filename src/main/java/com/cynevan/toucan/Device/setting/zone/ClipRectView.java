/*
 * Draws a region-selection overlay: a dimmed layer with a clear rectangular window, split into
 * horizontalGrids by verticalGrids cells and, by two movable column dividers and two movable row
 * dividers, into nine regions numbered 1 to 9 row by row from the top left. setmHorizontalPadding
 * sets the padding and clip width, setGrids sets the grid counts and the selected region list, and
 * setClipType sets the divider cell indices. onDraw derives the window, cell size, region rects
 * and four handle rects, and stores several of them in fields that the touch methods read, so
 * those methods rely on a draw having happened. isDrag picks a handle, dragResult moves it and
 * dragEnd snaps it to a cell boundary; checkInRect toggles the region under a point, and
 * getGridsList turns the selected regions into row-major cell indices.
 */
package com.cynevan.toucan.Device.setting.zone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import java.util.Map;

/**
 * View coordinates are in pixels; the window's width follows the view width while its height
 * follows clipWidth, which setmHorizontalPadding derives from the screen width.
 */
public class ClipRectView extends View {

    /**
     * 画笔
     */
    private Paint paint = new Paint();

    /**
     * Starts at 0, which Paint treats as a hairline; setClipBorderWidth sets it and onDraw applies
     * it to the outer border on each draw.
     */
    private int clipBorderWidth;//剪切框的边框宽度
    /**
     * No setter writes this: onDraw sets it to the window top on every draw, and dragResult and
     * dragEnd measure rows from it.
     */
    private float mVerticalPadding;//剪切边距 竖直
    /**
     * Left and right inset of the window; onDraw also adds it to the top, subtracts it from the
     * bottom and uses it as the length of the tick marks.
     */
    private float mHorizontalPadding;//剪切边距 水平
    /**
     * DST_OUT erases the layer wherever the source is drawn, so drawing the window rect with it
     * cuts a clear hole in the dark background.
     */
    private Xfermode xfermode;

    /**
     * 边框线画笔
     */
    private Paint borderPaint = new Paint();

    public ClipRectView(Context context) {
        this(context, null);
    }

    public ClipRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //抗锯齿
        paint.setAntiAlias(true);
        //设置边框Paint
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // clipBorderWidth is still 0 at this point; onDraw sets style, colour and width again on
        // every draw, so these are only starting values.
        borderPaint.setStrokeWidth(clipBorderWidth);
        borderPaint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    /**
     * onDraw draws nothing while verticalGrids is 0; both counts divide the window into equal
     * cells.
     */
    int horizontalGrids = 0;//横向的格子数量
    int verticalGrids = 0;//竖着的格子数量

    /**
     * Cell rects keyed 0 to columns times rows minus 1 in row-major order, built by onDraw only
     * while the map is empty; setGrids clears it so the next draw rebuilds it for the new counts.
     */
    HashMap<Integer, ZoneDetectionBean> zoneMap = new HashMap<>();//画所有格子的原始数据
    /**
     * Selected region numbers from 1 to 9; checkInRect adds and removes entries and onDraw turns
     * them into flags on the gridMap beans.
     */
    ArrayList<Integer> zoneList = new ArrayList<>();//选中的

    /**
     * Size of the column-handle bitmap, refreshed each draw; the clamps in dragResult and dragEnd
     * and the row-handle rects use it for both bitmaps.
     */
    float bitmapW;
    float bitmapH;

    /**
     * The list is kept, not copied, so checkInRect adds and removes region numbers in the caller's
     * list; null becomes an empty list. Cell and handle rects are reset for the new counts.
     * gridMap rects are kept, and its region flags are set from the new list.
     */
    public void setGrids(int horizontalGrids, int verticalGrids, ArrayList<Integer> IntegerList) {
        this.horizontalGrids = horizontalGrids;
        this.verticalGrids = verticalGrids;
        this.zoneList = IntegerList;
        // With null the view gets a fresh list that no caller holds.
        if (IntegerList == null) {
            zoneList = new ArrayList<>();
        }
        zoneMap.clear();
        if (gridMap != null) {
            for (Map.Entry<Integer, ZoneDetectionBean> entry : gridMap.entrySet()) {
                entry.getValue().setSelectStatus(zoneList.contains(entry.getKey()));
            }
        }
        // Null handles make onDraw place them again from drawVPosition1/2 and drawHPosition1/2, so
        // values from setClipType reach the handles only through a call like this.
        horizontalRectF1 = null;
        horizontalRectF2 = null;
        verticalRectF1 = null;
        verticalRectF2 = null;
        invalidate();
    }

    /**
     * Width and height of one cell in pixels, set by onDraw; both are 0 until the first draw.
     */
    float xThird;
    float yThird;

    /**
     * 水平分块
     */
    RectF horizontalRectF1;
    /**
     * Hit and position boxes of the two handles that move the column dividers; only their left
     * edges change while dragging.
     */
    RectF horizontalRectF2;
    /**
     * 竖直分块
     */
    RectF verticalRectF1;
    /**
     * Hit and position boxes of the two handles that move the row dividers; only their top edges
     * change while dragging.
     */
    RectF verticalRectF2;

    /**
     * Column indices of the two column dividers; regions use columns [0, drawVPosition1),
     * [drawVPosition1, drawVPosition2) and [drawVPosition2, horizontalGrids).
     */
    int drawVPosition1 = 3;
    int drawVPosition2 = 7;

    /**
     * Row indices of the two row dividers, splitting the rows the same way as the columns.
     */
    int drawHPosition1 = 3;
    int drawHPosition2 = 7;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(verticalGrids == 0) {
            return;
        }
        // The offscreen layer keeps DST_OUT from erasing what lies under the view; restore at the
        // end composites the layer back.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // 画背景#a8000000
        canvas.drawColor(Color.parseColor("#a8000000"));
        paint.setXfermode(xfermode);
        //画边框
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(clipBorderWidth);
        borderPaint.setAntiAlias(true);

        final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.zone_detection_bt);
        final Bitmap verticalBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.zone_detection_bt_v);

        bitmapW = bitmap.getWidth();
        bitmapH = bitmap.getHeight();

        //水平余量,X轴
        float spaceX = mHorizontalPadding;
        float left = mHorizontalPadding;
        // getHeight() / 2 and clipWidth / 2 are integer divisions. Example: height 1200, clipWidth
        // 1000 and padding 40 give top 600 - 500 + 40 = 140 and bottom 600 + 500 - 40 = 1060, so
        // the window is clipWidth minus twice the padding tall.
        float top = getHeight() / 2 - clipWidth / 2 + mHorizontalPadding;
        // Kept in a field because dragResult and dragEnd need the window top outside onDraw.
        mVerticalPadding = top;
        float right = getWidth() - mHorizontalPadding;
        float bottom = getHeight() / 2 + clipWidth / 2 - mHorizontalPadding;

        float borderleft = mHorizontalPadding;
        float bordertop = getHeight() / 2 - clipWidth / 2 + mHorizontalPadding;
        float borderright = getWidth() - mHorizontalPadding;
        float borderbottom = getHeight() / 2 + clipWidth / 2 - mHorizontalPadding;
        // paint carries the DST_OUT mode here, so this rect clears the background inside the
        // window.
        canvas.drawRect(borderleft, bordertop, borderright, borderbottom, paint);

        //画边框线
        borderleft = mHorizontalPadding;
        bordertop = getHeight() / 2 - clipWidth / 2 + mHorizontalPadding;
        borderright = getWidth() - mHorizontalPadding;
        borderbottom = getHeight() / 2 + clipWidth / 2 - mHorizontalPadding;
        canvas.drawRect(borderleft, bordertop, borderright, borderbottom, borderPaint);

        //画格子
        borderPaint.setStrokeWidth(1);

        // Example: a 1080 wide view with padding 40 gives a window from 40 to 1040, so 10 columns
        // are 100 px each; with top 140 and bottom 1060, 10 rows are 92 px each.
        xThird = (right - left) / horizontalGrids;
        yThird = (bottom - top) / verticalGrids;
        for (int i = 1; i < horizontalGrids; i++) {
            // Ticks sit below the window, from half a padding to a full padding under the bottom
            // edge, one per inner column boundary; with padding 40 and bottom 1060 they run from y
            // 1080 to 1100.
            canvas.drawLine(spaceX + xThird * i, bottom + spaceX / 2, spaceX + xThird * i, bottom + spaceX, borderPaint);
        }

        for (int i = 1; i < verticalGrids; i++) {
            // Row ticks sit the same way to the right of the right edge, one per inner row
            // boundary.
            canvas.drawLine(right + spaceX / 2, mVerticalPadding + yThird * i, right + spaceX, mVerticalPadding + yThird * i, borderPaint);
        }

        if (zoneMap.size() == 0) {
            int gridNum = 0;
            for (int draw = 0; draw < verticalGrids; draw++) {
                for (int l = 0; l < horizontalGrids; l++) {
                    // gridNum equals draw times horizontalGrids plus l, the same numbering
                    // getGridsList emits.
                    zoneMap.put(gridNum, new ZoneDetectionBean(
                            new RectF(spaceX + xThird * l, mVerticalPadding + yThird * draw, spaceX + xThird * (l + 1)
                                    , mVerticalPadding + yThird * (draw + 1))
                            , false));
                    gridNum = gridNum + 1;
                }
            }
        }

        // First draw only: creates regions 1 to 9 from the divider indices, top row 1 to 3, middle
        // 4 to 6, bottom 7 to 9.
        if (gridMap == null) {
            gridMap = new HashMap<>();
            gridMap.put(1, new ZoneDetectionBean(
                    new RectF(mHorizontalPadding, mVerticalPadding, mHorizontalPadding + xThird * drawVPosition1,
                            mVerticalPadding + yThird * drawHPosition1)));

            gridMap.put(2, new ZoneDetectionBean(
                    new RectF(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding, mHorizontalPadding + xThird * drawVPosition2,
                            mVerticalPadding + yThird * drawHPosition1)));

            gridMap.put(3, new ZoneDetectionBean(
                    new RectF(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding,
                            mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * drawHPosition1)));

            gridMap.put(4, new ZoneDetectionBean(
                    new RectF(mHorizontalPadding, mVerticalPadding + yThird * drawHPosition1, mHorizontalPadding + xThird * drawVPosition1,
                            mVerticalPadding + yThird * drawHPosition2)));

            gridMap.put(5, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition1,
                    mHorizontalPadding + xThird * drawVPosition2,
                    mVerticalPadding + yThird * drawHPosition2)));

            gridMap.put(6, new ZoneDetectionBean(
                    new RectF(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition1,
                            mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * drawHPosition2)));

            gridMap.put(7, new ZoneDetectionBean(new RectF(mHorizontalPadding, mVerticalPadding + yThird * drawHPosition2,
                    mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * verticalGrids)));

            gridMap.put(8, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition2,
                    mHorizontalPadding + xThird * drawVPosition2,
                    mVerticalPadding + yThird * verticalGrids)));

            gridMap.put(9, new ZoneDetectionBean(new RectF(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition2,
                    mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * verticalGrids)));
        } else {

            // Later draws set the existing rects so the beans, and the select flags on them,
            // survive a divider move.
            RectF rectF = gridMap.get(1).getRectF();
            rectF.set(mHorizontalPadding, mVerticalPadding, mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition1);

            rectF = gridMap.get(2).getRectF();
            rectF.set(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding, mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition1);
            rectF = gridMap.get(3).getRectF();
            rectF.set(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding, mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * drawHPosition1);
            rectF = gridMap.get(4).getRectF();
            rectF.set(mHorizontalPadding, mVerticalPadding + yThird * drawHPosition1, mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition2);
            rectF = gridMap.get(5).getRectF();
            rectF.set(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition1,
                    mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition2);
            rectF = gridMap.get(6).getRectF();
            rectF.set(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition1, mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * drawHPosition2);

            rectF = gridMap.get(7).getRectF();
            rectF.set(mHorizontalPadding, mVerticalPadding + yThird * drawHPosition2, mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * verticalGrids);

            rectF = gridMap.get(8).getRectF();
            rectF.set(mHorizontalPadding + xThird * drawVPosition1, mVerticalPadding + yThird * drawHPosition2, mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * verticalGrids);
            rectF = gridMap.get(9).getRectF();
            rectF.set(mHorizontalPadding + xThird * drawVPosition2, mVerticalPadding + yThird * drawHPosition2, mHorizontalPadding + xThird * horizontalGrids, mVerticalPadding + yThird * verticalGrids);
        }
        //画未选中的格子
        if (zoneList != null && zoneList.size() > 0) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            // Every key in zoneList must be 1 to 9, or gridMap.get returns null and
            // setSelectStatus throws. Flags are set true here and in setGrids; checkInRect and
            // setGrids are where they are cleared.
            for (Integer key : zoneList) {
                ZoneDetectionBean bean = gridMap.get(key);
                bean.setSelectStatus(true);
            }
            paint.setColor(getContext().getColor(R.color.motion_zones));
            // Only unselected regions are filled, so selected ones show through the clear window.
            for (int i = 1; i <= 9; i++) {
                ZoneDetectionBean bean = gridMap.get(i);
                if (bean.isSelectStatus()) continue;
                RectF rectF = bean.getRectF();
                canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, paint);
            }
        }

        // Pass 1 handles the divider at drawVPosition1, pass 2 the one at drawVPosition2.
        for (int i = 1; i < 3; i++) {
            //画中间的选框
            if (i == 1) {
                if (horizontalRectF1 == null) {
                    // First placement puts the line on the column boundary and centres the bitmap
                    // on it, vertically in the middle of row 5. Example: padding 40, cells 100 by
                    // 92, top 140, a 40 px bitmap and drawVPosition1 3 give a line at x 340 and a
                    // bitmap box from 320 to 360 centred at y 140 + 460 + 46 = 646.
                    canvas.drawLine(spaceX + xThird * drawVPosition1, bordertop, spaceX + xThird * drawVPosition1, bottom, borderPaint);
                    //画中间的图标
                    canvas.drawBitmap(bitmap,
                            spaceX + xThird * drawVPosition1 - bitmap.getWidth() / 2,
                            bordertop + yThird * 5 + yThird / 2 - bitmap.getHeight() / 2, borderPaint);

                    horizontalRectF1 = new RectF(spaceX + xThird * drawVPosition1 - bitmap.getWidth() / 2,
                            bordertop + yThird * 5 + yThird / 2 - bitmap.getHeight() / 2,
                            spaceX + xThird * drawVPosition1 + bitmap.getWidth() / 2,
                            bordertop + yThird * 5 + yThird / 2 + bitmap.getHeight() / 2);
                } else {
                    // Once placed, the line follows the handle's current left edge plus half its
                    // width, so a left set by dragResult moves the line before dragEnd snaps it.
                    canvas.drawLine(horizontalRectF1.left + bitmapW / 2, bordertop, horizontalRectF1.left + bitmapW / 2, bottom, borderPaint);
                    canvas.drawBitmap(bitmap, horizontalRectF1.left, bordertop + yThird * 5 + yThird / 2 - bitmap.getHeight() / 2, borderPaint);
                }
            } else {
                if (horizontalRectF2 == null) {
                    canvas.drawLine(spaceX + xThird * drawVPosition2, bordertop, spaceX + xThird * drawVPosition2, bottom, borderPaint);
                    //画中间的图标
                    canvas.drawBitmap(bitmap,
                            spaceX + xThird * drawVPosition2 - bitmap.getWidth() / 2,
                            bordertop + yThird * 5 + yThird / 2 - bitmap.getHeight() / 2, borderPaint);

                    horizontalRectF2 = new RectF(spaceX + xThird * drawVPosition2 - bitmap.getWidth() / 2,
                            bordertop + yThird * 5 + yThird / 2 - bitmap.getHeight() / 2,
                            spaceX + xThird * drawVPosition2 + bitmap.getWidth() / 2,
                            bordertop + yThird * 5 + yThird / 2 + bitmap.getHeight() / 2);
                } else {
                    canvas.drawLine(horizontalRectF2.left + bitmapW / 2, bordertop, horizontalRectF2.left + bitmapW / 2, bottom, borderPaint);
                    canvas.drawBitmap(bitmap, horizontalRectF2.left, bordertop + yThird * 5 + yThird / 2 - bitmap.getHeight() / 2, borderPaint);
                }
            }
        }

        //画竖着的图标
        for (int i = 1; i < 3; i++) {
            //画中间的选框
            if (i == 1) {
                if (verticalRectF1 == null) {
                    // Row handles sit at the centre of the last column; with right 1040 and cell
                    // width 100 that is x 990, and at drawHPosition1 3 the line is at y 140 + 3 *
                    // 92 = 416.
                    canvas.drawLine(borderleft, mVerticalPadding + drawHPosition1 * yThird, borderright, mVerticalPadding + yThird * drawHPosition1, borderPaint);
                    //画中间的图标
                    canvas.drawBitmap(verticalBitmap,
                            borderright - xThird / 2 - bitmapW / 2
                            , mVerticalPadding + yThird * drawHPosition1 - bitmapH / 2, borderPaint);
                    verticalRectF1 = new RectF(borderright - xThird / 2 - bitmapW / 2
                            , mVerticalPadding + yThird * drawHPosition1 - bitmapH / 2,
                            borderright - xThird / 2 + bitmapW / 2,
                            mVerticalPadding + yThird * drawHPosition1 + bitmapH / 2);
                } else {
                    // Afterwards the line follows the handle's top edge plus half the bitmap
                    // height.
                    canvas.drawLine(borderleft, verticalRectF1.top + bitmapH / 2, borderright, verticalRectF1.top + bitmapH / 2, borderPaint);
                    canvas.drawBitmap(verticalBitmap, verticalRectF1.left, verticalRectF1.top, borderPaint);
                }
            } else {
                if (verticalRectF2 == null) {
                    canvas.drawLine(borderleft, mVerticalPadding + drawHPosition2 * yThird, borderright, mVerticalPadding + yThird * drawHPosition2, borderPaint);
                    //画中间的图标
                    canvas.drawBitmap(verticalBitmap,
                            borderright - xThird / 2 - bitmap.getWidth() / 2
                            , mVerticalPadding + yThird * drawHPosition2 - bitmap.getHeight() / 2, borderPaint);

                    verticalRectF2 = new RectF(borderright - xThird / 2 - bitmap.getWidth() / 2
                            , mVerticalPadding + yThird * drawHPosition2 - bitmap.getHeight() / 2,
                            borderright - xThird / 2 + bitmap.getWidth() / 2,
                            mVerticalPadding + yThird * drawHPosition2 + bitmap.getHeight() / 2);
                } else {
                    canvas.drawLine(borderleft, verticalRectF2.top + bitmapH / 2, borderright, verticalRectF2.top + bitmapH / 2, borderPaint);
                    canvas.drawBitmap(verticalBitmap, verticalRectF2.left, verticalRectF2.top, borderPaint);
                }
            }
        }
        // Pops the layer opened by saveLayer and composites it onto the view.
        canvas.restore();
    }

    /**
     * Regions 1 to 9 by number, null until the first onDraw; before then checkInRect returns at
     * once and getGridsList returns null.
     */
    HashMap<Integer, ZoneDetectionBean> gridMap = null;

    /**
     * Extra pixels added on each side of a handle box when isDrag tests a touch.
     */
    int addValue = 20;

    /**
     * Toggles the region containing the point: an unselected one is added to zoneList, a selected
     * one is removed and its flag cleared, and the view redraws only if something changed.
     */
    public void checkInRect(float x, float y) {
        if (gridMap == null) return;
        boolean select = false;
        for (Map.Entry<Integer, ZoneDetectionBean> entry : gridMap.entrySet()) {
            final int key = entry.getKey();
            ZoneDetectionBean value = entry.getValue();
            RectF rect = value.getRectF();
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;

            // Strict comparisons mean a point exactly on a region edge hits nothing.
            if (x > left && x < right && y > top && y < bottom) {
                if (value.isSelectStatus()) {
                    // The last selected region cannot be removed; the loop stops without a redraw.
                    if (zoneList.size() == 1) {
                        break;
                    }
                    value.setSelectStatus(false);
                    // entry.getKey() is an Integer, so this removes by value; passing the int key
                    // would remove by index instead.
                    zoneList.remove(entry.getKey());
                } else {
                    // The flag is not set here; the next onDraw sets it from zoneList, and
                    // getGridsList sees the region only after that.
                    zoneList.add(key);
                }
                select = true;
                break;
            } else continue;
        }

        if (select) invalidate();
    }

    /**
     * Holds the same object as one of the four handle rects, so dragResult and dragEnd pick the
     * handle by reference equality.
     */
    RectF selectRectF;

    /**
     * 判断是不是在拖动
     */
    public boolean isDrag(float x, float y) {

        boolean isDrag2 = false;
        // Before the handles exist the method returns false and leaves selectRectF as it was.
        if (horizontalRectF1 != null && horizontalRectF2 != null &&
                verticalRectF1 != null && verticalRectF2 != null) {
            Log.e("isDrag", "x=" + x);
            // Handles are tested in a fixed order and the first hit wins when padded boxes
            // overlap.
            if (x > horizontalRectF1.left - addValue && x < horizontalRectF1.right + addValue &&
                    y > horizontalRectF1.top - addValue && y < horizontalRectF1.bottom + addValue) {
                isDrag2 = true;
                selectRectF = horizontalRectF1;
                Log.e("拖动了", "horizontalRectF1");
            } else if (x > horizontalRectF2.left - addValue && x < horizontalRectF2.right + addValue &&
                    y > horizontalRectF2.top - addValue && y < horizontalRectF2.bottom + addValue) {
                isDrag2 = true;
                selectRectF = horizontalRectF2;
                Log.e("拖动了", "horizontalRectF2");
            } else if (x > verticalRectF1.left - addValue && x < verticalRectF1.right + addValue &&
                    y > verticalRectF1.top - addValue && y < verticalRectF1.bottom + addValue) {
                isDrag2 = true;
                selectRectF = verticalRectF1;
                Log.e("拖动了", "verticalRectF1");
            } else if (x > verticalRectF2.left - addValue && x < verticalRectF2.right + addValue &&
                    y > verticalRectF2.top - addValue && y < verticalRectF2.bottom + addValue) {
                isDrag2 = true;
                selectRectF = verticalRectF2;
                Log.e("拖动了", "verticalRectF2");
            }
            // A miss clears the selection, so a following dragResult or dragEnd moves no handle.
            if (!isDrag2) {
                selectRectF = null;
            }
        }

        return isDrag2;
    }

    /**
     * 拖动的过程
     */
    public void dragResult(float x, float y, float oldx, float oldy) {
        // 更改RectF 的left top right bottom  invalicate
        if (selectRectF == horizontalRectF1) {
            // Handle 1's left edge is kept between one cell right of the window's left edge and
            // one cell left of handle 2's centre. Example: padding 40, cell 100, 40 px bitmap and
            // handle 2 left 720 give x 50 to 120, x 700 to 640, and x 300 as is.
            final float leftTmp = horizontalRectF2.left;
            if (x > leftTmp + bitmapW / 2 - xThird || x < mHorizontalPadding + xThird - bitmapW / 2) {
                // A clamped value is stored without invalidate, so it shows on the next redraw.
                if (x < mHorizontalPadding + xThird - bitmapW / 2)
                    horizontalRectF1.left = mHorizontalPadding + xThird - bitmapW / 2;
                else
                    horizontalRectF1.left = horizontalRectF2.left + bitmapW / 2 - xThird;
            } else {
                horizontalRectF1.left = x;
                invalidate();
            }
        } else if (selectRectF == horizontalRectF2) {
            final int maxAreaH = horizontalGrids - 1;
            float leftTmp = horizontalRectF1.left;
            // Handle 2's left edge is kept between handle 1's centre and one cell left of the
            // window's right edge; with handle 1 left 320 and 10 columns of 100 from 40 that is
            // 340 to 920.
            if (x < leftTmp + bitmapW / 2 || x > mHorizontalPadding + xThird * maxAreaH - bitmapW / 2) {
                if (x > mHorizontalPadding + xThird * maxAreaH - bitmapW / 2)
                    horizontalRectF2.left = mHorizontalPadding + xThird * maxAreaH - bitmapW / 2;
                else
                    horizontalRectF2.left = horizontalRectF1.left + bitmapW / 2;
            } else {
                horizontalRectF2.left = x;
                invalidate();
            }
        } else if (selectRectF == verticalRectF1) {
            float topTmp = verticalRectF2.top;
            // Row-divider limits mirror the column ones and are measured from mVerticalPadding,
            // the window top.
            if (y > topTmp + bitmapH / 2 - yThird || y < mVerticalPadding + yThird - bitmapH / 2) {
                if (y < mVerticalPadding + yThird - bitmapH / 2)
                    verticalRectF1.top = mVerticalPadding + yThird - bitmapH / 2;
                else
                    verticalRectF1.top = verticalRectF2.top + bitmapH / 2 - yThird;
            } else {
                verticalRectF1.top = y;
                invalidate();
            }

        } else if (selectRectF == verticalRectF2) {
            final int maxAreaH = verticalGrids - 1;
            float bottomTmp = verticalRectF1.top;
            // Handle 2's top is kept at least one cell below handle 1's centre and no lower than
            // the last inner row boundary less half the bitmap.
            if (y < bottomTmp + bitmapH / 2 + yThird || y > mVerticalPadding + maxAreaH * yThird - bitmapH / 2) {
                if (y > mVerticalPadding + yThird * maxAreaH - bitmapH / 2)
                    verticalRectF2.top = mVerticalPadding + yThird * maxAreaH - bitmapH / 2;
                else
                    verticalRectF2.top = verticalRectF1.top + bitmapH / 2 + yThird;
            } else {
                verticalRectF2.top = y;
                invalidate();
            }
        }
        //只有抬起的时候才修改   放row col的值
    }

    /**
     * 拖动结束
     */
    public void dragEnd(float x, float y) {
        // Runs on release: snaps the selected handle to the nearest cell boundary, stores the
        // boundary index in the matching drawVPosition or drawHPosition field and sets both edges
        // of the handle box; with no handle selected nothing changes.
        if (horizontalRectF1 == null || horizontalRectF2 == null ||
                verticalRectF1 == null || verticalRectF2 == null) {
            return;
        }

        int position;
        if (selectRectF == horizontalRectF1) {
            // Example: padding 40, cell 100 and x 367 give round(3.27) = 3.
            position = Math.round((x - mHorizontalPadding) / xThird);
            if (position <= 0) {
                drawVPosition1 = 1;
                // Column 0 is the window's left edge, so the divider is kept at column 1 or
                // beyond.
                position = drawVPosition1;
            } else if (drawVPosition2 <= position) {
                // Stays one column left of the other divider; x 760 with drawVPosition2 7 rounds
                // to 7 and is stored as 6.
                position = drawVPosition2 - 1;
                drawVPosition1 = position;
            } else {
                drawVPosition1 = position;
            }
            // Centres the box on the boundary: 40 + 3 * 100 - 20 = 320 to 360 for a 40 px bitmap.
            horizontalRectF1.left = mHorizontalPadding + position * xThird - bitmapW / 2;
            horizontalRectF1.right = horizontalRectF1.left + bitmapW;
            invalidate();
        } else if (selectRectF == horizontalRectF2) {
            position = Math.round((x - mHorizontalPadding) / xThird);
            Log.e("position", position + "  " + drawVPosition1);
            // Column horizontalGrids is the window's right edge, so the divider stops one column
            // short; x 1030 rounds to 10 and is stored as 9.
            if (position >= horizontalGrids) {
                position = horizontalGrids - 1;
                drawVPosition2 = position;
            } else if (drawVPosition1 >= position) {
                // Stays one column right of divider 1.
                position = drawVPosition1 + 1;
                drawVPosition2 = position;
            } else {
                drawVPosition2 = position;
            }
            horizontalRectF2.left = mHorizontalPadding + position * xThird - bitmapW / 2;
            horizontalRectF2.right = horizontalRectF2.left + bitmapW;
            invalidate();
        } else if (selectRectF == verticalRectF1) {
            // Same rules for rows, measured from the window top.
            position = Math.round((y - mVerticalPadding) / yThird);
            if (position <= 0) {
                position = 1;
                drawHPosition1 = position;
            } else if (drawHPosition2 <= position) {
                position = drawHPosition2 - 1;
                drawHPosition1 = position;
            } else {
                drawHPosition1 = position;
            }

            // Only top and bottom are set; the row handle's left and right stay where onDraw
            // placed them.
            this.verticalRectF1.top = mVerticalPadding + position * yThird - bitmapH / 2;
            this.verticalRectF1.bottom = verticalRectF1.top + bitmapH;
            invalidate();

        } else if (selectRectF == verticalRectF2) {
            position = Math.round((y - mVerticalPadding) / yThird);
            Log.e("position-", position + "  " + drawHPosition1);
            if (position >= verticalGrids) {
                position = verticalGrids - 1;
                drawHPosition2 = position;
            } else if (drawHPosition1 >= position) {
                position = drawHPosition1 + 1;
                drawHPosition2 = position;
            } else {
                drawHPosition2 = position;
            }
            this.verticalRectF2.top = mVerticalPadding + position * yThird - bitmapH / 2;
            this.verticalRectF2.bottom = verticalRectF2.top + bitmapH;
            invalidate();

        }
    }

    /**
     * Lists the cells covered by every selected region, each as row * horizontalGrids + column,
     * with row and column ranges taken from the divider indices; regions come in HashMap iteration
     * order.
     */
    public ArrayList<Integer> getGridsList() {
        if (gridMap == null) return null;
        ArrayList<Integer> zones = new ArrayList<>();
        for (Map.Entry<Integer, ZoneDetectionBean> entry : gridMap.entrySet()) {
            final int key = entry.getKey();
            switch (key) {
                case 1:
                    ZoneDetectionBean value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = 0; i < drawHPosition1; i++) {
                            for (int j = 0; j < drawVPosition1; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 2:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = 0; i < drawHPosition1; i++) {
                            for (int j = drawVPosition1; j < drawVPosition2; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 3:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = 0; i < drawHPosition1; i++) {
                            for (int j = drawVPosition2; j < horizontalGrids; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 4:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = drawHPosition1; i < drawHPosition2; i++) {
                            for (int j = 0; j < drawVPosition1; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 5:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        // Example: 10 columns and dividers at 3 and 7 both ways give region 5 rows
                        // 3 to 6 and columns 3 to 6, that is 33 to 36, 43 to 46, 53 to 56 and 63
                        // to 66, 16 cells.
                        for (int i = drawHPosition1; i < drawHPosition2; i++) {
                            for (int j = drawVPosition1; j < drawVPosition2; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 6:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = drawHPosition1; i < drawHPosition2; i++) {
                            for (int j = drawVPosition2; j < horizontalGrids; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 7:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = drawHPosition2; i < verticalGrids; i++) {
                            for (int j = 0; j < drawVPosition1; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 8:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = drawHPosition2; i < verticalGrids; i++) {
                            for (int j = drawVPosition1; j < drawVPosition2; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
                case 9:
                    value = entry.getValue();
                    if (value.isSelectStatus()) {
                        for (int i = drawHPosition2; i < verticalGrids; i++) {
                            for (int j = drawVPosition2; j < horizontalGrids; j++) {
                                zones.add(i * horizontalGrids + j);
                            }
                        }
                    }
                    break;
            }
        }
        return zones;
    }

    /**
     * clipWidth sets onDraw's window height; clipRadiusWidth sets getClipRect.
     */
    private int clipWidth;//剪切框的宽度
    private int clipRadiusWidth;

    /**
     * Returns a square of side twice clipRadiusWidth centred in the view; a 1080 by 1200 view with
     * radius 500 gives left 40, top 100, right 1040, bottom 1100, taller than onDraw's window.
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
     * 指定边框宽度
     */
    public void setClipBorderWidth(int borderWidth) {
        clipBorderWidth = borderWidth;
        // onDraw resets the stroke before the grid and handles, so this width applies to the outer
        // border.
        borderPaint.setStrokeWidth(clipBorderWidth);
        invalidate();
    }

    /**
     * 指定左右边距
     * 剪切框宽度由屏幕宽度和左右边距算出
     */

    public void setmHorizontalPadding(float width) {
        this.mHorizontalPadding = width;
        // The cast covers the whole difference before the integer halving: screen 1080 and padding
        // 40 give 500 and clipWidth 1000. No invalidate is done here.
        clipRadiusWidth = (int) (getScreenWidth(getContext()) - width * 2) / 2;
        clipWidth = clipRadiusWidth * 2;
    }

    /**
     * 指定左右边距 和 剪切框宽度
     */
    public void setmHorizontalPadding(float padding, int clipWidth) {
        this.mHorizontalPadding = padding;
        // The radius still comes from the screen width and padding, so getClipRect and the drawn
        // window can differ when clipWidth is given separately.
        clipRadiusWidth = (int) (getScreenWidth(getContext()) - padding * 2) / 2;
        this.clipWidth = clipWidth;
    }

    public static int getScreenWidth(Context context) {
        // Width of the default display in pixels, not the width of this view.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Stored without checks or invalidate; gridMap picks them up on the next draw, but the handles
     * move only once setGrids nulls them. dragEnd keeps 1 <= first < second <= count - 1 for each
     * pair.
     */
    public void setClipType(int drawVPosition1, int drawVPosition2, int drawHPosition1, int drawHPosition2) {
        this.drawVPosition1 = drawVPosition1;
        this.drawVPosition2 = drawVPosition2;

        this.drawHPosition1 = drawHPosition1;
        this.drawHPosition2 = drawHPosition2;
    }
}
