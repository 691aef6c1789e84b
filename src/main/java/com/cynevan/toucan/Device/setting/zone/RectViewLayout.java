package com.cynevan.toucan.Device.setting.zone;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 矩形移动侦测区域: the camera background image with a ClipRectView on top. A press on a divider
 * handle drags it; a tap elsewhere selects or clears one of the nine regions. Every finished touch
 * is reported to the UpdateListener.
 */
public class RectViewLayout extends FrameLayout {

    /**
     * Margin in px between the image edge and the grid window; the ticks sit in this band.
     */
    private static final float CLIP_PADDING = 20f;

    private ImageView imageView;
    private ClipRectView clipView;
    private UpdateListener updateListener;
    private boolean isDragging = false;
    private float lastX, lastY;

    public interface UpdateListener {
        void update();
    }

    public RectViewLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        clipView = new ClipRectView(context);
        addView(clipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Shows the image at w x h and fits the grid window inside it.
     */
    public void setImageSrc(Bitmap bitmap, int w, int h) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = w;
        params.height = h;
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        clipView.setmHorizontalPadding(CLIP_PADDING, h);
        clipView.setClipBorderWidth(2);
    }

    /**
     * Replaces the image only; the grid and the selected regions stay as they are.
     */
    public void setRefreshImageSrc(Bitmap bitmap, int w, int h) {
        setImageSrc(bitmap, w, h);
    }

    public void setClipType(int drawVPosition1, int drawVPosition2, int drawHPosition1, int drawHPosition2) {
        clipView.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
    }

    public void setGrids(int horizontalGrids, int verticalGrids, ArrayList<Integer> zoneList) {
        clipView.setGrids(horizontalGrids, verticalGrids, zoneList);
    }

    public ClipRectView getClipView() {
        return clipView;
    }

    /**
     * 选中区域展开成的格子编号
     */
    public ArrayList<Integer> getData() {
        return clipView.getGridsList();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = clipView.isDrag(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    clipView.dragResult(x, y, lastX, lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    clipView.dragEnd(x, y);
                } else {
                    clipView.checkInRect(x, y);
                }
                isDragging = false;
                if (updateListener != null) {
                    updateListener.update();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    clipView.dragEnd(lastX, lastY);
                    if (updateListener != null) {
                        updateListener.update();
                    }
                }
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
