/*
 * Shows the countries from a string array resource and, when one is tapped, opens ScheduleTimeZone
 * with that country and the currently selected zone, waiting for a result. When that screen comes
 * back with RESULT_OK, the chosen zone is passed on to this screen's own caller as the "timezone"
 * extra and this screen finishes, so the caller gets the zone in a single round trip. The list
 * adapter and the click handler both read the countrys list that onCreate builds once.
 */
package com.cynevan.toucan.lob.Schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.Arrays;
import java.util.List;

public class ScheduleCountry extends baseActivity implements AdapterView.OnItemClickListener, ActionBarClickListener {
    @BindView(R.id.lv_country)
    ListView mListView;
    @BindView(R.id.titleview)
    TitleView titleView;
    private String[] country;
    private List<String> countrys;
    private CountryAdapter mCountryAdapter;
    /**
     * Zone received under "timezone"; forwarded unchanged to the zone screen and replaced only by
     * a zone that screen returns.
     */
    private String selecttimezone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.timezone), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);

        country = getResources().getStringArray(R.array.country);
        // Arrays.asList gives a fixed-size view of the array, so list position N is exactly array
        // entry N for both the adapter and onItemClick.
        countrys = Arrays.asList(country);

        // The cast throws ClassCastException if the extra is not a String; if the extra is absent
        // this is null and null is forwarded.
        selecttimezone = (String) getIntent().getSerializableExtra("timezone");

        mCountryAdapter = new CountryAdapter();
        mListView.setAdapter(mCountryAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, ScheduleTimeZone.class);
        intent.putExtra("timezone", selecttimezone);
        intent.putExtra("country", countrys.get(position));
        // The request code must match the one checked in onActivityResult, or the returned zone is
        // ignored.
        startActivityForResult(intent, StaticFunction.schedule_select_timezone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the zone screen with RESULT_CANCELED, leaves
        // this screen open with its previous selection.
        if (StaticFunction.schedule_select_timezone == requestCode && RESULT_OK == resultCode) {
            LogUtil.e("set timezone: " + data.getStringExtra("timezone"));
            selecttimezone = data.getStringExtra("timezone");
            Intent intent = new Intent();
            intent.putExtra("timezone", selecttimezone);
            setResult(RESULT_OK, intent);

            // Setting the result before finish hands the zone straight back to whoever started
            // this screen.
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_schedule_country;
    }

    private class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countrys.size();
        }

        @Override
        public Object getItem(int position) {
            return countrys.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the ListView offers no recycled one; recycled rows just get
            // their text replaced.
            if (null == convertView) {
                convertView = View.inflate(ScheduleCountry.this, R.layout.item_country, null);
            }
            TextView tvItem = convertView.findViewById(R.id.tv_country);
            tvItem.setText(countrys.get(position));
            return convertView;
        }
    }
}
