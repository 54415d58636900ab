/*
 * Builds, on each call, the ViewModel factory for ProfileViewModel from the owner produced at that
 * moment plus the stored qualifier, parameters and scope; apart from the ViewModel class it
 * matches BuyPremiumFactoryProvider.
 */
package com.briteno.android.buy_premium

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ch.ParametersHolder
import com.briteno.android.profile.ProfileViewModel
import dh.Qualifier
import fh.Scope
import sg.getViewModelFactory

class ProfileFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    // No saved-state definition is passed
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(owner.invoke(), ProfileViewModel::class, qualifier, parameters, null, scope)

}
