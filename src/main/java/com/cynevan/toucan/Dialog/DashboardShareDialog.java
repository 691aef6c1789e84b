/*
 * Activity shown as a dialog telling the user a device share was received. Pressing submit sets
 * goJump and opens SharedDevices. When this activity resumes after that, onResume finishes it. On
 * destruction, however it closes, it posts DialogFinishedEvent on the default EventBus and resets
 * the shared ServerApi.shareDeviceStatus flag to false.
 */
package com.cynevan.toucan.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cynevan.toucan.AccoutProfile.SharedDevices;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.ActivityHook;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class DashboardShareDialog extends Activity {
    @BindView(R.id.content)
    TextView contentTxt;

    @BindView(R.id.title)
    TextView titleTxt;

    @BindView(R.id.submit)
    TextView submitTxt;

    @BindView(R.id.ll)
    LinearLayout ll;

    protected Unbinder mUnbinder;
    DialogInfo dialogInfo;
    Context mContext;
    /**
     * False until submit is pressed; onResume uses it to tell the first resume from the return
     * from SharedDevices.
     */
    boolean goJump;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_commom_1);
        mUnbinder = ButterKnife.bind(this);
        mContext=this;
        dialogInfo=getIntent().getParcelableExtra("data");

        // Sets the box width to 80% of the screen width; for example, 1080 px gives 864 px. The
        // cast requires ll's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll.getLayoutParams();
        params.width=(int)(ScreenUtils.getScreenWidth(this)*0.8);
        ll.setLayoutParams(params);

        FontsUtil.setStringStyleNormal(contentTxt,mContext);
        FontsUtil.setStringStyleBold(titleTxt,mContext);
        FontsUtil.setStringStyleNormal(submitTxt,mContext);
        titleTxt.setText("");
        submitTxt.setText(R.string.ok);
        contentTxt.setText(R.string.Receive_share_fromother);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate sees goJump false and keeps the dialog. After
        // SharedDevices returns, goJump is true and the dialog closes.
        if (goJump){
            LogUtil.e("接收，jump return finish");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new DialogFinishedEvent());//发送共享账号通知用户dialog销毁监听
        ServerApi.shareDeviceStatus=false;
        LogUtil.e("接收 destory=========");
    }

    @OnClick({R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog closes through onResume rather than through a result callback, so request
            // code 0 is never checked here.
            case R.id.submit:
                goJump=true;
                Intent intent = new Intent(this, SharedDevices.class);
                startActivityForResult(intent, 0);
                break;

            // Any other id finishes the activity; only submit is bound to this handler.
            default:
                finish();

                break;
        }
    }

}
