package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory as x_2

import com.github.terrakok.cicerone.androidx.FragmentScreen as Destination

/**
 * A destination shown as a fragment.
 */
interface FragmentDestination : Destination {

    override fun createFragment(factory: x_2): Fragment

    /**
     * True by default, asking for the container to be cleared before the fragment is shown.
     */
    override val clearContainer: Boolean
        get() = true
}
