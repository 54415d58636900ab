/*
 * Socket response holding the user_id key; @Keep protects it from code shrinking.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddedYourFavoritesResponse(
        @SerializedName("user_id")
        val userId: Int) : SocketResponse
