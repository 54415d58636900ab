package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Json

/**
 * All three fields are required, and their Json keys are camelCase, unlike the snake_case used by
 * the other requests.
 */
@Keep
data class ValidateTransactionRequest(
    @Json("transactionId")
    val transactionId: String,
    @Json("productId")
    val productId: String,
    @Json("purchaseToken")
    val purchaseToken: String,
)
