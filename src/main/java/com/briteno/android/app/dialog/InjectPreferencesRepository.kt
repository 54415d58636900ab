/*
 * Looks up PreferencesRepository in the Koin scope of the given component each time it is invoked,
 * passing the qualifier and parameters on unchanged. Whether repeated calls return the same
 * instance depends on how the Koin definition is declared.
 */
package com.briteno.android.app.dialog

import android.content.ComponentCallbacks
import com.briteno.android.app.common.domain.PreferencesRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectPreferencesRepository(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PreferencesRepository> {
    override operator fun invoke(): PreferencesRepository {
        return thisInject.getKoinScope().get(
            PreferencesRepository::class,
            qualifier,
            parameters
        )
    }
}
