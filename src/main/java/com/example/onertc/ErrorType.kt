/*
 * Pairs two error kinds with numeric codes; code is null unless a value is given.
 */
package com.example.onertc

import androidx.annotation.Keep

@Keep
enum class ErrorType(val code: Int? = null) {

    SESSION_NOT_FOUND(106),
    SESSION_NOT_ALLOW_FOR_YOU(107)

}
