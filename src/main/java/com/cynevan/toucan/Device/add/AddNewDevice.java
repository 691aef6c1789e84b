/*
 * Shows a two-column grid of products the user can add, grouped under section headers, with the
 * set of products chosen by the server region the app is using. loadData fills cameraProudctList,
 * which is handed to the adapter and read back by position in onClick. Tapping a header does
 * nothing except the camera header: from the fifth tap on, it first sets a persisted flag and
 * rebuilds the list, and on a later tap sets loadTestFlag and rebuilds again. Tapping a product
 * opens a grouping screen for the deviceMode[0] model, or a naming screen for any other model.
 */
package com.cynevan.toucan.Device.add;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynevan.toucan.Adapter.AddProductRVAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.AddProductBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;

public class AddNewDevice extends baseActivity implements ActionBarClickListener ,AddProductRVAdapter.OnItemClickListener {
    /**
     * Groups received under the "bulb_list" extra; null when the extra is absent, in which case
     * the deviceMode[0] product leads to creating a new group.
     */
    private ArrayList<DeviceGroup> deviceGroup;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Built at field initialisation with this activity; initData and every rebuild pass it
     * cameraProudctList.
     */
    AddProductRVAdapter adapter = new AddProductRVAdapter(this);
    @BindView(R.id.title_bar)
    TitleView title_bar;
    /**
     * Header rows and product rows mixed in display order; onClick indexes this list with the
     * adapter position, so it must match what the adapter was given.
     */
    private ArrayList<AddProductBean> cameraProudctList;
    /**
     * Model strings from the device_mode resource array; the add_device_* methods read indexes 0
     * to 10, so the array needs at least 11 entries.
     */
    private String[] deviceMode;
    /**
     * 0 until unlocked from the camera header; at 1, every region loader appends the "Under
     * Development" section.
     */
    int loadTestFlag = 0;
    /**
     * Counts camera-header taps and is never reset, so every tap from the fifth onward triggers a
     * rebuild.
     */
    int clickCount = 0;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_new_device;
    }

    @Override
    protected void initData() {
        super.initData();
        // Unchecked cast of a serializable extra; the result is null if the caller sent no
        // "bulb_list".
        deviceGroup = (ArrayList<DeviceGroup>) getIntent().getSerializableExtra("bulb_list");
        // Must run before loadData, because every add_device_* method reads this array.
        deviceMode = this.getResources().getStringArray(R.array.device_mode);
        title_bar.setData(this.getString(R.string.AddDevice_AAND), R.drawable.icon_back_selector, null, 0, null, this);

        // Fills the list before it is handed to the adapter below.
        loadData();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(manager);

        adapter.setDatas(cameraProudctList);
        adapter.setItemClickListener(this);
        recyclerview.setAdapter(adapter);

    }

    /**
     * Header rows carry only a title. onClick recognises a header by comparing its group name
     * against the camera, doorbell, lighting and development section titles.
     */
    private void addTitle(String title){
        AddProductBean adapterBean = new AddProductBean(title);
        cameraProudctList.add(adapterBean);
    }

    /**
     * Each add_device_* method appends one product row made of an icon, a display name, the model
     * string at a fixed deviceMode index and the flag b; every caller in this class passes true.
     */
    private void add_device_slc(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_slc, getString(R.string.Select_product_spl),
                deviceMode[3], b);
        cameraProudctList.add(adapterBean);
    }

    private void add_device_woc20(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_woc20, getString(R.string.add_lbp05_spl),
                deviceMode[4], b);

        cameraProudctList.add(adapterBean);
    }

    private void add_device_lbp(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_lbp, getString(R.string.Select_product_bpi),
                deviceMode[1], b);

        cameraProudctList.add(adapterBean);
    }

    private void add_device_wbc(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_wbc, getString(R.string.Select_product_bc),
                deviceMode[6], b);
        cameraProudctList.add(adapterBean);

    }

    /**
     * Same icon and model index (6) as add_device_wbc; only the display name differs, so onClick
     * sends the same mode for both.
     */
    private void add_device_wbc_uk(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_wbc, getString(R.string.Select_product_bc_eu),
                deviceMode[6], b);
        cameraProudctList.add(adapterBean);
    }


    private void add_device_wptc(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_wptc, getString(R.string.Select_product_pt),
                deviceMode[7], b);
        cameraProudctList.add(adapterBean);
    }

    private void add_device_wvd2(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_wvd2, getString(R.string.add_wvd05_spl),
                deviceMode[5], b);
        cameraProudctList.add(adapterBean);

    }

    private void add_device_lvd(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_lvd, getString(R.string.Select_product_doorbell),
                deviceMode[2], b);
        cameraProudctList.add(adapterBean);
    }

    private void add_device_lob(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_lob, getString(R.string.Select_product_light),
                deviceMode[0], b);
        cameraProudctList.add(adapterBean);
    }

    private void add_device_wsc2(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_wsc2, getString(R.string.Select_product_wsc2),
                deviceMode[8], b);
        cameraProudctList.add(adapterBean);
    }

    /**
     * Shares model index 8 with add_device_wsc2 but has its own icon and name.
     */
    private void add_device_wsc2ec(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_s4ec, getString(R.string.Select_product_wsc2ec),
                deviceMode[8], b);
        cameraProudctList.add(adapterBean);
    }


    private void add_device_lvd06(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_lvd06, getString(R.string.Select_product_doorbell06),
                deviceMode[9], b);
        cameraProudctList.add(adapterBean);

    }

    private void add_device_lvd07(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_lvd07, getString(R.string.Select_product_doorbell07),
                deviceMode[10], b);
        cameraProudctList.add(adapterBean);
    }

    /**
     * Shares model index 10 with add_device_lvd07 and add_device_lvd07_beta, so all three send the
     * same mode when tapped.
     */
    private void add_device_lvd07ec(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_wocv3ec, getString(R.string.Select_product_doorbell07ec),
                deviceMode[10], b);
        cameraProudctList.add(adapterBean);
    }

    private void add_device_lvd07_beta(boolean b) {
        AddProductBean adapterBean = new AddProductBean(R.mipmap.add_device_lvd07, getString(R.string.Select_product_doorbell07_beta),
                deviceMode[10], b);
        cameraProudctList.add(adapterBean);

    }

    /**
     * The US list is the only one that includes the wsc2ec and lvd07ec entries and a lighting
     * section.
     */
    private void loadUSData(){
        addTitle(this.getString(R.string.camera));
        add_device_woc20(true);
        add_device_slc(true);
        add_device_wsc2(true);
        add_device_wsc2ec(true);
        add_device_wbc(true);
        add_device_lbp(true);
        add_device_wptc(true);
        addTitle(this.getString(R.string.Doorbell));
        add_device_lvd07(true);
        add_device_lvd07ec(true);
        add_device_lvd(true);
        add_device_wvd2(true);
        addTitle(this.getString(R.string.lighting));
        add_device_lob(true);
        if (loadTestFlag == 1) {
            // This literal must match the one onClick compares against, or the header would be
            // treated as a product when tapped.
            addTitle("Under Development");
            add_device_lvd06(true);
            add_device_lvd07_beta(true);
        }

    }

    /**
     * Differs from the US list by leaving out wsc2ec, lvd07ec and the lighting section, and by
     * listing wvd2 before lvd.
     */
    private void loadAsiaData() {
        addTitle(this.getString(R.string.camera));
        add_device_woc20(true);
        add_device_slc(true);
        add_device_wsc2(true);
        add_device_wbc(true);
        add_device_lbp(true);
        add_device_wptc(true);
        addTitle(this.getString(R.string.Doorbell));
        add_device_lvd07(true);
        add_device_wvd2(true);
        add_device_lvd(true);
        if (loadTestFlag == 1) {
            addTitle("Under Development");
            add_device_lvd06(true);
            add_device_lvd07_beta(true);
        }


    }

    private void loadUKData() {
        // Both branches add the same rows in the same order, using the UK bell camera entry in
        // place of add_device_wbc.
        if (AppStatusUtils.getInstance().isOpenLVD05) {
            addTitle(this.getString(R.string.camera));
            add_device_woc20(true);
            add_device_slc(true);
            add_device_wsc2(true);
            add_device_wbc_uk(true);
            add_device_lbp(true);
            add_device_wptc(true);
            addTitle(this.getString(R.string.Doorbell));
            add_device_lvd07(true);
            add_device_wvd2(true);
            add_device_lvd(true);
        } else {
            addTitle(this.getString(R.string.camera));
            add_device_woc20(true);
            add_device_slc(true);
            add_device_wsc2(true);
            add_device_wbc_uk(true);
            add_device_lbp(true);
            add_device_wptc(true);
            addTitle(this.getString(R.string.Doorbell));
            add_device_lvd07(true);
            add_device_wvd2(true);
            add_device_lvd(true);
        }
        if (loadTestFlag == 1) {
            addTitle("Under Development");
            add_device_lvd06(true);
            add_device_lvd07_beta(true);
        }
    }

    /**
     * Starts a fresh list on each call, so a rebuild never duplicates rows. It chooses the loader
     * by matching ServerApi.base_ser_name against region addresses: address 4 gives Asia, address
     * 1 gives US, addresses 2, 5 and 6 give UK, and any other value falls back to US.
     */
    private void loadData() {
        cameraProudctList = new ArrayList<>();
        // equals is called on base_ser_name, so that value must be non-null here.
        if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_4)) {
            loadAsiaData();
        } else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_1)) {
            loadUSData();
        } else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_2)
                || ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_5)
                || ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_6)) {
            loadUKData();
        } else {
            loadUSData();
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        // The left title-bar button closes this screen.
        this.finish();
    }

    @Override
    public void onClick(int position) {
        // position must be a valid index into cameraProudctList; header rows have no model or
        // name.
        String productModel =  cameraProudctList.get(position).getProductModel();
        String groupName =  cameraProudctList.get(position).getGroupName();
        String productName =  cameraProudctList.get(position).getProductName();

        // Headers are caught here by group name before any product handling.
        if(getString(R.string.camera).equals(groupName)) {
            // Tapping the camera header five times unlocks extra product entries
            clickCount++;
            if(clickCount >=5){
                // On the first unlock, stores "isOpenLVD05" in shared preferences so it persists,
                // then rebuilds the grid.
                if(!AppStatusUtils.getInstance().isOpenLVD05){
                    AppStatusUtils.getInstance().isOpenLVD05 = true;
                    CacheDataUtils.saveSharedPreference(mContext,"isOpenLVD05", true);
                    cameraProudctList.clear();
                    loadData();
                    adapter.setDatas(cameraProudctList);
                    // Setting the adapter again makes the grid redraw from the rebuilt list.
                    recyclerview.setAdapter(adapter);
                }else{
                    // Once the flag is already set, a further tap enables the test section, and
                    // loadData then appends it.
                    loadTestFlag = 1;
                    cameraProudctList.clear();
                    loadData();
                    adapter.setDatas(cameraProudctList);
                    recyclerview.setAdapter(adapter);
                }
            }
            // A header tap always ends here, whether or not the count reached five.
            return;
        }else if(this.getString(R.string.Doorbell).equals(groupName)){
            return;
        }else if(this.getString(R.string.lighting).equals(groupName)){
            return;
        }else if("Under Development".equals(groupName)){
            return;
        }

        // deviceMode[0] is the model of the add_device_lob entry. With at least one existing
        // group, Add_Device_To_Group opens with those groups under request code add_group;
        // otherwise Create_New_Group opens under enter_device_setting.
        if (deviceMode[0].equals(productModel)) {

            if (deviceGroup != null && deviceGroup.size() != 0) {
                Intent pageIntent = new Intent(this, Add_Device_To_Group.class);
                pageIntent.putExtra("bulb_list", deviceGroup);
                startActivityForResult(pageIntent, StaticFunction.add_group);
            } else {
                Intent pageIntent = new Intent(this, Create_New_Group.class);
                startActivityForResult(pageIntent, StaticFunction.enter_device_setting);
            }
        } else {
            // Every other product opens Name_this_Device, or New_Name_this_Device when isBindNew
            // is set. It passes the display name, the model and the step count that DeviceHelpUtil
            // gives for that model.
            Intent pageIntent = new Intent(this, Name_this_Device.class);
            if (AppStatusUtils.getInstance().isBindNew) {
                pageIntent = new Intent(this, New_Name_this_Device.class);
            }
            pageIntent.putExtra("modeName",productName);
            pageIntent.putExtra("mode", productModel);
            pageIntent.putExtra("point", DeviceHelpUtil.getModelStep(productModel));
            startActivityForResult(pageIntent, StaticFunction.enter_device_setting);
        }
    }
}
