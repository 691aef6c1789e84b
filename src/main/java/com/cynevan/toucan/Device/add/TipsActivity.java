/*
 * Shows one of three full-screen tip images chosen by the integer extra "tips_number", records
 * that the tip was seen both in shared preferences and in a static ServerApi flag, and closes on
 * the first touch. Values other than 1, 2 or 3 save nothing and load no image.
 */
package com.cynevan.toucan.Device.add;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.support.PercentRelativeLayout;

public class TipsActivity extends baseActivity {

    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.cl_tips)
    PercentRelativeLayout clTips;
    private int tips_number = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry an extras bundle; a missing "tips_number" key reads as 0, which
        // matches no branch and leaves the image empty.
        tips_number = getIntent().getExtras().getInt("tips_number");
        if (tips_number == 1) {
            CacheDataUtils.saveSharedPreference(TipsActivity.this, "tag1", true);
            ServerApi.tips1Shown = true;

            Glide.with(this).load(R.mipmap.tips1).into(ivTips);


        } else if (tips_number == 2) {
            CacheDataUtils.saveSharedPreference(TipsActivity.this, "tag2", true);
            ServerApi.tips2Shown = true;
            Glide.with(this).load(R.mipmap.tips2).into(ivTips);

        } else if (tips_number == 3) {
            CacheDataUtils.saveSharedPreference(TipsActivity.this, "tag3", true);
            ServerApi.tips3Shown = true;
            Glide.with(this).load(R.mipmap.tips3).into(ivTips);

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down anywhere finishes the screen, and the event is still passed on to super for
        // normal dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                finish();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
