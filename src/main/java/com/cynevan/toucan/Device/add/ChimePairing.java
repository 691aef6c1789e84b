/*
 * Shows a static chime pairing screen with a title bar. Tapping the done button or the title's
 * left icon closes it, and the back key logs a message before the default handling.
 */
package com.cynevan.toucan.Device.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

public class ChimePairing extends baseActivity implements  ActionBarClickListener,View.OnClickListener {


    @BindView(2131363162)
    TitleView titleView;
    @BindView(R.id.bt_done)
    Button bt_done;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chime_pairing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself handles the done button; its onClick closes the screen.
        bt_done.setOnClickListener(this);

        // Passing this as the listener routes title bar taps to onLeftClick and onRightClick.
        titleView.setData(getString(R.string.Device_chime3), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);

        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
    }


    @Override
    public void onLeftClick() {

        finish();
    }

    /**
     * Right title taps do nothing on this screen.
     */
    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("==============press back!");
        super.onBackPressed();
    }

    /**
     * bt_done is the only view given this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
