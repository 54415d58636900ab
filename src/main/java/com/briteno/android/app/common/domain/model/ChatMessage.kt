/*
 * Holds one chat message that Gson maps from JSON keys. Only the text, stored as message, has no
 * default; the id, sender and translation may be null.
 */
package com.briteno.android.app.common.domain.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("sender_id")
    val senderId: Int? = null,
    @SerializedName("text")
    val message: String,
    @SerializedName("translate")
    val translate: String? = null
) : Serializable
