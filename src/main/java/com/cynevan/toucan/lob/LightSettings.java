/*
 * Shows the settings for one device group: an editable name and a firmware row that opens the
 * update screen. The group, its status and its firmware list arrive as intent extras. Each time
 * the screen resumes it queries the group's firmware again, stores the answer for the update
 * screen and shows a dot when a device differs from the latest version. Pausing disposes that
 * query, and Back returns the displayed name to the caller.
 */
package com.cynevan.toucan.lob;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.add.Device_update;
import com.cynevan.toucan.Dialog.EditorDialog;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupFw;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class LightSettings extends baseActivity implements View.OnClickListener, ActionBarClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_firmware_update)
    LinearLayout ll_firmware_update;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_update_dot)
    ImageView iv_update_dot;
    /**
     * Group passed in as "deviceGroup". Its id keys the firmware query and both screens started
     * from here.
     */
    private DeviceGroup mDeviceGroup;
    private QueryGroupStatus querygroup;
    /**
     * Firmware list from the "querygroupfw" extra. Each successful query replaces it, and it is
     * passed on to Device_update.
     */
    private QueryGroupFw querygroupfw;
    /**
     * Subscription of the running firmware query, kept so onPause can dispose of it.
     */
    private Disposable mQueryFwDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceGroup = (DeviceGroup) getIntent().getSerializableExtra("deviceGroup");
        querygroup = (QueryGroupStatus) getIntent().getSerializableExtra("querygroup");
        querygroupfw = (QueryGroupFw) getIntent().getSerializableExtra("querygroupfw");
        // The right icon is 0 and onRightClick is empty, so the right side of the title bar has no
        // action here.
        titleView.setData(getString(R.string.Setting_lightSet), R.drawable.icon_back_selector, "",
                0, "", this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        tv_name.setText(mDeviceGroup.getGroupName());
        ll_name.setOnClickListener(this);
        ll_firmware_update.setOnClickListener(this);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.light_settings;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes the dot each time the screen comes back, including
        // after Device_update returns.
        get_queryGroupFw(mDeviceGroup.getGroupId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing stops a late reply from touching the views after the screen leaves the
        // foreground. Setting the field to null makes a second pause skip the dispose.
        if (mQueryFwDisposable != null) {
            mQueryFwDisposable.dispose();
            mQueryFwDisposable = null;
        }
    }

    private void get_queryGroupFw(String groupId) {
        try {
            JSONObject object = new JSONObject();
            // The body {groupId, userId} is converted to XML with the queryGroupFW header and
            // posted to queryGroupFw.
            object.put("groupId", groupId);
            object.put("userId", ServerApi.userId);
            mQueryFwDisposable = LOBApi.callToServer_WithDigest(ServerApi.queryGroupFw,
                    LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupFW_header, object), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((String s) -> {
                        Serializer serializer = new Persister();
                        try {
                            // If parsing throws, querygroupfw keeps its last value and the dot
                            // stays as it was.
                            QueryGroupFw response = serializer.read(QueryGroupFw.class, s);
                            querygroupfw = response;
                            if (querygroupfw != null) {
                                // Show the dot when any device firmware differs from the latest version
                                if (LOBUtil.getDifferentVesrion(querygroupfw.getfwList()).size() > 0) {
                                    iv_update_dot.setVisibility(View.VISIBLE);
                                } else {
                                    iv_update_dot.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, e -> {
                        // Errors are only logged, so the previous firmware list and dot stay.
                        Log.d("@getDeviceInfo", "error:" + e);
                    });
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onLeftClick() {
        // Back returns RESULT_OK with the displayed name, whether or not it changed.
        Intent intent2 = new Intent().putExtra("name", tv_name.getText().toString());
        setResult(RESULT_OK,intent2);
        finish();
    }

    @Override
    public void onRightClick() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name:
                Intent intent = new Intent(LightSettings.this, EditorDialog.class);
                intent.putExtra("groupId", mDeviceGroup.getGroupId());
                // The editor is seeded from the displayed name, which a rename on this screen
                // updates.
                intent.putExtra("name", tv_name.getText().toString());
                startActivityForResult(intent, StaticFunction.modify_name);
                break;
            case R.id.ll_firmware_update:
                // intent, declared in the first case, is in scope for the whole switch block, so
                // this case reuses the variable.
                intent = new Intent(LightSettings.this, Device_update.class);
                // Passes the latest firmware list held here: the query's result if one has
                // arrived, otherwise the extra.
                intent.putExtra("querygroupfw", querygroupfw);
                intent.putExtra("groupId", mDeviceGroup.getGroupId());
                // The group name for the update screen comes from the querygroup extra, not from
                // tv_name, so it does not reflect a rename made on this screen.
                intent.putExtra("groupname", querygroup.getGroupName());
                startActivityForResult(intent, StaticFunction.update_device);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a rename with RESULT_OK updates tv_name. Results from Device_update are not handled
        // here.
        if (requestCode == StaticFunction.modify_name && resultCode == RESULT_OK) {
            tv_name.setText(data.getStringExtra("name"));
        }
    }

}
