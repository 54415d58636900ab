/*
 * Registers StartViewModel with Koin, built with the socket API from the graph.
 */
package com.briteno.android.start

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val startModule = module {

    viewModel {
        StartViewModel(apiSocket = get())
    }
}
