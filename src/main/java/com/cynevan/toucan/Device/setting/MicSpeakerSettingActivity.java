/*
 * Shows and edits one device's microphone and speaker levels. onCreate queries the current volume
 * and gain values through the cloud SDK and writes them into four text fields. The title's right
 * icon reads those fields back, sends them with modifyVolume and toasts the outcome. Both calls go
 * through XiAnRequestFace, whose request step pushes a ResponseMode into its emitter and whose
 * onFinished checks for code 0. The "device" intent extra supplies the destination ID for both
 * requests.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelVolumeModel;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

public class MicSpeakerSettingActivity extends baseActivity implements ActionBarClickListener, View.OnClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_mic_volume)
    EditText et_mic_volume;
    @BindView(R.id.et_mic_gain)
    EditText et_mic_gain;
    @BindView(R.id.et_speaker_volume)
    EditText et_speaker_volume;
    @BindView(R.id.et_speaker_gain)
    EditText et_speaker_gain;

    /**
     * Read from the launching intent. Both requests use its qId as the destination UID, so it must
     * be set before they run.
     */
    Device device;

    @Override
    protected int getContentLayoutId() {
        return R.layout.mic_speaker_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the device is read, which is fine because it only touches the title
        // bar.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            device = (Device) intent.getSerializableExtra("device");
        }

        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                final OpenModelVolumeModel openModel = new OpenModelVolumeModel();
                openModel.setkDstUid(device.getqId());
                openModel.setRequestTimeout(6000000L);
                // The reply model is wrapped together with its code and message, so onFinished can
                // check the code and then read the values.
                SkyQCloudSdk.Instance().queryVolume(openModel, 0, new ResponseCallback<OpenModelVolumeModel>() {
                    @Override
                    public void responseStatus(int errorCode, String message, OpenModelVolumeModel mode) {
                        emitter.onNext(new ResponseMode<>(errorCode, message, mode));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode res) {
                // On a non-zero code the four fields keep whatever text they already had.
                if (res.code == 0) {
                    OpenModelVolumeModel mode = ((OpenModelVolumeModel) res.mode);
                    et_mic_volume.setText("" + mode.getMicVolumeValue());
                    et_mic_gain.setText("" + mode.getMicGain());
                    et_speaker_volume.setText("" + mode.getSpeakerVolumeValue());
                    et_speaker_gain.setText("" + mode.getSpeakerGain());
                }
            }
        }.onAction();

    }


    private void initView() {
        // The right slot shows an OK icon, and tapping it lands in onRightClick, which saves the
        // values.
        titleView.setData(getString(R.string.speak_title), R.drawable.icon_back_selector, "", R.mipmap.top_bars_ok, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {


        new XiAnRequestFace() {
            @Override
            protected void request(ObservableEmitter emitter) {
                final OpenModelVolumeModel openModel = new OpenModelVolumeModel();
                openModel.setkDstUid(device.getqId());
                openModel.setRequestTimeout(6000000L);
                // Each field must hold plain integer text such as "50". Integer.parseInt throws
                // NumberFormatException on empty or non-numeric input.
                openModel.setMicVolumeValue(Integer.parseInt(et_mic_volume.getText().toString()));
                openModel.setMicGain(Integer.parseInt(et_mic_gain.getText().toString()));
                openModel.setSpeakerVolumeValue(Integer.parseInt(et_speaker_volume.getText().toString()));
                openModel.setSpeakerGain(Integer.parseInt(et_speaker_gain.getText().toString()));
                SkyQCloudSdk.Instance().modifyVolume(openModel, 0, new ResponseCallback<OpenModelVolumeModel>() {
                    @Override
                    public void responseStatus(int errorCode, String message, OpenModelVolumeModel mode) {
                        // Only the code and message are forwarded, since onFinished needs nothing
                        // more to choose its toast.
                        emitter.onNext(new ResponseMode<>(errorCode, message));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode res) {
                if (res.code == 0) {
                    Toast.makeText(MicSpeakerSettingActivity.this.mContext, "Success", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MicSpeakerSettingActivity.this.mContext, "Failed", Toast.LENGTH_LONG).show();
                }
            }
        }.onAction();


    }

    @Override
    public void onBackPressed() {
        // Back leaves through onLeftClick, which finishes without setting a result.
        onLeftClick();
    }

    @Override
    public void onClick(View v) {

    }

    interface Callback {
        void callback();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


}
