package com.briteno.android.register_girl

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin builds RegisterGirlViewModel with the BritenoRestApi resolved from the graph by get().
 */
val registerGirlModule = module {
    viewModel { RegisterGirlViewModel(get()) }
}
