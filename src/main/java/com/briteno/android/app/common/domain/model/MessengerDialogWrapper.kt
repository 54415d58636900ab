/*
 * Socket response that wraps a single dialog under the JSON key "data", with an optional "notice"
 * beside it.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.SocketResponse

@Keep
data class MessengerDialogWrapper(
    @SerializedName(value = "data") val data: MessengerDialog,
    @SerializedName(value = "notice") val notice: Notice? = null
) : SocketResponse
