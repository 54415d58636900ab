package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Same single "dialog_id" field as the clear request, but a different request type.
 */
class MessengerDeleteDialogRequest(
    @c_2("dialog_id")
    val dialogId: Int
) : SocketRequest()
