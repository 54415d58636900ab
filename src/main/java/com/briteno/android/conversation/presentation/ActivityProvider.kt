/*
 * Supplies the fragment's host activity on demand; requireActivity throws if the fragment is not
 * attached when this is invoked.
 */
package com.briteno.android.conversation.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
