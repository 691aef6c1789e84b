/*
 * Renders a list of DeviceGroup entries as buttons showing each group name in FontsUtil's normal
 * style. Every row uses the group_name_cell layout, and getItemViewType returns -1 for all
 * positions. Each button is wired once when its holder is created, and a tap goes to the
 * registered ClickListener with the holder's position at tap time.
 */
package com.cynevan.toucan.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import java.util.Collections;
import java.util.List;

public class ShowGroupRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private int current_page = 1;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, which is read on every count and bind; the adapter keeps
     * that reference, so changes to the list appear after a notify call.
     */
    private List<DeviceGroup> mydevice_groupList = Collections.emptyList();
    private ProgressDialog progressDialog;
    private int previousPosition = 0;
    private int DeviceMain_CellOff = -1;
    private int DeviceMain_CellOn = 2;
    private int DeviceMain_CellAdd = 3;
    private LinearLayout ll_fullorder_preview;

    public ShowGroupRecyclerAdapter(Context context, List<DeviceGroup> device_groupList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mydevice_groupList = device_groupList;
        progressDialog = new ProgressDialog(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.group_name_cell, parent, false);
            GroupName_ViewHolder groupname_holder = new GroupName_ViewHolder(view);
            return groupname_holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DeviceGroup myGroup = mydevice_groupList.get(position);
        GroupName_ViewHolder groupname_holder = (GroupName_ViewHolder) holder;
        groupname_holder.bt_group_name.setText(myGroup.getGroupName());
        // The style is applied on every bind because holders are reused across rows.
        FontsUtil.setStringStyleNormal(groupname_holder.bt_group_name,context);
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener=clickListener;
    }

    class GroupName_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button bt_group_name;

        public GroupName_ViewHolder(View v) {
            super(v);
            bt_group_name = v.findViewById(R.id.bt_group_name);
            // The holder itself handles the click, so the listener is attached once per holder,
            // not on every bind.
            bt_group_name.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (clickListener != null) {
                // getPosition() is read when the button is tapped, not captured at bind, so the
                // index follows later notified moves; without a listener the tap is ignored.
                clickListener.itemClicked(v, getPosition(), getItemViewType());

            }
        }
    }

    @Override
    public int getItemCount() {
        // Logs the item count under the tag "devicemain" each time the RecyclerView asks for it.
        Log.d("devicemain",mydevice_groupList.size()+"");
        return mydevice_groupList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type for every row, which matches onCreateViewHolder ignoring viewType.
        return -1;
    }

    public interface ClickListener {
        void itemClicked(View view, int position, int viewtype);

    }
}
