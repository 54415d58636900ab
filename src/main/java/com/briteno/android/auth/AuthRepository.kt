/*
 * Passes each account call straight to the socket API and returns its Rx result unchanged; no
 * state or caching is kept here.
 */
package com.briteno.android.auth

import com.briteno.android.app.common.api.socket.AuthGooRequest
import com.briteno.android.app.common.api.socket.AuthRequest
import com.briteno.android.app.common.api.socket.AuthResponse
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.UpdateProfileRequest
import com.briteno.android.app.common.api.socket.UpdateProfileResponse
import com.briteno.android.app.common.api.socket.UpdatePushTokenRequest
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The account calls that go over the main socket: sign-in, sign-out, the push token and profile
 * updates.
 */
class AuthRepository(private val socketApi: BritenoSocketApi) {

    fun auth(request: AuthRequest): Single<AuthResponse> = socketApi.auth(request)

    /**
     * Google sign-in goes through authGoogle and answers with the same AuthResponse as email
     * sign-in.
     */
    fun authGoo(request: AuthGooRequest): Single<AuthResponse> = socketApi.authGoogle(request)

    fun logout(): Completable = socketApi.logout()

    /**
     * The token is wrapped in an UpdatePushTokenRequest; the Completable reports only success or
     * failure.
     */
    fun updateFcmToken(token: String): Completable =
        socketApi.updatePushToken(UpdatePushTokenRequest(token))

    fun updateProfile(request: UpdateProfileRequest): Single<UpdateProfileResponse> =
        socketApi.updateProfile(request)
}
