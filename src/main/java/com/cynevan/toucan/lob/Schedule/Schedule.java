/*
 * Edits one lighting schedule for a device group and sends it to the server. onCreate reads the
 * group, its current color and, for an existing schedule, the stored schedule from the intent,
 * then fills the views. Tapping a field opens a picker activity, and onActivityResult writes the
 * answer back into the matching view or into repeat_date. The color dialog instead calls
 * getLightGroupInfo, which reads the group's color into querygroup_devicecolor_new and then has
 * setLightGroupInfo put the group back to its opening color. On save, the times, title and time
 * zone are read back from the views and the color from querygroup_devicecolor_new, then passed to
 * createSchedule or modifySchedule.
 */
package com.cynevan.toucan.lob.Schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.ThemeBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.SelectColorAndBrightnessDialog;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.AppCreatSchedule;
import com.cynevan.toucan.Object.Api_Response.AppQuerySchedule;
import com.cynevan.toucan.Object.Api_Response.DeviceColor;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.lob.DeviceSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Activity that holds the schedule being edited. Its text views double as the schedule's data:
 * save reads the turn-on time, turn-off time, title and time zone straight back from them, so
 * anything that changes those texts also changes what is sent.
 */
public class Schedule extends baseActivity implements View.OnClickListener, ActionBarClickListener{
    @BindView(R.id.et_scheduletitleedit)
    EditText et_scheduletitleedit;

    @BindView(R.id.tv_turnonsetting)
    TextView tv_turnonsetting;

    @BindView(R.id.tv_turnoffsetting)
    TextView tv_turnoffsetting;

    @BindView(R.id.tv_repeat)
    TextView tv_repeat;

    @BindView(R.id.tv_timezone)
    TextView tv_timezone;

    public ConstraintLayout ct_main;

    @BindView(R.id.tv_turnontime_title)
    TextView tv_turnontime_title;

    @BindView(R.id.tv_turnofftime_title)
    TextView tv_turnofftime_title;

    @BindView(R.id.tv_hourdifferent)
    TextView tv_hourdifferent;

    @BindView(R.id.tv_timezonetitle)
    TextView tv_timezonetitle;

    @BindView(R.id.tv_repeattitle)
    TextView tv_repeattitle;

    @BindView(R.id.tv_color_title)
    TextView tv_color_title;

    @BindView(R.id.bt_save)
    Button bt_save;

    public int mX;
    public int mY;

    /**
     * Comma-separated day codes, 0 for Sunday through 6 for Saturday, as setPreviewUI and
     * onActivityResult decode them. Null or empty means no repeat, and save then sends repeat
     * false with an empty day list.
     */
    public String repeat_date;

    @BindView(R.id.iv_colorcircle)
    ImageView iv_colorcircle;

    @BindView(R.id.iv_color_stroke)
    ImageView iv_color_stroke;

    /**
     * Chooses createSchedule on save when true. When false, onCreate loads appqueryschedule and
     * save calls modifySchedule.
     */
    public boolean is_new;

    /**
     * ARGB int painted on the two preview circles in onCreate. For an existing schedule it is
     * recomputed from the schedule's stored color, replacing the intent's value.
     */
    public int picker_color;
    /**
     * Color chosen in the dialog or returned under pick_schedule_color. It only drives the preview
     * painted by getLightGroupInfo, never the values sent on save.
     */
    private int color_background;
    public TextView tv_test;
    /**
     * Group passed in the intent. Its id goes to the color dialog, and the whole object is handed
     * on to DeviceSetting after a successful create.
     */
    private DeviceGroup mDeviceGroup;

    /**
     * The first is the group color the screen opened with, and setLightGroupInfo restores it. The
     * second is the color whose fields save sends.
     */
    private DeviceColor querygroup_devicecolor,querygroup_devicecolor_new;
    /**
     * Last group status reply parsed by getLightGroupInfo; only its device color is read.
     */
    private QueryGroupStatus querygroup;
    private boolean groupStatus = false;

    /**
     * Group name from the intent, used as the default title of a new schedule and passed to the
     * repeat picker.
     */
    private String name;

    @BindView(R.id.rl_pickcolor)
    RelativeLayout rl_pickcolor;

    @BindView(R.id.tabs)
    TitleView titleView;
    /**
     * Schedule being edited, set only when is_new is false. Its id, name and color are read again
     * on save and when the color dialog opens.
     */
    private AppQuerySchedule appqueryschedule;
    /**
     * Group id from the intent, put into every group request and into a new schedule's body.
     */
    private String groupId;
    private boolean is_lower_power = false;

    /**
     * Returns the schedule layout, which holds every view bound by the annotations above.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any bound view is used; none of the views touched below are assigned in this
        // class itself.
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.schedule), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);

        groupStatus = (Boolean) getIntent().getSerializableExtra("group_status");
        mDeviceGroup = (DeviceGroup) getIntent().getSerializableExtra("deviceGroup");
        // Defaults to 0 when the extra is missing, which is fully transparent black; for an
        // existing schedule the value is replaced further down.
        picker_color = getIntent().getIntExtra("color", 0);
        // A missing isNew extra is treated as a new schedule.
        is_new = getIntent().getBooleanExtra("isNew", true);
        querygroup_devicecolor = (DeviceColor) getIntent().getSerializableExtra("querygroup_devicecolor");
        is_lower_power = getIntent().getBooleanExtra("is_lower_power",false);
        // This log dereferences the incoming color, so the intent must carry
        // querygroup_devicecolor or the screen fails here.
        LogUtil.e("1old red: " + querygroup_devicecolor.getRed() + ",1old green: " + querygroup_devicecolor.getGreen() + ",1old blue: " + querygroup_devicecolor.getBlue() +
                ",1old marker: " + querygroup_devicecolor.getMarker() + ",1old brightness: " + querygroup_devicecolor.getBright());

        // Both fields start as the same object. An existing schedule's own color or a completed
        // group query in getLightGroupInfo replaces the new one; otherwise a save sends the color
        // that arrived in the intent.
        querygroup_devicecolor_new = querygroup_devicecolor;
        groupId = (String) getIntent().getSerializableExtra("groupId");
        name = (String) getIntent().getSerializableExtra("groupname");

        LogUtil.e("picker_color:" + picker_color);
        LogUtil.e("is_new:" + is_new);
        LogUtil.e("device_color_theme:" + querygroup_devicecolor_new.getMarker());
        LogUtil.e("groupId:" + groupId);
        LogUtil.e("name:" + name);
        // Each of these views routes to onClick, which dispatches on the view id.
        tv_repeat.setOnClickListener(this);
        tv_timezone.setOnClickListener(this);
        tv_turnonsetting.setOnClickListener(this);
        rl_pickcolor.setOnClickListener(this);
        tv_turnoffsetting.setOnClickListener(this);
        bt_save.setOnClickListener(this);

        // An existing schedule fills every field from the stored record. A new one keeps the
        // layout's default times and sets only the title and the duration text.
        if (!is_new) {
            appqueryschedule = (AppQuerySchedule) getIntent().getSerializableExtra("appqueryschedule");
            // The preview color is derived from the stored schedule color through LOBUtil, so the
            // intent's color extra has no effect for an existing schedule.
            picker_color = LOBUtil.setcurrent_chosencolor(this, appqueryschedule.getdevicecolor());
            querygroup_devicecolor_new = appqueryschedule.getdevicecolor();
            setPreviewUI();
        } else {
            et_scheduletitleedit.setText(name);
            // The duration here uses whatever the two time views show from the layout, since no
            // time has been picked yet.
            tv_hourdifferent.setText(String.format(getResources().getString(R.string.total_time), StaticFunction.calculate_time_different(tv_turnonsetting.getText().toString(), tv_turnoffsetting.getText().toString(), Schedule.this)));
        }

        // Both preview circles are painted last so they reflect the color settled on above; the
        // stroke call needs iv_color_stroke to already have a GradientDrawable background.
        setColorPickerBackground(iv_colorcircle,picker_color);
        setColorPickerStrokeBackground(iv_color_stroke,picker_color);
        setStringStyle();
    }

    /**
     * Copies the stored schedule into the views. The turn-off time is not stored; it is rebuilt
     * from the turn-on time plus the duration in minutes.
     */
    private void setPreviewUI() {
        et_scheduletitleedit.setText(appqueryschedule.getScheduleName());
        tv_turnonsetting.setText(appqueryschedule.getturnOnTime());

        // Parsed without a date, the calendar starts on the epoch day, and only hour and minute
        // are formatted back, so a result past midnight wraps to an early clock time.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date result_nettimence;
        try {
            result_nettimence = timeFormat.parse(appqueryschedule.getturnOnTime());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(result_nettimence);
            // Duration is split into whole hours and leftover minutes: 150 gives 2 hours and 30
            // minutes, so a 22:00 turn-on becomes a 00:30 turn-off.
            calendar.add(Calendar.HOUR_OF_DAY, appqueryschedule.getDuration() /60);
            calendar.add(Calendar.MINUTE, appqueryschedule.getDuration() % 60);
            Date result_nettimence_asia = calendar.getTime();
            SimpleDateFormat timeFormat_back = new SimpleDateFormat("HH:mm");
            LogUtil.e("set turn off time: " + timeFormat_back.format(result_nettimence_asia));
            tv_turnoffsetting.setText(timeFormat_back.format(result_nettimence_asia));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Computed from the two view texts after they were filled, not taken from the stored
        // duration directly.
        tv_hourdifferent.setText(String.format(getResources().getString(R.string.total_time), StaticFunction.calculate_time_different(tv_turnonsetting.getText().toString(), tv_turnoffsetting.getText().toString(), Schedule.this)));
        tv_timezone.setText(appqueryschedule.getTimeZone());
        repeat_date = appqueryschedule.getDayOfWeek();
        // Each token is matched exactly, so codes outside 0 to 6, or with spaces around them, are
        // skipped. Every day name gets a leading space: "1,3,5" shows the Monday, Wednesday and
        // Friday strings, each after a space.
        if ((repeat_date != null) && (repeat_date.length() > 0)) {
            String[] repeat_list = repeat_date.split(",");
            String repeatItem = "";
            for (int i = 0; i < repeat_list.length; i++) {
                if (repeat_list[i].equals("0")) {
                    repeatItem += " " + getResources().getString(R.string.sun);
                } else if (repeat_list[i].equals("1")) {
                    repeatItem += " " + getResources().getString(R.string.mon);
                } else if (repeat_list[i].equals("2")) {
                    repeatItem += " " + getResources().getString(R.string.tue);
                } else if (repeat_list[i].equals("3")) {
                    repeatItem += " " + getResources().getString(R.string.wed);
                } else if (repeat_list[i].equals("4")) {
                    repeatItem += " " + getResources().getString(R.string.thu);
                } else if (repeat_list[i].equals("5")) {
                    repeatItem += " " + getResources().getString(R.string.fri);
                } else if (repeat_list[i].equals("6")) {
                    repeatItem += " " + getResources().getString(R.string.sat);
                }
            }
            tv_repeat.setText(repeatItem);
        } else {
            // Null or empty day codes display the never string.
            tv_repeat.setText(getResources().getString(R.string.never));
        }
    }

    /**
     * Applies the bold style to the title and the save button, and the normal style to every other
     * label and value view.
     */
    private void setStringStyle() {
        FontsUtil.setStringStyleBold(titleView.getTitleView(),this);
        FontsUtil.setStringStyleNormal(tv_turnontime_title,this);
        FontsUtil.setStringStyleNormal(tv_turnonsetting,this);
        FontsUtil.setStringStyleNormal(tv_turnofftime_title,this);
        FontsUtil.setStringStyleNormal(tv_turnoffsetting,this);
        FontsUtil.setStringStyleNormal(tv_hourdifferent,this);
        FontsUtil.setStringStyleNormal(tv_timezonetitle,this);
        FontsUtil.setStringStyleNormal(tv_timezone,this);
        FontsUtil.setStringStyleNormal(tv_repeat,this);
        FontsUtil.setStringStyleNormal(tv_repeattitle,this);
        FontsUtil.setStringStyleNormal(tv_color_title,this);
        FontsUtil.setStringStyleBold(bt_save,this);
    }

    /**
     * Takes only the inner-circle layer out of the layered circle drawable, fills it with
     * solid_color and makes that single layer the view's background; the drawable's other layers
     * are not shown.
     */
    private void setColorPickerBackground(ImageView iv_color_picker, int solid_color) {
        iv_color_picker.setBackgroundColor(Color.TRANSPARENT);
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.color_picker_icon_schedule_circle);
        GradientDrawable gradientInnerCircle = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.innercircle);
        gradientInnerCircle.setColor(solid_color);
        iv_color_picker.setBackground(gradientInnerCircle);
    }

    /**
     * Recolors the existing background in place, so the view's background must be a
     * GradientDrawable or the cast throws. The width 3 is in pixels, as GradientDrawable.setStroke
     * takes it.
     */
    private void setColorPickerStrokeBackground(ImageView iv_color_picker, int solid_color) {
        GradientDrawable gradientInnerCircle = (GradientDrawable) iv_color_picker.getBackground();
        gradientInnerCircle.setStroke(3, solid_color);
    }

    @Override
    public void onClick(View v) {
        // Both time pickers get both current times and a type, 0 for turn-on and 1 for turn-off.
        // Their request codes decide which view onActivityResult updates.
        if(v.getId() == R.id.tv_turnonsetting){
            Intent intent_schedulesetting = new Intent(this,Schedule_timepicker.class);
            intent_schedulesetting.putExtra("turnontime",tv_turnonsetting.getText().toString());
            intent_schedulesetting.putExtra("turnofftime",tv_turnoffsetting.getText().toString());
            intent_schedulesetting.putExtra("type",0);
            startActivityForResult(intent_schedulesetting, StaticFunction.schedule_turnontime);
        }else if(v.getId() == R.id.tv_turnoffsetting){
            Intent intent_schedulesetting = new Intent(this,Schedule_timepicker.class);
            intent_schedulesetting.putExtra("turnontime",tv_turnonsetting.getText().toString());
            intent_schedulesetting.putExtra("turnofftime",tv_turnoffsetting.getText().toString());
            intent_schedulesetting.putExtra("type",1);
            startActivityForResult(intent_schedulesetting, StaticFunction.schedule_turnofftime);
        }else if(v.getId() == R.id.tv_repeat){
            Intent intent_schedulesetting = new Intent(this,Schedule_repeat.class);
            intent_schedulesetting.putExtra("repeat_date",repeat_date);
            intent_schedulesetting.putExtra("group_name",name);
            startActivityForResult(intent_schedulesetting, StaticFunction.schedule_repeat);
        }else if(v.getId() == R.id.tv_timezone) {
            // The time zone picker receives whatever text the zone view shows at the moment.
            Intent intent_schedulesetting = new Intent(this, ScheduleCountry.class);
            intent_schedulesetting.putExtra("timezone", tv_timezone.getText().toString());
            startActivityForResult(intent_schedulesetting, StaticFunction.schedule_select_timezone);
        }else if(v.getId() == R.id.rl_pickcolor){
            // Seeds the dialog's starting color, brightness mode and saturation. An existing
            // schedule always seeds from its stored color, even after a newer color was read back
            // on this screen; a new schedule seeds from querygroup_devicecolor_new.
            ThemeBean mThemeBean = new ThemeBean();
            if(appqueryschedule!=null){
                mThemeBean.setBrightnessMode(LOBUtil.getBrightness_mode(appqueryschedule.getdevicecolor().getBright()));
                LogUtil.e("pick_color2: "+LOBUtil.setcurrent_chosencolor(this,appqueryschedule.getdevicecolor()));
                mThemeBean.setColor(LOBUtil.setcurrent_chosencolor(this,appqueryschedule.getdevicecolor()));
                mThemeBean.setColorY(appqueryschedule.getdevicecolor().getSaturation());
            }else{
                mThemeBean = new ThemeBean();
                mThemeBean.setBrightnessMode(LOBUtil.getBrightness_mode(querygroup_devicecolor_new.getBright()));
                mThemeBean.setColor(LOBUtil.setcurrent_chosencolor(this,querygroup_devicecolor_new));
                mThemeBean.setColorY(querygroup_devicecolor_new.getSaturation());
            }
            LogUtil.e("pick_color3: "+mThemeBean.getColor());
            // The group id here comes from mDeviceGroup, while every request sent by this class
            // uses the groupId extra.
            SelectColorAndBrightnessDialog mSelectColorAndBrightnessDialog = new SelectColorAndBrightnessDialog(this, R.style.dialog, mThemeBean, mDeviceGroup.getGroupId(),
                    (dialog, view1, confirm, themeBean) -> {
                        // Confirming through the OK view records the pick and reads the group's
                        // color back. Confirming through any other view restores the opening color
                        // instead. A callback with confirm false changes nothing.
                        if (confirm && view1.getId() == R.id.tv_share_ok) {
                            color_background = themeBean.getColor();
                            getLightGroupInfo(color_background);
                        }
                        LogUtil.e("old red: " + querygroup_devicecolor.getRed() + ",old green: " + querygroup_devicecolor.getGreen() + ",old blue: " + querygroup_devicecolor.getBlue() +
                                ",old marker: " + querygroup_devicecolor.getMarker() + ",old brightness: " + querygroup_devicecolor.getBright());
                        if (confirm && view1.getId() != R.id.tv_share_ok) {
                            setLightGroupInfo(querygroup_devicecolor);
                        }
                    });
            mSelectColorAndBrightnessDialog.show();
        }else if(v.getId() == R.id.bt_save){
            // The checks run in order and stop at the first failure: a zero duration shows the
            // turn-on time warning, then a zone still showing the select prompt asks for a time
            // zone. Only after both pass is anything sent.
            if(StaticFunction.calculate_time_different_duration(tv_turnonsetting.getText().toString(),tv_turnoffsetting.getText().toString(), Schedule.this)==0){
                // Both buttons only dismiss, so the user stays on this screen to fix the times.
                CommomDialog dialog = new CommomDialog(this, R.style.dialog, getString(R.string.Device_TurnonTime), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok));
                dialog.show();
            }else if(tv_timezone.getText().equals(getString(R.string.select))){
                CommomDialog dialog = new CommomDialog(this, R.style.dialog, getString(R.string.please_input_timezone), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.ok));
                dialog.show();
            }else{
                // New schedules are created under the group id; existing ones are modified by
                // schedule id. Every branch passes red, blue and green in that order to match the
                // parameter order, and scheduleEnable is always true.
                if(is_new){
                    // Repeat is sent as true only with a non-empty day list; otherwise it is false
                    // with an empty string.
                    if((repeat_date!=null)&&(repeat_date.length()>0)) {
                        createSchedule(querygroup_devicecolor_new.getMarker(),
                                querygroup_devicecolor_new.getRed(),
                                querygroup_devicecolor_new.getBlue(),
                                querygroup_devicecolor_new.getGreen(),
                                et_scheduletitleedit.getText().toString(),
                                true, tv_turnonsetting.getText().toString(),
                                StaticFunction.calculate_time_different_duration(tv_turnonsetting.getText().toString(),tv_turnoffsetting.getText().toString(), Schedule.this),
                                tv_timezone.getText().toString(), true, repeat_date,
                                querygroup_devicecolor_new.getBright(),
                                querygroup_devicecolor_new.getTheme(),
                                querygroup_devicecolor_new.getSaturation());
                    }else {
                        createSchedule(querygroup_devicecolor_new.getMarker(),
                                querygroup_devicecolor_new.getRed(),
                                querygroup_devicecolor_new.getBlue(),
                                querygroup_devicecolor_new.getGreen(),
                                et_scheduletitleedit.getText().toString(),
                                true, tv_turnonsetting.getText().toString(),
                                StaticFunction.calculate_time_different_duration(tv_turnonsetting.getText().toString(),tv_turnoffsetting.getText().toString(), Schedule.this),
                                tv_timezone.getText().toString(), false, "",
                                querygroup_devicecolor_new.getBright(),
                                querygroup_devicecolor_new.getTheme(),
                                querygroup_devicecolor_new.getSaturation());
                    }
                }else{
                    // A changed title goes through its own request, since the body built by
                    // modifySchedule carries no name. Nothing here waits for the rename reply
                    // before modifySchedule is called.
                    if(!appqueryschedule.getScheduleName().equals(et_scheduletitleedit.getText().toString())){
                        modifyScheduleName(et_scheduletitleedit.getText().toString(),appqueryschedule.getScheduleId());
                    }

                    if((repeat_date!=null)&&(repeat_date.length()>0)) {
                        modifySchedule(
                                appqueryschedule.getScheduleId(),
                                querygroup_devicecolor_new.getMarker(),
                                querygroup_devicecolor_new.getRed(),
                                querygroup_devicecolor_new.getBlue(),
                                querygroup_devicecolor_new.getGreen(),
                                et_scheduletitleedit.getText().toString(),
                                true, tv_turnonsetting.getText().toString(),
                                StaticFunction.calculate_time_different_duration(tv_turnonsetting.getText().toString(),tv_turnoffsetting.getText().toString(), Schedule.this),
                                tv_timezone.getText().toString(), true, repeat_date,
                                querygroup_devicecolor_new.getBright(),
                                querygroup_devicecolor_new.getTheme(),
                                querygroup_devicecolor_new.getSaturation()
                        );
                    }else{
                        modifySchedule(
                                appqueryschedule.getScheduleId(),
                                querygroup_devicecolor_new.getMarker(),
                                querygroup_devicecolor_new.getRed(),
                                querygroup_devicecolor_new.getBlue(),
                                querygroup_devicecolor_new.getGreen(),
                                et_scheduletitleedit.getText().toString(),
                                true, tv_turnonsetting.getText().toString(),
                                StaticFunction.calculate_time_different_duration(tv_turnonsetting.getText().toString(),tv_turnoffsetting.getText().toString(), Schedule.this),
                                tv_timezone.getText().toString(), false, "",
                                querygroup_devicecolor_new.getBright(),
                                querygroup_devicecolor_new.getTheme(),
                                querygroup_devicecolor_new.getSaturation()
                        );
                    }
                }
            }
        }
    }

    /**
     * Sends a rename for one schedule. The reply is parsed and logged only, so the screen shows no
     * result of the rename.
     */
    private void modifyScheduleName(String modified_name, String scheduleid) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("scheduleId", scheduleid);
            mJSONObject.put("scheduleName", modified_name);
            Log.d("modifyScheduleName", mJSONObject.toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        // The JSON body is converted by LOBApi with the change-schedule header before the call. If
        // a put above threw, the request still goes out with whatever keys were already set.
        LOBApi.callToServer_WithDigest(ServerApi.changeScheduleName, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeSchedule_header, mJSONObject), Schedule.this)
                .compose(RxUtil.<String>applySchedulersRx2())
                .subscribe(s -> {
                    Serializer serializer = new Persister();
                    try {
                        ResponseStatus mResponseStatus = serializer.read(ResponseStatus.class, s);
                        Log.d("testobj", "obj: code:" + mResponseStatus.getStatusCode() + mResponseStatus.getStatusString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }, e1 -> Log.d("@changecolor", "error:" + e1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("requestCode: " + requestCode +",resultCode:"+resultCode);
        // A result is used only when both the request code and the result code match, so
        // cancelling a picker leaves the views as they were.
        if(requestCode == StaticFunction.schedule_select_timezone && resultCode == Activity.RESULT_OK) {
            LogUtil.e("set timezone: " + data.getStringExtra("timezone"));
            tv_timezone.setText(data.getStringExtra("timezone"));
        }else if(requestCode == StaticFunction.schedule_turnontime && resultCode == Activity.RESULT_OK) {
            LogUtil.e("set turn on time: " + data.getStringExtra("time_return"));
            tv_turnonsetting.setText(data.getStringExtra("time_return"));
            // The duration text is refreshed only after a time actually changes, and only when
            // checkAndCalculateHourDiff lets it through.
            checkAndCalculateHourDiff();
        }else if(requestCode == StaticFunction.schedule_turnofftime && resultCode == Activity.RESULT_OK){
            LogUtil.e("set turn off time: " + data.getStringExtra("time_return"));
            tv_turnoffsetting.setText(data.getStringExtra("time_return"));
            checkAndCalculateHourDiff();
        }else if(requestCode == StaticFunction.schedule_repeat && resultCode == Activity.RESULT_OK){
            // The returned day list replaces the old one and is decoded the same way as in
            // setPreviewUI.
            repeat_date = data.getStringExtra("repeat_date");
            Log.d("repeat_date","return:"+ repeat_date+repeat_date.length());
            if(repeat_date.length()>0) {
                String[] repeat_list = repeat_date.split(",");
                String repeatItem = "";
                for (int i = 0; i < repeat_list.length; i++) {
                    if (repeat_list[i].equals("0")) {
                        repeatItem += " " + getResources().getString(R.string.sun);
                    } else if (repeat_list[i].equals("1")) {
                        repeatItem += " " + getResources().getString(R.string.mon);
                    } else if (repeat_list[i].equals("2")) {
                        repeatItem += " " + getResources().getString(R.string.tue);
                    } else if (repeat_list[i].equals("3")) {
                        repeatItem += " " + getResources().getString(R.string.wed);
                    } else if (repeat_list[i].equals("4")) {
                        repeatItem += " " + getResources().getString(R.string.thu);
                    } else if (repeat_list[i].equals("5")) {
                        repeatItem += " " + getResources().getString(R.string.fri);
                    } else if (repeat_list[i].equals("6")) {
                        repeatItem += " " + getResources().getString(R.string.sat);
                    }
                }
                tv_repeat.setText(repeatItem);
            }else{
                tv_repeat.setText(getResources().getString(R.string.never));
            }
        }else if(requestCode == StaticFunction.pick_schedule_color && resultCode == StaticFunction.RESULT_COLOR_CHOSEN) {
            color_background = data.getIntExtra("color_background", 0);
            getLightGroupInfo(color_background);
            LogUtil.e("old red: " + querygroup_devicecolor.getRed() + ",old green: " + querygroup_devicecolor.getGreen() + ",old blue: " + querygroup_devicecolor.getBlue() +
                    ",old marker: " + querygroup_devicecolor.getMarker() + ",old brightness: " + querygroup_devicecolor.getBright());
        }
    }

    /**
     * Reads the group's current color back from the server and makes it the color used on save.
     * The preview circles change only after that reply parses. A failed request or parse leaves
     * both the preview and the saved color as they were. Once the reply or an error arrives, the
     * group is set back to querygroup_devicecolor.
     */
    private void getLightGroupInfo(int mColor_background) {
        try{
            JSONObject mObject = new JSONObject();
            // The query names the group from the intent and the signed-in user from ServerApi.
            mObject.put("groupId", groupId);
            mObject.put("userId", ServerApi.userId);
            Log.d("getLightGroupInfo", mObject.toString());
            LOBApi.callToServer_WithDigest(ServerApi.get_group_light_devices, LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupStatus_header, mObject), Schedule.this)
                    .compose(RxUtil.<String>applySchedulersRx2())
                    .subscribe(s -> {
                        Serializer serializer = new Persister();
                        try {
                            querygroup = serializer.read(QueryGroupStatus.class, s);
                            // The color saved later is the server's reading of the group, not the
                            // picked int; the int only paints the preview next.
                            querygroup_devicecolor_new = querygroup.getDevicecolor();
                            setColorPickerBackground(iv_colorcircle,mColor_background);
                            setColorPickerStrokeBackground(iv_color_stroke,mColor_background);
                            Log.d("getLightGroupInfo", "deviceLink:" + querygroup);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The restore runs after the parse attempt, so by then
                        // querygroup_devicecolor_new already holds the color that was read back.
                        setLightGroupInfo(querygroup_devicecolor);
                    }, e -> {
                        Log.d("@getDeviceInfo", "error:" + e);
                        setLightGroupInfo(querygroup_devicecolor);
                    });
        }catch(Exception e){
        }
    }

    /**
     * Pushes a stored color back to the whole group, and the marker chooses the shape of the
     * request. Markers 1 to 4 each send something; any other marker sends nothing. Replies are
     * parsed only to be logged.
     */
    private void setLightGroupInfo(DeviceColor devicecolor) {
        LogUtil.e("marker: "+devicecolor.getMarker());
        switch (devicecolor.getMarker()) {
            // Marker 1 sends color with saturation, then brightness, as two separate requests;
            // nothing orders their replies.
            case 1:
                JSONObject mJSONObject1 = new JSONObject();
                try {
                    mJSONObject1.put("groupId", groupId);
                    JSONObject mJSONObject2 = new JSONObject();
                    mJSONObject2.put("red", devicecolor.getRed());
                    mJSONObject2.put("green", devicecolor.getGreen());
                    mJSONObject2.put("blue", devicecolor.getBlue());
                    mJSONObject2.put("saturation", devicecolor.getSaturation());
                    mJSONObject1.put("color", mJSONObject2);
                    LogUtil.e("red: " + devicecolor.getRed() + ",green: " + devicecolor.getGreen() + ",blue: " + devicecolor.getBlue());
                    Log.d("set color bar color", mJSONObject1.toString());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColor, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, mJSONObject1), Schedule.this)
                        .compose(RxUtil.<String>applySchedulersRx2())
                        .subscribe(s -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus mResponseStatus = serializer.read(ResponseStatus.class, s);
                                Log.d("test obj","obj:"+mResponseStatus.getVersion()+mResponseStatus.getStatusCode()+mResponseStatus.getStatusString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }, e1 -> Log.d("@change color", "error:" + e1));

                JSONObject mJSONObject11 = new JSONObject();
                try {
                    mJSONObject11.put("groupId", groupId);
                    mJSONObject11.put("bright", devicecolor.getBright());
                    Log.d("set device bright", "bright:" + devicecolor.getBright());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // Brightness uses the same group header as the color request above, but its own
                // endpoint.
                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, mJSONObject11), Schedule.this)
                        .compose(RxUtil.<String>applySchedulersRx2())
                        .subscribe(s -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus mResponseStatus = serializer.read(ResponseStatus.class, s);
                                Log.d("test obj","obj:"+mResponseStatus.getVersion()+mResponseStatus.getStatusCode()+mResponseStatus.getStatusString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }, e1 -> Log.d("@change color", "error:" + e1));
                break;
            // Marker 2 sends brightness alone to the white endpoint; the RGB values are not sent.
            case 2:
                JSONObject mJSONObject3 = new JSONObject();
                try {
                    mJSONObject3.put("groupId", groupId);
                    mJSONObject3.put("bright", devicecolor.getBright());
                    LogUtil.e("set warming light:" + devicecolor.getBright());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                LOBApi.callToServer_WithDigest(ServerApi.changeTempPageWhite, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, mJSONObject3), Schedule.this)
                        .compose(RxUtil.<String>applySchedulersRx2())
                        .subscribe(s -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus mResponseStatus = serializer.read(ResponseStatus.class, s);
                                Log.d("test obj","obj:"+mResponseStatus.getVersion()+mResponseStatus.getStatusCode()+mResponseStatus.getStatusString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }, e1 -> Log.d("@change color", "error:" + e1));
                break;
            // Marker 3 sends a single request carrying RGB, brightness, theme and saturation
            // together.
            case 3:
                JSONObject mJSONObject12 = new JSONObject();
                try {
                    mJSONObject12.put("groupId", groupId);
                    JSONObject mJSONObject2 = new JSONObject();
                    mJSONObject2.put("red", devicecolor.getRed());
                    mJSONObject2.put("green", devicecolor.getGreen());
                    mJSONObject2.put("blue", devicecolor.getBlue());
                    mJSONObject2.put("bright", devicecolor.getBright());
                    mJSONObject2.put("theme", devicecolor.getTheme());
                    mJSONObject2.put("saturation", devicecolor.getSaturation());
                    mJSONObject12.put("color", mJSONObject2);
                    LogUtil.e("red: " + devicecolor.getRed() + ",green: " + devicecolor.getGreen() + ",blue: " + devicecolor.getBlue());
                    Log.d("set theme", mJSONObject12.toString());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColorBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, mJSONObject12), Schedule.this)
                        .compose(RxUtil.<String>applySchedulersRx2())
                        .subscribe(s -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus mResponseStatus = serializer.read(ResponseStatus.class, s);
                                Log.d("test obj","obj:"+mResponseStatus.getVersion()+mResponseStatus.getStatusCode()+mResponseStatus.getStatusString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }, e1 -> Log.d("@change color", "error:" + e1));
                break;
            // Marker 4 builds the same body and calls the same endpoint as marker 3.
            case 4:
                JSONObject mJSONObject13 = new JSONObject();
                try {
                    mJSONObject13.put("groupId", groupId);
                    JSONObject mJSONObject32 = new JSONObject();
                    mJSONObject32.put("red", devicecolor.getRed());
                    mJSONObject32.put("green", devicecolor.getGreen());
                    mJSONObject32.put("blue", devicecolor.getBlue());
                    mJSONObject32.put("bright", devicecolor.getBright());
                    mJSONObject32.put("theme", devicecolor.getTheme());
                    mJSONObject32.put("saturation", devicecolor.getSaturation());
                    mJSONObject13.put("color", mJSONObject32);
                    LogUtil.e("red: " + devicecolor.getRed() + ",green: " + devicecolor.getGreen() + ",blue: " + devicecolor.getBlue());
                    Log.d("set theme", mJSONObject13.toString());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColorBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, mJSONObject13), Schedule.this)
                        .compose(RxUtil.<String>applySchedulersRx2())
                        .subscribe(s -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus mResponseStatus = serializer.read(ResponseStatus.class, s);
                                Log.d("test obj","obj:"+mResponseStatus.getVersion()+mResponseStatus.getStatusCode()+mResponseStatus.getStatusString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }, e1 -> Log.d("@change color", "error:" + e1));
                break;
        }
    }

    /**
     * Creates the schedule for groupId with the color nested under the color key. Only status "0"
     * leads anywhere: DeviceSetting opens with currentItem 2 and CLEAR_TOP, which closes the
     * activities above an existing DeviceSetting in the task. Any other status, or an error,
     * leaves the user here with only a log line.
     */
    private void createSchedule(int marker, int red, int blue, int green, String schedule_name, Boolean schedule_enable,
                                String turn_ontime, int duration, String timezone, Boolean repeat, String day_of_week, int brightness, int theme,
                                int saturation) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("groupId", groupId);
            mJSONObject.put("scheduleName", schedule_name);
            mJSONObject.put("scheduleEnable", schedule_enable);
            mJSONObject.put("turnOnTime", turn_ontime);
            mJSONObject.put("duration", duration);
            mJSONObject.put("timeZone", timezone);
            mJSONObject.put("repeat", repeat);
            mJSONObject.put("dayOfWeek", day_of_week);
            JSONObject mJSONObject2 = new JSONObject();
            mJSONObject2.put("red", red);
            mJSONObject2.put("green", green);
            mJSONObject2.put("blue", blue);
            mJSONObject2.put("bright", brightness);
            mJSONObject2.put("marker", marker);
            mJSONObject2.put("theme", theme);
            mJSONObject2.put("saturation", saturation);
            mJSONObject.put("color", mJSONObject2);
            LogUtil.e("send json : " + mJSONObject.toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        // Sent with the create-schedule header; the reply is read as AppCreatSchedule, and the new
        // schedule id it carries is used only in the log.
        LOBApi.callToServer_WithDigest(ServerApi.creatScheduleSirius, LOBApi.json_convert_xmlchangeHeader(ServerApi.appCreatSchedule_header, mJSONObject), Schedule.this)
                .compose(RxUtil.<String>applySchedulersRx2())
                .subscribe(s -> {
                    Serializer serializer = new Persister();
                    try {
                        AppCreatSchedule mAppCreatSchedule = serializer.read(AppCreatSchedule.class, s);
                        if(mAppCreatSchedule.getStatusCode().equals("0")){
                            Intent intent=new Intent(getApplicationContext(), DeviceSetting.class);
                            intent.putExtra("groupId",groupId);
                            intent.putExtra("deviceGroup", mDeviceGroup);
                            intent.putExtra("currentItem", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        LogUtil.e("LOB Scheduleobj:"+mAppCreatSchedule.getscheduleId()+" code:"+mAppCreatSchedule.getStatusCode()+mAppCreatSchedule.getStatusString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }, e1 -> Log.d("change color", "error:" + e1));
    }

    /**
     * Updates an existing schedule by id with the same fields as createSchedule, except the group
     * id and the name, which are not put in the body. Success sends a local broadcast with
     * currentItem 2 and then finishes this screen; other statuses only log.
     */
    private void modifySchedule(String scheduleid, int marker, int red, int blue, int green, String schedule_name, Boolean schedule_enable,
                                String turn_ontime, int duration, String timezone, Boolean repeat, String day_of_week, int brightness, int theme,
                                int saturation) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("scheduleId", scheduleid);
            mJSONObject.put("scheduleEnable", schedule_enable);
            mJSONObject.put("turnOnTime", turn_ontime);
            mJSONObject.put("duration", duration);
            mJSONObject.put("timeZone", timezone);
            mJSONObject.put("repeat", repeat);
            mJSONObject.put("dayOfWeek", day_of_week);
            JSONObject mJSONObject2 = new JSONObject();
            mJSONObject2.put("red", red);
            mJSONObject2.put("green", green);
            mJSONObject2.put("blue", blue);
            mJSONObject2.put("bright", brightness);
            mJSONObject2.put("marker", marker);
            mJSONObject2.put("theme", theme);
            mJSONObject2.put("saturation", saturation);
            mJSONObject.put("color", mJSONObject2);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        LOBApi.callToServer_WithDigest(ServerApi.modifyScheduleSirius, LOBApi.json_convert_xmlchangeHeader(ServerApi.appModifySchedule_header, mJSONObject), Schedule.this)
                .compose(RxUtil.<String>applySchedulersRx2())
                .subscribe(s -> {
                    Serializer serializer = new Persister();
                    try {
                        ResponseStatus mResponseStatus = serializer.read(ResponseStatus.class, s);
                        // Only status "0" closes the screen. The broadcast is sent first and tells
                        // receivers of LOCAL_BROADCAST_CREATE_MODIFY_SCHEDULE which item to show.
                        if(mResponseStatus.getStatusCode().equals("0")){
                            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(Schedule.this);
                            Intent mIntent = new Intent(StaticFunction.LOCAL_BROADCAST_CREATE_MODIFY_SCHEDULE);
                            mIntent.putExtra("currentItem", 2);
                            mLocalBroadcastManager.sendBroadcast(mIntent);
                            finish();
                        }
                        Log.d("modifySchedule", "obj: code:" + mResponseStatus.getStatusCode() + mResponseStatus.getStatusString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }, e1 -> Log.d("modify Schedule", "error:" + e1));
    }

    /**
     * Recomputes the duration text only when neither time view still shows the literal Setting
     * text; otherwise the old duration text stays.
     */
    private void checkAndCalculateHourDiff(){
        if(!tv_turnonsetting.getText().toString().equals("Setting")&&!tv_turnoffsetting.getText().toString().equals("Setting")){
            tv_hourdifferent.setText(String.format(getResources().getString(R.string.total_time), "" + StaticFunction.calculate_time_different(tv_turnonsetting.getText().toString(), tv_turnoffsetting.getText().toString(), Schedule.this)));
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The title bar was set up with no right action, so this does nothing.
     */
    @Override
    public void onRightClick() {

    }
}
