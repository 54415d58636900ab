/*
 * Gson-mapped gallery entry. The server sends is_premium and is_liked as integers, not booleans.
 * Serializable lets the whole entry, nested images included, be written with Java serialization.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class GalleryItem(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("main_image") val mainImage: OriginalImage?,
    @SerializedName("original_image") val originalImage: MainImage?,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("is_premium") var isPremium: Int,
    @SerializedName("is_liked") val isLiked: Int,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("create_time") val createTime: String
) : Serializable
