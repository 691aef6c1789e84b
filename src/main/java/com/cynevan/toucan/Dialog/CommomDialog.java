package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.ScreenUtils;

/**
 * Confirm box with a message, an optional title and two buttons. Both buttons report to the
 * listener: the positive one with confirm true, the negative one with false. The negative button
 * also closes the box; after a positive tap the listener decides whether it closes, so a box that
 * must stay (e.g. a forced update) can stay.
 * An empty title hides the title, and an empty negative label leaves only the positive button.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private LinearLayout ll;
    private TextView titleTxt;
    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private View split_view;

    private Context mContext;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * The setters may be called before or after the box was first shown: once its views exist
     * they show the new text at once, so a box kept by a screen can be shown again with new words.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        showTexts();
        return this;
    }

    public CommomDialog setContent(String content) {
        this.content = content;
        showTexts();
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        showTexts();
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        showTexts();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_commom);
        initView();
    }

    private void initView() {
        ll = findViewById(R.id.ll);
        titleTxt = findViewById(R.id.title);
        contentTxt = findViewById(R.id.content);
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        split_view = findViewById(R.id.split_view);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);

        // Same width as the other boxes on this layout: 80% of the screen width.
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        ll.setLayoutParams(layoutParams);

        FontsUtil.setStringStyleNormal(contentTxt, mContext);
        FontsUtil.setStringStyleBold(titleTxt, mContext);
        FontsUtil.setStringStyleNormal(submitTxt, mContext);
        FontsUtil.setStringStyleNormal(cancelTxt, mContext);

        showTexts();
    }

    private void showTexts() {
        if (contentTxt == null) {
            return;
        }
        contentTxt.setText(content);
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }
        // null means the caller never named the button, so the default label is used; "" hides
        // the negative button together with its divider.
        submitTxt.setText(positiveName != null ? positiveName : mContext.getString(R.string.ok));
        boolean noNegative = negativeName != null && negativeName.isEmpty();
        cancelTxt.setText(negativeName != null ? negativeName : mContext.getString(R.string.cancel));
        cancelTxt.setVisibility(noNegative ? View.GONE : View.VISIBLE);
        split_view.setVisibility(noNegative ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        }
    }
}
