package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MessengerCountResponse(
    @c_2("count_new_messages")
    val count: Int
) : SocketResponse
