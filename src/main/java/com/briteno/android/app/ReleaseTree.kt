/*
 * A Timber tree that forwards log calls to Firebase Crashlytics. Verbose and debug calls are
 * dropped, and ERROR calls are recorded as non-fatal exceptions wrapping the message and any
 * throwable. INFO, WARN and ASSERT calls are ignored.
 */
package com.briteno.android.app

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class ReleaseTree : Timber.Tree() {

    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
        when (priority) {
            Log.ERROR -> t?.let { th ->
                    crashlytics.recordException(
                        Exception(
                            message,
                            th
                        )
                    )
                } ?: crashlytics.recordException(
                Exception(
                    message
                )
            )
        }
    }
}
