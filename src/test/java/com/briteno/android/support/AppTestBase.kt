package com.briteno.android.support

import com.briteno.android.app.common.api.socket.BritenoSocketApi
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A test of the app against the server replacement: each test starts the app pointed at it, with
 * these permissions granted, and ends with every other party closed and the app's socket and Koin
 * stopped. A subclass's own @Before runs after, its own @After before these.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase(private vararg val permissions: String) {

    protected val server get() = TestServer.server

    @Before
    fun pointAppAtServer() {
        TestServer.pointAppAtIt()
        // Granted only when the subclass passes any.
        if (permissions.isNotEmpty()) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
    }

    @After
    open fun stopApp() {
        // The order matters: other parties close first, and the socket is fetched from Koin, so it
        // must be disconnected before stopKoin.
        OtherParty.closeAll()
        GlobalContext.get().get<BritenoSocketApi>().disconnect()
        stopKoin()
    }
}
