/*
 * Chooses the first screen from an OpenAppData and the signed-in user. Push types open the
 * application screen right away with push_go tracked: some with a role set by the type, messages
 * with the user's role. Any other type, or none, falls back on the login state: a signed-in user
 * gets the socket connected and the application screen, deferred through runOnUiThread. A
 * signed-out user gets the recovery chain, the start screen or the agreement screen, depending on
 * the recovery code and on whether the terms are accepted.
 */
package com.briteno.android.splash

import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.data.NotificationType
import com.briteno.android.app.common.data.OpenAppData
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.auth.AuthManager
import com.raldenor.android.core.utils.runOnUiThread
import viewmodel.BaseViewModel

class SplashViewModel(
	private val britenoSocketApi: BritenoSocketApi,
	private val authManager: AuthManager,
	private val preferences: PreferencesRepository
) : BaseViewModel() {


	/**
	 * The push branches do not check login and do not connect the socket here.
	 */
	fun openNextScreen(openAppData: OpenAppData) {

		val userInfo = authManager.getCurrentUser()

		when (openAppData.notificationType) {
			// These types always open with Role.WOMAN, whatever the user's stored role.
			NotificationType.invite_girl,
			NotificationType.got_gift,
			NotificationType.add_favourite -> {
				trackEvent(
					AnalyticsEvent.push_go,
					mapOf(
						"type" to openAppData.notificationType.name
					)
				)
				appRouter.newRootScreen(ScreenPool.ApplicationScreen(Role.WOMAN, openAppData))
			}
			// These types always open with Role.MAN.
			NotificationType.girl_online,
			NotificationType.girl_online_invited -> {
				trackEvent(
					AnalyticsEvent.push_go,
					mapOf(
						"type" to openAppData.notificationType.name
					)
				)
				appRouter.newRootScreen(ScreenPool.ApplicationScreen(Role.MAN, openAppData))
			}
			NotificationType.messenger_new_message -> {
				trackEvent(
					AnalyticsEvent.push_go,
					mapOf("type" to openAppData.notificationType.name)
				)
				// Takes the role from the current user, and Role.UNKNOWN when none is stored.
				appRouter.newRootScreen(
					ScreenPool.ApplicationScreen(
						userInfo?.role ?: Role.UNKNOWN,
						openAppData
					)
				)
			}
			else -> {
				// A like is tracked as liking, not push_go, and then routes like an ordinary
				// launch; a null type also lands in this branch.
				if (openAppData.notificationType == NotificationType.like) {
					trackEvent(AnalyticsEvent.liking)
				}
				if (authManager.isLoggedIn() && userInfo != null) {
					// userInfo was checked non-null above, so the deferred block can read its
					// role.
					runOnUiThread(1000) {
						britenoSocketApi.connect()
						appRouter.newRootScreen(ScreenPool.ApplicationScreen(userInfo.role, openAppData))
					}
				} else if (openAppData.recoveryCode != null && preferences.agreementAccepted) {
					// Signed out, a recovery link opens its screen over choosing sex, once the terms
					// are accepted; before that the terms come first.
					appRouter.newRootChain(ScreenPool.SelectSexScreen, ScreenPool.RecoveryPasswordScreen(openAppData.recoveryCode))
				} else if (preferences.agreementAccepted) {
					// Terms accepted but no recovery code leads to the start screen.
					appRouter.newRootScreen(ScreenPool.StartScreen)
				} else {
					// Until the terms are accepted, every signed-out launch starts at the
					// agreement as a first run.
					appRouter.newRootScreen(ScreenPool.AgreementScreen(isFirstRun = true, isTermsOfUse = true))
				}
			}
		}
	}

}
