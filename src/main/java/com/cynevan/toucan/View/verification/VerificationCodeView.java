package com.cynevan.toucan.View.verification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.Utils;

/**
 * Six boxes for a six-digit code. The digits are typed into an input field that lies invisible
 * over the boxes, and each box shows one digit. Every digit typed is reported with
 * inputComplete() and every digit removed with deleteContent(); the listener reads
 * getInputContent() to see whether all six are there.
 */
public class VerificationCodeView extends RelativeLayout {

    private static final int CODE_LENGTH = 6;

    private EditText et_code;
    private TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;
    private int lastLength = 0;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    public VerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int boxHeight = Utils.dp2px(context, 48);
        int margin = Utils.dp2px(context, 4);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(context.getColor(R.color.main_text_black));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }

        // Lies over the boxes so a tap anywhere opens the number keyboard; its own text and
        // cursor are not shown.
        et_code = new EditText(context);
        et_code.setBackground(null);
        et_code.setTextColor(Color.TRANSPARENT);
        et_code.setCursorVisible(false);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(et_code, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                int length = s.length();
                int previous = lastLength;
                lastLength = length;
                if (inputCompleteListener == null || length == previous) {
                    return;
                }
                if (length > previous) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.deleteContent();
                }
            }
        });
        showCode("");
    }

    /**
     * Puts one digit in each box and marks the box the next digit goes into.
     */
    private void showCode(String code) {
        int orange = getContext().getColor(R.color.main_orange);
        int gray = getContext().getColor(R.color.color_cccccc);
        int stroke = Utils.dp2px(getContext(), 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(Utils.dp2px(getContext(), 4));
            border.setStroke(stroke, i == Math.min(code.length(), CODE_LENGTH - 1) ? orange : gray);
            boxes[i].setBackground(border);
        }
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits typed so far, "" when none.
     */
    public String getInputContent() {
        return et_code.getText().toString();
    }

    /**
     * Empties the boxes; a listener hears deleteContent() if there was anything to remove.
     */
    public void clearInputContent() {
        et_code.setText("");
    }

    /**
     * Focus goes to the hidden input field, which takes the digits.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (et_code != null) {
            et_code.setFocusable(focusable);
            et_code.setFocusableInTouchMode(focusable);
            if (focusable) {
                et_code.requestFocus();
            }
        }
    }
}
