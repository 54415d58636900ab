/*
 * Holds one page of gallery items parsed from the JSON data key, with that page's number and the
 * total page count.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GalleryResponse(
    @SerializedName("total_pages") val totalPages: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("data") val images: List<GalleryItem>
)
