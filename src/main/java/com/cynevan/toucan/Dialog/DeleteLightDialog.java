/*
 * Confirmation activity that deletes the linked light named by the "qId" extra. OK builds JSON
 * {qId, userId}, converts it to XML with the appDeleteLink header and sends it through LOBApi's
 * digest call. The reply XML is read into ResponseStatus, and only status code "0" sets RESULT_OK
 * and finishes. Any other status or error leaves the dialog open. Cancel finishes with no result.
 */
package com.cynevan.toucan.Dialog;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.RxUtil;

import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

public class DeleteLightDialog extends baseActivity implements View.OnClickListener {
    String qId;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @BindView(R.id.tv_dialog_message)
    TextView tv_dialog_message;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_confirm_withgrey_background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int sdk = Build.VERSION.SDK_INT;
        if (sdk != Build.VERSION_CODES.O) {//8.0的手机直接跳过

            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The launching intent must carry extras; if the qId key is absent, qId is null.
        this.qId = getIntent().getExtras().getString("qId");

        initalize();
    }

    private void initalize() {
        FontsUtil.setStringStyleNormal(tv_dialog_message,this);
        FontsUtil.setStringStyleNormal(tv_ok,this);
        FontsUtil.setStringStyleNormal(tv_cancel,this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_ok) {
            delete_light(qId);
        } else if (i == R.id.tv_cancel) {
            finish();
        }
    }

    private void delete_light(String qId) {

        try {
            JSONObject data = new JSONObject();
            data.put("qId", qId);
            data.put("userId", ServerApi.userId);
            Log.d("delete_light", data.toString());
            // The response is handled in the subscribe lambdas after RxUtil's schedulers are
            // applied. The error lambda only logs, so a failed request leaves the dialog open for
            // a retry or cancel.
            LOBApi.callToServer_WithDigest(ServerApi.deleteLinkSirius,
                    LOBApi.json_convert_xmlchangeHeader(ServerApi.appDeleteLink_header, data),
                    this).compose(RxUtil.applySchedulersRx2())
                    .subscribe(s -> {
                        Persister serializer = new Persister();
                        try {
                            ResponseStatus responseStatus = serializer.read(ResponseStatus.class, s);
                            // Status "0" is the only success value. Any other code, or a parse
                            // failure caught below, keeps the activity open without a result.
                            if (responseStatus.getStatusCode().equals("0")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                            , e -> Log.d("@getDeviceInfo", "error:" + e));
        } catch (Exception e) {
        }
    }
}
