/*
 * A Koin module that builds a fresh MessengerViewModel for each request, resolving its socket API,
 * REST API and preferences repository from the container.
 */
package com.briteno.android.messenger

import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.domain.PreferencesRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val messengerModule: Module = module {
    factory { MessengerViewModel(get<BritenoSocketApi>(), get<BritenoRestApi>(), get<PreferencesRepository>()) }
}
