/*
 * Holds one GirlInfo for a screen and keeps it current: getGirlInfo loads it over REST, the action
 * methods send socket requests and patch a flag on success, and a socket notice stream patches its
 * status. Every patch copies the current _girl value on the main thread, so nothing changes until
 * getGirlInfo has stored a value. Each subscription is passed to disposeOnCleared.
 */
package com.briteno.android.girls.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bc.b_2 as BaseViewModel

import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.AddToFavoriteRequest
import com.briteno.android.app.common.api.socket.InviteToChatRequest
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.RemoveFromFavoriteRequest
import com.briteno.android.app.common.api.socket.RoomType
import com.briteno.android.app.common.api.socket.SendGiftRequest
import com.briteno.android.app.common.api.socket.SubscribeRoomType
import com.briteno.android.app.common.api.socket.SubscribeToGirlRequest
import com.briteno.android.app.common.api.socket.SubscribeToRoomRequest
import com.briteno.android.app.common.api.socket.UnsubscribeFromGirlRequest
import com.briteno.android.app.common.domain.model.GirlInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class GirlInfoViewModel(
    private val api: BritenoRestApi,
    private val socketApi: BritenoSocketApi
) : BaseViewModel() {
    /**
     * Only this class writes the value, and only from main-thread callbacks, as LiveData's value
     * setter requires.
     */
    private val _girl = MutableLiveData<GirlInfo>()
    val girl: LiveData<GirlInfo> = _girl

    init {
        // Joins the info_all_girls room at construction, with no callback but an empty error
        // handler.
        socketApi.subscribeToRoom(
            SubscribeToRoomRequest(
                SubscribeRoomType.subscribe,
                RoomType.info_all_girls
            )
        ).subscribeOn(Schedulers.io())
            .subscribeBy(onError = {})
            .disposeOnCleared()

        // Applies status notices only when a girl is loaded and her id equals the notice's girlId.
        // For example, with girl 7 loaded, a notice for girl 8 is ignored.
        socketApi.subscribeTo(Notice.update_status_girl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _girl.value?.let { girlInfo ->
                        if (girlInfo.id == it.girlId) {
                            // A direct status takes priority over the sub-status one
                            it.status?.let { status ->
                                _girl.value =
                                    _girl.value?.copy(status = status)
                            } ?: run {
                                // Reached only when the notice's status is null. For example, a
                                // notice for girl 7 with a null status and a non-null subStatus
                                // copies subStatus.status into the girl. If both are null, nothing
                                // changes.
                                it.subStatus?.let { status ->
                                    _girl.value = _girl.value
                                        ?.copy(status = status.status)
                                }
                            }
                        }
                    }
                },
                onError = {
                    Timber.e("update status girl error")
                }
            )
            .disposeOnCleared()
    }

    /**
     * The flag is set only after the socket call succeeds. If no girl is loaded yet, the null
     * value stays null.
     */
    fun addToFavorite(girlId: Int) {
        socketApi.addToFavorite(AddToFavoriteRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _girl.value = _girl.value?.copy(isFavorite = true)
                },
                onError = {}
            )
            .disposeOnCleared()
    }

    /**
     * Replaces the whole stored value, dropping any flags patched earlier. On error the stored
     * value stays as it was.
     */
    fun getGirlInfo(refCode: String) {
        api.getGirlInfo(refCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _girl.value = it
                },
                onError = {}
            )
            .disposeOnCleared()
    }

    /**
     * Marks the invite only when the request completes. An error leaves the flag unchanged.
     */
    fun inviteToChat(girlId: Int) {
        socketApi.inviteGirlToChat(InviteToChatRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    _girl.value = _girl.value?.copy(isChatInvited = true)
                },
                onError = {}
            )
            .disposeOnCleared()
    }

    /**
     * Clears isFavorite on completion. This call uses onComplete, whereas addToFavorite uses
     * onSuccess.
     */
    fun removeFromFavorite(girlId: Int) {
        socketApi.removeFromFavorite(RemoveFromFavoriteRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    _girl.value = _girl.value?.copy(isFavorite = false)
                },
                onError = {}
            )
            .disposeOnCleared()
    }

    /**
     * Unlike the other actions, a successful gift changes no stored state.
     */
    fun sendGift(girlId: Int, giftId: Int) {
        socketApi.sendGift(SendGiftRequest(girlId, giftId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                },
                onError = {}
            )
            .disposeOnCleared()
    }

    /**
     * Sets isSubscribed only on success. As with the other patches, it is ignored while no girl is
     * loaded.
     */
    fun subscribeToGirl(girlId: Int) {
        socketApi.subscribeToGirl(SubscribeToGirlRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _girl.value = _girl.value?.copy(isSubscribed = true)
                },
                onError = {}
            )
            .disposeOnCleared()
    }

    /**
     * Clears isSubscribed on completion, reversing subscribeToGirl's flag.
     */
    fun unsubscribeFromGirl(girlId: Int) {
        socketApi.unsubscribeFromGirl(UnsubscribeFromGirlRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    _girl.value = _girl.value?.copy(isSubscribed = false)
                },
                onError = {}
            )
            .disposeOnCleared()
    }
}
