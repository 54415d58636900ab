/*
 * Wraps a function as a LiveData Observer whose onChanged calls the function with each value.
 */
package com.briteno.android.girl

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class GirlInfoNewFragmentObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash both come from the wrapped function, so two wrappers around one function
     * are equal and hash alike, while observers that are not FunctionAdapter never match.
     */
    override fun equals(other: Any?): Boolean {
        val thisFunction = getFunctionDelegate()
        return if (other is Observer<*> && other is FunctionAdapter) {
            thisFunction == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) =
        function(t)
}
