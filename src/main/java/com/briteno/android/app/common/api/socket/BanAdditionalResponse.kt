/*
 * Socket response with ban details: reason, reason text, unban time and comment.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String defaulting to null; unbanTime is kept as text.
 */
@Keep
data class BanAdditionalResponse(
        @SerializedName("reason")
        val reason: String? = null,
        @SerializedName("reasonText")
        val reasonText: String? = null,
        @SerializedName("unban_time")
        val unbanTime: String? = null,
        @SerializedName("comment")
        val comment: String? = null
) : SocketResponse
