package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Sent under MESSENGER_TYPING; the c_2 keys set the wire field names.
 */
class MessengerTypingRequest(
    @c_2("dialog_id") val dialogId: Int,
    @c_2("typing") val typing: Boolean
) : SocketRequest()
