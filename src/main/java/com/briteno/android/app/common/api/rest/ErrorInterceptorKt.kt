@file:JvmName("ErrorInterceptorKt")

package com.briteno.android.app.common.api.rest

import okhttp3.MediaType

/**
 * JSON media type for request bodies.
 */
private val mediaTypeJson = MediaType.a("application/json")
