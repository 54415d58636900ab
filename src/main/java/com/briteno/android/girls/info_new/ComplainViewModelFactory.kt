/*
 * Produces a ViewModelProvider.Factory for ComplainViewModel by passing the owner, qualifier,
 * parameter supplier and scope to ue.a.a.
 */
package com.briteno.android.girls.info_new

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.briteno.android.conversation.presentation.ComplainViewModel

class ComplainViewModelFactory(
   private val owner: () -> ViewModelStoreOwner, private val qualifier: ff.a?,
   private val parameters: () -> hf.a?, private val scope: hf.a?):
   Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      // The owner lambda runs on every invoke, so it is not resolved at construction.
      return ue.a.a(owner.invoke(), ComplainViewModel::class, qualifier, parameters, null, scope)
   }
}
