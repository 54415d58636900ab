package com.briteno.android.app.utils

import android.util.Patterns

/**
 * Input rules of the sign-up, password recovery, settings and girl form screens. The minimum
 * lengths are the ones their "Enter at least %d characters" errors show.
 */
object ValidationUtil {

    private const val PASSWORD_MIN_LENGTH = 8
    private const val RECOVERY_KEY_MIN_LENGTH = 5
    private const val FIRST_NAME_MIN_LENGTH = 2
    private const val CITY_MIN_LENGTH = 1

    /**
     * Spaces around the address are ignored; a blank string fails before the pattern is tried.
     */
    fun isEmailValid(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /**
     * Not trimmed: spaces count toward the eight characters.
     */
    fun isPasswordValid(password: String): Boolean = password.length >= PASSWORD_MIN_LENGTH

    /**
     * The repeat must be filled in and equal to the password; the password's own rule is checked
     * by isPasswordValid.
     */
    fun isRepeatPasswordValid(password: String, repeatPassword: String): Boolean =
        repeatPassword.isNotEmpty() && repeatPassword == password

    fun isRecoveryKeyValid(recoveryKey: String): Boolean =
        recoveryKey.trim().length >= RECOVERY_KEY_MIN_LENGTH

    fun isFirstNameValid(name: String): Boolean = name.trim().length >= FIRST_NAME_MIN_LENGTH

    /**
     * Any one non-space character passes.
     */
    fun isCityValid(city: String): Boolean = city.trim().length >= CITY_MIN_LENGTH
}
