package com.briteno.android.buy_premium

import hh.module

val buyPremiumModule = module {
    // Factory scope: every lookup builds a fresh BuyPremiumViewModel with its own dependencies.
    factory {
        BuyPremiumViewModel(
            apiRest = get(),
            preferences = get()
        )
    }
}
