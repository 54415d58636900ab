/*
 * Returns the fragment's host activity as owner, letting view models outlive this fragment.
 */
package com.briteno.android.app.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class SharedViewModelOwnerProvider4(
    private val thisSharedViewModel: Fragment
) : Function0<FragmentActivity> {
    override operator fun invoke(): FragmentActivity {
        // requireActivity throws when no activity is attached.
        return thisSharedViewModel.requireActivity()
    }
}
