package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * Server push telling whether the other side of a dialog is typing.
 */
@Keep
data class MessengerTypingMessageResponse(
    @c_2("dialog_id") val dialogId: Int,
    @c_2("typing") val typing: Boolean
) : SocketResponse
