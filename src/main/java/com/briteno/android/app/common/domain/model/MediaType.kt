package com.briteno.android.app.common.domain.model

/**
 * The image types a picked file may have; type is the MIME type.
 */
enum class MediaType(val type: String) {
    IMAGE_PNG("image/png"),
    IMAGE_JPG("image/jpeg"),
    IMAGE_ALL("image/*");

    companion object {
        fun firstOrNull(mime: String): MediaType? = entries.firstOrNull { it.type == mime }
    }
}
