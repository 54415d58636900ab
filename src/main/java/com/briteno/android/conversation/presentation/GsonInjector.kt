/*
 * Fetches a Gson instance from the Koin container of the given component each time it is invoked,
 * forwarding the optional qualifier and parameters.
 */
package com.briteno.android.conversation.presentation

import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GsonInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Gson {

    override fun invoke(): Gson {
        return thisInject.getKoin().get<Gson>(qualifier, parameters)
    }
}
