/*
 * A small replacement of the library NumberPickerView (cn.carbswang.android.numberpickerview),
 * written from its callers (Device/add/Device_Timer, lob/Schedule/Schedule_timepicker,
 * View/TimeSelectPopupWindow, View/SingleTimeSelectPopupWindow). Android's NumberPicker does the
 * work: it keeps the value (an index from 0 to the max value) and lets the user scroll it. As in
 * the library, the layout may name the shown strings with npv_DisplayedValues="@array/...".
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDisplayedValues(attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readDisplayedValues(attrs);
    }

    private void readDisplayedValues(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("npv_DisplayedValues".equals(attrs.getAttributeName(i))) {
                int arrayId = attrs.getAttributeResourceValue(i, 0);
                String[] values = arrayId != 0 ? getResources().getStringArray(arrayId) : new String[0];
                if (values.length > 0) {
                    setMaxValue(values.length - 1);
                    setDisplayedValues(values);
                }
            }
        }
    }
}
