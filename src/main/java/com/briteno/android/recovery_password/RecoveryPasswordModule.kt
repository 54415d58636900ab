package com.briteno.android.recovery_password

import com.briteno.android.app.common.api.rest.BritenoRestApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * # RecoveryPassword DI
 */
val recoveryPasswordModule = module {

    // Both ViewModels are built from the same BritenoRestApi taken from the graph.
    viewModel<ForgotPasswordViewModel> {
        ForgotPasswordViewModel(get<BritenoRestApi>())
    }

    viewModel<RecoveryPasswordViewModel> {
        RecoveryPasswordViewModel(get<BritenoRestApi>())
    }
}
