/*
 * Serializable pair of an image resource id and its message for ImageFragment pages.
 */
package com.briteno.android.girls.info_new

import java.io.Serializable

data class ImageWithMessage (
    val resId: Int,
    val message: String
): Serializable
