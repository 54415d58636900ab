/*
 * Chooses the first screen after launch, using the notification type in OpenAppData and the login
 * state, and sends it to the router. Each handled notification type fixes the role passed on: man,
 * woman, or the current user's role. Without such a type, a logged-in user gets the main screen,
 * and anyone else gets the start screen or the agreement screen.
 */
package com.briteno.android.splash.presentation

import bc.b_2
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.data.NotificationType
import com.briteno.android.app.common.data.OpenAppData
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.auth.domain.AuthManager
import com.raldenor.android.core.utils.runOnUiThread

class SplashViewModel(
    private val britenoSocketApi: BritenoSocketApi,
    private val authManager: AuthManager,
    private val preferences: PreferencesRepository
) : b_2() {

    fun openNextScreen(openAppData: OpenAppData) {
        // Read once up front; the delayed block below uses this value rather than looking the user
        // up again.
        val currentUser = authManager.getCurrentUser()
        when (openAppData.notificationType) {
            NotificationType.girl_online, NotificationType.girl_online_invited -> {
                getAppRouter().g(AppScreen.ApplicationScreen(Role.MAN, openAppData))
            }
            NotificationType.invite_girl, NotificationType.add_favourite, NotificationType.got_gift -> {
                getAppRouter().g(AppScreen.ApplicationScreen(Role.WOMAN, openAppData))
            }
            NotificationType.messenger_new_message -> {
                // Falls back to Role.UNKNOWN when no user is stored.
                getAppRouter().g(AppScreen.ApplicationScreen(currentUser?.role ?: Role.UNKNOWN, openAppData))
            }
            else -> {
                // A null notification type also lands here. Both checks must pass: a user who is
                // logged in but has no stored user record takes the start or agreement path.
                if (authManager.isLoggedIn() && currentUser != null) {
                    // Connect the socket and open the main screen after a short delay
                    runOnUiThread(1000L) {
                        britenoSocketApi.connect()
                        getAppRouter().g(AppScreen.ApplicationScreen(currentUser.role, openAppData))
                    }
                } else if (preferences.agreementAccepted) {
                    getAppRouter().g(AppScreen.StartScreen)
                } else {
                    getAppRouter().g(AppScreen.AgreementScreen(true, true))
                }
            }
        }

    }
}
