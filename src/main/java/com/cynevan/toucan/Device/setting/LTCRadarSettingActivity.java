/*
 * Reads and writes a device's radar detection parameters through SkyQCloudSdk. On creation it
 * sends four queryRadarPara requests, one for each sensitivity level from 1 to 4, and each reply
 * fills the matching low, mid, high or max group of three number fields; the level 1 reply also
 * sets the on/off switch and shows or hides the settings panel. Each group's setting label sends
 * that group's three values back with modifyRadarPara, and the switch sends modifyRadarMode. Every
 * request is an XiAnRequestFace subclass: request wraps the SDK callback in a ResponseMode for the
 * emitter, and onFinished treats code 0 as success. One text watcher checks the focused field
 * against its allowed range while the user types.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelRadarModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

/**
 * Serves as the single listener for the title bar, the text changes of all twelve parameter
 * fields, the radar switch and the four setting labels, so each callback tells its source apart by
 * view id or by which field has focus.
 */
public class LTCRadarSettingActivity extends baseActivity implements ActionBarClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * These views must already be bound when super.onCreate returns, because onCreate uses them
     * straight after that call.
     */
    @BindView(R.id.title_bar)
    TitleView title_bar;
    /**
     * Panel holding the four parameter groups. It is hidden while the radar is reported or set as
     * disabled (radarEnable 0) and shown otherwise.
     */
    @BindView(R.id.setting_layout)
    LinearLayout setting_layout;
    /**
     * Checked state stands for radarEnable 0: the level 1 query reply checks it when radarEnable
     * is 0, and a user check sends radarEnable 0.
     */
    @BindView(R.id.sw_radar)
    Switch sw_radar;

    /**
     * Level 1 group. afterTextChanged limits the register field to 1..50, the start field to 1..12
     * and the end field to 1..5. tv_low_setting sends the three values as sensitivity 1.
     */
    @BindView(R.id.et_low)
    EditText et_low;
    @BindView(R.id.et_low_start)
    EditText et_low_start;
    @BindView(R.id.et_low_end)
    EditText et_low_end;
    @BindView(R.id.tv_low_setting)
    TextView tv_low_setting;

    /**
     * Level 2 group with the same three ranges. tv_mid_setting sends it as sensitivity 2.
     */
    @BindView(R.id.et_mid)
    EditText et_mid;
    @BindView(R.id.et_mid_start)
    EditText et_mid_start;
    @BindView(R.id.et_mid_end)
    EditText et_mid_end;
    @BindView(R.id.tv_mid_setting)
    TextView tv_mid_setting;

    /**
     * Level 3 group with the same three ranges. tv_high_setting sends it as sensitivity 3.
     */
    @BindView(R.id.et_high)
    EditText et_high;
    @BindView(R.id.et_high_start)
    EditText et_high_start;
    @BindView(R.id.et_high_end)
    EditText et_high_end;
    @BindView(R.id.tv_high_setting)
    TextView tv_high_setting;

    /**
     * Level 4 group with the same three ranges. tv_max_setting sends it as sensitivity 4.
     */
    @BindView(R.id.et_max)
    EditText et_max;
    @BindView(R.id.et_max_start)
    EditText et_max_start;
    @BindView(R.id.et_max_end)
    EditText et_max_end;
    @BindView(R.id.tv_max_setting)
    TextView tv_max_setting;

    /**
     * Target device taken from the "device" intent extra. Its qId is the destination uid of every
     * query and modify request in this class.
     */
    Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Must run before the four queries below, since each of their request methods reads
        // device.getqId().
        if (intent != null)
            device = (Device) intent.getSerializableExtra("device");

        // Title bar shows only a back icon. Passing this as the listener routes the back tap to
        // onLeftClick.
        title_bar.setData(getString(R.string.radar_title), R.drawable.icon_back_selector, null, 0, null, this);
        tv_low_setting.setOnClickListener(this);
        tv_mid_setting.setOnClickListener(this);
        tv_high_setting.setOnClickListener(this);
        tv_max_setting.setOnClickListener(this);
        // All twelve fields share this one watcher. The changed field is found in afterTextChanged
        // by checking focus, not from the Editable it receives.
        et_low.addTextChangedListener(this);
        et_low_start.addTextChangedListener(this);
        et_low_end.addTextChangedListener(this);
        et_mid.addTextChangedListener(this);
        et_mid_start.addTextChangedListener(this);
        et_mid_end.addTextChangedListener(this);
        et_high.addTextChangedListener(this);
        et_high_start.addTextChangedListener(this);
        et_high_end.addTextChangedListener(this);
        et_max.addTextChangedListener(this);
        et_max_start.addTextChangedListener(this);
        et_max_end.addTextChangedListener(this);
        // Both user taps and setChecked calls reach onCheckedChanged; it passes on only pressed
        // changes.
        sw_radar.setOnCheckedChangeListener(this);

        // Level 1 query. The three queries after it start straight away, without waiting for this
        // reply, and each reply fills only its own group, so the replies do not depend on one
        // another.
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelRadarModel model = new OpenModelRadarModel();
                model.setkDstUid(device.getqId());
                model.setRadarSensitivity(1);
                // The SDK reports status code, message and model through this callback. Wrapping
                // them in a ResponseMode lets onFinished read them as result.code and result.mode.
                SkyQCloudSdk.Instance().queryRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                        emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                if (result.code == 0) {
                    OpenModelRadarModel model1 = (OpenModelRadarModel) result.mode;
                    // radarEnable 0 means off. For example, a reply with radarEnable 0 checks the
                    // switch and sets the panel to GONE, and radarEnable 1 unchecks it and sets
                    // VISIBLE. Only the level 1 reply touches the switch and the panel.
                    boolean radarOff = model1.getRadarEnable() == 0;
                    // This change is not a press, so onCheckedChanged returns early and no
                    // modifyRadarMode request goes out.
                    sw_radar.setChecked(radarOff);
                    setting_layout.setVisibility(radarOff ? View.GONE : View.VISIBLE);
                    model1.getCurrentSensiticity();
                    int digitalregister = model1.getDigitalRegister();
                    int algofilterpara1 = model1.getAlgoFilterPara1();
                    int algofilterpara2 = model1.getAlgoFilterPara2();
                    // The fields are filled only when the reply carries the requested level, so a
                    // reply for another level leaves them as they were. For example, register 30,
                    // para1 6 and para2 2 appear as "30", "6" and "2". Values set here are not
                    // range-checked unless the field happens to have focus.
                    if (model1.getRadarSensitivity() == 1) {
                        et_low.setText(digitalregister + "");
                        et_low_start.setText(algofilterpara1 + "");
                        et_low_end.setText(algofilterpara2 + "");
                    }
                } else
                    Log.e("radar设置的值", "failed");
            }
        }.onAction();

        // Level 2 query. Same flow as level 1, but the reply fills only the mid group and leaves
        // the switch and panel alone.
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelRadarModel model = new OpenModelRadarModel();
                model.setkDstUid(device.getqId());
                model.setRadarSensitivity(2);
                SkyQCloudSdk.Instance().queryRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                        emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                if (result.code == 0) {
                    OpenModelRadarModel model1 = (OpenModelRadarModel) result.mode;
                    int digitalregister = model1.getDigitalRegister();
                    int algofilterpara1 = model1.getAlgoFilterPara1();
                    int algofilterpara2 = model1.getAlgoFilterPara2();
                    if (model1.getRadarSensitivity() == 2) {
                        et_mid.setText(digitalregister + "");
                        et_mid_start.setText(algofilterpara1 + "");
                        et_mid_end.setText(algofilterpara2 + "");
                    }
                } else
                    Log.e("radar设置的值", "failed");
            }
        }.onAction();

        // Level 3 query. Same flow, and the reply fills only the high group.
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelRadarModel model = new OpenModelRadarModel();
                model.setkDstUid(device.getqId());
                model.setRadarSensitivity(3);
                SkyQCloudSdk.Instance().queryRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                        emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                if (result.code == 0) {
                    OpenModelRadarModel model1 = (OpenModelRadarModel) result.mode;
                    int digitalregister = model1.getDigitalRegister();
                    int algofilterpara1 = model1.getAlgoFilterPara1();
                    int algofilterpara2 = model1.getAlgoFilterPara2();
                    if (model1.getRadarSensitivity() == 3) {
                        et_high.setText(digitalregister + "");
                        et_high_start.setText(algofilterpara1 + "");
                        et_high_end.setText(algofilterpara2 + "");
                    }
                } else
                    Log.e("radar设置的值", "failed");
            }
        }.onAction();

        // Level 4 query. Same flow, and the reply fills only the max group.
        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                OpenModelRadarModel model = new OpenModelRadarModel();
                model.setkDstUid(device.getqId());
                model.setRadarSensitivity(4);
                SkyQCloudSdk.Instance().queryRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                    @Override
                    public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                        emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode result) {
                if (result.code == 0) {
                    OpenModelRadarModel model1 = (OpenModelRadarModel) result.mode;
                    int digitalregister = model1.getDigitalRegister();
                    int algofilterpara1 = model1.getAlgoFilterPara1();
                    int algofilterpara2 = model1.getAlgoFilterPara2();
                    if (model1.getRadarSensitivity() == 4) {
                        et_max.setText(digitalregister + "");
                        et_max_start.setText(algofilterpara1 + "");
                        et_max_end.setText(algofilterpara2 + "");
                    }
                } else
                    Log.e("radar设置的值", "failed");
            }
        }.onAction();

    }

    /**
     * Layout that holds every view bound above.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.radar_setting;
    }

    @Override
    public void onLeftClick() {
        // Closing the activity discards any typed values that no setting label has sent.
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the title bar's back icon.
        onLeftClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // ClickUtil drops a tap that comes too soon after the previous one, so one quick double
        // tap sends the group only once.
        if (ClickUtil.isFastDoubleClick())
            return;

        switch (v.getId()) {
            // Each case reads its own group and sends it with that group's sensitivity level, 1 to
            // 4.
            case R.id.tv_low_setting: {
                String startValue = et_low_start.getText().toString();
                String endValue = et_low_end.getText().toString();
                String drsValue = et_low.getText().toString();
                // All three fields must be non-empty. If any is empty, nothing is sent and no
                // message is shown. The strings are parsed to int only inside request. Fields that
                // hold text have passed the focused-field range check or were filled from a query
                // reply.
                if (!TextUtils.isEmpty(startValue) && !TextUtils.isEmpty(endValue) && !TextUtils.isEmpty(drsValue)) {
                    new XiAnRequestFace() {
                        @Override
                        protected void request(ObservableEmitter emitter) {
                            OpenModelRadarModel model = new OpenModelRadarModel();
                            model.setkDstUid(device.getqId());
                            // For example, fields "30", "6" and "2" produce sensitivity 1, digital
                            // register 30, filter parameter 1 of 6 and filter parameter 2 of 2.
                            model.setRadarSensitivity(1);
                            model.setDigitalRegister(Integer.parseInt(drsValue));
                            model.setAlgoFilterPara1(Integer.parseInt(startValue));
                            model.setAlgoFilterPara2(Integer.parseInt(endValue));
                            SkyQCloudSdk.Instance().modifyRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                                @Override
                                public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                                    emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                                }
                            });
                        }

                        @Override
                        protected void onFinished(ResponseMode result) {
                            // The user gets a long Success or Failed toast, chosen only by the
                            // reply code. The fields keep their values either way.
                            if (result.code == 0)
                                Toast.makeText(mContext, "Success", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(mContext, "Failed", Toast.LENGTH_LONG).show();
                        }
                    }.onAction();
                }
                break;
            }
            // Mid group, sent as sensitivity 2 with the same empty-field rule and the same toast
            // on reply.
            case R.id.tv_mid_setting: {
                String startValue = et_mid_start.getText().toString();
                String endValue = et_mid_end.getText().toString();
                String drsValue = et_mid.getText().toString();
                if (!TextUtils.isEmpty(startValue) && !TextUtils.isEmpty(endValue) && !TextUtils.isEmpty(drsValue)) {
                    new XiAnRequestFace() {
                        @Override
                        protected void request(ObservableEmitter emitter) {
                            OpenModelRadarModel model = new OpenModelRadarModel();
                            model.setkDstUid(device.getqId());
                            model.setRadarSensitivity(2);
                            model.setDigitalRegister(Integer.parseInt(drsValue));
                            model.setAlgoFilterPara1(Integer.parseInt(startValue));
                            model.setAlgoFilterPara2(Integer.parseInt(endValue));
                            SkyQCloudSdk.Instance().modifyRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                                @Override
                                public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                                    emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                                }
                            });
                        }

                        @Override
                        protected void onFinished(ResponseMode result) {
                            if (result.code == 0)
                                Toast.makeText(mContext, "Success", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(mContext, "Failed", Toast.LENGTH_LONG).show();
                        }
                    }.onAction();
                }
                break;
            }
            // High group, sent as sensitivity 3 with the same empty-field rule and the same toast
            // on reply.
            case R.id.tv_high_setting: {
                String startValue = et_high_start.getText().toString();
                String endValue = et_high_end.getText().toString();
                String drsValue = et_high.getText().toString();
                if (!TextUtils.isEmpty(startValue) && !TextUtils.isEmpty(endValue) && !TextUtils.isEmpty(drsValue)) {
                    new XiAnRequestFace() {
                        @Override
                        protected void request(ObservableEmitter emitter) {
                            OpenModelRadarModel model = new OpenModelRadarModel();
                            model.setkDstUid(device.getqId());
                            model.setRadarSensitivity(3);
                            model.setDigitalRegister(Integer.parseInt(drsValue));
                            model.setAlgoFilterPara1(Integer.parseInt(startValue));
                            model.setAlgoFilterPara2(Integer.parseInt(endValue));
                            SkyQCloudSdk.Instance().modifyRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                                @Override
                                public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                                    emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                                }
                            });
                        }

                        @Override
                        protected void onFinished(ResponseMode result) {
                            if (result.code == 0)
                                Toast.makeText(mContext, "Success", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(mContext, "Failed", Toast.LENGTH_LONG).show();
                        }
                    }.onAction();
                }
                break;
            }
            // Max group, sent as sensitivity 4 with the same empty-field rule and the same toast
            // on reply.
            case R.id.tv_max_setting: {
                String startValue = et_max_start.getText().toString();
                String endValue = et_max_end.getText().toString();
                String drsValue = et_max.getText().toString();
                if (!TextUtils.isEmpty(startValue) && !TextUtils.isEmpty(endValue) && !TextUtils.isEmpty(drsValue)) {
                    new XiAnRequestFace() {
                        @Override
                        protected void request(ObservableEmitter emitter) {
                            OpenModelRadarModel model = new OpenModelRadarModel();
                            model.setkDstUid(device.getqId());
                            model.setRadarSensitivity(4);
                            model.setDigitalRegister(Integer.parseInt(drsValue));
                            model.setAlgoFilterPara1(Integer.parseInt(startValue));
                            model.setAlgoFilterPara2(Integer.parseInt(endValue));
                            SkyQCloudSdk.Instance().modifyRadarPara(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                                @Override
                                public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                                    emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                                }
                            });
                        }

                        @Override
                        protected void onFinished(ResponseMode result) {
                            if (result.code == 0)
                                Toast.makeText(mContext, "Success", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(mContext, "Failed", Toast.LENGTH_LONG).show();
                        }
                    }.onAction();
                }
                break;
            }
        }
    }

    /**
     * Left empty, since all checking is done in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Left empty, since all checking is done in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only the focused field is checked. A field is cleared with a toast showing its bounds when
     * its text is empty or outside its range. For example, typing "60" into et_low keeps "6" and
     * then clears the field on "60" with a 1..50 toast. Deleting the last digit also leaves empty
     * text, which shows the toast too.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (et_low.isFocused()) {
            String value = et_low.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                // Register fields of every level accept 1 to 50, inclusive at both ends.
                if (a >= 1 && a <= 50) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_low.getText().clear();
                // The two bounds are passed as strings into the R.string.radar_toast format.
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"));
            }
        }
        // Start fields accept 1 to 12. For example, "1" stays, but typing a 3 after it gives "13",
        // which clears the field.
        if (et_low_start.isFocused()) {
            String value = et_low_start.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 12) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_low_start.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"));
            }
        }
        // End fields accept 1 to 5. A lone "0" is rejected at once, since 0 is below the lower
        // bound.
        if (et_low_end.isFocused()) {
            String value = et_low_end.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 5) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_low_end.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"));
            }
        }
        // Level 2 register field, 1 to 50, same handling as et_low.
        if (et_mid.isFocused()) {
            String value = et_mid.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 50) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_mid.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"));
            }
        }
        // Level 2 start field, 1 to 12.
        if (et_mid_start.isFocused()) {
            String value = et_mid_start.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 12) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_mid_start.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"));
            }
        }
        // Level 2 end field, 1 to 5.
        if (et_mid_end.isFocused()) {
            String value = et_mid_end.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 5) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_mid_end.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"));
            }
        }
        // Level 3 register field, 1 to 50.
        if (et_high.isFocused()) {
            String value = et_high.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 50) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_high.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"));
            }
        }
        // Level 3 start field, 1 to 12.
        if (et_high_start.isFocused()) {
            String value = et_high_start.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 12) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_high_start.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"));
            }
        }
        // Level 3 end field, 1 to 5.
        if (et_high_end.isFocused()) {
            String value = et_high_end.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 5) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_high_end.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"));
            }
        }
        // Level 4 register field, 1 to 50.
        if (et_max.isFocused()) {
            String value = et_max.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 50) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_max.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"));
            }
        }
        // Level 4 start field, 1 to 12.
        if (et_max_start.isFocused()) {
            String value = et_max_start.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 12) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_max_start.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"));
            }
        }
        // Level 4 end field, 1 to 5.
        if (et_max_end.isFocused()) {
            String value = et_max_end.getText().toString();
            boolean isTrue = false;
            if (!TextUtils.isEmpty(value)) {
                int a = Integer.parseInt(value);
                if (a >= 1 && a <= 5) {
                    isTrue = true;
                }
            }
            if (!isTrue) {
                et_max_end.getText().clear();
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Skips changes not made by a touch, such as setChecked in the level 1 query reply, so
        // loading the state never sends it back to the device.
        if (!compoundButton.isPressed())
            return;
        if (compoundButton.getId() == R.id.sw_radar) {
            // The switch stays unclickable until the onFinished of this mode request runs, so only
            // one toggle can be pending at a time.
            sw_radar.setClickable(false);
            // Checked sends radarEnable 0 and hides the panel on success. Unchecked sends
            // radarEnable 1 and shows it.
            if (sw_radar.isChecked()) {
                new XiAnRequestFace() {
                    @Override
                    protected void request(ObservableEmitter emitter) {
                        OpenModelRadarModel model = new OpenModelRadarModel();
                        model.setkDstUid(device.getqId());
                        model.setRadarEnable(0);
                        SkyQCloudSdk.Instance().modifyRadarMode(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                            @Override
                            public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                                emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                            }
                        });
                    }

                    @Override
                    protected void onFinished(ResponseMode result) {
                        // Clickability is restored whether or not the request succeeded. On
                        // failure only a log line is written, and the switch keeps its new
                        // position.
                        sw_radar.setClickable(true);
                        if (result.code == 0) {
                            Log.e("radar设置的值4", "success");
                            // Parameter groups are hidden once the device accepts disabling the
                            // radar.
                            setting_layout.setVisibility(View.GONE);
                        } else
                            Log.e("radar设置的值", "failed");
                    }
                }.onAction();
            } else {
                // Unchecked branch, which asks the device to enable the radar.
                new XiAnRequestFace() {
                    @Override
                    protected void request(ObservableEmitter emitter) {
                        OpenModelRadarModel model = new OpenModelRadarModel();
                        model.setkDstUid(device.getqId());
                        model.setRadarEnable(1);
                        SkyQCloudSdk.Instance().modifyRadarMode(model, 0, new ResponseCallback<OpenModelRadarModel>() {
                            @Override
                            public void responseStatus(int i, String s, OpenModelRadarModel openModelRadarModel) {
                                emitter.onNext(new ResponseMode(i, s, openModelRadarModel));
                            }
                        });
                    }

                    @Override
                    protected void onFinished(ResponseMode result) {
                        // Clickability is restored here too, whatever the reply code.
                        sw_radar.setClickable(true);
                        if (result.code == 0) {
                            Log.e("radar设置的值5", "success");
                            // Parameter groups are shown again once the device accepts enabling
                            // the radar.
                            setting_layout.setVisibility(View.VISIBLE);
                        } else
                            Log.e("radar设置的值", "failed");
                    }
                }.onAction();
            }
        }
    }
}
