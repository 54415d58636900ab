/*
 * Stores which server Environment is selected in a private SharedPreferences file and reads it
 * back. setEnvironment saves only the id, and getEnvironment looks that id up in the environments
 * array, falling back to the first entry.
 */
package com.briteno.android.app.debug.data

import android.content.Context
import com.briteno.android.app.debug.domain.Address
import com.briteno.android.app.debug.domain.Environment

/**
 * Shared by both methods, so the id that setEnvironment writes is the one getEnvironment reads.
 */
private const val KEY_SELECTED_ENVIRONMENT_ID = "KEY_SELECTED_ENVIRONMENT_ID"

object EnvironmentManager {

    private val devEnvironment = Environment(
        "dev",
        Address("dev.example.com", 256)
    )

    private val prodEnvironment = Environment(
        "prod",
        Address("prod.example.com", 123)
    )

    // The dev environment is offered only outside release builds
    val environments = if (!"release".equals("release", ignoreCase = false)) arrayOf(
        devEnvironment,
        prodEnvironment
    ) else arrayOf(
        prodEnvironment
    )

    fun getEnvironment(context: Context): Environment {
        val sp = context.getSharedPreferences("debug.sharedprefs", Context.MODE_PRIVATE)

        val id = sp.getString(KEY_SELECTED_ENVIRONMENT_ID, null)

        // With nothing saved, id is null and nothing matches. A saved id that is no longer in
        // environments also resolves to the first entry.
        return environments.find { it.id == id } ?: environments.first()
    }

    fun setEnvironment(context: Context, environment: Environment) {
        val sp = context.getSharedPreferences("debug.sharedprefs", Context.MODE_PRIVATE)

        val editor = sp.edit()
        editor.putString(KEY_SELECTED_ENVIRONMENT_ID, environment.id)
        // commit writes synchronously, so a getEnvironment call made right after this one sees the
        // new id.
        editor.commit()
    }
}
