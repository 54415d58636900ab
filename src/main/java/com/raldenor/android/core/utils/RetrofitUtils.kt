/*
 * Retrofit helpers that create a service from a reified interface type and classify a throwable as
 * a network failure.
 */
package com.raldenor.android.core.utils

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException
import retrofit2.Retrofit

inline fun <reified T : Any> Retrofit.createApiService(): T {
    return create(T::class.java)
}

/**
 * HTTP error responses count as network errors here, alongside timeouts, unresolved hosts and
 * socket failures.
 */
fun Throwable.isNetworkError(): Boolean =
    this is HttpException || this is SocketTimeoutException || this is UnknownHostException || this is SocketException
