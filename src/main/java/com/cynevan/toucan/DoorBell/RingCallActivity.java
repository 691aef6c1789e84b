/*
 * Shows an incoming-ring screen for the device passed in the intent, with a looping ringtone until
 * the user declines, accepts or 20 seconds pass. A delayed handler message with what == 1 finishes
 * the screen on timeout. Accepting stops the ring, cancels that message and opens the device's
 * video screen, while onDestroy stops the ring and cancels the message on every exit.
 */
package com.cynevan.toucan.DoorBell;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.JumpIntentUtil;
import com.cynevan.toucan.Util.LogUtil;

public class RingCallActivity extends baseActivity implements View.OnClickListener {

    @BindView(R.id.bt_decline)
    Button bt_decline;
    @BindView(R.id.bt_accept)
    Button bt_accept;
    @BindView(R.id.ring_location)
    TextView ring_location;
    private MediaPlayer mMediaPlayer = null;

    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bt_decline.setOnClickListener(this);
        bt_accept.setOnClickListener(this);
        // Only one timeout message is queued; 20000 ms after creation the handler finishes the
        // activity.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 20000);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The device extra supplies the name shown here and the model used to pick the video
        // screen on accept.
        device = (Device) getIntent().getSerializableExtra("device");
        if (getIntent().getBooleanExtra("from_notification", false)) {
            ToucanApplication.getAppInstance().getGAInstance().logEvent("App_Launch_Time_ByNotification",null);
        }
        ring_location.setText(getString(R.string.ring_title, device.getDeviceName()));
        playRing(R.raw.ring2);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ring_call;
    }

    @Override
    public void onClick(View v) {
        // Declining only finishes; onDestroy then stops the ring and the timeout.
        if (v.getId() == R.id.bt_decline) {
            finish();
        } else if (v.getId() == R.id.bt_accept) {
            stopRing();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            // onClick already runs on the main thread, so this runs at once, and the 300 ms sleep
            // pauses the UI after the ring stops. The video screen then opens with live_time 2,
            // and this screen finishes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(300);
                    Intent intent = JumpIntentUtil.notificationGotoVideo(device.getDeviceModel(), mContext);
                    intent.putExtra("device", device);
                    intent.putExtra("live_time", 2);
                    startActivityForResult(intent, StaticFunction.enter_device_setting);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRing();
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    /**
     * Message what 1 is the ring timeout; other messages are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
            }
        }
    };

    private void playRing(int resId) {
        // The player is created only once, so repeated calls do not stack ringtones; looping keeps
        // it sounding until stopRing.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, resId);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    private void stopRing() {
        // The null check lets both accept and onDestroy call this. The field is nulled after
        // release, so a second call does nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            LogUtil.e("stopRing 完成");
        }
    }
}
