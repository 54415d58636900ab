/*
 * Routes call audio. It saves the audio mode, speakerphone and mute settings at construction. On
 * startCall it takes audio focus and switches to communication mode, and on endCall it drops focus
 * and restores the saved settings. A wired headset provider pushes plug changes into a volatile
 * flag, and each change re-routes the speakerphone so it is on only when no headset is detected.
 * Headset events keep changing the speakerphone after endCall until onDestroy shuts the provider
 * down.
 */
package com.briteno.android.conversation.presentation.ortc

import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AudioManagerController(private val context: Context) {

    /**
     * Volatile because the observers write these flags from headset callbacks while
     * checkIsHeadsetPlugged reads them from the call methods.
     */
    @Volatile
    private var isBluetoothHeadsetPlugged = false

    @Volatile
    private var isHeadsetPlugged = false

    /**
     * Snapshot taken once in init, so endCall returns to the construction-time values, not to the
     * values that were in effect when startCall ran.
     */
    private var saveIsSpeakerOn: Boolean? = null
    private var saveIsMicrophoneMuted: Boolean? = null
    private var saveAudioMode: Int? = null

    private var bluetoothHeadsetStateProvider: BloetoothHeadsetStateProvider? = null
    private var headsetStateProvider: HeadsetStateProvider? = null

    private var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var bluetoothManager: BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    private val observerHeadset = object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Boolean) {
            isHeadsetPlugged = t
            audioManager.isSpeakerphoneOn = checkIsHeadsetPlugged()
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    private val observerBlueHeadset = object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Boolean) {
            isBluetoothHeadsetPlugged = t
            audioManager.isSpeakerphoneOn = checkIsHeadsetPlugged()
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    init {
        headsetStateProvider = HeadsetStateProvider(context, audioManager)
        // BehaviorSubject replays its current value, so subscribing here sets the flag and the
        // speakerphone at once. This happens before saveParamsState runs, so the saved
        // speakerphone value already reflects this routing.
        headsetStateProvider?.isHeadsetPlugged?.subscribe(observerHeadset)
        saveParamsState()
    }

    private fun getAudioFocusRequest(): AudioFocusRequest {
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .build()
        return focusRequest
    }

    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(getAudioFocusRequest())
        } else {
            // use deprecated method
            audioManager.requestAudioFocus({}, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    private fun restoreAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(getAudioFocusRequest())
        } else {
            // use deprecated method
            audioManager.abandonAudioFocus({})
        }
    }

    private fun restoreParamsState() {
        saveAudioMode?.let {
            audioManager.mode = it
        }
        saveIsSpeakerOn?.let {
            audioManager.isSpeakerphoneOn = it
        }
        saveIsMicrophoneMuted?.let {
            audioManager.isMicrophoneMute = it
        }
    }

    private fun saveParamsState() {
        saveAudioMode = audioManager.mode
        saveIsSpeakerOn = audioManager.isSpeakerphoneOn
        saveIsMicrophoneMuted = audioManager.isMicrophoneMute
    }

    /**
     * Returns true when neither headset is detected, and callers use that value directly as the
     * speakerphone setting. For example, a plugged wired headset gives false, so the speaker is
     * turned off.
     */
    fun checkIsHeadsetPlugged(): Boolean {
        return !(isHeadsetPlugged || isBluetoothHeadsetPlugged)
    }

    fun endCall() {
        restoreAudioFocus()
        restoreParamsState()
    }

    fun onDestroy() {
        headsetStateProvider?.onDestroy()
        headsetStateProvider = null
    }

    fun startCall() {
        requestAudioFocus()
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

        val isHeadsetPlugged = checkIsHeadsetPlugged()
        audioManager.isSpeakerphoneOn = isHeadsetPlugged
    }
}
