/*
 * Lets the user pick a time zone from a searchable list for the country passed in. onCreate picks
 * one of two string array resources from the "country" extra, shows it, and marks the zone
 * received under "timezone" with a check icon. Typing in the search view runs MyFilter, which
 * swaps filtertimezone for the matching subset of backtimezone; taps select from that subset and
 * redraw the checks. Done returns the current selection as "timezone" with RESULT_OK, while back
 * finishes without setting a result.
 */
package com.cynevan.toucan.lob.Schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleTimeZone extends baseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ActionBarClickListener {
    @BindView(R.id.titleview)
    TitleView titleView;
    @BindView(R.id.bt_done)
    Button btDone;
    @BindView(R.id.search_timezone)
    SearchView mSearchView;
    @BindView(R.id.lv_timezone)
    ListView mListView;
    private String[] timezone;
    /**
     * Rows currently on screen; replaced by each filter pass.
     */
    private List<String> filtertimezone;
    /**
     * Full list for the country; always the source of filtering, so narrowing the list never loses
     * entries.
     */
    private List<String> backtimezone;
    private MyAdapter mArrayAdapter;
    private String selectcountry;
    private String selecttimezone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.timezone), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);

        selectcountry = (String) getIntent().getSerializableExtra("country");
        // Only an exact "United States" picks the America array; any other value picks the Canada
        // array, and a null extra throws NullPointerException here.
        if (selectcountry.equals("United States")) {//American
            timezone = getResources().getStringArray(R.array.America);
        } else {//Canada
            timezone = getResources().getStringArray(R.array.Canada);
        }
        selecttimezone = (String) getIntent().getSerializableExtra("timezone");

        // Two separate wrappers over the same array, so replacing filtertimezone leaves
        // backtimezone untouched.
        filtertimezone = Arrays.asList(timezone);
        backtimezone = Arrays.asList(timezone);

        mArrayAdapter = new MyAdapter();
        mListView.setAdapter(mArrayAdapter);
        // The ListView's built-in text filter is off; the search view drives MyFilter instead.
        mListView.setTextFilterEnabled(false);
        mListView.setOnItemClickListener(this);


        mSearchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter runs the match on a worker thread and applies it in publishResults on the
                // UI thread, so the list updates shortly after each keystroke.
                mArrayAdapter.getFilter().filter(newText);
                return false;
            }
        });
        btDone.setOnClickListener(this);
    }

    private void hiddenKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_done:
                Intent intent = new Intent();
                // If no row was tapped, this returns the zone that was passed in, which may be
                // null.
                intent.putExtra("timezone", selecttimezone);
                setResult(RESULT_OK, intent);

                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the filtered list, not the full array; after typing "east", row 0 is
        // the first zone containing "east".
        selecttimezone = filtertimezone.get(position);
        // Redraws rows so the check icon moves to the new selection.
        mArrayAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_schedule_time_zone;
    }


    private class MyAdapter extends BaseAdapter implements Filterable {
        private MyFilter mFilter;

        @Override
        public int getCount() {
            return filtertimezone.size();
        }

        @Override
        public Object getItem(int position) {
            return filtertimezone.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(ScheduleTimeZone.this, R.layout.item_timezone, null);
            }
            TextView tvItem = convertView.findViewById(R.id.tv_timezone);
            ImageView check = convertView.findViewById(R.id.iv_checked);

            // The check is decided by string equality, not position, so the selected zone stays
            // checked wherever it lands in a filtered subset.
            if (filtertimezone.get(position).equals(selecttimezone)) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }

            tvItem.setText(filtertimezone.get(position));
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // One filter instance is created lazily and reused for every query.
            if (mFilter == null) {
                mFilter = new MyFilter();
            }
            return mFilter;
        }

        class MyFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<String> filteredStrings = new ArrayList<>();
                // Trimmed and lowercased: " East " becomes "east" and matches any zone whose
                // lowercased text contains it.
                String filterPattern = constraint.toString().trim().toLowerCase();
                // An empty or all-blank query restores the full list by reference instead of
                // copying it.
                if (TextUtils.isEmpty(filterPattern)) {
                    filteredStrings = backtimezone;
                } else {
                    for (String s : backtimezone) {
                        // Case-insensitive substring test: a match anywhere in the zone name keeps
                        // it.
                        if (-1 != s.toLowerCase().indexOf(filterPattern)) {
                            filteredStrings.add(s);
                        }
                    }
                }

                filterResults.values = filteredStrings;
                filterResults.count = filteredStrings.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is swapped before notifying so getCount and getView read the new
                // subset; with zero matches the data is invalidated and the list shows empty.
                filtertimezone = (List<String>) results.values;
                if (results.count > 0) {
                    mArrayAdapter.notifyDataSetChanged();
                } else {
                    mArrayAdapter.notifyDataSetInvalidated();
                }
            }
        }
    }
}
