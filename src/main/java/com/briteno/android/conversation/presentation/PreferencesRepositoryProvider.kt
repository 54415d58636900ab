/*
 * Function object that, each time it is called, asks the given Koin component's container for a
 * PreferencesRepository with the stored qualifier and parameters and returns it typed as Any.
 */
package com.briteno.android.conversation.presentation

import com.briteno.android.app.common.domain.PreferencesRepository

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PreferencesRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {

    override fun invoke(): Any {
        return component.getKoin().get<PreferencesRepository>(qualifier, parameters)
    }
}
