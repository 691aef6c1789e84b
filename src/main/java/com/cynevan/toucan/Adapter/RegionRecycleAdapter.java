/*
 * Lists RegionBean entries by their region value and marks the row whose value equals
 * currentService with a visible check image and orange text. Both upDate forms store the current
 * value and rebind every row. The two-argument form also replaces the list, and it must run before
 * the list is shown, because binding and getItemCount read datas directly. A tap on a row that is
 * not already marked reports that row's position to the RegionChangeListener.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Beans.RegionBean;
import com.cynevan.toucan.R;

import java.util.List;

public class RegionRecycleAdapter extends RecyclerView.Adapter<RegionRecycleAdapter.LanguageViewHolder> {
    private Context context;
    private RegionChangeListener regionChangeListener;
    private List<RegionBean> datas;
    private String currentService;

    public void setRegionChangeListener(RegionChangeListener regionChangeListener) {
        this.regionChangeListener = regionChangeListener;
    }

    public interface RegionChangeListener {
        void regionChanged(int position);
    }

    public RegionRecycleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces both the marked value and the list, then rebinds every row.
     */
    public void upDate(String currentService, List<RegionBean> datas) {
        this.currentService = currentService;
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Moves the mark only and keeps the list set earlier.
     */
    public void upDate(String currentService) {
        this.currentService = currentService;
        notifyDataSetChanged();
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_devices, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        String value = datas.get(position).getRegionValue();
        holder.tv_name.setText(value);
        // A null currentService matches no row. A null region value in a bean would throw here,
        // because equals is called on it.
        if (value.equals(currentService)) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.main_orange));
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.device_page_text_color));
        }
        holder.itemView.setOnClickListener(v -> {
            // The check image's visibility, set just above, shows whether this is the current row,
            // so a tap on the marked row does nothing.
            if (holder.iv_select.getVisibility() != View.VISIBLE) {
                if (regionChangeListener != null) {
                    regionChangeListener.regionChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
