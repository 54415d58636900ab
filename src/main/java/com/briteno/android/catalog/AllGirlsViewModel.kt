/*
 * Serves the catalogue's all-girls list in pages of 20 from the REST API, and relays socket
 * status-change notices to observers on the main thread. getGirls publishes each page paired with
 * whether the call was a refresh, using isLoading and isLastPage to turn away overlapping or
 * useless requests. subscribeRoom and unsubscribeRoom send room requests for info_all_girls. Every
 * subscription is handed to disposeOnCleared.
 */
package com.briteno.android.catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.RoomType
import com.briteno.android.app.common.api.socket.SubscribeRoomType
import com.briteno.android.app.common.api.socket.SubscribeToRoomRequest
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.model.Girl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import viewmodel.BaseViewModel

class AllGirlsViewModel(
    private val apiRest: BritenoRestApi,
    private val apiSocket: BritenoSocketApi
) : BaseViewModel() {

    /**
     * Holds the current page request; isLoading is worked out from it.
     */
    private var getGirlsDisposable: Disposable? = null

    /**
     * The Boolean is the withRefresh argument of the call that produced the list.
     */
    private val _girls = MutableLiveData<Pair<Boolean, List<Girl>>>()
    val girls: LiveData<Pair<Boolean, List<Girl>>> = _girls

    private val _updateStatusGirl = MutableLiveData<UpdateStatusGirlResponse>()
    val updateStatusGirl: LiveData<UpdateStatusGirlResponse> = _updateStatusGirl

    var isLastPage: Boolean = false
    /**
     * False when no request was ever made (null). True only while the current request is still
     * live, because an RxJava observer reports itself disposed once it finishes.
     */
    val isLoading get() = !(getGirlsDisposable?.isDisposed ?: true)

    /**
     * Runs for the view model's whole life. With no retry, one socket error ends this stream for
     * good.
     */
    init {
        apiSocket
            .subscribeTo<UpdateStatusGirlResponse>(Notice.update_status_girl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("update status girl error")
                },
                onNext = {
                    _updateStatusGirl.value = it
                }
            )
            .disposeOnCleared()
    }

    /**
     * Only errors are handled, by printing the stack trace.
     */
    fun subscribeRoom() {
        apiSocket.subscribeToRoom(SubscribeToRoomRequest(SubscribeRoomType.subscribe, RoomType.info_all_girls))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                }
            )
            .disposeOnCleared()
    }

    fun unsubscribeRoom() {
        apiSocket.subscribeToRoom(SubscribeToRoomRequest(SubscribeRoomType.unsubscribe, RoomType.info_all_girls))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it, "UNSUBSCRIBE ROOM ERROR") })
            .disposeOnCleared()
    }

    /**
     * Offset is the number of items already shown. A refresh ignores it and restarts from page 0.
     */
    fun getGirls(withRefresh: Boolean, offset: Int = 0) {

        if (withRefresh) {
            // Cancelling the running request makes isLoading false, so a refresh is never blocked
            // by an older load.
            getGirlsDisposable?.dispose()
            isLastPage = false
        }

        if (isLoading || isLastPage) {
            return
        } else {
            // Set before the request starts so a second call made before this returns is turned
            // away; the response then sets the real value, and a failure clears it so a later
            // page load is allowed again.
            isLastPage = true
        }

        // Example: offset 40 gives 40 / 20 + 1 = 3, and offset 0 without refresh gives page 1. The
        // 20 must match count below.
        val page = if (withRefresh) {
            0
        } else {
            (offset / 20) + 1
        }

        // Only page 0 sends forceCache = 1; other pages send null.
        val less = if (page == 0) 1 else null
        // On failure, an empty list is still published with the same refresh flag, so observers
        // always get an answer.
        getGirlsDisposable = apiRest.getGirls(page = page, count = 20, forceCache = less)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _girls.postValue(withRefresh to it.girls)
                    isLastPage = it.isLastPage
                },
                onError = {
                    isLastPage = false
                    _girls.value = withRefresh to emptyList<Girl>()
                }
            ).disposeOnCleared()
    }
}
