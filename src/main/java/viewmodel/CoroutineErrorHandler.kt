/*
 * Registers under the standard CoroutineExceptionHandler key, so adding it to a context, as
 * BaseViewModel's scope does, makes it that context's uncaught-exception handler.
 */
package viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // Uncaught coroutine exceptions are swallowed.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
