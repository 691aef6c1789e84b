/*
 * Builds its own row in code, a spinner followed by one line of text, and reacts only through the
 * PtrUIHandler hooks that the pull-to-refresh frame calls. Reset and prepare hide the spinner and
 * show the pull text. Begin shows the spinner with the refreshing text. Complete only hides the
 * spinner. While a pull is in progress, position changes switch the text between pull and release.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.chanven.lib.cptr.indicator.PtrIndicator;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.Utils;

/**
 * Header of the pull-to-refresh event lists: a line of text that says whether letting go will
 * refresh, and a spinner while the refresh runs.
 */
public class PtrClassicCustomHeader extends LinearLayout implements PtrUIHandler {

    private ProgressBar progressBar;
    private TextView titleTv;

    public PtrClassicCustomHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = Utils.dp2px(context, 15);
        setPadding(0, padding, 0, padding);

        int size = Utils.dp2px(context, 20);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(context.getDrawable(R.drawable.bg_progressbar));
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = Utils.dp2px(context, 8);
        addView(progressBar, barParams);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleTv.setTextColor(context.getColor(R.color.device_page_text_color));
        FontsUtil.setStringStyleNormal(titleTv, context);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts in the reset state; onUIReset never reads its frame argument, so null is enough
        // here.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        titleTv.setText(R.string.pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        titleTv.setText(R.string.pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.Event_refresh2);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The refreshing text is left in place; it goes back to the pull text only when the frame
        // next calls onUIReset.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * While the finger is down and no refresh runs, the text follows the pull across the point
     * where letting go starts a refresh.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Touches after the finger lifts, and positions once refreshing has begun, leave the text
        // as it is.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        int offset = frame.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        int last = ptrIndicator.getLastPosY();
        // The text changes only on the move that crosses the offset, not on every move past it.
        // For example, with an offset of 100, a move from 90 to 105 shows the release text, while
        // the next move from 105 to 110 matches neither branch and leaves it unchanged.
        if (current >= offset && last < offset) {
            titleTv.setText(R.string.release_to_refresh);
        } else if (current < offset && last >= offset) {
            titleTv.setText(R.string.pull_down_to_refresh);
        }
    }
}
