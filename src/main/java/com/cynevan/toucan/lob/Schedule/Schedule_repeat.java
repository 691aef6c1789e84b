/*
 * Lets the user pick the weekdays a schedule repeats on and returns them to the caller as a
 * comma-separated list of day numbers. onCreate ticks the days already listed in the "repeat_date"
 * extra, each weekday row click toggles its tick, and the done button reads the ticks back through
 * get_repeat_date and finishes with RESULT_OK. The visibility of the seven tick images is the only
 * record of the selection, so the code that sets them and the code that reads them must stay in
 * step.
 */
package com.cynevan.toucan.lob.Schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.HashMap;

public class Schedule_repeat extends baseActivity  implements View.OnClickListener, ActionBarClickListener {


    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.ll_sunday)
    LinearLayout ll_sunday;
    @BindView(R.id.ll_monday)
    LinearLayout ll_monday;
    @BindView(R.id.ll_tuesday)
    LinearLayout ll_tuesday;
    @BindView(R.id.ll_wednesday)
    LinearLayout ll_wednesday;
    @BindView(R.id.ll_thursday)
    LinearLayout ll_thursday;
    @BindView(R.id.ll_friday)
    LinearLayout ll_friday;
    @BindView(R.id.ll_saturday)
    LinearLayout ll_saturday;

    @BindView(R.id.iv_sun)
    ImageView iv_sun;
    @BindView(R.id.iv_mon)
    ImageView iv_mon;
    @BindView(R.id.iv_tue)
    ImageView iv_tue;
    @BindView(R.id.iv_wed)
    ImageView iv_wed;
    @BindView(R.id.iv_thur)
    ImageView iv_thur;
    @BindView(R.id.iv_fri)
    ImageView iv_fri;
    @BindView(R.id.iv_sat)
    ImageView iv_sat;

    @BindView(R.id.bt_done)
    Button bt_done;


    public ConstraintLayout ct_main;
    public int mX, mY;
    public TextView tv_test;

    private String repeat_date,groupname;
    private HashMap chosen_date = new HashMap<Integer, String>();





    @Override
    protected int getContentLayoutId() {

        return R.layout.schedule_repeat;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        // repeat_date uses 0 for Sunday through 6 for Saturday, the numbering that
        // Schedule_preview.match_dayofweek reads.
        repeat_date = (String) getIntent().getSerializableExtra("repeat_date");
        groupname = (String) getIntent().getSerializableExtra("group_name");


        // Null or empty input leaves every tick as the layout defines it. Tokens other than 0 to 6
        // are ignored, and repeated tokens just set the same tick again; for "3,1", the Wednesday
        // and Monday ticks are shown.
        if (repeat_date != null && repeat_date.length() > 0) {
            String[] chosen_arr = repeat_date.split(",");
            for (int i = 0; i < chosen_arr.length; i++) {
                if (chosen_arr[i].equals("0")) {
                    iv_sun.setVisibility(View.VISIBLE);

                } else if (chosen_arr[i].equals("1")) {
                    iv_mon.setVisibility(View.VISIBLE);
                } else if (chosen_arr[i].equals("2")) {
                    iv_tue.setVisibility(View.VISIBLE);
                } else if (chosen_arr[i].equals("3")) {
                    iv_wed.setVisibility(View.VISIBLE);
                } else if (chosen_arr[i].equals("4")) {
                    iv_thur.setVisibility(View.VISIBLE);
                } else if (chosen_arr[i].equals("5")) {
                    iv_fri.setVisibility(View.VISIBLE);
                } else if (chosen_arr[i].equals("6")) {
                    iv_sat.setVisibility(View.VISIBLE);
                }
            }
        }


        ll_sunday.setOnClickListener(this);
        ll_monday.setOnClickListener(this);
        ll_tuesday.setOnClickListener(this);
        ll_wednesday.setOnClickListener(this);
        ll_thursday.setOnClickListener(this);
        ll_friday.setOnClickListener(this);
        ll_saturday.setOnClickListener(this);
        bt_done.setOnClickListener(this);
        titleView.setData(getString(R.string.repeat), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), Schedule_repeat.this);


    }


    @Override
    public void onClick(View view) {


        // Each row flips its tick between VISIBLE and GONE. Any other visibility, such as
        // INVISIBLE, counts as unticked and becomes VISIBLE.
        if (view.getId() == R.id.ll_sunday) {

            if (iv_sun.getVisibility() == View.VISIBLE) {
                iv_sun.setVisibility(View.GONE);
            } else {
                iv_sun.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.ll_monday) {

            if (iv_mon.getVisibility() == View.VISIBLE) {
                iv_mon.setVisibility(View.GONE);
            } else {
                iv_mon.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_tuesday) {

            if (iv_tue.getVisibility() == View.VISIBLE) {
                iv_tue.setVisibility(View.GONE);
            } else {
                iv_tue.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_wednesday) {

            if (iv_wed.getVisibility() == View.VISIBLE) {
                iv_wed.setVisibility(View.GONE);
            } else {
                iv_wed.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_thursday) {

            if (iv_thur.getVisibility() == View.VISIBLE) {
                iv_thur.setVisibility(View.GONE);
            } else {
                iv_thur.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_friday) {

            if (iv_fri.getVisibility() == View.VISIBLE) {
                iv_fri.setVisibility(View.GONE);
            } else {
                iv_fri.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_saturday) {

            if (iv_sat.getVisibility() == View.VISIBLE) {
                iv_sat.setVisibility(View.GONE);
            } else {
                iv_sat.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.bt_done) {

        // Only the done button sets a result, and it carries the ticks as they stand at that
        // moment.
        Intent intent = new Intent();
        intent.putExtra("repeat_date",get_repeat_date());
        setResult(RESULT_OK,intent);
        finish();

        }


    }

    /**
     * Checks the ticks in fixed order from Sunday to Saturday, so the output is sorted whatever
     * the input or click order. A comma is added only when the string already has content, so
     * there is never a leading or trailing comma. Ticking Sunday, Tuesday and Saturday gives
     * "0,2,6", input "3,1" comes back as "1,3", and no ticks give an empty string.
     */
    public String get_repeat_date() {
        String repeat = "";
        if (iv_sun.getVisibility() == View.VISIBLE) {


            repeat = repeat + "0";

        }

        if (iv_mon.getVisibility() == View.VISIBLE) {
            if (repeat.length() > 0) {
                repeat = repeat + "," + "1";
            } else {
                repeat = repeat + "1";
            }
        }

        if (iv_tue.getVisibility() == View.VISIBLE) {
            if (repeat.length() > 0) {
                repeat = repeat + "," + "2";
            } else {
                repeat = repeat + "2";
            }
        }

        if (iv_wed.getVisibility() == View.VISIBLE) {
            if (repeat.length() > 0) {
                repeat = repeat + "," + "3";
            } else {
                repeat = repeat + "3";
            }
        }

        if (iv_thur.getVisibility() == View.VISIBLE) {
            if (repeat.length() > 0) {
                repeat = repeat + "," + "4";
            } else {
                repeat = repeat + "4";
            }
        }

        if (iv_fri.getVisibility() == View.VISIBLE) {
            if (repeat.length() > 0) {
                repeat = repeat + "," + "5";
            } else {
                repeat = repeat + "5";
            }
        }

        if (iv_sat.getVisibility() == View.VISIBLE) {
            if (repeat.length() > 0) {
                repeat = repeat + "," + "6";
            } else {
                repeat = repeat + "6";
            }
        }


        return repeat;

    }


    @Override
    public void onLeftClick() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // repeat_date extra.
        finish();
    }

    @Override
    public void onRightClick() {

    }


}
