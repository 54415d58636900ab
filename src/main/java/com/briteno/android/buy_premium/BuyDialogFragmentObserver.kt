package com.briteno.android.buy_premium

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a plain function to a LiveData Observer; equality follows the wrapped function.
internal class BuyDialogFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equal to any Observer that is also a FunctionAdapter wrapping the same function, so
        // removing an observer built from that function finds this one.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Hash follows the wrapped function to stay consistent with equals.
     */
    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
