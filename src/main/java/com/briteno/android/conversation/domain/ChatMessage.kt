/*
 * Holds one chat message read from JSON by Gson using the named keys; only the text is required,
 * and the other fields default to null.
 */
package com.briteno.android.conversation.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatMessage(@SerializedName("id") val id: String? = null,
                       @SerializedName("sender_id") val senderId: Int? = null,
                       @SerializedName("text") val message: String,
                       @SerializedName("translate") val translate: String? = null) : Serializable {
}
