package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Not a SocketRequest subclass; dialogId is an Int here, unlike String elsewhere.
 */
data class MessengerImageRequest(
    @c_2("fs_token")
    val fsToken: String,
    @c_2("caption")
    val caption: String? = null,
    @c_2("dialog_id")
    val dialogId: Int
)
