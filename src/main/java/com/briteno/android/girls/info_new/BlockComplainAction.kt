/*
 * Zero-argument callback that sends a block complaint about the fragment's current girl id through
 * complainViewModel.
 */
package com.briteno.android.girls.info_new

import com.briteno.android.app.common.api.socket.ComplainReason

class BlockComplainAction(private val girlInfoFragment: GirlInfoNewFragment) : () -> Unit {
    override fun invoke() {
        girlInfoFragment.complainViewModel.sendComplain(ComplainReason.block, girlInfoFragment.girl.id)
    }
}
