/*
 * Gson-mapped socket payload for a ban, with an optional reason and a required nested additional
 * object.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BanResponse(
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("additional")
    val additional: BanAdditionalResponse,
) : SocketResponse
