/*
 * Reacts to OkHttp authentication challenges by clearing the stored auth token and declining to
 * retry, so the failing response is passed back to the caller as is.
 */
package com.briteno.android.app.common.api.rest

import android.content.Context
import android.provider.Settings

import com.briteno.android.app.common.domain.PreferencesRepository

import com.github.terrakok.cicerone.Router

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(private val preferences: PreferencesRepository) : Authenticator, KoinComponent {

    private val router: Router by inject()

    private val applicationContext: Context by inject()

    private fun generateDeviceId(): String {
        return Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) + "_" + System.currentTimeMillis()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null tells OkHttp not to build a retried request; only the token clearing is a
        // side effect.
        preferences.clearAuthToken()
        return null
    }
}
