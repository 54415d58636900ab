/*
 * Shows the default error message as a long toast. Nothing is shown when the fragment has no
 * context.
 */
package com.briteno.android.app.dialog

import android.widget.Toast
import com.briteno.android.R

private class PurchasesUpdatedToastAction1(
    private val fragment: BuyDialogFragment
) : Function0<Unit> {
    override operator fun invoke() {
        val context = fragment.context
        // A detached fragment has a null context, so the toast is skipped.
        if (context != null) {
            Toast.makeText(context, R.string.default_error_message, Toast.LENGTH_LONG).show()
        }
    }
}
