/*
 * Lets the user choose an existing device group, or create a new one, while adding a device. The
 * group list arrives as a serialized ArrayList under "bulb_list". It loses its "null_group"
 * entries and then backs a vertical RecyclerView through ShowGroupRecyclerAdapter. Tapping a group
 * name opens Turn_on_wifi with that group's id, and tapping the create row opens Create_New_Group.
 * When either child returns add_light_finish, this activity passes the same code to its caller and
 * finishes, so the whole chain closes together.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.Adapter.ShowGroupRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.lob.Turn_on_wifi;

import java.util.ArrayList;
import java.util.Iterator;

public class Add_Device_To_Group extends baseActivity implements View.OnClickListener,
        ShowGroupRecyclerAdapter.ClickListener, ActionBarClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_group_list)
    RecyclerView rv_group_list;
    @BindView(R.id.ll_creategroup) LinearLayout ll_creategroup;
    @BindView(R.id.tv_selectgroup) TextView tv_selectgroup;
    @BindView(R.id.tv_createnewgp) TextView tv_createnewgp;
    @BindView(R.id.tv_or)TextView tv_or;

    /**
     * Built over the same device_group object, so adapter positions line up with indexes into
     * device_group.
     */
    public ShowGroupRecyclerAdapter adapter;

    /**
     * The filtered group list; itemClicked reads a group id from it by adapter position.
     */
    public ArrayList<DeviceGroup> device_group;
    public int mX, mY;
    public TextView tv_test;
    public ConstraintLayout ct_main;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_device_to_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back icon on the left with no right-hand text or icon; passing this routes the icon taps
        // to onLeftClick and onRightClick.
        titleView.setData(getString(R.string.select_group), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        titleView.setNeedBottomLine(true);
        initalize();

        ll_creategroup.setOnClickListener(this);
    }

    private void initalize() {
        // Requires the extra to be present and to be an ArrayList; a missing extra makes the
        // size() call below throw.
        device_group = (ArrayList<DeviceGroup>) getIntent().getSerializableExtra("bulb_list");
        Log.d("Add_Device_group", "device_gp:" + "gp size:" + device_group.size());

        // drop the placeholder group that holds ungrouped devices
        Iterator<DeviceGroup> iterator = device_group.iterator();
        // Iterator.remove avoids a ConcurrentModificationException while filtering. Every group
        // needs a non-null name, or equals throws.
        while (iterator.hasNext()) {
            if (iterator.next().getGroupName().equals("null_group")) {
                iterator.remove();
            }
        }

        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleNormal(tv_selectgroup, this);
        FontsUtil.setStringStyleNormal(tv_or, this);
        FontsUtil.setStringStyleBold(tv_createnewgp, this);

        // Runs after filtering, so the adapter never receives a "null_group" entry.
        populateRecyclerView();
    }

    public void populateRecyclerView() {
        // populateDeviceGroup returns the field itself, so the adapter and itemClicked index the
        // same list.
        adapter = new ShowGroupRecyclerAdapter(this, populateDeviceGroup());
        adapter.setClickListener(this);
        rv_group_list.setAdapter(adapter);
        rv_group_list.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_group_list.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_creategroup: {
                Intent intent1 = new Intent(Add_Device_To_Group.this, Create_New_Group.class);
                // The create_new_group request code is handled in onActivityResult.
                startActivityForResult(intent1, StaticFunction.create_new_group);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void itemClicked(View view, int position, int status) {
        switch (view.getId()) {
            // Only taps on a group-name button start setup; other view ids are ignored.
            case R.id.bt_group_name:
                Intent intent2 = new Intent(Add_Device_To_Group.this, Turn_on_wifi.class);
                intent2.putExtra("create_new", false);
                // position comes from the adapter, which holds this same list, so it selects the
                // group that was tapped.
                intent2.putExtra("groupId", device_group.get(position).getGroupId());
                startActivityForResult(intent2, StaticFunction.add_new_device_to_group);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled alike. Any result other than add_light_finish leaves this
        // screen open, for example when the user backs out of Turn_on_wifi to pick again.
        switch (requestCode) {
            case StaticFunction.add_new_device_to_group:
                if (resultCode == StaticFunction.add_light_finish) {
                    // Passes add_light_finish up so the screen that started this one can close
                    // too.
                    setResult(StaticFunction.add_light_finish);
                    finish();
                }
                break;
            case StaticFunction.create_new_group:
                if (resultCode == StaticFunction.add_light_finish) {
                    setResult(StaticFunction.add_light_finish);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    private ArrayList<DeviceGroup> populateDeviceGroup() {
        // Returns the field itself rather than a copy.
        return device_group;
    }
}
