/*
 * Lazily yields the fragment's host activity; requireActivity throws while the fragment is
 * detached.
 */
package com.briteno.android.buy_premium

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
