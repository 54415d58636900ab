/*
 * Gson response that reads the JSON token key into transactionId, so the property and wire names
 * differ.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartTransactionResponse(
    @SerializedName("token")
    val transactionId: String
)
