/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers (View/CustomLoadMoreFooter): makes the footer that shows the load-more state.
 */
package com.chanven.lib.cptr.loadmore;

import android.view.View;

public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    interface ILoadMoreView {

        /**
         * Builds the footer through footViewHolder; a tap on it should call
         * onClickLoadMoreListener.
         */
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showFail(Exception e);

        void showNomore();

        void setFooterVisibility(boolean isVisible);
    }

    interface FootViewAdder {
        /** Inflates the layout as the list's footer and returns it. */
        View addFootView(int layoutId);
    }
}
