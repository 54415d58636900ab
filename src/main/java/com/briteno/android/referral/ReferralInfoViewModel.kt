/*
 * Holds the referral data and the copy-confirmation flag for ReferralInfoFragment as LiveData.
 * getReferralInfo loads data through RxJava and publishes it on the main thread.
 * showInfoCopiedLayoutVisible raises the flag and lowers it after a delay.
 */
package com.briteno.android.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.ReferralInfoResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class ReferralInfoViewModel(private val apiRest: BritenoRestApi) : BaseViewModel() {

  private val _referralInfo = MutableLiveData<ReferralInfoResponse>()
  val referralInfo: LiveData<ReferralInfoResponse> = _referralInfo

  private val _infoCopiedLayoutVisible = MutableLiveData(false)
  val infoCopiedLayoutVisible: LiveData<Boolean> = _infoCopiedLayoutVisible

  fun showInfoCopiedLayoutVisible() {
    _infoCopiedLayoutVisible.postValue(true)
    // Cancels every child job in scope, which drops any pending hide so each copy restarts the 1.5
    // s timer. With taps at 0 s and 1 s, the message hides at 2.5 s.
    scope.coroutineContext.cancelChildren()
    scope.launch {
      delay(1500)
      _infoCopiedLayoutVisible.postValue(false)
    }
  }

  fun getReferralInfo() {
    val single = apiRest.getReferralInfo()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    // The result arrives on the main thread, so setting value directly is allowed. An error leaves
    // referralInfo unchanged.
    single.subscribeBy(
      onError = { },
      onSuccess = { _referralInfo.value = it }
    ).disposeOnCleared()
  }
}
