/*
 * Shows each device group as a row with an icon and a name. A group whose device has a known model
 * that is not an LOB gets its model's arrange icon and the device name. Any other group gets a
 * generic light icon and the group name. The group list is public and kept as passed in, so
 * callers can reorder or edit it directly and the adapter reads it on each bind.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.DeviceHelpUtil;

import java.util.ArrayList;

public class ArrangeDevicesAdapter extends RecyclerView.Adapter<ArrangeDevicesAdapter.ArrangeDevicesViewHolder> {
    private Context context;
    /**
     * The list the adapter reads on every bind and count, shared with whoever passed it in.
     */
    public ArrayList<DeviceGroup> device_group;

    public ArrangeDevicesAdapter(Context context, ArrayList<DeviceGroup> device_group) {
        this.context = context;
        this.device_group = device_group;
    }

    @Override
    public ArrangeDevicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_arrange_decices, parent, false);
        return new ArrangeDevicesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArrangeDevicesViewHolder holder, int position) {
        // Every group must carry a non-null device, since getDevice() is dereferenced before the
        // model null check.
        if (device_group.get(position).getDevice().getDeviceModel() != null && !DeviceHelpUtil.isLOB(device_group.get(position).getDevice().getDeviceModel())) {
            String deviceModel = device_group.get(position).getDevice().getDeviceModel();
            // The model picks the icon through DeviceHelpUtil, so the icon reflects the device
            // type rather than the group.
            holder.device_icon.setImageResource(DeviceHelpUtil.getArrangeDeviceIcon(deviceModel));
            holder.tv_device_name.setText(device_group.get(position).getDevice().getDeviceName());
        } else {
            // A null model or an LOB model falls back to the generic icon and the group's own
            // name.
            holder.device_icon.setImageResource(R.mipmap.account_device_icon_light);
            holder.tv_device_name.setText(device_group.get(position).getGroupName());
        }
    }


    @Override
    public int getItemCount() {
        return device_group.size();
    }

    class ArrangeDevicesViewHolder extends RecyclerView.ViewHolder {
        ImageView device_icon;
        TextView tv_device_name;
        ImageView device_arrange;

        public ArrangeDevicesViewHolder(View itemView) {
            super(itemView);
            device_icon = (ImageView) itemView.findViewById(R.id.device_icon);
            tv_device_name = (TextView) itemView.findViewById(R.id.tv_device_name);
            device_arrange = (ImageView) itemView.findViewById(R.id.device_arrange);
        }
    }


}
