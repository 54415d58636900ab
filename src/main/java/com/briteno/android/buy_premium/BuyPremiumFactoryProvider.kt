/*
 * Builds, on each call, a ViewModel factory for BuyPremiumViewModel. It asks the owner function
 * for the current ViewModelStoreOwner at that moment, then passes along the stored qualifier,
 * optional parameters and scope.
 */
package com.briteno.android.buy_premium

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ch.ParametersHolder
import dh.Qualifier
import fh.Scope
import sg.getViewModelFactory

class BuyPremiumFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    // No saved-state definition is passed
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(owner.invoke(), BuyPremiumViewModel::class, qualifier, parameters, null, scope)

}
