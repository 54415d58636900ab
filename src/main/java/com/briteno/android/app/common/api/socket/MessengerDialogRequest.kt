package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both keys are optional; the dialog may be named by string id or by user id.
 */
class MessengerDialogRequest(
    @c_2("dialog_id")
    val dialogId: String? = null,
    @c_2("user_id")
    val userId: Int? = null
) : SocketRequest()
