/*
 * Builds the application/json media type once, visible only within this file.
 */
@file:JvmName("ErrorInterceptorKt")

package com.briteno.android.app.common.api.rest

import okhttp3.MediaType.Companion.toMediaType

private val mediaTypeJson = "application/json".toMediaType()
