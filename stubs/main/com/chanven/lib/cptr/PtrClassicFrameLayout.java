/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers: the PtrFrameLayout that the layouts name. The library's version adds a default header
 * with a "last updated" line; here every caller sets its own header (setHeaderView), so only the
 * key of that line is kept.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private String mLastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Names the "last updated" time by the object's class, so screens don't share it.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateTimeKey = object.getClass().getName();
    }
}
