/*
 * Outgoing socket envelope that pairs an action name with an optional SocketRequest payload.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

@Keep
data class CommonSocketRequest(val action: String, val data: SocketRequest? = null)
