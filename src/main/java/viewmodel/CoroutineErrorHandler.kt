package viewmodel

import nf.CoroutineExceptionHandler
import te.AbstractCoroutineContextElement
import te.CoroutineContext

class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // Uncaught coroutine exceptions are swallowed.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
