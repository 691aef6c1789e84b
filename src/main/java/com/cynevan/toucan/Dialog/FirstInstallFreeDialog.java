/*
 * Shows a one-time free-trial offer as a dialog-styled activity. Either button marks the offer as
 * seen: it saves the current time as discountTime and "1" as firstIntallDevice, both to shared
 * preferences and to the matching static fields. The upgrade button opens the purchase screen, and
 * the dialog finishes when the user comes back. When destroyed, it posts DialogFinishedEvent on
 * the default EventBus so subscribers learn it has closed.
 */
package com.cynevan.toucan.Dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

import org.greenrobot.eventbus.EventBus;

public class FirstInstallFreeDialog extends baseActivity implements View.OnClickListener {

    @BindView(R.id.tv_msg1)
    TextView tv_msg1;
    @BindView(R.id.tv_msg2)
    TextView tv_msg2;
    @BindView(R.id.tv_want_more)
    TextView tv_want_more;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_first_install;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        LogUtil.e("接收00：free create");


        // Each message line joins two strings with a space and passes the second string and the
        // orange colour to StringUtil.setTextBold.
        StringUtil.setTextBold(getString(R.string.Dashboard_ProFreeTrial_titleLb1) + " " + getString(R.string.Dashboard_ProFreeTrial_titleLb2), getString(R.string.Dashboard_ProFreeTrial_titleLb1), tv_msg1, mContext.getColor(R.color.main_orange));

        StringUtil.setTextBold(getString(R.string.Dashboard_ProFreeTrial_titleLb3) + " " + getString(R.string.Dashboard_ProFreeTrial_titleLb3_1), getString(R.string.Dashboard_ProFreeTrial_titleLb3_1), tv_msg2, mContext.getColor(R.color.main_orange));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit_anim);
    }

    @Override
    @OnClick({R.id.tv_want_more, R.id.tv_cancel})
    public void onClick(View v) {
        // When ClickUtil reports a rapid repeat, the method returns before the preference writes
        // below.
        if (ClickUtil.isFastDoubleClick()) return;

        switch (v.getId()) {
            case R.id.tv_want_more:
                Intent intent = BuyProInfoUtils.getInstance().jumpToActivity(mContext);
                // If BuyProInfoUtils returns no intent, nothing opens and the dialog stays up, but
                // the offer is still marked as seen.
                if (intent != null) {
                    goJump = true;
                    startActivity(intent);
                }

                break;
            case R.id.tv_cancel:

                finish();
                break;

        }
        // Runs after either button, so the offer counts as seen whichever one was pressed.
        CacheDataUtils.saveSharedPreference(mContext,"discountTime",System.currentTimeMillis());
        ServerApi.discountTime=System.currentTimeMillis();

        CacheDataUtils.saveSharedPreference(mContext,"firstIntallDevice","1");
        StaticFunction.firstIntallDevice="1";

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including the one after returning from the purchase screen.
        EventBus.getDefault().post(new DialogFinishedEvent());
    }

    /**
     * Set only after the purchase screen starts. onResume then finishes the dialog when the user
     * returns; the first resume after creation leaves it open.
     */
    boolean goJump;

    @Override
    protected void onResume() {
        super.onResume();
        if (goJump) {
            LogUtil.e("接收，jump return finish");
            finish();
        }
    }
}
