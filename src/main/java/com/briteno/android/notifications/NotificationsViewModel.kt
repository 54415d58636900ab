/*
 * Forwards notification toggles to AuthManager without waiting for a result in the UI. Each
 * request is subscribed on the IO scheduler and observed on the main thread, and its subscription
 * is passed to disposeOnCleared from BaseViewModel. Both methods follow the same chain and differ
 * only in which AuthManager call they start.
 */
package com.briteno.android.notifications

import com.briteno.android.auth.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import viewmodel.BaseViewModel

class NotificationsViewModel(
    private val authManager: AuthManager,
) : BaseViewModel() {

    fun updatePushNotifications(isEnabled: Boolean) {
        authManager
            .updatePushNotifications(isEnabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy()
            .disposeOnCleared()
    }

    /**
     * Like updatePushNotifications, for the email flag.
     */
    fun updateEmailNotifications(isEnabled: Boolean) {
        authManager
            .updateEmailNotifications(isEnabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy()
            .disposeOnCleared()
    }

}
