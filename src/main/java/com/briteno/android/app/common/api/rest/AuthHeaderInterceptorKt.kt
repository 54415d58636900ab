/*
 * Names the HTTP headers that the auth interceptor writes on each request.
 */
@file:JvmName("AuthHeaderInterceptorKt")

package com.briteno.android.app.common.api.rest

const val HEADER_AUTHORIZATION = "Chat-Token"
const val HEADER_CLIENT_TYPE = "Client-Type"
const val HEADER_CLIENT_VERSION = "Client-Version"
const val HEADER_CLIENT_VERSION_CODE = "Client-Version-Code"
