package com.briteno.android.payments_info

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view model's API client is resolved from this Koin graph, so this module must be loaded
 * alongside the one that provides BritenoRestApi.
 */
val referralInfoModule = module {
    viewModel {
        ReferralInfoViewModel(restApi = get())
    }
}
