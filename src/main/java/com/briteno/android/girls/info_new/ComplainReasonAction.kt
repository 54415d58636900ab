/*
 * Holds a complaint reason and sends it for the fragment's girl id only when invoked, so a dialog
 * can trigger it later.
 */
package com.briteno.android.girls.info_new

import com.briteno.android.app.common.api.socket.ComplainReason

class ComplainReasonAction(private val girlInfoFragment: GirlInfoNewFragment, private val reason: ComplainReason) : () -> Unit {
    override fun invoke() {
        girlInfoFragment.complainViewModel.sendComplain(reason, girlInfoFragment.girl.id)
    }
}
