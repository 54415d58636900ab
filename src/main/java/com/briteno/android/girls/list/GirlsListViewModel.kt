/*
 * Loads pages of girls and the girl history from the REST API into LiveData, and relays girl
 * status updates from the socket. On construction it subscribes to the info_all_girls room and to
 * update_status_girl notices. Each subscription is passed to disposeOnCleared. getGirls controls
 * paging with isLoading, isLastPage and a page number derived from the caller's offset.
 */
package com.briteno.android.girls.list

import ac.j
import androidx.lifecycle.LiveData
import bc.b_2
import bc.d_2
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
import timber.log.a_2

/**
 * Page size. It is also the divisor that turns an offset into a page number.
 */
const val GIRLS_LOAD_ITEM_COUNT = 20

class GirlsListViewModel(
    private val api: BritenoRestApi,
    private val socketApi: BritenoSocketApi
) : b_2() {

    /**
     * Holds the current getGirls request. isLoading reads it, and a refresh disposes it.
     */
    private var getGirlsDisposable: Disposable? = null

    var isLastPage: Boolean = false

    /**
     * True while a request disposable exists and has not been disposed.
     */
    val isLoading: Boolean
        get() = getGirlsDisposable?.isDisposed?.not() ?: false

    private val _girlsHistory = d_2<List<Girl>>()
    val girlsHistory: LiveData<List<Girl>> = _girlsHistory

    private val _girls = d_2<kotlin.Pair<Boolean, List<Girl>>>()
    val girls: LiveData<Pair<Boolean, List<Girl>>> = _girls

    private val _updateStatusGirl = d_2<UpdateStatusGirlResponse>()
    val updateStatusGirl: LiveData<UpdateStatusGirlResponse> = _updateStatusGirl

    init {
        // Called before the status stream is set up. The same room can be left later through
        // unsubscribeRoom.
        subscribeRoom()
        // Retried on error, so a failing socket stream resubscribes instead of ending the updates.
        socketApi.subscribeTo(Notice.update_status_girl)
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { _updateStatusGirl.o(it) },
                onError = { a_2.a("update status girl error") })
            .disposeOnCleared()
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun subscribeRoom() {
        socketApi.subscribeToRoom(
            SubscribeToRoomRequest(
                SubscribeRoomType.subscribe,
                RoomType.info_all_girls
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {  },
                onError = { a_2.c(it, "SUBSCRIBE ROOM ERROR") }
            )
            .disposeOnCleared()
    }

    fun unsubscribeRoom() {
        socketApi.subscribeToRoom(
            SubscribeToRoomRequest(
                SubscribeRoomType.unsubscribe,
                RoomType.info_all_girls
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { a_2.c(it, "UNSUBSCRIBE ROOM ERROR") }
            )
            .disposeOnCleared()
    }

    /**
     * With refresh=true, offset is ignored and page 0 is loaded.
     */
    fun getGirls(
        refresh: Boolean,
        offset: Int = 0
    ) {
        if (refresh) {
            // Disposing the previous request makes isLoading false, so the refresh is not blocked
            // by it.
            getGirlsDisposable?.dispose()
            isLastPage = false
        }
        // Without a refresh, calls made during a load or after the last page return here.
        if (isLoading || isLastPage) return
        // Set before the request so that non-refresh calls return early until the response sets
        // the real value.
        isLastPage = true
        // For example, offset 40 gives 40/20+1 = 3, and a non-refresh call with offset 0 gives
        // page 1.
        val page = if (refresh) 0 else (offset / GIRLS_LOAD_ITEM_COUNT) + 1
        // Only the first page is limited to online girls; later pages pass null.
        val isOnline = if (page == 0) 1 else null
        api.getGirls(
            page = page,
            limit = GIRLS_LOAD_ITEM_COUNT,
            isOnline = isOnline
        )
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { response ->
                    _girls.o(refresh to response.girls)
                    isLastPage = response.isLastPage
                }
            )
            .apply { getGirlsDisposable = disposeOnCleared() }
    }

    /**
     * Each history entry is reduced to its girl before the list is delivered, and the call is
     * retried on error.
     */
    fun getGirlsHistory() {
        api.getGirlsHistory()
            .map { history -> history.map { h -> h.girl } }
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .j(_girlsHistory)
            .disposeOnCleared()
    }
}
