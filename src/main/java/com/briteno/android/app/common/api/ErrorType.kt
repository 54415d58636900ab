/*
 * Lists the server error codes the app recognises and pairs each with the string resource shown to
 * the user. All listed codes differ, so a lookup by code finds at most one entry.
 */
package com.briteno.android.app.common.api

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.briteno.android.R

@Keep
enum class ErrorType(
    val code: Int? = null,
    @StringRes
    val errorMessageRes: Int
) {
    WRONG_PASSWORD_OR_LOGIN(101, R.string.error101_title),
    WRONG_TOKEN(102, R.string.error102_title),
    BAD_REQUEST(103, R.string.error103_title),
    USER_NOT_FOUND(104, R.string.error104_title),
    SESSION_NOT_FOUND(105, R.string.error105_title),
    ALREADY_REGISTER_EMAIL(106, R.string.error106_title),
    USER_BANNED(108, R.string.messagePopup_banned_headerTitle),
    CENSOR_NOT_PASSED(121, R.string.nude_diaog_description),
    ALREADY_IN_SEARCH(201, R.string.error201_title),
    NOT_BALANCE(202, R.string.error202_title),
    ALREADY_REGISTERED_GIRL(210, R.string.error106_title),// same message as ALREADY_REGISTER_EMAIL
    YOU_SHOULD_BUY_PREMIUM(301, R.string.error301_title),
    ALREADY_INVITED_GIRL(310, R.string.error310_title),
    GIFT_NOT_FOUND(350, R.string.error350_title),
    NOT_ENOUGH_MONEY_FOR_THIS(351, R.string.error351_title),
    CONNECTION_ERROR(-1, R.string.default_error_message),
    /**
     * The code is null, so a search comparing codes against an integer never matches this entry;
     * the deserializer returns it only as the fallback.
     */
    UNKNOWN(errorMessageRes = R.string.default_error_message),
    /**
     * Has its own code but reuses the generic error text.
     */
    DIALOG_NOT_FOUND (363, R.string.default_error_message)
}
