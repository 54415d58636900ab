package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Reads a request's RequestState LiveData for the screen while owner is active: onLoading gets true
 * when the request starts and false when it ends, then onSuccess gets the value or onError the
 * error.
 */
fun <T> LiveData<RequestState<T>>.observeRequestState(
    owner: LifecycleOwner,
    onLoading: (Boolean) -> Unit = {},
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {}
) {
    observe(owner) { state ->
        when (state) {
            is RequestState.Loading -> onLoading(true)
            is RequestState.Success -> {
                // Loading ends before the result, so a handler can hide progress and then show the
                // value or the error.
                onLoading(false)
                onSuccess(state.value)
            }
            is RequestState.Failure -> {
                onLoading(false)
                onError(state.error)
            }
            // A null value set on the LiveData is ignored.
            null -> Unit
        }
    }
}
