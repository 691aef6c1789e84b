/*
 * Lets the user pick a group's timer from a wheel of timer_display entries and saves it to the
 * server. onCreate reads groupId, groupname and timer from the intent and sets the wheel position
 * from timer. Save turns the wheel position back into a timer value and sends it with the user id.
 * The screen closes itself only when the server replies with status code 0, and Back closes it
 * with intent_Timer_RequestCode as the result.
 */
package com.cynevan.toucan.Device.add;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Device_Timer extends baseActivity implements View.OnClickListener,ActionBarClickListener {

    private String groupId,groupname,timer;

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.np_repeat_timer)
    NumberPickerView np_repeat_timer;

    @BindView(R.id.bt_save)
    Button bt_save;

    public int mX;
    public int mY;
    public TextView tv_test;
    public ConstraintLayout ct_main;

    @Override
    protected int getContentLayoutId() {
        return R.layout.timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bt_save.setOnClickListener(this);

        groupId = (String) getIntent().getSerializableExtra("groupId");
        groupname = (String) getIntent().getSerializableExtra("groupname");
        timer = (String)getIntent().getSerializableExtra("timer");

        // timer must be a decimal string: parseInt throws on null or any other text, and that
        // happens before the title is set.
        set_previewui( Integer.parseInt(timer) );

        titleView.setData(getString(R.string.timer), R.drawable.icon_back_selector,"",0,"",this);
        titleView.setNeedTranslucent(true);


        FontsUtil.setStringStyleBold(titleView.getTitleView(), Device_Timer.this);
        FontsUtil.setStringStyleBold(bt_save, Device_Timer.this);


    }

    /**
     * Builds a JSON body of userId, groupId and timer, converts it with the modifyTimer header and
     * posts it; an exception while building the request is printed and nothing is sent.
     */
    private void set_group_timer(String userId,String groupId,String timer){

        try {
            JSONObject jo = new JSONObject();
            jo.put("userId", userId);
            jo.put("groupId", groupId);
            jo.put("timer",timer);

            Log.d("seton_off_schedule js",jo.toString());

            // Network work runs on schedulers from RxUtil. Errors are logged and shown to the user,
            // and the screen stays open.
            LOBApi.callToServer_WithDigest(ServerApi.modifyTimer,LOBApi.json_convert_xmlchangeHeader(ServerApi.modifyTimer_header, jo), Device_Timer.this).compose(RxUtil.applySchedulersRx2()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String response) {

                    Serializer serializer = new Persister();
                    try {
                        // A null status code would throw on equals and land in the catch, showing
                        // the same message as a reply that fails to parse.
                        ResponseStatus result = serializer.read(ResponseStatus.class, response);

                        Log.d("seton_off_schedule" , "onoff:"+result);

                        // Any other status leaves the screen open without notice; a reply that
                        // fails to parse shows a message.
                        if( result.getStatusCode().equals("0")){

                            finish();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Device_Timer.this, "Unable to save timer", Toast.LENGTH_SHORT).show();

                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Log.d("@getDeviceInfo" ,"error:"+throwable);
                    Toast.makeText(Device_Timer.this, "Unable to save timer", Toast.LENGTH_SHORT).show();

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        if ( v.getId() == R.id.bt_save){
            ToucanApplication.getAppInstance().getGAInstance().logEvent("edit_timer", null);

            // Wheel index i maps to timer i+1, except for the last index. With five entries, index
            // 2 saves 3, and index 4 gives 5, which equals the length, so it saves 0.
            int value = np_repeat_timer.getValue()+1;
            String[] t = getResources().getStringArray(R.array.timer_display);
            // the last picker entry maps to timer value 0
            if (value == t.length){
                value = 0;
            }

            set_group_timer(ServerApi.userId,groupId,value+"");

        }
    }



    /**
     * Reverse of the mapping in onClick: timer 0 selects the last entry and timer n selects index
     * n-1. With five entries, 0 selects index 4 and 3 selects index 2, so timer is expected to lie
     * between 0 and the entry count.
     */
    public void set_previewui(int display_posit){

        String[] t = getResources().getStringArray(R.array.timer_display);
        np_repeat_timer.setMaxValue(t.length-1);
        np_repeat_timer.setWrapSelectorWheel(false);
        if (display_posit==0){
            np_repeat_timer.setValue(t.length-1);
        }else{
            np_repeat_timer.setValue(display_posit-1);
        }



    }






    @Override
    public void onLeftClick() {
        // The constant is passed as the result code the calling screen receives, not as a request
        // code.
        setResult(StaticFunction.intent_Timer_RequestCode);
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
