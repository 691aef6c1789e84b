/*
 * Lists Wi-Fi scan results by SSID and marks one row as selected with an orange name and a visible
 * check icon. The selection is the single index selectpos. A tap stores the holder's position
 * there, reports it to the ClickListener and redraws the list, while setSelectPos sets it from
 * outside without a redraw. Every row uses item_wifi_info and view type -1.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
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

import java.util.ArrayList;
import java.util.List;

public class WifiListRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ScanResult> wifiLists = new ArrayList<>();
    /**
     * -1 means no row is selected, since no position can equal it.
     */
    private int selectpos = -1;

    public WifiListRecyclerAdapter(Context context, List<ScanResult> wifiLists) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.wifiLists = wifiLists;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_wifi_info, parent, false);
            Wifi_ViewHolder viewl_holder = new Wifi_ViewHolder(view);
            return viewl_holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Always true here, because onCreateViewHolder only ever creates Wifi_ViewHolder.
        if(holder instanceof Wifi_ViewHolder) {
            final ScanResult result = wifiLists.get(position);
            Wifi_ViewHolder wifi_viewHolder = (Wifi_ViewHolder) holder;
            wifi_viewHolder.tv_wifi_name.setText(result.SSID);
            // Both branches set the colour and icon visibility because a recycled holder may carry
            // an earlier row's selected look.
            if(selectpos==position){
                wifi_viewHolder.tv_wifi_name.setTextColor(context.getResources().getColor(R.color.main_orange_1));
                wifi_viewHolder.iv_select.setVisibility(View.VISIBLE);
            }else {
                wifi_viewHolder.tv_wifi_name.setTextColor(context.getResources().getColor(R.color.device_page_text_color));

                wifi_viewHolder.iv_select.setVisibility(View.GONE);
            }

        }

    }
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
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
            ll_wifi_info.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Selection changes only when a listener is set; without one, the tap neither selects
            // nor redraws.
            if (clickListener != null) {
                selectpos=getPosition();
                clickListener.itemClicked(v, selectpos);
                // A full redraw lets the previously selected row lose its mark; moving from 2 to 5
                // rebinds both rows.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return wifiLists.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter to see the new
     * selection.
     */
    public void setSelectPos(int pos){
        this.selectpos=pos;
    }
    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);

    }
}
