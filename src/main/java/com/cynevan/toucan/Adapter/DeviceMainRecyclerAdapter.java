/*
 * Shows a dashboard list of device groups and binds each row to one of three layouts: light-group
 * rows (on or off), an "add" placeholder row, and a camera-style row for every other device model.
 * getItemViewType picks the layout from the group's device model, group status and name,
 * onCreateViewHolder inflates it, and onBindViewHolder fills it and routes every tap to the
 * ClickListener set through setClickListener. The adapter keeps its own copy of the group list,
 * which updateDatas replaces before rebinding everything. Camera rows load a cached thumbnail on a
 * background thread. The first bind of a camera row at position 0 can also post the screen
 * positions of its controls over EventBus for a one-time guide.
 */
package com.cynevan.toucan.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ImageUtils;
import com.cynevan.toucan.Dialog.DialogInfo;
import com.cynevan.toucan.EventBus.DialogProductEvent;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.dashboard.DashboardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the raw RecyclerView.Adapter rather than a typed one, because the rows use three
 * different ViewHolder classes; onBindViewHolder casts the holder according to its view type.
 */
public class DeviceMainRecyclerAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    private ClickListener clickListener;
    private Context context;
    private int current_page = 1;
    /**
     * The adapter's own list, separate from the caller's. The constructor and updateDatas fill it
     * by copying elements, so adding or removing items in the caller's list has no effect here
     * until updateDatas is called again.
     */
    List<DeviceGroup> mydevice_groupList = new ArrayList<DeviceGroup>();
    private int previousPosition = 0;
    /**
     * View-type codes returned by getItemViewType. They only need to be distinct.
     * onCreateViewHolder treats any code other than the on, null and doorbell ones, this -1
     * included, as an "off" row.
     */
    private int DeviceMain_CellOff = -1;
    private int DeviceMain_CellOn = 2;
    private int DeviceMain_CellNull = 3;
    private int DeviceMain_CellDoorBell = 4;
    /**
     * Public flag that this class neither reads nor writes; it is left for code outside the
     * adapter to use.
     */
    public boolean toTop = false;
    private ProgressDialog progressDialog;
    private boolean isBindDevice;
    private float[] intensity = {0.0f, 0.4f, 0.7f, 1.0f};
    /**
     * These four fields are written only by setOnOrOffBackground, which stores the last button,
     * color, group and text view it was given.
     */
    private LinearLayout ll_fullorder_preview;
    private DeviceGroup current_device_group;
    private ImageView on_off_button;
    private int solid_color;
    private TextView tv_off;
    /**
     * Prefix for LogUtil messages, so that lines from this adapter are easy to filter.
     */
    private static final String TAG = "<DeviceMainRecyclerAdapter> ";



    /**
     * Copies the given groups into the adapter's own list instead of keeping the caller's list,
     * and builds the ProgressDialog from the same context. The context is also kept for string and
     * color lookups during binding.
     */
    public DeviceMainRecyclerAdapter(Context context, List<DeviceGroup> mydevice_groupList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mydevice_groupList.addAll(mydevice_groupList);
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Replaces the whole data set and redraws every row. A null context keeps the one already
     * stored, so callers can refresh the data without supplying a context. Because
     * notifyDataSetChanged rebinds every row, the positions captured by the click handlers are
     * refreshed at the same time.
     */
    public void updateDatas(List<DeviceGroup> mydevice_groupList, Context context){
        if (context!= null){
            this.context = context;
        }
        this.mydevice_groupList.clear();
        this.mydevice_groupList.addAll(mydevice_groupList);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == DeviceMain_CellOn){
            View view = inflater.inflate(R.layout.light_group_cell_on, parent, false);
            viewHolder =  new LightGroup_ViewHolder(view);

        }else if (viewType == DeviceMain_CellNull){
            View view = inflater.inflate(R.layout.light_group_cell_add2, parent, false);
            viewHolder = new LightGroupAdd_ViewHolder(view);
        }
        else if (viewType == DeviceMain_CellDoorBell){
            View view = inflater.inflate(R.layout.pcloud_camera_item_home, parent, false);
            viewHolder = new DoorBellGroup_ViewHolder(view);
        } else{
            View view = inflater.inflate(R.layout.light_group_cell_off, parent, false);
            viewHolder =  new LightGroup_ViewHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // "On" light-group row: group name, an online-light count or a firmware-update notice, and
        // click forwarding.
        if (holder.getItemViewType() == DeviceMain_CellOn) {
                final DeviceGroup currentdevicegroup = mydevice_groupList.get(position);
                final LightGroup_ViewHolder solarGroupViewHolder = (LightGroup_ViewHolder) holder;
                solarGroupViewHolder.tv_groupname.setText(currentdevicegroup.getGroupName());
                // While a firmware update is in progress, the notice replaces the online count
                // completely.
                if (!currentdevicegroup.getOtaStatus()) {
                    // Picks the singular string for counts of 0 or 1 and the plural string above
                    // that. For example, 0 online lights gives the lightonline text followed by ":
                    // 0", and 3 gives the lightsonline text followed by ": 3".
                    if(currentdevicegroup.getNoOnline() <= 1){
                        solarGroupViewHolder.tv_noofdevice.setText(context.getResources().getString(R.string.lightonline) + ": " + String.valueOf(currentdevicegroup.getNoOnline()));
                    }else{
                        solarGroupViewHolder.tv_noofdevice.setText(context.getResources().getString(R.string.lightsonline) + ": " + String.valueOf(currentdevicegroup.getNoOnline()));
                    }
                }else{
                    solarGroupViewHolder.tv_noofdevice.setText(context.getResources().getString(R.string.firmware_update));
                }

                // Each tappable part of the row passes the same (view, position, group) to
                // itemClicked. The listener tells the actions apart by which view it receives, so
                // the view argument must stay the tapped view.
                solarGroupViewHolder.ll_onoff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });

                solarGroupViewHolder.iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });

                solarGroupViewHolder.iv_group_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });

                solarGroupViewHolder.ll_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });
                solarGroupViewHolder.ll_light.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });
                // The whole row forwards too, so a tap outside the smaller controls still reaches
                // itemClicked with the row view.
                solarGroupViewHolder.parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });

                // Converts the group color to HSV, then overwrites the value component with a
                // brightness scaled from 0.3 to 1.0.
                float[] hsv = new float[3];
                Color.RGBToHSV(currentdevicegroup.getDevicecolor().getRed(), currentdevicegroup.getDevicecolor().getGreen(), currentdevicegroup.getDevicecolor().getBlue(), hsv);
                // The stored brightness is shifted by 5 and divided by 45, then mapped onto 0.3 to
                // 1.0. A brightness of 5 gives 0 * 0.7 + 0.3 = 0.3, and 50 gives 1 * 0.7 + 0.3 =
                // 1.0.
                hsv[2] = (float) ((double)((currentdevicegroup.getDevicecolor().getBright() - 5) / 45) * 0.7 + 0.3);
                Log.d("device", "hsv" + hsv[2]);


        } else if (holder.getItemViewType() == DeviceMain_CellOff) {
                // "Off" light-group row. It is bound exactly like the "on" row, and only the
                // inflated layout differs.
                final DeviceGroup currentdevicegroup = mydevice_groupList.get(position);
                final LightGroup_ViewHolder lightGroup_viewHolder = (LightGroup_ViewHolder) holder;
                lightGroup_viewHolder.tv_groupname.setText(currentdevicegroup.getGroupName());
                // Same text rule as the "on" row: a firmware notice during an update, otherwise
                // the singular string for 0 or 1 online lights and the plural string for more.
                if (!currentdevicegroup.getOtaStatus()){
                    if(currentdevicegroup.getNoOnline() <= 1){
                        lightGroup_viewHolder.tv_noofdevice.setText(context.getResources().getString(R.string.lightonline) + ": " + String.valueOf(currentdevicegroup.getNoOnline()));
                    }else{
                        lightGroup_viewHolder.tv_noofdevice.setText(context.getResources().getString(R.string.lightsonline) + ": " + String.valueOf(currentdevicegroup.getNoOnline()));
                    }
                }else{
                    lightGroup_viewHolder.tv_noofdevice.setText(context.getResources().getString(R.string.firmware_update));
                }
                // Every control forwards to itemClicked with the view, the bind-time position and
                // the group, only when a listener is set.
                lightGroup_viewHolder.ll_onoff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });

                lightGroup_viewHolder.iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });

                lightGroup_viewHolder.iv_group_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });
                lightGroup_viewHolder.ll_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });
                lightGroup_viewHolder.ll_light.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });
                lightGroup_viewHolder.parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemClicked(v, position, currentdevicegroup);
                        }
                    }
                });

                float[] hsv = new float[3];
                Color.RGBToHSV(currentdevicegroup.getDevicecolor().getRed(), currentdevicegroup.getDevicecolor().getGreen(), currentdevicegroup.getDevicecolor().getBlue(), hsv);
                hsv[2] = (float) ((double)((currentdevicegroup.getDevicecolor().getBright() - 5) / 45) * 0.7 + 0.3);
                Log.d("device", "hsv" + hsv[2]);

        } else if (holder.getItemViewType() == DeviceMain_CellNull) {
            // Placeholder "add" row, used for a light-style group named "null_group". Both the add
            // icon and the row pass the placeholder group to itemClicked, so the listener receives
            // that group and not a real one.
            final DeviceGroup currentDeviceGroup = mydevice_groupList.get(position);
            LightGroupAdd_ViewHolder lightGroupAddViewHolder = (LightGroupAdd_ViewHolder) holder;
            lightGroupAddViewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.itemClicked(v, position, currentDeviceGroup);

                    }
                }
            });
            lightGroupAddViewHolder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.itemClicked(v, position, currentDeviceGroup);

                    }
                }
            });
        }else if (holder.getItemViewType() == DeviceMain_CellDoorBell) {
                // Camera-style row for any device model that is not null and not a light-group
                // model. It shows the update state, thumbnail, online state, battery, snooze,
                // spotlight, Wi-Fi and share indicators.
                final DeviceGroup currentdevicegroup = mydevice_groupList.get(position);
                final DoorBellGroup_ViewHolder doorBellGroupViewHolder = (DoorBellGroup_ViewHolder) holder;
                final Device device = currentdevicegroup.getDevice();
                if (device != null) {
                    // During a firmware update, the row shows the updating label and a different
                    // background color. Both are reset when no update is running, because the
                    // holder may be recycled from a row that was updating.
                    if (!currentdevicegroup.getOtaStatus()){
                        doorBellGroupViewHolder.tv_updating.setVisibility(View.GONE);
                        doorBellGroupViewHolder.itemGroup.setBackgroundColor(context.getResources().getColor(R.color.device_item_bg));
                    }else{
                        doorBellGroupViewHolder.tv_updating.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.itemGroup.setBackgroundColor(context.getResources().getColor(R.color.promotion_color1));
                    }

                    // Cancels the thumbnail load started for whatever row this holder showed
                    // before. Without this, a slow load for an earlier device could finish late
                    // and paint its image into this row.
                    if (doorBellGroupViewHolder.thumbDisposable != null) {
                        doorBellGroupViewHolder.thumbDisposable.dispose();
                    }
                    // Builds the thumbnail off the main thread. Schedulers.single runs its tasks
                    // one at a time on one shared thread, so thumbnail loads queue behind each
                    // other. doOnNext then sets the image on the main thread.
                    doorBellGroupViewHolder.thumbDisposable = Observable.create(new ObservableOnSubscribe<BitmapInfo>() {
                        @Override
                        public void subscribe(ObservableEmitter<BitmapInfo> e) throws Exception {
                            // The cached thumbnail is looked up by the device's qId plus ".jpg" in
                            // the app cache directory. Two devices with the same qId would share
                            // one image.
                            File videoFile = new File(AppUtils.getCachePath(context), device.getqId() + ".jpg");

                            LogUtil.e(TAG + "file path:" + videoFile.getAbsolutePath());
                            // Decoding img_default with Options fills outWidth and outHeight.
                            // Those sizes become the target size for every thumbnail, so rows look
                            // the same whether they show a real capture or the fallback logo.
                            BitmapFactory.Options info = new BitmapFactory.Options();
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_default, info);
                            int mHeight = info.outHeight;
                            int mWidth = info.outWidth;
                            LogUtil.e(TAG + "widthanmin:" + mWidth + ",height:" + mHeight);
                            // Fallback image, shown when no cached capture exists for this device.
                            Bitmap bitmapver = BitmapFactory.decodeResource(context.getResources(), R.mipmap.video_logo);
                            BitmapInfo bitmapInfo = new BitmapInfo(bitmapver, mWidth, mHeight);
                            if (videoFile.exists()) {
                                // getLoacalBitmap returns null if the file is missing or cannot be
                                // decoded. imageScale then passes the null through, and
                                // setImageBitmap(null) leaves the view without an image.
                                Bitmap localBitmap = getLoacalBitmap(videoFile.getAbsolutePath());
                                bitmapInfo = new BitmapInfo(localBitmap, mWidth, mHeight);
                            }
                            e.onNext(bitmapInfo);
                        }
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<BitmapInfo>() {
                        @Override
                        public void accept(BitmapInfo bitmapInfo) throws Exception {
                            // The null check lets the same binding code run with a layout that has
                            // no capture view.
                            if (doorBellGroupViewHolder.iv_capture_bg != null) {
                                doorBellGroupViewHolder.iv_capture_bg.setImageBitmap(imageScale(bitmapInfo.bitmap, bitmapInfo.width, bitmapInfo.heigh));
                            }
                        }
                    }).subscribe();


                    // The icon and name come straight from the device. The icon is chosen by
                    // DeviceHelpUtil from the model.
                    doorBellGroupViewHolder.iv_device_icon.setImageResource(DeviceHelpUtil.getDashBoardIcon(device.getDeviceModel()));
                    doorBellGroupViewHolder.tv_camera_name.setText(device.getDeviceName());

                    // Online value 1 shows the green status and full-opacity controls. Value 0
                    // shows the offline overlay, red status and dimmed snooze controls. Any other
                    // value is treated the same as 1.
                    if (device.getOnline() == 1) {
                        doorBellGroupViewHolder.iv_offline_bg.setVisibility(View.INVISIBLE);
                        doorBellGroupViewHolder.ll_camera_online_status.setVisibility(View.INVISIBLE);
                        doorBellGroupViewHolder.iv_camera_online_status.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.tv_camera_online_status.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.iv_camera_online_status.setImageResource(R.mipmap.green_online);
                        doorBellGroupViewHolder.iv_setting_device.setAlpha(1.0f);
                        doorBellGroupViewHolder.iv_setting_pir.setAlpha(1.0f);
                        doorBellGroupViewHolder.tv_setting_pir_tip.setAlpha(1.0f);
                        if (!currentdevicegroup.getOtaStatus()){
                            doorBellGroupViewHolder.tv_camera_online_status.setText(context.getResources().getString(R.string.Device_online1));
                        }else{
                            doorBellGroupViewHolder.tv_camera_online_status.setText(context.getResources().getString(R.string.Device_updateing));
                        }

                    } else if (device.getOnline() == 0) {
                        // When offline, the snooze controls are dimmed to 25% alpha. Their tap
                        // handlers below also ignore taps while online is 0.
                        doorBellGroupViewHolder.iv_offline_bg.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.ll_camera_online_status.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.iv_camera_online_status.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.tv_camera_online_status.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.iv_camera_online_status.setImageResource(R.mipmap.red_offline);
                        doorBellGroupViewHolder.iv_setting_device.setAlpha(1.0f);
                        doorBellGroupViewHolder.iv_setting_pir.setAlpha(0.25f);
                        doorBellGroupViewHolder.tv_setting_pir_tip.setAlpha(0.25f);
                        if (!currentdevicegroup.getOtaStatus()){
                            doorBellGroupViewHolder.tv_camera_online_status.setText(context.getResources().getString(R.string.offline));
                        }else {
                            doorBellGroupViewHolder.tv_camera_online_status.setText(context.getResources().getString(R.string.Device_updateing));
                        }
                    } else {
                        doorBellGroupViewHolder.iv_offline_bg.setVisibility(View.INVISIBLE);
                        doorBellGroupViewHolder.ll_camera_online_status.setVisibility(View.INVISIBLE);
                        doorBellGroupViewHolder.iv_camera_online_status.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.tv_camera_online_status.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.iv_camera_online_status.setImageResource(R.mipmap.green_online);
                        doorBellGroupViewHolder.iv_setting_device.setAlpha(1.0f);
                        doorBellGroupViewHolder.iv_setting_pir.setAlpha(1.0f);
                        doorBellGroupViewHolder.tv_setting_pir_tip.setAlpha(1.0f);
                        if (!currentdevicegroup.getOtaStatus()){
                            doorBellGroupViewHolder.tv_camera_online_status.setText(context.getResources().getString(R.string.Device_online1));

                        }else{
                            doorBellGroupViewHolder.tv_camera_online_status.setText(context.getResources().getString(R.string.Device_updateing));
                        }
                    }


                    // Only light models show the light-setting icon. It is hidden otherwise, so a
                    // recycled light row does not leave it visible on another model.
                    if (DeviceHelpUtil.isLight(device.getDeviceModel()))
                        doorBellGroupViewHolder.iv_setting_light.setVisibility(View.VISIBLE);
                    else
                        doorBellGroupViewHolder.iv_setting_light.setVisibility(View.GONE);

                    // WPT models hide the whole battery section; every other model shows it.
                    if (DeviceHelpUtil.isWPT(device.getDeviceModel())) {
                        doorBellGroupViewHolder.ll_battery_status.setVisibility(View.GONE);
                    } else {
                        doorBellGroupViewHolder.ll_battery_status.setVisibility(View.VISIBLE);

                    }
                    //电池剩余量 status and value
                    doorBellGroupViewHolder.tv_battery_desc.setTextColor(context.getResources().getColor(R.color.white_text));
                    // Charging codes: 0 or below means not charging, 1 means charging, 2 means AC
                    // power and 3 means solar. Positive codes above 3 reach the default branch and
                    // leave the battery text and icon unchanged.
                    int charging = device.getCharging();
                    // Resets the solar icon before the branches, because only the solar case shows
                    // it. The same applies to the text color reset just above, since only some
                    // branches turn it red.
                    doorBellGroupViewHolder.iv_solar_charger.setVisibility(View.INVISIBLE);

                    // Not charging: thresholds LINE_1 to LINE_5 split the level into half-open
                    // bands, with LINE_5 itself included in the top band. Below LINE_1 the row
                    // shows "recharge now" in red, and [LINE_1, LINE_2) shows the percentage in
                    // red. A level above LINE_5 matches no band and changes nothing.
                    if (charging <= 0) {
                        // Not charging: show the battery level
                        if (device.getBattery() < StaticFunction.CAMERA_BATTERY_LINE_1) {
                            doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_lowly);
                            doorBellGroupViewHolder.tv_battery_desc.setText(R.string.recharge_now);
                            doorBellGroupViewHolder.tv_battery_desc.setTextColor(context.getResources().getColor(R.color.color_wifi_level_bad));
                        } else if (StaticFunction.CAMERA_BATTERY_LINE_1 <= device.getBattery() && device.getBattery() < StaticFunction.CAMERA_BATTERY_LINE_2) {
                            doorBellGroupViewHolder.tv_battery_desc.setText(device.getBattery() + "%");
                            doorBellGroupViewHolder.tv_battery_desc.setTextColor(context.getResources().getColor(R.color.color_wifi_level_bad));
                            doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_line1_red);
                        } else if (StaticFunction.CAMERA_BATTERY_LINE_2 <= device.getBattery() && device.getBattery() < StaticFunction.CAMERA_BATTERY_LINE_3) {
                            doorBellGroupViewHolder.tv_battery_desc.setText(device.getBattery() + "%");
                            doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_line2);
                        } else if (StaticFunction.CAMERA_BATTERY_LINE_3 <= device.getBattery() && device.getBattery() < StaticFunction.CAMERA_BATTERY_LINE_4) {
                            doorBellGroupViewHolder.tv_battery_desc.setText(device.getBattery() + "%");
                            doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_line3);
                        } else if (StaticFunction.CAMERA_BATTERY_LINE_4 <= device.getBattery() && device.getBattery() <= StaticFunction.CAMERA_BATTERY_LINE_5) {
                            doorBellGroupViewHolder.tv_battery_desc.setText(device.getBattery() + "%");
                            doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_line4);
                        }
                    } else {
                        switch (charging) {
                            // Charging: exactly 100 shows "fully charged" with its own icon. Any
                            // other level shows the charging text with the percentage, for example
                            // "<charging> 80%".
                            case 1: {
                                if (device.getBattery() != 100) {
                                    doorBellGroupViewHolder.tv_battery_desc.setText(context.getString(R.string.Device_charging) + " " + device.getBattery() + "%");
                                    doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_charging);
                                } else {
                                    doorBellGroupViewHolder.tv_battery_desc.setText(context.getString(R.string.Device_fullychange));
                                    doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_fullycharged);
                                }

                            }
                            break;
                            // AC power keeps the AC icon at every level. Only the text switches to
                            // "fully charged" at exactly 100.
                            case 2: {
                                if (device.getBattery() != 100) {
                                    doorBellGroupViewHolder.tv_battery_desc.setText(device.getBattery() + "%");
                                    doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_ac_power);
                                } else {
                                    doorBellGroupViewHolder.tv_battery_desc.setText(context.getString(R.string.Device_fullychange));
                                    doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_ac_power);
                                }
                            }
                            break;
                            // Solar: levels from 0 up to LINE_2 show the red solar and charging
                            // icons with red text. [LINE_2, LINE_5) shows the normal icons, and
                            // exactly 100 shows "fully charged". A level that fits none of these,
                            // such as a negative value, leaves the battery views unchanged.
                            case 3: {
                                if (device.getBattery() != 100) {
                                    if (StaticFunction.CAMERA_BATTERY_LINE_2 <= device.getBattery() && device.getBattery() < StaticFunction.CAMERA_BATTERY_LINE_5) {
                                        doorBellGroupViewHolder.iv_solar_charger.setImageResource(R.mipmap.dashboard_battery_solar_mode);
                                        doorBellGroupViewHolder.iv_solar_charger.setVisibility(View.VISIBLE);
                                        doorBellGroupViewHolder.tv_battery_desc.setText(context.getString(R.string.Device_charging) + " " + device.getBattery() + "%");
                                        doorBellGroupViewHolder.tv_battery_desc.setTextColor(context.getResources().getColor(R.color.white_text));
                                        doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_charging);
                                    } else if (device.getBattery() >= 0 && device.getBattery() < StaticFunction.CAMERA_BATTERY_LINE_2) {
                                        doorBellGroupViewHolder.iv_solar_charger.setImageResource(R.mipmap.dashboard_battery_solar_mode_red);
                                        doorBellGroupViewHolder.iv_solar_charger.setVisibility(View.VISIBLE);
                                        doorBellGroupViewHolder.tv_battery_desc.setText(context.getString(R.string.Device_charging) + " " + device.getBattery() + "%");
                                        doorBellGroupViewHolder.tv_battery_desc.setTextColor(context.getResources().getColor(R.color.color_wifi_level_bad));
                                        doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_charging_red);
                                    }
                                } else {
                                    doorBellGroupViewHolder.iv_solar_charger.setImageResource(R.mipmap.dashboard_battery_solar_mode);
                                    doorBellGroupViewHolder.iv_solar_charger.setVisibility(View.VISIBLE);
                                    doorBellGroupViewHolder.tv_battery_desc.setText(context.getString(R.string.Device_fullychange));
                                    doorBellGroupViewHolder.iv_battery.setImageResource(R.mipmap.dashboard_battery_fullycharged);
                                }
                            }
                            break;
                            default:
                                break;

                        }
                    }

                    // The snooze control has three sources. Offline devices always show the plain
                    // snooze label. Online WPT models are filled by DashboardUtils. Other online
                    // models use snoozeRemain from the device data.
                    if (device.getOnline() == 0) {
                        doorBellGroupViewHolder.tv_setting_pir.setText("");
                        doorBellGroupViewHolder.tv_setting_pir_tip.setText(R.string.CameraSettings_snooze);
                        doorBellGroupViewHolder.tv_setting_pir_tip.setTextColor(context.getResources().getColor(R.color.black));
                        doorBellGroupViewHolder.ll_setting_pir.setVisibility(View.VISIBLE);
                        doorBellGroupViewHolder.iv_setting_pir.setImageResource(R.mipmap.dashboard_icon_pir);
                    } else {
                        if (DeviceHelpUtil.isWPT(device.getDeviceModel())) {
                            DashboardUtils.getInstance().updateUISnoozeTime(device.getqId(), doorBellGroupViewHolder.tv_setting_pir, doorBellGroupViewHolder.tv_setting_pir_tip, doorBellGroupViewHolder.ll_setting_pir, doorBellGroupViewHolder.iv_setting_pir, context);
                        } else {
                            // A remaining snooze of 0 shows the plain label and icon. Any other
                            // value shows the time formatted by TimeTools.addSecondDate with the
                            // orange "resume" tip, and the orange icon signals an active snooze.
                            if (device.getSnoozeRemain() == 0) {
                                doorBellGroupViewHolder.tv_setting_pir.setText("");
                                doorBellGroupViewHolder.tv_setting_pir_tip.setText(R.string.CameraSettings_snooze);
                                doorBellGroupViewHolder.tv_setting_pir_tip.setTextColor(context.getResources().getColor(R.color.black));
                                doorBellGroupViewHolder.ll_setting_pir.setVisibility(View.VISIBLE);
                                doorBellGroupViewHolder.iv_setting_pir.setImageResource(R.mipmap.dashboard_icon_pir);
                            } else {
                                String snoozeTime = TimeTools.addSecondDate(device.getSnoozeRemain());
                                doorBellGroupViewHolder.tv_setting_pir.setText(snoozeTime);  //snooze时间
                                doorBellGroupViewHolder.tv_setting_pir_tip.setText(R.string.Device_resume);
                                doorBellGroupViewHolder.tv_setting_pir_tip.setTextColor(context.getResources().getColor(R.color.main_orange));
                                doorBellGroupViewHolder.ll_setting_pir.setVisibility(View.VISIBLE);
                                doorBellGroupViewHolder.iv_setting_pir.setImageResource(R.mipmap.dashboard_icon_pir_orange);
                            }
                        }
                    }


                    Log.e("jdoe--0-0", device.getSpotlightEnable() + "   position=" + position + " charging=" + charging);
                    //初始化picture灯状态的图标显示情况
                    if (device.getSpotlightEnable() != 1) {
                        doorBellGroupViewHolder.tv_setting_light.setText("");
                        doorBellGroupViewHolder.iv_setting_light.setImageResource(R.mipmap.dashboard_icon_light);
                    } else {
                        if (device.getOnline() == 0) {
                            doorBellGroupViewHolder.iv_setting_light.setImageResource(R.mipmap.dashboard_icon_light);
                        } else {
                            doorBellGroupViewHolder.iv_setting_light.setImageResource(R.mipmap.dashboard_icon_light_orange);
                        }
                    }


                    LogUtil.e(" SpotlightDuration: " + device.getSpotlightDuration() + " spotlightEnable " + device.getSpotlightEnable() + " Time:" +
                            TimeTools.addSecondDate(device.getSpotlightDuration()));


                    // Only negative readings update the Wi-Fi icon, so 0 or a positive value
                    // leaves the previous icon. The bands are: -50 and above is wifi_3, [-65, -50)
                    // is wifi_2, [-75, -65) is wifi_1, and below -75 is wifi_no. For example, -60
                    // gives wifi_2 with no warning.
                    if (device.getWifiStrength() < 0) {
                        if (device.getWifiStrength() >= -50) {

                            doorBellGroupViewHolder.iv_signal_strong.setImageResource(R.mipmap.wifi_3);

                        }
                        if (device.getWifiStrength() >= -65 && device.getWifiStrength() < -50) {
                            doorBellGroupViewHolder.iv_signal_strong.setImageResource(R.mipmap.wifi_2);

                        }
                        if (device.getWifiStrength() >= -75 && device.getWifiStrength() < -65) {
                            doorBellGroupViewHolder.iv_signal_strong.setImageResource(R.mipmap.wifi_1);


                        }
                        if (device.getWifiStrength() < -75) {
                            doorBellGroupViewHolder.iv_signal_strong.setImageResource(R.mipmap.wifi_no);
                        }
                        // The weak-signal warning uses its own cut-off of -70, which sits inside
                        // the wifi_1 band. For example, -72 shows wifi_1 plus the warning, while
                        // -68 shows wifi_1 alone.
                        if (device.getWifiStrength() < -70) {
                            doorBellGroupViewHolder.iv_weak_singnal.setVisibility(View.VISIBLE);
                        } else {
                            doorBellGroupViewHolder.iv_weak_singnal.setVisibility(View.GONE);
                        }
                    }

                    // Offline devices hide the signal icon whatever the reading, so a stale
                    // strength is not shown.
                    if (device.getOnline() == 0) {
                        doorBellGroupViewHolder.iv_signal_strong.setVisibility(View.GONE);
                    } else {
                        doorBellGroupViewHolder.iv_signal_strong.setVisibility(View.VISIBLE);
                    }

                    // Bind type 1 marks a device shared with this account. The same value makes
                    // setSnoozePir refuse with a toast.
                    if (device.getBindType() == 1) {
                        doorBellGroupViewHolder.iv_share_status.setVisibility(View.VISIBLE);
                    } else {
                        doorBellGroupViewHolder.iv_share_status.setVisibility(View.GONE);
                    }

                    doorBellGroupViewHolder.iv_traveling.setVisibility(View.GONE);

                    // Light models never show battery views. Other models hide battery text, icon
                    // and solar icon while offline, and show text and icon again when online.
                    if (DeviceHelpUtil.isLight(device.getDeviceModel())) {
                        doorBellGroupViewHolder.tv_battery_desc.setVisibility(View.GONE);
                        doorBellGroupViewHolder.iv_battery.setVisibility(View.GONE);

                    } else {
                        if (device.getOnline() == 0) {
                            doorBellGroupViewHolder.tv_battery_desc.setVisibility(View.GONE);
                            doorBellGroupViewHolder.iv_battery.setVisibility(View.GONE);
                            doorBellGroupViewHolder.iv_solar_charger.setVisibility(View.GONE);
                        } else {
                            doorBellGroupViewHolder.tv_battery_desc.setVisibility(View.VISIBLE);
                            doorBellGroupViewHolder.iv_battery.setVisibility(View.VISIBLE);
                        }

                    }

                    // These three handlers call clickListener without a null check.
                    // setClickListener must therefore be called before a camera row's settings can
                    // be tapped.
                    doorBellGroupViewHolder.iv_setting_device.setOnClickListener(v -> clickListener.itemCameraClick(v, position, device, currentdevicegroup));
                    doorBellGroupViewHolder.tv_setting_name.setOnClickListener(v -> clickListener.itemCameraClick(v, position, device, currentdevicegroup));
                    doorBellGroupViewHolder.ll_setting_device.setOnClickListener(v -> clickListener.itemCameraClick(v, position, device, currentdevicegroup));
                    // All four snooze views go through setSnoozePir, and only when the device is
                    // not offline. The check reads the device object captured at bind time.
                    doorBellGroupViewHolder.iv_setting_pir.setOnClickListener(v -> {
                        if (device.getOnline() != 0)
                            setSnoozePir(v, position, device, currentdevicegroup);
                    });
                    doorBellGroupViewHolder.lll_setting_pir.setOnClickListener(v -> {
                        if (device.getOnline() != 0)
                            setSnoozePir(v, position, device, currentdevicegroup);
                    });

                    doorBellGroupViewHolder.tv_setting_pir_tip.setOnClickListener(v -> {
                        if (device.getOnline() != 0)
                            setSnoozePir(v, position, device, currentdevicegroup);
                    });

                    doorBellGroupViewHolder.ll_setting_pir.setOnClickListener(v -> {
                        if (device.getOnline() != 0)
                            setSnoozePir(v, position, device, currentdevicegroup);
                    });


                    doorBellGroupViewHolder.iv_night_time.setVisibility(View.GONE);

                    // The row background, the settings image and the whole item all report
                    // itemCameraClick, and only when a listener is set.
                    doorBellGroupViewHolder.itemGroup.setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.itemCameraClick(v, position, device, currentdevicegroup);
                        }
                    });
                    doorBellGroupViewHolder.image_setting.setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.itemCameraClick(v, position, device, currentdevicegroup);
                        }
                    });
                    doorBellGroupViewHolder.parent.setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.itemCameraClick(v, position, device, currentdevicegroup);
                        }
                    });

                    // Light taps are ignored while the device is offline. Otherwise they go
                    // through setLtcLight, which forwards to itemCameraClick.
                    doorBellGroupViewHolder.iv_ltc_light.setOnClickListener(v -> {
                        if (device.getOnline() != 0)
                            setLtcLight(v, position, device, currentdevicegroup);
                    });

                    doorBellGroupViewHolder.iv_setting_light.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (device.getOnline() != 0) {
                                setLtcLight(v, position, device, currentdevicegroup);
                            }
                        }
                    });

                    doorBellGroupViewHolder.ll_setting_light.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (device.getOnline() != 0) {
                                setLtcLight(v, position, device, currentdevicegroup);
                            }
                        }
                    });


                } else {
                    LogUtil.e( TAG + "device null");
                }
            // One-time guide: it runs only for the row at position 0, only while
            // GuidUtils.firstOpenDashboard is still empty, and only for models that are not
            // light-group models. The flag is set to "1" before the asynchronous work starts, so
            // later binds, including rebinds from updateDatas, skip the guide.
            if (position != 0) return;
            if (!"".equals(GuidUtils.firstOpenDashboard)) return;
            if (DeviceHelpUtil.isLOB(device.getDeviceModel())) return;
            GuidUtils.firstOpenDashboard = "1";
            // The measurement is deferred through the single scheduler and then returned to the
            // main thread. That gives the row a chance to be laid out first, because measured
            // sizes and screen locations read as 0 before layout.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    // Waits 100 ms before emitting. Because this shares Schedulers.single with the
                    // thumbnail loads, it also waits behind any loads already queued.
                    SystemClock.sleep(100);
                    e.onNext(true);
                }
            }).subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                            LogUtil.e("接收教学页面数据======");


                            // The online-status area is always posted. Its position is absolute
                            // screen coordinates from getLocationOnScreen, together with its
                            // measured width and height.
                            int onLineHeight = doorBellGroupViewHolder.ll_camera_online_status.getMeasuredHeight();
                            int onLineWidth = doorBellGroupViewHolder.ll_camera_online_status.getMeasuredWidth();

                            int[] onLinelocation = new int[2];
                            doorBellGroupViewHolder.ll_camera_online_status.getLocationOnScreen(onLinelocation); //获取在整个屏幕内的绝对坐标

                            int onLinex = onLinelocation[0];
                            int onLiney = onLinelocation[1];
                            LogUtil.e("接收在线状态数据======ll_camera_online_status");
                            EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.OnLinePosition, onLinex, onLiney, onLineWidth, onLineHeight));


                            // The Wi-Fi area is posted only when visible and already measured
                            // (width above 0), so the guide never highlights a zero-size area.
                            if (doorBellGroupViewHolder.ll_signal_strong.getVisibility() == View.VISIBLE) {
                                int wifiHeight = doorBellGroupViewHolder.ll_signal_strong.getMeasuredHeight();
                                int wifiWidth = doorBellGroupViewHolder.ll_signal_strong.getMeasuredWidth();
                                if (wifiWidth > 0) {
                                    int[] wifilocation = new int[2];
                                    doorBellGroupViewHolder.ll_signal_strong.getLocationOnScreen(wifilocation); //获取在整个屏幕内的绝对坐标
                                    int wifix = wifilocation[0];
                                    int wifiy = wifilocation[1];
                                    LogUtil.e("接收教学数据更新ui======ll_signal_strong");
                                    EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.WifiPosition, wifix, wifiy, wifiWidth, wifiHeight));
                                }


                            }


                            // Exactly one of the battery and light areas is posted: battery for
                            // models that are not light models, light for light models. Each is
                            // also posted only when visible.
                            if (!DeviceHelpUtil.isLight(device.getDeviceModel())) {

                                if (doorBellGroupViewHolder.ll_battery_status.getVisibility() == View.VISIBLE) {
                                    int batteryHeight = doorBellGroupViewHolder.ll_battery_status.getMeasuredHeight();
                                    int batteryWidth = doorBellGroupViewHolder.ll_battery_status.getMeasuredWidth();

                                    int[] batterylocation = new int[2];
                                    doorBellGroupViewHolder.ll_battery_status.getLocationOnScreen(batterylocation); //获取在整个屏幕内的绝对坐标

                                    int batteryx = batterylocation[0];
                                    int batteryy = batterylocation[1];
                                    LogUtil.e("接收教学数据更新ui======ll_battery_status");
                                    EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.BatteryPosition, batteryx, batteryy, batteryWidth, batteryHeight));
                                }

                            }


                            if (DeviceHelpUtil.isLight(device.getDeviceModel())) {

                                if (doorBellGroupViewHolder.ll_setting_light.getVisibility() == View.VISIBLE) {
                                    int lightHeight = doorBellGroupViewHolder.ll_setting_light.getMeasuredHeight();
                                    int lightWidth = doorBellGroupViewHolder.ll_setting_light.getMeasuredWidth();
                                    int[] lightlocation = new int[2];
                                    doorBellGroupViewHolder.ll_setting_light.getLocationOnScreen(lightlocation); //获取在整个屏幕内的绝对坐标
                                    int lightx = lightlocation[0];
                                    int lighty = lightlocation[1];
                                    LogUtil.e("接收教学数据更新ui======ll_setting_light");
                                    EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.LightPosition, lightx, lighty, lightWidth, lightHeight));
                                }

                            }


                            // The snooze area is always posted, with no visibility check.
                            int snoozeHeight = doorBellGroupViewHolder.lll_setting_pir.getMeasuredHeight();
                            int snoozeWidth = doorBellGroupViewHolder.lll_setting_pir.getMeasuredWidth();
                            int[] snoozelocation = new int[2];
                            doorBellGroupViewHolder.lll_setting_pir.getLocationOnScreen(snoozelocation); //获取在整个屏幕内的绝对坐标
                            int snoozex = snoozelocation[0];
                            int snoozey = snoozelocation[1];
                            LogUtil.e("接收教学数据更新ui======SnoozePosition");
                            EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.SnoozePosition, snoozex, snoozey, snoozeWidth, snoozeHeight));


                            // The device-settings area is posted only when visible.
                            if (doorBellGroupViewHolder.ll_setting_device.getVisibility() == View.VISIBLE) {
                                int settingHeight = doorBellGroupViewHolder.ll_setting_device.getMeasuredHeight();
                                int settingWidth = doorBellGroupViewHolder.ll_setting_device.getMeasuredWidth();
                                int[] settinglocation = new int[2];
                                doorBellGroupViewHolder.ll_setting_device.getLocationOnScreen(settinglocation); //获取在整个屏幕内的绝对坐标
                                int settingx = settinglocation[0];
                                int settingy = settinglocation[1];
                                LogUtil.e("接收教学数据更新ui======ll_setting_device");
                                EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.SettingPosition, settingx, settingy, settingWidth, settingHeight));
                            }

                            LogUtil.e("接收教学数据更新ui======");
                            // The guide dialog event is posted last, after every position event it
                            // may rely on.
                            EventBus.getDefault().post(new DialogProductEvent(new DialogInfo("teach", 2, 3)));


                        }
                    }).subscribe();
        }
    }

    /**
     * Shared devices (bind type 1) get a "no permission" toast instead of the callback; owned
     * devices go to itemCameraClick. The call is logged either way. A listener must be set for the
     * owned case.
     */
    private void setSnoozePir(View v, int position, Device device, DeviceGroup currentdevicegroup) {
        if (device.getBindType() == 1) {
            ToastUtil.show(context, context.getString(R.string.Device_shareNoPremisson));
        } else {
            clickListener.itemCameraClick(v, position, device, currentdevicegroup);
        }
        LogUtil.e( TAG + "setSnoozePir position = " + position);

    }

    /**
     * 设置智能灯开关
     */
    private void setLtcLight(View v, int position, Device device, DeviceGroup currentdevicegroup) {
        clickListener.itemCameraClick(v, position, device, currentdevicegroup);
        LogUtil.e(TAG + "setLtcLight position = " + position);
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {

        LogUtil.e(TAG + "path: " + url);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 图片缩放
     *
     * @param bitmap 对象
     * @param dst_w  要缩放的宽度
     * @param dst_h  要缩放的高度
     * @return newBmp 新的图片对象
     */

    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) dst_w / width);
        float scaleHeight = ((float) dst_h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newBitmap;
    }

    /**
     * Carries a decoded bitmap and its target width and height from the background thread to the
     * main-thread consumer, which passes all three to imageScale.
     */
    class BitmapInfo{
        Bitmap bitmap;
        int width;
        int heigh;

        public BitmapInfo(Bitmap bitmap, int width, int heigh) {
            this.bitmap = bitmap;
            this.width = width;
            this.heigh = heigh;
        }
    }

    /**
     * Like imageScale, but for a Drawable. It renders the drawable to a bitmap through ImageUtils,
     * then stretches it to w by h using the intrinsic size as divisor and source rectangle, so the
     * drawable needs a positive intrinsic width and height. For example, 48x48 to 96x64 gives
     * factors 2.0 and about 1.333.
     */
    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();

        int height = drawable.getIntrinsicHeight();

        Bitmap oldbmp = ImageUtils.drawableToBitmap(drawable);

        Matrix matrix = new Matrix();

        float scaleWidth = ((float) w / width);

        float scaleHeight = ((float) h / height);

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);

        return new BitmapDrawable(newbmp);

    }

    /**
     * Stores the given views, color and group in adapter fields, then fills the on_off_circle
     * drawable with the color and sets it as the button background. The cast requires that
     * resource to load as a GradientDrawable.
     */
    private void setOnOrOffBackground(ImageView on_off_button, int solid_color, DeviceGroup current_device_group, TextView tv_off) {
        this.on_off_button = on_off_button;
        this.solid_color = solid_color;
        this.current_device_group = current_device_group;
        this.tv_off = tv_off;
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.on_off_circle);
        drawable.setColor(solid_color);
        on_off_button.setBackground(drawable);
    }


    /**
     * Holds lookups for every view in the camera row, done once at creation, so binding avoids
     * repeated findViewById calls.
     */
    class DoorBellGroup_ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_camera_name;
        private RelativeLayout itemGroup;
        private ImageView iv_capture_bg;
        private ImageView iv_offline_bg;
        private ImageView image_setting;
        private ImageView iv_device_icon;
        private ImageView iv_camera_online_status;
        private TextView tv_camera_online_status;
        private ImageView iv_share_status;
        private ImageView iv_battery;
        private ImageView iv_solar_charger;
        private TextView tv_battery_desc;
        private ImageView iv_signal_strong;
        private TextView tv_updating;
        private LinearLayout ll_arm_mode;
        private TextView tv_arm_mode;
        private ImageView iv_traveling;
        private ImageView iv_setting_device;
        private TextView tv_setting_name;
        private ImageView iv_setting_pir;
        private LinearLayout ll_setting_pir;
        private TextView tv_setting_pir;
        private TextView tv_setting_pir_tip;
        private ImageView iv_night_time;
        private ImageView iv_weak_singnal;
        private ImageView iv_ltc_light;
        private ImageView iv_setting_light;
        private View ll_setting_light;
        private TextView tv_setting_light;
        private LinearLayout lll_setting_pir;
        private LinearLayout ll_camera_online_status;
        private LinearLayout ll_battery_status;
        private LinearLayout ll_setting_device;
        private View parent;
        private LinearLayout ll_signal_strong;
        /**
         * The thumbnail load started by the last bind of this holder. onBindViewHolder disposes it
         * before starting a new one, so only the latest load can set iv_capture_bg.
         */
        private Disposable thumbDisposable;

        public DoorBellGroup_ViewHolder(View itemView) {
            super(itemView);
            tv_camera_name = (TextView) itemView.findViewById(R.id.tv_camera_name);
            itemGroup = itemView.findViewById(R.id.itemGroup);
            iv_capture_bg = itemView.findViewById(R.id.iv_capture_bg);
            iv_offline_bg = itemView.findViewById(R.id.iv_offline_bg);
            image_setting = itemView.findViewById(R.id.image_setting);
            iv_device_icon = itemView.findViewById(R.id.iv_device_icon);
            iv_camera_online_status = itemView.findViewById(R.id.iv_camera_online_status);
            tv_camera_online_status = itemView.findViewById(R.id.tv_camera_online_status);
            iv_share_status = itemView.findViewById(R.id.iv_share_status);
            iv_battery = itemView.findViewById(R.id.iv_battery);
            iv_solar_charger = itemView.findViewById(R.id.iv_solar_charger);
            tv_battery_desc = itemView.findViewById(R.id.tv_battery_desc);
            iv_signal_strong = itemView.findViewById(R.id.iv_signal_strong);
            tv_updating = itemView.findViewById(R.id.tv_updating);
            ll_arm_mode = itemView.findViewById(R.id.ll_arm_mode);
            tv_arm_mode = itemView.findViewById(R.id.tv_arm_mode);
            iv_traveling = itemView.findViewById(R.id.iv_traveling);
            iv_setting_device = itemView.findViewById(R.id.iv_setting_device);
            tv_setting_name = itemView.findViewById(R.id.tv_setting_name);
            iv_setting_pir = itemView.findViewById(R.id.iv_setting_pir);
            ll_setting_pir = itemView.findViewById(R.id.ll_setting_pir);
            tv_setting_pir = itemView.findViewById(R.id.tv_setting_pir);
            tv_setting_pir_tip = itemView.findViewById(R.id.tv_setting_pir_tip);
            iv_night_time = itemView.findViewById(R.id.iv_night_time);
            iv_weak_singnal = itemView.findViewById(R.id.iv_weak_singnal);
            iv_ltc_light = itemView.findViewById(R.id.iv_ltc_light);
            iv_setting_light = itemView.findViewById(R.id.iv_setting_light);
            ll_setting_light = itemView.findViewById(R.id.ll_setting_light);
            tv_setting_light = itemView.findViewById(R.id.tv_setting_light);
            lll_setting_pir = itemView.findViewById(R.id.lll_setting_pir);
            ll_camera_online_status = itemView.findViewById(R.id.ll_camera_online_status);
            ll_battery_status = itemView.findViewById(R.id.ll_battery_status);
            ll_setting_device = itemView.findViewById(R.id.ll_setting_device);
            ll_signal_strong = itemView.findViewById(R.id.ll_signal_strong);
            // The root item view, used as a tap target and reported to the listener as the clicked
            // view.
            parent = itemView;
        }
    }

    /**
     * Holder for the "add" placeholder row: just the add icon and the root view, both tap targets.
     */
    class LightGroupAdd_ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_add;
        View parent;

        public LightGroupAdd_ViewHolder(View view) {
            super(view);
            iv_add = (ImageView) view.findViewById(R.id.iv_add);
            parent = view;
        }
    }


    /**
     * Holder shared by the "on" and "off" light-group layouts, so both layouts must provide every
     * id looked up here.
     */
    class LightGroup_ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_groupname;
        TextView tv_lighton;
        TextView tv_lightoff;
        TextView tv_noofdevice;
        LinearLayout ll_onoff;
        ImageView iv_switch;
        ImageView iv_group_icon;
        LinearLayout ll_setting;
        LinearLayout ll_light;
        View parent;

        public LightGroup_ViewHolder(View view) {
            super(view);
            iv_switch = (ImageView) view.findViewById(R.id.iv_switch);
            iv_group_icon = (ImageView) view.findViewById(R.id.iv_group_icon);
            tv_noofdevice = (TextView) view.findViewById(R.id.tv_noofdevice);
            tv_groupname = (TextView) view.findViewById(R.id.tv_groupname);
            tv_lighton = (TextView) view.findViewById(R.id.tv_lighton);
            tv_lightoff = (TextView) view.findViewById(R.id.tv_lightoff);
            ll_onoff = (LinearLayout) view.findViewById(R.id.ll_onoff);
            ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
            ll_light = (LinearLayout) view.findViewById(R.id.ll_light);
            parent = view;

            // Fonts are applied once when the holder is created, using the adapter context of that
            // moment, and are not reapplied on bind.
            FontsUtil.setStringStyleLight(tv_noofdevice, context);
            FontsUtil.setStringStyleMedium(tv_groupname, context);
            FontsUtil.setStringStyleNormal(tv_lighton, context);
            FontsUtil.setStringStyleNormal(tv_lightoff, context);
        }
    }

    /**
     * Callbacks for row taps. itemClicked serves light-group and add rows, and itemCameraClick
     * serves camera rows and their settings, snooze and light controls. Each receives the tapped
     * view so the listener can tell the action apart.
     */
    public interface ClickListener {
        public void itemClicked(View view, int position, DeviceGroup currentdevicegroup);

        public void itemCameraClick(View view, int position, Device device, DeviceGroup currentdevicegroup);

        public void spotLight(View view, boolean enable, Device device);
    }

    /**
     * The handlers read this field when a tap happens, not at bind time, so replacing the listener
     * takes effect for rows that are already bound.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        Log.d("device main", "" + mydevice_groupList.size());
        return mydevice_groupList.size();
    }

    @Override
    public int getItemViewType(int position) {
        final DeviceGroup currentdevicegroup = mydevice_groupList.get(position);
        if (currentdevicegroup.getDevice().getDeviceModel() == null || DeviceHelpUtil.isLOB(currentdevicegroup.getDevice().getDeviceModel())) {
            if (currentdevicegroup.getgroupStatus()) {
                return DeviceMain_CellOn;
            } else if (currentdevicegroup.getGroupName().equals("null_group")) {
                return DeviceMain_CellNull;
            } else {
                return DeviceMain_CellOff;
            }
        } else {
            return DeviceMain_CellDoorBell;
        }
    }

    /**
     * Flag stored for callers; nothing in the adapter reads it.
     */
    public boolean isBindDevice() {
        return isBindDevice;
    }

    public void setBindDevice(boolean bindDevice) {
        isBindDevice = bindDevice;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
