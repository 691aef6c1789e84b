/*
 * Shows a fixed vertical list of six entries, each an icon and a string resource, built once in
 * onCreate and handed to BleCacheRecyclerAdapter, under a title bar whose left click closes the
 * screen. The right click does nothing, and back only logs before the default handling.
 */
package com.cynevan.toucan.Device.add;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.Adapter.BleCacheRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.WipeBleCacheInfoBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;

public class WipeBleCache extends baseActivity implements ActionBarClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.info_list)
    RecyclerView info_list;
    /**
     * Raw list filled by initInfoList with WipeBleCacheInfoBean items; the adapter is given this
     * reference, so it must be built first.
     */
    ArrayList list;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wipe_ble_cache;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity as the listener, so title bar clicks arrive at onLeftClick and
        // onRightClick.
        titleView.setData("", R.mipmap.how_icon_colse, "", 0, "",this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);

        // initInfoList runs before the adapter is built so the adapter receives the filled list
        // rather than null.
        initInfoList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        info_list.setLayoutManager(linearLayoutManager);

        BleCacheRecyclerAdapter wipeBleCacheRecyclerAdapter = new BleCacheRecyclerAdapter(this,list);
        info_list.setAdapter(wipeBleCacheRecyclerAdapter);

    }

    /**
     * The order of the adds sets the display order; each bean pairs a drawable ID with a string
     * ID, and every call replaces the list instead of appending to it.
     */
    private void initInfoList() {
        list = new ArrayList();
        WipeBleCacheInfoBean wipeBleCacheInfoBean1 = new WipeBleCacheInfoBean(R.mipmap.bluetooth_cache_setting,R.string.ble_cache_setting);
        list.add(wipeBleCacheInfoBean1);
        WipeBleCacheInfoBean wipeBleCacheInfoBean2 = new WipeBleCacheInfoBean(R.mipmap.bluetooth_cache_app,R.string.ble_cache_app);
        list.add(wipeBleCacheInfoBean2);
        WipeBleCacheInfoBean wipeBleCacheInfoBean3 = new WipeBleCacheInfoBean(R.mipmap.bluetooth_cache_more,R.string.ble_cache_more);
        list.add(wipeBleCacheInfoBean3);
        WipeBleCacheInfoBean wipeBleCacheInfoBean4 = new WipeBleCacheInfoBean(R.mipmap.bluetooth_cache_bt,R.string.ble_cache_bt);
        list.add(wipeBleCacheInfoBean4);
        WipeBleCacheInfoBean wipeBleCacheInfoBean5 = new WipeBleCacheInfoBean(R.mipmap.bluetooth_cache_c,R.string.ble_cache_clear);
        list.add(wipeBleCacheInfoBean5);
        WipeBleCacheInfoBean wipeBleCacheInfoBean6 = new WipeBleCacheInfoBean(R.mipmap.bluetooth_cache_connect,R.string.ble_cache_connect);
        list.add(wipeBleCacheInfoBean6);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        super.onBackPressed();
    }
}
