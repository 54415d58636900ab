/*
 * Wraps the server's account endpoints and keeps the session and user profile cached in
 * PreferencesRepository in step with them. Most public operations return a Completable or Single
 * that first calls authRepository or apiRest and only then, through andThen or flatMapCompletable,
 * writes the changed fields into preferences, so a failed server call leaves the cache as it was.
 * Password sign-in, Google sign-in and registration end by fetching the Firebase Messaging token
 * and sending it through authRepository, and they record analytics through the private track
 * helpers. uploadImage skips both APIs and posts a multipart form with OkHttp, turning most
 * failures into an UploadImageResult that carries an error. Nothing runs on the server until the
 * returned stream is subscribed.
 */
package com.briteno.android.auth

import android.net.Uri
import android.provider.Settings
import analytics.AnalyticsManager
import com.google.firebase.messaging.FirebaseMessaging
import com.briteno.android.app.App
import com.briteno.android.app.createImagesOkHttpClient
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamGender
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.common.api.ServerUrls
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.UpdateGirlProfileRequest
import com.briteno.android.app.common.api.rest.UpdateNotificationsRequest
import com.briteno.android.app.common.api.rest.UploadImageResult
import com.briteno.android.app.common.api.socket.AuthGooRequest
import com.briteno.android.app.common.api.socket.AuthRequest
import com.briteno.android.app.common.api.socket.UpdateProfileRequest
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Info
import com.briteno.android.app.common.domain.model.UserInfo
import com.raldenor.android.core.utils.runOnUiThread
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject

class AuthManager(
    private val authRepository: AuthRepository,
    private val apiRest: BritenoRestApi,
    private val preferences: PreferencesRepository,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * value is what uploadImage sends as the "file_type" form field; the constant names themselves
     * are never sent.
     */
    enum class FileMediaType(val value: String) {
        videoPreview("briteno.video_preview_image"),
        galleryImage("briteno.gallery_image"),
        avatarImage("briteno.profile_image"),
        messengerImage("briteno.messenger_image")
    }

    /**
     * Completes only after the credentials are stored and the FCM token has been sent, so a
     * failure at either step reaches the subscriber. email and password default to null, in which
     * case the request carries only the device id.
     */
    fun auth(
        email: String? = null,
        password: String? = null,
        analyticsParamPlace: AnalyticsParamPlace,
        isWoman: Boolean
    ): Completable {
        // Read when auth is called, not when the Completable is subscribed, so a resubscription
        // reuses this value.
        val deviceId = Settings.Secure.getString(
            App.INSTANCE.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return authRepository
            .auth(
                AuthRequest(
                    login = email,
                    password = password,
                    deviceId = deviceId
                )
            )
            .flatMapCompletable {
                // The ORTC token is cleared before the new auth token is stored. The password is
                // saved only when one was supplied. The sign-in event is tracked only when the
                // response includes a user; without one, the cached user keeps its previous value
                // and no event is sent.
                Completable.fromCallable {
                    preferences.clearOrtcToken()
                    preferences.authToken = it.token
                    password?.let {
                        preferences.password = password
                    }
                    it.user?.let {
                        preferences.user = it
                        trackEventAuth(analyticsParamPlace, false, isWoman)
                    }
                }
            }
            .andThen(Completable.create {
                // Completable.create delays the FCM step until the stored login has completed, and
                // the emitter is passed on so updateFcmToken decides when this chain ends.
                updateFcmToken(it)
            })
    }

    fun authGoo(
        idToken: String,
        analyticsParamPlace: AnalyticsParamPlace,
        isWoman: Boolean
    ): Completable {
        val deviceId = Settings.Secure.getString(
            App.INSTANCE.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return authRepository
            .authGoo(
                AuthGooRequest(
                    idToken = idToken,
                    deviceId = deviceId
                )
            )
            .flatMapCompletable {
                // Unlike auth, this stores only the token: the ORTC token, password and cached
                // user are left as they were, and the event is tracked whether or not the response
                // holds a user.
                Completable.fromCallable {
                    preferences.authToken = it.token
                    trackEventGooAuth(analyticsParamPlace, isWoman)
                }
            }
            .andThen(Completable.create {
                updateFcmToken(it)
            })
    }

    fun deleteAccount(): Completable {
        return apiRest
            .deleteAccount()
            .andThen(Completable.fromCallable {
                // Local data is wiped only after the server confirms the deletion; on error the
                // session stays cached.
                preferences.clearAll()
            })
    }

    fun earnMoney(): Completable {
        return apiRest
            .earnMoney()
            .andThen(Completable.fromCallable {
                // Sets the cached balance to zero once the server accepts the request; with no
                // cached user nothing is written.
                preferences.user?.copy(balanceInSeconds = 0f)?.let {
                    preferences.user = it
                }
            })
    }

    fun getCurrentUser(): UserInfo? {
        return preferences.user
    }

    fun isLoggedIn(): Boolean {
        // Decided only by a non-empty cached token; the server is not asked, so an expired token
        // still counts as logged in.
        return !preferences.authToken.isNullOrEmpty()
    }

    fun logout(): Completable {
        return authRepository
            .logout()
            .andThen(Completable.fromCallable {
                // clearAll runs only if the server logout succeeds, so a failed logout keeps the
                // local session.
                preferences.clearAll()
            })
            .andThen(Completable.complete())
    }

    fun registration(
        email: String,
        password: String,
        analyticsParamPlace: AnalyticsParamPlace,
        isWoman: Boolean
    ): Completable {
        // Registration is done by updating the current profile with an email and password, not by
        // a separate sign-up call. The cached email changes and the registration event fires only
        // when a user is already cached; the password is stored in either case.
        return authRepository.updateProfile(UpdateProfileRequest(email = email, password = password))
            .flatMapCompletable {
                Completable.fromCallable {
                    preferences.password = password
                    preferences.user?.copy(email = email)?.let {
                        preferences.user = it
                        trackEventAuth(analyticsParamPlace, true, isWoman)
                    }
                }
            }
            .andThen(Completable.create {
                updateFcmToken(it)
            })
    }

    fun setBalance(balanceInSeconds: Float) {
        // Local-only and synchronous: no request is sent, and nothing happens when no user is
        // cached.
        preferences.user?.copy(balanceInSeconds = balanceInSeconds)?.let {
            preferences.user = it
        }
    }

    fun updateAbout(about: String): Completable {
        return apiRest
            .updateProfile(UpdateGirlProfileRequest(about = about))
            .andThen(Completable.fromCallable {
                // When the cached user has no info, a new Info holding only about is created;
                // otherwise just about changes.
                preferences.user?.let {
                    preferences.user =
                        it.copy(info = it.info?.copy(about = about) ?: Info(about = about))
                }
            })
    }

    fun updateAvatar(avatar: File): Completable {
        // A missing or zero-length file sends a null part. The cached avatar fields are still set
        // afterwards from the file's path.
        val body = if (avatar.exists() && avatar.length() > 0) {
            MultipartBody.Part.createFormData(
                "img", avatar.name,
                avatar.asRequestBody("image/jpeg".toMediaType())
            )
        } else null
        return apiRest
            .updateAvatar(body)
            .andThen(Completable.fromCallable {
                preferences.user?.let { userInfo ->
                    preferences.user = userInfo.copy(
                        info = (userInfo.info ?: Info()).copy(avatarUrl = Uri.fromFile(avatar)
                            .toString()),
                        avatar = Uri.fromFile(avatar).toString(),
                        avatarUrl = Uri.fromFile(avatar).toString()
                    )
                }
            })
    }

    fun updateBirthday(birthday: String): Completable {
        return apiRest
            .updateProfile(UpdateGirlProfileRequest(birthday = birthday))
            .andThen(Completable.fromCallable {
                // Same pattern as updateAbout: a null info becomes Info(birthday = birthday).
                preferences.user?.let {
                    preferences.user =
                        it.copy(info = it.info?.copy(birthday = birthday) ?: Info(birthday = birthday))
                }
            })
    }

    /**
     * The boolean is sent as 1 or 0, and the same number is stored in the cached notyEmail, e.g.
     * false gives 0 in both places.
     */
    fun updateEmailNotifications(isEmailNotificationsEnabled: Boolean): Completable {
        return apiRest
            .updateNotifications(
                UpdateNotificationsRequest(isEmailNotificationsEnabled = if (isEmailNotificationsEnabled) 1 else 0)
            )
            .andThen(Completable.fromCallable {
                preferences.user?.copy(notyEmail = if (isEmailNotificationsEnabled) 1 else 0)
                    ?.let {
                        preferences.user = it
                    }
            })
    }

    /**
     * Bridges the Firebase token Task into the caller's CompletableEmitter. A successful fetch
     * with a null token completes without a server call. A failed fetch errors with the Task's
     * exception, or with a generic exception when the Task has none.
     */
    fun updateFcmToken(emitter: CompletableEmitter) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                val fcmToken = it.result as String?
                if (fcmToken != null) {
                    // The token upload is subscribed on the io scheduler and its outcome is
                    // forwarded to the emitter. The Disposable it returns is not kept, so
                    // disposing the outer Completable does not cancel this call.
                    authRepository
                        .updateFcmToken(fcmToken)
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                            onError = { err -> emitter.onError(err) },
                            onComplete = { emitter.onComplete() }
                        )
                } else {
                    emitter.onComplete()
                }
            } else {
                val err = it.exception
                if (err != null) {
                    emitter.onError(err)
                } else {
                    emitter.onError(Exception("Fetching FCM registration token failed"))
                }
            }
        }
    }

    fun updateGirlNick(nick: String): Completable {
        // Goes through apiRest with UpdateGirlProfileRequest, while updateNick uses
        // authRepository; both then change only the cached nick.
        return apiRest
            .updateProfile(UpdateGirlProfileRequest(nick = nick))
            .andThen(Completable.fromCallable {
                preferences.user?.let {
                    preferences.user = it.copy(nick = nick)
                }
            })
    }

    fun updateNick(nick: String): Completable {
        return authRepository
            .updateProfile(UpdateProfileRequest(nick = nick))
            .flatMapCompletable {
                Completable.fromCallable {
                    preferences.user?.let {
                        preferences.user = it.copy(nick = nick)
                    }
                }
            }
    }

    fun updatePassword(password: String): Completable {
        return authRepository
            .updateProfile(UpdateProfileRequest(password = password))
            .flatMapCompletable {
                Completable.fromCallable {
                    // Only the stored password changes; the cached user is not touched.
                    preferences.password = password
                }
            }
    }

    fun updateProfile(request: UpdateProfileRequest): Completable {
        return authRepository
            .updateProfile(request)
            .flatMapCompletable {
                Completable.fromCallable {
                    preferences.user?.let {
                        // Of the request's fields only nick reaches the cache; a null nick keeps
                        // the current one. Other fields change on the server only.
                        preferences.user = it.copy(nick = request.nick ?: it.nick)
                    }
                }
            }
    }

    fun updatePushNotifications(isPushNotificationsEnabled: Boolean): Completable {
        // Mirrors updateEmailNotifications but writes notyPush, e.g. true gives 1 in the request
        // and in the cache.
        return apiRest
            .updateNotifications(
                UpdateNotificationsRequest(isPushNotificationsEnabled = if (isPushNotificationsEnabled) 1 else 0)
            )
            .andThen(Completable.fromCallable {
                preferences.user?.copy(notyPush = if (isPushNotificationsEnabled) 1 else 0)
                    ?.let {
                        preferences.user = it
                    }
            })
    }

    fun updateSafeVideo(isSafeVideo: Boolean): Completable {
        return authRepository
            .updateProfile(UpdateProfileRequest(safe_video = if (isSafeVideo) 1 else 0))
            .flatMapCompletable {
                Completable.fromCallable {
                    // Kept in its own preference, not inside the cached user.
                    preferences.safeVideo = isSafeVideo
                }
            }
    }

    /**
     * The default is taken from the device locale when the call is made, e.g. a German locale
     * sends "de". The response is dropped and nothing is cached.
     */
    fun updateTranslationLocale(locale: String = Locale.getDefault().language): Completable {
        return authRepository
            .updateProfile(UpdateProfileRequest(locale = locale))
            .ignoreElement()
    }

    /**
     * isSuccess receives the updated user and runs only when a user is cached; otherwise the
     * Completable completes without calling it.
     */
    fun updateWalletPhone(walletPhone: String, isSuccess: (UserInfo) -> Unit): Completable {
        return apiRest
            .updateProfile(UpdateGirlProfileRequest(totalcoinWallet = walletPhone))
            .andThen(Completable.fromCallable {
                // Stored as part of the request, so a failed write reaches onError; only the
                // callback waits for the UI thread.
                preferences.user?.let { userInfo ->
                    val updatedUser =
                        userInfo.copy(info = (userInfo.info ?: Info()).copy(totalcoinWallet = walletPhone))
                    preferences.user = updatedUser
                    runOnUiThread { isSuccess(updatedUser) }
                }
            })
    }

    /**
     * Returns a Single that succeeds with either a parsed JSON result or an error inside
     * UploadImageResult, so subscribers must check that error field. Only a non-200 reply reaches
     * onError.
     */
    fun uploadImage(
        fsToken: String,
        orig: File,
        crop: File,
        fileMediaType: FileMediaType,
        onLog: ((String) -> Unit)? = null
    ): Single<UploadImageResult> {
        onLog?.invoke("uploadImage am")
        // The token is masked in logs as "***" or "empty" and never printed.
        onLog?.invoke("fsToken: ${if (fsToken.isEmpty()) "empty" else "***"}")
        onLog?.invoke("orig exists: ${orig.exists()}")
        onLog?.invoke("c exists: ${crop.exists()}")
        onLog?.invoke("fsToken: ${if (fsToken.isEmpty()) "empty" else "***"}")
        // Both files are labelled image/jpeg whatever their real format.
        val originalRequestBody = orig.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val rb = crop.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // Four form parts: the original image, its file name, the cropped image, and the media
        // type value.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image_original", orig.name, originalRequestBody)
            .addFormDataPart("file_name", orig.name)
            .addFormDataPart("image", crop.name, rb)
            .addFormDataPart("file_type", fileMediaType.value)
            .build()
        // Parsed before the Single exists, so a malformed upload URL throws straight to the caller
        // instead of through the Single.
        val url = ServerUrls.upload.toHttpUrl()
        // The token is sent in the User-Access-Token header, not as a form field.
        val request = Request.Builder()
            .url(url)
            .addHeader("User-Access-Token", fsToken)
            .post(requestBody)
            .build()
        onLog?.invoke("request: ${request.method} ${request.url}")
        return Single
            .create { emitter ->
                try {
                    // A client is built on each subscription, and each subscription enqueues a new
                    // call, so subscribing twice uploads twice.
                    createImagesOkHttpClient(preferences)
                        .newCall(request)
                        .enqueue(object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                onLog?.invoke("e: ${e.message}")
                                // Network failures become a success carrying the exception, not
                                // onError.
                                emitter.onSuccess(UploadImageResult(error = e))
                            }

                            override fun onResponse(call: Call, response: Response) {
                                try {
                                    onLog?.invoke("code: ${response.code}")
                                    // Only 200 counts as success; any other code, e.g. 413, errors
                                    // with a Throwable whose message is "413".
                                    if (response.code == 200) {
                                        // The body can be read only once. A reply that is not
                                        // valid JSON makes JSONObject throw, which the catch below
                                        // turns into a success carrying the error.
                                        val json = response.body?.string()
                                        if (json != null) {
                                            onLog?.invoke("json: $json")
                                            emitter.onSuccess(
                                                UploadImageResult(
                                                    result = JSONObject(
                                                        json
                                                    )
                                                )
                                            )
                                        } else {
                                            onLog?.invoke("json is null")
                                            emitter.onSuccess(UploadImageResult(error = Exception("json null")))
                                        }
                                    } else {
                                        emitter.onError(Throwable(response.code.toString()))
                                    }
                                } catch (e: Exception) {
                                    onLog?.invoke("e: ${e.message}")
                                    e.printStackTrace()
                                    emitter.onSuccess(UploadImageResult(error = e))
                                }
                            }
                        })
                } catch (e: Exception) {
                    onLog?.invoke("e: ${e.message}")
                    e.printStackTrace()
                    emitter.onSuccess(UploadImageResult(error = e))
                }
            }
    }

    private fun trackEventAuth(
        analyticsParamPlace: AnalyticsParamPlace,
        isRegistration: Boolean,
        isWoman: Boolean
    ) {
        // The gender parameter is the enum name, female when isWoman is true and male otherwise,
        // sent together with the place name.
        val params = mapOf(
            "gender" to (if (isWoman) {
                AnalyticsParamGender.female
            } else AnalyticsParamGender.male).name,
            "place" to analyticsParamPlace.name
        )
        // isRegistration picks the event: true gives registration, false gives sign_in.
        analyticsManager.trackEvent(
            if (isRegistration) AnalyticsEvent.registration else AnalyticsEvent.sign_in,
            params
        )
    }

    private fun trackEventGooAuth(
        analyticsParamPlace: AnalyticsParamPlace,
        isWoman: Boolean
    ) {
        // Same parameters as trackEventAuth, always sent under sign_in_google.
        val params = mapOf(
            "gender" to (if (isWoman) {
                AnalyticsParamGender.female
            } else AnalyticsParamGender.male).name,
            "place" to analyticsParamPlace.name
        )
        analyticsManager.trackEvent(
            AnalyticsEvent.sign_in_google,
            params
        )
    }
}
