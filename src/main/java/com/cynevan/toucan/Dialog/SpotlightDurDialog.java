/*
 * Bottom sheet offering spotlight durations of 1, 5, 10, 30, 60 or 120 minutes, built the same way
 * as the snooze sheet. Picking a duration reports the minutes through SnoozeClick without closing
 * the sheet. Only the literal-id control dismisses the sheet and calls cancel. show widens the
 * window to full width, and onStart opens the sheet fully expanded.
 */
package com.cynevan.toucan.Dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cynevan.toucan.R;

public class SpotlightDurDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private SnoozeMotionClickListener listener;

    public void setListener(SnoozeMotionClickListener listener) {
        this.listener = listener;
    }


    public SpotlightDurDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.ly_dur_spotlight);
        // This literal id is the only control that closes the sheet; no other view id reaches
        // dismiss.
        findViewById(2131363230).setOnClickListener(this);
        findViewById(R.id.tv_dur_min_1).setOnClickListener(this);
        findViewById(R.id.tv_dur_min_5).setOnClickListener(this);
        findViewById(R.id.tv_dur_min_10).setOnClickListener(this);
        findViewById(R.id.tv_dur_min_30).setOnClickListener(this);
        findViewById(R.id.tv_dur_min_60).setOnClickListener(this);
        findViewById(R.id.tv_dur_min_120).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131363230:
                dismiss();
                if (listener != null)
                    listener.cancel();
                break;
            // The value passed equals the minute count in the view's id, so tv_dur_min_30 calls
            // SnoozeClick(30).
            case R.id.tv_dur_min_1:
                if (listener != null)
                    listener.SnoozeClick(1);
                break;
            case R.id.tv_dur_min_5:
                if (listener != null)
                    listener.SnoozeClick(5);
                break;
            case R.id.tv_dur_min_10:
                if (listener != null)
                    listener.SnoozeClick(10);
                break;
            case R.id.tv_dur_min_30:
                if (listener != null)
                    listener.SnoozeClick(30);
                break;
            case R.id.tv_dur_min_60:
                if (listener != null)
                    listener.SnoozeClick(60);
                break;
            case R.id.tv_dur_min_120:
                if (listener != null)
                    listener.SnoozeClick(120);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, once the window is displayed. Width fills the parent and height
        // wraps the options.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Expanding in onStart makes the sheet open at full height instead of the collapsed peek
        // height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * This is a nested interface separate from the one of the same name in
     * SnoozeMotionSensorDialog, and its SnoozeClick argument is in minutes.
     */
    public interface SnoozeMotionClickListener {
        void SnoozeClick(int min);

        void cancel();
    }
}
