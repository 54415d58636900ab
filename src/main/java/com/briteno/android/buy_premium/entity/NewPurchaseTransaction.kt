/*
 * Immutable record tying two identifiers to a billing-library ProductDetails, whose own equals
 * decides part of record equality.
 */
package com.briteno.android.buy_premium.entity

import com.android.billingclient.api.ProductDetails

data class NewPurchaseTransaction(
    val transactionId: String,
    val productId: String,
    val productDetails: ProductDetails
)
