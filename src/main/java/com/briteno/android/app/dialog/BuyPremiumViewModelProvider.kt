/*
 * Builds the Koin factory for BuyPremiumViewModel when invoked, using the given qualifier,
 * parameters and scope.
 */
package com.briteno.android.app.dialog

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.briteno.android.buy_premium.BuyPremiumViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class BuyPremiumViewModelProvider(
    private val owner: Function0<ViewModelStoreOwner>,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The store owner is produced at call time, not when this object is constructed. So it can
        // be created before the owner exists, as long as it is invoked only after the owner can be
        // supplied.
        val storeOwner = owner.invoke()
        return getViewModelFactory(
            storeOwner,
            BuyPremiumViewModel::class,
            qualifier,
            parameters,
            null,
            scope
        )
    }
}
