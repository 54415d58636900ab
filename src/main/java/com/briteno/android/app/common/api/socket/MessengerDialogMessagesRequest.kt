package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Page defaults to 1; before stays null unless a caller bounds the fetch.
 */
class MessengerDialogMessagesRequest(
    @c_2("dialog_id")
    val dialogId: Int,
    @c_2("page")
    val page: Int = 1,
    @c_2("before")
    val before: Int? = null
) : SocketRequest()
