/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers: what the frame asks before a pull may start and what it calls when a refresh begins.
 */
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Whether the frame may start pulling down now (false while the content can still scroll up).
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called once when a pull is released past the refresh offset.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
