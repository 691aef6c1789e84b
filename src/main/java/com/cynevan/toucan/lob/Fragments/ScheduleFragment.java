/*
 * Shows a light group's schedule: its on time, its computed off time, the total time, the days of
 * the week and an enable toggle. initData reads the group status, the group and the schedule from
 * the fragment arguments. A status code of "0" shows the schedule panel; any other code shows the
 * no-schedule panel. The toggle asks the server to change the enable flag, and only a "0" reply
 * flips the button and notifies the host activity through OnSelectState. The edit button opens the
 * Schedule screen as a new or an existing schedule, depending on which panel is visible. When that
 * screen returns, get_schedule queries the server again and refreshUI redraws from the reply.
 */
package com.cynevan.toucan.lob.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.AppQuerySchedule;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.lob.Schedule.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Reads and replaces querySchedule across initData, get_schedule and refreshUI; the views must be
 * bound before initData runs.
 */
public class ScheduleFragment extends baseFragment implements View.OnClickListener {


    @BindView(R.id.ll_have_schedule)
    LinearLayout ll_have_schedule;
    @BindView(R.id.ll_no_schedule)
    LinearLayout ll_no_schedule;
    @BindView(R.id.tv_on_time)
    TextView tv_on_time;
    @BindView(R.id.tv_off_time)
    TextView tv_off_time;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.ll_dayofweek1)
    LinearLayout ll_dayofweek1;
    @BindView(R.id.tv_dayofweek1)
    TextView tv_dayofweek1;
    @BindView(R.id.ll_dayofweek2)
    LinearLayout ll_dayofweek2;
    @BindView(R.id.tv_dayofweek2)
    TextView tv_dayofweek2;
    @BindView(R.id.ll_dayofweek3)
    LinearLayout ll_dayofweek3;
    @BindView(R.id.tv_dayofweek3)
    TextView tv_dayofweek3;
    @BindView(R.id.ll_dayofweek4)
    LinearLayout ll_dayofweek4;
    @BindView(R.id.tv_dayofweek4)
    TextView tv_dayofweek4;
    @BindView(R.id.ll_dayofweek5)
    LinearLayout ll_dayofweek5;
    @BindView(R.id.tv_dayofweek5)
    TextView tv_dayofweek5;
    @BindView(R.id.ll_dayofweek6)
    LinearLayout ll_dayofweek6;
    @BindView(R.id.tv_dayofweek6)
    TextView tv_dayofweek6;
    @BindView(R.id.ll_dayofweek7)
    LinearLayout ll_dayofweek7;
    @BindView(R.id.tv_dayofweek7)
    TextView tv_dayofweek7;
    @BindView(R.id.bt_edit)
    Button bt_edit;
    /**
     * A combined day label (Weekdays, Weekends or Everyday) that stands in for the individual day
     * rows.
     */
    @BindView(R.id.ll_dayofweeks)
    LinearLayout ll_dayofweeks;
    @BindView(R.id.tv_dayofweeks)
    TextView tv_dayofweeks;
    @BindView(R.id.ib_onoff)
    ImageButton ib_onoff;
    /**
     * Replaced with each server reply in get_schedule; refreshUI and onClick always read the
     * current one.
     */
    private AppQuerySchedule querySchedule;
    private DeviceGroup deviceGroup;
    private QueryGroupStatus querygroup;

    /**
     * Set from the host activity in onAttach; told the new enable state after the server confirms
     * it.
     */
    private OnSelectState listener;


    /**
     * Receives the schedule's enable state after a successful toggle.
     */
    public interface OnSelectState {
        void selectState(Context context, boolean state);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        querygroup = (QueryGroupStatus) bundle.getSerializable("querygroup");
        deviceGroup = (DeviceGroup) bundle.getSerializable("deviceGroup");
        // All three argument keys must be present; a missing querySchedule fails on the log call
        // just below.
        querySchedule = (AppQuerySchedule) bundle.getSerializable("querySchedule");

        LogUtil.e("timer: " + querySchedule.getturnOnTime());
        bt_edit.setOnClickListener(this);

        FontsUtil.setStringStyleNormal(tv_on_time, mContext);
        FontsUtil.setStringStyleNormal(tv_off_time, mContext);
        FontsUtil.setStringStyleNormal(tv_total_time, mContext);
        FontsUtil.setStringStyleBold(bt_edit,mContext);

        // Only status code "0" shows schedule details; any other code shows the no-schedule panel.
        if (querySchedule.getStatusCode().equals("0")) {
            ll_have_schedule.setVisibility(View.VISIBLE);
            ll_no_schedule.setVisibility(View.GONE);
            // The toggle listener is attached only when a schedule is shown, so the toggle does
            // nothing in the empty state.
            ib_onoff.setOnClickListener(this);

            //calculate on and off time
            LogUtil.e("get time: " + querySchedule.getturnOnTime());
            tv_on_time.setText(querySchedule.getturnOnTime());
            // Parsing "HH:mm" gives a Date with the time of day only, so any date carried by the
            // string is not used.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date dateA = sdf.parse(querySchedule.getturnOnTime());
                Calendar c = Calendar.getInstance();
                LogUtil.e("start time: " + sdf.format(dateA));
                c.setTime(dateA);
                int duration = querySchedule.getDuration();

                // duration is treated as minutes and split into hours and minutes. Example: 22:30
                // with 150 adds 2 hours and 30 minutes to give 01:00. Formatting back to "HH:mm"
                // drops the day, so an off time past midnight wraps.
                c.add(Calendar.HOUR_OF_DAY, duration / 60);
                c.add(Calendar.MINUTE, duration % 60);
                dateA = c.getTime();
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                String newTime = sdf1.format(dateA);
                tv_off_time.setText(newTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The total is worked out from the two displayed time strings, not from duration
            // directly.
            tv_total_time.setText(String.format(getResources().getString(R.string.total_time), StaticFunction.calculate_time_different(tv_on_time.getText().toString(), tv_off_time.getText().toString(), mContext)));
            //check days of week and schedule on/off state
            String dayofweek = querySchedule.getDayOfWeek();
            if (dayofweek != null) {
                // The days arrive as comma-separated numbers, such as "1,2,3,4,5"; a null value
                // shows no day rows.
                String[] day = dayofweek.split(",");
                setDayofweek(day);
            }

            // The toggle's selected state mirrors the schedule's enable flag; onClick later reads
            // it to pick the opposite request.
            if (querySchedule.getScheduleEnable()) {
                ib_onoff.setSelected(true);
            } else ib_onoff.setSelected(false);
        } else {
            ll_have_schedule.setVisibility(View.GONE);
            ll_no_schedule.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Repeats initData's display steps for a new querySchedule, and first hides every day row so
     * rows from the previous schedule do not stay visible.
     */
    private void refreshUI() {
        LogUtil.e("timer: " + querySchedule.getturnOnTime());
        if (querySchedule.getStatusCode().equals("0")) {
            ll_have_schedule.setVisibility(View.VISIBLE);
            ll_no_schedule.setVisibility(View.GONE);
            ib_onoff.setOnClickListener(this);

            //calculate on and off time
            LogUtil.e("get time: " + querySchedule.getturnOnTime());
            tv_on_time.setText(querySchedule.getturnOnTime());
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date dateA = sdf.parse(querySchedule.getturnOnTime());
                Calendar c = Calendar.getInstance();
                LogUtil.e("start time: " + sdf.format(dateA));
                c.setTime(dateA);
                int duration = querySchedule.getDuration();

                c.add(Calendar.HOUR_OF_DAY, duration / 60);
                c.add(Calendar.MINUTE, duration % 60);
                dateA = c.getTime();
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                String newTime = sdf1.format(dateA);
                tv_off_time.setText(newTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            tv_total_time.setText(String.format(getResources().getString(R.string.total_time), StaticFunction.calculate_time_different(tv_on_time.getText().toString(), tv_off_time.getText().toString(), mContext)));


            //check days of week and schedule on/off state
            clearWeek();
            // clearWeek, just above, has already hidden all day rows, so only the days in this
            // reply are shown.
            String dayofweek = querySchedule.getDayOfWeek();
            if (dayofweek != null) {
                String[] day = dayofweek.split(",");
                setDayofweek(day);
            }

            if (querySchedule.getScheduleEnable()) {
                ib_onoff.setSelected(true);
            } else ib_onoff.setSelected(false);
        } else {
            ll_have_schedule.setVisibility(View.GONE);
            ll_no_schedule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all seven day rows and the combined label, returning the day area to empty before
     * setDayofweek fills it.
     */
    private void clearWeek() {
        ll_dayofweek1.setVisibility(View.GONE);
        ll_dayofweek2.setVisibility(View.GONE);
        ll_dayofweek3.setVisibility(View.GONE);
        ll_dayofweek4.setVisibility(View.GONE);
        ll_dayofweek5.setVisibility(View.GONE);
        ll_dayofweek6.setVisibility(View.GONE);
        ll_dayofweek7.setVisibility(View.GONE);
        ll_dayofweeks.setVisibility(View.GONE);
    }

    /**
     * Shows one row per day number, where 0 is Sunday and 6 is Saturday (see match_dayofweek). The
     * entry count picks the starting case, and each case falls into the next, so row k shows
     * sun[k-1]. Example: "1,3,5" has 3 entries, so row 3 shows Friday, row 2 shows Wednesday and
     * row 1 shows Monday. Exact sets 1–5, 0 and 6, and 0–6 show a single Weekdays, Weekends or
     * Everyday label.
     */
    private void setDayofweek(String[] sun) {

        // cases fall through on purpose to show each listed day
        switch (sun.length) {
            case 6:
                ll_dayofweek6.setVisibility(View.VISIBLE);
                tv_dayofweek6.setText(match_dayofweek(Integer.parseInt(sun[5])));
            case 5:
                // Exactly Monday through Friday in order shows the Weekdays label, and the break
                // leaves rows 1 to 5 hidden.
                if (Integer.parseInt(sun[0]) == 1 && Integer.parseInt(sun[1]) == 2 && Integer.parseInt(sun[2]) == 3 && Integer.parseInt(sun[3]) == 4 &&
                        Integer.parseInt(sun[4]) == 5) {
                    ll_dayofweeks.setVisibility(View.VISIBLE);
                    tv_dayofweeks.setText(getString(R.string.Setting_Weekdays));
                    break;
                } else {
                    ll_dayofweek5.setVisibility(View.VISIBLE);
                    tv_dayofweek5.setText(match_dayofweek(Integer.parseInt(sun[4])));
                }
            case 4:
                ll_dayofweek4.setVisibility(View.VISIBLE);
                tv_dayofweek4.setText(match_dayofweek(Integer.parseInt(sun[3])));
            case 3:
                ll_dayofweek3.setVisibility(View.VISIBLE);
                tv_dayofweek3.setText(match_dayofweek(Integer.parseInt(sun[2])));
            case 2:
                // The Sunday-then-Saturday test runs whenever execution reaches this case,
                // including by fall-through from longer lists.
                if (Integer.parseInt(sun[0]) == 0 && Integer.parseInt(sun[1]) == 6){
                    ll_dayofweeks.setVisibility(View.VISIBLE);
                    tv_dayofweeks.setText(getString(R.string.Setting_Weekends));
                    break;
                }
                else {
                    ll_dayofweek2.setVisibility(View.VISIBLE);
                    tv_dayofweek2.setText(match_dayofweek(Integer.parseInt(sun[1])));
                }

            case 1:
                ll_dayofweek1.setVisibility(View.VISIBLE);
                tv_dayofweek1.setText(match_dayofweek(Integer.parseInt(sun[0])));
                break;
            // Placed after case 1's break, so it is reached only when there are exactly seven
            // entries.
            case 7:
                if (Integer.parseInt(sun[0]) == 0 && Integer.parseInt(sun[1]) == 1 && Integer.parseInt(sun[2]) == 2 && Integer.parseInt(sun[3]) == 3 &&
                        Integer.parseInt(sun[4]) == 4 && Integer.parseInt(sun[5]) == 5 && Integer.parseInt(sun[6]) == 6) {
                    ll_dayofweeks.setVisibility(View.VISIBLE);
                    tv_dayofweeks.setText(getString(R.string.Setting_Everyday));
                } else {
                    ll_dayofweek7.setVisibility(View.VISIBLE);
                    tv_dayofweek7.setText(match_dayofweek(Integer.parseInt(sun[6])));
                }
                break;
            // Any other count, including more than seven, shows no day rows.
            default:
                break;
        }
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday as localized strings; any other number gives an empty
     * label.
     */
    private String match_dayofweek(int i) {
        if (i == 0) {
            return getResources().getString(R.string.sun);
        } else if (i == 1) {
            return getResources().getString(R.string.mon);
        } else if (i == 2) {
            return getResources().getString(R.string.tue);
        } else if (i == 3) {
            return getResources().getString(R.string.wed);
        } else if (i == 4) {
            return getResources().getString(R.string.thu);
        } else if (i == 5) {
            return getResources().getString(R.string.fri);
        } else if (i == 6) {
            return getResources().getString(R.string.sat);
        } else return "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_onoff) {// turn on off schedule

            // Requests the opposite of the current state; the button does not change here, only
            // after the server agrees.
            if (ib_onoff.isSelected())
                on_off_schedule(false, querySchedule.getScheduleId());
            else
                on_off_schedule(true, querySchedule.getScheduleId());

        } else if (view.getId() == R.id.bt_edit) {
            ToucanApplication.getAppInstance().getGAInstance().logEvent("edit_schedule", null);
            // The visible panel decides the mode: no schedule opens Schedule with isNew true,
            // otherwise the current querySchedule is passed for editing.
            if (ll_no_schedule.getVisibility() == View.VISIBLE) {
                Log.d("schedule", "clicked");
                Intent intent = new Intent(mContext, Schedule.class);
                // A new schedule takes its color from the group's device color; an existing one
                // takes it from the schedule's own device color.
                intent.putExtra("color", LOBUtil.setcurrent_chosencolor(mContext, querygroup.getDevicecolor()));
                intent.putExtra("isNew", true);
                intent.putExtra("querygroup_devicecolor", querygroup.getDevicecolor());
                intent.putExtra("groupId", deviceGroup.getGroupId());
                intent.putExtra("is_lower_power", LOBUtil.isAllBulbLowPower(querygroup));
                intent.putExtra("deviceGroup", deviceGroup);
                intent.putExtra("group_status", deviceGroup.getgroupStatus());
                intent.putExtra("groupname", querygroup.getGroupName());
                startActivityForResult(intent, StaticFunction.intent_Schedule_RequestCode);

            } else {
                LogUtil.e("have schedule!");
                Intent intent = new Intent(mContext, Schedule.class);
                intent.putExtra("color", LOBUtil.setcurrent_chosencolor(mContext, querySchedule.getdevicecolor()));
                intent.putExtra("isNew", false);
                intent.putExtra("group_status", deviceGroup.getgroupStatus());
                intent.putExtra("querygroup_devicecolor", querygroup.getDevicecolor());
                intent.putExtra("appqueryschedule", querySchedule);
                intent.putExtra("deviceGroup", deviceGroup);
                intent.putExtra("is_lower_power", LOBUtil.isAllBulbLowPower(querygroup));
                intent.putExtra("groupId", deviceGroup.getGroupId());
                intent.putExtra("groupname", deviceGroup.getGroupName());

                // Same request code as the new case, so onActivityResult re-queries after either
                // one.
                startActivityForResult(intent, StaticFunction.intent_Schedule_RequestCode);
            }


        }
    }


    /**
     * Sends the schedule id and the wanted enable flag, converted to XML with the change-enable
     * header. The button and the listener are updated only when the reply's status code is "0". A
     * failed call or an unreadable reply is logged, and the toggle keeps its old state.
     */
    private void on_off_schedule(final Boolean schedule_state, String scheduleId) {
        try {

            JSONObject obj = new JSONObject();
            obj.put("scheduleId", scheduleId);
            obj.put("scheduleEnable", schedule_state);

            LOBApi.callToServer_WithDigest(ServerApi.changeScheduleEnable, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeScheduleEnable_header, obj), mContext).compose(RxUtil.applySchedulersRx2()).
                    subscribe(s -> {

                        Serializer serializer = new Persister();
                        try {
                            ResponseStatus responseStatus = serializer.read(ResponseStatus.class, s);
                            Log.d("seton_off_schedule", "onoff:" + responseStatus);
                            if (responseStatus.getStatusCode().equals("0")) {
                                // Updating only on success keeps the button in line with the
                                // server's state.
                                ib_onoff.setSelected(schedule_state);
                                // The listener is checked for null, since onAttach may not have
                                // run.
                                if (listener != null) listener.selectState(mContext, schedule_state);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, e -> {

                        LogUtil.e(e.toString());

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnSelectState; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        listener = (OnSelectState) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers a fresh query, so the view always reflects
        // the server after the Schedule screen closes.
        if (requestCode == StaticFunction.intent_Schedule_RequestCode) {
            LogUtil.e("requestCode: " + requestCode);
            get_schedule();
        }
    }

    /**
     * Queries the schedule for this group and the current user. A parsed reply replaces
     * querySchedule and redraws the view. A reply that cannot be parsed leaves both the old
     * schedule and the old view in place.
     */
    private void get_schedule() {
        try {

            JSONObject obj = new JSONObject();
            obj.put("groupId", deviceGroup.getGroupId());
            obj.put("userId", ServerApi.userId);

            LOBApi.callToServer_WithDigest(ServerApi.queryScheduleSirius, LOBApi.json_convert_xmlchangeHeader(ServerApi.appQuerySchedule_header, obj), mContext).compose(RxUtil.applySchedulersRx2())
                    .subscribe(s -> {
                        Serializer serializer = new Persister();

                        try {
                            // The field is assigned before refreshUI because refreshUI reads
                            // querySchedule, not the local reply.
                            querySchedule = serializer.read(AppQuerySchedule.class, s);
                            refreshUI();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, e -> {

                        LogUtil.e(e.toString());

                    });
        } catch (Exception e) {
        }

    }


}
