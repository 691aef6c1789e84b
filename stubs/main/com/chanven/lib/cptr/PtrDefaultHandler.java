/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers: they only override onRefreshBegin, the pull is allowed when the content is at its top.
 */
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
