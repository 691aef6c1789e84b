/*
 * Lets the user pick an hour and a quarter-hour minute for either a turn-on or a turn-off time,
 * and returns it to the calling activity as "HH:mm" text. onCreate reads the two stored times and
 * a type flag from the intent, sizes both wheels to the hour_display and minute_display string
 * arrays, and selects the entries matching the time being edited or a derived default. The done
 * button maps the wheel indices back through the same arrays, sets the result under "time_return"
 * and finishes.
 */
package com.cynevan.toucan.lob.Schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Schedule_timepicker extends baseActivity implements View.OnClickListener,ActionBarClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.np_hour)
    NumberPickerView np_hour;
    @BindView(R.id.np_minute)
    NumberPickerView np_minute;

    @BindView(R.id.bt_done)
    Button bt_done;
    /**
     * 0 edits the turn-on time; any other value edits the turn-off time.
     */
    private int type =0;
    private String turnontime;
    private String turnofftime;

    public int mX;
    public int mY;
    /**
     * Rounds a minute string down to the start of its quarter hour, so "37" gives "30" and "05"
     * gives "00". Values outside 0 to 59 also give "00", and non-numeric text makes
     * Integer.valueOf throw NumberFormatException.
     */
    private static String get15MinutePoint(String minute) {
        String min = "00";
        if (Integer.valueOf(minute) >= 0 && Integer.valueOf(minute) < 15) {
            min = "00";
        } else if (Integer.valueOf(minute) >= 15 && Integer.valueOf(minute) < 30) {
            min = "15";
        } else if (Integer.valueOf(minute) >= 30 && Integer.valueOf(minute) < 45) {
            min = "30";
        } else if (Integer.valueOf(minute) >= 45 && Integer.valueOf(minute) < 60) {
            min = "45";
        }
        return min;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With wrapping off, scrolling stops at the first and last entries instead of cycling
        // around.
        np_hour.setWrapSelectorWheel(false);
        np_minute.setWrapSelectorWheel(false);
        bt_done.setOnClickListener(this);
        titleView.setData("",R.drawable.icon_back_selector,"",0,"",this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
        // The type extra is unboxed, so it must be present. For type 0, turnontime must be
        // non-null. Otherwise turnofftime must be non-null, and turnontime must be too when
        // turnofftime still holds the placeholder text.
        turnontime = (String)getIntent().getSerializableExtra("turnontime");
        turnofftime = (String)getIntent().getSerializableExtra("turnofftime");
        type = (Integer)getIntent().getSerializableExtra("type");
        if(type == 0){
            titleView.setTitle(getString(R.string.turnontime));
            // The R.string.setting text marks a time not yet chosen. In that case the wheels start
            // at the current clock time with the minute rounded down, so 14:37 selects "14" and
            // "30".
            if(turnontime.equals(getResources().getString(R.string.setting))){
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date date = new Date();//获取当前的日期
                turnontime = sdf.format(date);
                String[] time = turnontime.split(":");
                String[] hour = getResources().getStringArray(R.array.hour_display);
                String[] minute = getResources().getStringArray(R.array.minute_display);
                np_hour.setMaxValue(hour.length - 1);
                np_minute.setMaxValue(minute.length - 1);
                // Every entry is scanned, so if a text occurs twice the last index wins. If none
                // matches, the wheel keeps its previous value.
                for (int a = 0; a < hour.length; a++) {
                    if (hour[a].equals(time[0])) {
                        np_hour.setValue(a);
                    }
                }
                for (int a = 0; a < minute.length; a++) {
                    if (minute[a].equals(Schedule_timepicker.get15MinutePoint(time[1]))) {
                        np_minute.setValue(a);
                    }
                }
            }else{
                // A stored time must be "HH:mm" text whose parts match array entries exactly. Its
                // minute is not rounded, so a minute absent from minute_display leaves the minute
                // wheel unmoved.
                String[] time = turnontime.split(":");
                String[] hour = getResources().getStringArray(R.array.hour_display);
                String[] minute = getResources().getStringArray(R.array.minute_display);
                np_hour.setMaxValue(hour.length - 1);
                np_minute.setMaxValue(minute.length - 1);
                for (int a = 0; a < hour.length; a++) {
                    if (hour[a].equals(time[0])) {
                        np_hour.setValue(a);
                    }
                }
                for (int a = 0; a < minute.length; a++) {
                    if (minute[a].equals(time[1])) {
                        np_minute.setValue(a);
                    }
                }
            }
        }else{
            titleView.setTitle(getString(R.string.turnofftime));
            if(turnofftime.equals(getResources().getString(R.string.setting))){
                // With no turn-off time yet, the default is one hour after the turn-on time with
                // the same minute, so "22:45" gives "23:45". If neither time is set, the wheels
                // get no maximum and no selection here.
                if(!turnontime.equals(getResources().getString(R.string.setting))){
                    String[] time = turnontime.split(":");
                    String[] hour = getResources().getStringArray(R.array.hour_display);
                    String[] minute = getResources().getStringArray(R.array.minute_display);
                    np_hour.setMaxValue(hour.length - 1);
                    np_minute.setMaxValue(minute.length - 1);
                    // The next hour is written with two digits and wraps at midnight, e.g. "07" ->
                    // "08" and "23" -> "00". The hour only moves if hour_display holds that exact text.
                    String oclock_add = String.format(Locale.US, "%02d", (Integer.valueOf(time[0])+1) % 24);
                    for (int a = 0; a < hour.length; a++) {
                        if (hour[a].equals(oclock_add)) {
                            np_hour.setValue(a);
                        }
                    }
                    for (int a = 0; a < minute.length; a++) {
                        if (minute[a].equals(time[1])) {
                            np_minute.setValue(a);
                        }
                    }
                }
            }else{
                String[] time = turnofftime.split(":");
                String[] hour = getResources().getStringArray(R.array.hour_display);
                String[] minute = getResources().getStringArray(R.array.minute_display);
                np_hour.setMaxValue(hour.length - 1);
                np_minute.setMaxValue(minute.length - 1);
                for (int a = 0; a < hour.length; a++) {
                    if (hour[a].equals(time[0])) {
                        np_hour.setValue(a);
                    }
                }
                for (int a = 0; a < minute.length; a++) {
                    if (minute[a].equals(time[1])) {
                        np_minute.setValue(a);
                    }
                }
            }

        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.schedule_timepicker;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_done:
                String[] minute = getResources().getStringArray(R.array.minute_display);
                String[] hour = getResources().getStringArray(R.array.hour_display);
                Intent intent_return = new Intent();
                // Rebuilds "HH:mm" by indexing the same two arrays the wheels were sized from in
                // onCreate, so wheel index and array position must stay aligned.
                intent_return.putExtra("time_return",hour[np_hour.getValue()]+":"+minute[np_minute.getValue()]);
                setResult(RESULT_OK,intent_return);
                finish();
                break;

        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
