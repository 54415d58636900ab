/*
 * Builds the ViewModelProvider.Factory for ConversationViewModel by passing the store owner, Koin
 * qualifier, parameters and scope to sg.a_2.a.
 */
package com.briteno.android.conversation.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ConversationViewModelFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner producer runs only when the factory is requested, not at construction, so the
        // owner may be created after this provider.
        val owner = owner.invoke()
        // No saved state bundle is passed
        return sg.a_2.a(owner, ConversationViewModel::class, qualifier, parameters, null, scope)
    }
}
