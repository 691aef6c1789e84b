package com.cynevan.toucan.Device.setting.zone;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 圆形移动侦测区域: the round camera background image with a ClipCircleView on top. A press on a
 * divider handle drags it; a tap elsewhere selects or clears one of the nine regions. Every
 * finished touch is reported to the UpdateListener.
 */
public class CircleViewLayout extends FrameLayout {

    /**
     * Margin in px between the image edge and the grid window; the ticks sit in this band.
     */
    private static final float CLIP_PADDING = 20f;

    private ImageView imageView;
    private ClipCircleView clipView;
    private UpdateListener updateListener;
    private boolean isDragging = false;
    private float lastX, lastY;

    public interface UpdateListener {
        void update();
    }

    public CircleViewLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        clipView = new ClipCircleView(context);
        addView(clipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Shows the image as a square w x w; the grid circle is inset by the padding.
     */
    public void setImageSrc(Uri uri, int w) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = w;
        params.height = w;
        imageView.setLayoutParams(params);
        // The same Uri is not reloaded by ImageView, so it is cleared first.
        imageView.setImageURI(null);
        imageView.setImageURI(uri);
        clipView.setmHorizontalPadding(CLIP_PADDING);
        clipView.setClipBorderWidth(2);
    }

    /**
     * Replaces the image only; the grid and the selected regions stay as they are.
     */
    public void setRefreshImageSrc(Uri uri, int w) {
        setImageSrc(uri, w);
    }

    public void setClipType(int drawVPosition1, int drawVPosition2, int drawHPosition1, int drawHPosition2) {
        clipView.setClipType(drawVPosition1, drawVPosition2, drawHPosition1, drawHPosition2);
    }

    public void setGrids(int horizontalGrids, int verticalGrids, ArrayList<Integer> zoneList) {
        clipView.setGrids(horizontalGrids, verticalGrids, zoneList);
    }

    public ClipCircleView getClipView() {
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
