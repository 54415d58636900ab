package com.briteno.android.auth

import com.briteno.android.auth.presentation.AuthViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The account: the socket-backed repository, the AuthManager the screens share, and the sign-in
 * screen's view model.
 */
val authModule = module {
    single { AuthRepository(get()) }
    // One AuthManager for the whole app, so every screen that gets it sees the same state.
    single { AuthManager(get(), get(), get(), get()) }
    viewModel { AuthViewModel(get(), get(), get(), get(), get()) }
}
