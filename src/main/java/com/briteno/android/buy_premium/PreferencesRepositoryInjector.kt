/*
 * Resolves a PreferencesRepository from the component's Koin instance each time it is invoked,
 * passing the stored qualifier and optional parameters, so the lookup happens only when called.
 */
package com.briteno.android.buy_premium

import ch.ParametersHolder
import com.briteno.android.app.common.domain.PreferencesRepository
import dh.Qualifier
import vg.KoinComponent

class PreferencesRepositoryInjector(
    private val injectComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PreferencesRepository {

    override fun invoke(): PreferencesRepository =
        with(injectComponent.getKoin()) {
            this.d().b().c(PreferencesRepository::class, qualifier, parameters)
        }

}
