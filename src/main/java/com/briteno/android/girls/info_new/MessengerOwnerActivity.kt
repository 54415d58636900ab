/*
 * Returns the given fragment's host activity each time it is invoked, throwing if the fragment is
 * detached.
 */
package com.briteno.android.girls.info_new

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class MessengerOwnerActivity(private val fragment: Fragment) : Function0<FragmentActivity> {
   override fun invoke(): FragmentActivity {
      return fragment.requireActivity()
   }
}
