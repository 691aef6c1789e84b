/*
 * Android service that works on each start. If other audio is already playing, it requests
 * transient audio focus. Otherwise it hands audio-mode selection to AudioUtils. On destroy it
 * abandons focus if focus was requested, and always disposes AudioUtils. The static vIsActive flag
 * and the listener instance carry that state from onStartCommand to onDestroy. The service is
 * started, not bound, since onBind returns null.
 */
package com.cynevan.toucan.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cynevan.toucan.Util.AudioUtils;

public class AudioService extends Service {

    String TAG = AudioService.class.getSimpleName();

    private AudioManager mAm;
    private static boolean vIsActive;
    private MyOnAudioFocusChangeListener mListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mAm = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // This flag is static and captured on each start unless focus is already held. onDestroy
        // reads it to decide whether focus was requested and must be abandoned.
        boolean vHeld = vIsActive && mListener != null;
        // Example: a first start with music playing gives vIsActive true; a later start while that
        // focus is held keeps it true even if no music is playing then.
        vIsActive = vHeld || mAm.isMusicActive();

        // Keeping the existing listener while focus is held means the repeated request and the
        // later abandon use the same object that was registered.
        if (!vHeld) {
            mListener = new MyOnAudioFocusChangeListener();
        }
        if (vIsActive) {
            // A refused request is only logged and vIsActive stays true, so onDestroy still calls
            // abandonAudioFocus with this listener.
            int result = mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d(TAG, "requestAudioFocus failed.");
            }
        } else {
            AudioUtils.INSTANCE.choiceAudioModel(getBaseContext());
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vIsActive) {
            mAm.abandonAudioFocus(mListener);
        }

        // Runs whether or not focus was held, passing null as the second argument.
        AudioUtils.INSTANCE.dispose(getBaseContext(), null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        /**
         * Focus changes arrive here but have no effect; nothing in the service reacts to losing
         * focus.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    }
}
