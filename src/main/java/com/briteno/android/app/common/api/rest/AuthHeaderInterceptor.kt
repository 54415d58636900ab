/*
 * Adds headers to each outgoing OkHttp request: the stored auth token when one exists, plus a
 * fixed client type, version and version code.
 */
package com.briteno.android.app.common.api.rest

import com.briteno.android.app.common.domain.PreferencesRepository

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val preferences: PreferencesRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = preferences.authToken
        // A null or empty token leaves the authorization header out entirely instead of sending a
        // blank value.
        val request = if (!authToken.isNullOrEmpty()) {
            chain.request().newBuilder()
                .addHeader(HEADER_AUTHORIZATION, authToken.toString())
                .build()
        } else {
            chain.request()
        }.newBuilder()
            .addHeader(HEADER_CLIENT_TYPE, "android")
            .addHeader(HEADER_CLIENT_VERSION, "2.1.5")
            .addHeader(HEADER_CLIENT_VERSION_CODE, "83")
            .build()
        return chain.proceed(request)
    }
}
