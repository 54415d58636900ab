/*
 * Coroutine exception handler that registers under the key passed to its constructor and handles
 * every uncaught coroutine exception only by printing its stack trace, so the failure is not
 * rethrown.
 */
package com.briteno.android.conversation.presentation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ConversationExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) =
        exception.printStackTrace()
}
