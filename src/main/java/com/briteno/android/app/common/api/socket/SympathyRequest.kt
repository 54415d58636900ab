package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

/**
 * Симпатия
 */
class SympathyRequest(
    @SerializedName(value = "user_id")
    val userId: Int
) : SocketRequest()
