/*
 * Publishes whether a Bluetooth headset profile is connected, as a BehaviorSubject. It seeds the
 * subject with the adapter's current connection state and pushes false when the headset profile
 * service disconnects.
 */
package com.briteno.android.conversation.presentation.ortc

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import io.reactivex.subjects.BehaviorSubject

class BloetoothHeadsetStateProvider(
    private val context: Context,
    private val bluetoothManager: BluetoothManager
) {

    val isHeadsetPlugged = BehaviorSubject.create<Boolean>()

    init {
        isHeadsetPlugged.onNext(hetHeadsetState())
        bluetoothManager.adapter.getProfileProxy(
            context,
            object : BluetoothProfile.ServiceListener {
                override fun onServiceDisconnected(profile: Int) {
                    if (profile == BluetoothProfile.HEADSET) {
                        isHeadsetPlugged.onNext(false)
                    }
                }

                // Connecting the proxy publishes nothing, so after the initial value the subject
                // only ever moves to false.
                override fun onServiceConnected(p0: Int, p1: BluetoothProfile?) {
                }
            },
            BluetoothProfile.HEADSET
        )
    }

    /**
     * A null adapter gives null, which compares unequal to STATE_CONNECTED and so reads as not
     * connected.
     */
    private fun hetHeadsetState(): Boolean {
        return bluetoothManager.adapter?.getProfileConnectionState(BluetoothProfile.HEADSET) ==
            BluetoothProfile.STATE_CONNECTED
    }
}
