/*
 * Dropdown popup that lists group names in a vertical RecyclerView with dividers. The entry equal
 * to currectGroup is passed to SingleItemAdapter as the selected position. Taps arrive through
 * clickView, which reports the tapped name to the SelectListener and then closes the popup.
 */
package com.cynevan.toucan.group;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.R;

public class GroupListPopupWindow extends PopupWindow implements SingleItemAdapter.ClickInterface {
    private Context context;
    private String[] groupList;
    private SelectListener selectListener;
    private View conentView;
    RecyclerView group_list_recycler;

    /**
     * Every groupArray entry must be non-null, because each one is compared with equals.
     */
    public GroupListPopupWindow(Context context, View parent, int width, String[] groupArray, String currectGroup) {
        this.context = context;
        this.groupList = groupArray;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_group_list, null);
        group_list_recycler = conentView.findViewById(R.id.group_list_recycler);

        setContentView(conentView);
        setWidth(width);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Fully transparent background
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        // Falls back to 0 when currectGroup is null or absent; for example, ["Home","Office"] with
        // "Office" selects position 1.
        int position = 0;
        for (int i = 0; i < groupArray.length; i++) {
            if (groupArray[i].equals(currectGroup)){
                position = i;
                break;
            }
        }
        SingleItemAdapter adapter = new SingleItemAdapter(context, position, groupArray);
        // Must come before setAdapter, because RecyclerView.Adapter rejects setHasStableIds once
        // observers are registered.
        adapter.setHasStableIds(true);
        group_list_recycler.setAdapter(adapter);
        group_list_recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        group_list_recycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter.setClickListener(this);
    }

    public interface SelectListener {
        void groupClicked(String groupName);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void clickView(int pos) {
        // pos indexes the same array the adapter shows. setSelectListener must have been called
        // before any tap; the name is reported before the popup closes.
        selectListener.groupClicked(groupList[pos]);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both animation methods only attach the animation to the content view; setAnimation does not
     * start it, and it plays when the view is next drawn.
     */
    public void startAnimation(TranslateAnimation animation) {
        conentView.setAnimation(animation);
    }

    public void endAnimation(TranslateAnimation animation) {
        conentView.setAnimation(animation);
    }
}
