/*
 * A function object that fetches PreferencesRepository from the component's Koin container on each
 * call, using the stored qualifier and parameters, so the lookup happens when it is invoked rather
 * than when it is built.
 */
package com.briteno.android.messenger

import com.briteno.android.app.common.domain.PreferencesRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MessagesAdapterInjectLambda(
    private val inject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PreferencesRepository {
    override fun invoke(): PreferencesRepository =
        inject.getKoin().get<PreferencesRepository>(qualifier, parameters)
}
