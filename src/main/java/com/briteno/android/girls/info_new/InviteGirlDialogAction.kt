/*
 * A zero-argument callback that forwards to the fragment's checkProductsToBuyDialog.
 */
package com.briteno.android.girls.info_new

internal class InviteGirlDialogAction(private val fragment: GirlInfoNewFragment) : () -> Unit {
   override fun invoke() {
      fragment.checkProductsToBuyDialog()
   }
}
