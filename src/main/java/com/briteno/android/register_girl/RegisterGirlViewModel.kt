/*
 * Sends a registration form through BritenoRestApi, attaching the cached JPEG avatar when one
 * exists, and reports the request state through the single-event registerGirl LiveData. After a
 * successful request the avatar file is deleted. An ALREADY_REGISTERED_GIRL server error sets a
 * one-shot flag and exits through appRouter. The form LiveData fields are not read here, because
 * sendGirlForm takes its values as parameters.
 */
package com.briteno.android.register_girl

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.api.rest.BritenoRestApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.component.inject
import viewmodel.RequestState
import viewmodel.subscribeToLiveData
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData

class RegisterGirlViewModel(private val apiRest: BritenoRestApi) : BaseViewModel() {

    private var isEmailAlreadyDefined = false
    /**
     * Koin resolves this lazily, so the context is first needed when getAvatarImage runs.
     */
    private val context: Context by inject()
    private val _registerGirl = SingleEventLiveData<RequestState<Unit>>()
    val registerGirl: LiveData<RequestState<Unit>> = _registerGirl
    val registerGirlName = MutableLiveData<String>()
    val registerGirlCity = MutableLiveData<String>()
    val registerGirlBirthday = MutableLiveData<String>()
    val registerGirlAbout = MutableLiveData<String>()
    val registerGirlEnglish = MutableLiveData<Boolean>()

    fun getAvatarImage() = File(context.externalCacheDir, "resume_avatar.jpg")

    // Returns the flag once and clears it.
    fun isEmailAlreadyDefined(): Boolean = isEmailAlreadyDefined.also {
        isEmailAlreadyDefined = false
    }

    fun sendGirlForm(email: String, firstName: String, city: String, birthdayDate: String, about: String, speakEnglish: Boolean) {
        val avatar = getAvatarImage()
        // A missing or zero-length file passes null as photo, so the form is sent without an
        // image.
        val photo = if (avatar.exists() && avatar.length() > 0) {
            MultipartBody.Part.createFormData(
                "photo_face", avatar.name, avatar.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        } else null
        // age is always null and education is empty, while speakEnglish is sent as the text true
        // or false.
        disposeOnCleared(apiRest.registerGirl(photo, email, firstName, age = null, education = "", city = city, birthday = birthdayDate, about = about, englishSpeak = speakEnglish.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.fromCallable { if (avatar.exists()) avatar.delete() })
            .doOnError { e ->
                if (e is ServerError && e.type == ErrorType.ALREADY_REGISTERED_GIRL) {
                    // The flag is set before exit so that isEmailAlreadyDefined() can report it
                    // once, and other errors skip this block.
                    isEmailAlreadyDefined = true
                    appRouter.exit()
                }
            }
            .subscribeToLiveData(_registerGirl))
    }
}
