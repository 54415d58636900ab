/*
 * Loads a paged list of favorite girls over REST and publishes each page through LiveData, tagged
 * with whether it came from a refresh. It also relays girl status notices from the socket, and
 * sends socket requests to remove a favorite and to join or leave the info_all_girls room. Paging
 * is gated by two pieces of state: the disposable of the current page request and the isLastPage
 * flag. Every subscription is passed to disposeOnCleared from BaseViewModel.
 */
package com.briteno.android.favorite_girls

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bc.BaseViewModel

import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.RemoveFromFavoriteRequest
import com.briteno.android.app.common.api.socket.RoomType
import com.briteno.android.app.common.api.socket.SubscribeRoomType
import com.briteno.android.app.common.api.socket.SubscribeToRoomRequest
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Page size sent to the API, and also the divisor that turns an item offset into a page number.
 */
private const val FAVORITE_GIRLS_LOAD_ITEM_COUNT = 20

class FavoriteGirlsViewModel(
    private val api: BritenoRestApi,
    private val socketApi: BritenoSocketApi
) : BaseViewModel() {

    private var getFavoriteGirlsDisposable: Disposable? = null
    /**
     * Set to true while a request is in flight as well as after the real last page, so it also
     * blocks duplicate loads.
     */
    var isLastPage = false
    /**
     * The first value is the call's isRefresh flag, so the observer can tell a list that starts
     * over from a page to append.
     */
    private val _favoriteGirls = MutableLiveData<Pair<Boolean, List<Girl>>>()
    val favoriteGirls: LiveData<Pair<Boolean, List<Girl>>> = _favoriteGirls

    private val _updateStatusGirl = MutableLiveData<UpdateStatusGirlResponse>()
    val updateStatusGirl: LiveData<UpdateStatusGirlResponse> = _updateStatusGirl

    init {
        // With retry(), the stream resubscribes after every error, so status notices keep coming
        // for the ViewModel's lifetime.
        socketApi.subscribeTo(Notice.update_status_girl)
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e("update status girl error") },
                onNext = { _updateStatusGirl.value = it }
            ).let(::disposeOnCleared)
    }

    fun getFavoriteGirls(isRefresh: Boolean = false, offset: Int = 0) {
        if (isRefresh) {
            // Disposing the running request makes isLoading() false, so a refresh can start even
            // while an earlier page is still loading.
            getFavoriteGirlsDisposable?.dispose()
            isLastPage = false
        }
        if (!isLoading() && !isLastPage) {
            // Blocks further page loads until the response reports the real last-page state
            isLastPage = true
            // A refresh asks for page 0; otherwise offset 0 gives page 1 and offset 40 gives 40 /
            // 20 + 1 = 3.
            val page = if (isRefresh) 0 else offset / FAVORITE_GIRLS_LOAD_ITEM_COUNT + 1
            api.getFavoriteGirls(page, FAVORITE_GIRLS_LOAD_ITEM_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .run {
                    // Keeping this disposable lets isLoading() report the request until it
                    // finishes or is disposed.
                    getFavoriteGirlsDisposable = subscribeBy(
                        onSuccess = {
                            val girls = it.favoriteGirlResponse.map { it.girl }
                            _favoriteGirls.value = isRefresh to girls
                            isLastPage = it.isLastPage
                        },
                        onError = {
                            Timber.e(it, "GET FAVORITE GIRLS ERROR")
                            isLastPage = false
                        }
                    ).let(::disposeOnCleared)
                }
        }
    }

    /**
     * A null disposable means no request has started yet, so it counts as not loading.
     */
    fun isLoading() = (getFavoriteGirlsDisposable?.isDisposed ?: true).not()

    override fun onCleared() {
        super.onCleared()
    }

    fun removeFromFavorite(girlId: Int) {
        // The result goes nowhere except the error log; the UI is not notified.
        socketApi.removeFromFavorite(RemoveFromFavoriteRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {},
                onError = {Timber.e(it, "REMOVE FROM FAVORITE ERROR")}
            ).let(::disposeOnCleared)
    }

    /**
     * Sends the same request as unsubscribeRoom(), differing only in the subscribe type.
     */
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
                onComplete = {},
                onError = {Timber.e(it, "SUBSCRIBE ROOM ERROR")}
            ).let(::disposeOnCleared)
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
                onComplete = {},
                onError = {Timber.e(it, "UNSUBSCRIBE ROOM ERROR")}
            ).let(::disposeOnCleared)
    }

}
