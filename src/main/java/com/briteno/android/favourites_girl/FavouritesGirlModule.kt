/*
 * Registers FavouritesGirlViewModel with Koin, building it with REST and socket dependencies taken
 * from the container.
 */
package com.briteno.android.favourites_girl

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val favouritesGirlModule = module {
    viewModel {
        FavouritesGirlViewModel(
            apiRest = get(),
            apiSocket = get()
        )
    }
}
