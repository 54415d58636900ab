/*
 * Uploads user photos for three targets (profile gallery, a messenger dialog and the avatar) and
 * decodes picked images for cropping. Each upload flow first fetches a file-storage token, uploads
 * the original and cropped files through AuthManager, parses the upload result into an
 * UploadImageResponse, and passes its accessToken to a second REST call that registers the image.
 * Only then does it navigate back. Every step's callbacks run on the main thread and toggle the
 * shared loading flag. Upload failures go to errorCode in the gallery and avatar flows, and a
 * censorship rejection of the avatar sets censorNotPassed.
 */
package com.briteno.android.make_photo

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.api.rest.FsTokenResponse
import com.briteno.android.app.common.api.rest.GalleryImageRequest
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.BritenoRestApi2
import com.briteno.android.app.common.api.rest.ResetAvatarRequest
import com.briteno.android.app.common.api.rest.UploadImageResponse
import com.briteno.android.app.common.api.rest.UploadImageResult
import com.briteno.android.app.common.api.socket.MessengerDialogMessagesRequest
import com.briteno.android.app.common.api.socket.MessengerImageRequest
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Info
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.auth.AuthManager
import com.briteno.android.messenger.MessengerSupportObject
import com.raldenor.android.core.utils.runOnUiThread
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import viewmodel.RequestState
import viewmodel.subscribeToLiveData
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData
import java.io.File
import java.io.IOException

/**
 * Each public method starts its own chain of calls, and every subscription is handed to
 * disposeOnCleared.
 */
class MakePhotoViewModel(
    private val authManager: AuthManager,
    private val preferences: PreferencesRepository,
    private val apiRest: BritenoRestApi,
    private val apiRest2: BritenoRestApi2,
    private val apiSocket: BritenoSocketApi,
    private val gson: Gson
) : BaseViewModel() {

    /**
     * Fed only by updateAvatar(File) through subscribeToLiveData, so it carries the state of the
     * whole upload-then-navigate Completable.
     */
    private val _updateAvatar = SingleEventLiveData<RequestState<Unit>>()
    val updateAvatar: LiveData<RequestState<Unit>> = _updateAvatar

    /**
     * Receives the throwable message when the upload step fails in the gallery or avatar flow. The
     * messenger flow and the register-step errors never write it.
     */
    private val _errorCode = MutableLiveData<String?>()
    val errorCode: MutableLiveData<String?> = _errorCode

    /**
     * Set to true only when resetAvatar fails with a ServerError of type CENSOR_NOT_PASSED;
     * nothing in this class sets it back to false.
     */
    private val _censorNotPassed = MutableLiveData(false)
    val censorNotPassed: MutableLiveData<Boolean> = _censorNotPassed

    /**
     * Each step sets this true when it starts and false in its own callbacks. In chained flows it
     * goes false in the upload's onSuccess and true again at once when the next step begins.
     */
    private val _loading = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> = _loading

    /**
     * First step of uploadImage; the token request runs on the io scheduler.
     */
    private fun getFsToken() : Single<FsTokenResponse> {
        addLog("getFsToken vm")
        return apiRest.getUserFSToken()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Chains the token into authManager.uploadImage with flatMap, so the upload cannot start
     * without a token. The result is observed on the main thread because subscribers set LiveData
     * values directly with setValue.
     */
    private fun uploadImage(imageOrig: File, imageCrop: File, fileMediaType: AuthManager.FileMediaType) : Single<UploadImageResult> {
        addLog("uploadImage vm")
        return getFsToken()
            .flatMap {
                authManager.uploadImage(it.fsToken, imageOrig, imageCrop, fileMediaType) {
                    addLog(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //  photo
    fun createGalleryImage(imageOrig: File, imageCrop: File, isPremium: Boolean) {
        // Uses setValue, so createGalleryImage must be called from the main thread.
        _loading.value = true
        disposeOnCleared(
            uploadImage(imageOrig, imageCrop, AuthManager.FileMediaType.galleryImage)
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    _loading.value = false
                    _errorCode.postValue(it.message)
                },
                onSuccess = {
                    _loading.value = false
                    it.result?.let {
                        // The result object is stringified and reparsed as JSON. If the result,
                        // the parsed object or its accessToken is null, nothing follows: loading
                        // is already false and no error is reported.
                        gson.fromJson(it.toString(), UploadImageResponse::class.java)?.let {
                            it.accessToken?.let {
                                resetGalleryImage(isPremium, it)
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * Registers the uploaded image for the stored user. isPremium is sent as 1 or 0, and the user
     * id is null if no user is stored. On error it only clears loading; on completion it marks the
     * nudity dialog as shown and returns to the profile screen.
     */
    private fun resetGalleryImage(isPremium: Boolean, accessToken: String) {
        _loading.value = true
        val user = preferences.user
        disposeOnCleared(
            apiRest.createGalleryImage(GalleryImageRequest(user?.id, null, null, null, if (isPremium) 1 else 0, accessToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _loading.value = false
                    it.printStackTrace()
                },
                onComplete = {
                    _loading.value = false
                    preferences.nudityImagesDialogShowed = true
                    appRouter.backTo(ScreenPool.ProfileScreen)
                }
            )
        )
    }

    // photo
    fun createMessengerImage(imageOrig: File, imageCrop: File, dialogId: Int, interlocutorId: Int) {
        // Three-step chain: upload, send the image to the dialog, then read the dialog's latest
        // message for analytics before returning to the dialog screen.
        addLog("createMessengerImage start")
        _loading.value = true
        disposeOnCleared(
            uploadImage(imageOrig, imageCrop, AuthManager.FileMediaType.messengerImage).subscribeBy(
                onError = {
                    addLog("createMessengerImage upload onError: ${it.message}")
                    it.printStackTrace()
                    _loading.value = false
                    MessengerSupportObject.setLogVisible(true)
                },
                onSuccess = {
                    _loading.value = false
                    it.result?.let {
                        addLog("createMessengerImage prepare result $it")
                        // Parse failures of the result string are caught here. In that case
                        // loading is already false and no navigation happens.
                        try {
                            gson.fromJson(it.toString(), UploadImageResponse::class.java).let {
                                addLog("createMessengerImage accessToken: ${it?.accessToken}")
                                it?.let {
                                    it.accessToken?.let { accessToken ->
                                        sendMessengerImage(accessToken, dialogId, interlocutorId)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            addLog("createMessengerImage parsed exception: $Unit")
                            MessengerSupportObject.setLogVisible(true)
                        }
                    }
                }
            )
        )
    }

    /**
     * Navigation waits until getMessengerDialogMessages invokes its callback after the send
     * completes. A send error stops the flow with loading cleared.
     */
    private fun sendMessengerImage(accessToken: String, dialogId: Int, interlocutorId: Int) {
        addLog("sendMessengerImage accessToken: $accessToken, dialogId: $dialogId, interlocutorId: $interlocutorId")
        _loading.value = true
        disposeOnCleared(
            apiRest2.sendMessengerImage(MessengerImageRequest(accessToken, null, dialogId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    addLog("sendMessengerImage onError: $Unit")
                    _loading.value = false
                    it.printStackTrace()
                    MessengerSupportObject.setLogVisible(true)
                },
                onComplete = {
                    getMessengerDialogMessages(dialogId) { imageId ->
                        imageId?.let {
                            // Analytics get the interlocutor id and the media id as strings; for
                            // example, media id 42 gives type "42". The event is skipped when the
                            // id is null, but navigation below still runs.
                            val companion = interlocutorId.toString()
                            val type = it.toString()
                            val trackParams = mapOf("companion" to companion, "type" to type)
                            trackEvent(AnalyticsEvent.sent_photo_dialog, trackParams)
                        }
                        addLog("sendMessengerImage onComplete backTo MessDialogScreen interlocutorId: $interlocutorId")
                        MessengerSupportObject.setLogVisible(true)
                        _loading.value = false
                        appRouter.backTo(ScreenPool.MessDialogScreen(interlocutorId))
                    }
                }
            )
        )
    }

    /**
     * Requests the dialog's messages and takes the media id of the first one. The socket callback
     * is moved onto the UI thread with runOnUiThread. The callback fires only when messages is
     * non-null and non-empty; otherwise loading is cleared but the caller never navigates. On a
     * subscription error the callback gets null, so the caller still navigates.
     */
    private fun getMessengerDialogMessages(dialogId: Int, callback: (Int?) -> Unit) {
        _loading.value = true
        val params = MessengerDialogMessagesRequest(
            dialogId, 1, null
        )
        disposeOnCleared(
            apiSocket.getMessengerDialogMessages(params, {
                runOnUiThread {
                    _loading.value = false
                    it?.messages?.size
                    var imageId: Int? = null
                    it?.messages?.let {
                        if (it.isNotEmpty()) {
                            // A first message without media, or with a null media id, leaves
                            // imageId null while still invoking the callback.
                            it.first()?.media?.id?.let {
                                imageId = it
                            }
                            callback.invoke(imageId)
                        }
                    }
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    _loading.value = false
                    callback.invoke(null)
                })
        )
    }

    private fun addLog(logStr: String) {
    }

    /**
     * Uses AuthManager's single-file avatar update and does not touch loading. Because observeOn
     * comes before andThen, the navigation callable runs on the main thread.
     */
    fun updateAvatar(avatar: File) {
        disposeOnCleared(
            authManager.updateAvatar(avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(
                    Completable.fromCallable {
                        // Runs only after the avatar update completes; a failure skips it and
                        // reaches _updateAvatar as an error state.
                        appRouter.backTo(ScreenPool.ProfileScreen)
                    }
                ).subscribeToLiveData(_updateAvatar)
        )
    }

    //  avatar
    fun updateAvatarWoman(avatarOrig: File, avatarCrop: File) {
        // Same upload-and-parse path as the gallery flow, but the token is passed to resetAvatar
        // instead.
        _loading.value = true
        disposeOnCleared(
            uploadImage(avatarOrig, avatarCrop, AuthManager.FileMediaType.avatarImage)
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        _loading.value = false
                        _errorCode.postValue(it.message)
                    },
                    onSuccess = {
                        _loading.value = false
                        it.result?.let {
                            gson.fromJson(it.toString(), UploadImageResponse::class.java)?.let {
                                it.accessToken?.let {
                                    resetAvatar(it)
                                }
                            }
                        }
                    }
                )
        )
    }

    /**
     * Registers the uploaded avatar. On success the returned url is written into the stored user,
     * and navigation happens only when both the url and a stored user exist.
     */
    private fun resetAvatar(accessToken: String) {
        _loading.value = true
        disposeOnCleared(
            apiRest.resetAvatar(ResetAvatarRequest(accessToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _loading.value = false
                        it.printStackTrace()
                        if (it is ServerError && it.type == ErrorType.CENSOR_NOT_PASSED) {
                            _censorNotPassed.value = true
                        }
                    },
                    onSuccess = {
                        _loading.value = false
                        it?.url?.let {
                            preferences.user?.let { user ->
                                preferences.user = user.copy(info = (user.info ?: Info()).copy(avatarUrl = it), avatar = it, avatarUrl = it)
                                preferences.nudityImagesDialogShowed = true
                                appRouter.backTo(ScreenPool.ProfileScreen)
                            }
                        }
                    }
                )
        )
    }

    //  load from uri for crop
    fun loadFromUri(contentResolver: ContentResolver, imageUri: Uri, onSuccess: (Bitmap) -> Unit, onError: ((Throwable?) -> Unit)?) {
        // Wraps the private Single in callbacks, which run on the main thread. onError is
        // optional, and loading is cleared on both paths.
        _loading.value = true
        disposeOnCleared(
            loadFromUri(contentResolver, imageUri)
                .subscribeBy(
                    onError = {
                        _loading.value = false
                        onError?.invoke(it)
                        it.printStackTrace()
                    },
                    onSuccess = {
                        _loading.value = false
                        onSuccess.invoke(it)
                    }
                )
        )
    }

    /**
     * Decodes on the io scheduler and delivers the bitmap or the failure on the main thread.
     */
    private fun loadFromUri(contentResolver: ContentResolver, imageUri: Uri): Single<Bitmap> = Single.fromCallable {
        var bitmap: Bitmap? = null
        try {
            // SDK_INT above 27 means API 28 or later, where ImageDecoder is available; older
            // versions fall back to MediaStore.
            bitmap = if (Build.VERSION.SDK_INT > 27) { // on newer versions of Android, use the new decodeBitmap method
                val source: ImageDecoder.Source = ImageDecoder.createSource(contentResolver, imageUri)
                ImageDecoder.decodeBitmap(source)
            } else { // support older versions of Android by using getBitmap
                MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
            }
        } catch (e: IOException) {
            // Only IOException is swallowed; it leaves bitmap null and turns into the "Empty
            // bitmap" exception below. Other exceptions reach onError directly.
            e.printStackTrace()
        }
        if (bitmap == null) throw Exception("Empty bitmap")
        // ImageDecoder can return a hardware-backed bitmap, so the result is copied to an
        // immutable software ARGB_8888 bitmap whose pixels can be read.
        bitmap.copy(Bitmap.Config.ARGB_8888, false)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
