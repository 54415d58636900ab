/*
 * Holds a tariff's name, price, currency and description text alongside its Play Billing
 * SkuDetails.
 */
package com.briteno.android.buy_premium

import com.android.billingclient.api.SkuDetails

data class Tariff(
    val skuDetails: SkuDetails,
    val name: String,
    val price: String,
    val currency: String,
    val description: String,
)
