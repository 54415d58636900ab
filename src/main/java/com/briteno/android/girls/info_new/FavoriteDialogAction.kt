/*
 * A zero-argument callback that forwards to the fragment's checkProductsToBuyDialog.
 */
package com.briteno.android.girls.info_new

internal class FavoriteDialogAction(private val fragment: GirlInfoNewFragment) : () -> Unit {
   override fun invoke() {
      fragment.checkProductsToBuyDialog()
   }
}
