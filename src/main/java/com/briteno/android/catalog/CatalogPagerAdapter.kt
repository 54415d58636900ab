/*
 * ViewPager2 adapter with exactly two pages: all girls first, favourites second.
 */
package com.briteno.android.catalog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CatalogPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // The else branch covers position 1 and any other value.
        return when (position) {
            0 -> AllGirlsFragment()
            else -> FavoriteGirlsFragment()
        }
    }

}
