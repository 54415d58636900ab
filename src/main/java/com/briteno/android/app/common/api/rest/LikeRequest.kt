/*
 * Request body that likes or unlikes a media item. Here is_liked is sent as a JSON boolean.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LikeRequest(
    @SerializedName("is_liked") val isLiked: Boolean,
    @SerializedName("media_id") val mediaId: Int
)
