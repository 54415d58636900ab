package viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/**
 * What a request handed to a LiveData by subscribeToLiveData reports to the screen: it has started,
 * it has finished with its value, or it has failed with its error.
 */
sealed class RequestState<out T> {

    /**
     * A single instance, so every Loading is the same object.
     */
    object Loading : RequestState<Nothing>()

    class Success<out T>(val value: T) : RequestState<T>()

    /**
     * Success and Failure are plain classes, so two of them are equal only when they are the same
     * object.
     */
    class Failure(val error: Throwable) : RequestState<Nothing>()
}

/**
 * Subscribes and reports into liveData: Loading when subscribed, then Success or Failure. The
 * returned Disposable is for the caller to hand to disposeOnCleared.
 */
fun Completable.subscribeToLiveData(liveData: MutableLiveData<RequestState<Unit>>): Disposable =
    doOnSubscribe { liveData.publish(RequestState.Loading) }
        .subscribe(
            { liveData.publish(RequestState.Success(Unit)) },
            { liveData.publish(RequestState.Failure(it)) }
        )

// Set on the main thread, so that a quick result cannot be overtaken by a pending post; posted from
// any other thread.
private fun <T> MutableLiveData<T>.publish(state: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) value = state else postValue(state)
}
