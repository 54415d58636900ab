/*
 * Returns the ViewModelStore of whatever owner the producer yields, calling the producer again on
 * each invoke.
 */
package com.briteno.android.girls.info_new

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ComplainViewModelStore(private val ownerProducer: () -> ViewModelStoreOwner) :
   Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      return ownerProducer().viewModelStore
   }
}
