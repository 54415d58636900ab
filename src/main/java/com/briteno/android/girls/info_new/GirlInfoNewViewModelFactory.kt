/*
 * Produces a ViewModelProvider.Factory for GirlInfoNewViewModel by passing the owner and the
 * stored arguments to ue.a.a.
 */
package com.briteno.android.girls.info_new

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class GirlInfoNewViewModelFactory(
   private val owner: () -> ViewModelStoreOwner, private val qualifier: ff.a?,
   private val parameters: () -> hf.a?, private val scope: hf.a?):
   Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      // The owner lambda runs on every invoke, not at construction.
      return ue.a.a(owner.invoke(), GirlInfoNewViewModel::class, qualifier, parameters, null, scope)
   }
}
