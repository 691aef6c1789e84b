/*
 * Shows a list of RatingActionBean entries as rows, each taking its text and text colour from its
 * bean, and reports a tap on a row to the listener as that row's position. The adapter holds the
 * caller's list itself, so later changes to that list show only after the caller notifies the
 * adapter.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Beans.RatingActionBean;
import com.cynevan.toucan.R;

import java.util.ArrayList;

public class RatingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference. getItemCount reads its size on every call, so it must not be null.
     */
    private ArrayList<RatingActionBean> data;
    private OnItemClickListener itemClickListener;

    public RatingRecyclerAdapter(Context context, ArrayList<RatingActionBean> dataList, OnItemClickListener itemClickListener) {
        this.context = context;
        this.data = dataList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rating_action_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder holder1 = (ItemHolder) holder;
        holder1.setDate(data.get(position));
        // Each bind sets a new listener, replacing the one left by the holder's previous row. The
        // position passed on is the one captured when this bind ran.
        holder1.ll_action.setOnClickListener(v -> {
            // The listener may be null, and taps are then ignored.
            if (itemClickListener != null) {
                itemClickListener.onClick(position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_action;
        private TextView tv_action;

        public ItemHolder(View itemView) {
            super(itemView);
            ll_action = itemView.findViewById(R.id.ll_action);
            tv_action = itemView.findViewById(R.id.tv_action);
        }

        /**
         * The text comes from getAction. getTextColor is passed to setTextColor, which takes a
         * colour value rather than a resource id.
         */
        private void setDate(RatingActionBean ratingActionBean) {
            tv_action.setText(ratingActionBean.getAction());
            tv_action.setTextColor(ratingActionBean.getTextColor());
        }
    }
}
