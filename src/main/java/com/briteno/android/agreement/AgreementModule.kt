/*
 * Registers AgreementViewModel with Koin so the fragment's viewModel() delegate can create it.
 */
package com.briteno.android.agreement

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val agreementModule = module {

    viewModel { AgreementViewModel() }
}
