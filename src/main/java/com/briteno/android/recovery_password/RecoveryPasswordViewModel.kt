/*
 * Sends a recovery key with a new password and reports the outcome through passwordUpdated.
 */
package com.briteno.android.recovery_password

import androidx.lifecycle.LiveData
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.RecoveryPasswordRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import viewmodel.RequestState
import viewmodel.subscribeToLiveData
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData

class RecoveryPasswordViewModel(private val apiRest: BritenoRestApi) : BaseViewModel() {

    private val _passwordUpdated = SingleEventLiveData<RequestState<Unit>>()
    val passwordUpdated: LiveData<RequestState<Unit>> = _passwordUpdated

    /**
     * Both values travel in one RecoveryPasswordRequest; the request runs on the io scheduler, its
     * result comes back on the main thread into _passwordUpdated, and disposeOnCleared receives
     * the subscription.
     */
    fun recoveryPassword(recoveryKey: String, password: String) {
        disposeOnCleared(
            apiRest.recoveryPassword(RecoveryPasswordRequest(recoveryKey, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeToLiveData(_passwordUpdated)
        )
    }

}
