/*
 * Callback that calls disableTemp on tvNick with the fragment's handler and then opens the
 * fragment's verify dialog.
 */
package com.briteno.android.girls.info_new

import com.briteno.android.app.disableTemp
import com.briteno.android.databinding.FragmentGirlInfoNewBinding

class ShowVerifyAction(private val binding: FragmentGirlInfoNewBinding, private val girlInfoFragment: GirlInfoNewFragment) : () -> Unit {
    override fun invoke() {
        binding.tvNick.disableTemp(girlInfoFragment.handler)
        girlInfoFragment.showVerifyDialog()
    }
}
