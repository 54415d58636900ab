/*
 * Zero-argument callback that asks the fragment to show its products-to-buy dialog.
 */
package com.briteno.android.girls.info_new

class CheckProductsToBuyAction(private val girlInfoFragment: GirlInfoNewFragment) : () -> Unit {
    override fun invoke() {
        girlInfoFragment.checkProductsToBuyDialog()
    }
}
