package com.briteno.android.app

/**
 * Each call resolves the instance again, passing the qualifier and parameters through as given.
 */
class ConfigServiceInjection(
    private val thisInject: vg.a_2,
    private val qualifier: dh.a_2?,
    private val parameters: (() -> Any?)?
) : () -> h7.f_2 {

    override fun invoke(): h7.f_2 {
        // Resolves the instance from the DI container's root scope
        return thisInject.getKoin().d().b().c(
            h7.f_2::class,
            qualifier,
            parameters
        )
    }
}
