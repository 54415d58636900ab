/*
 * Builds a ViewModelProvider.Factory for GirlInfoNewViewModel on each call by handing a freshly
 * produced owner and the stored qualifier, parameters and scope to sg.a_2.a.
 */
package com.briteno.android.girl

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class GirlInfoViewModelFactoryLambda(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: dh.a_2?,
    private val parameters: (() -> Any)?,
    private val scope: fh.a_2?
) : Function0<ViewModelProvider.Factory> {

    /**
     * The owner is resolved only when a factory is requested.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return sg.a_2.a(
            owner(),
            GirlInfoNewViewModel::class,
            qualifier,
            parameters,
            null,
            scope
        )
    }
}
