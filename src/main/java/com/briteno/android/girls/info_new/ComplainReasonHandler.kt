/*
 * Routes a chosen complaint reason: block always asks for confirmation first, a reason against a
 * favorite goes through a favorite warning dialog, and others are sent immediately.
 */
package com.briteno.android.girls.info_new

import com.briteno.android.app.common.api.socket.ComplainReason

class ComplainReasonHandler(private val girlInfoFragment: GirlInfoNewFragment) :
    (ComplainReason) -> Unit {
    override fun invoke(reason: ComplainReason) {
        if (reason == ComplainReason.block)
            girlInfoFragment.showConfirmationDialog(BlockComplainAction(girlInfoFragment))
        else {
            // A null girlInfo counts as not favorite, so the complaint is sent directly.
            if (girlInfoFragment.viewModel.girlInfo.value?.favorite == true) {
                girlInfoFragment.showComplainFavoriteDialog(ComplainReasonAction(girlInfoFragment, reason))
            } else
                girlInfoFragment.complainViewModel.sendComplain(
                    reason,
                    girlInfoFragment.girl.id
                )
        }
    }
}
