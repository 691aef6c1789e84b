/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers: the position of the pulled header, handed to PtrUIHandler.onUIPositionChange.
 */
package com.chanven.lib.cptr.indicator;

public class PtrIndicator {

    private int mCurrentPos = 0;
    private int mLastPos = 0;
    private int mHeaderHeight = 0;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;

    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    /** How far the header is pulled down, in pixels. */
    public int getCurrentPosY() {
        return mCurrentPos;
    }

    /** The position before the last move. */
    public int getLastPosY() {
        return mLastPos;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /** A release at or past this position starts a refresh. */
    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }
}
