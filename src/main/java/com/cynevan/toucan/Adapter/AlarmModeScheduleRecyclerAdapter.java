/*
 * Lists alarm schedules, one row per entry, showing the time range, the repeat days and an enabled
 * switch. Row taps and switch changes are passed on to two listeners set separately, using the
 * holder's position. The holder registers its own click and check listeners once, in its
 * constructor, and checks at event time whether the adapter's listeners are set.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sky.qcloud.sdk.model.device.CloudAlarmScheduleInfo;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;

import java.util.ArrayList;

/**
 * Also acts as a ShareDeviceRecyclerAdapter.ClickListener, so itemClicked events from that adapter
 * reach this adapter's own listener.
 */
public class AlarmModeScheduleRecyclerAdapter extends RecyclerView.Adapter implements ShareDeviceRecyclerAdapter.ClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ClickListener clickListener;
    private SwitchClickListener switchClickListener;
    private ArrayList<CloudAlarmScheduleInfo> cloudAlarmScheduleInfos;

    public AlarmModeScheduleRecyclerAdapter(Context context, ArrayList<CloudAlarmScheduleInfo> cloudAlarmScheduleInfos) {
        this.cloudAlarmScheduleInfos = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is kept directly, so changes to it show up on the next bind or size
        // query.
        this.cloudAlarmScheduleInfos = cloudAlarmScheduleInfos;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single layout, so one constant view type is returned for all
        // positions.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View itemView = inflater.inflate(R.layout.item_alarm_mode_schedule, viewGroup, false);
        return new Alarm_Mode_Schedule_ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof Alarm_Mode_Schedule_ViewHolder) {
            CloudAlarmScheduleInfo scheduleInfo = cloudAlarmScheduleInfos.get(i);
            Alarm_Mode_Schedule_ViewHolder myholder = (Alarm_Mode_Schedule_ViewHolder) viewHolder;
            // The time range is shown as start and end joined by a hyphen, such as "08:00-18:00"
            // if the schedule holds those values.
            myholder.tv_time.setText(scheduleInfo.getStartTime() + "-" + scheduleInfo.getEndTime());
            myholder.tv_week.setText(StaticFunction.getWeek(context, scheduleInfo.getRepeat()));
            // A schedule enable value of 0 unchecks the switch; any other value, such as 1, checks
            // it.
            if (scheduleInfo.getScheduleEnable() == 0) {
                myholder.sw_on_or_off.setChecked(false);
            } else {
                myholder.sw_on_or_off.setChecked(true);
            }

        }
    }

    public void setClickListener(AlarmModeScheduleRecyclerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSwitchClickListener(AlarmModeScheduleRecyclerAdapter.SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    @Override
    public int getItemCount() {
        Log.d("device main", "" + cloudAlarmScheduleInfos.size());
        return cloudAlarmScheduleInfos.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    private int selectpos = -1;

    public void setSelectPos(int pos) {
        this.selectpos = pos;
    }



    @Override
    public void itemClicked(View view, int parent_position, int position, int type) {
        // The incoming type is dropped and sent on as an empty string. The listener must be set
        // before this is called, because it is used here without a null check.
        clickListener.itemClicked(view, parent_position, position, "");
    }

    /**
     * Handles its own taps and switch changes and forwards them using the holder's current
     * position rather than a position captured at bind time.
     */
    class Alarm_Mode_Schedule_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.ll_alarm_mode_schedule)
        LinearLayout ll_alarm_mode_schedule;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_week)
        TextView tv_week;
        @BindView(R.id.sw_on_or_off)
        Switch sw_on_or_off;

        public Alarm_Mode_Schedule_ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ll_alarm_mode_schedule.setOnClickListener(this);
            sw_on_or_off.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The row position goes in as parent_position, and 0 is always sent as position
                // with an empty type.
                clickListener.itemClicked(view, getPosition(), 0, "");
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (switchClickListener != null) {
                // The row position goes in as parent_position, along with the switch's new checked
                // state.
                switchClickListener.onCheckedChanged(compoundButton, getPosition(), b);
            }
        }
    }


    /**
     * Receives a row tap. From this adapter, parent_position is the row and the other two
     * arguments are fixed values.
     */
    public interface ClickListener {
        void itemClicked(View view, int parent_position, int position, String type);
    }

    public interface SwitchClickListener {
        void onCheckedChanged(CompoundButton compoundButton, int parent_position, boolean b);
    }
}
