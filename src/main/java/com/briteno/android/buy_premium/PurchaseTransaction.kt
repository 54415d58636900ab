/*
 * Pairs a transaction ID and product ID with Play Billing SkuDetails.
 */
package com.briteno.android.buy_premium

import com.android.billingclient.api.SkuDetails

data class PurchaseTransaction(
    val transactionId: String,
    val productId: String,
    val skuDetails: SkuDetails
)
