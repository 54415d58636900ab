/*
 * Builds the ViewModelProvider.Factory for BuyPremiumViewModel only when invoked, handing the
 * captured store owner, qualifier, parameter supplier and scope to getViewModelFactory.
 */
package com.briteno.android.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.briteno.android.buy_premium.BuyPremiumViewModel

import dh.Qualifier

import fh.Scope

import sg.getViewModelFactory

// Supplies the factory that creates the activity's BuyPremiumViewModel
class AppActivityBuyPremiumViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
    private val scope: Scope?
) : () -> ViewModelProvider.Factory {
    /**
     * Each call builds a new factory, and the fifth argument is always null.
     */
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(owner, BuyPremiumViewModel::class, qualifier, parameters, null, scope)
}
