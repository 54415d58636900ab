/*
 * Holds observable profile state for one girl and turns user actions into requests on two clients:
 * a REST client for info, gallery, likes and seen counts, and a socket client for favorites, chat
 * invites, gifts and room or girl subscriptions. Every request runs on the io scheduler, delivers
 * its result on the Android main thread and passes its disposable to disposeOnCleared. Results
 * come back in three ways: a copy of _girlInfo with one flag flipped, a new list in imagesGallery,
 * or a callback from updateLike. A status stream opened in init feeds updateStatusGirl for as long
 * as the instance lives.
 */
package com.briteno.android.girls.info_new

import androidx.lifecycle.LiveData
import androidx.lifecycle.t_2
import bc.b_2
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.common.api.rest.LikeRequest
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.SeenRequest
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
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlInfo
import com.briteno.android.catalog.GirlsStates
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.a_2
import wc.q_2

/**
 * The fields girl, refCode, isWithUpdatePreviousFragment and isFromMessenger are only stored here,
 * and no method in this class reads them. getGirlInfo and updateGallery use their own refCode
 * parameter, not the field.
 */
class GirlInfoNewViewModel(private val api: BritenoRestApi, private val socketApi: BritenoSocketApi) : b_2() {
    var girl: Girl? = null

    /**
     * Only the status stream set up in init writes to this holder.
     */
    private val _updateStatusGirl = t_2<UpdateStatusGirlResponse>()
    val updateStatusGirl: t_2<UpdateStatusGirlResponse> = _updateStatusGirl

    /**
     * Null before getGirlInfo succeeds and after clearInfo. The flag updates below copy the
     * current value with ?.copy, so while it is null they pass null on rather than building a new
     * object.
     */
    private val _girlInfo = t_2<GirlInfo?>()
    val girlInfo: t_2<GirlInfo?> = _girlInfo

    var isWithUpdatePreviousFragment = false

    /**
     * Carries 1 after a favorite is added and 0 after one is removed. Outside code sees it only as
     * read-only LiveData.
     */
    private val _favoriteChanged = t_2<Int>()
    val favoriteChanged: LiveData<Int> = _favoriteChanged
    var refCode = ""
    val imagesGallery: t_2<List<GalleryItem>> = t_2()
    /**
     * No method in this class adds to or reads this list.
     */
    val imagesLikes = ArrayList<ImagesLikes>()
    var isFromMessenger = false

    init {
        // retry() with no limit resubscribes after every error, so one failed socket emission does
        // not end the status feed.
        val d = socketApi.subscribeTo(Notice.update_status_girl)
                .retry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            a_2.a("update status girl error")
                        },
                        onNext = { updateStatusGirl ->
                            _updateStatusGirl.o(updateStatusGirl)
                        }
                )
        disposeOnCleared(d)
    }

    fun addToFavorite(girlId: Int) {
        // On success it marks the current info as favorite, sets the shared
        // GirlsStates.favoriteChanged flag and emits 1. On error it only logs, so the favorite
        // state stays as it was.
        val d = socketApi.addToFavorite(AddToFavoriteRequest(girlId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            a_2.c(it, "ADD TO FAVORITE ERROR")
                        },
                        onSuccess = {
                            _girlInfo.o(_girlInfo.f()?.copy(isFavorite = true))
                            GirlsStates.favoriteChanged = true
                            _favoriteChanged.o(1)
                        }
                )
        disposeOnCleared(d)
    }


    /**
     * Resets three pieces of state: info to null, the selected image index to 0, and the gallery
     * to whatever q_2.h() returns.
     */
    fun clearInfo() {
        _girlInfo.o(null)
        lastSelectedImage = 0
        imagesGallery.o(q_2.h())
    }

    var lastSelectedImage = 0
    /**
     * Mutable like state and count for one image. The defaults are not liked and 0.
     */
    data class ImagesLikes(
        var isLiked: Boolean = false,
        var likesCount: Int = 0
    )


    /**
     * The flag is changed only on completion; on failure the invited state stays as it was and
     * the error is only logged.
     */
    fun inviteToChat(girlId: Int) {
        val d = socketApi.inviteGirlToChat(InviteToChatRequest(girlId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            a_2.c(it, "INVITE TO CHAT ERROR")
                        },
                        onComplete = {
                            _girlInfo.o(_girlInfo.f()?.copy(isInvited = true))
                        }
                )
        disposeOnCleared(d)
    }

    fun removeFromFavorite(girlId: Int) {
        // Mirrors addToFavorite: it clears isFavorite, sets the same shared flag and emits 0. It
        // reacts on completion rather than on a returned value.
        val d = socketApi.removeFromFavorite(RemoveFromFavoriteRequest(girlId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            a_2.c(it, "REMOVE FROM FAVORITE ERROR")
                        },
                        onComplete = {
                            _girlInfo.o(_girlInfo.f()?.copy(isFavorite = false))
                            GirlsStates.favoriteChanged = true
                            _favoriteChanged.o(0)
                        }
                )
        disposeOnCleared(d)
    }


    fun sendGift(girlId: Int, giftId: Int) {
        // Neither completion nor error changes any state here, so callers get no result from this
        // call.
        val d = socketApi.sendGift(SendGiftRequest(girlId, giftId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onComplete = {
                        },
                        onError = {

                        })
        disposeOnCleared(d)
    }

    fun subscribeRoom(girlId: Int) {
        // Joins the info_girls room, keyed by the id as a string. unsubscribeRoom sends the same
        // request with SubscribeRoomType.unsubscribe to undo it.
        val disposable = socketApi.subscribeToRoom(SubscribeToRoomRequest(SubscribeRoomType.subscribe, RoomType.info_girls, girlId.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onComplete = { }
                )
        disposeOnCleared(disposable)
    }

    fun subscribeToGirl(girlId: Int) {
        // Sets isSubscribed to true only when the request succeeds. A failure leaves the flag as
        // it was and is not logged.
        val disposable = socketApi.subscribeToGirl(SubscribeToGirlRequest(girlId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                        },
                        onSuccess = {
                            _girlInfo.o(_girlInfo.f()?.copy(isSubscribed = true))
                        })
        disposeOnCleared(disposable)
    }

    fun unsubscribeFromGirl(girlId: Int) {
        // Counterpart of subscribeToGirl: it clears isSubscribed on completion and logs any
        // failure.
        val disposable = socketApi.unsubscribeFromGirl(UnsubscribeFromGirlRequest(girlId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeBy(

                        onError = {
                            a_2.c(it, "UNSUBSCRIBE FROM GIRL ERROR")
                        },
                        onComplete = {
                            _girlInfo.o(_girlInfo.f()?.copy(isSubscribed = false))
                        }
                )
        disposeOnCleared(disposable)
    }


    fun unsubscribeRoom(girlId: Int) {
        // It goes through subscribeToRoom as well; only the type value differs from subscribeRoom.
        val d = socketApi.subscribeToRoom(SubscribeToRoomRequest(SubscribeRoomType.unsubscribe, RoomType.info_girls, girlId.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            a_2.c(it, "UNSUBSCRIBE ROOM ERROR")
                        }
                )
        disposeOnCleared(d)
    }

    fun upSeenCounter(girlId: Int) {
        // Reports a view of the girl through REST. The result changes no state in this class, and
        // errors only print a stack trace.
        val d = api.upSeenCounter(SeenRequest(girlId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                        },
                        onComplete = {

                        })
        disposeOnCleared(d)
    }

    fun updateGallery(refCode: String) {
        // Fetches the full info again but keeps only the gallery images. If gallery or images is
        // null, imagesGallery keeps its old list. _girlInfo is not touched, so flags set locally
        // survive this refresh.
        val d = api.getGirlInfo(refCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            a_2.c(it, "UPDATE GALLERY ERROR")
                        },
                        onSuccess = {
                            it.gallery?.images?.let { it1 -> imagesGallery.m(it1) }
                        })
        disposeOnCleared(d)
    }

    fun updateLike(girlId: Int, isLiked: Boolean, isSuccess: (Boolean) -> Unit) {
        // Reports the outcome through the callback instead of through state: true when the request
        // finishes, false after printing the error. The callback runs on the main thread, and
        // imagesLikes is not updated here.
        val d = api.updateLike(LikeRequest(isLiked, girlId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            isSuccess.invoke(true)
                        },
                        {
                            it.printStackTrace()
                            isSuccess.invoke(false)
                        }
                )
        disposeOnCleared(d)
    }

    fun getGirlInfo(refCode: String) {
        // Replaces _girlInfo with the fetched object, which drops any flags set by earlier
        // favorite, invite or subscribe calls. On error the old value stays and the failure is
        // logged. If it is called twice, whichever response arrives last wins.
        val d = api.getGirlInfo(refCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            a_2.c(it, "GET GIRL INFO ERROR")
                        },
                        onSuccess = {
                            _girlInfo.m(it)
                        })
        disposeOnCleared(d)

    }
}
