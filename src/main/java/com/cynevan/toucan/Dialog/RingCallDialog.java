/*
 * A full-screen ringing dialog for a device: it shows the device name and picture, plays a looping
 * ring sound and closes by itself after 20 seconds. Accept opens the device's video screen;
 * decline, accept, cancel and the timeout all go through dismiss, which stops the sound. setDevice
 * must be called before the dialog is first shown, because initData reads device during onCreate.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.JumpIntentUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;

public class RingCallDialog extends Dialog implements View.OnClickListener {
    Button bt_decline;
    Button bt_accept;
    TextView ring_location;
    ImageView iv_doorbell;

    private MediaPlayer mMediaPlayer = null;
    private Context mContext;
    private Device device;

    /**
     * What = 1 is the auto-close message. The Handler uses the looper of the thread that
     * constructs the dialog, so the dismiss runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                RingCallDialog.this.dismiss();
            }
        }
    };

    public void setDevice(Device device) {
        this.device = device;
    }

    public RingCallDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ring_call);
        this.setCanceledOnTouchOutside(true);
        initData();

        // Close the ringing dialog automatically after 20 seconds
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 20 * 1000);
        }
    }

    protected void initData() {
        bt_decline = (Button) findViewById(R.id.bt_decline);
        bt_accept = (Button) findViewById(R.id.bt_accept);
        ring_location = (TextView) findViewById(R.id.ring_location);
        iv_doorbell = (ImageView) findViewById(R.id.iv_doorbell);
        bt_decline.setOnClickListener(this);
        bt_accept.setOnClickListener(this);

        View parentView = findViewById(R.id.ct_parent);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        // The root view's layout params are resized to the full screen width and height reported
        // by ScreenUtils.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = ScreenUtils.getScreenHeight(mContext);
        //GA
        ToucanApplication.getAppInstance().getGAInstance().logEvent("App_Launch_Time_ByNotification", null);

        // The device name is inserted into the ring_title format string. LVD05 models get their
        // own picture; all other models keep the image defined in the layout.
        ring_location.setText(mContext.getString(R.string.ring_title, device.getDeviceName()));
        if (DeviceHelpUtil.isLVD05(device.getDeviceModel())) {
            iv_doorbell.setImageResource(R.mipmap.pic_ringing_doorbell_05);
        }

        // The ring starts as soon as the views are set up and loops until dismiss stops it.
        playRing(R.raw.ring2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_decline) {
            dismiss();
        } else if (v.getId() == R.id.bt_accept) {
            // Dismissing first stops the ring; the timer is then cancelled so it does not fire
            // after the video screen opens.
            dismiss();
            if (handler.hasMessages(1))
                handler.removeMessages(1);
            // Sleeps 300 ms on the calling thread before the video activity is started.
            SystemClock.sleep(300);

            Intent intent = JumpIntentUtil.notificationGotoVideo(device.getDeviceModel(), mContext);
            intent.putExtra("device", device);
            intent.putExtra("live_time", 2);
            // FLAG_ACTIVITY_NEW_TASK lets mContext start the activity even when it is not an
            // Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    private void playRing(int sound) {
        // Creates the player only once; MediaPlayer.create returns an already prepared player, so
        // start() can follow directly.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(mContext, sound);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    private void stopRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // Clearing the reference makes further stopRing calls do nothing and lets playRing
            // create a new player.
            mMediaPlayer = null;
            LogUtil.e("stopRing 完成");
        }
    }

    @Override
    public void dismiss() {
        // Every way of closing ends here (decline, accept, timeout, and cancel, since
        // Dialog.cancel calls dismiss), so the sound is always released.
        super.dismiss();
        stopRing();
    }
}
