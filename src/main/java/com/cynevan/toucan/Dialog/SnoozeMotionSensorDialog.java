/*
 * Bottom sheet offering five snooze lengths, reported to the listener as whole hours from 1 to 5.
 * Picking a length does not close the sheet, so the caller has to dismiss it. Both cancel controls
 * dismiss the sheet first and then call cancel. The listener comes from setListener after
 * construction; while it is null, taps only close the sheet through the cancel controls.
 */
package com.cynevan.toucan.Dialog;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cynevan.toucan.R;

public class SnoozeMotionSensorDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private SnoozeMotionClickListener listener;

    public void setListener(SnoozeMotionClickListener listener) {
        this.listener = listener;
    }


    public SnoozeMotionSensorDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.ly_snooze_motion);
        // Views are bound in the constructor straight after setContentView. This literal id is
        // handled by the same dismiss branch as iv_cancel_snooze.
        findViewById(2131363230).setOnClickListener(this);
        findViewById(R.id.tv_snooze_hr1).setOnClickListener(this);
        findViewById(R.id.tv_snooze_hr2).setOnClickListener(this);
        findViewById(R.id.tv_snooze_hr3).setOnClickListener(this);
        findViewById(R.id.tv_snooze_hr4).setOnClickListener(this);
        findViewById(R.id.tv_snooze_hr5).setOnClickListener(this);
        findViewById(R.id.iv_cancel_snooze).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismiss runs before listener.cancel, so the sheet closes even when no listener is
            // set.
            case R.id.iv_cancel_snooze:
            case 2131363230:
                dismiss();
                if (listener != null)
                    listener.cancel();
                break;
            // Each option passes its hour count; tv_snooze_hr3, for example, calls SnoozeClick(3).
            case R.id.tv_snooze_hr1:
                if (listener != null)
                    listener.SnoozeClick(1);
                break;
            case R.id.tv_snooze_hr2:
                if (listener != null)
                    listener.SnoozeClick(2);
                break;
            case R.id.tv_snooze_hr3:
                if (listener != null)
                    listener.SnoozeClick(3);
                break;
            case R.id.tv_snooze_hr4:
                if (listener != null)
                    listener.SnoozeClick(4);
                break;
            case R.id.tv_snooze_hr5:
                if (listener != null)
                    listener.SnoozeClick(5);
                break;
        }
    }

    public interface SnoozeMotionClickListener {
        void SnoozeClick(int hour);

        void cancel();
    }
}
