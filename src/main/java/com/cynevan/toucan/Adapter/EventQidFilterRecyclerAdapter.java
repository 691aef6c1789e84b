/*
 * Binds a device filter list in which row 0 is a title and every other row is a device. Both kinds
 * use the same row layout and differ only in styling and tap handling. Checked state lives in the
 * caller's map, keyed by device qid, and taps edit that map in place. Each tap then redraws its
 * own row and reports the qid to the optional listener.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sky.qcloud.sdk.model.device.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Device list of the events filter. Row 0 is the section title; every other row is a device that
 * a tap checks or unchecks. The checked devices are the keys of the caller's map (values are
 * always ""), which this adapter changes in place; an empty map means no device filter.
 */
public class EventQidFilterRecyclerAdapter extends RecyclerView.Adapter<EventQidFilterRecyclerAdapter.FilterViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DEVICE = 1;

    private Context context;
    private List<Device> devices;
    /**
     * Shared with the caller; the adapter adds and removes keys but never reads the values.
     */
    private HashMap<String, String> qidFilterMap;
    private ClickListener clickListener;

    public EventQidFilterRecyclerAdapter(Context context, List<Device> devices, HashMap<String, String> qidFilterMap) {
        this.context = context;
        this.devices = devices;
        this.qidFilterMap = qidFilterMap;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        /**
         * Called with the row position as parent_position, 0 as child_position and the device qid
         * as titles.
         */
        void itemClicked(View view, int parent_position, int child_position, String titles);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_DEVICE;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_devices, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // The title row is also read from devices, so the list must hold an entry at index 0 whose
        // name serves as the heading.
        Device device = devices.get(position);
        holder.tv_name.setText(device.getDeviceName());
        if (getItemViewType(position) == TYPE_TITLE) {
            FontsUtil.setStringStyleBold(holder.tv_name, context);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.grey_97));
            holder.iv_select.setVisibility(View.GONE);
            // Any click handler is dropped and the row is made unclickable, so the heading cannot
            // toggle anything.
            holder.ll_item.setOnClickListener(null);
            holder.ll_item.setClickable(false);
            return;
        }
        FontsUtil.setStringStyleNormal(holder.tv_name, context);
        // A device without a qid always shows as unchecked.
        boolean checked = device.getqId() != null && qidFilterMap.containsKey(device.getqId());
        holder.tv_name.setTextColor(context.getResources().getColor(checked ? R.color.main_orange : R.color.device_page_text_color));
        // INVISIBLE keeps the names lined up whether or not the row is checked.
        holder.iv_select.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        holder.ll_item.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so it stays correct
            // after rows move. NO_POSITION means the row no longer has a valid position.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            String qid = devices.get(pos).getqId();
            if (qid == null) {
                return;
            }
            // A tap toggles membership: with the map {"A": ""}, tapping device A empties it, and
            // tapping device B adds B with the value "".
            if (qidFilterMap.containsKey(qid)) {
                qidFilterMap.remove(qid);
            } else {
                qidFilterMap.put(qid, "");
            }
            // Rebinds only this row, so its color and check mark follow the map.
            notifyItemChanged(pos);
            // Reported after the map changed, so the listener sees the new choice.
            if (clickListener != null) {
                clickListener.itemClicked(v, pos, 0, qid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_name;
        ImageView iv_select;

        FilterViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
