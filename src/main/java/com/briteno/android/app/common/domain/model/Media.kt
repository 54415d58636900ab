/*
 * Holds one media item decoded from JSON by Gson, with each property mapped to a snake_case key
 * through @SerializedName and three optional image variants: original, main and blur. It must be
 * Serializable because Message holds a Media, and serializing a Message also serializes its media.
 */
package com.briteno.android.app.common.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.briteno.android.app.common.api.rest.BlurImage
import com.briteno.android.app.common.api.rest.MainImage
import com.briteno.android.app.common.api.rest.OriginalImage

/**
 * Only id and createTime lack defaults, so Kotlin callers must pass both, while every other
 * property falls back to null, false or zero.
 */
data class Media(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("create_time") val createTime: String,
    @SerializedName("original_image") val originalImage: OriginalImage? = null,
    @SerializedName("main_image") val mainImage: MainImage? = null,
    @SerializedName("blur_image") val blurImage: BlurImage? = null,
    @SerializedName("available") val available: Boolean = false,
) : Serializable
