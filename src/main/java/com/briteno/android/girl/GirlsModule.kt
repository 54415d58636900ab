/*
 * Registers a Koin view-model factory that builds GirlInfoNewViewModel from the REST and socket
 * APIs resolved from the container.
 */
package com.briteno.android.girl

import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val girlsModule = module {

    viewModel {
        GirlInfoNewViewModel(
            get<BritenoRestApi>(),
            get<BritenoSocketApi>()
        )
    }
}
