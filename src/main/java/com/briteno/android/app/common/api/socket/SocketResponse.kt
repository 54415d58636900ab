/*
 * Marker interface shared by incoming socket payloads; @Keep preserves it when code is shrunk.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

@Keep
interface SocketResponse
