/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers (Fragments/EventsFragment, activity/EventBookMarkActivity): a layout holding one content
 * view (the list) under a header view. Pulling the content down while it is at its top drags the
 * header in; releasing past the header height starts a refresh (PtrHandler.onRefreshBegin) and
 * refreshComplete() closes the header again. With load more on, a footer made by the
 * ILoadMoreViewFactory is added to the list's RecyclerAdapterWithHF and reaching the end of the
 * list calls the OnLoadMoreListener until loadMoreComplete().
 */
package com.chanven.lib.cptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.indicator.PtrIndicator;
import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_CLOSE = 200;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;

    private float mResistance = 1.7f;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mUnderTouch;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    private boolean mLoadMoreEnable = false;
    private boolean mLoadingMore = false;
    private boolean mHasMore = true;
    private ILoadMoreViewFactory mFooterViewFactory;
    private ILoadMoreViewFactory.ILoadMoreView mLoadMoreView;
    private View mFooterView;
    private RecyclerAdapterWithHF mFooterAdapter;
    private RecyclerView mListView;
    private OnLoadMoreListener mOnLoadMoreListener;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attrs reach only ViewGroup here. The library also reads its own ptr_ attributes from
        // them, such as the resistance and the time to close the header. In this stub, a layout
        // that sets those attributes gets the field defaults instead.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ------------------------------------------------------------------ settings

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        if (ptrUIHandler != null && !mPtrUIHandlers.contains(ptrUIHandler)) {
            mPtrUIHandlers.add(ptrUIHandler);
        }
    }

    /**
     * Replaces the header; it is laid out just above the content and moves down with the pull.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        if (header.getParent() != this) {
            addView(header);
        }
    }

    /** The pull moves the header by the finger's distance divided by this. */
    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    /** Time in ms the header takes to close after refreshComplete(). */
    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /** true: the refresh starts as soon as the pull reaches the offset; false: on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    /** true: the header stays shown (at its height) while refreshing. */
    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    public int getOffsetToRefresh() {
        return mPtrIndicator.getOffsetToRefresh();
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * The library takes the child it is told to use, or the second child, as content and throws
     * for more than two children. This stub takes the first child that is not the header as
     * content, whatever the count.
     */
    private void findContent() {
        if (mContent != null && mContent.getParent() == this) {
            return;
        }
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        findContent();
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            mContent.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset - mPtrIndicator.getHeaderHeight();
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ------------------------------------------------------------------ pull to refresh

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        findContent();
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mUnderTouch = true;
                mDragging = false;
                mDownY = e.getY();
                mLastY = mDownY;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = e.getY() - mLastY;
                mLastY = e.getY();
                if (!mDragging && Math.abs(e.getY() - mDownY) < mTouchSlop) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = deltaY > 0;
                boolean headerShown = mPtrIndicator.getCurrentPosY() > 0;
                if (moveDown && !headerShown
                        && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                if (moveDown || headerShown) {
                    if (!mDragging) {
                        mDragging = true;
                        sendCancelEvent(e);
                    }
                    movePos(deltaY / mResistance);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mPtrIndicator.getCurrentPosY() > 0) {
                    onRelease();
                    if (mDragging) {
                        mDragging = false;
                        return true;
                    }
                }
                mDragging = false;
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendCancelEvent(MotionEvent e) {
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        int to = Math.max(0, (int) (mPtrIndicator.getCurrentPosY() + deltaY));
        int change = to - mPtrIndicator.getCurrentPosY();
        if (change == 0) {
            return;
        }
        if (mStatus == PTR_STATUS_INIT && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        mPtrIndicator.setCurrentPos(to);
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(change);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(change);
        }
        invalidate();
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIPositionChange(this, mUnderTouch, mStatus, mPtrIndicator);
        }
        if (mPullToRefresh && mUnderTouch && mStatus == PTR_STATUS_PREPARE
                && to >= mPtrIndicator.getOffsetToRefresh()) {
            performRefresh();
        }
        if (to == 0 && !mUnderTouch) {
            tryToReset();
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.getCurrentPosY() >= mPtrIndicator.getOffsetToRefresh()) {
            performRefresh();
        }
        if (mStatus == PTR_STATUS_LOADING) {
            int keep = mKeepHeaderWhenRefresh ? mPtrIndicator.getHeaderHeight() : 0;
            if (mPtrIndicator.getCurrentPosY() > keep) {
                animateHeaderTo(keep, DURATION_TO_CLOSE);
            }
        } else {
            animateHeaderTo(0, DURATION_TO_CLOSE);
        }
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Ends the refresh started by onRefreshBegin and closes the header.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        if (mPtrIndicator.getCurrentPosY() == 0) {
            tryToReset();
        } else if (!mUnderTouch) {
            animateHeaderTo(0, mDurationToCloseHeader);
        }
    }

    private void tryToReset() {
        if (mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void animateHeaderTo(int to, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int from = mPtrIndicator.getCurrentPosY();
        if (from == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation ->
                movePos((Integer) animation.getAnimatedValue() - mPtrIndicator.getCurrentPosY()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPtrIndicator.getCurrentPosY() == 0) {
                    tryToReset();
                }
            }
        });
        mAnimator.start();
    }

    // ------------------------------------------------------------------ load more

    public void setFooterView(ILoadMoreViewFactory factory) {
        mFooterViewFactory = factory;
        attachFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Turns load more on or off; off takes the footer out of the list.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        if (mLoadMoreEnable == loadMoreEnable) {
            return;
        }
        mLoadMoreEnable = loadMoreEnable;
        if (loadMoreEnable) {
            attachFooter();
        } else {
            if (mFooterAdapter != null && mFooterView != null) {
                mFooterAdapter.removeFooter(mFooterView);
            }
            mFooterAdapter = null;
            if (mLoadMoreView != null) {
                mLoadMoreView.setFooterVisibility(false);
            }
        }
    }

    /**
     * Ends a load started through the OnLoadMoreListener; hasMore false shows "no more" and stops
     * further loads.
     */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        if (mLoadMoreView != null) {
            if (hasMore) {
                mLoadMoreView.showNormal();
            } else {
                mLoadMoreView.showNomore();
            }
        }
    }

    /**
     * Only a RecyclerView gets load more in this stub: either the content itself or, searched
     * breadth first, one inside it. The library's load more also works when the content is a
     * ListView or GridView.
     */
    private RecyclerView findListView() {
        findContent();
        if (mContent instanceof RecyclerView) {
            return (RecyclerView) mContent;
        }
        if (mContent instanceof ViewGroup) {
            List<View> queue = new ArrayList<>();
            queue.add(mContent);
            while (!queue.isEmpty()) {
                View view = queue.remove(0);
                if (view instanceof RecyclerView) {
                    return (RecyclerView) view;
                }
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Puts the footer into the list's RecyclerAdapterWithHF, once load more is on, a footer
     * factory is set and the list has its adapter.
     */
    private void attachFooter() {
        if (!mLoadMoreEnable || mFooterViewFactory == null) {
            return;
        }
        final RecyclerView listView = findListView();
        if (listView == null) {
            return;
        }
        if (mListView != listView) {
            mListView = listView;
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtEnd(recyclerView)) {
                        startLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && isAtEnd(recyclerView)) {
                        startLoadMore();
                    }
                }
            });
        }
        if (!(listView.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return;
        }
        final RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) listView.getAdapter();
        if (adapter == mFooterAdapter) {
            return;
        }
        if (mFooterAdapter != null && mFooterView != null) {
            mFooterAdapter.removeFooter(mFooterView);
        }
        mFooterAdapter = adapter;
        if (mLoadMoreView == null) {
            mLoadMoreView = mFooterViewFactory.madeLoadMoreView();
            mLoadMoreView.init(layoutId -> {
                mFooterView = LayoutInflater.from(getContext()).inflate(layoutId, listView, false);
                mFooterAdapter.addFooter(mFooterView);
                return mFooterView;
            }, v -> startLoadMore());
        } else if (mFooterView != null) {
            adapter.addFooter(mFooterView);
            mLoadMoreView.setFooterVisibility(true);
        }
    }

    private boolean isAtEnd(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
        }
        return !recyclerView.canScrollVertically(1);
    }

    private void startLoadMore() {
        attachFooter();
        if (!mLoadMoreEnable || mLoadingMore || !mHasMore || mOnLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.showLoading();
        }
        mOnLoadMoreListener.loadMore();
    }
}
