/*
 * Socket request carrying one id, serialized under the JSON key user_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class AddToFavoriteRequest(
        @SerializedName("user_id")
        val girlId: Int) : SocketRequest()
