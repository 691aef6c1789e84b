/*
 * An activity styled as a dialog that shows two messages and a next button. Tapping the button
 * returns RESULT_OK to the caller and closes with no exit animation. The view fields are used
 * right after super.onCreate, so they must be bound by then.
 */
package com.cynevan.toucan.Dialog;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

public class LocationDialog extends baseActivity implements View.OnClickListener{

    @BindView(R.id.tv_dialog_message)
    TextView tv_dialog_message;

    @BindView(R.id.tv_dialog_message2)
    TextView tv_dialog_message2;

    @BindView(R.id.bt_next)
    Button bt_next;

    @Override
    protected int getContentLayoutId() {
        return R.layout.ly_dialog_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except 26 (O), and only when it is not already the
        // requested orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bt_next.setOnClickListener(this);

        initalize();
    }

    private void initalize(){

        FontsUtil.setStringStyleNormal(tv_dialog_message,this);
        FontsUtil.setStringStyleNormal(tv_dialog_message2,this);
        FontsUtil.setStringStyleBold(bt_next,this);
    }

    /**
     * Only bt_next registers this listener, so any click means continue.
     */
    @Override
    public void onClick(View view) {

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Passing 0, 0 right after super.finish() turns off the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition( 0, 0);
    }
}
