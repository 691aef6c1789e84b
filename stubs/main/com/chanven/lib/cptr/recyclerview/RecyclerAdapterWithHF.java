/*
 * A small replacement of the library com.chanven.lib.cptr (CommonPullToRefresh), written from its
 * callers: wraps the list's adapter so PtrFrameLayout can show a load-more footer after its rows.
 * Rows keep their positions; every change of the wrapped adapter is passed on.
 */
package com.chanven.lib.cptr.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's adapter, which also keeps header views ahead of the rows, this one keeps
 * only footers. A row's position here is therefore its position in the wrapped adapter, and each
 * footer is counted after the last row.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FOOTER = 7899;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public void addFooter(View view) {
        if (!mFooters.contains(view)) {
            mFooters.add(view);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooter(View view) {
        int index = mFooters.indexOf(view);
        if (index >= 0) {
            mFooters.remove(index);
            notifyItemRemoved(mAdapter.getItemCount() + index);
        }
    }

    private boolean isFooter(int position) {
        return position >= mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? RecyclerView.NO_ID : mAdapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(frame);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder, position);
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder, position);
        } else {
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterViewHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    private void bindFooter(FooterViewHolder holder, int position) {
        View footer = mFooters.get(position - mAdapter.getItemCount());
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (footer.getParent() == frame) {
            return;
        }
        if (footer.getParent() != null) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        frame.removeAllViews();
        frame.addView(footer);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
