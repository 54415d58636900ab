/*
 * Koin module that builds a new BuyPremiumViewModel on each request from injected dependencies.
 */
package com.briteno.android.buy_premium

import org.koin.dsl.module

val buyPremiumModule = module {
    factory {
        BuyPremiumViewModel(
            apiRest = get(),
            preferences = get()
        )
    }
}
