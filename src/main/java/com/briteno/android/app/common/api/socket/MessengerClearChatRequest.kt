package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Body carries only the dialog id; no page or message ids are sent.
 */
class MessengerClearChatRequest(
    @c_2("dialog_id")
    val dialogId: Int
) : SocketRequest()
