/*
 * Request to remove a user from favorites; girlId is sent under the key user_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class RemoveFromFavoriteRequest(
    @SerializedName("user_id")
    val girlId: Int,
): SocketRequest()
