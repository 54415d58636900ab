/*
 * Fetches the ViewModelStore of whatever owner the producer returns when invoked.
 */
package com.briteno.android.buy_premium

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderAlt(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore

}
