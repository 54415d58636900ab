/*
 * Describes an image by URL, MIME type and pixel height and width read from JSON, and can be
 * written with Java serialization.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class BlurImage(
    @SerializedName("url")
    val url: String?,
    @SerializedName("mime")
    val mime: String?,
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
) : Serializable
