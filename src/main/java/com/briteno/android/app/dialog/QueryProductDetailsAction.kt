/*
 * Applies queried product details to the fragment. A non-empty list fills in item prices. A null
 * or empty list shows the default error toast and closes the dialog.
 */
package com.briteno.android.app.dialog

import android.widget.Toast
import com.android.billingclient.api.ProductDetails
import com.briteno.android.R

private class QueryProductDetailsAction(
    private val productDetailsList: List<ProductDetails>?,
    private val fragment: BuyDialogFragment
) : Function0<Unit> {
    override operator fun invoke() {
        if (!productDetailsList.isNullOrEmpty()) {
            fragment.newInitItemPrices(productDetailsList)
        } else {
            val context = fragment.context
            // Both the toast and the dismiss are skipped when the fragment has no context, so a
            // detached dialog is left as it is.
            if (context != null) {
                Toast.makeText(context, R.string.default_error_message, Toast.LENGTH_LONG).show()
                fragment.dismiss()
            }
        }
    }
}
