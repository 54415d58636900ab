/*
 * Gson-named payload of an fs_token, an optional caption and a dialog_id, which does not extend
 * SocketRequest.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

data class MessengerImageRequest(
    @SerializedName("fs_token")
    val fsToken: String,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("dialog_id")
    val dialogId: Int
)
