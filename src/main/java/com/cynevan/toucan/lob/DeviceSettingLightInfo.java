/*
 * Shows the settings screen for one light bulb. It takes the bulb and its list position from the
 * launching intent and fills the title, switches and info rows from the bulb. Each switch toggle
 * goes to the server as an XML request with a digest. If the server rejects the request or it
 * fails, revertSwitch puts the switch back with its listener detached, so the revert sends no new
 * request. Renaming and deleting go through dialog activities started for a result, and
 * onActivityResult and onLeftClick pass the new name or the deleted position back to the caller.
 */
package com.cynevan.toucan.lob;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Dialog.DeleteLightDialog;
import com.cynevan.toucan.Dialog.EditorDialog;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.Bulb;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DeviceSettingLightInfo extends baseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActionBarClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_device_info)
    TextView tv_device_info;
    @BindView(R.id.tv_devicecontrol)
    TextView tv_devicecontrol;
    @BindView(R.id.ll_light_sensor)
    LinearLayout ll_light_sensor;
    @BindView(R.id.tv_light_sensor)
    TextView tv_light_sensor;
    @BindView(R.id.sw_light_sensor)
    Switch sw_light_sensor;
    @BindView(R.id.tv_led_indicator)
    TextView tv_led_indicator;
    @BindView(R.id.sw_led_indicator)
    Switch sw_led_indicator;
    @BindView(R.id.ll_sn)
    LinearLayout llSn;
    @BindView(R.id.tv_sn)
    TextView tv_sn;
    @BindView(R.id.tv_sncodetitle)
    TextView tv_sncodetitle;
    @BindView(R.id.tv_firmware)
    TextView tv_firmware;
    @BindView(R.id.tv_firmwaretitle)
    TextView tv_firmwaretitle;
    @BindView(R.id.bt_delete)
    Button bt_delete;
    /**
     * Bulb passed in under the "lightbulb" extra. Its qId identifies the device in every request
     * and dialog this screen starts.
     */
    private Bulb bulb;
    /**
     * Index of the bulb in the caller's list. It is returned unchanged with the rename and delete
     * results so the caller can find the row.
     */
    private int position = 0;
    /**
     * Taps left on the serial number row before the light sensor row is shown; see onClick.
     */
    private int count = 5;
    /**
     * Set once a rename comes back. onLeftClick returns the new name only when this is true.
     */
    private boolean iseditor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so they must be filled by then. The
        // title text starts empty and initalize sets it from the bulb name.
        titleView.setData("", R.drawable.icon_back_selector, "", R.drawable.icon_edit_selector,
                "", this);
        titleView.setNeedTranslucent(true);
        bulb = (Bulb) getIntent().getSerializableExtra("lightbulb");
        // The position extra is read as a boxed Integer and unboxed, so the caller must supply it.
        position = (int) getIntent().getSerializableExtra("position");
        llSn.setOnClickListener(this);
        initalize();
        Log.d("Devicesetting", "bulb" + bulb);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_light_info;
    }

    private void initalize() {
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        FontsUtil.setStringStyleMedium(tv_devicecontrol, this);
        FontsUtil.setStringStyleLight(tv_led_indicator, this);
        FontsUtil.setStringStyleLight(tv_light_sensor, this);
        FontsUtil.setStringStyleMedium(tv_device_info, this);
        FontsUtil.setStringStyleLight(tv_sn, this);
        FontsUtil.setStringStyleLight(tv_sncodetitle, this);
        FontsUtil.setStringStyleLight(tv_firmware, this);
        FontsUtil.setStringStyleLight(tv_firmwaretitle, this);
        FontsUtil.setStringStyleBold(bt_delete, this);
        titleView.setTitle(bulb.getbulbName());
        // Each switch gets its value before its listener is attached, so filling the screen does
        // not fire onCheckedChanged and send requests.
        sw_led_indicator.setChecked(bulb.getIndicator());
        sw_led_indicator.setOnCheckedChangeListener(this);
        sw_light_sensor.setChecked(bulb.getlightSensor());
        sw_light_sensor.setOnCheckedChangeListener(this);
        // The serial number row shows the bulb's qId.
        tv_sn.setText(bulb.getqId());
        tv_firmware.setText(bulb.getFwVersion());
        bt_delete.setOnClickListener(this);
    }

    /**
     * Sends the LED indicator setting; reverts the switch if the server rejects it.
     */
    private void enableIndicator(String qid, boolean indicator) {
        try {
            // The body {qId, indicator} is converted to XML with the modifyIndicator header and
            // posted to modifyIndicator. If building the body throws, the outer catch drops it,
            // nothing is sent and the switch keeps the user's value.
            JSONObject object = new JSONObject();
            object.put("qId", qid);
            object.put("indicator", indicator);
            LOBApi.callToServer_WithDigest(ServerApi.modifyIndicator,
                    LOBApi.json_convert_xmlchangeHeader(ServerApi.modifyIndicator_header, object), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((String s) -> {
                        Serializer serializer = new Persister();
                        try {
                            // Example: turning the switch on sends indicator=true. A reply with
                            // status "1" then sets the switch back to false.
                            ResponseStatus responseStatus = serializer.read(ResponseStatus.class, s);
                            // Only status "0" counts as accepted. A parse failure or network error
                            // reverts the switch as well.
                            if (responseStatus.getStatusCode().equals("0")) {
                                LogUtil.e("set status success!");
                            } else {
                                // The revert bypasses onCheckedChanged, so no new request is sent.
                                revertSwitch(sw_led_indicator, !indicator);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            revertSwitch(sw_led_indicator, !indicator);
                        }
                    }, e -> {
                        Log.d("@getDeviceInfo", "error:" + e);
                        revertSwitch(sw_led_indicator, !indicator);
                    });
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends the light sensor setting; reverts the switch if the server rejects it.
     */
    private void enableLightSensor(String qid, boolean lightsensor) {
        try {
            // Follows the same flow as enableIndicator, using the key lightSensor and the
            // modifyLightSensor endpoint and header. Only the light sensor switch is ever reverted
            // here.
            JSONObject object = new JSONObject();
            object.put("qId", qid);
            object.put("lightSensor", lightsensor);
            LOBApi.callToServer_WithDigest(ServerApi.modifyLightSensor,
                    LOBApi.json_convert_xmlchangeHeader(ServerApi.modifyLightSensor_header, object), this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe((String s) -> {
                        Serializer serializer = new Persister();
                        try {
                            ResponseStatus responseStatus = serializer.read(ResponseStatus.class, s);
                            if (responseStatus.getStatusCode().equals("0")) {
                                LogUtil.e("set status success!");
                            } else {
                                // The revert bypasses onCheckedChanged, so no new request is sent.
                                revertSwitch(sw_light_sensor, !lightsensor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            revertSwitch(sw_light_sensor, !lightsensor);
                        }
                    }, e -> {
                        Log.d("@getDeviceInfo", "error:" + e);
                        revertSwitch(sw_light_sensor, !lightsensor);
                    });
        } catch (Exception ignored) {

        }
    }

    /**
     * Sets a switch without sending a request. The listener is removed around setChecked, because
     * onCheckedChanged would otherwise post the reverted value to the server, and then restored.
     * Callers pass the opposite of the value they sent.
     */
    private void revertSwitch(Switch sw, boolean checked) {
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Delete logs a "remove_device" analytics event, then opens DeleteLightDialog with the
        // bulb's qId. Its RESULT_OK is handled in onActivityResult.
        if (view.getId() == R.id.bt_delete) {
            ToucanApplication.getAppInstance().getGAInstance().logEvent("remove_device", null);
            Intent intent = new Intent(DeviceSettingLightInfo.this, DeleteLightDialog.class);
            intent.putExtra("qId", bulb.getqId());
            startActivityForResult(intent, StaticFunction.delete_light_dialog);
        } else if (view.getId() == R.id.ll_sn) {
            // Example with count starting at 5: taps one to four lower it to 4, 3, 2 and 1 and
            // toast that number. The fifth tap and every later one show the light sensor row.
            if (count > 1) {
                count--;
                ToastUtil.toucanToast(getApplicationContext(), String.format(getApplicationContext().getString(R.string.click_conunt),"" + count));
            } else {
                ll_light_sensor.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed delete returns result code 2 with the position, so the caller can drop that
        // row, and closes this screen.
        if (requestCode == StaticFunction.delete_light_dialog && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(2, intent);
            finish();
        }
        // The editor must answer with the modify_name value as its result code, not RESULT_OK. The
        // new name goes into the title, where onLeftClick reads it.
        if (requestCode == StaticFunction.modify_name && resultCode == StaticFunction.modify_name) {
            iseditor = true;
            titleView.setTitle(data.getStringExtra("name"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // This runs for user toggles only; reverts detach the listener first.
        if (compoundButton.getId() == R.id.sw_led_indicator) {
            // Each toggle sends the switch's new value for this bulb.
            enableIndicator(bulb.getqId(), b);
        } else if (compoundButton.getId() == R.id.sw_light_sensor) {
            enableLightSensor(bulb.getqId(), b);
        }
    }

    @Override
    public void onLeftClick() {
        // Back returns RESULT_OK with the shown title and the position only after a rename.
        // Otherwise the caller receives RESULT_CANCELED.
        if (iseditor) {
            Intent intent = new Intent();
            intent.putExtra("name", titleView.getTitleView().getText().toString());
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onRightClick() {
        {
            // The edit icon opens EditorDialog with the bulb's qId and the name now in the title,
            // so a second rename starts from the result of the first.
            Intent intent = new Intent(this, EditorDialog.class);
            intent.putExtra("qId", bulb.getqId());
            intent.putExtra("name", titleView.getTitleView().getText().toString());
            startActivityForResult(intent, StaticFunction.modify_name);
        }
    }
}
