package com.briteno.android.app.common.api.rest

import android.content.Context
import android.provider.Settings

import com.briteno.android.app.common.domain.PreferencesRepository

import com.github.terrakok.cicerone.Router as m_2

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import okhttp3.Authenticator as b_2
import okhttp3.Request as d0_2
import okhttp3.Response as f0_2
import okhttp3.Route as h0_2

class TokenAuthenticator(private val preferences: PreferencesRepository) : b_2, KoinComponent {

    private val router: m_2 by inject()

    private val applicationContext: Context by inject()

    private fun generateDeviceId(): String {
        return Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) + "_" + System.currentTimeMillis()
    }

    /**
     * Clears the stored auth token and returns null, so no retried request is built and the failed
     * response goes back to the caller.
     */
    override fun authenticate(route: h0_2?, response: f0_2): d0_2? {
        preferences.clearAuthToken()
        return null
    }
}
