/*
 * Immutable record of three string identifiers, compared by value through data-class equality.
 */
package com.briteno.android.buy_premium.entity

data class BritenoPurchase(
    val transactionId: String,
    val productId: String,
    val purchaseToken: String
)
