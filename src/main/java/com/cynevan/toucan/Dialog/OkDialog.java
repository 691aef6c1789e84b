/*
 * An activity styled as a dialog that shows the text from the "error_message" extra with a single
 * OK button. OK closes it without setting a result and without an exit animation. onCreate sets
 * the layout, binding, status bar and fonts in that order, since binding needs the content view.
 */
package com.cynevan.toucan.Dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

public class OkDialog extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @BindView(R.id.tv_dialog_message)
    TextView tv_dialog_message;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView( R.layout.dialog_confirm_withgrey_background2 );
        ButterKnife.bind(this);
        setStatusBar();
        tv_ok.setOnClickListener(this);

        // A missing extra gives null, which leaves the message view empty.
        String error_meesage = getIntent().getStringExtra("error_message");

        tv_dialog_message.setText(error_meesage);

        initalize();
    }

    /**
     * Same status bar setup as OkCancelDialog: a white bar with dark icons, and content laid out
     * under it.
     */
    protected void setStatusBar() {

        getWindow().setStatusBarColor(getResources().getColor(R.color.white_text));
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initalize(){

        FontsUtil.setStringStyleNormal(tv_dialog_message,this);
        FontsUtil.setStringStyleNormal(tv_ok,this);
    }


    @Override
    public void onClick(View view) {

        if( view.getId() == R.id.tv_ok ){

            finish();
        }
    }

    /**
     * Calling overridePendingTransition(0, 0) after super.finish() removes the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition( 0, 0);
    }

}
