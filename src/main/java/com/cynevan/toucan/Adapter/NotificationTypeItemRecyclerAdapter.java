package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Beans.NotificationTypeBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import java.util.List;

/**
 * One row per event type with a switch for its notifications. A flip by the user is stored in the
 * row's bean (enable 1 or 0) and reported with the row position; binding a row never reports.
 */
public class NotificationTypeItemRecyclerAdapter extends RecyclerView.Adapter<NotificationTypeItemRecyclerAdapter.TypeViewHolder> {

    private Context context;
    private List<NotificationTypeBean> notificationTypes;
    private OnItemCheckChangedListener onItemCheckChangedListener;

    /**
     * The caller's list is kept, not copied, so it can refill it and call notifyDataSetChanged.
     */
    public NotificationTypeItemRecyclerAdapter(Context context, List<NotificationTypeBean> list) {
        this.context = context;
        this.notificationTypes = list;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener listener) {
        this.onItemCheckChangedListener = listener;
    }

    public interface OnItemCheckChangedListener {
        void onItemCheckChanged(int position, boolean isChecked);
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_type_item, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        NotificationTypeBean bean = notificationTypes.get(position);
        holder.tv_name.setText(bean.getName());
        // The old listener goes first, so setting the bound state is not taken for a user flip.
        holder.sw_on_or_off.setOnCheckedChangeListener(null);
        holder.sw_on_or_off.setChecked(bean.getEnable() == 1);
        holder.sw_on_or_off.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            notificationTypes.get(pos).setEnable(isChecked ? 1 : 0);
            if (onItemCheckChangedListener != null) {
                onItemCheckChangedListener.onItemCheckChanged(pos, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationTypes.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        Switch sw_on_or_off;

        TypeViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            sw_on_or_off = itemView.findViewById(R.id.sw_on_or_off);
            FontsUtil.setStringStyleNormal(tv_name, context);
        }
    }
}
