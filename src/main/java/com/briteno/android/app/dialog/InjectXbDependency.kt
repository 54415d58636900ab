/*
 * Resolves b_2 from the component's Koin scope on every invocation. The stored qualifier and
 * parameters are forwarded to the lookup.
 */
package com.briteno.android.app.dialog

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import xb.b_2

class InjectXbDependency(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<b_2> {
    override operator fun invoke(): b_2 {
        return thisInject.getKoinScope().get(b_2::class, qualifier, parameters)
    }
}
