package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property is girlId but it is sent as user_id.
 */
class RemoveFromFavoriteRequest(
    @c_2("user_id")
    val girlId: Int,
): SocketRequest()
