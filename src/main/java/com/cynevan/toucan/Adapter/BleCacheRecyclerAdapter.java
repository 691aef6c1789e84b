/*
 * Shows the Bluetooth cache help steps as a RecyclerView list. Each row is inflated from one
 * layout and gets the image and text of the bean at the same position. The bean list is held as
 * given, so the row count follows its current size.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Beans.WipeBleCacheInfoBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import java.util.ArrayList;

/**
 * Rows of the Bluetooth cache help: one picture and its instruction text per step, in list
 * order. The rows only show; they take no taps.
 */
public class BleCacheRecyclerAdapter extends RecyclerView.Adapter<BleCacheRecyclerAdapter.InfoViewHolder> {

    private Context context;
    private ArrayList<WipeBleCacheInfoBean> data;

    public BleCacheRecyclerAdapter(Context context, ArrayList<WipeBleCacheInfoBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wipe_ble_cache, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        WipeBleCacheInfoBean bean = data.get(position);
        // The bean's image value is used as a drawable resource id.
        holder.iv_info.setImageResource(bean.getInfoImage());
        holder.tv_info.setText(bean.getInfoMsg());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_info;
        TextView tv_info;

        InfoViewHolder(View itemView) {
            super(itemView);
            iv_info = itemView.findViewById(R.id.iv_info);
            tv_info = itemView.findViewById(R.id.tv_info);
            // The normal font is set once, when the holder is created, rather than on every bind,
            // because recycled rows keep it.
            FontsUtil.setStringStyleNormal(tv_info, context);
        }
    }
}
