/*
 * Lists plain strings as rows and marks at most one of them as selected, with coloured text and a
 * visible check image. The selected index lives in selectpos. A caller may set it through
 * setSelectPos, and a tap on a row sets it to that row, reports the row to the ClickListener and
 * rebinds every row so that the old and new marks both update. Until a ClickListener is set, taps
 * do nothing, and the selection does not change either.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynevan.toucan.R;

public class RegionListRecyclerAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private ClickListener clickListener;
    /**
     * -1 matches no position, so no row is marked until a selection is made.
     */
    private int selectpos = -1;
    private String[] dataLists;

    public RegionListRecyclerAdapter(Context context, String[] data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataLists = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, so all rows use the single holder kind built in
        // onCreateViewHolder.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wifi_info, parent, false);
        return new Wifi_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Wifi_ViewHolder) {
            final String wifiBean = dataLists[position];
            Wifi_ViewHolder wifi_viewHolder = (Wifi_ViewHolder) holder;
            wifi_viewHolder.tv_wifi_name.setText(wifiBean);
            // Both branches set colour and visibility, because a recycled holder keeps whatever
            // its previous row left on it.
            if (selectpos == position) {
                wifi_viewHolder.tv_wifi_name.setTextColor(context.getResources().getColor(R.color.main_orange_1));
                wifi_viewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                wifi_viewHolder.tv_wifi_name.setTextColor(context.getResources().getColor(R.color.device_page_text_color));
                wifi_viewHolder.iv_select.setVisibility(View.GONE);
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View v, int position);
    }

    @Override
    public int getItemCount() {
        return dataLists.length;
    }

    /**
     * Does not rebind rows, so the caller must notify the adapter before the new mark shows.
     */
    public void setSelectPos(int selectpos) {
        this.selectpos = selectpos;
    }

    class Wifi_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ll_wifi_info)
        LinearLayout ll_wifi_info;
        @BindView(R.id.tv_wifi_name)
        TextView tv_wifi_name;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public Wifi_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the ll_wifi_info view reacts to taps, and it does so through onClick below.
            ll_wifi_info.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // selectpos changes only when a listener is present. notifyDataSetChanged then
                // rebinds all rows, which clears the mark on the previously selected row.
                selectpos = getPosition();
                clickListener.itemClicked(v, selectpos);
                notifyDataSetChanged();
            }
        }
    }
}
