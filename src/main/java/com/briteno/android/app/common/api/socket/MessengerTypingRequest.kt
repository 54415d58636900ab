package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

/**
 * Sent under MESSENGER_TYPING; the SerializedName keys set the wire field names.
 */
class MessengerTypingRequest(
    @SerializedName("dialog_id") val dialogId: Int,
    @SerializedName("typing") val typing: Boolean
) : SocketRequest()
