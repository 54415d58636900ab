/*
 * Publishes whether a wired headset or headphones are attached. The initial value comes from the
 * current output devices, then ACTION_HEADSET_PLUG broadcasts update it until onDestroy
 * unregisters the receiver.
 */
package com.briteno.android.conversation.presentation.ortc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.AudioDeviceInfo
import android.os.Build
import io.reactivex.subjects.BehaviorSubject

class HeadsetStateProvider(
    private val context: Context,
    private val audioManager: AudioManager
) {

    val isHeadsetPlugged = BehaviorSubject.create<Boolean>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                // State 0 means unplugged and 1 means plugged. A missing extra yields -1 and, like
                // any other value, emits nothing.
                when (intent.getIntExtra("state", -1)) {
                    0 -> {
                        isHeadsetPlugged.onNext(false)
                    }
                    1 -> {
                        isHeadsetPlugged.onNext(true)
                    }
                }
            }
        }
    }

    init {
        isHeadsetPlugged.onNext(getHeadsetState())
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    }

    private fun getHeadsetState(): Boolean {
        // Before API 23 getDevices is unavailable, so the initial value is false until a broadcast
        // arrives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false

        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).forEach {
            if (it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true
            }
        }
        return false
    }

    /**
     * Call this once, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    fun onDestroy() {
        context.unregisterReceiver(receiver)
    }
}
