/*
 * Chooses the screen after a sex is picked. The man path calls connect() if the socket reports it
 * is disconnected, then opens ApplicationScreen with Role.MAN either way. The woman path replaces
 * the current screen with RegisterGirlScreen.
 */
package com.briteno.android.start

import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.navigation.ScreenPool
import viewmodel.BaseViewModel

class StartViewModel(
    private val apiSocket: BritenoSocketApi
) : BaseViewModel() {

    fun openNextScreen(isMan: Boolean) {
        if (isMan) openManScreen()
        else openWomanScreen()
    }

    private fun openManScreen() = when {
        !apiSocket.isConnected() -> {
            apiSocket.connect()
            appRouter.navigateTo(ScreenPool.ApplicationScreen(Role.MAN))
        }

        else -> {
            appRouter.navigateTo(ScreenPool.ApplicationScreen(Role.MAN))
        }
    }

    private fun openWomanScreen() {
        appRouter.replaceScreen(ScreenPool.RegisterGirlScreen)
    }
}
