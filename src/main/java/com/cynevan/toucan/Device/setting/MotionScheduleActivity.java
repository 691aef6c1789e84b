/*
 * Shows a snooze schedule screen with an on/off choice and an edit entry for the Device passed in
 * the launching intent. initData reads the device and sets the title with a back icon. Clicks on
 * ll_on and ll_off make one of two check images visible. A click on rl_edit hands the same device
 * to SetMotionScheduleActivity.
 */
package com.cynevan.toucan.Device.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

public class MotionScheduleActivity extends baseActivity implements ActionBarClickListener{
    @BindView(R.id.iv_on)
    ImageView iv_on;
    @BindView(R.id.iv_off)
    ImageView iv_off;
    @BindView(R.id.iv_schedule)
    ImageView iv_schedule;
    @BindView(R.id.titleView)
    TitleView titleView;
    private Device device;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_motion_schedule;
    }

    @Override
    protected void initData() {
        super.initData();
        // This device extra is carried unchanged into the edit screen that onClick starts.
        device = (Device) getIntent().getSerializableExtra("device");
        titleView.setData(getString(R.string.SnoozeSchedule),R.drawable.icon_back_selector,"",
                0,"", this);

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick({R.id.ll_on,R.id.ll_off,R.id.rl_edit})
    public void onClick(View view) {
        // ll_on and ll_off are mutually exclusive: each shows its own image and hides the other's.
        // The choice is only visual on this screen.
        switch (view.getId()) {
            case R.id.ll_on:
                iv_on.setVisibility(View.VISIBLE);
                iv_off.setVisibility(View.GONE);
                break;
            case R.id.ll_off:
                iv_on.setVisibility(View.GONE);
                iv_off.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_edit:
                Intent intent = new Intent(MotionScheduleActivity.this,SetMotionScheduleActivity.class);
                intent.putExtra("device",device);
                // Started for a result under the request code StaticFunction.set_motion_schedule.
                // onActivityResult below passes the result straight to the superclass.
                startActivityForResult(intent, StaticFunction.set_motion_schedule);
                break;
            default:
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
