/*
 * Koin module that registers FavoriteGirlsViewModel, built from the REST and socket APIs resolved
 * from the container.
 */
package com.briteno.android.favorite_girls

import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val favoriteGirlsModule = module {
    viewModel { FavoriteGirlsViewModel(get<BritenoRestApi>(), get<BritenoSocketApi>()) }
}
