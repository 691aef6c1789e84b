package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider drawn in the space between rows (VERTICAL) or columns (HORIZONTAL) of a RecyclerView,
 * with nothing after the last item. The divider is the drawable given to setDrawable, and the
 * space is its height (or width); without a drawable nothing is drawn or reserved.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable divider;

    public SpacesItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (divider == null || isLast(view, parent, state)) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = size(divider.getIntrinsicHeight());
        } else {
            outRect.right = size(divider.getIntrinsicWidth());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + size(divider.getIntrinsicHeight()));
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + size(divider.getIntrinsicWidth()),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    /**
     * A drawable without its own size (a plain colour) gives a 1px line.
     */
    private static int size(int intrinsic) {
        return intrinsic > 0 ? intrinsic : 1;
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
