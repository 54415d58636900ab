/*
 * Producer that always returns the fragment it was constructed with.
 */
package com.briteno.android.conversation.presentation

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
