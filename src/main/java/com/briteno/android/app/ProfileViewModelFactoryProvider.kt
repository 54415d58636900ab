/*
 * Supplies a ProfileViewModel factory on demand, using the owner, qualifier, parameters and scope
 * captured at construction.
 */
package com.briteno.android.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.briteno.android.profile.ProfileViewModel

/**
 * The fields are handed over as-is. This class holds no factory itself, so each invoke makes the
 * call below again.
 */
class ProfileViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: dh.a_2?,
    private val parameters: (() -> Any?)?,
    private val scope: fh.a_2?
) : () -> ViewModelProvider.Factory {

    // Builds the view model factory; no saved state bundle is passed
    override fun invoke(): ViewModelProvider.Factory = sg.a_2.a(
        owner,
        ProfileViewModel::class,
        qualifier,
        parameters,
        null,
        scope
    )
}
