/*
 * Shows a popup for choosing days of the week, where each day's check image being visible is that
 * day's selection state. The constructor inflates the layout, sizes the window and looks up the
 * views. It then marks the days named in a comma-separated string of the digits 0 (iv_sun) to 6
 * (iv_sat) and registers itself as the click listener for every day row and both action bar areas.
 * In onClick, a day row toggles its mark. The right area turns the marks back into the same string
 * format through get_repeat_date and passes it, with the view given at construction, to the
 * WeekDoneListener. The left area only closes the window.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

/**
 * A single OnClickListener serves all nine clickable areas, and onClick tells them apart by view
 * id.
 */
public class WeekSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "<" + WeekSelectPopupWindow.class.getSimpleName() + "> ";

    /**
     * Root of the inflated layout; every view lookup and both animation methods go through it.
     */
    private View conentView;
    private LinearLayout lay_actionbar_left;
    private TextView tv_actionbar_left;
    private TextView tv_actionbar_title;
    private TextView tv_actionbar_right;
    private LinearLayout lay_actionbar_right;

    /**
     * These fields carry binding annotations, but the constructor also assigns each of them itself
     * with findViewById, so they are filled even if no binder runs.
     */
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

    /**
     * The visibility of each image is the only record of whether its day is selected: VISIBLE
     * means selected, and any other state means not selected.
     */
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

    private Context context;
    /**
     * May be null; Done then closes the window without notifying anyone.
     */
    private WeekDoneListener doneWeekClicked;
    private String repeat_date;
    private int currentPosition = -1;
    /**
     * Handed back unchanged to the listener, so the caller can tell which view the selection
     * belongs to.
     */
    private View select_view;

    /**
     * listItemCount is used as the window width, and itemHeight is used as the height unless it is
     * 0.
     */
    public WeekSelectPopupWindow(final Context context, View select_view, int listItemCount, int itemHeight, String repeat_date) {
        super();
        this.context = context;
        this.select_view = select_view;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // set content view
        conentView = inflater.inflate(R.layout.popupwindw_week_select, null);
        setContentView(conentView);
        // set width
        setWidth(listItemCount);

        // set height
        if (itemHeight != 0) {
            setHeight(itemHeight);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // action
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Transparent background, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        // set background
        setBackgroundDrawable(dw);

        // In onClick, the left area acts as cancel and the right area acts as confirm.
        lay_actionbar_left = conentView.findViewById(R.id.lay_actionbar_left);
        tv_actionbar_left = conentView.findViewById(R.id.tv_actionbar_left);
        tv_actionbar_title = conentView.findViewById(R.id.tv_actionbar_title);
        tv_actionbar_right = conentView.findViewById(R.id.tv_actionbar_right);
        lay_actionbar_right = conentView.findViewById(R.id.lay_actionbar_right);

        iv_sun = conentView.findViewById(R.id.iv_sun);
        iv_mon = conentView.findViewById(R.id.iv_mon);
        iv_tue = conentView.findViewById(R.id.iv_tue);
        iv_wed = conentView.findViewById(R.id.iv_wed);
        iv_thur = conentView.findViewById(R.id.iv_thur);
        iv_fri = conentView.findViewById(R.id.iv_fri);
        iv_sat = conentView.findViewById(R.id.iv_sat);

        ll_sunday = conentView.findViewById(R.id.ll_sunday);
        ll_monday = conentView.findViewById(R.id.ll_monday);
        ll_thursday = conentView.findViewById(R.id.ll_thursday);
        ll_wednesday = conentView.findViewById(R.id.ll_wednesday);
        ll_tuesday = conentView.findViewById(R.id.ll_tuesday);
        ll_friday = conentView.findViewById(R.id.ll_friday);
        ll_saturday = conentView.findViewById(R.id.ll_saturday);

        lay_actionbar_left.setOnClickListener(this);
        lay_actionbar_right.setOnClickListener(this);

        // For null or empty input, every mark keeps the visibility it has in the layout.
        if (repeat_date != null && repeat_date.length() > 0) {

            String myString = repeat_date;

            // Example: "0,3,6" makes the iv_sun, iv_wed and iv_sat marks visible. Tokens are
            // matched exactly, so " 1" or "7" are ignored, and repeated tokens do no harm.
            String[] myStringArray = myString.split(",");
            for (int i = 0; i < myStringArray.length; i++) {
                if (myStringArray[i].equals("0")) {
                    iv_sun.setVisibility(View.VISIBLE);
                } else if (myStringArray[i].equals("1")){
                    iv_mon.setVisibility(View.VISIBLE);
                } else if (myStringArray[i].equals("2")){
                    iv_tue.setVisibility(View.VISIBLE);
                } else if (myStringArray[i].equals("3")){
                    iv_wed.setVisibility(View.VISIBLE);
                } else if (myStringArray[i].equals("4")){
                    iv_thur.setVisibility(View.VISIBLE);
                } else if (myStringArray[i].equals("5")){
                    iv_fri.setVisibility(View.VISIBLE);
                } else if (myStringArray[i].equals("6")){
                    iv_sat.setVisibility(View.VISIBLE);
                }
            }
        }

        // Day rows get their listener only after the initial marks are set.
        ll_sunday.setOnClickListener(this);
        ll_monday.setOnClickListener(this);
        ll_tuesday.setOnClickListener(this);
        ll_wednesday.setOnClickListener(this);
        ll_thursday.setOnClickListener(this);
        ll_friday.setOnClickListener(this);
        ll_saturday.setOnClickListener(this);
    }

    public void setWeekDoneListener(WeekDoneListener listener) {
        doneWeekClicked = listener;
    }

    /**
     * num is a string resource id resolved through the stored context. These setters rely on views
     * found in the constructor.
     */
    public void setLeftText(int num) {
        tv_actionbar_left.setText(context.getString(num));
    }

    public void setRightText(int num) {
        tv_actionbar_right.setText(context.getString(num));
    }

    public void setTitleText(int num) {
        tv_actionbar_title.setText(context.getString(num));
    }

    /**
     * Takes literal text instead of a resource id.
     */
    public void setTitleText(String title) {
        tv_actionbar_title.setText(title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_sunday) {
            if (iv_sun.getVisibility() == View.VISIBLE) {
                iv_sun.setVisibility(View.GONE);
            } else {
                iv_sun.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_monday) {
            if (iv_mon.getVisibility() == View.VISIBLE) {
                iv_mon.setVisibility(View.GONE);
            } else {
                iv_mon.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_tuesday) {
            if (iv_tue.getVisibility() == View.VISIBLE) {
                iv_tue.setVisibility(View.GONE);
            } else {
                iv_tue.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_wednesday) {
            if (iv_wed.getVisibility() == View.VISIBLE) {
                iv_wed.setVisibility(View.GONE);
            } else {
                iv_wed.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_thursday) {
            if (iv_thur.getVisibility() == View.VISIBLE) {
                iv_thur.setVisibility(View.GONE);
            } else {
                iv_thur.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_friday) {
            if (iv_fri.getVisibility() == View.VISIBLE) {
                iv_fri.setVisibility(View.GONE);
            } else {
                iv_fri.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_saturday) {
            if (iv_sat.getVisibility() == View.VISIBLE) {
                iv_sat.setVisibility(View.GONE);
            } else {
                iv_sat.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.lay_actionbar_right) { //Done
            // Done acts only when at least one day is marked; with none, the window stays open and
            // the listener is not called. The window closes before the listener runs.
            if (get_repeat_date().length() > 0) {
                dismiss();
                LogUtil.e(TAG + "repeate time: " + get_repeat_date());
                if (doneWeekClicked != null) {
                    doneWeekClicked.doneWeekClicked(select_view, get_repeat_date());
                }
            }
        } else if (v.getId() == R.id.lay_actionbar_left) {
            // Cancel closes without calling the listener. The marks set so far stay on this
            // instance.
            dismiss();
        }
    }

    /**
     * Builds the selection string from the marks in Sunday-to-Saturday order, with a comma only
     * between entries. Example: Wednesday and Sunday marked gives "0,3" whatever the click order,
     * and no marks give "". The output uses the format the constructor parses.
     */
    public String get_repeat_date() {
        String get_repeat_date = "";
        if (iv_sun.getVisibility() == View.VISIBLE) {
            get_repeat_date = "0";
        }
        if (iv_mon.getVisibility() == View.VISIBLE) {
            if (get_repeat_date.length() > 0) {
                get_repeat_date += ",1";
            } else {
                get_repeat_date += "1";
            }
        }
        if (iv_tue.getVisibility() == View.VISIBLE) {
            if (get_repeat_date.length() > 0) {
                get_repeat_date += ",2";
            } else {
                get_repeat_date += "2";
            }
        }
        if (iv_wed.getVisibility() == View.VISIBLE) {
            if (get_repeat_date.length() > 0) {
                get_repeat_date += ",3";
            } else {
                get_repeat_date += "3";
            }
        }
        if (iv_thur.getVisibility() == View.VISIBLE) {
            if (get_repeat_date.length() > 0) {
                get_repeat_date += ",4";
            } else {
                get_repeat_date += "4";
            }
        }
        if (iv_fri.getVisibility() == View.VISIBLE) {
            if (get_repeat_date.length() > 0) {
                get_repeat_date += ",5";
            } else {
                get_repeat_date += "5";
            }
        }
        if (iv_sat.getVisibility() == View.VISIBLE) {
            if (get_repeat_date.length() > 0) {
                get_repeat_date += ",6";
            } else {
                get_repeat_date += "6";
            }
        }

        return get_repeat_date;
    }

    // Animation up
    public void startAnimation(TranslateAnimation animation) {
        conentView.setAnimation(animation);
    }

    // end Animation
    public void endAnimation(TranslateAnimation animation) {
        conentView.setAnimation(animation);
    }

    /**
     * Receives the view passed at construction and the selection string from get_repeat_date.
     */
    public interface WeekDoneListener {
        void doneWeekClicked(View v, String str);
    }
}
