/*
 * Shows a read-only summary of one schedule passed in through the Intent, and lets the user switch
 * it on or off or open the editor. initialize reads the extras, sets the click listeners and the
 * title bar, then setPreviewUi fills the color bar, the on and off times, the weekday chips, the
 * enable toggle, the name and the total time from the AppQuerySchedule. Tapping the toggle posts
 * the opposite of its current selected state to the server, and the button only flips after the
 * XML reply reports status code "0". The edit button forwards the same extras to Schedule, and the
 * back action returns a result code to the caller.
 */
package com.cynevan.toucan.lob.Schedule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.AppQuerySchedule;
import com.cynevan.toucan.Object.Api_Response.DeviceColor;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Schedule_preview extends baseActivity implements View.OnClickListener, ActionBarClickListener {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rl_schedule_top)
    RelativeLayout rl_schedule_top;

    @BindView(R.id.tv_on_time)
    TextView tv_on_time;
    @BindView(R.id.tv_off_time)
    TextView tv_off_time;


    @BindView(R.id.ll_dayofweek1)
    LinearLayout ll_dayofweek1;
    @BindView(R.id.ll_dayofweek2)
    LinearLayout ll_dayofweek2;
    @BindView(R.id.ll_dayofweek3)
    LinearLayout ll_dayofweek3;
    @BindView(R.id.ll_dayofweek4)
    LinearLayout ll_dayofweek4;
    @BindView(R.id.ll_dayofweek5)
    LinearLayout ll_dayofweek5;
    @BindView(R.id.ll_dayofweek6)
    LinearLayout ll_dayofweek6;
    @BindView(R.id.ll_dayofweek7)
    LinearLayout ll_dayofweek7;

    @BindView(R.id.tv_dayofweek1)
    TextView tv_dayofweek1;
    @BindView(R.id.tv_dayofweek2)
    TextView tv_dayofweek2;
    @BindView(R.id.tv_dayofweek3)
    TextView tv_dayofweek3;
    @BindView(R.id.tv_dayofweek4)
    TextView tv_dayofweek4;
    @BindView(R.id.tv_dayofweek5)
    TextView tv_dayofweek5;
    @BindView(R.id.tv_dayofweek6)
    TextView tv_dayofweek6;
    @BindView(R.id.tv_dayofweek7)
    TextView tv_dayofweek7;

    @BindView(R.id.ib_onoff)
    ImageButton ib_onoff;

    @BindView(R.id.tv_schedule_title)
    TextView tv_schedule_title;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    @BindView(R.id.bt_edit)
    Button bt_edit;


    /**
     * Color int resolved from the schedule's device color in initialize; it tints the top bar and
     * is forwarded to the editor as the "color" extra.
     */
    public int picker_color;
    /**
     * groupStatus and is_lower_power are only carried from the incoming Intent to the editor
     * Intent; this screen does not read them otherwise.
     */
    private boolean groupStatus = false;
    private boolean is_lower_power = false;

    public ConstraintLayout ct_main;
    public int mX, mY;
    public TextView tv_test;

    /**
     * The schedule being previewed. Every displayed value and the scheduleId sent to the server
     * come from it, and initialize dereferences it directly, so it must be present in the Intent.
     */
    private AppQuerySchedule appqueryschedule;
    private DeviceColor querygroup_devicecolor;
    private DeviceGroup mDeviceGroup;
    private String groupId,name;

    @Override
    protected int getContentLayoutId() {

        return R.layout.schedule_preview;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        initialize();

    }

    /**
     * Listeners are attached before the data is read. setPreviewUi must run after appqueryschedule
     * and picker_color are assigned, because it reads both.
     */
    private void initialize() {
        ib_onoff.setOnClickListener(this);
        bt_edit.setOnClickListener(this);

        mDeviceGroup = (DeviceGroup) getIntent().getSerializableExtra("deviceGroup");
        // The cast unboxes to a primitive boolean, so the caller has to put a Boolean under
        // "group_status".
        groupStatus = (Boolean) getIntent().getSerializableExtra("group_status");
        querygroup_devicecolor = (DeviceColor) getIntent().getSerializableExtra("querygroup_devicecolor");
        appqueryschedule = (AppQuerySchedule) getIntent().getSerializableExtra("appqueryschedule");
        is_lower_power = getIntent().getBooleanExtra("is_lower_power", false);
        LogUtil.e("get time: " + appqueryschedule.getturnOnTime());
        // Converts the schedule's device color into the int color that setTopColorBar uses and
        // that is passed on to the editor.
        picker_color = LOBUtil.setcurrent_chosencolor(Schedule_preview.this, appqueryschedule.getdevicecolor());
        groupId = (String) getIntent().getSerializableExtra("groupId");
        name = (String) getIntent().getSerializableExtra("groupname");

        titleView.setData(getString(R.string.schedule), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);


        setPreviewUi();


        FontsUtil.setStringStyleBold(titleView.getTitleView(), Schedule_preview.this);
        FontsUtil.setStringStyleBold(tv_schedule_title, Schedule_preview.this);
        FontsUtil.setStringStyleNormal(tv_on_time, Schedule_preview.this);

        FontsUtil.setStringStyleNormal(tv_off_time, Schedule_preview.this);

        FontsUtil.setStringStyleNormal(tv_total_time, Schedule_preview.this);
        FontsUtil.setStringStyleBold(bt_edit, Schedule_preview.this);


    }

    private void setPreviewUi() {


        setTopColorBar(picker_color);
        LogUtil.e("get time: " + appqueryschedule.getturnOnTime());
        tv_on_time.setText(appqueryschedule.getturnOnTime());

        //set off time
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // If the on time is not in HH:mm form, parsing fails, the stack trace is printed and
        // tv_off_time keeps its layout text.
        try {
            Date starttime = sdf.parse(appqueryschedule.getturnOnTime());
            Calendar calendar = Calendar.getInstance();
            LogUtil.e("start time: " + sdf.format(starttime));
            calendar.setTime(starttime);

            // The off time is the on time plus the duration in minutes, split into whole hours and
            // leftover minutes. For example, "22:30" with duration 90 adds 1 hour and 30 minutes;
            // because only HH:mm is printed, the result wraps past midnight to "00:00".
            calendar.add(Calendar.HOUR_OF_DAY, appqueryschedule.getDuration() / 60);
            calendar.add(Calendar.MINUTE, appqueryschedule.getDuration() % 60);

            Date endtime = calendar.getTime();

            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            tv_off_time.setText(sdf1.format(endtime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // dayOfWeek is a comma-separated list of day numbers such as "1,3,5". A null value leaves
        // every weekday chip as the layout defines it.
        String dayofweek = appqueryschedule.getDayOfWeek();
        if (dayofweek != null)
            setDayofweek(dayofweek.split(","));


        // The selected state of ib_onoff is the on/off state that onClick reads to decide which
        // value to send.
        if (appqueryschedule.getScheduleEnable()) {
            ib_onoff.setSelected(true);
        } else {
            ib_onoff.setSelected(false);
        }

        tv_schedule_title.setText(appqueryschedule.getScheduleName());

        // Total time is computed from the two displayed strings. It uses the on time as received
        // and the off time after the HH:mm wrap; if parsing failed, the off time is whatever the
        // view already held.
        tv_total_time.setText(String.format(getResources().getString(R.string.total_time), StaticFunction.calculate_time_different(tv_on_time.getText().toString(), tv_off_time.getText().toString(), this)));


    }

    /**
     * The cases fall through without break, from the highest slot down. An array of n entries
     * reveals slots 1 to n and puts entry k-1 into slot k: for "1,3,5", slot 1 shows Monday, slot
     * 2 Wednesday and slot 3 Friday. Arrays longer than seven match no case and change nothing,
     * and each entry must be an integer string or parseInt throws.
     */
    private void setDayofweek(String[] dayofweek_arr) {
        switch (dayofweek_arr.length) {

            case 7:
                ll_dayofweek7.setVisibility(View.VISIBLE);
                tv_dayofweek7.setText(match_dayofweek(Integer.parseInt(dayofweek_arr[6])));
            case 6:
                ll_dayofweek6.setVisibility(View.VISIBLE);
                tv_dayofweek6.setText(match_dayofweek(Integer.parseInt(dayofweek_arr[5])));
            case 5:
                ll_dayofweek5.setVisibility(View.VISIBLE);
                tv_dayofweek5.setText(match_dayofweek(Integer.parseInt(dayofweek_arr[4])));
            case 4:
                ll_dayofweek4.setVisibility(View.VISIBLE);
                tv_dayofweek4.setText(match_dayofweek(Integer.parseInt(dayofweek_arr[3])));
            case 3:
                ll_dayofweek3.setVisibility(View.VISIBLE);
                tv_dayofweek3.setText(match_dayofweek(Integer.parseInt(dayofweek_arr[2])));
            case 2:
                ll_dayofweek2.setVisibility(View.VISIBLE);
                tv_dayofweek2.setText(match_dayofweek(Integer.parseInt(dayofweek_arr[1])));
            case 1:
                ll_dayofweek1.setVisibility(View.VISIBLE);
                tv_dayofweek1.setText(match_dayofweek(Integer.parseInt(dayofweek_arr[0])));
        }
    }


    /**
     * Builds a JSON body with scheduleId and scheduleEnable and converts it into the XML request
     * with the changeScheduleEnable header. It sends the request through
     * LOBApi.callToServer_WithDigest, and the reply is handled on the threads that
     * RxUtil.applySchedulersRx2 sets.
     */
    private void on_off_schedule(Boolean schedule_state, String scheduleid) {


        try {

            JSONObject object = new JSONObject();

            object.put("scheduleId", scheduleid);
            object.put("scheduleEnable", schedule_state);


            LOBApi.callToServer_WithDigest(ServerApi.changeScheduleEnable, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeScheduleEnable_header, object), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe(s -> {

                        Serializer serializer = new Persister();
                        ResponseStatus responsestataus;
                        try {
                            // The reply is parsed as XML into ResponseStatus with the Simple XML
                            // Persister. Only status code "0" sets the button to the requested
                            // state, so a failed or unparsable reply leaves the toggle unchanged.
                            responsestataus = serializer.read(ResponseStatus.class, s);
                            Log.d("seton_off_schedule", "onoff:" + responsestataus);
                            if (responsestataus.getStatusCode().equals("0")) {

                                ib_onoff.setSelected(schedule_state);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }, throwable -> {
                        // Request errors are only logged, and the toggle keeps its previous state.
                        Log.d("@getDeviceInfo", "error:" + throwable);


                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Maps 0 to Sunday through 6 to Saturday, the same numbering that Schedule_repeat produces;
     * any other number yields an empty label.
     */
    private String match_dayofweek(int dayofweek) {
        if (dayofweek == 0) {
            return getResources().getString(R.string.sun);
        } else if (dayofweek == 1) {
            return getResources().getString(R.string.mon);
        } else if (dayofweek == 2) {
            return getResources().getString(R.string.tue);
        } else if (dayofweek == 3) {
            return getResources().getString(R.string.wed);
        } else if (dayofweek == 4) {
            return getResources().getString(R.string.thu);
        } else if (dayofweek == 5) {
            return getResources().getString(R.string.fri);
        } else if (dayofweek == 6) {
            return getResources().getString(R.string.sat);
        }
        return "";
    }


    /**
     * Takes the topbar layer out of the schedule-top layer-list drawable and tints it with
     * pickerColor. It then sets that single layer, not the whole layer list, as the background of
     * rl_schedule_top.
     */
    private void setTopColorBar(int pickerColor) {

        Drawable shapeDrawable = getResources().getDrawable(R.drawable.bg_b_drawable_schedule_top);
        LayerDrawable layerDrawable = (LayerDrawable) shapeDrawable;
        final GradientDrawable topbar = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.topbar);
        topbar.setColor(pickerColor);
        rl_schedule_top.setBackground(topbar);

    }

    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.ib_onoff) {

            // Sends the opposite of the current selected state. The button itself only changes
            // when the server confirms, so repeated taps before a reply send the same value again.
            if (ib_onoff.isSelected()) {
                on_off_schedule(false, appqueryschedule.getScheduleId());

            } else {
                on_off_schedule(true, appqueryschedule.getScheduleId());

            }

        } else if (view.getId() == R.id.bt_edit) {

            // Logs an edit_schedule event through the application's analytics instance before
            // opening the editor.
            ToucanApplication.getAppInstance().getGAInstance().logEvent("edit_schedule",null);
            // The editor receives every extra this screen got, plus the resolved color and isNew
            // set to false. This activity is not finished, so it stays beneath the editor.
            Intent intent = new Intent(Schedule_preview.this, Schedule.class);
            intent.putExtra("color", picker_color);
            intent.putExtra("isNew",false);
            intent.putExtra("group_status", groupStatus);
            intent.putExtra("querygroup_devicecolor", querygroup_devicecolor);
            intent.putExtra("appqueryschedule", appqueryschedule);
            intent.putExtra("deviceGroup", mDeviceGroup);
            intent.putExtra("is_lower_power",is_lower_power);
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupname", name);
            startActivity(intent);

        }


    }

    @Override
    public void onLeftClick() {

        // Returns intent_Schedule_RequestCode as the result code rather than RESULT_OK, so a
        // caller checking the result has to compare against that value.
        setResult(StaticFunction.intent_Schedule_RequestCode);
        finish();
    }

    @Override
    public void onRightClick() {

    }


}
