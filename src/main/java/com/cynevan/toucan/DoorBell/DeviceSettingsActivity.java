/*
 * Shows the settings screen for the one device passed in the launching intent. It reads a Device,
 * hosts a settings fragment picked for the device model in the content container, and builds the
 * title bar from the device name. The title's right button opens EditorDialog with request code
 * modify_name. A reply carrying the same code writes the new name into the shared Device and
 * redraws the title. Leaving by the back key or the left title button returns the current name
 * with result code modify_name, so the caller sees any rename made here.
 */
package com.cynevan.toucan.DoorBell;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.EditorDialog;
import com.cynevan.toucan.Fragments.DeviceSettingBaseFragment;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.JumpIntentUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

public class DeviceSettingsActivity extends baseActivity implements ActionBarClickListener{

    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * The Device read from the "device" extra. The fragment arguments and the editor dialog
     * receive it, and onActivityResult renames it in place, so the name returned on exit reflects
     * a rename.
     */
    private Device device;

    @Override
    protected int getContentLayoutId() {
        return R.layout.qcloud_dev_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the launching intent must carry a Device under "device". Every later step
        // dereferences it.
        device = (Device) getIntent().getSerializableExtra("device");

        // An online value of 0 only shows a toast; the settings screen still opens.
        if (device.getOnline() == 0){
            ToastUtil.show(this, getString(R.string.Setting_cameraOff));
        }

        inItFragmentContent();

        // With bindType 1 the fourth argument is 0, where the other branch passes the
        // icon_edit_normal resource. The title text is the same in both branches.
        if(device.getBindType() == 1){
            titleView.setData(String.format(getString(R.string.TutorialSet), device.getDeviceName()),
                    R.drawable.icon_back_selector, "", 0,
                    "", this);
        }else{
            titleView.setData(String.format(getString(R.string.TutorialSet), device.getDeviceName()),
                    R.drawable.icon_back_selector, "", R.mipmap.icon_edit_normal,
                    "", this);
        }

        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);

        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Places the model-specific settings fragment into activity_setting_content and hands it the
     * same Device through its arguments under "device".
     */
    private void inItFragmentContent() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        DeviceSettingBaseFragment fragment = JumpIntentUtil.settingFragmentGoto(device.getDeviceModel());

        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        fragment.setArguments(bundle);

        // Using replace rather than add keeps at most one settings fragment in the container.
        // commit() schedules the transaction instead of running it at once.
        fragmentTransaction.replace(R.id.activity_setting_content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The caller gets modify_name plus the latest name even when nothing was renamed.
        setResult(StaticFunction.modify_name, new Intent().putExtra("name", device.getDeviceName()));
        finish();
        super.onBackPressed();
    }

    @Override
    public void onLeftClick() {
        setResult(StaticFunction.modify_name, new Intent().putExtra("name", device.getDeviceName()));
        finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, EditorDialog.class);
        intent.putExtra("device", device);
        intent.putExtra("name", device.getDeviceName());
        // The request code is matched in onActivityResult; both the Device and its name go to the
        // editor.
        startActivityForResult(intent, StaticFunction.modify_name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));

        // Both codes must equal modify_name. A cancelled or differently coded reply leaves the
        // device and title unchanged. For example, request modify_name with result modify_name and
        // name "Porch" renames the device to "Porch" and rebuilds the title.
        if (requestCode == StaticFunction.modify_name && resultCode == StaticFunction.modify_name){
            device.setDeviceName(data.getStringExtra("name"));
            titleView.setData(String.format(getString(R.string.TutorialSet), data.getStringExtra("name")),
                    R.drawable.icon_back_selector, "", R.mipmap.icon_edit_normal,
                    "", this);
        }
    }
}
