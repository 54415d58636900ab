/*
 * Checks the socket, token and REST layers against the test server through the objects Koin
 * provides. connectAnonymously opens the socket and waits until both a token and a user are
 * stored, which most tests need before any REST call. The tests then check the anonymous user's
 * role and email, that REST calls use the stored token, and how a wrong token or wrong password
 * reaches the caller as a typed ServerError.
 */
package com.briteno.android.app.common.api.socket

import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.auth.AuthManager
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.server.BritenoServer

class NetworkLayerTest : AppTestBase() {

    /**
     * These are getters, so each access looks up the current Koin context rather than keeping an
     * instance from an earlier test.
     */
    private val koin get() = GlobalContext.get()
    private val socketApi get() = koin.get<BritenoSocketApi>()
    private val preferences get() = koin.get<PreferencesRepository>()

    private fun connectAnonymously() {
        socketApi.connect()
        // The test waits on both the token and the user, because REST calls and the assertions
        // need both.
        TestServer.waitFor { !preferences.authToken.isNullOrEmpty() && preferences.user != null }
    }

    @Test
    fun firstConnectSignsInAnAnonymousManAndStoresTheToken() {
        connectAnonymously()

        val user = preferences.user!!
        assertEquals(Role.MAN, user.role)
        assertNull(user.email)
    }

    @Test
    fun restCallsCarryTheStoredToken() {
        connectAnonymously()

        val profile = koin.get<BritenoRestApi>().getProfile().blockingGet()

        // Matching ids show the request carried the token stored by the socket sign-in.
        assertEquals(preferences.user!!.id, profile.id)
    }

    @Test
    fun serverErrorBodyBecomesServerErrorWithItsType() {
        // No connection is made here: the stored token is simply one the server does not know.
        preferences.authToken = "no-such-token"

        // awaitDone gives up after 10 seconds. single() then requires exactly one error.
        val error = koin.get<BritenoRestApi>().getProfile().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
            .errors().single()

        assertTrue(error is ServerError)
        assertEquals(ErrorType.WRONG_TOKEN, (error as ServerError).type)
    }

    @Test
    fun emailSignInWithAWrongPasswordFails() {
        connectAnonymously()

        val error = koin.get<AuthManager>()
            .auth("mark@men.test", BritenoServer.SEED_PASSWORD + "x", AnalyticsParamPlace.profile, false)
            .test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
            .errors().single()

        assertEquals(ErrorType.WRONG_PASSWORD_OR_LOGIN, (error as ServerError).type)
    }
}
