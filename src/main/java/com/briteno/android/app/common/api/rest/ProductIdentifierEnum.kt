/*
 * Maps each product identifier to a drawable icon. Gson matches enum constants by name, so
 * constant names must equal the JSON strings.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.briteno.android.R

@Keep
enum class ProductIdentifierEnum(val iconResId:Int) {
    /**
     * trial_d reuses the mini_d icon.
     */
    trial_d(R.drawable.ic_product_mini_d),
    mini_d(R.drawable.ic_product_mini_d),
    lite_d(R.drawable.ic_product_lite_d),
    lite_plus_d(R.drawable.ic_product_lite_plus_d),
    medium_d(R.drawable.ic_product_medium_d),
    max_d(R.drawable.ic_product_max_d)
}
