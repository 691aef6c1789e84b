/*
 * showWeek builds a week into the days list, and bindCells draws it into seven fixed DayCell
 * views. Event marks are added when getEventInfo's cloud answer arrives on the main thread.
 * selectedDate is shared state: getData and cell clicks set it, and every redraw highlights
 * whichever shown day matches it. A fling only moves the shown week and keeps the choice, so the
 * highlight comes back when its week returns. Pending cloud requests are cleared when the view
 * leaves the window.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.event.VWPDateInfoModel;
import com.sky.qcloud.sdk.model.event.VWPEventDateInfoModel;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.Beans.DateEntity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.Utils;
import com.cynevan.toucan.user.CloudSupportAble;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Week strip of the event list: seven days with their week names, the chosen day highlighted,
 * today outlined and a mark under each day that has events (1) or bookmarks (2). Days outside the
 * window the subscription keeps events for (as in DatePopupWindow: from getDaysByPurchase() days
 * ago through tomorrow) are grey and cannot be chosen. A swipe shows the
 * week before or after. Choosing a day reports it through OnSelectListener.
 */
public class DataView extends LinearLayout {
    private static final String TAG = "<" + DataView.class.getSimpleName() + "> ";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final int DAYS = 7;

    /**
     * The seven days currently shown, rebuilt by showWeek. The list is empty until the first week
     * is shown, which the fling and click handlers check.
     */
    private final ArrayList<DateEntity> days = new ArrayList<>();
    /**
     * Fixed views reused for every week; cell i always shows days.get(i).
     */
    private final DayCell[] cells = new DayCell[DAYS];
    /**
     * Kept as a "yyyy-MM-dd" string and may name a day outside the shown week, in which case no
     * cell is highlighted.
     */
    private String selectedDate;
    private OnSelectListener onSelectListener;
    private GestureDetector gestureDetector;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public interface OnSelectListener {
        void onSelected(DateEntity date);
    }

    public DataView(Context context) {
        super(context);
        init(context);
    }

    public DataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // The week names stand out above the day cells by this padding.
        int padding = Utils.dp2px(context, 10);
        setPadding(0, padding, 0, padding);
        for (int i = 0; i < DAYS; i++) {
            DayCell cell = new DayCell(context);
            final int index = i;
            cell.root.setOnClickListener(v -> onCellClick(index));
            // Width 0 with weight 1 splits the row into seven equal columns.
            addView(cell.root, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cells[i] = cell;
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The framework may pass a null first event, and with no days shown there is no
                // week to move from.
                if (e1 == null || days.isEmpty()) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Only a swipe that is more horizontal than vertical and covers a sixth of the
                // width counts; on a 1080-pixel view that is 180 pixels.
                if (Math.abs(dx) < Math.abs(e2.getY() - e1.getY()) || Math.abs(dx) < getWidth() / 6f) {
                    return false;
                }
                // Swiping to the right brings the earlier week in.
                showWeek(addDays(days.get(0).date, dx > 0 ? -DAYS : DAYS));
                // The shown week changes without touching selectedDate or calling the listener.
                return true;
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Shows the week holding date ("yyyy-MM-dd"), chooses that day, refreshes the marks and
     * reports the day to the listener, so calling it again reloads whatever hangs on the choice.
     */
    public void getData(String date) {
        // Set before showWeek, because bindCells inside it draws the highlight from selectedDate.
        selectedDate = date;
        showWeek(date);
        if (onSelectListener == null) {
            return;
        }
        // If date could not be parsed, the current week is shown instead, no day matches and the
        // listener is not called.
        for (DateEntity entity : days) {
            if (entity.date.equals(date)) {
                onSelectListener.onSelected(entity);
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event here, before the cells' click listeners consume it, and
        // super still delivers the event so clicks keep working.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear drops the pending cloud requests so their answers do not redraw a detached view;
        // unlike dispose, it leaves the container usable if the view is attached again.
        mCompositeDisposable.clear();
        super.onDetachedFromWindow();
    }

    private void onCellClick(int index) {
        // Guards clicks that arrive before any week has been shown.
        if (index >= days.size()) {
            return;
        }
        DateEntity entity = days.get(index);
        // Days outside the event window ignore taps.
        if (!entity.isEnable) {
            return;
        }
        selectedDate = entity.date;
        // Redraws all cells so the highlight moves from the old day to the new one.
        bindCells();
        if (onSelectListener != null) {
            onSelectListener.onSelected(entity);
        }
    }

    /**
     * Builds the seven days of the week that holds anyDay, starting on the locale's first day of
     * the week, then asks the cloud which of them have events.
     */
    private void showWeek(String anyDay) {
        Calendar calendar = parse(anyDay);
        // Steps back to the locale's first weekday; with Monday first, a Thursday steps back three
        // days.
        while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        // Today and the window bounds are worked out anew on every call, so the enabled days
        // follow the clock.
        String today = dateFormat.format(Calendar.getInstance().getTime());
        // With getDaysByPurchase() at 7, first is seven days before today and last is tomorrow;
        // both bounds are inclusive.
        String first = addDays(today, -CloudSupportAble.getDaysByPurchase());
        String last = addDays(today, 1);
        days.clear();
        for (int i = 0; i < DAYS; i++) {
            DateEntity entity = new DateEntity();
            // A parsed date sits at local midnight, but after a parse failure the calendar keeps
            // the current time of day, and million carries it.
            entity.million = calendar.getTimeInMillis();
            entity.date = dateFormat.format(calendar.getTime());
            entity.weekName = weekFormat.format(calendar.getTime());
            entity.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            entity.day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            entity.isToday = entity.date.equals(today);
            // Zero-padded "yyyy-MM-dd" strings sort like the dates.
            entity.isEnable = entity.date.compareTo(first) >= 0 && entity.date.compareTo(last) <= 0;
            days.add(entity);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        bindCells();
        // Each call starts a new request; earlier ones are not cancelled.
        getEventInfo(days.get(0).date, days.get(DAYS - 1).date);
    }

    private void bindCells() {
        Context context = getContext();
        for (int i = 0; i < DAYS; i++) {
            DateEntity entity = days.get(i);
            DayCell cell = cells[i];
            cell.weekName.setText(entity.weekName);
            cell.day.setText(entity.day);
            // The selection wins over today's outline, and today's outline wins over the grey of
            // disabled days.
            if (entity.date.equals(selectedDate)) {
                cell.day.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                cell.day.setBackgroundResource(R.drawable.select_bg);
            } else if (entity.isToday) {
                cell.day.setTextColor(ContextCompat.getColor(context, R.color.mainBlack));
                cell.day.setBackgroundResource(R.drawable.select_green_bg);
            } else {
                cell.day.setTextColor(ContextCompat.getColor(context,
                        entity.isEnable ? R.color.mainBlack : R.color.color_cccccc));
                cell.day.setBackgroundResource(0);
            }
            if (entity.hasEvent == 1) {
                cell.mark.setImageResource(R.mipmap.event_calendar_mark);
                cell.mark.setVisibility(View.VISIBLE);
            } else if (entity.hasEvent == 2) {
                cell.mark.setImageResource(R.mipmap.event_calendar_bookmark);
                cell.mark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the cells the same height.
                cell.mark.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same request as DatePopupWindow's month query, for the shown week: from the first day at
     * 00:00:00 to the last day at 23:59:59, in the phone's GMT offset.
     */
    private void getEventInfo(String startDay, String endDay) {
        VWPEventDateInfoModel model = new VWPEventDateInfoModel();
        String zone = TimeUtil.getGmtTimeZone(getContext());
        model.setStartTime(startDay + "T00:00:00" + zone);
        model.setEndTime(endDay + "T23:59:59" + zone);
        LogUtil.e(TAG + "startTime: " + model.getStartTime() + ",endTime: " + model.getEndTime());
        // Observable.create turns the SDK callback into one emission: code 0 emits the response,
        // and any other code fails with "code:msg". The request is issued on the single scheduler
        // and the result is handled on the main thread, where the cells are touched.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<VWPEventDateInfoModel>) emitter ->
                SkyQCloudSdk.Instance().getEventInfoMonthly(model, 0, (code, msg, response) -> {
                    LogUtil.e(TAG + "SKY_SDK.getEventInfoMonthly recv msg code: " + code + ",msg: " + msg);
                    if (code == 0) {
                        emitter.onNext(response);
                    } else {
                        emitter.onError(new Exception(code + ":" + msg));
                    }
                })).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply without a list leaves the marks as they are.
                    if (response.getEventDateInfoList() == null) {
                        return;
                    }
                    // The answer may belong to a week no longer shown; only matching days change.
                    for (VWPDateInfoModel info : response.getEventDateInfoList()) {
                        for (DateEntity entity : days) {
                            if (entity.date.equals(info.getDatetime())) {
                                entity.hasEvent = info.getHasEvent();
                                break;
                            }
                        }
                    }
                    bindCells();
                }, error -> LogUtil.e(TAG + "getEventInfoMonthly error: " + error.getMessage())));
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Locale.US fixes the numeral style of the pattern whatever the phone's language. The
            // Calendar from getInstance uses the default locale, which sets the first day of the
            // week used by showWeek.
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            // An unreadable date shows the current week.
            LogUtil.e(TAG + "bad date: " + date);
        }
        return calendar;
    }

    private static String addDays(String date, int amount) {
        Calendar calendar = parse(date);
        // Calendar.add rolls months and years over, so the last day of a month plus one gives the
        // first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * One day: week name, day number and event mark, stacked.
     */
    private static class DayCell {
        final LinearLayout root;
        final TextView weekName;
        final TextView day;
        final ImageView mark;

        /**
         * Children are stacked top to bottom and centred; the LayoutParams here are
         * LinearLayout's, matching root.
         */
        DayCell(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            weekName = new TextView(context);
            weekName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekName.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            weekName.setGravity(Gravity.CENTER);
            root.addView(weekName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The day number sits in a fixed 32dp square, so the selection and today backgrounds
            // have the same size in every cell.
            int size = Utils.dp2px(context, 32);
            day = new TextView(context);
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            day.setGravity(Gravity.CENTER);
            LayoutParams dayParams = new LayoutParams(size, size);
            dayParams.topMargin = Utils.dp2px(context, 4);
            root.addView(day, dayParams);
            // The mark has no image until bindCells sets one for a day with events.
            mark = new ImageView(context);
            LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            markParams.topMargin = Utils.dp2px(context, 2);
            root.addView(mark, markParams);
        }
    }
}
