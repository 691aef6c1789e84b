/*
 * Shows a popup with two number pickers for hour and minute under a title bar whose left button
 * cancels and right button confirms. The constructor preselects the pickers from a colon-separated
 * start time by matching its parts against the hour_display and minute_display2 string arrays. On
 * confirm, each picker's value is used as an index back into the same arrays, and the popup
 * closes. The resulting hour:minute string then goes to DoneListener together with the view given
 * at construction.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

/**
 * PopupWindow for picking a single hour:minute time.
 */
public class SingleTimeSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "<SingleTimeSelectPopupWindow> ";

    private View conentView;
    private Context context;
    private LinearLayout lay_actionbar_left, lay_actionbar_right;
    private TextView tv_actionbar_left, tv_actionbar_right, tv_actionbar_title;
    private DoneListener doneListener;
    private View select_view;
    private NumberPickerView
            np_start_h, np_start_m;
    private int currentPosition = -1;

    /**
     * A zero height means wrap content, while width is applied as given. Being focusable and
     * outside-touchable with a transparent background lets the popup take input while touches
     * outside it can close it.
     */
    public SingleTimeSelectPopupWindow(final Context context, View select_view, int width, int height, String startTime) {
        this.context = context;
        this.select_view = select_view;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindw_single_time_select, null);
        setContentView(conentView);
        setWidth(width);
        if (height != 0) {
            // 设置弹出窗体的高
            this.setHeight(height);
        } else {
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        this.setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        lay_actionbar_left = conentView.findViewById(R.id.lay_actionbar_left);
        tv_actionbar_left = conentView.findViewById(R.id.tv_actionbar_left);
        tv_actionbar_title = conentView.findViewById(R.id.tv_actionbar_title);
        tv_actionbar_right = conentView.findViewById(R.id.tv_actionbar_right);
        lay_actionbar_right = conentView.findViewById(R.id.lay_actionbar_right);
        np_start_h = conentView.findViewById(R.id.np_start_h);
        np_start_m = conentView.findViewById(R.id.np_start_m);
        // Without wrapping, scrolling stops at the first and last entries instead of cycling
        // round.
        np_start_h.setWrapSelectorWheel(false);
        np_start_m.setWrapSelectorWheel(false);
        lay_actionbar_left.setOnClickListener(this);
        lay_actionbar_right.setOnClickListener(this);
        // The part before the colon must parse as an integer, because parseInt here runs outside
        // the try. For "7:30" the parts are "7" and "30", and the hour becomes "07" so it can
        // equal a two-digit array entry.
        String[] start = startTime.split(":");
        if (Integer.parseInt(start[0]) < 10 && start[0].length() == 1) {
            start[0] = "0" + start[0];
        }
        String[] hour_display = context.getResources().getStringArray(R.array.hour_display);
        String[] minute_display2 = context.getResources().getStringArray(R.array.minute_display2);
        // Each picker index names exactly one array entry, which is what lets onClick read the
        // text back by index.
        np_start_h.setMaxValue(hour_display.length - 1);
        np_start_m.setMaxValue(minute_display2.length - 1);
        // Each matching entry sets its picker, and with no match a picker keeps its current value.
        // A start time with no part after the colon throws on start[1] and lands in the catch,
        // which resets both pickers to index 0.
        try {
            for (int i = 0; i < hour_display.length; i++) {
                if (hour_display[i].equals(start[0]))
                    np_start_h.setValue(i);
            }
            for (int i = 0; i < minute_display2.length; i++) {
                if (minute_display2[i].equals(start[1]))
                    np_start_m.setValue(i);
            }
        } catch (Exception e) {

            LogUtil.e("Exception:" + e.getMessage());
            np_start_h.setValue(0);
            np_start_m.setValue(0);
        }


    }

    public void setDoneListener(DoneListener onDoneClicked) {
        this.doneListener = onDoneClicked;
    }

    public void setLeftText(int resourceId) {
        tv_actionbar_left.setText(context.getString(resourceId));
    }

    public void setRightText(int resourceId) {
        tv_actionbar_right.setText(context.getString(resourceId));
    }

    public void setTitleText(int resourceId) {
        tv_actionbar_title.setText(context.getString(resourceId));
    }

    public void setTitleText(String title) {
        tv_actionbar_title.setText(title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The arrays are read again so the picker indices map to the same text used to preselect
        // them. dismiss runs before the listener, so the popup is already closed when doneClicked
        // arrives.
        if (v.getId() == R.id.lay_actionbar_right) {

            String[] minute = context.getResources().getStringArray(R.array.minute_display2);
            String[] hour = context.getResources().getStringArray(R.array.hour_display);
            dismiss();
            LogUtil.e(TAG + "save time: " + hour[np_start_h.getValue()] + ":" + minute[np_start_m.getValue()]);
            if (doneListener != null) {
                doneListener.doneClicked(select_view, hour[np_start_h.getValue()] + ":" + minute[np_start_m.getValue()]);
            }
        } else if (v.getId() == R.id.lay_actionbar_left) {
            dismiss();
        }
    }

    /**
     * Receives the anchor view passed to the constructor, so one listener can tell apart several
     * fields that open this popup.
     */
    public interface DoneListener {
        void doneClicked(View view, String data);
    }

    /**
     * setAnimation attaches the animation to the content view without starting it at once; this
     * method and endAnimation do the same and differ only in the animation the caller passes.
     */
    public void startAnimation(TranslateAnimation mHiddenAction) {
        conentView.setAnimation(mHiddenAction);
    }

    public void endAnimation(TranslateAnimation mHiddenAction) {
        conentView.setAnimation(mHiddenAction);
    }


}
