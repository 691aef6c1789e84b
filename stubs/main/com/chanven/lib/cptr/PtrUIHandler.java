/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers: the header view given to addPtrUIHandler follows the pull through these calls.
 */
package com.chanven.lib.cptr;

import com.chanven.lib.cptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /** The header is back at the top and idle. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has started from the idle state. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** The refresh has begun. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** refreshComplete was called; the header closes next. */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /** The header moved; status is one of the PtrFrameLayout.PTR_STATUS_* values. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
