/*
 * Sends requests through an OkHttp client where ErrorInterceptor sits in front of a fake
 * interceptor that answers with a fixed status and body. The tests check which responses the
 * interceptor turns into exceptions and which it lets through. call wraps execute in runCatching,
 * so a thrown error comes back as the Result's exception.
 */
package com.briteno.android.app.common.api.rest

import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ErrorTypeDeserializer
import com.briteno.android.app.common.api.ServerError
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorInterceptorTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(ErrorType::class.java, ErrorTypeDeserializer())
        .create()

    /** A client whose "server" answers every call with the given status and body. */
    private fun call(code: Int, body: String): Result<Response> {
        // Interceptors run in the order they are added. ErrorInterceptor therefore receives the
        // fake response, and because the fake never calls proceed, no request leaves the process.
        val client = OkHttpClient.Builder()
            .addInterceptor(ErrorInterceptor(gson))
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(code).message("status")
                    .body(body.toResponseBody("application/json".toMediaType()))
                    .build()
            }
            .build()
        // runCatching keeps whatever execute throws, whether a ServerError or another exception,
        // so a test can inspect it without try blocks.
        return runCatching { client.newCall(Request.Builder().url("http://127.0.0.1/api/profile").build()).execute() }
    }

    @Test
    fun errorBodiesBecomeServerErrorsEvenWhenWrappedInAnArray() {
        val plain = call(400, """{"code":106,"message":"Email taken"}""").exceptionOrNull()
        // The same error shape wrapped in a JSON array must be recognised as well.
        val wrapped = call(400, """[{"code":350,"message":"No gift"}]""").exceptionOrNull()

        assertEquals(ErrorType.ALREADY_REGISTER_EMAIL, (plain as ServerError).type)
        assertEquals("Email taken", plain.message)
        assertEquals(ErrorType.GIFT_NOT_FOUND, (wrapped as ServerError).type)
    }

    @Test
    fun anUnreadableErrorIsUnknownAndSuccessPassesThrough() {
        val unreadable = call(500, "<html>oops</html>").exceptionOrNull()!!

        // A body that is not JSON still fails the call, but with a plain exception carrying the
        // message "Unknown Server Error" instead of a ServerError.
        assertTrue(unreadable !is ServerError)
        assertEquals("Unknown Server Error", unreadable.message)
        // A 200 response is returned with its body still readable and unchanged.
        assertEquals("{}", call(200, "{}").getOrThrow().body!!.string())
    }
}
