/*
 * Holds the state of a single companion's profile screen and sends that screen's actions to the
 * REST and socket APIs. Each action builds an RxJava chain that runs on the IO scheduler, delivers
 * its result on the main thread and is handed to disposeOnCleared. Loaded data goes out through
 * LiveData: the profile in girlInfo, the photos in imagesGallery, live status pushes in
 * updateStatusGirl, and favourite changes in favoriteChanged. The favourite, subscribe and invite
 * handlers copy the current girlInfo with one flag changed, so they only take effect after
 * getGirlInfo has delivered a profile.
 */
package com.briteno.android.girl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.analytics.AnalyticsEvent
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
import timber.log.Timber
import viewmodel.BaseViewModel

class GirlInfoNewViewModel(private val apiRest: BritenoRestApi, private val apiSocket: BritenoSocketApi) : BaseViewModel() {


    /**
     * Filled only by the socket stream started in init, which carries every update_status_girl
     * notice.
     */
    private val _updateStatusGirl = MutableLiveData<UpdateStatusGirlResponse>()
    /**
     * This is typed as MutableLiveData, so observers get the same object that the socket stream
     * writes into.
     */
    val updateStatusGirl: MutableLiveData<UpdateStatusGirlResponse> get() = _updateStatusGirl

    /**
     * Nullable so that clearInfo can empty it; the action handlers below copy this value and leave
     * it null when it is null.
     */
    private val _girlInfo = MutableLiveData<GirlInfo?>()
    val girlInfo: MutableLiveData<GirlInfo?> get() = _girlInfo

    /**
     * Carries 1 after an add and 0 after a removal, so observers can tell which way the favourite
     * state changed.
     */
    private val _favoriteChanged = MutableLiveData<Int>()
    val favoriteChanged: LiveData<Int> get() = _favoriteChanged


    /**
     * These screen settings, the selected image index and girl are only stored here; no method in
     * this class reads them.
     */
    var isWithUpdatePreviousFragment: Boolean = false
    var isFromMessenger: Boolean = false

    var lastSelectedImage = 0

    var girl: Girl? = null

    /**
     * The loading methods take refCode as a parameter and never read this field.
     */
    var refCode = ""

    val imagesGallery = MutableLiveData<List<GalleryItem>>()

    /**
     * Per-image like state; no method in this class adds to or reads this list.
     */
    val imagesLikes: ArrayList<ImagesLikes> = arrayListOf()

    init {
        // Calling retry() with no count resubscribes after each error, so the status stream keeps
        // running for the ViewModel's whole life.
        disposeOnCleared(
                apiSocket.subscribeTo<UpdateStatusGirlResponse>(Notice.update_status_girl)
                        .retry()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { Timber.e("update status girl error") },
                                onNext = { _updateStatusGirl.value = it }
                        )
        )
    }

    /**
     * Uses the same getGirlInfo endpoint as getGirlInfo but keeps only the gallery images and
     * leaves girlInfo untouched.
     */
    fun updateGallery(refCode: String) {

        disposeOnCleared(
                apiRest.getGirlInfo(refCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onSuccess = { girlInfo ->

                                    girlInfo.gallery?.images?.let {
                                        // If gallery or images is null, the let block is skipped
                                        // and imagesGallery keeps its previous list; postValue
                                        // delivers the new list on a later main-loop pass, not at
                                        // once.
                                        imagesGallery.postValue(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Reports the outcome through isSuccess: true when the request completes and false when it
     * fails, so the caller can revert an optimistic like.
     */
    fun updateLike(imageId: Int, isLiked: Boolean, isSuccess: (Boolean) -> Unit) {
        // Likes and unlikes use the same request and differ only in the isLiked flag.
        val like = LikeRequest(isLiked = isLiked, mediaId = imageId)

        disposeOnCleared(
                apiRest
                        .updateLike(like)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    it.printStackTrace()
                                    isSuccess.invoke(false)
                                },
                                onComplete = {
                                    isSuccess.invoke(true)
                                    if (isLiked) {
                                        // The analytics event is sent only for likes, and only if
                                        // a profile has already been loaded; with girlInfo null
                                        // the like still succeeds but nothing is tracked.
                                        girlInfo.value?.let {
                                            // For example, a profile with id 42 sends liked_photo
                                            // with companion set to "42".
                                            trackEvent(AnalyticsEvent.liked_photo, mapOf("companion" to it.id.toString()))
                                        }
                                    }
                                }
                        )
        )
    }

    /**
     * Errors are only printed, so on failure girlInfo keeps its old value and observers are not
     * notified.
     */
    fun getGirlInfo(refCode: String) {
        disposeOnCleared(
                apiRest.getGirlInfo(refCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onSuccess = {
                                    _girlInfo.postValue(it)
                                }
                        )
        )
    }


    /**
     * Writes with value rather than postValue, so LiveData requires this to run on the main
     * thread, and observers see the reset at once.
     */
    fun clearInfo() {
        _girlInfo.value = null
        lastSelectedImage = 0
        // Sets an empty list instead of null, so gallery observers always receive a list.
        imagesGallery.value = emptyList()
    }

    /**
     * The invited flag is set only after the server confirms. If girlInfo is null at that point,
     * it stays null and the update is dropped.
     */
    fun inviteToChat(girlId: Int) {
        disposeOnCleared(
                apiSocket.inviteGirlToChat(InviteToChatRequest(girlId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onComplete = {
                                    trackEvent(AnalyticsEvent.invite_video_chat, mapOf("companion" to girlId.toString()))
                                    _girlInfo.value = _girlInfo.value?.copy(invited = true)
                                }
                        )
        )
    }

    /**
     * After success, the global GirlsStates.isFavoriteChanged flag is set so other screens can see
     * the change, and favoriteChanged carries 1 for added. Each emission is a new event even when
     * the value repeats.
     */
    fun addToFavorite(girlId: Int) {
        // The add call emits a result, so it is handled in onSuccess and that value is ignored;
        // the remove call below only completes.
        disposeOnCleared(
                apiSocket.addToFavorite(AddToFavoriteRequest(girlId = girlId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onSuccess = {
                                    trackEvent(AnalyticsEvent.add_favorites, mapOf("place" to "profile", "companion" to girlId.toString()))
                                    _girlInfo.value = _girlInfo.value?.copy(favorite = true)
                                    GirlsStates.isFavoriteChanged = true
                                    _favoriteChanged.value = 1
                                }
                        )
        )
    }

    /**
     * Mirrors addToFavorite but sends no analytics event; favoriteChanged gets 0, and
     * GirlsStates.isFavoriteChanged is still set to true because it marks that some change
     * happened, not the direction.
     */
    fun removeFromFavorite(girlId: Int) {
        disposeOnCleared(
                apiSocket.removeFromFavorite(RemoveFromFavoriteRequest(girlId = girlId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onComplete = {
                                    _girlInfo.value = _girlInfo.value?.copy(favorite = false)
                                    GirlsStates.isFavoriteChanged = true
                                    _favoriteChanged.value = 0
                                }
                        )
        )
    }

    /**
     * Joins the info_girls socket room named by the companion id as a string; only errors are
     * handled, since success changes no state here.
     */
    fun subscribeRoom(girlId: Int) {

        disposeOnCleared(
                apiSocket.subscribeToRoom(
                        SubscribeToRoomRequest(
                                SubscribeRoomType.subscribe,
                                RoomType.info_girls,
                                girlId.toString()
                        )
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() }
                        )
        )
    }

    /**
     * Notifies about this companion coming online. subscribed is updated only on success, and
     * unsubscribeFromGirl reverses it.
     */
    fun subscribeToGirl(girlId: Int) {
        disposeOnCleared(
                apiSocket.subscribeToGirl(SubscribeToGirlRequest(girlId = girlId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onSuccess = {
                                    trackEvent(AnalyticsEvent.notify_online, mapOf("companion" to girlId.toString()))
                                    _girlInfo.value = _girlInfo.value?.copy(subscribed = true)
                                }
                        )
        )
    }

    /**
     * Reverses subscribeToGirl: the subscribed flag is cleared only after the server completes the
     * request, and with no profile loaded the change is dropped.
     */
    fun unsubscribeFromGirl(girlId: Int) {
        disposeOnCleared(
                apiSocket.unsubscribeFromGirl(UnsubscribeFromGirlRequest(girlId = girlId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onComplete = {
                                    _girlInfo.value = _girlInfo.value?.copy(subscribed = false)
                                }
                        )
        )
    }

    /**
     * Sends the same room request as subscribeRoom with the unsubscribe type, so the girlId must
     * match the one used to join, or a different room is left.
     */
    fun unsubscribeRoom(girlId: Int) {
        disposeOnCleared(
                apiSocket.subscribeToRoom(
                        SubscribeToRoomRequest(
                                SubscribeRoomType.unsubscribe,
                                RoomType.info_girls,
                                girlId.toString()
                        )
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() }
                        )
        )
    }

    /**
     * The seen counter is sent and forgotten; completion does nothing and a failure is only
     * printed.
     */
    fun upSeenCounter(girlId: Int) {
        disposeOnCleared(
                apiRest.upSeenCounter(SeenRequest(girlId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onComplete = {}
                        )
        )
    }

    /**
     * Errors are swallowed with no log, so a failed gift leaves no trace; the sent_gift event is
     * tracked only when the server completes the request.
     */
    fun sendGift(giftId: Int, girlId: Int) {
        disposeOnCleared(
                apiSocket.sendGift(SendGiftRequest(giftId, girlId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {},
                                onComplete = {
                                    trackEvent(AnalyticsEvent.sent_gift, mapOf("place" to "profile", "companion" to girlId.toString()))
                                }
                        )
        )
    }

    /**
     * Mutable per-image like state, with both fields defaulting to not liked and zero likes.
     */
    data class ImagesLikes(var isLiked: Boolean = false, var likesCount: Int = 0)
}
