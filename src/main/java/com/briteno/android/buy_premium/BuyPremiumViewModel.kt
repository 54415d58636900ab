/*
 * Drives the purchase flow against the REST API. newStartTransaction asks the server for a
 * transaction id and publishes it together with the product. endTransaction stores a purchase
 * locally and has the server validate it, while getPayUrl and getPaymentsInfo fetch data into
 * their own LiveData. Each request runs on the io scheduler and delivers on the main thread. The
 * preferences repository keeps a purchase from the start of validation until validation succeeds,
 * so a purchase whose validation fails stays stored.
 */
package com.briteno.android.buy_premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.PayUrlResponse
import com.briteno.android.app.common.api.rest.PaymentsInfoResponse
import com.briteno.android.app.common.api.rest.StartTransactionRequest
import com.briteno.android.app.common.api.rest.ValidateTransactionRequest
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.buy_premium.entity.BritenoPurchase
import com.briteno.android.buy_premium.entity.NewPurchaseTransaction
import com.raldenor.android.core.utils.runOnUiThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import viewmodel.RequestState
import viewmodel.subscribeToLiveData
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData

class BuyPremiumViewModel(
    private val apiRest: BritenoRestApi,
    private val preferences: PreferencesRepository
) : BaseViewModel() {
    /**
     * Holds the last transaction the server started; it is set only on success, so observers see
     * nothing new after a failed start.
     */
    private val _newCurrentTransaction = MutableLiveData<NewPurchaseTransaction>()
    val newCurrentTransaction: MutableLiveData<NewPurchaseTransaction> = _newCurrentTransaction

    private val _endTransaction = SingleEventLiveData<RequestState<Unit>>()
    val endTransaction: LiveData<RequestState<Unit>> = _endTransaction

    /**
     * Receives validation outcomes when isWithCheck is true, kept apart from endTransaction so the
     * two kinds of caller can tell their results apart.
     */
    private val _checkEndTransaction = SingleEventLiveData<RequestState<Unit>>()
    val checkEndTransaction: LiveData<RequestState<Unit>> = _checkEndTransaction

    private val _payUrl = MutableLiveData<PayUrlResponse>()
    val payUrl = _payUrl

    private val _paymentsInfo = MutableLiveData<List<PaymentsInfoResponse>>()
    val paymentsInfo = _paymentsInfo

    fun endTransaction(
        purchase: BritenoPurchase,
        isWithCheck: Boolean = false
    ) = runOnUiThread {
        // Stored before the request so the purchase is kept if validation never completes.
        preferences.addPurchase(purchase)
        // retry(5) resubscribes the whole chain, so a failing request is sent up to six times
        // before the error reaches the LiveData; the preferences entries are removed only on
        // completion.
        val completable = apiRest.validateTransaction(
            request = ValidateTransactionRequest(
                transactionId = purchase.transactionId,
                productId = purchase.productId,
                purchaseToken = purchase.purchaseToken
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(5)
            .doOnComplete {
                preferences.removePurchase(purchase)
                preferences.removePurchaseHold(purchase.transactionId)
            }
        when (isWithCheck) {
            true -> completable.subscribeToLiveData(_checkEndTransaction)
            false -> completable.subscribeToLiveData(_endTransaction)
        }
    }

    fun newStartTransaction(productDetails: ProductDetails) {
        val productId = productDetails.productId
        val single = apiRest
            .startTransaction(StartTransactionRequest(productId))
            .subscribeOn(Schedulers.io())
            .retry(5)
        // Pairs the server's transactionId with the requested productId and details; retry(5)
        // above allows up to six start requests.
        val newTransactionId = single
            .map { NewPurchaseTransaction(it.transactionId, productId, productDetails) }
            .observeOn(AndroidSchedulers.mainThread())
        // Errors are only printed, so a failed start leaves newCurrentTransaction unchanged.
        disposeOnCleared(
            newTransactionId.subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = { id -> _newCurrentTransaction.value = id }
            )
        )
    }

    /**
     * Unlike the transaction calls, there is no retry here: a failed request only prints its
     * error.
     */
    fun getPayUrl(packetStr: String, type: String) {
        val single = apiRest
            .getPayUrl(packetStr, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposeOnCleared(
            single.subscribe(
                { _payUrl.postValue(it) },
                { it.printStackTrace() }
            )
        )
    }

    fun getPaymentsInfo() {
        val single = apiRest
            .getPaymentsInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposeOnCleared(
            single.subscribe(
                { _paymentsInfo.postValue(it) },
                { it.printStackTrace() }
            )
        )
    }
}
