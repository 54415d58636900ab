/*
 * Same lazy lookup of the fragment's host activity, throwing through requireActivity if the
 * fragment is detached.
 */
package com.briteno.android.buy_premium

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProviderAlt(
    private val fragment: Fragment
) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity = fragment.requireActivity()

}
