/*
 * Koin module that builds the three catalogue view models. Each gets its REST and socket APIs
 * resolved from the container.
 */
package com.briteno.android.catalog

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val catalogGirlsModule = module {
    viewModel {
        CatalogGirlsViewModel(
            apiRest = get(),
            apiSocket = get()
        )
    }

    viewModel {
        FavoriteGirlsViewModel(
            apiRest = get(),
            apiSocket = get()
        )
    }

    viewModel {
        AllGirlsViewModel(
            apiRest = get(),
            apiSocket = get()
        )
    }
}
