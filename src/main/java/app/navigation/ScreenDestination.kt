/*
 * Cicerone activity screen whose implementers supply the launch Intent; start options default to
 * null unless an implementer overrides them.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.github.terrakok.cicerone.androidx.ActivityScreen

interface ScreenDestination : ActivityScreen {

    override fun createIntent(context: Context): Intent

    override val startActivityOptions: Bundle?
        get() = null
}
