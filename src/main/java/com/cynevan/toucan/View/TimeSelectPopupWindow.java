/*
 * Shows a popup with four number pickers for a start and an end time (hour and minute each),
 * preset from a "start-end" string whose parts are "hour:minute". The constructor inflates the
 * layout, sets each picker's range from the hour and minute string arrays and selects the entries
 * that equal the given parts. The right action-bar area rebuilds the chosen range in the same
 * "h:m-h:m" shape, dismisses the popup and passes the text to the DoneListener. The left area only
 * dismisses. A listener must be set with setDoneListener before the right area is clicked, or the
 * result is dropped.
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

public class TimeSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    private final static String TAG = "<TimeSelectPopupWindow> ";
    private View conentView;
    private LinearLayout lay_actionbar_left;
    private TextView tv_actionbar_left, tv_actionbar_title, tv_actionbar_right;
    private LinearLayout lay_actionbar_right;
    private NumberPickerView np_start_h, np_start_m, np_stop_h, np_stop_m;
    private Context context;
    private DoneListener mDonelistener;
    private int currentPosition = -1;

    /**
     * select must contain "-" and a ":" in each half, or the indexing after split throws
     * ArrayIndexOutOfBoundsException. For example, "08:30-17:00" gives startTimes {"08","30"} and
     * endTimes {"17","00"}.
     */
    public TimeSelectPopupWindow(final Context context, int width, int height, String select) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindw_time_select, null);
        setContentView(conentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // The literal is octal zero, so the background is fully transparent. It is still a
        // drawable, which outside-touch dismissal uses.
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);
        lay_actionbar_left = (LinearLayout) conentView.findViewById(R.id.lay_actionbar_left);
        tv_actionbar_left = (TextView) conentView.findViewById(R.id.tv_actionbar_left);
        tv_actionbar_title = (TextView) conentView.findViewById(R.id.tv_actionbar_title);
        tv_actionbar_right = (TextView) conentView.findViewById(R.id.tv_actionbar_right);
        lay_actionbar_right = (LinearLayout) conentView.findViewById(R.id.lay_actionbar_right);
        np_start_h = (NumberPickerView) conentView.findViewById(R.id.np_start_h);
        np_start_m = (NumberPickerView) conentView.findViewById(R.id.np_start_m);
        np_stop_h = (NumberPickerView) conentView.findViewById(R.id.np_stop_h);
        np_stop_m = (NumberPickerView) conentView.findViewById(R.id.np_stop_m);
        // With wrapping off, scrolling stops at the first and last entries instead of cycling
        // round.
        np_start_h.setWrapSelectorWheel(false);
        np_start_m.setWrapSelectorWheel(false);
        np_stop_h.setWrapSelectorWheel(false);
        np_stop_m.setWrapSelectorWheel(false);

        lay_actionbar_left.setOnClickListener(this);
        lay_actionbar_right.setOnClickListener(this);


        // select has the form "start-end", each part as "hour:minute"
        String startTime = select.split("-")[0];
        String endTime = select.split("-")[1];
        LogUtil.e(TAG + "start time: " + startTime);
        LogUtil.e(TAG + "end time: " + endTime);
        String[] startTimes = startTime.split(":");
        String[] endTimes = endTime.split(":");

        final String[] displayHData = context.getResources().getStringArray(R.array.hour_display);
        final String[] displayMData = context.getResources().getStringArray(R.array.minute_display2);
        // Picker values run from 0 to length-1, so a value is always a valid index into the
        // display array; onClick relies on this to turn values back into strings.
        np_start_h.setMaxValue(displayHData.length - 1);
        np_stop_h.setMaxValue(displayHData.length - 1);
        np_start_m.setMaxValue(displayMData.length - 1);
        np_stop_m.setMaxValue(displayMData.length - 1);
        LogUtil.e("set start and stop hour: " + startTimes[0] + "," + endTimes[0]);
        // Matching is an exact string comparison against the display entries. If no entry matches,
        // the picker keeps its default value. If several match, the last one wins.
        for (int i = 0; i < displayHData.length; i++) {

            if (displayHData[i].equals(startTimes[0])) {
                np_start_h.setValue(i);
            }
            if (displayHData[i].equals(endTimes[0])) {
                np_stop_h.setValue(i);
            }
        }
        LogUtil.e("set start and stop minute: " + startTimes[1] + "," + endTimes[1]);
        for (int j = 0; j < displayMData.length; j++) {
            if (displayMData[j].equals(startTimes[1])) {
                np_start_m.setValue(j);
            }
            if (displayMData[j].equals(endTimes[1])) {
                np_stop_m.setValue(j);
            }
        }
    }


    public void setDoneListener(DoneListener listener) {
        mDonelistener = listener;
    }

    public void setLeftText(int resId) {
        tv_actionbar_left.setText(context.getString(resId));
    }

    public void setRightText(int resId) {
        tv_actionbar_right.setText(context.getString(resId));
    }

    public void setTitleText(int resId) {
        tv_actionbar_title.setText(context.getString(resId));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The arrays are read again here, so the output uses the same display strings that the
        // constructor matched against. That keeps the result parseable by this constructor.
        if (v.getId() == R.id.lay_actionbar_right) {

            String[] minuteData = context.getResources().getStringArray(R.array.minute_display2);
            String[] hourData = context.getResources().getStringArray(R.array.hour_display);
            // The popup is dismissed before the listener runs. The pickers still hold their
            // values, so reading them afterwards gives the user's choice.
            dismiss();
            LogUtil.e(TAG + "save time: "
                    + hourData[np_start_h.getValue()] + ":" + minuteData[np_start_m.getValue()]
                    + "-" + hourData[np_stop_h.getValue()] + ":" + minuteData[np_stop_m.getValue()]);
            if (mDonelistener != null) {
                // The result is built start hour, start minute, end hour, end minute. This mirrors
                // the split order in the constructor.
                mDonelistener.doneClicked(v, hourData[np_start_h.getValue()] + ":" + minuteData[np_start_m.getValue()]
                        + "-" + hourData[np_stop_h.getValue()] + ":" + minuteData[np_stop_m.getValue()]);
            }
        } else if (v.getId() == R.id.lay_actionbar_left) {
            dismiss();
        }

    }

    public interface DoneListener {
        public void doneClicked(View v, String selected);
    }


    /**
     * This only attaches the animation to the content view and does not start it. The caller
     * triggers it, for example by showing the popup.
     */
    public void startAnimation(TranslateAnimation ta) {
        conentView.setAnimation(ta);
    }

    /**
     * This works the same way as startAnimation. Whichever method is called last replaces the
     * content view's animation.
     */
    public void endAnimation(TranslateAnimation ta) {
        conentView.setAnimation(ta);
    }
}
