/*
 * Sends a complaint about a girl through the socket API and publishes that girl's id once the send
 * completes. Screens observe complainedGirlId and can also set or clear it directly.
 */
package com.briteno.android.conversation.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.SendComplainRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import viewmodel.BaseViewModel

class ComplainViewModel(
    private val apiSocket: BritenoSocketApi
) : BaseViewModel() {

    // BINDING
    private val _complainedGirlId = MutableLiveData<Int?>(null)
    /**
     * Null at first, and stays null until a complaint completes or a value is set.
     */
    val complainedGirlId: LiveData<Int?> = _complainedGirlId
    // BINDING

    // OTHER
    fun sendComplain(
        reason: ComplainReason,
        girlId: Int?,
        comment: String? = null,
        sessionId: String? = null,
        complainerPhoto: String? = null,
        defendantPhoto: String? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // With a null girlId nothing is sent and onSuccess is never called.
        if (girlId != null) {
            // The request runs on the io scheduler and is observed on the main thread, and its
            // subscription is handed to disposeOnCleared. On completion, onSuccess runs before the
            // LiveData update. An error is only printed and leaves the id unchanged.
            disposeOnCleared(apiSocket.sendComplain(SendComplainRequest(
                reason,
                girlId,
                comment,
                sessionId,
                complainerPhoto,
                defendantPhoto,
            ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                    onComplete = {
                        onSuccess?.invoke()
                        _complainedGirlId.value = girlId
                    }
                ))
        }
    }

    fun setComplainedGirlId(girlId: Int?) {
        // Lets a caller set the id without sending anything, or reset it with null.
        _complainedGirlId.value = girlId
    }
    // OTHER
}
