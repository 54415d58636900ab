/*
 * Pages through received gifts from BritenoRestApi, GIFTS_LOAD_ITEM_COUNT per request, and
 * publishes each page's gift groups through receivedGifts for the fragment to append. isLoading
 * and isLastPage both block loadNextPage, so only one request runs at a time. The response then
 * resets them.
 */
package com.briteno.android.received_gifts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.common.api.rest.BritenoRestApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import viewmodel.BaseViewModel

const val GIFTS_LOAD_ITEM_COUNT = 8

class ReceivedGiftsViewModel(private val apiRest: BritenoRestApi) : BaseViewModel() {

    /**
     * Each value is a single page rather than the whole list.
     */
    private val _receivedGifts = MutableLiveData<List<Any>>()
    val receivedGifts: LiveData<List<Any>> = _receivedGifts

    var isLoading = false
    var isLastPage = false
    var mPage = 0

    fun clear() {
        // postValue lets this run from any thread.
        _receivedGifts.postValue(listOf())
    }

    fun loadNextPage() {
        if (isLoading || isLastPage)
            return

        isLoading = true
        // Stays set until the request completes
        isLastPage = true
        // Pre-increment makes the first request ask for page 1.
        val page = ++mPage

        // Work runs on the io scheduler with results on the main thread. Errors post an empty list
        // and reopen paging, success takes isLastPage from the response, and the subscription is
        // disposed when the view model is cleared.
        apiRest.getReceivedGiftsByDate(page = page, count = GIFTS_LOAD_ITEM_COUNT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _receivedGifts.postValue(listOf())
                    isLastPage = false
                    isLoading = false
                },
                onSuccess = {
                    _receivedGifts.postValue(it.giftsGroupsByDate)
                    isLastPage = it.isLastPage
                    isLoading = false
                }
            )
            .disposeOnCleared()
    }
}
