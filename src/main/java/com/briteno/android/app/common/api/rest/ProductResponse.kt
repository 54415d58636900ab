/*
 * Describes one product from getProducts. Its productIdentifier string is read as a
 * ProductIdentifierEnum constant, which supplies the product's icon.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ProductResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("productIdentifier")
    val productIdentifier: ProductIdentifierEnum,
    @SerializedName("title")
    val title: String,
    @SerializedName("value")
    val value: Float,
    @SerializedName("extra_value")
    val extraValue: Int,
    @SerializedName("is_trial")
    val isTrial: Int
)
