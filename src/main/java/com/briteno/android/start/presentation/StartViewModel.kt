/*
 * Chooses the next screen from the sex picked on the start screen. The man path makes sure the
 * socket is connected and then passes ApplicationScreen(Role.MAN) to appRouter.g, while the woman
 * path passes RegisterGirlScreen to appRouter.e.
 */
package com.briteno.android.start.presentation

import com.briteno.android.app.BaseViewModel
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.navigation.AppScreen

class StartViewModel(
    private val britenoSocketApi: BritenoSocketApi,
) : BaseViewModel() {

    private fun openManScreen() {
        if (!britenoSocketApi.isConnected()) {
            // A connection is started only when absent, and routing happens in both branches.
            britenoSocketApi.connect()
            appRouter.g(AppScreen.ApplicationScreen(Role.MAN))
        } else {
            appRouter.g(AppScreen.ApplicationScreen(Role.MAN))
        }
    }

    private fun openWomanScreen() {
        appRouter.e(AppScreen.RegisterGirlScreen)
    }

    fun openNextScreen(isMan: Boolean) {
        if (isMan) {
            openManScreen()
        } else {
            openWomanScreen()
        }
    }
}
