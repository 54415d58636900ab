/*
 * Each call returns the fragment's current activity through requireActivity, which throws
 * IllegalStateException if the fragment has no host.
 */
package com.briteno.android.girl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityLambda3(private val fragment: Fragment) :
    Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
