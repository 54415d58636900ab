/*
 * Registers a Koin module that builds NotificationsViewModel with the AuthManager taken from the
 * graph.
 */
package com.briteno.android.notifications

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val notificationsModule = module {

    viewModel {
        NotificationsViewModel(authManager = get())
    }

}
