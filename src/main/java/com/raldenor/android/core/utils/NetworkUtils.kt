package com.raldenor.android.core.utils

import com.briteno.android.app.common.api.ServerUrls
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.net.InetAddress

/**
 * Calls back on the main thread with true when a DNS lookup succeeds, the same test as
 * BaseViewModel.hasInternetConnection. Disposing the result before then drops the callback.
 */
fun hasInternetConnection(callback: (Boolean) -> Unit): Disposable =
    Single.fromCallable {
        // Runs on the io scheduler, because getByName blocks while it resolves the name.
        try {
            InetAddress.getByName(ServerUrls.connectivityCheckHost)
            true
        } catch (_: Exception) {
            // Any failure, an unknown host among them, counts as no connection.
            false
        }
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onError = { it.printStackTrace() },
            onSuccess = { callback(it) }
        )
