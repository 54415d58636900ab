package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.x_2

import routing.Destination

/**
 * A destination shown as a fragment.
 */
interface FragmentDestination : Destination {

    fun createFragment(factory: x_2): Fragment

    /**
     * True by default, asking for the container to be cleared before the fragment is shown.
     */
    val clearContainer: Boolean
        get() = true
}
