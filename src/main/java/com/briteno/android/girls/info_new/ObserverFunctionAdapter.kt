/*
 * Wraps a Kotlin function as a lifecycle Observer that calls the function with each changed value.
 */
package com.briteno.android.girls.info_new

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(
   private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
   override val functionDelegate: Function<*>
      get() = function

   override fun equals(other: Any?): Boolean {
      // Any Observer that is also a FunctionAdapter with an equal delegate compares equal, so two
      // adapters around one function match.
      return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
   }

   override fun hashCode(): Int {
      return functionDelegate.hashCode()
   }

   override fun onChanged(value: T) {
      function(value)
   }
}
