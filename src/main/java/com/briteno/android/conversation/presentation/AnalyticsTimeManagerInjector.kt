/*
 * Fetches an AnalyticsTimeManager from the Koin container of the given component each time it is
 * invoked, forwarding the optional qualifier and parameter producer.
 */
package com.briteno.android.conversation.presentation

import com.briteno.android.app.analytics.AnalyticsTimeManager
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticsTimeManagerInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsTimeManager {

    override fun invoke(): AnalyticsTimeManager {
        // The lookup runs on every call, so the component must be able to reach its Koin instance
        // whenever this is invoked.
        return thisInject.getKoin().get<AnalyticsTimeManager>(qualifier, parameters)
    }
}
