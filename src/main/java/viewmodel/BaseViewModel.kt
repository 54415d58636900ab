/*
 * Gives view models shared services and cleanup: an analytics manager and router injected through
 * Koin, a container for Rx subscriptions, and a coroutine scope. Subscriptions passed through
 * either disposeOnCleared form live until onCleared, which disposes them and then cancels the
 * scope. hasInternetConnection uses this path: it runs a DNS lookup off the main thread and hands
 * the result to a callback.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.ServerUrls
import analytics.AnalyticsManager
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.InetAddress
import com.github.terrakok.cicerone.Router
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseViewModel : ViewModel(), KoinComponent {

    val analyticsManager: AnalyticsManager by inject()
    val appRouter: Router by inject()

    /**
     * Holds every subscription registered through disposeOnCleared; clear() in onCleared disposes
     * them all.
     */
    private val onClearCompositeDisposable = CompositeDisposable()
    private val coroutineExceptionHandler =
        CoroutineErrorHandler(CoroutineExceptionHandler.Key)
    /**
     * Coroutines launched here run on the IO dispatcher, so UI work must switch threads; onCleared
     * cancels the scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

    /**
     * Returns the receiver unchanged so the call can end a subscribeBy chain, as in
     * hasInternetConnection.
     */
    fun Disposable.disposeOnCleared(): Disposable {
        onClearCompositeDisposable.add(this)
        return this
    }

    /**
     * The extension above compiles to the same JVM signature as this overload, so the rename is
     * needed to avoid a clash.
     */
    @JvmName("disposeOnClearedOf")
    fun disposeOnCleared(disposable: Disposable): Disposable = disposable.disposeOnCleared()

    /**
     * The lookup runs on an IO thread and the callback runs on the main thread; if the view model
     * is cleared first, the subscription is disposed and the callback never runs.
     */
    fun hasInternetConnection(callback: (Boolean) -> Unit) {
        Single.create<Boolean> {
            checkInternetReachable(it)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    printError(it)
                },
                onSuccess = {
                    invokeCallback(callback, it)
                }
            ).disposeOnCleared()

    }

    override fun onCleared() {
        super.onCleared()
        this::class.java
        onClearCompositeDisposable.clear()
        scope.coroutineContext.cancel()
    }

    fun trackEvent(event: AnalyticsEvent, params: Map<String, String>? = null) {
        analyticsManager.trackEvent(event, params)
    }

    companion object {
        // A successful DNS lookup counts as having a connection.
        private fun checkInternetReachable(it: SingleEmitter<Boolean>) {
            var hasInternet = false
            try {
                // Any exception from the lookup is caught and leaves the result false, so failures
                // arrive as false rather than through onError.
                hasInternet = !InetAddress.getByName(ServerUrls.connectivityCheckHost).equals("")
            } catch (_: Exception) {
            }

            it.onSuccess(hasInternet)
        }

        private fun printError(it: Throwable) {
            it.printStackTrace()
        }

        private fun invokeCallback(callback: (Boolean) -> Unit, it: Boolean) {
            callback.invoke(it)
        }
    }
}
