/*
 * Keeps the locally cached session (auth token, password, user record and an ortc token that every
 * session change clears) in step with server calls for login, logout, account deletion,
 * registration and profile edits, and uploads images as multipart requests. Most methods are
 * Completable chains: the server call runs first, and only when it completes does a fromCallable
 * step rewrite the matching field of the stored UserInfo through copy. These cache steps do
 * nothing when no user is cached. Login and registration end by sending the push token to the
 * repository, so they complete only after that upload finishes or is skipped. Nothing runs until
 * the returned Completable or Single is subscribed.
 */
package com.briteno.android.auth.domain

import android.net.Uri
import android.provider.Settings

import com.google.firebase.messaging.FirebaseMessaging
import com.briteno.android.app.App
import com.briteno.android.app.createImagesOkHttpClient
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.UpdateGirlProfileRequest
import com.briteno.android.app.common.api.rest.UpdateNotificationsRequest
import com.briteno.android.app.common.api.rest.UploadImageResult
import com.briteno.android.app.common.api.socket.AuthRequest
import com.briteno.android.app.common.api.socket.UpdateProfileRequest
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Info
import com.briteno.android.app.common.domain.model.UserInfo
import com.my.tracker.MyTracker
import com.raldenor.android.core.utils.runOnUiThread

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Locale

import oe.c_2

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import xb.b_2

/**
 * Holds no state of its own besides its collaborators; currentUser and isLoggedIn read straight
 * from preferences, so they reflect the last write made by any of these methods.
 */
class AuthManager(
    private val authRepository: AuthRepository,
    private val restApi: BritenoRestApi,
    val preferences: PreferencesRepository,
    private val analyticsManager: b_2,
    private val okHttpClient: OkHttpClient
) {

    /**
     * Only the value string is sent, as the file_type form field in uploadImage; renaming a
     * constant does not change the request.
     */
    enum class FileMediaType(val value: String) {
        videoPreview("briteno.video_preview_image"),
        galleryImage("briteno.gallery_image"),
        avatarImage("briteno.profile_image"),
        messengerImage("briteno.messenger_image")
    }

    val currentUser: UserInfo?
        get() = preferences.user

    /**
     * Changes only the cached balance and never contacts the server; with no cached user it does
     * nothing.
     */
    fun setBalance(balance: Float) {
        preferences.user?.let { preferences.user = it.copy(balance = balance) }
    }

    val isLoggedIn: Boolean
        get() {
            val authToken = preferences.authToken
            // A null or empty token counts as logged out; any other string counts as logged in,
            // with no check against the server.
            return !(authToken == null || authToken.isEmpty())
        }
    /**
     * Both credentials default to null, so auth() sends only the device id, and logout(withReauth
     * = true) relies on this. The AuthRequest, including ANDROID_ID, is built when auth is called,
     * not when it is subscribed.
     */
    fun auth(email: String? = null, password: String? = null) = authRepository
        .auth(AuthRequest(email = email, password = password, deviceId = Settings.Secure.getString(App.INSTANCE.contentResolver, Settings.Secure.ANDROID_ID)))
        .flatMapCompletable {
            // Runs only after the repository Single succeeds. The old ortc token is dropped before
            // the new auth token is stored. A null password skips setPassword, so any saved
            // password is kept, and the user is stored only when the response carries one.
            Completable.fromCallable {
                preferences.clearOrtcToken()
                preferences.authToken = it.token
                password?.also(preferences::setPassword)
                it.user?.also {
                    // The tracker's custom id is the user id as text, so id 42 becomes "42".
                    MyTracker.getTrackerParams().setCustomUserId(it.id.toString())
                    preferences.user = it
                }
            }
        }
        .andThen(
            Completable.create(::updateFcmToken)
        )

    /**
     * Local data is cleared only after the server deletion completes. On error the local session
     * stays intact, and the four clears match logout.
     */
    fun deleteAccount() = restApi.deleteAccount()
        .andThen(
            Completable.fromCallable {
                preferences.clearAuthToken()
                preferences.clearPassword()
                preferences.clearUser()
                preferences.clearOrtcToken()
            }
        )

    /**
     * After the server call completes, the cached balance is set to 0 instead of being refetched.
     */
    fun earnMoney() = restApi.earnMoney()
        .andThen(
            Completable.fromCallable {
                preferences.user?.also { preferences.user = it.copy(balance = 0f) }
            }
        )

    /**
     * The server logout must complete before local data is cleared. When withReauth is true,
     * auth() with null credentials follows, which also resends the push token. auth() is called
     * here while the chain is built but runs only after the clears.
     */
    fun logout(withReauth: Boolean) = authRepository.logout()
        .andThen(
            Completable.fromCallable {
                preferences.clearAuthToken()
                preferences.clearPassword()
                preferences.clearUser()
                preferences.clearOrtcToken()
            }
        )
        .andThen(
            if (withReauth) auth()
            else Completable.complete()
        )

    /**
     * Sends email and password as a profile update. On success it logs the registration event,
     * saves the password and replaces the cached user's email, then uploads the push token just as
     * auth does.
     */
    fun signUp(email: String, password: String) = authRepository
        .updateProfile(
            UpdateProfileRequest(
                email = email,
                password = password
            )
        )
        .flatMapCompletable {
            Completable.fromCallable {
                analyticsManager.log(AnalyticsEvent.registration)
                preferences.setPassword(password)
                preferences.user?.also {
                    MyTracker.getTrackerParams().setCustomUserId(it.id.toString())
                    preferences.user = it.copy(email = email)
                }
            }
        }
        .andThen(
            Completable.create(::updateFcmToken)
        )

    /**
     * A missing or zero-length file produces a null part, so the call carries no image.
     */
    fun updateAvatar(avatar: File) = restApi
        .updateAvatar(
            if (avatar.exists() && avatar.length() > 0) {
                MultipartBody.Part.createFormData(
                    "img",
                    avatar.name,
                    avatar.asRequestBody("image/jpeg".toMediaType())
                )
            } else null
        )
        .andThen(
            Completable.fromCallable {
                preferences.user?.also {
                    // All three avatar fields get the same local file URI, not a server URL. A
                    // missing info becomes a new Info() so the nested copy can run.
                    preferences.user = it.copy(
                        avatarUrl = Uri.fromFile(avatar).toString(),
                        avatarXxlUrl = Uri.fromFile(avatar).toString(),
                        info = (it.info ?: Info()).copy(
                            avatarUrl = Uri.fromFile(avatar).toString()
                        )
                    )
                }
            }
        )

    fun updateBirthday(birthday: String) = restApi
        .updateProfile(UpdateGirlProfileRequest(birthday = birthday))
        .andThen(
            Completable.fromCallable {
                // The birthday string is stored exactly as sent; its format is not checked here.
                preferences.user?.also { preferences.user = it.copy(info = (it.info ?: Info()).copy(birthday = birthday)) }
            }
        )

    /**
     * The flag is sent as 1 or 0, and the same encoding is written to the cached user afterwards.
     */
    fun updateEmailNotifications(isEmailNotificationsEnabled: Boolean) = restApi
        .updateNotifications(
            UpdateNotificationsRequest(
                emailNotification = if (isEmailNotificationsEnabled) 1 else 0
            )
        )
        .andThen(
            Completable.fromCallable {
                preferences.user?.also { preferences.user = it.copy(emailNotifications = if (isEmailNotificationsEnabled) 1 else 0) }
            }
        )

    /**
     * Bridges the push-token task to the emitter from Completable.create, and each path signals
     * the emitter once. When task.q() is false it emits an error: task.l() if present, otherwise a
     * generic exception. Otherwise the repository upload of the value runs on the io scheduler and
     * forwards its outcome.
     */
    fun updateFcmToken(emitter: CompletableEmitter) {
        FirebaseMessaging.f().h()
            .c { task ->
                if (!task.q()) {
                    task.l()?.let { emitter.onError(it) } ?: emitter.onError(Exception("Fetching FCM registration token failed"))
                    // Returning here stops the error path from also reaching the upload branch.
                    return@c
                }
                // A null value from task.m() completes the emitter instead of failing, so auth and
                // signUp still succeed.
                task.m()?.let {
                    authRepository
                        .updateFcmToken(it)
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                            onError = { e -> emitter.onError(e) },
                            onComplete = { emitter.onComplete() }
                        )
                } ?: emitter.onComplete()
            }
    }

    /**
     * Uses the REST profile endpoint. updateNick sends the nick through the repository instead,
     * and both write the same cached field.
     */
    fun updateGirlNick(nick: String) = restApi
        .updateProfile(UpdateGirlProfileRequest(nick = nick))
        .andThen(
            Completable.fromCallable {
                preferences.user?.also { preferences.user = it.copy(nick = nick) }
            }
        )

    fun updateNick(nick: String) = authRepository
        .updateProfile(UpdateProfileRequest(nick = nick))
        .flatMapCompletable {
            Completable.fromCallable {
                preferences.user?.also { preferences.user = it.copy(nick = nick) }
            }
        }

    fun updateAbout(about: String) = restApi
        .updateProfile(UpdateGirlProfileRequest(about = about))
        .andThen(
            Completable.fromCallable {
                preferences.user?.also { preferences.user = it.copy(info = (it.info ?: Info()).copy(about = about)) }
            }
        )

    /**
     * Only the stored password changes; the cached user is left as is.
     */
    fun updatePassword(password: String) = authRepository
        .updateProfile(UpdateProfileRequest(password = password))
        .flatMapCompletable {
            Completable.fromCallable {
                preferences.setPassword(password)
            }
        }

    fun updateProfile(request: UpdateProfileRequest) = authRepository
        .updateProfile(request)
        .flatMapCompletable {
            Completable.fromCallable {
                // Only nick is mirrored locally, and a null nick keeps the cached one. Other
                // request fields reach the server but leave the cache unchanged.
                preferences.user?.also { preferences.user = it.copy(nick = request.nick ?: it.nick) }
            }
        }

    fun updatePushNotifications(isPushNotificationsEnabled: Boolean) = restApi
        .updateNotifications(
            UpdateNotificationsRequest(
                pushNotification = if (isPushNotificationsEnabled) 1 else 0
            )
        )
        .andThen(
            Completable.fromCallable {
                preferences.user?.also { preferences.user = it.copy(pushNotifications = if (isPushNotificationsEnabled) 1 else 0) }
            }
        )

    /**
     * Sent as 1 or 0 but saved locally as a boolean through setSafeVideo, separate from the user
     * record.
     */
    fun updateSafeVideo(isSafeVideo: Boolean) = authRepository
        .updateProfile(UpdateProfileRequest(safeVideo = if (isSafeVideo) 1 else 0))
        .flatMapCompletable {
            Completable.fromCallable {
                preferences.setSafeVideo(isSafeVideo)
            }
        }

    /**
     * The default is read on each call, for example "en" on an English device. ignoreElement drops
     * the server result, so nothing is cached.
     */
    fun updateTranslationLocale(locale: String = Locale.getDefault().language) = authRepository
        .updateProfile(UpdateProfileRequest(translationLocale = locale))
        .ignoreElement()

    fun updateWalletPhone(walletPhone: String, isSuccess: (UserInfo) -> Unit) = restApi
        .updateProfile(UpdateGirlProfileRequest(wallet = walletPhone))
        .andThen(
            Completable.fromCallable {
                // The cache write and the callback run inside this block. isSuccess gets the same
                // copy that was stored, and only when a user is cached.
                runOnUiThread {
                    preferences.user?.also {
                        val updatedUser = it.copy(info = (it.info ?: Info()).copy(walletPhone = walletPhone))
                        preferences.user = updatedUser
                        isSuccess(updatedUser)
                    }
                }
            }
        )

    /**
     * Builds and sends its own HTTP request with a client from createImagesOkHttpClient instead of
     * restApi. HTTP 200 with a body yields a result built by c_2(json). A null body, a network
     * failure or a thrown exception still succeeds, with a null value plus the exception. Any
     * other status fails the Single with the code as the message, for example "404".
     */
    fun uploadImage(
            fsToken: String,
            orig: File,
            crop: File,
            fileMediaType: FileMediaType,
            onLog: ((String) -> Unit)? = null
    ): Single<UploadImageResult> {
        onLog?.invoke("uploadImage am")
        // Logs only whether the token is empty, never its value.
        onLog?.invoke("fsToken: ${if (fsToken.isEmpty()) "empty" else "present"}")
        onLog?.invoke("orig exists: ${orig.exists()}")
        onLog?.invoke("c exists: ${crop.exists()}")
        onLog?.invoke("fsToken: ${if (fsToken.isEmpty()) "empty" else "present"}")
        // The files are read only when the request is written, so a missing file is not detected
        // at this point.
        val origReq = orig.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val croppedReq = crop.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image_original", orig.name, origReq)
                .addFormDataPart("image", crop.name, croppedReq)
                .addFormDataPart("file_type", fileMediaType.value)
                .build()

        val url = HttpUrl.Builder()
                .scheme("https")
                .host("uploads.example")
                .addPathSegment("api")
                .addPathSegment("upload")
                .addPathSegment("image")
                .addPathSegment("briteno")
                .build()

        // The upload token travels in the User-Access-Token header rather than in the form.
        val request = Request.Builder()
                .url(url)
                .addHeader("User-Access-Token", fsToken)
                .post(body)
                .build()

        onLog?.invoke("request: ${request.method} ${request.url}")

        // The request is enqueued once per subscription, so subscribing twice sends two uploads.
        return Single.create<UploadImageResult> { emitter ->
            try {
                // enqueue returns at once; the emitter is signalled later from OkHttp's callback
                // thread.
                createImagesOkHttpClient(preferences).newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        onLog?.invoke("e: ${e.message}")
                        emitter.onSuccess(UploadImageResult(null, e))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            onLog?.invoke("code: ${response.code}")
                            // Only exactly 200 counts as success; 201 or 204 go to the error
                            // branch.
                            if (response.code == 200) {
                                // The body can be read once, so the string is kept in json for
                                // both logging and parsing.
                                val json = response.body?.string()
                                if (json != null) {
                                    onLog?.invoke("json: $json")
                                    emitter.onSuccess(UploadImageResult(c_2(json)))
                                } else {
                                    onLog?.invoke("json is null")
                                    emitter.onSuccess(UploadImageResult(null, Exception("json null")))
                                }
                            } else
                                emitter.onError(Throwable(response.code.toString()))
                        }catch (e:Exception){
                            // Catches anything thrown while reading the body or building the
                            // result, and reports it as a successful emission.
                            onLog?.invoke("e: ${e.message}")
                            e.printStackTrace()
                            emitter.onSuccess(UploadImageResult(null, e))
                        }
                    }
                })
            } catch (e:Exception){
                // Covers exceptions thrown synchronously while creating the client or enqueuing
                // the call.
                onLog?.invoke("e: ${e.message}")
                e.printStackTrace()
                emitter.onSuccess(UploadImageResult(null, e))
            }
        }
    }

}
