/*
 * Socket payload with a single integer, sec. It has no SerializedName, so Gson uses the key sec.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

@Keep
data class FreeQuotaResponse(val sec: Int) : SocketResponse
