/*
 * Loads the user's favorite girls page by page over REST and relays live girl status updates from
 * the socket to observers through LiveData. The status stream opens once at construction.
 * getFavoriteGirls is driven by the screen and guarded by isLastPage and the stored request, so
 * only one page request runs at a time. Each result is emitted as the refresh flag paired with the
 * list, so an observer can tell a first page from a following one. Removing a favorite and joining
 * or leaving the all-girls room are socket calls whose errors are only logged.
 */
package com.briteno.android.catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.RemoveFromFavoriteRequest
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

class FavoriteGirlsViewModel(
    private val apiRest: BritenoRestApi,
    private val apiSocket: BritenoSocketApi
) : BaseViewModel() {

    /**
     * Holds only the latest page request; isLoading reads it, and a refresh disposes it before
     * starting over.
     */
    private var getFavoriteGirlsDisposable: Disposable? = null

    /**
     * The first value is the refresh flag of the request that produced the list; an error still
     * emits an empty list with that flag.
     */
    private val _favoriteUsers: MutableLiveData<Pair<Boolean, List<Girl>>> = MutableLiveData()
    val favoriteUsers: LiveData<Pair<Boolean, List<Girl>>> = _favoriteUsers

    private val _updateStatusGirl: MutableLiveData<UpdateStatusGirlResponse> = MutableLiveData()
    val updateStatusGirl: LiveData<UpdateStatusGirlResponse> = _updateStatusGirl

    /**
     * Doubles as the in-flight guard in getFavoriteGirls, so it reads true while a request runs
     * even if more pages exist.
     */
    var isLastPage = false

    init {
        // retry() resubscribes to the notice stream after any error, so a failure does not end
        // status updates.
        apiSocket
            .subscribeTo<UpdateStatusGirlResponse>(Notice.update_status_girl)
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("update status girl error")
                },
                onNext = {
                    _updateStatusGirl.value = it
                }
            ).disposeOnCleared()
    }

    fun getFavoriteGirls(refresh: Boolean = false, offset: Int = 0) {
        if (refresh) {
            // Cancels a page request that is still running so its result is not delivered after
            // the refreshed page; resetting isLastPage lets the guard below pass.
            getFavoriteGirlsDisposable?.dispose()
            isLastPage = false
        }
        if (!isLoading() && !isLastPage) {
            // Set before the request so further calls are ignored while it runs. A successful
            // response replaces it with the server's flag; a failure clears it.
            isLastPage = true
            // With 20 items per page, offset 40 requests page 40 / 20 + 1 = 3, while a refresh
            // requests page 0.
            getFavoriteGirlsDisposable = apiRest
                .getFavoriteGirls(
                    // Page number derived from how many items are already loaded
                    if (refresh) 0 else offset / FAVORITE_GIRLS_LOAD_ITEM_COUNT + 1,
                    FAVORITE_GIRLS_LOAD_ITEM_COUNT
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        isLastPage = false
                        _favoriteUsers.value = Pair(refresh, emptyList())
                    },
                    onSuccess = {
                        val girls = it.userWithCreateTimeResponse.map { it.girl }
                        _favoriteUsers.postValue(Pair(refresh, girls))
                        isLastPage = it.isLastPage
                    }
                )
                .disposeOnCleared()
        }
    }

    /**
     * Returns false before the first request; afterwards it is true while the stored subscription
     * is not disposed.
     */
    fun isLoading(): Boolean {
        return getFavoriteGirlsDisposable?.isDisposed?.not() ?: false
    }

    /**
     * The loaded favorites list is not changed here; the caller must reload or edit its own copy.
     */
    fun removeFromFavorite(girlId: Int) {
        apiSocket
            .removeFromFavorite(
                RemoveFromFavoriteRequest(girlId = girlId)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "REMOVE FROM FAVORITE ERROR")
                },
                onComplete = {

                }
            ).disposeOnCleared()
    }

    /**
     * unsubscribeRoom sends the same request for the info_all_girls room, differing only in the
     * type field.
     */
    fun subscribeRoom() {

        apiSocket
            .subscribeToRoom(
                request = SubscribeToRoomRequest(
                    type = SubscribeRoomType.subscribe,
                    room = RoomType.info_all_girls
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "SUBSCRIBE ROOM ERROR")
                },
                onComplete = {

                }
            )
            .disposeOnCleared()
    }

    fun unsubscribeRoom() {
        apiSocket
            .subscribeToRoom(
                request = SubscribeToRoomRequest(
                    type = SubscribeRoomType.unsubscribe,
                    room = RoomType.info_all_girls
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "UNSUBSCRIBE ROOM ERROR")
                },
                onComplete = {

                }
            )
            .disposeOnCleared()
    }
}

/**
 * Sets the page size sent with each request and the divisor that turns an item offset into a page
 * number.
 */
private const val FAVORITE_GIRLS_LOAD_ITEM_COUNT = 0x14
