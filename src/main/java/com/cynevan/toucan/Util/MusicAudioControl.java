/*
 * Pauses other audio by requesting transient audio focus while music is playing, and gives the
 * focus back later; the two calls are meant to be paired, play-to-stop first.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.media.AudioManager;

public class MusicAudioControl {
	private  boolean vIsActive = false;;
	private  AudioManager mAm = null;
	private MyOnAudioFocusChangeListener mListener;
	private MusicAudioControl(){}
	
	  public static final MusicAudioControl getInstance() {
			return SingletonHolder.INSTANCE;
		}

	 private static class SingletonHolder {
			private static final MusicAudioControl INSTANCE = new MusicAudioControl();
		}   
	
	public void isMusicPlayToStop(Context context) {
        mAm  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
       vIsActive = mAm.isMusicActive();
        // Focus is requested only when music is active; vIsActive remembers that, so
        // isMusicStopToPlay abandons focus only for a request made here.
        if(vIsActive){
        	mListener = new MyOnAudioFocusChangeListener();
        	 int result = mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC  , AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        	 LogUtil.e("result=="+result);
        }
	}
	public void isMusicStopToPlay(Context context) {
		if(vIsActive)
			mAm.abandonAudioFocus(mListener);
	}
	
	/**
	 * 焦点回调
	 *
	 */
	public class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener
	{

		/**
		 * Only logs the focus change; no playback is adjusted.
		 */
		public void onAudioFocusChange(int focusChange) 
		{
			LogUtil.e("onAudioFocusChange=="+focusChange);
		}
	}
}
