/*
 * Builds a Gson with ErrorTypeDeserializer registered for ErrorType and parses server error bodies
 * into ServerError. The tests check that the code becomes the type, and that message and
 * additional carry over. They also check that a code given as a string maps as well, that an
 * unknown code gives UNKNOWN, and that a missing code leaves the type null.
 */
package com.briteno.android.app.common.api

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ErrorTypeDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(ErrorType::class.java, ErrorTypeDeserializer())
        .create()

    private fun parse(json: String) = gson.fromJson(json, ServerError::class.java)

    @Test
    fun serverErrorBodyGetsTypeTitleAndData() {
        val error = parse("""{"code":101,"message":"Wrong password","additional":{"field":"email"}}""")

        assertEquals(ErrorType.WRONG_PASSWORD_OR_LOGIN, error.type)
        assertEquals("Wrong password", error.message)
        // The "additional" object ends up in dataJson as a map with the same key and value.
        assertEquals(mapOf("field" to "email"), error.dataJson)
    }

    @Test
    fun codesMapToTheirTypes() {
        assertEquals(ErrorType.USER_BANNED, parse("""{"code":108}""").type)
        assertEquals(ErrorType.ALREADY_REGISTERED_GIRL, parse("""{"code":210}""").type)
        // The code is written as a JSON string here and still maps to its type.
        assertEquals(ErrorType.DIALOG_NOT_FOUND, parse("""{"code":"363"}""").type)
    }

    @Test
    fun unknownCodeIsUnknownAndMissingCodeIsNull() {
        assertEquals(ErrorType.UNKNOWN, parse("""{"code":999}""").type)
        // With no "code" field, Gson never calls the deserializer, so type stays null rather than
        // UNKNOWN.
        assertNull(parse("""{"message":"x"}""").type)
    }
}
