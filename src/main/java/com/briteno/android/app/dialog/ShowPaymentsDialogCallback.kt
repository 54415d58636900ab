/*
 * Forwards each string to an optional callback; a null callback makes every call a no-op.
 */
package com.briteno.android.app.dialog

private class ShowPaymentsDialogCallback(
    private val paymentCallback: ((String) -> Unit)?
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        paymentCallback?.invoke(it)
    }
}
