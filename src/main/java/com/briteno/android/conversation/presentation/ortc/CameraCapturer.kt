/*
 * Creates a Camera1-based WebRTC video capturer for the front or back camera. It picks the device
 * name through a Camera1Enumerator and passes no camera events handler.
 */
package com.briteno.android.conversation.presentation.ortc

import org.webrtc.Camera1Capturer
import org.webrtc.Camera1Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.VideoCapturer

class CameraCapturer private constructor(
    deviceName: String,
    captureToTexture: Boolean
) : Camera1Capturer(deviceName, null, captureToTexture), VideoCapturer {

    companion object {
        fun create(
            captureToTexture: Boolean,
            isCameraFront: Boolean,
        ): CameraCapturer {
            return CameraCapturer(
                getDeviceName(captureToTexture, isCameraFront),
                captureToTexture
            )
        }

        /**
         * Picks the first camera whose facing matches the request, or else the first listed
         * camera. For example, names [front, back] with isCameraFront false give back, and with no
         * back camera the front one is used. An empty device list throws on index 0.
         */
        private fun getDeviceName(
            captureToTexture: Boolean,
            isCameraFront: Boolean
        ): String {
            val enumerator: CameraEnumerator = Camera1Enumerator(captureToTexture)
            var deviceName = enumerator.deviceNames.firstOrNull {
                if (enumerator.isFrontFacing(it) && isCameraFront ||
                    enumerator.isBackFacing(it) && !isCameraFront
                ) {
                    return@firstOrNull true
                }
                return@firstOrNull false
            }
            if (deviceName == null) deviceName = enumerator.deviceNames[0]
            return deviceName
        }
    }
}
