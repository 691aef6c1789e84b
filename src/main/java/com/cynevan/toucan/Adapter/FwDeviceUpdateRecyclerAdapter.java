/*
 * Shows one RecyclerView row per firmware update entry, filling a device_fw row from the
 * FwUpdateDataModel at the same list position. Each holder binds its views once and keeps the
 * default text colours of four labels, so a reused row can switch between greyed-out and normal
 * colours. Binding picks the device icon, the update badge, the status text, which version views
 * show and their colours. It bases these on the entry's online code, battery level, up-to-date
 * flag, update-in-progress flag and device model. Taps on a row's version area go to an optional
 * ClickListener set through setClickListener.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.DeviceModelUtil;
import com.cynevan.toucan.Util.LogUtil;

import java.util.List;

public class FwDeviceUpdateRecyclerAdapter extends RecyclerView.Adapter {

    private final static String TAG = "FwDeviceUpdateRecyclerA";

    /**
     * Holds one row's views. The four ColorStateList fields keep the colours the layout gave each
     * label, because RecyclerView reuses holders and a greyed row must be able to get those
     * colours back.
     */
    class Fw_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.ll_version)
        LinearLayout ll_version;
        @BindView(R.id.iv_device_type)
        ImageView iv_device_type;
        @BindView(R.id.iv_update_status)
        ImageView iv_update_status;
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.tv_online_status)
        TextView tv_online_status;
        @BindView(R.id.tv_device_skl)
        TextView tv_device_skl;
        @BindView(R.id.tv_version_offline)
        TextView tv_version_offline;
        @BindView(R.id.ll_version_online)
        LinearLayout ll_version_online;
        @BindView(R.id.tv_current_version)
        TextView tv_current_version;
        @BindView(R.id.tv_last_version)
        TextView tv_last_version;

        ColorStateList nameColors;
        ColorStateList onlineColors;
        ColorStateList currentColors;
        ColorStateList lastColors;

        public Fw_ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // These are read right after binding, before onBindViewHolder has changed any colour,
            // so they are the layout's own colours.
            nameColors = tv_device_name.getTextColors();
            onlineColors = tv_online_status.getTextColors();
            currentColors = tv_current_version.getTextColors();
            lastColors = tv_last_version.getTextColors();
            ll_version.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The third argument is getItemViewType, which is -1 for every row here, so a
                // listener can't tell rows apart by it.
                clickListener.itemClicked(view, getPosition(), getItemViewType());
            }
        }
    }


    /**
     * Despite the parameter names, the second argument receives the row's layout position and the
     * third receives the view type.
     */
    public interface ClickListener {
        public void itemClicked(View view, int parent_position, int position);
    }

    private ClickListener clickListener;

    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is kept by reference, so any later change to it needs a matching notify
     * call on this adapter.
     */
    private List<FwUpdateDataModel> fwUpdateDateModelList = null;
    private int selectpos = -1;

    public FwDeviceUpdateRecyclerAdapter(Context cxt,
                                         List<FwUpdateDataModel> fwUpdateDateModelList) {
        inflater = LayoutInflater.from(cxt);
        this.context = cxt;
        this.fwUpdateDateModelList = fwUpdateDateModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.device_fw, parent, false);
        Fw_ViewHolder viewHolder = new Fw_ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders built by onCreateViewHolder are filled; any other holder type is left as it
        // is.
        if (!(holder instanceof Fw_ViewHolder)) {
            return;
        }
        Fw_ViewHolder viewHolder = (Fw_ViewHolder) holder;
        FwUpdateDataModel fwUpdateDataModel = fwUpdateDateModelList.get(position);
        String deviceModel = fwUpdateDataModel.getDeviceModel();
        // The true/false argument selects the icon's unavailable form. It is true when the device
        // is offline (online code 0) or its battery is below CAMERA_OTA_BATTERY.
        int DeviceIcon = DeviceHelpUtil.fwDeviceUpdateIcon(deviceModel,fwUpdateDataModel.getOnline() == 0 || fwUpdateDataModel.getBattery() < StaticFunction.CAMERA_OTA_BATTERY);
        viewHolder.iv_device_type.setImageResource( DeviceIcon );
        LogUtil.e(TAG + " online " + fwUpdateDataModel.getOnline() + " lastVersion " + fwUpdateDataModel.getLastVersion() + " battery " + fwUpdateDataModel.getBattery());
        // The update badge shows only when all three hold: the device is online, it is not on the
        // latest version, and its battery is at least CAMERA_OTA_BATTERY.
        if (fwUpdateDataModel.getOnline() == 0 || fwUpdateDataModel.getLastVersion() || fwUpdateDataModel.getBattery() < StaticFunction.CAMERA_OTA_BATTERY){
            viewHolder.iv_update_status.setVisibility(View.GONE);
        }else {
            viewHolder.iv_update_status.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_device_name.setText(fwUpdateDataModel.getDeviceName());
        // Status texts are applied in rising priority, and each later check that matches
        // overwrites the text before it. An update in progress therefore beats online or offline,
        // and the DeviceHelpUtil.onlineStatus case beats everything. If none matches, for example
        // online code 3 with battery 50, the label keeps whatever text the reused holder showed
        // before.
        if (fwUpdateDataModel.getOnline()==1 || fwUpdateDataModel.getOnline()==2 ||
                (fwUpdateDataModel.getOnline() != 0
                        && fwUpdateDataModel.getBattery()==-1)) {
            viewHolder.tv_online_status.setText(R.string.Device_online1);
        }
        if (fwUpdateDataModel.getOnline()==0) {
            viewHolder.tv_online_status.setText(R.string.offline);
        }
        if(fwUpdateDataModel.getOtaStatus()) {
            viewHolder.tv_online_status.setText(R.string.Device_updateing);
        }
        if (DeviceHelpUtil.onlineStatus(fwUpdateDataModel)){
            viewHolder.tv_online_status.setText(R.string.fw_update_limit);
        }
        // An offline device gets the single offline version text; any other online code gets the
        // current and latest version layout.
        if (fwUpdateDataModel.getOnline() == 0) {
            viewHolder.tv_version_offline.setVisibility(View.VISIBLE);
            viewHolder.ll_version_online.setVisibility(View.GONE);
        }else{
            viewHolder.ll_version_online.setVisibility(View.VISIBLE);
            viewHolder.tv_version_offline.setVisibility(View.GONE);
        }

        // For LOB models only the latest version is shown: black when up to date and main_orange
        // when not. Other models show the current version, and show the latest as well only when
        // the entry is not up to date.
        boolean isLOB = DeviceHelpUtil.isLOB(deviceModel);
        if (isLOB) {
            viewHolder.tv_current_version.setVisibility(View.GONE);
            viewHolder.tv_last_version.setVisibility(View.VISIBLE);
            viewHolder.tv_last_version.setText(StaticFunction.getShowVersion(fwUpdateDataModel.getFwLatestVersion()));
            if (fwUpdateDataModel.getLastVersion()){
                viewHolder.tv_last_version.setTextColor(viewHolder.tv_device_name.getResources().getColor(R.color.black));
            }else{
                viewHolder.tv_last_version.setTextColor(viewHolder.tv_device_name.getResources().getColor(R.color.main_orange));
            }
        }else{
            viewHolder.tv_current_version.setText(StaticFunction.getShowVersion(fwUpdateDataModel.getFwVersion()));
            viewHolder.tv_current_version.setVisibility(View.VISIBLE);
            if (fwUpdateDataModel.getLastVersion()){
                viewHolder.tv_last_version.setVisibility(View.GONE);
            }else {
                viewHolder.tv_last_version.setText(StaticFunction.getShowVersion(fwUpdateDataModel.getFwLatestVersion()));
                viewHolder.tv_last_version.setVisibility(View.VISIBLE);
            }
        }

        // A row is greyed when it is offline or its battery is under CAMERA_OTA_BATTERY, but a
        // battery value of -1 is exempt. For example, online 1 with battery -1 keeps normal
        // colours.
        if(fwUpdateDataModel.getOnline() == 0 || (fwUpdateDataModel.getBattery() < StaticFunction.CAMERA_OTA_BATTERY
                && fwUpdateDataModel.getBattery() != -1)) {
            viewHolder.tv_device_name.setTextColor(viewHolder.tv_device_name.getResources().getColor(R.color.grey_6F));
            viewHolder.tv_online_status.setTextColor(viewHolder.tv_online_status.getResources().getColor(R.color.grey_6F));
            viewHolder.tv_current_version.setTextColor(viewHolder.tv_online_status.getResources().getColor(R.color.grey_6F));
            viewHolder.tv_last_version.setTextColor(viewHolder.tv_online_status.getResources().getColor(R.color.grey_6F));
        } else {
            viewHolder.tv_device_name.setTextColor(viewHolder.nameColors);
            viewHolder.tv_online_status.setTextColor(viewHolder.onlineColors);
            viewHolder.tv_current_version.setTextColor(viewHolder.currentColors);
            // On LOB rows the black or orange latest-version colour set above is kept rather than
            // restored to the layout colour.
            if (!isLOB) {
                viewHolder.tv_last_version.setTextColor(viewHolder.lastColors);
            }
        }

        // With no hardware string the SKL label is not touched, so a reused holder can keep the
        // text of an earlier row.
        if (fwUpdateDataModel.getHardWare()!=null && !TextUtils.isEmpty(fwUpdateDataModel.getHardWare())) {
            viewHolder.tv_device_skl.setText(DeviceModelUtil.INSTANCE.getSKLForHardWare(fwUpdateDataModel.getHardWare(),fwUpdateDataModel.getDeviceModel()));
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        Log.d("device main", "" + fwUpdateDateModelList.size());
        // Returns the live size of the list given to the constructor, so that list must not be
        // null.
        return fwUpdateDateModelList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void setSelectPos(int pos) {
        this.selectpos = pos;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type -1, so RecyclerView treats all rows as one type and
        // onCreateViewHolder never looks at viewType.
        return -1;
    }

}
