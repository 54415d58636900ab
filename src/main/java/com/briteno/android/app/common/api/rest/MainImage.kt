/*
 * Image data with URL, MIME type and pixel size. url may be null. Serializable allows it to be
 * nested inside a Serializable GalleryItem.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MainImage(
    @SerializedName("url") val url: String?,
    @SerializedName("mime") val mime: String,
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int
): Serializable
