/*
 * Shows a page with only a title bar. onCreate fills the title from the Device_chime1 string and
 * sets a back icon, bottom line, translucent style and bold font. Both the title's back arrow and
 * the system back key close the activity.
 */
package com.cynevan.toucan.Device.add;

import android.os.Bundle;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.SimpleTitleView;

public class SelectYourChimeSound extends baseActivity implements ActionBarClickListener {

    @BindView(R.id.titleView)
    SimpleTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setData(getString(R.string.Device_chime1), R.drawable.icon_back_selector, this);
        titleView.setNeedBottomLine(true);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_your_chime_sound;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        // Logs the press, then the default handling finishes the activity.
        LogUtil.e("==============press back!");
        super.onBackPressed();
    }
}
