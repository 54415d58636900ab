package com.briteno.android.app.common.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Maps a numeric error code to its ErrorType.
 * Codes that match no ErrorType become ErrorType.UNKNOWN.
 * */

class ErrorTypeDeserializer : JsonDeserializer<ErrorType> {
    /**
     * Returns null only for a null element; a non-numeric value makes asInt throw.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ErrorType? {
        return json?.let {
            val value = it.asInt
            // Linear scan over all constants; the first constant with an equal code wins.
            val result = ErrorType.values().firstOrNull { it.code == value }
            result ?: ErrorType.UNKNOWN
        }
    }
}
