/*
 * Request body for a gallery media call, with the user id sent under the key id. Only isPremium is
 * required, and by default Gson leaves null optional fields out of the JSON.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GalleryImageRequest(
    @SerializedName("id")
    val userId: Int?,
    @SerializedName("media_id")
    val mediaId: Int? = null,
    @SerializedName("is_like")
    val isLike:Boolean? =null,
    @SerializedName("description")
    val description:String? =null,
    @SerializedName("is_premium")
    val isPremium:Int,
    @SerializedName("fs_id")
    val fsId:String? = null
)
