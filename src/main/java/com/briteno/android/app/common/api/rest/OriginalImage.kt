/*
 * Gson maps a JSON image description into this Serializable value; url may be null, while mime,
 * height and width are non-null.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class OriginalImage(
    @SerializedName("url")
    val url: String?,
    @SerializedName("mime")
    val mime: String,
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
) : Serializable
