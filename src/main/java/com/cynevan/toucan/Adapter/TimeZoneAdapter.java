/*
 * Lists time zones using two row kinds. Title rows (type 1) show a name, the current date and time
 * in that zone, and a check mark; plain rows show only the zone name and a check mark. Selection
 * is a flag on each TimeZoneBean, set by index with setSelect or by matching the upload name with
 * choseSelect; both clear every flag first and then redraw the whole list. Taps on any row go to
 * the OnClickListener with the bean and its position, and the listener decides whether to call a
 * select method.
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

import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TimeZoneBean> datas;

    // update select state
    public void setSelect(int position) {
        // Clearing every flag first means setSelect leaves at most one item selected.
        for (TimeZoneBean timeZoneBean : datas) {
            timeZoneBean.setSelected(false);
        }
        // A negative position such as -1 clears the selection without marking anything; a position
        // at or past the list size throws.
        if (position >= 0) {
            datas.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TimeZoneAdapter(Context context, List<TimeZoneBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Marks every bean whose getNameForUpload() equals timeZoneName, so duplicate names would all
     * be selected; if none match, nothing stays selected.
     */
    public void choseSelect(String timeZoneName) {
        for (TimeZoneBean timeZoneBean : datas) {
            timeZoneBean.setSelected(false);
            if (timeZoneName.equals(timeZoneBean.getNameForUpload())) {
                timeZoneBean.setSelected(true);
            }

        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The bean's type picks the layout: 1 gives a title row, and any other value gives a plain
        // row.
        return datas.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new TimeZoneViewHolderTitle(LayoutInflater.from(context).inflate(R.layout.item_timezone_title, viewGroup, false));
        } else {
            return new TimeZoneViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timezone_2, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TimeZoneViewHolderTitle) {
            TimeZoneViewHolderTitle holder = (TimeZoneViewHolderTitle) viewHolder;
            String zoneNameTitle = datas.get(i).getZoneName();

            // Cut the name before " (" when present
            try {
                // For "Taipei (GMT+8)" the "(" is at index 7, so substring(0, 6) yields "Taipei"
                // without the trailing space. Without a "(", indexOf gives -1, substring(0, -2)
                // throws, and the catch keeps the full name.
                zoneNameTitle = zoneNameTitle.substring(0, zoneNameTitle.indexOf("(") - 1);
            } catch (Exception e) {

            }
            holder.tvTitleName.setText(zoneNameTitle);

            // The time is computed when the row is bound, so the shown time only changes when the
            // row is rebound.
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM | HH:mm");
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, so an
            // unknown upload name shows GMT time.
            sdf.setTimeZone(TimeZone.getTimeZone(datas.get(i).getNameForUpload()));
            String timezone = sdf.format(date);
            holder.tvTitleDesc.setText(timezone);

            // Both branches set the colour and the check mark because a recycled holder may still
            // show another row's selected look.
            if (datas.get(i).isSelected()) {
                holder.tvTitleName.setTextColor(context.getResources().getColor(R.color.promotion_color1));
                holder.ivChecked.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitleName.setTextColor(context.getResources().getColor(R.color.main_text_black));
                holder.ivChecked.setVisibility(View.GONE);
            }

            // The lambda captures i at bind time, and the click reports that index and its bean.
            holder.root.setOnClickListener(view -> {
                if (onClickListener != null)
                    onClickListener.onItemClick(datas.get(i), i);
            });
        } else if (viewHolder instanceof TimeZoneViewHolder) {
            TimeZoneViewHolder holder = (TimeZoneViewHolder) viewHolder;
            holder.tvTimeZone.setText(datas.get(i).getZoneName());
            holder.ivChecked.setVisibility(datas.get(i).isSelected() ? View.VISIBLE : View.GONE);
            holder.root.setOnClickListener(view -> {
                if (onClickListener != null)
                    onClickListener.onItemClick(datas.get(i), i);
            });
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnClickListener {
        void onItemClick(TimeZoneBean timeZoneBean, int position);
    }

    class TimeZoneViewHolder extends RecyclerView.ViewHolder {

        TextView tvTimeZone;
        ImageView ivChecked;
        View root;

        public TimeZoneViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTimeZone = itemView.findViewById(R.id.tv_timezone);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            root = itemView;
        }
    }

    class TimeZoneViewHolderTitle extends RecyclerView.ViewHolder {

        TextView tvTitleName, tvTitleDesc;
        ImageView ivChecked;
        View root;

        public TimeZoneViewHolderTitle(@NonNull View itemView) {
            super(itemView);
            tvTitleName = itemView.findViewById(R.id.tv_timezone_name);
            tvTitleDesc = itemView.findViewById(R.id.tv_timezone_desc);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            root = itemView;
        }
    }
}
