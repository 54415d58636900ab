/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.briteno.android.app.dialog

object BuyDialogFragmentInitObservers3 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
