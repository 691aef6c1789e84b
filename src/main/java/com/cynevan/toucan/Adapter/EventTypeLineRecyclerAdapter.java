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

import com.cynevan.toucan.Beans.EventTypeInfo;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Event type list of the events filter, one line per type. Row 0 is the section title; every
 * other row is a type that a tap checks or unchecks. The checked types are the keys (event ids)
 * of the caller's map (values are always ""), which this adapter changes in place.
 */
public class EventTypeLineRecyclerAdapter extends RecyclerView.Adapter<EventTypeLineRecyclerAdapter.TypeViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_EVENT = 1;

    private Context context;
    private List<EventTypeInfo> eventTypes;
    private HashMap<String, String> eventTypeFilterMap;
    private ClickListener clickListener;

    public EventTypeLineRecyclerAdapter(Context context, List<EventTypeInfo> eventTypes, HashMap<String, String> eventTypeFilterMap) {
        this.context = context;
        this.eventTypes = eventTypes;
        this.eventTypeFilterMap = eventTypeFilterMap;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int parent_position, int child_position, String titles);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_EVENT;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_devices, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        EventTypeInfo info = eventTypes.get(position);
        holder.tv_name.setText(info.getName());
        if (getItemViewType(position) == TYPE_TITLE) {
            FontsUtil.setStringStyleBold(holder.tv_name, context);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.grey_97));
            holder.iv_select.setVisibility(View.GONE);
            holder.ll_item.setOnClickListener(null);
            holder.ll_item.setClickable(false);
            return;
        }
        FontsUtil.setStringStyleNormal(holder.tv_name, context);
        boolean checked = isChecked(info.getEventId());
        holder.tv_name.setTextColor(context.getResources().getColor(checked ? R.color.main_orange : R.color.device_page_text_color));
        // INVISIBLE keeps the names lined up whether or not the row is checked.
        holder.iv_select.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        holder.ll_item.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            String eventId = eventTypes.get(pos).getEventId();
            if (isChecked(eventId)) {
                eventTypeFilterMap.remove(eventId);
                if (eventId.equals(EventIDConst.camera_status)) {
                    for (String statusEvent : EventIDConst.cameraStatusEvents) {
                        eventTypeFilterMap.remove(statusEvent);
                    }
                }
            } else {
                eventTypeFilterMap.put(eventId, "");
            }
            notifyItemChanged(pos);
            // Reported after the map changed, so the listener sees the new choice.
            if (clickListener != null) {
                clickListener.itemClicked(v, pos, 0, eventId);
            }
        });
    }

    /**
     * The status line is saved as the separate status event ids (see EventsFilter.onBackPressed),
     * so it also counts as checked when a saved filter holds any of them.
     */
    private boolean isChecked(String eventId) {
        if (eventTypeFilterMap.containsKey(eventId)) {
            return true;
        }
        if (eventId.equals(EventIDConst.camera_status)) {
            for (String statusEvent : EventIDConst.cameraStatusEvents) {
                if (eventTypeFilterMap.containsKey(statusEvent)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return eventTypes.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_name;
        ImageView iv_select;

        TypeViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
