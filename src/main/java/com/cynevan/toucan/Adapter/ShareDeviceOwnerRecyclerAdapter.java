/*
 * Shows one row per device from a list of SkyCloudShareDeviceModel. Each row has a type icon, the
 * device name, and a nested list of the users the device is shared with, built as a new
 * ShareDeviceRecyclerAdapter on every bind. Taps reach the ClickListener by three paths. The share
 * image opens either an upgrade prompt or a share dialog. Taps in the nested list come through
 * this class's itemClicked together with the device's position. The holder's own onClick handles
 * the ll_version view. The upgrade prompt appears when the device already has shared users and
 * ServerApi.userLevel equals the free level, ignoring case.
 */
package com.cynevan.toucan.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.CommonDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceOwnerRecyclerAdapter extends RecyclerView.Adapter implements ShareDeviceRecyclerAdapter.ClickListener {
    /**
     * Holds only the nested adapter made in the latest bind, since each bind overwrites it.
     */
    ShareDeviceRecyclerAdapter shareDeviceRecyclerAdapter;
    private LayoutInflater inflater;
    private Context context;
    private ClickListener clickListener;
    private int selectpos = -1;
    /**
     * The constructor replaces this with the caller's list, which is then held by reference.
     */
    private List<SkyCloudShareDeviceModel> skyCloudShareDeviceModels = new ArrayList<>();

    public ShareDeviceOwnerRecyclerAdapter(Context context, List<SkyCloudShareDeviceModel> datas) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        skyCloudShareDeviceModels = datas;
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.share_owner_item, parent, false);
        return new Fw_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Fw_ViewHolder) {
            final SkyCloudShareDeviceModel skyCloudShareDeviceModel = skyCloudShareDeviceModels.get(position);
            // Logs the device model of every row as it is bound.
            LogUtil.e("device skyCloudShareDeviceModel=" + skyCloudShareDeviceModel.getDeviceModel());
            Fw_ViewHolder fw_viewHolder = (Fw_ViewHolder) holder;
            fw_viewHolder.iv_device_type.setImageResource(DeviceHelpUtil.getShareDeviceTypeIcon(skyCloudShareDeviceModel.getDeviceModel()));
            fw_viewHolder.tv_device_name.setText(skyCloudShareDeviceModel.getDeviceName());
            // size is called on this list just below, so getSharedList must not return null for a
            // device that gets bound.
            ArrayList<SkyCloudShareDeviceModel> sharedUser = skyCloudShareDeviceModel.getSharedList();
            LogUtil.e("sharedUser.size(): " + sharedUser.size());
            if (sharedUser.size() == 0) {
                fw_viewHolder.ll_line.setVisibility(View.GONE);
            } else {
                fw_viewHolder.ll_line.setVisibility(View.VISIBLE);

                // Writes the device's name into each shared entry in place, so the caller's model
                // objects change on every bind.
                for (SkyCloudShareDeviceModel entity : sharedUser) {
                    entity.setDeviceName(skyCloudShareDeviceModel.getDeviceName());
                }
            }

            // The nested adapter receives this row's position, and this class is set as its
            // listener, so taps in the nested list arrive at itemClicked(View, int, int, int)
            // below.
            shareDeviceRecyclerAdapter = new ShareDeviceRecyclerAdapter(context, sharedUser, position);
            shareDeviceRecyclerAdapter.setClickListener(this);
            fw_viewHolder.id_rv_orders.setAdapter(shareDeviceRecyclerAdapter);
            LinearLayoutManager linearlayoutManager = new LinearLayoutManager(context);
            linearlayoutManager.setOrientation(RecyclerView.VERTICAL);
            linearlayoutManager.setStackFromEnd(false);
            linearlayoutManager.setSmoothScrollbarEnabled(false);

            // Each bind sets a new layout manager along with the new nested adapter.
            fw_viewHolder.id_rv_orders.setLayoutManager(linearlayoutManager);
            //使动画无效
            ((DefaultItemAnimator) fw_viewHolder.id_rv_orders.getItemAnimator()).setSupportsChangeAnimations(false);
            // This listener replaces the holder, which the constructor set on iv_share. After a
            // bind, therefore, the holder's onClick is reached only from ll_version.
            fw_viewHolder.iv_share.setOnClickListener(v -> {

                // Example: with two shared users and userLevel equal to the free level in any
                // letter case, the upgrade prompt shows. With no shared users, the share dialog
                // shows at any level.
                if (sharedUser.size() > 0 && ServerApi.userLevel.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
                    CommomDialog dialog = new CommomDialog(context, R.style.dialog, context.getString(R.string.Account_shareAlertMsg), new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Confirming asks the listener to open subscriptions. The dialog is
                            // dismissed whether or not the user confirms.
                            if (confirm) {
                                if (clickListener != null) {
                                    clickListener.jumpSubs();
                                }
                            }
                            dialog.dismiss();

                        }
                    });
                    dialog.setPositiveButton(context.getString(R.string.vip_upgrade));
                    dialog.setNegativeButton(context.getString(R.string.ok));
                    dialog.show();
                } else {
                    // The share dialog hands back the entered content, which is passed on with
                    // this row as parent position and 0 as child position. All rows are rebound
                    // afterwards.
                    new CommonDialog(context, R.style.dialog, skyCloudShareDeviceModel, ((dialog1, content) -> {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, 0, content);
                        }
                        notifyDataSetChanged();
                    })).setTitle(String.format(context.getString(R.string.Device_share), skyCloudShareDeviceModel.getDeviceName()))
                            .setOkButtonText(context.getString(R.string.Share_friends)).show();
                }

            });
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View v, int parent_position, int position, String content);

        void jumpSubs();
    }

    @Override
    public int getItemCount() {
        // Logs the count each time RecyclerView asks for it.
        Log.d("device main", "" + skyCloudShareDeviceModels.size());
        return skyCloudShareDeviceModels.size();


    }

    public void setSelectPos(int selectpos) {
        this.selectpos = selectpos;
    }

    @Override
    public void itemClicked(View v, int parent_position, int position, int type) {
        // Forwards nested taps with empty content and drops the type argument. A ClickListener
        // must be set before nested rows are tapped, because it is called directly here.
        clickListener.itemClicked(v, parent_position, position, "");
    }

    class Fw_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_line)
        LinearLayout ll_line;
        @BindView(R.id.ll_version)
        LinearLayout ll_version;
        @BindView(R.id.iv_device_type)
        ImageView iv_device_type;
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.id_rv_orders)
        RecyclerView id_rv_orders;

        public Fw_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ll_version.setOnClickListener(this);
            iv_share.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position, with child position 0 and empty content.
            if (clickListener != null) {
                clickListener.itemClicked(v, getPosition(), 0, "");
            }
        }
    }
}
