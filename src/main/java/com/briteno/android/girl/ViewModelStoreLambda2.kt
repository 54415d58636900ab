/*
 * Each invocation produces the owner anew and returns its ViewModelStore, deferring the owner
 * lookup until the store is needed.
 */
package com.briteno.android.girl

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda2(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
