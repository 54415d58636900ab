package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import routing.Destination

/**
 * A destination opened by starting an activity.
 */
interface ScreenDestination : Destination {

    fun createIntent(context: Context): Intent

    /**
     * Null means the activity starts without extra options.
     */
    val startActivityOptions: Bundle?
        get() = null
}
