/*
 * Supplies the load-more footer for a list. Each madeLoadMoreView call returns a new helper, which
 * inflates footer_layout through the given adder in init and then toggles the label, the progress
 * bar and the click listener for each state. init must run before any show method, because they
 * all use the views and listener stored there. Taps on the label are wired only in the normal and
 * fail states, so a tap there runs the supplied load-more listener.
 */
package com.cynevan.toucan.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.cynevan.toucan.R;

public class CustomLoadMoreFooter implements ILoadMoreViewFactory {
    @Override
    public ILoadMoreView madeLoadMoreView() {
        // A new helper is built on each call, so no footer state is shared between lists.
        return new LoadMoreHelper();
    }

    private class LoadMoreHelper implements ILoadMoreView {

        protected LinearLayout root;
        protected TextView footerTv;
        protected ProgressBar footerBar;
        protected View.OnClickListener onClickRefreshListener;

        @Override
        public void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener) {

            View footerView = footViewHolder.addFootView(R.layout.footer_layout);     //使用footer

            root = (LinearLayout) footerView.findViewById(R.id.ll_root);
            footerTv = (TextView) footerView.findViewById(R.id.loadmore_default_footer_tv);
            footerBar = (ProgressBar) footerView.findViewById(R.id.loadmore_default_footer_progressbar);

            // The listener is kept so that showNormal and showFail can reattach it after
            // showLoading and showNomore remove it.
            onClickRefreshListener = onClickLoadMoreListener;
            // The footer starts with both the label and the progress bar hidden.
            showNormal();

        }

        @Override
        public void showNormal() {
            footerTv.setVisibility(View.GONE);
            footerBar.setVisibility(View.GONE);
            footerTv.setOnClickListener(onClickRefreshListener);
        }

        @Override
        public void showLoading() {
            footerTv.setText(R.string.Event_refresh2);
            footerTv.setVisibility(View.VISIBLE);
            footerBar.setVisibility(View.VISIBLE);
            // Clearing the listener while loading stops a tap from starting a second load.
            footerTv.setOnClickListener(null);
        }

        @Override
        public void showFail(Exception exception) {
            footerTv.setVisibility(View.VISIBLE);
            footerTv.setText(R.string.load_fail_and_try_again);
            footerBar.setVisibility(View.GONE);
            footerTv.setOnClickListener(onClickRefreshListener);
        }

        @Override
        public void showNomore() {
            // The label's visibility is left as it was, so after a visible state it shows empty
            // text with no click action.
            footerTv.setText("");
            footerBar.setVisibility(View.GONE);
            footerTv.setOnClickListener(null);
        }

        @Override
        public void setFooterVisibility(boolean visibility) {

        }
    }

}
