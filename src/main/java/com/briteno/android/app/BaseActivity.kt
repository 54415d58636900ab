/*
 * Abstract host activity that hands Cicerone navigation commands to a navigator drawing into the
 * fragment container, but only while the activity is resumed. Back presses go to the shown
 * fragments first, then to the router. Subclasses supply the nav bar, blur, tab switching and
 * bad-connection dialog behaviour.
 */
package com.briteno.android.app

import androidx.appcompat.app.AppCompatActivity
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.briteno.android.R
import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity() {

    private val navigatorHolder: NavigatorHolder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Built once per activity instance; it is attached to the holder only between
     * onResumeFragments and onPause.
     */
    private val navigator = AppNavigator(this, R.id.fragmentContainer)
    val appRouter: Router by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    abstract fun showNavBar()
    abstract fun hideNavBar()
    abstract fun showBlur()
    abstract fun hideBlur()
    abstract fun openStartTab()
    abstract fun openProfileTab()
    abstract fun openMessengerTab()
    abstract fun openCatalogTab()
    abstract fun checkMenuState()
    abstract fun tryShowBadConnectionDialog(callback: (() -> Unit)? = null)
    abstract fun tryHideBadConnectionDialog()

    override fun onBackPressed() {
        // The topmost fragments get the first chance to consume the back press
        var handled = false
        // Reversed so the most recently added fragment is asked first; fragments that are not
        // BaseFragment are skipped, and the loop stops at the first one that returns true.
        for (fragment in supportFragmentManager.fragments.reversed()) {
            if (fragment is BaseFragment) {
                handled = fragment.onBackPressed()
                if (handled) break
            }
        }
        // Also reached when there are no fragments at all, in which case the router exits the
        // current screen.
        if (!handled) {
            appRouter.exit()
        }
    }

    public override fun onPause() {
        // Detached before super.onPause so the router cannot apply commands to this activity while
        // it is paused.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    public override fun onResumeFragments() {
        super.onResumeFragments()
        // Attached after super.onResumeFragments so restored fragments are in place before queued
        // commands run.
        navigatorHolder.setNavigator(navigator)
    }
}
