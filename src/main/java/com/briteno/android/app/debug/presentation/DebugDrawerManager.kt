/*
 * Sets up a debug side panel on an activity, attached at Gravity.END, from the environments
 * EnvironmentManager provides plus one "Clear all data" item. Each environment becomes a profile
 * entry carrying its id. Picking an entry other than the current one goes to selectEnvironment,
 * which deletes app files, stores the choice, routes to the splash screen and ends the process.
 * The clear item asks ActivityManager to erase the app's user data.
 */
package com.briteno.android.app.debug.presentation

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.briteno.android.R
import com.briteno.android.app.debug.data.EnvironmentManager
import com.briteno.android.app.debug.domain.Environment
import com.briteno.android.app.navigation.AppScreen

import e.j.f.a as ContextCompat
import g.g.c.a
import g.g.c.b
import g.g.c.c
import g.g.c.d
import g.g.c.s.i_2
import g.g.c.s.j_2

import java.io.File

import k.v.k_2
import k.z.l_2

import r.a.a.f_2

class DebugDrawerManager(private val router: f_2) {

    /**
     * Each profile gets the environment id and its array index as a Long, so entries stay in the
     * same order as the environments array.
     */
    private fun buildEnvironments(
        activity: Activity,
        environments: Array<Environment>,
        currentEnvironment: Environment
    ): a {
        val profiles = environments.mapIndexed { i, environment ->
            j_2().apply {
                N(environment.id)
                y(i.toLong())
            }
        }.toTypedArray()

        val environmentHeaderProfileDrawerBuilder = b().apply {
            q(activity)
            r(true)
            t(R.color.primary)
            w(ContextCompat.d(activity, R.color.primaryDark))
            v(false)
            s(true)
            c(*profiles)
            u(object : a.b {
                override fun onProfileChanged(
                    view: View, environment: g.g.c.s.l.b<Any>, current: Boolean
                ): Boolean {
                    // Reselecting the environment that is already active does nothing, so no wipe
                    // or restart happens.
                    if (current) {
                        return false
                    }

                    // Matches by comparing each environment id with the string form of the chosen
                    // profile's value. If no environment matches, the selection is ignored.
                    val newEnvironment = environments.firstOrNull {
                        it.id == environment.o().e().toString()
                    }

                    newEnvironment?.let {
                        selectEnvironment(activity, it)
                    }

                    // False is returned in every branch, whether or not a switch happened.
                    return false
                }
            })
        }

        val environmentHeaderProfileDrawer = environmentHeaderProfileDrawerBuilder.d()
        // The current environment's position among the profiles. indexOfFirst yields -1 when its
        // id matches no profile, and that -1 is passed on unchanged.
        val position = profiles.indexOfFirst { it.o()?.e().toString() == currentEnvironment.id }
        environmentHeaderProfileDrawer.d(position)
        return environmentHeaderProfileDrawer
    }

    /**
     * Null when the activity service is unavailable. Otherwise it is the platform result, which is
     * true on success; a successful clear also ends the app's process.
     */
    private fun clearAllApplicationData(activity: Activity): Boolean? =
        (activity
            .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.clearApplicationUserData()

    // Wipes the app's data directory, stores the new environment and restarts the process
    private fun selectEnvironment(activity: Activity, environment: Environment) {
        val cacheDir = activity.application.cacheDir
        // The parent of the cache directory is the app's private data directory, so the whole
        // directory is targeted, not just the cache.
        val applicationDirectory = File(cacheDir.parent)
        l_2.c(applicationDirectory)

        // The environment is stored only after the directory call, so the new choice is written
        // into the freshly cleared storage.
        EnvironmentManager.setEnvironment(activity, environment)
        router.f(AppScreen.SplashScreen)
        // Exit code 0 ends the whole process right after the route request.
        Runtime.getRuntime().exit(0)
    }

    fun init(activity: Activity) {
        val environments = EnvironmentManager.environments
        val currentEnvironment = EnvironmentManager.getEnvironment(activity)

        val drawer = d()
        drawer.q(activity)
        drawer.r(Gravity.END)
        drawer.u(false)
        drawer.o(buildEnvironments(activity, environments, currentEnvironment))
        val clearAllData = i_2().apply {
            S("Clear all data")
            z(object : c.a {
                override fun onItemClick(
                    view: View, position: Int, item: g.g.c.s.l.a<RecyclerView.d0>
                ): Boolean {
                    val isSuccess = clearAllApplicationData(activity)
                    // A null result, from a missing service, is treated as false.
                    return isSuccess ?: false
                }
            })
        }
        drawer.s(k_2.b(clearAllData))
        drawer.a().apply {
            e().isFocusable = false
            e().isClickable = false
            e().background = null
        }
    }
}
