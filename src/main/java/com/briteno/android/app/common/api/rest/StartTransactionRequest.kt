/*
 * Gson request body that sends productId under the JSON key packetAlt, so the Kotlin and wire
 * names differ.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartTransactionRequest(
    @SerializedName("packetAlt")
    val productId: String
)
