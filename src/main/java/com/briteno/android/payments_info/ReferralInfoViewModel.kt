/*
 * Loads referral info from the REST API and exposes it as read-only LiveData for the fragment. The
 * request runs on the io scheduler, and its result is delivered on the main thread. The
 * subscription is handed to disposeOnCleared, which ties it to the view model's lifetime.
 */
package com.briteno.android.payments_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bc.BaseViewModel
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.ReferralInfoResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ReferralInfoViewModel(
    private val restApi: BritenoRestApi,
) : BaseViewModel() {

    private val _referralInfo = MutableLiveData<ReferralInfoResponse>()
    /**
     * Upcast so observers get only the read-only type, while updates still go through the private
     * _referralInfo.
     */
    val referalInfo = _referralInfo as LiveData<ReferralInfoResponse>

    fun getReferralInfo() {
        restApi.getReferralInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {

                },
                onSuccess = {
                    _referralInfo.value = it
                }
            ).disposeOnCleared()
    }


}
