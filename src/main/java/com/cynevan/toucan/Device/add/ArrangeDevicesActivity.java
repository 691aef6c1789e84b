/*
 * Lets the user reorder devices by long-press drag and saves the new order as a comma-joined list
 * of qids. initData takes the list from the intent extra 'device_group', shows it through
 * ArrangeDevicesAdapter and attaches an ItemTouchHelper. The helper's onMove swaps items in the
 * same list the adapter shows, so screen and data keep one order. Pressing Done in the title bar
 * writes that order to the 'KEY_ARRANGE' preference and ServerApi.arrange, sets result code
 * StaticFunction.arrange_devices and closes the screen.
 */
package com.cynevan.toucan.Device.add;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.Adapter.ArrangeDevicesAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;
import java.util.Collections;

public class ArrangeDevicesActivity extends baseActivity implements ActionBarClickListener {
    private static final String TAG = "<ArrangeDevicesActivity>";
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shared with the adapter; drag moves reorder it in place, and onRightClick reads the final
     * order from it.
     */
    public ArrayList<DeviceGroup> device_group;


    private ArrangeDevicesAdapter adapter;
    /**
     * The order saved earlier; it is read in initData and only logged.
     */
    String arrange = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_arrange_devices;
    }

    @Override
    protected void initData() {
        super.initData();
        arrange = ServerApi.arrange;
        device_group = (ArrayList<DeviceGroup>) getIntent().getSerializableExtra("device_group");
        titleView.setData(getString(R.string.app_name), 0, "", 0, getString(R.string.done), this);
        titleView.setRightColor(getColor(R.color.main_orange));
        adapter = new ArrangeDevicesAdapter(this, device_group);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Drag directions are ItemTouchHelper bits (UP 1, DOWN 2, LEFT 4, RIGHT 8): 15
                // allows all four on a grid, 3 only up and down on a list. Grid is tested first
                // because GridLayoutManager is also a LinearLayoutManager. Swiping is off.
                int dragFlags = 0;
                int i = 15;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = i;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlags = 3;
                }
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                //item交换显示位置
                if (fromPosition < toPosition) {
                    // Adjacent swaps carry the item one step at a time: moving from 1 to 3 swaps
                    // (1,2) then (2,3), so the item lands at 3 and the two items it passed move up
                    // by one.
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(device_group, i, i + 1);
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition);
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(device_group, i, i - 1);
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
                // Returning true reports that the move was applied, so the helper keeps tracking
                // the drag.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // viewHolder is null in the idle state, so it is used only while dragging; the
                // picked row shrinks to 90% and the phone vibrates for 20 ms.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setScaleX(0.9f);
                    viewHolder.itemView.setScaleY(0.9f);
                    //选中震动反馈
                    Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(20);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
                // After the drop the whole list is rebound, so every row shows the data now at its
                // position.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true; //返回true表示支持长按拖拽
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerview);
    }

    @Override
    public void onRightClick() {
        String tempArrange = "";
        StringBuilder sb = new StringBuilder(tempArrange);
        // Each qid is followed by a comma, the last one too: qids a and b give "a,b,".
        for (int i = 0; i < device_group.size(); i++) {
            sb.append(device_group.get(i).getQid()).append(",");
        }
        LogUtil.e("排序操作类", "tempArrange = " + sb + "  spString = " + arrange);
        LogUtil.e("排序操作类", "================" + sb);
        // Stored both in preferences and in memory, so the two agree.
        CacheDataUtils.saveSharedPreference(this, "KEY_ARRANGE", sb.toString());
        ServerApi.arrange = sb.toString();
        setResult(StaticFunction.arrange_devices);
        finish();
    }

    @Override
    public void onLeftClick() {

    }
}
