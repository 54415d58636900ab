/*
 * Keeps the favourite girls list and the chat history list as LiveData for a screen, loading them
 * over REST, while removals from favourites and pushed status updates go through the socket API.
 * Favourites load in pages: getFavorites uses isLastPage both as the end-of-list flag and as a
 * guard against overlapping requests, and isLoading reads the stored request handle. Every Rx
 * subscription runs on the io scheduler, delivers on the main thread and is registered with
 * disposeOnCleared, so it ends with the ViewModel. When isTest is set, each loader fills its
 * LiveData with generated entries and sends no REST request.
 */
package com.briteno.android.favourites_girl

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.R
import com.briteno.android.app.App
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

/**
 * Page size, used both as the item count sent to the server and as the divisor that turns an
 * offset into a page number.
 */
private const val FAVORITE_GIRLS_LOAD_ITEM_COUNT = 20

class FavouritesGirlViewModel(
    private val apiRest: BritenoRestApi,
    private val apiSocket: BritenoSocketApi
) : BaseViewModel() {

    /**
     * Handle of the latest favourites request; isLoading inspects it and a refresh disposes it
     * before starting over.
     */
    private var getFavoriteUsersDisposable: Disposable? = null
    /**
     * Public so a view can check whether another page load would be refused before calling
     * getFavorites.
     */
    var isLastPage = false
    var isTest = false
        private set

    private val _usersHistory = MutableLiveData<List<Girl>>()
    val usersHistory: LiveData<List<Girl>> = _usersHistory

    /**
     * First value is the refresh flag of the call that produced the list, so an observer can tell
     * a refreshed first page from a following page.
     */
    private val _usersFavorite = MutableLiveData<Pair<Boolean, List<Girl>>>()
    val usersFavorite: LiveData<Pair<Boolean, List<Girl>>> = _usersFavorite

    // userId
    private val _removedItem = MutableLiveData<Int?>(null)
    /**
     * Set only after a removal succeeds (or, in test mode, when the socket is connected);
     * clearRemovedItem resets it to null.
     */
    val removedItem: LiveData<Int?> = _removedItem

    private val _updateStatusGirl = MutableLiveData<UpdateStatusGirlResponse>()
    val updateStatusGirl: LiveData<UpdateStatusGirlResponse> = _updateStatusGirl

    /**
     * Status updates pushed over the socket are relayed to updateStatusGirl for as long as the
     * ViewModel lives; a stream error is only logged.
     */
    init {
        apiSocket.subscribeTo<UpdateStatusGirlResponse>(Notice.update_status_girl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e("update status girl error") },
                onNext = { _updateStatusGirl.value = it }
            )
            .disposeOnCleared()
    }

    fun clearRemovedItem() {
        _removedItem.postValue(null)
    }

    /**
     * offset is the number of favourites already loaded and is ignored when refresh is true.
     */
    fun getFavorites(refresh: Boolean = false, offset: Int = 0) {
        if (isTest) {
            val list = ArrayList<Girl>()
            list.add(Girl(id = 851393))
            for (i in 0 until 40)
                list.add(
                    Girl(
                        id = i,
                        age = i.toString(),
                        avatarUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcR4Ll-E1iC5JMiXZrP7SP3mVA1ZiTziUFZ-XQ&s",
                        nick = "man" + "_$i"
                    )
                )
            _usersFavorite.value = (false to list)
            return
        }

        if (refresh) {
            // Disposing the running request makes isLoading return false, and clearing isLastPage
            // lets the refresh pass the guard below.
            getFavoriteUsersDisposable?.dispose()
            isLastPage = false
        }

        if (isLoading() || isLastPage) {
            return
        }

        // Set before the request starts so a second call made while this one is in flight is
        // refused; the response then replaces it with the server's real last-page flag, and a
        // failure clears it so a later page load is allowed again.
        isLastPage = true

        // The server counts pages of 20 from 1 and reads page 0 as the first, so the next page
        // after offset items is offset / 20 + 1, e.g. offset 40 loads page 3; a refresh always
        // asks for page 0.
        val page =
            if (refresh) 0 else offset / FAVORITE_GIRLS_LOAD_ITEM_COUNT + 1

        // On failure an empty list is still emitted with the refresh flag, so observers get a
        // result either way.
        getFavoriteUsersDisposable = apiRest.getFavoriteGirls(
            page, FAVORITE_GIRLS_LOAD_ITEM_COUNT
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    isLastPage = false
                    _usersFavorite.value = (refresh to emptyList())
                },
                onSuccess = { response ->
                    _usersFavorite.postValue(
                        refresh to response.userWithCreateTimeResponse.map { it.girl }
                    )
                    isLastPage = response.isLastPage
                }
            )
            .disposeOnCleared()
    }

    fun getHistory() {
        if (isTest) {
            val list = ArrayList<Girl>()
            for (i in 0 until 10) {
                list.add(
                    Girl(id = i, nick = "man" + "_$i")
                )
            }
            _usersHistory.value = list
            return
        }

        // Each history entry is turned into a Girl by copying its interlocutor's fields; on error
        // the stack trace is only printed and usersHistory keeps its previous value.
        apiRest.getGirlsHistory()
            .map {
                it.map { history ->
                    Girl(
                        id = history.interlocutor.id,
                        age = history.interlocutor.age,
                        avatarUrl = history.interlocutor.avatarUrl,
                        nick = history.interlocutor.nick,
                        refCode = history.interlocutor.refCode,
                        status = history.interlocutor.status,
                        birthday = history.interlocutor.birthday,
                        showsCount = history.interlocutor.showsCount
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { _usersHistory.value = it }
            )
            .disposeOnCleared()
    }

    /**
     * True both before any history has arrived and after an empty one.
     */
    fun isHistoryEmpty() = _usersHistory.value.isNullOrEmpty()

    /**
     * A missing handle counts as idle, so the first call to getFavorites is never blocked.
     */
    fun isLoading() = !(getFavoriteUsersDisposable?.isDisposed ?: true)

    /**
     * Offline, a toast shows the default error message and no request is sent, so removedItem does
     * not change.
     */
    fun removeFromFavorite(userId: Int) {
        if (isTest) {
            if (apiSocket.isConnected()) {
                _removedItem.postValue(userId)
            } else {
                Toast.makeText(
                    App.INSTANCE,
                    App.INSTANCE.getString(R.string.default_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        if (apiSocket.isConnected()) {
            // removedItem is posted only on completion; a failed request leaves the list untouched
            // and just prints the error.
            apiSocket
                .removeFromFavorite(RemoveFromFavoriteRequest(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onComplete = { _removedItem.postValue(userId) }
                )
                .disposeOnCleared()
        } else {
            Toast.makeText(
                App.INSTANCE,
                App.INSTANCE.getString(R.string.default_error_message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sends a subscribe request for the info_all_girls room; the request has no result to handle,
     * so only errors are printed.
     */
    fun subscribeRoom() {
        apiSocket.subscribeToRoom(
            SubscribeToRoomRequest(
                type = SubscribeRoomType.subscribe,
                room = RoomType.info_all_girls
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() })
            .disposeOnCleared()
    }

    /**
     * Mirrors subscribeRoom with the unsubscribe type for the same room, logging failures through
     * Timber instead.
     */
    fun unsubscribeRoom() {
        apiSocket.subscribeToRoom(
            SubscribeToRoomRequest(
                type = SubscribeRoomType.unsubscribe,
                room = RoomType.info_all_girls
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it, "UNSUBSCRIBE ROOM ERROR") })
            .disposeOnCleared()
    }
}
