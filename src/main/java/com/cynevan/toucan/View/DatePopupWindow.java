/*
 * Shows a one-month calendar grid in a full-width popup and reports the day the user picks through
 * OnItemClick. The constructor and both month arrows build the day list with DataUtils.getMonth
 * for the field date, then call setLimit. setLimit enables only the days from today minus the
 * purchase span up to tomorrow, greys out and detaches any arrow that would leave that range, and
 * starts getEventInfoMonthly to mark the days that have events. The field date is the shared
 * state: it names the month on show, and it becomes the picked day after a tap; the OK button
 * reports today's date instead.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.event.VWPDateInfoModel;
import com.sky.qcloud.sdk.model.event.VWPEventDateInfoModel;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.Adapter.DateMonthAdapter;
import com.cynevan.toucan.Beans.DateEntity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.DataUtils;
import com.cynevan.toucan.Util.LogUtil;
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
import java.util.Date;

public class DatePopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "<" + DatePopupWindow.class.getSimpleName() + "> ";
    private Context context;
    private ArrayList<DateEntity> datas;
    private GridView gridView;
    private View conentView;
    private TextView frontMonthTv, nextMonthTv;
    private TextView currentDateTv;
    private DateMonthAdapter adapter;
    final int RIGHT = 0, LEFT = 1;
    /**
     * A yyyy-MM-dd string: the reference day of the month on show. setLimit reads it to find the
     * month's first and last days, and it is replaced by the tapped day or by today when OK is
     * pressed.
     */
    public String date;
    private TextView ok;
    /**
     * Holds the event-query subscriptions; each setLimit call adds one more.
     */
    private CompositeDisposable mCompositeDisposable; // 管理订阅者
    public OnItemClick onItemClick;
     private int currentPosition = -1;
    /**
     * 時間選擇器
     *
     * @param context
     * @param date
     */
    public DatePopupWindow(final Context context, String date) {
        this.context = context;
        this.datas = new ArrayList<>();
        this.mCompositeDisposable = new CompositeDisposable();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_poup, null);
        int h = context.getResources().getDisplayMetrics().heightPixels;
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        gridView = (GridView) conentView.findViewById(R.id.list);
        // 监听事件
        frontMonthTv = (TextView) conentView.findViewById(R.id.front_month);
        frontMonthTv.setOnClickListener(this);
        nextMonthTv = (TextView) conentView.findViewById(R.id.next_month);
        nextMonthTv.setOnClickListener(this);

        ok = (TextView) conentView.findViewById(R.id.ok);
        ok.setOnClickListener(this);

        currentDateTv = (TextView) conentView.findViewById(R.id.now_month);
        this.date = date;
        // A null or empty date falls back to today as yyyy-MM-dd, so the DataUtils calls below get
        // a real day.
        if (TextUtils.isEmpty(date)) {
            this.date = DataUtils.getCurrDate("yyyy-MM-dd");
        }
        currentDateTv.setText(DataUtils.formatDate(this.date, "MMM yyyy"));
        // setLimit must run after datas is filled, because it sets isEnable on these entries, and
        // before the adapter receives them, so the first draw already shows the allowed range.
        datas = DataUtils.getMonth(this.date);
        setLimit();
        adapter = new DateMonthAdapter(context);
        adapter.setData(datas);
        gridView.setAdapter(adapter);
        adapter.setDateString(this.date);
        adapter.setSelectedPosition(DataUtils.getSelectPosition());

        // A tap counts only when a listener is set and the cell has a non-empty date that setLimit
        // enabled; blank cells and out-of-range days are ignored and the popup stays open.
        gridView.setOnItemClickListener((parent, view, position, id) -> {

            if (onItemClick != null && !TextUtils.isEmpty(adapter.getItem(position).date) && adapter.getItem(position).isEnable) {
                adapter.setSelectedPosition(position);
                currentDateTv.setText(DataUtils.formatDate(adapter.getItem(position).date, "MMM yyyy"));
                // The tapped day is stored in the field date and is also the value passed to the
                // listener.
                String selectedDate = DatePopupWindow.this.date = adapter.getItem(position).date;
                OnItemClick onItemClick = DatePopupWindow.this.onItemClick;
                if (onItemClick != null) {
                    onItemClick.onItemClick(selectedDate);
                }
                dismiss();
            }

        });

    }


    /**
     * Enables each day in the range [today minus getDaysByPurchase days, tomorrow], comparing
     * yyyy-MM-dd strings, which sort in the same order as the dates they name. For example, a
     * purchase span of 7 gives a window from seven days ago through tomorrow, nine days in all.
     * This loop only ever sets isEnable to true; entries outside the range keep whatever getMonth
     * gave them.
     */
    private void setLimit() {
        LogUtil.e("purchase start time: " + getOldDate(-CloudSupportAble.getDaysByPurchase()));
        LogUtil.e("purchase end time: " + getOldDate(1));

        for (int i = 0; i < datas.size(); i++) {
            //条件是大于等于服务购买时间，小于等于明天
            if (datas.get(i).date != null && datas.get(i).date.compareToIgnoreCase(getOldDate(-CloudSupportAble.getDaysByPurchase())) >= 0 &&
                    datas.get(i).date.compareToIgnoreCase(getOldDate(1)) <= 0) {
                datas.get(i).isEnable = true;
                LogUtil.e(TAG + "AAAAAAAAAAAAAAAAAAA: time:" + datas.get(i).date);
            }
        }

        // The back arrow stays live only if the last day of the previous month, the day before
        // this month's first day, lies in the allowed range. Otherwise it gets the grey icon and
        // its click listener is removed, so tapping it does nothing.
        if (DataUtils.getSomeDays(DataUtils.getMonthFirstDay(date), -1).compareToIgnoreCase(getOldDate(-CloudSupportAble.getDaysByPurchase())) >= 0
                && DataUtils.getSomeDays(DataUtils.getMonthFirstDay(date), -1).compareToIgnoreCase(getOldDate(1)) <= 0) {

            Drawable vipDrawable = context.getResources().getDrawable(R.mipmap.event_calendar_back);
            // setCompoundDrawables draws a drawable with the bounds it already has, so the bounds
            // are set to the drawable's own size first.
            vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
            frontMonthTv.setCompoundDrawables(null, null, vipDrawable, null);
            frontMonthTv.setOnClickListener(this);

        } else {

            Drawable vipDrawable = context.getResources().getDrawable(R.mipmap.event_calendar_back_gray);
            vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
            frontMonthTv.setCompoundDrawables(null, null, vipDrawable, null);

            frontMonthTv.setOnClickListener(null);
        }

        // The same test for the forward arrow uses the day after this month's last day, the first
        // day of the next month.
        if (DataUtils.getSomeDays(DataUtils.getMonthLastDay(date), 1).compareToIgnoreCase(getOldDate(-CloudSupportAble.getDaysByPurchase())) >= 0
                && DataUtils.getSomeDays(DataUtils.getMonthLastDay(date), 1).compareToIgnoreCase(getOldDate(1)) <= 0) {

            Drawable vipDrawable = context.getResources().getDrawable(R.mipmap.event_calendar_next);
            vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
            nextMonthTv.setCompoundDrawables(null, null, vipDrawable, null);
            nextMonthTv.setOnClickListener(this);
        } else {
            Drawable vipDrawable = context.getResources().getDrawable(R.mipmap.event_calendar_next_gray);
            vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
            nextMonthTv.setCompoundDrawables(null, null, vipDrawable, null);

            nextMonthTv.setOnClickListener(null);
        }

        // Every call, and so every month change, starts a new event query covering the shown month
        // from its first day to its last.
        getEventInfoMonthly(DataUtils.getMonthFirstDay(date), DataUtils.getMonthLastDay(date));
    }


    /**
     * 取得所需的日期
     *
     * @param distanceDay
     * @return
     */
    public static String getOldDate(int distanceDay) {
        // Returns today moved by distanceDay days as yyyy-MM-dd, for example -7 for a week ago or
        // 1 for tomorrow. Calendar is lenient by default, so a DATE value outside the month rolls
        // into the next or previous month; day 0 becomes the last day of the previous month.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtil.d("7day==" + dft.format(endDate));
        return dft.format(endDate);
    }


    /**
     * Turns the yyyy-MM-dd bounds into full timestamps with the device's GMT offset and asks the
     * SDK which days have events. On the main thread it then copies each day's hasEvent flag onto
     * the matching entry in datas and refreshes the grid.
     */
    public void getEventInfoMonthly(String startTime, String endTime) {

        VWPEventDateInfoModel model = new VWPEventDateInfoModel();

        String tempStartTime = startTime + "T00:00:00" + TimeUtil.getGmtTimeZone(context);
        // The eight characters after "T" are the time of day. Putting 00:00:00 there leaves the
        // start at midnight, while the end below gets 23:59:59, so the last day of the month is
        // covered in full.
        startTime = tempStartTime.replace(tempStartTime.substring(tempStartTime.indexOf("T") + 1, tempStartTime.indexOf("T") + 9), "00:00:00");

        String tempEndTime = endTime + "T00:00:00" + TimeUtil.getGmtTimeZone(context);

        endTime = tempEndTime.replace(tempEndTime.substring(tempEndTime.indexOf("T") + 1, tempEndTime.indexOf("T") + 9), "23:59:59");

        LogUtil.e(TAG + "data selected startTime: " + startTime + ",endTime: " + endTime);

        model.setStartTime(startTime);
        model.setEndTime(endTime);

        // The SDK callback is wrapped in an Observable: code 0 emits the response, and any other
        // code emits an error built from the code and the message. The request runs on the single
        // background scheduler and the result is handled on the main thread, because the adapter
        // is changed there.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<VWPEventDateInfoModel>) emitter -> {
            SkyQCloudSdk.Instance().getEventInfoMonthly(model, 0, (code, msg, response) -> {
                LogUtil.e(TAG + "SKY_SDK.getEventInfoMonthly recv msg code: " + code + ",msg: " + msg);

                if(response.getEventDateInfoList() != null && response.getEventDateInfoList().size() > 0){

                    for(int i = 0; i < response.getEventDateInfoList().size(); i ++){
                        VWPDateInfoModel vwpDateInfoModel = response.getEventDateInfoList().get(i);
                        LogUtil.e(TAG + "getEventInfoMonthly vwpDateInfoModel getDatetime:" + vwpDateInfoModel.getDatetime() +
                                "-getHasEvent=" + vwpDateInfoModel.getHasEvent());
                    }
                }
                if (code == 0) {
                    emitter.onNext(response);
                } else {
                    emitter.onError(new Exception(code + ":" + msg));
                }
            });
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(eventModel -> {

                    if(eventModel.getEventDateInfoList() != null && eventModel.getEventDateInfoList().size() > 0){

                            for(int i = 0; i < eventModel.getEventDateInfoList().size(); i ++){
                                VWPDateInfoModel vwpDateInfoModel = eventModel.getEventDateInfoList().get(i);
                                LogUtil.e(TAG + "getEventInfoMonthly vwpDateInfoModel getDatetime:" + vwpDateInfoModel.getDatetime() +
                                        "-getHasEvent=" + vwpDateInfoModel.getHasEvent());

                                // Days are matched by exact string equality between an entry's
                                // date and the SDK's datetime, so both must use the same format;
                                // the break stops at the first match.
                                for(int j = 0; j < datas.size(); j ++){
                                    if(datas.get(j).date != null && datas.get(j).date.equals(vwpDateInfoModel.getDatetime())){

                                        datas.get(j).hasEvent = vwpDateInfoModel.getHasEvent();
                                        break;
                                    }
                                }
                            }
                    }
                    // Redraws the grid so the event markers appear; this runs after every
                    // successful response, even one that lists no days.
                    adapter.notifyDataSetChanged();

                }).doOnError(e -> {
                }).subscribe());
    }







    /**
     * 点击item的回调
     */
    public interface OnItemClick {
        void onItemClick(String date);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Each arrow moves date by one month with DataUtils.getSomeMonthDay and rebuilds the grid in
     * the same order as the constructor: new day list, then setLimit, then hand the list to the
     * adapter. OK ignores the grid and reports today's date, whichever cell is highlighted.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == frontMonthTv.getId()) {
            // date has to move before getMonth runs, because getMonth and setLimit both work from
            // the new month.
            date = DataUtils.getSomeMonthDay(date, -1);
            datas = DataUtils.getMonth(date);
            setLimit();
            adapter.setData(datas);
            adapter.setDateString(date);
            adapter.setSelectedPosition(DataUtils.getSelectPosition());
            currentDateTv.setText(DataUtils.formatDate(date, "MMM yyyy"));
        } else if (i == nextMonthTv.getId()) {
            date = DataUtils.getSomeMonthDay(date, 1);
            datas = DataUtils.getMonth(date);
            setLimit();
            adapter.setData(datas);
            adapter.setDateString(date);
            adapter.setSelectedPosition(DataUtils.getSelectPosition());
            currentDateTv.setText(DataUtils.formatDate(date, "MMM yyyy"));
        } else if (i == ok.getId()) {
            // date is reset to today so the listener and any later reads of the field agree.
            date = DataUtils.getCurrDate("yyyy-MM-dd");
            OnItemClick onItemClick = DatePopupWindow.this.onItemClick;
            if (onItemClick != null) {
                onItemClick.onItemClick(date);
            }
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
