/*
 * Gson-mapped socket reply telling whether typing is active in a dialog, read from dialog_id and
 * typing.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MessengerTypingMessageResponse(
    @SerializedName("dialog_id") val dialogId: Int,
    @SerializedName("typing") val typing: Boolean
) : SocketResponse
