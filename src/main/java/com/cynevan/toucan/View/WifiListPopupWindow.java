/*
 * Shows a popup listing Wi-Fi scan results in a vertical RecyclerView with dividers, preselecting
 * the first entry whose SSID equals the one passed in. The constructor fetches results through
 * NetworkUtil, builds the adapter over that same list and registers itself as the adapter's click
 * listener. A tapped row records its position, is reported through OnItemClick and closes the
 * window. getSelectWifi later reads the list at the recorded position.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Adapter.WifiListRecyclerAdapter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.TiWifiConfig.NetworkUtil;
import com.cynevan.toucan.Util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiListPopupWindow extends PopupWindow implements WifiListRecyclerAdapter.ClickListener {
    private static final String TAG = "<" + WifiListPopupWindow.class.getSimpleName() + "> ";

    private RecyclerView rv_wifi;
    private WifiListRecyclerAdapter adapter;
    /**
     * Replaced by the scan results in the constructor. The adapter and position lookups all use
     * that same list.
     */
    private List<ScanResult> wifiLists = new ArrayList<>();
    /**
     * Stays -1 until an SSID matches or a row is tapped.
     */
    private int currentPosition = -1;
    private View conentView;

    public OnItemClick onItemClick;
    /**
     * listItemCount becomes the width and itemHeight the height as given; unlike
     * WeekSelectPopupWindow, a height of 0 is not turned into wrap content.
     */
    public WifiListPopupWindow(final Context context, int listItemCount, int itemHeight,String select_ssid) {
        super();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // set content view
        conentView = inflater.inflate(R.layout.popupwindw_wifi_select, null);
        setContentView(conentView);
        // set width
        setWidth(listItemCount);

        // set height
        setHeight(itemHeight);
        // action
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0);
        // set background
        setBackgroundDrawable(dw);

        rv_wifi = (RecyclerView) conentView.findViewById(R.id.rv_wifi);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_wifi.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.bg_divider, null));
        rv_wifi.addItemDecoration(dividerItemDecoration);

        wifiLists = NetworkUtil.getWifiScanResults(true, context);
        LogUtil.e(TAG + "wifiListSize = " +wifiLists.size() + " list = " + wifiLists);

        adapter = new WifiListRecyclerAdapter(context, wifiLists);

        // The first matching SSID wins. With no match, no row is preselected and currentPosition
        // stays -1.
        for (int i = 0; i < wifiLists.size(); i++) {
            if (select_ssid.equals(wifiLists.get(i).SSID)) {
                adapter.setSelectPos(i);
                currentPosition = i;
                break;
            }
        }
        rv_wifi.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    /**
     * position indexes wifiLists directly, because the adapter was built on that list. The
     * callback is invoked without a null check, so setOnItemClick must be called before any tap.
     */
    @Override
    public void itemClicked(View view, int position) {
        LogUtil.e(TAG + "position:" + position);
        currentPosition = position;
        onItemClick.onItemClick(wifiLists.get(position));

        // The window closes after the callback has run.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnItemClick {
        void onItemClick(ScanResult scan_str);
    }

    /**
     * Returns null for a null or empty list, or when currentPosition is out of range. For example,
     * -1 makes get throw, and the catch turns that into null.
     */
    public ScanResult getSelectWifi() {

        if (wifiLists == null || wifiLists.size() == 0) {
            return null;
        }
        ScanResult item = null;
        try {
            item = wifiLists.get(currentPosition);
        } catch (Exception ex) {
            item = null;

        }
        return item;
    }
}
