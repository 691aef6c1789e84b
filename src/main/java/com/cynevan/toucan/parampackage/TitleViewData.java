/*
 * Plain holder: the setters store values and the getters return them unchanged, with no checks. An
 * icon that is never set stays 0, and an unset title or listener stays null.
 */
package com.cynevan.toucan.parampackage;

import com.cynevan.toucan.View.ActionBarClickListener;

/**
 * What a SimpleTitleView shows: the title, the left and right icons (0 for none) and who hears
 * their clicks.
 */
public class TitleViewData {
    private String title;
    private int leftResId;
    private int rightResId;
    /**
     * Held by reference, so the listener stays reachable for as long as this object is.
     */
    private ActionBarClickListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLeftResId() {
        return leftResId;
    }

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    public int getRightResId() {
        return rightResId;
    }

    public void setRightResId(int rightResId) {
        this.rightResId = rightResId;
    }

    public ActionBarClickListener getListener() {
        return listener;
    }

    public void setListener(ActionBarClickListener listener) {
        this.listener = listener;
    }
}
