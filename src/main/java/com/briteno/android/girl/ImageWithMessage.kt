/*
 * Serializable pairing of an image resource id with its message.
 */
package com.briteno.android.girl

import java.io.Serializable

data class ImageWithMessage(
    val resId: Int,
    val message: String
) : Serializable
