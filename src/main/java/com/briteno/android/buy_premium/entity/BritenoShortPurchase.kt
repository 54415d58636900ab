/*
 * Immutable record of two identifiers plus price display text, currency code and a Long amount.
 */
package com.briteno.android.buy_premium.entity

data class BritenoShortPurchase(
    val transactionId: String,
    val productId: String,
    val formattedPrice: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long
)
