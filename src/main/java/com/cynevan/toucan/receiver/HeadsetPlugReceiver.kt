/*
 * Switches audio output through AudioUtils in response to Bluetooth headset, SCO, noisy-audio and
 * wired headset broadcasts. A Bluetooth disconnect routes to the speaker and a Bluetooth connect
 * routes to the headset. A noisy-audio broadcast or a wired unplug routes to the speaker, and a
 * wired plug-in routes to the receiver. Bluetooth audio-state and SCO updates are only logged. The
 * first wired plug broadcast a given instance receives is swallowed, so the flag must survive
 * between onReceive calls on that instance.
 */
package com.cynevan.toucan.receiver

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import com.cynevan.toucan.Util.AudioUtils
import com.cynevan.toucan.Util.LogUtil

class HeadsetPlugReceiver : BroadcastReceiver()
{
    // The first wired headset plug broadcast is skipped
    private var firstHeadsetPlug : Boolean? = false
    private var audioManager : AudioManager? = null
    override fun onReceive(context: Context, intent: Intent)
    {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val action = intent.action
        if(action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
        {
            // A missing extra defaults to STATE_DISCONNECTED and so routes to the speaker, while
            // the connecting and disconnecting states match no branch and leave routing unchanged.
            val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                BluetoothProfile.STATE_DISCONNECTED)
            Log.e(TAG, " state1:"+state)
            when( state )
            {
                BluetoothProfile.STATE_DISCONNECTED ->
                {
                    AudioUtils.changeToSpeaker( context )
                }
                BluetoothProfile.STATE_CONNECTED ->
                {
                    AudioUtils.changeToHeadset( context )
                }
            }
        }
        else if (action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED))
        {
            val state = intent.getIntExtra( BluetoothProfile.EXTRA_STATE,
                BluetoothHeadset.STATE_AUDIO_DISCONNECTED)
            Log.e(TAG, " state2:"+state)
            if ( state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED )
            {

            }
        }
        /**
         * Broadcast sent when the SCO connection state changes
         */
        else if ( action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED) )
        {
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
            Log.e(TAG, " state3:"+state)
        }
        // Audio is about to become noisy: switch output to the speaker.
        else if ( action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY) )
        {
            LogUtil.e("HeadsetPlugReceiver intent:有线耳机断开")
            AudioUtils.changeToSpeaker(context)
        }
        // wired
        else if (action.equals(Intent.ACTION_HEADSET_PLUG))
        {
            // Intent.ACTION_HEADSET_PLUG is a sticky broadcast, so registering for it delivers the
            // last state at once. That first delivery only sets the flag and changes no routing.
            if (firstHeadsetPlug == true)
            {
                LogUtil.e("HeadsetPlugReceiver intent:有线耳机拔插事件")
                // A missing "state" extra defaults to 0 and is handled as an unplug, while values
                // other than 0 and 1 change nothing.
                val state = intent.getIntExtra("state", 0)
                if (state == 0)
                {
                    LogUtil.e("HeadsetPlugReceiver intent:有线耳机拔出")
                    AudioUtils.changeToSpeaker( context )
                }
                else if (state == 1)
                {
                    LogUtil.e("HeadsetPlugReceiver intent:有线耳机插入")
                    AudioUtils.changeToReceiver( context )
                }
            }
            else
            {
                firstHeadsetPlug = true
            }
        }
    }
    companion object
    {
        private const val TAG = "HeadsetPlugReceiver"
    }
}
