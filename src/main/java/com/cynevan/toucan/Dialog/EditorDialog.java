/*
 * Runs an activity styled as a dialog where the user renames a group, a device or a light.
 * onCreate takes groupId, name, qId and device from the intent extras, fills and limits the text
 * field, and moves the panel down by a sixth of the visible window height. On save, onClick picks
 * one of three rename paths based on which extra is present. Each path sends the new name to a
 * server or SDK and, when it reports success, puts the name in the result intent under "name" and
 * finishes.
 */
package com.cynevan.toucan.Dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class EditorDialog extends baseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;
    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_error)
    TextView tv_error;
    /**
     * Only the starting text for the field; groupId, device and qId choose the save path.
     */
    String name;
    String qId;
    String groupId;
    /**
     * Arrives as a Serializable extra; when it is set and groupId is absent, saving renames the
     * device through the SDK.
     */
    private Device device;

    @Override
    protected int getContentLayoutId() {
        return R.layout.ly_dialog_editor;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is applied on every Android version except 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // A key missing from the extras leaves its field null, and the null checks in onClick use
        // that to choose the rename target.
        Bundle bundle = getIntent().getExtras();
        groupId = bundle.getString("groupId");
        name = bundle.getString("name");
        qId = bundle.getString("qId");
        device = (Device) bundle.getSerializable("device");
        et_name.setText(name);
        initalize();
        // Limits input to 20 characters, the same upper bound onClick checks before saving.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et_name.setFocusable(true);
        et_name.setFocusableInTouchMode(true);
        et_name.requestFocus();
        // Keeps the soft keyboard visible while the field has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Measures the visible window area so the panel's top margin can scale with it.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        LogUtil.e("r.top: " + r.top + ",r.bottom: " + r.bottom + ",r.left: " + r.left + ",r.right: " + r.right);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ll_dialog.getLayoutParams(); //取控件当前的布局参数
        // The top margin is a sixth of the visible frame's bottom edge; an r.bottom of 1800 gives
        // a 300-pixel margin.
        linearParams.setMargins(0, r.bottom / 6, 0, 0);
        ll_dialog.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        et_name.addTextChangedListener(new TextWatcher() {
            // Any edit hides the error text left by a failed save.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("s: " + s + ",start: " + start + ",count: " + count + ",after: " + after);
                tv_error.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("s: " + s + ",start: " + start + ",count: " + count + ",before: " + before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("s: " + s.toString());
            }
        });

    }

    /**
     * Plays the exit animation after every finish, from cancel or from a successful save.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit_anim);
    }

    private void initalize() {
        FontsUtil.setStringStyleBold(tv_title, this);

        FontsUtil.setStringStyleNormal(tv_save, this);
        FontsUtil.setStringStyleNormal(tv_cancel, this);
        FontsUtil.setStringStyleNormal(tv_error, this);
        FontsUtil.setStringStyleNormal(et_name, this);
    }


    /**
     * When saving, an empty name shows the error text and sends nothing. Otherwise groupId wins
     * over device, and qId is used only when both are null.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            if (et_name.getText().length() > 0 && et_name.getText().length() <= 20) {
                if (groupId != null) {
                    modifygroupName(groupId, et_name.getText().toString());
                } else if (device != null) {
                    modifyDeviceName(device.getqId(), et_name.getText().toString());

                } else {
                    modifyLightName(qId, et_name.getText().toString());
                }
            } else {
                tv_error.setText(getString(R.string.group_name_error));
                tv_error.setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * A result code of 0 returns StaticFunction.modify_name with the typed name; any other code is
     * only logged, and the dialog stays open.
     */
    private void modifyDeviceName(String qid, String modified_devcieName) {
        SkyQCloudSdk.Instance().setDeviceName(qid, modified_devcieName, (code, msg, value) -> {
            LogUtil.e("SKY_SDK.setDeviceName recv msg code: " + code + ",msg: " + msg);
            if (code == 0) {
                setResult(StaticFunction.modify_name, new Intent().putExtra("name", et_name.getText().toString()));
                finish();
            }
        });
    }

    /**
     * Builds a JSON body with the group id, the current user id and the new name. It passes the
     * body through LOBApi.json_convert_xmlchangeHeader with the rename-group header, sends it with
     * callToServer_WithDigest, and handles the reply on the schedulers that RxUtil supplies.
     */
    private void modifygroupName(String groupId, String modified_groupName) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("userId", ServerApi.userId);
            jsonObject.put("groupName", modified_groupName);

            LOBApi.callToServer_WithDigest(ServerApi.modified_groupname,
                    LOBApi.json_convert_xmlchangeHeader(ServerApi.modifygroupName_header, jsonObject), EditorDialog.this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe(result -> {

                                // The reply text is read by a Simple XML Persister into
                                // ResponseStatus.
                                Serializer serializer = new Persister();
                                try {
                                    ResponseStatus group = serializer.read(ResponseStatus.class, result);


                                    Log.d("getLightGroupInfo", "deviceLink:" + group);

                                    // Only the exact string "0" counts as success. A group rename
                                    // returns RESULT_OK, while the device and light paths return
                                    // StaticFunction.modify_name.
                                    if (group.getStatusCode().equals("0")) {
                                        setResult(RESULT_OK, new Intent().putExtra("name", et_name.getText().toString()));
                                        finish();
                                    } else {
                                        tv_error.setText(getString(R.string.group_name_error));
                                        tv_error.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {
                                    // Parse or status-check exceptions are printed here and leave
                                    // the dialog open with no message shown.
                                    e.printStackTrace();
                                }

                            },
                            error -> Log.d("@getDeviceInfo", "error:" + error));
        } catch (Exception e) {

        }


    }

    /**
     * Follows the same request flow as the group rename, but with qId and bulbName fields and the
     * bulb endpoint and header.
     */
    private void modifyLightName(String qid, String modified_lightName) {

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("qId", qid);
            jsonObject.put("userId", ServerApi.userId);
            jsonObject.put("bulbName", modified_lightName);

            LOBApi.callToServer_WithDigest(ServerApi.modifybulbname,
                    LOBApi.json_convert_xmlchangeHeader(ServerApi.modifybulbName_header, jsonObject), EditorDialog.this)
                    .compose(RxUtil.applySchedulersRx2())
                    .subscribe(result -> {

                                Serializer serializer = new Persister();
                                try {

                                    ResponseStatus group = serializer.read(ResponseStatus.class, result);


                                    Log.d("getLightGroupInfo", "deviceLink:" + group);

                                    if (group.getStatusCode().equals("0")) {
                                        setResult(StaticFunction.modify_name, new Intent().putExtra("name", et_name.getText().toString()));
                                        finish();
                                    } else {
                                        // A rejected light rename shows the message as the field's
                                        // inline error instead of in tv_error.
                                        et_name.setError(getString(R.string.group_name_error));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            },
                            error -> Log.d("@getDeviceInfo", "error:" + error));
        } catch (Exception e) {

        }

    }
}
