/*
 * Registers SettingsViewModel with Koin, which injects AuthManager from the graph.
 */
package com.briteno.android.settings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val settingsModule = module {
    viewModel { SettingsViewModel(get()) }
}
