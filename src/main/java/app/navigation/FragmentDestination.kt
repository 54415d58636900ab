/*
 * Cicerone fragment screen whose implementers build the fragment from a factory; clearContainer
 * defaults to true unless overridden.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.github.terrakok.cicerone.androidx.FragmentScreen

interface FragmentDestination : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment

    override val clearContainer: Boolean
        get() = true
}
