/*
 * Turns failed HTTP responses into thrown exceptions, so callers only receive successful ones. A
 * ServerError is thrown when the body can be parsed as one, otherwise a generic exception.
 */
package com.briteno.android.app.common.api.rest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briteno.android.app.common.api.ServerError

import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor(private val gson: Gson) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val body = response.body ?: throw Exception("Unknown Server Error")

            // string() consumes the body, so it is read once and the text is reused for both parse
            // attempts.
            val responseJson = body.string()

            val serverError: ServerError? = try {
                gson.fromJson<ServerError>(
                    responseJson,
                    object : TypeToken<ServerError>() {}.type
                )
            } catch (e: Exception) {
                // Strips every square bracket and retries, so a body such as [{"code":101}] parses
                // as {"code":101}; brackets inside values are removed too.
                try {
                    gson.fromJson<ServerError>(
                        responseJson
                            .replace("[", "")
                            .replace("]", ""),
                        object : TypeToken<ServerError>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }

            // Null comes from an empty body or from both parses failing.
            if (serverError != null) {
                throw serverError
            } else {
                throw Exception("Unknown Server Error")
            }
        } else return response
    }
}
