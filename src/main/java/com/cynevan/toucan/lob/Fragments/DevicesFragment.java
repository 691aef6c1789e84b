/*
 * Shows the bulbs of one light group in a ViewPager and reacts to taps on them. initData reads the
 * group status and the group from the fragment arguments and builds the pager adapter from them.
 * The fragment is registered as the adapter's click listener. A tap on a bulb row opens the light
 * settings screen, and a tap on add opens Wi-Fi setup for adding a device to this group. Results
 * come back through onActivityResult, which renames or removes the bulb in querygroup's bulb list
 * and refreshes the adapter. When a removal leaves one bulb, the group is deleted on the server
 * and the host activity is closed.
 */
package com.cynevan.toucan.lob.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cynevan.toucan.Adapter.CustomPagerAdapter;
import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.Bulb;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.lob.DeviceSettingLightInfo;
import com.cynevan.toucan.lob.Turn_on_wifi;

import java.util.List;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DevicesFragment extends baseFragment implements CustomPagerAdapter.ClickListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Shared with the adapter and edited in place by onActivityResult, so the pager sees renames
     * and removals after notifyDataSetChanged.
     */
    private QueryGroupStatus querygroup;
    private CustomPagerAdapter adapter;
    /**
     * Used only for its group id, when adding a device and when deleting the group.
     */
    private DeviceGroup deviceGroup;


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The arguments must be set and carry both keys; a missing bundle throws here, and a
        // missing querygroup fails on the next line.
        querygroup = (QueryGroupStatus) bundle.getSerializable("querygroup");
        deviceGroup = (DeviceGroup) bundle.getSerializable("deviceGroup");


        // The adapter's color comes from the group's device color through LOBUtil.
        adapter = new CustomPagerAdapter(mContext, LOBUtil.setcurrent_chosencolor(mContext, querygroup.getDevicecolor()), querygroup);


        viewpager.setAdapter(adapter);
        // Item taps reach itemClicked only once this listener is set.
        adapter.setClickListener(this);

    }




    @Override
    public void itemClicked(View view,List<Bulb> list, int position) {

        // The adapter passes the clicked view, so its id tells a bulb row apart from the add
        // button.
        if (view.getId() == R.id.rl_lightgroup) {
            Intent intent = new Intent(mContext, DeviceSettingLightInfo.class);
            intent.putExtra("lightbulb", list.get(position));
            // The position is sent out so the result can say which entry of querygroup's bulb list
            // to change or remove.
            intent.putExtra("position", position);

            startActivityForResult(intent, StaticFunction.device_light);
        } else if (view.getId() == R.id.iv_add) {
            ToucanApplication.getAppInstance().getGAInstance().logEvent("device_list_page_add_device", null);
            Intent intent = new Intent(mContext, Turn_on_wifi.class);
            // create_new false together with groupId asks the Wi-Fi setup screen to add to this
            // existing group.
            intent.putExtra("create_new", false);
            intent.putExtra("groupId", deviceGroup.getGroupId());
            startActivityForResult(intent, StaticFunction.add_new_device_to_group);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == StaticFunction.device_light && resultCode == Activity.RESULT_OK) {
            // A missing position defaults to 0, the first bulb.
            int position = data.getIntExtra("position", 0);
            String name = data.getStringExtra("name");
            // set name in querygroup
            Bulb bulb = (Bulb) querygroup.getbulbList().get(position);
            bulb.setBulbName(name);
            // Writes the renamed bulb back to its slot before the adapter is told to redraw.
            querygroup.getbulbList().set(position, bulb);

            adapter.notifyDataSetChanged();

        }

        // result code 2: the bulb was deleted
        if (requestCode == StaticFunction.device_light && resultCode == 2) {

            // Removing shifts later bulbs down one index, so positions handed out earlier no
            // longer match them.
            int position = data.getIntExtra("position", 0);
            querygroup.getbulbList().remove(position);
            adapter.notifyDataSetChanged();

            LogUtil.e("***************************querygroup.getbulbList().size():" + querygroup.getbulbList().size());
            // Example: a group of 2 bulbs loses one, the size becomes 1, and the group delete
            // request is sent.
            if (querygroup.getbulbList().size() == 1) {// should delete the group
                deleteGroup(deviceGroup.getGroupId());
                // The activity finishes at once without waiting for the delete reply, whose
                // outcome is only logged.
                getActivity().finish();
            }

        }

    }

    /**
     * Sends groupId and the current user id as JSON, converted to XML with the delete-group
     * header. The reply is read as a ResponseStatus, and status code "0" is logged as success.
     * Exceptions from building the request are caught without action.
     */
    private void deleteGroup(String groupId) {

        try {

            JSONObject json = new JSONObject();
            json.put("groupId", groupId);
            json.put("userId", ServerApi.userId);
            // The first lambda receives the reply text s; the second receives any error from the
            // call.
            LOBApi.callToServer_WithDigest(ServerApi.deleteGroupSirius, LOBApi.json_convert_xmlchangeHeader(ServerApi.appDeleteGroup_header, json), mContext).compose(RxUtil.applySchedulersRx2()).subscribe(s -> {

                Serializer serializer = new Persister();
                try {
                    // Parsing uses the Simple XML Persister; a reply that does not match
                    // ResponseStatus is caught and its stack trace printed.
                    ResponseStatus responseStatus = serializer.read(ResponseStatus.class, s);
                    if (responseStatus.getStatusCode().equals("0"))
                        LogUtil.e("delete group success!!!");


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }, e -> {
                LogUtil.e("error:" + e);

            });

        } catch (Exception e) {
        }
    }


}
