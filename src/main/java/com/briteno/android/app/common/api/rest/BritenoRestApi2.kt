package com.briteno.android.app.common.api.rest

import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.briteno.android.app.common.api.socket.MessengerImageRequest

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths here carry their own "v2/" prefix, so this interface shares the base URL of BritenoRestApi.
 */
@SuppressLint("CheckResult")
@Keep
interface BritenoRestApi2 {

	@POST("v2/gallery/media/messenger")
	fun sendMessengerImage(@Body request: MessengerImageRequest): Completable

	@POST("v2/penalty/mark-all-as-read")
	fun sendFineWatched(): Completable
}
