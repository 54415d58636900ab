/*
 * LiveData observer that forwards every emitted value, null included, straight to the wrapped
 * lambda.
 */
package com.briteno.android.conversation.presentation

import androidx.lifecycle.Observer

class ConversationFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
