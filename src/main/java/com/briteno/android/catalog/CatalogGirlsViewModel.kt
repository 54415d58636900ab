/*
 * Feeds the catalogue screen with socket status-change notices and a history list fetched over
 * REST. Each history entry is turned into a Girl before being published on the main thread.
 * historyVisibleState is a public flag that starts false and is never changed by this class. All
 * subscriptions are released through disposeOnCleared.
 */
package com.briteno.android.catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.model.Girl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import viewmodel.BaseViewModel

class CatalogGirlsViewModel(
    private val apiRest: BritenoRestApi,
    private val apiSocket: BritenoSocketApi
) : BaseViewModel() {

    /**
     * Mutable from outside, so any observer can also write it.
     */
    val historyVisibleState: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _updateStatusGirl = MutableLiveData<UpdateStatusGirlResponse>()
    val updateStatusGirl: LiveData<UpdateStatusGirlResponse> = _updateStatusGirl

    private val _girlsHistory = MutableLiveData<List<Girl>>()
    val girlsHistory: LiveData<List<Girl>> = _girlsHistory

    /**
     * retry() resubscribes after every error without limit, unlike the notice stream in
     * AllGirlsViewModel.
     */
    init {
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
            )
            .disposeOnCleared()
    }

    /**
     * Each emission replaces the whole list. On an error the last list stays as it was. Each call
     * adds a new subscription, and earlier ones live until the view model is cleared.
     */
    fun getGirlsHistory() {
        apiRest.getGirlsHistory()
            .map { response ->
                response.map {
                    // Only the interlocutor of each history entry is kept. The entry's other data
                    // is dropped.
                    Girl(
                        id = it.interlocutor.id,
                        age = it.interlocutor.age,
                        avatarUrl = it.interlocutor.avatarUrl,
                        nick = it.interlocutor.nick,
                        refCode = it.interlocutor.refCode,
                        status = it.interlocutor.status,
                        birthday = it.interlocutor.birthday,
                        showsCount = it.interlocutor.showsCount
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    _girlsHistory.value = it
                }
            )
            .disposeOnCleared()
    }
}
