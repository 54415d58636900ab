package com.briteno.android.app

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a plain (Any) -> Unit function as a LiveData Observer. Equality and hash code follow the
 * wrapped function, so two wrappers around equal functions compare equal, which matters when an
 * observer is removed.
 */
private class AppActivityObserverWrapper(
    private val function: (Any) -> Unit
) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any) {
        function.invoke(value)
    }
}
