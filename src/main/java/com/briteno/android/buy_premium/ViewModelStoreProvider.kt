/*
 * Defers to the producer on each call and returns that owner's ViewModelStore.
 */
package com.briteno.android.buy_premium

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore

}
