/*
 * Runs a callback on the Android main thread, optionally after a delay; disposing the returned
 * Disposable cancels it.
 */
package com.raldenor.android.core.utils

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

/**
 * Выполнение действия в main потоке.
 */
fun runOnUiThread(delayInMillis: Long = 0, action: () -> Unit): Disposable {
    // A zero delay skips the timer; errors thrown by action are swallowed by the empty onError.
    return if (delayInMillis == 0L) {
        Completable
            .fromCallable { action() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { })
    } else {
        // observeOn moves the action off the timer's scheduler and onto the main thread.
        Completable.timer(delayInMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.fromCallable { action() })
            .subscribeBy(onError = { })
    }
}
