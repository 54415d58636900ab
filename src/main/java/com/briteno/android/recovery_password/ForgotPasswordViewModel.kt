/*
 * Requests a recovery key for an email; ForgotPasswordFragment observes recoveryKey.
 */
package com.briteno.android.recovery_password

import androidx.lifecycle.LiveData
import com.briteno.android.app.common.api.rest.BritenoRestApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import viewmodel.RequestState
import viewmodel.subscribeToLiveData
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData

class ForgotPasswordViewModel(private val apiRest: BritenoRestApi) : BaseViewModel() {

    private val _recoveryKey = SingleEventLiveData<RequestState<Unit>>()
    val recoveryKey: LiveData<RequestState<Unit>> = _recoveryKey

    /**
     * The call runs on the io scheduler, its result is observed on the main thread and written
     * into _recoveryKey, and the subscription goes to disposeOnCleared.
     */
    fun getRecoveryKey(email: String) {
        disposeOnCleared(
            apiRest.forgotPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeToLiveData(_recoveryKey)
        )
    }
}
