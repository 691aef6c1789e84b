/*
 * Inflates a shared list layout into a popup of the given width and fills its vertical, divided
 * list from the regions string array. The popup registers itself as the adapter's click listener.
 * itemClicked turns the clicked position back into a name from that same array, passes it to the
 * optional callback, and then closes the popup.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Adapter.RegionListRecyclerAdapter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

/**
 * Drop-down listing the server regions (R.array.regions_new). Picking one reports its name and
 * closes the popup; the picked row stays marked when the popup is shown again.
 */
public class RegionListPopupWindow extends PopupWindow implements RegionListRecyclerAdapter.ClickListener {
    private static final String TAG = "<" + RegionListPopupWindow.class.getSimpleName() + "> ";

    private RecyclerView rv_region;
    private RegionListRecyclerAdapter adapter;
    private String[] regions;
    private View conentView;

    public OnItemClick onItemClick;

    /**
     * width is the popup width, normally that of the field it drops down from.
     */
    public RegionListPopupWindow(final Context context, int width) {
        // Starts with no content; the inflated layout, width and height are set right after.
        super();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same list popup as the Wi-Fi one; its list is R.id.rv_wifi.
        conentView = inflater.inflate(R.layout.popupwindw_wifi_select, null);
        setContentView(conentView);
        setWidth(width);
        // The popup's height follows the list, so it grows with the number of regions.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        rv_region = (RecyclerView) conentView.findViewById(R.id.rv_wifi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_region.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.bg_divider, null));
        rv_region.addItemDecoration(dividerItemDecoration);

        // The adapter and itemClicked share this one array, so a clicked position always indexes
        // the same names the list shows.
        regions = context.getResources().getStringArray(R.array.regions_new);
        adapter = new RegionListRecyclerAdapter(context, regions);
        adapter.setClickListener(this);
        rv_region.setAdapter(adapter);
    }

    /**
     * May stay null, in which case a click only closes the popup; the field is also public and can
     * be set directly.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void itemClicked(View view, int position) {
        LogUtil.e(TAG + "position:" + position);
        if (onItemClick != null) {
            onItemClick.onItemClick(regions[position]);
        }
        // Runs after the callback and whether or not one is set, so every click closes the popup.
        dismiss();
    }

    public interface OnItemClick {
        void onItemClick(String region);
    }
}
