/*
 * Lets the user pick a time zone from a fixed list and shows the chosen zone's name with its
 * current local time. initWidget fills the list, searches it for the device's default zone, then
 * takes the selection from the shared AppStatusUtils.timeZoneBean, which must already be set when
 * the screen opens. Tapping a row changes the selection only locally. Save writes it back to
 * AppStatusUtils, sets result code StaticFunction.select_time_zone and finishes, so the caller
 * reads the choice from that shared bean.
 */
package com.cynevan.toucan.DoorBell;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynevan.toucan.Adapter.TimeZoneAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.TimeZoneBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AddbindTimeZoneActivity extends baseActivity implements TimeZoneAdapter.OnClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_time_zone)
    RecyclerView recyclerView;
    @BindView(R.id.tv_timezone_zone)
    TextView tv_timezone_zone;
    @BindView(R.id.rl_bottom_done)
    RelativeLayout rl_bottom_done;
    @BindView(R.id.tv_bottom_done)
    TextView tv_bottom_done;

    TimeZoneAdapter timeZoneAdapter;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds the zone currently selected on this screen; it is null until setTimeZone or
     * setCurrentTime assigns it.
     */
    TimeZoneBean currenTimeZone;

    ArrayList<TimeZoneBean> timeZoneBeans = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_time_zone;
    }

    /**
     * The scan is linear and the first bean whose upload name contains the given id wins. If
     * nothing matches, currenTimeZone keeps its previous value, which is null on first use.
     */
    private void setTimeZone(String _time) {
        for (TimeZoneBean timeZoneBean : timeZoneBeans) {
            if (timeZoneBean.getNameForUpload().contains(_time)) {
                currenTimeZone = timeZoneBean;
                break;
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String name = TimeZone.getDefault().getID();

        // The list has to be filled before setTimeZone searches it.
        initDatas();

        setTimeZone(name);

        titleView.setData(getString(R.string.timezone), 0, "", 0, "",null);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);

        tv_bottom_done.setText(R.string.save);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        timeZoneAdapter = new TimeZoneAdapter(this, timeZoneBeans);
        timeZoneAdapter.setOnClickListener(this);
        recyclerView.setAdapter(timeZoneAdapter);

        // setCurrentTime runs after setTimeZone and replaces currenTimeZone with the shared bean.
        // As a result, the highlighted row follows AppStatusUtils rather than the device's default
        // zone.
        setCurrentTime();
        timeZoneAdapter.choseSelect(currenTimeZone.getNameForUpload());

        rl_bottom_done.setVisibility(View.VISIBLE);
    }


    /**
     * Adds 17 entries in a fixed order. Every label ends in " (UTC ...)", which setCurrentTime
     * relies on to cut out the display name.
     */
    private void initDatas() {
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_atlantic_standard) + " (UTC -4)", "America/Halifax", 1, "UTC -4"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_eastern) + " (UTC -5)", "America/Detroit", 1, "UTC -5"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_central) + " (UTC -6)", "America/Chicago", 1, "UTC -6"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_mountain) + " (UTC -7)", "America/Denver", 1, "UTC -7"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_mountain_standard) + " (UTC -7)", "America/Phoenix", 1, "UTC -7"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_pacific) + " (UTC -8)", "America/Los_Angeles", 1, "UTC -8"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_alaska) + " (UTC -9)", "America/Nome", 1, "UTC -9"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_hawaii) + " (UTC -10)", "Pacific/Honolulu", 1, "UTC -10"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_western_euro) + " (UTC 0)", "Europe/London", 1, "UTC 0"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_central_euro) + " (UTC +1)", "Europe/Paris", 1, "UTC +1"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_eastern_euro) + " (UTC +2)", "Europe/Helsinki", 1, "UTC +2"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_moscow) + " (UTC +3)", "Europe/Moscow", 1, "UTC +3"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_armenia) + " (UTC +4)", "Asia/Yerevan", 1, "UTC +4"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_indo) + " (UTC +7)", "Asia/Ho_Chi_Minh", 1, "UTC +7"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_china) + " (UTC +8)", "Asia/Shanghai", 1, "UTC +8"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_japan) + " (UTC +9)", "Asia/Tokyo", 1, "UTC +9"));
        timeZoneBeans.add(new TimeZoneBean(getString(R.string.timezone_australian) + " (UTC +10)", "Australia/Sydney", 1, "UTC +10"));


    }

    private void setCurrentTime() {

        // AppStatusUtils' timeZoneBean must be non-null here, otherwise the getNameForUpload call
        // below throws.
        currenTimeZone = AppStatusUtils.getInstance().timeZoneBean ;
        Date date = new Date();
        // The time uses the 24-hour HH:mm pattern in the selected zone, so a zone five hours
        // behind UTC with no daylight saving shows 15:05 UTC as 10:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so a bad upload
        // name shows GMT time rather than failing.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(currenTimeZone.getNameForUpload()));
        String timeInfo = simpleDateFormat.format(date);
        // Keeps the text before " (". For a name like "Eastern (UTC -5)", "(" is at index 8, so
        // substring(0, 7) gives "Eastern". A name with no "(" gives an end index of -2, and
        // substring throws.
        String zoneName = currenTimeZone.getZoneName().substring(0,currenTimeZone.getZoneName().indexOf("(")-1);
        tv_timezone_zone.setText(zoneName + " | " + timeInfo);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(TimeZoneBean timeZoneBean, int position) {
        rl_bottom_done.setVisibility(View.VISIBLE);
        currenTimeZone = timeZoneBean;
        timeZoneAdapter.setSelect(position);
    }

    @OnClick({R.id.tv_bottom_done})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bottom_done) {
            // The choice is written to the shared state before finish, so the caller can read it
            // when it receives the result.
            AppStatusUtils.getInstance().timeZoneBean = currenTimeZone;
            setResult(StaticFunction.select_time_zone);
            finish();
        }
    }



}
