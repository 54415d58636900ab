package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All three fields are required, and their SerializedName keys are camelCase, unlike the snake_case used by
 * the other requests.
 */
@Keep
data class ValidateTransactionRequest(
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
)
