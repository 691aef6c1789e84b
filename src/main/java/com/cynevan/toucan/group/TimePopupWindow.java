/*
 * Shows a pop-up list of the entries from the snooze_time string array in a vertical RecyclerView
 * with dividers, and reports which row was tapped. The constructor inflates the layout, makes the
 * cancel row dismiss the pop-up, sizes the window and installs the adapter with this pop-up as its
 * click callback. clickView then passes the row position to the SelectListener and closes the
 * pop-up. Callers can also set the title text or attach animations to the content view.
 */
package com.cynevan.toucan.group;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.R;

public class TimePopupWindow extends PopupWindow implements SingleItemAdapter.ClickInterface {

    private static final String TAG = "<TimePopupWindow> ";
    RecyclerView time_recycler;
    TextView tv_actionbar_title;
    LinearLayout cancel;
    private Context context;
    private View conentView;
    private View select_view;
    private String repeat_date;
    private SelectListener selectListener;
    /**
     * Never reassigned here, so the adapter always receives -1 as its initial position.
     */
    private int currentPosition = -1;

    public TimePopupWindow(final Context context, View select_view,
                          int width, int height, String s) {

        this.context = context;
        this.select_view = select_view;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(
                R.layout.popupwindw_group_time_select, null);
        time_recycler = (RecyclerView) conentView.findViewById(R.id.time_recycler);
        tv_actionbar_title = (TextView) conentView.findViewById(R.id.tv_actionbar_title);
        cancel = (LinearLayout) conentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePopupWindow.this.dismiss();
            }
        });

        this.setContentView(conentView);
        this.setWidth(width);
        // A height of 0 means wrap the content: height 0 gives WRAP_CONTENT, and height 600 gives
        // 600 px.
        if (height != 0)
            this.setHeight(height);
        else
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the pop-up close it, besides the
        // cancel row.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A fully transparent drawable gives the window a background without drawing anything
        // behind the inflated layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        String[] s2 = null;
        if (null != s && s.length() > 0) {
            s2 = s.split(",");
            for (int i = 0; i < s2.length; i++) {
            }
        }

        // Rows are the snooze_time strings in array order, so a tap on row n reaches clickView
        // with n.
        final SingleItemAdapter adapter = new SingleItemAdapter(context, currentPosition, context.getResources().getStringArray(R.array.snooze_time));
        adapter.setHasStableIds(true);
        time_recycler.setAdapter(adapter);
        time_recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        time_recycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        adapter.setClickListener(this);
    }


    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void itemClicked(int position);
    }

    /**
     * Passes the row index straight on, then closes the pop-up, so setSelectListener must have
     * been called before any row is tapped.
     */
    @Override
    public void clickView(int position) {
        selectListener.itemClicked(position);
        this.dismiss();;
    }

    public void setTitleText(String title) {
        tv_actionbar_title.setText(title);
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both animation methods only attach the given animation to the inflated content view; neither
     * one starts it directly.
     */
    public void startAnimation(TranslateAnimation trans) {
        conentView.setAnimation(trans);
    }

    public void endAnimation(TranslateAnimation trans) {
        conentView.setAnimation(trans);
    }

}
