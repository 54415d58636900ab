/*
 * Turns a PreferencesRepository lookup into a no-argument function, so the repository is fetched
 * only when invoke runs.
 */
package com.briteno.android.app

import com.briteno.android.app.common.domain.PreferencesRepository

class PreferencesRepositoryInjection(
    private val thisInject: vg.a_2,
    private val qualifier: dh.a_2?,
    private val parameters: (() -> Any?)?
) : () -> PreferencesRepository {

    /**
     * No result is kept here; each call performs the lookup again.
     */
    override fun invoke(): PreferencesRepository {
        // Resolves the instance from the DI container's root scope
        return thisInject.getKoin().d().b().c(
            PreferencesRepository::class,
            qualifier,
            parameters
        )
    }
}
