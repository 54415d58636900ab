/*
 * Registers SplashViewModel with Koin, its three dependencies resolved from the graph.
 */
package com.briteno.android.splash

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val splashModule = module {
	viewModel { SplashViewModel(get(), get(), get()) }
}
