package com.cynevan.toucan.View;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off. Scrolling is on until
 * setmCanVerticalScroll(false).
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    private boolean mCanVerticalScroll = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setmCanVerticalScroll(boolean canVerticalScroll) {
        this.mCanVerticalScroll = canVerticalScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return mCanVerticalScroll && super.canScrollVertically();
    }
}
