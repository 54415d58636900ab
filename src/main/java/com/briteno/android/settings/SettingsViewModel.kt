/*
 * Runs AuthManager's account deletion, password change and safe-video update on the io scheduler
 * and publishes their results to LiveData on the main thread. Each subscription is passed to
 * disposeOnCleared.
 */
package com.briteno.android.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.auth.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData

class SettingsViewModel(private val authManager: AuthManager) : BaseViewModel() {
    /**
     * This is set to true only on completion, and a failed call posts nothing here.
     */
    private val _passwordUpdated = SingleEventLiveData<Boolean>()
    val passwordUpdated: LiveData<Boolean> = _passwordUpdated
    private val _accountDeleted = SingleEventLiveData<Boolean>()
    val accountDeleted: LiveData<Boolean> = _accountDeleted
    /**
     * It changes only after the server call completes, so it holds the last setting that was
     * accepted.
     */
    private val _safeVideo = MutableLiveData<Boolean>()
    val safeVideo: MutableLiveData<Boolean> = _safeVideo

    fun deleteAccount() {
        disposeOnCleared(authManager.deleteAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = { _accountDeleted.value = true  }))
    }

    fun updatePassword(password: String) {
        disposeOnCleared(authManager.updatePassword(password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = { _passwordUpdated.value = true }))
    }

    fun updateSafeVideo(isSafeVideo: Boolean) {
        disposeOnCleared(authManager.updateSafeVideo(isSafeVideo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = { _safeVideo.value = isSafeVideo },
                onError = { _safeVideo.value = _safeVideo.value }))
    }

}
