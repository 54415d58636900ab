package com.briteno.android.received_gifts

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val receivedGiftsModule = module {
    // The single get() supplies the BritenoRestApi the view model pages through.
    viewModel { ReceivedGiftsViewModel(get()) }
}
