/*
 * Builds the Koin factory for ProfileViewModel when invoked, using the given qualifier, parameters
 * and scope.
 */
package com.briteno.android.app.dialog

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.briteno.android.profile.ProfileViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ProfileViewModelProvider(
    private val owner: Function0<ViewModelStoreOwner>,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The store owner is requested only at call time, not when this object is constructed.
        // This defers the owner lookup until the factory is actually needed.
        val storeOwner = owner.invoke()
        return getViewModelFactory(
            storeOwner,
            ProfileViewModel::class,
            qualifier,
            parameters,
            null,
            scope
        )
    }
}
