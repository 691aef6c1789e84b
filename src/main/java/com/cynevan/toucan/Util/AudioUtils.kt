package com.cynevan.toucan.Util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.work.WorkManager

/**
 * Chooses where call audio goes (speaker, wired headset, Bluetooth) for talking to a device.
 * Recording over a Bluetooth headset needs its SCO link, which choiceRecordAudio opens and
 * closeRecordAudio closes; the SCO state receiver reports when the link is up.
 */
object AudioUtils {

    private const val TAG = "AudioUtils "

    /**
     * Tag of the audio work that the streaming screens queue on resume.
     */
    private const val WORK_TAG = "audio"

    private var scoReceiver: BroadcastReceiver? = null
    private var scoCallback: OnCallback? = null

    interface OnCallback {
        fun finished()
        fun error()
    }

    private fun audioManager(context: Context): AudioManager =
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Call mode with the output that fits what is plugged in: a Bluetooth headset, a wired one, or
     * else the speaker.
     */
    fun choiceAudioModel(context: Context) {
        val am = audioManager(context)
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        when {
            isBluetoothA2dpOn(context) -> changeToHeadset(context)
            am.isWiredHeadsetOn -> changeToReceiver(context)
            else -> changeToSpeaker(context)
        }
    }

    /**
     * Opens the Bluetooth SCO link so the headset microphone records; callback.finished() when
     * the link is up, callback.error() when it fails or SCO is not available.
     */
    fun choiceRecordAudio(context: Context, callback: OnCallback?) {
        val am = audioManager(context)
        if (!am.isBluetoothScoAvailableOffCall) {
            callback?.error()
            return
        }
        scoCallback = callback
        registerScoStatusReceiver(context)
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        am.startBluetoothSco()
        am.isBluetoothScoOn = true
    }

    /**
     * Closes what choiceRecordAudio opened.
     */
    fun closeRecordAudio(context: Context) {
        val am = audioManager(context)
        if (am.isBluetoothScoOn) {
            am.isBluetoothScoOn = false
            am.stopBluetoothSco()
        }
        closeScoStatusReceiver(context)
    }

    /**
     * Run by AudioWorker: sets the audio route for the stream being shown.
     */
    fun startWork(context: Context) {
        choiceAudioModel(context)
    }

    /**
     * Cancels the queued audio work and gives the audio back to normal mode.
     */
    fun stopWork(context: Context) {
        try {
            WorkManager.getInstance(context.applicationContext).cancelAllWorkByTag(WORK_TAG)
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG + "WorkManager not ready: " + e.message)
        }
        dispose(context, null)
    }

    /**
     * Normal mode, speaker off, SCO closed; callback.finished() once done.
     */
    fun dispose(context: Context, callback: OnCallback?) {
        val am = audioManager(context)
        if (am.isBluetoothScoOn) {
            am.isBluetoothScoOn = false
            am.stopBluetoothSco()
        }
        am.isSpeakerphoneOn = false
        am.mode = AudioManager.MODE_NORMAL
        callback?.finished()
    }

    fun closeScoStatusReceiver(context: Context) {
        val receiver = scoReceiver ?: return
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // already unregistered
        }
        scoReceiver = null
        scoCallback = null
    }

    fun isBluetoothA2dpOn(context: Context): Boolean {
        return audioManager(context).isBluetoothA2dpOn
    }

    fun changeToSpeaker(context: Context) {
        val am = audioManager(context)
        am.isSpeakerphoneOn = true
    }

    /**
     * Output to the Bluetooth headset.
     */
    fun changeToHeadset(context: Context) {
        val am = audioManager(context)
        am.isSpeakerphoneOn = false
    }

    /**
     * Output to the earpiece or the wired headset.
     */
    fun changeToReceiver(context: Context) {
        val am = audioManager(context)
        am.isSpeakerphoneOn = false
        if (am.isBluetoothScoOn) {
            am.isBluetoothScoOn = false
            am.stopBluetoothSco()
        }
    }

    private fun registerScoStatusReceiver(context: Context) {
        if (scoReceiver != null) {
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR)
                LogUtil.e(TAG + "sco state: " + state)
                when (state) {
                    AudioManager.SCO_AUDIO_STATE_CONNECTED -> scoCallback?.finished()
                    AudioManager.SCO_AUDIO_STATE_ERROR -> scoCallback?.error()
                    AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> if (!isInitialStickyBroadcast) scoCallback?.error()
                }
            }
        }
        scoReceiver = receiver
        context.applicationContext.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
    }
}
