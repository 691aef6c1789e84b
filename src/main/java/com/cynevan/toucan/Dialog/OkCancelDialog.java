/*
 * A confirmation activity that asks whether to turn on the light group named in the "groupId"
 * intent extra. OK sends a turn-on request for that group through LOBApi, and the activity closes
 * only when the server's XML reply has status code "0". Cancel returns RESULT_OK and closes at
 * once. ButterKnife.bind runs after setContentView so the annotated fields are filled before
 * listeners are attached.
 */
package com.cynevan.toucan.Dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class OkCancelDialog extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    String groupId;

    @BindView(R.id.tv_dialog_message)
    TextView tv_dialog_message;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        setContentView( R.layout.dialog_confirm_withgrey_background );
        ButterKnife.bind(this);
        setStatusBar();

        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // getExtras() is read without a null check, so the launching intent must carry extras that
        // include groupId.
        groupId = getIntent().getExtras().getString("groupId");
        initalize();

        tv_dialog_message.setText(R.string.turn_on_light);
    }

    /**
     * Sets a white status bar. LIGHT_STATUS_BAR gives dark icons, and LAYOUT_FULLSCREEN lets the
     * content draw under the bar.
     */
    protected void setStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.white_text));
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initalize(){

        FontsUtil.setStringStyleNormal(tv_dialog_message,this);
        FontsUtil.setStringStyleNormal(tv_ok,this);
        FontsUtil.setStringStyleNormal(tv_cancel,this);
    }

    @Override
    public void onClick(View view) {

        // OK does not finish here; the dialog stays open until the server replies.
        if( view.getId() == R.id.tv_ok ){

            setDeviceOnOff(groupId, ServerApi.turnOn);
        } else if( view.getId() == R.id.tv_cancel ) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds {"groupId": groupid, "operation": onoff} and converts it with the light-operation
     * header into the request body. It then sends the body to the light_operation endpoint. A
     * JSONException is only printed, and the request is still sent.
     */
    public void setDeviceOnOff(String groupid, String onoff){

        JSONObject jsonObject_fwd = new JSONObject();

        try {

            jsonObject_fwd.put("groupId", groupid);
            jsonObject_fwd.put("operation", onoff);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        LOBApi.callToServer_WithDigest(ServerApi.light_operation, LOBApi.json_convert_xmlchangeHeader(ServerApi.lightOperation_header, jsonObject_fwd), this)
                .compose(RxUtil.applySchedulersRx2()).subscribe(s ->{

            Serializer  serializer = new Persister();
            try {

                // The reply string is parsed as XML into ResponseStatus. Any status other than "0"
                // leaves the dialog open and is only logged. A parse failure is printed.
                ResponseStatus obj = serializer.read( ResponseStatus.class, s );
                if( obj.getStatusCode().equals( "0" )){

                    finish();
                }
                Log.d("testobj", "obj:" + obj.getVersion()+obj.getStatusCode()+obj.getStatusString() );

            } catch (Exception e) {

                e.printStackTrace();
            }

        }, error->{

            // A failed call shows a check-network toast and leaves the dialog open for another
            // try.
            Log.d("@changecolor", "error:"+error);
            ToastUtil.show(OkCancelDialog.this, getString(R.string.check_network));
        });
    }
}
